/*
 * Sets a pick-up action on an Oke when search_parts returns true for the fixed search values 0, 20
 * and 3; exec returns false either way. The chip takes no parameter, so edit only offers the green
 * arrow in a modal dialog and stores it when OK closes the dialog.
 */
package ValraRix;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;

/**
 * Get ソフトチップ クラス
 * 近くにパーツが存在した場合、取得アクションをセットします。
 *
 * パラメータはありません。
 */
class OkeSoftGet implements OkeSoftExec {

	/**
	 * ソフトの実行
	 */
	@Override
	public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
		/*
		 * パーツを検索し、あれば取得する
		 */
		if ( dungeon.search_parts(oke,0,20,3) ) {
			oke.set_action(Oke.ACTION_GET);
		}
		return false;
	}

	/**
	 * ソフトパラメータ編集処理
	 */
	@Override
	public boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d,String param) {
		Dialog dialog = new Dialog(ValraRix.getFrame(),ValraRix.resource.getString("chipTitleGET"),true);
		dialog.setResizable(false);
		/*
		 * ダイアログの構成
		 * ARROW EDIT (Green)
		 *  OK  CANCEL
		 */
	    dialog.setLayout(new BorderLayout());
	    /*
	     * グリーンアロー設定
	     */
	    OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x, y,d,ValraRix.resource.getString("greenArrow"));
	    arrowedit.set(c.get_green_arrow());
	    dialog.add(arrowedit,"Center");
		/*
		 * OK - CANCEL のボタン設置
		 */
		Panel buttonpanel = new Panel();
		dialog.add(buttonpanel,"South");
		// No input field is passed, since this dialog has nothing to update before closing.
		OkeSoftEditCommonButton cb = new OkeSoftEditCommonButton(dialog);
		Button button = new Button(ValraRix.resource.getString("buttonOK"));
		button.addActionListener(cb);
		button.setActionCommand("OK");
		buttonpanel.add(button);
		button = new Button(ValraRix.resource.getString("buttonCANCEL"));
		button.addActionListener(cb);
		button.setActionCommand("CANCEL");
		buttonpanel.add(button);
		dialog.addWindowListener(new OkeSoftDialogEvent());
		/*
		 * ディスプレイ
		 */
		dialog.pack();
		dialog.setLocationRelativeTo(c.get_softpanel());
		dialog.setVisible(true);
		// isok is true only after OK was pressed; otherwise the green arrow is left as it was.
		if ( cb.isok() ) {
			/*
			 * グリーンアロー設定
			 */
			c.set_green_arrow(arrowedit.get());
			return true;
		}
		return false;
	}
}
