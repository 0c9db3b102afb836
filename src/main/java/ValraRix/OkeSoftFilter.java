package ValraRix;

import java.io.File;
import java.io.FilenameFilter;

/**
 * ファイル選択ダイアログのフィルタ設定クラス
 * 
 * 拡張子*.chipのファイルを選択し、ディレクトリを含めるかを指定する
 */

public class OkeSoftFilter implements FilenameFilter {

	/** ディレクトリの検索条件*/
	boolean needdir;

	/**
	 * ディレクトリの条件設定
	  * @param b	ディレクトリ表示の条件
	 */
	OkeSoftFilter( boolean b ) {
		needdir = b;
	}
	
	/**
	 * フィルタの判別
	 * @param dir	カレントのディレクトリ
	 * @param name	表示ファイル名
	 */
	public boolean accept(File dir, String name) {
		// Both overloads share one rule, so the file dialog and file-chooser paths filter the same
		// way.
		return accept(new File(dir, name));
	}
	
	/**
	 * フィルタの判別
	 * @param f	ファイル
	 */
	public boolean accept(File f) {
		/*
		 * ディレクトリの場合
		 */
		if (f.isDirectory()) {
			// Directories are shown or hidden only by the constructor flag, whatever their name.
			return needdir;
		}
		/*
		 * 拡張子の判別
		 */
		String ext = null;
		String wk = f.getName();
		int i = wk.lastIndexOf("."); 
		// A leading dot (i == 0) or a trailing dot gives no extension, so ".chip" and "x." are
		// rejected.
		if ((i > 0) && (i < wk.length() - 1)) {
			// Lower-casing makes "A.CHIP" match too.
			ext = wk.substring(i + 1).toLowerCase();
		}
		if (ext != null) {
			if ( !ext.equals("chip") ) {
				return false;
			}
			return true;
		}
		return false;
	}
}
