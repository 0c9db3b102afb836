/*
 * Accepts files whose extension is "hard" in any letter case, and accepts directories only when
 * needDir was true.
 */
package ValraRix;

import java.io.File;
import java.io.FilenameFilter;

//ファイルフィルタ(.hard)
public class OkeHardFilter implements FilenameFilter{
	boolean needdir;

	//コンストラクタ
	OkeHardFilter(boolean needDir){
		needdir = needDir;
	}
	
	//ファイルの判定(ディレクトリとファイル名で)
	public boolean accept(File dir, String name){
		return accept(new File(dir, name));
	}
	
	//ファイルの判定(ディレクトリはneeddir、ファイルは拡張子.hardのみ)
	public boolean accept(File f){
		if(f.isDirectory()){
			return needdir;
		}
		String ext = null;
		String wk = f.getName();
		int i = wk.lastIndexOf(".");
		// i > 0 rejects a name that begins with its only dot, such as ".hard", and the upper bound
		// rejects a trailing dot.
		if(i > 0 && i < wk.length()-1){
			ext = wk.substring(i+1).toLowerCase();
		}
		return (ext != null && ext.equals("hard"));
	}
}
