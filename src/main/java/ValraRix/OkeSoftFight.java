package ValraRix;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;

/**
 * Fight ソフトチップ クラス
 * 敵が存在した場合、
 * 攻撃モーションにコマンドをセットします。
 *
 * パラメータはありません。
 */
class OkeSoftFight implements OkeSoftExec {

	/**
	 * ソフトの実行
	 */
	@Override
	public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
		/*
		 * 敵を検索する
		 */
		Oke target = dungeon.search_oke(true, oke, 0, 45, 3);
		if ( target != null ) {
			// ACTION_FIGHT is set only when an enemy is found; otherwise the current action stays
			// as it is.
			oke.set_action(Oke.ACTION_FIGHT);
		}
		// Always false, so execution always follows the green arrow.
		return false;
	}

	/**
	 * ソフトパラメータ編集処理
	 */
	@Override
	public boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d,String param) {
		Dialog dialog = new Dialog(ValraRix.getFrame(),ValraRix.resource.getString("chipTitleFIGHT"),true);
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
		// There is no parameter, so no input field needs committing on OK.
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
