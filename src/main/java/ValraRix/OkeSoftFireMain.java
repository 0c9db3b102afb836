/*
 * Lets an Oke fire its main weapon at a target found in a configurable area, and edits that area.
 * The parameter is three comma-separated integers: direction, range and distance, passed in that
 * order to search_oke. edit fills a range pane from them and, on OK, writes them back in the same
 * format together with the green arrow.
 */
package ValraRix;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

/**
 * FireMain ソフトチップ クラス
 * 主武器に弾丸が残ってる場合、
 * 攻撃モーションにコマンドをセットします。
 *
 * param:<br>
 * 	 向き<br>
 * 	 射角<br>
 *   射程
 */
class OkeSoftFireMain implements OkeSoftExec {

	/**
	 * ソフトの実行
	 */
	@Override
	public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
		/*
		 * 主武器の残弾在庫を確認する
		 */
		if ( oke.get_bullette(0) > 0 ) {
			// Runs only while slot 0 holds bullets. Each of the three fields must parse as an
			// integer, because parseInt has no fallback here. For "0,45,3" the search gets
			// direction 0, range 45 and distance 3.
			String[] field = CHutil.split(param, ',');
			/*
			 * ターゲットを検索する
			 */
			int direction = Integer.parseInt(field[0]);
			int range = Integer.parseInt(field[1]);
			int distance = Integer.parseInt(field[2]);
			Oke target = dungeon.search_oke(true, oke, direction, range, distance);
			if ( target != null ) {
				// Main-weapon fire passes 0 as the second argument, where the sub-weapon chip
				// passes an odd count. Action and target are set only when a target exists.
				oke.set_action(Oke.ACTION_FIRE,0);
				oke.set_target(target);
			}
		}
		return false;
	}

	/**
	 * ソフトパラメータ編集処理
	 */
	@Override
	public boolean edit(OkeSoftChip c,int x, int y,OkeSoftData d,String param) {
		/*
		 * パラメータの分解
		 */
		String[] field = CHutil.split(param, ',');
		int direction = Integer.parseInt(field[0]);
		int range = Integer.parseInt(field[1]);
		int distance = Integer.parseInt(field[2]);
		/*
		 * ダイアログの構成
		 * ――――――――
		 * ｜幅２・高さ３｜
		 * RANGE EDIT
		 * ARROW EDIT (Green)
		 *  OK  CANCEL
		 */
		Dialog dialog = new Dialog(ValraRix.getFrame(),ValraRix.resource.getString("chipTitleFIRE_MAIN_WEAPON"),true);
		dialog.setResizable(false);
		GridBagLayout layout = new GridBagLayout();
	    GridBagConstraints gbc = new GridBagConstraints();
	    dialog.setLayout(layout);
	    /*
	     *  EDIT (レンジ編集
	     */
	    gbc.fill = GridBagConstraints.BOTH;
	    gbc.weightx = 1.0;
	    // The range pane spans two columns and three rows, so the arrow pane starts at row 3 and
	    // the buttons at row 6.
	    gbc.gridwidth = 2;
	    gbc.gridheight = 3;
	    OkeSoftRangeEditPane rangeedit = new OkeSoftRangeEditPane();
	    rangeedit.set_direction(direction);
	    rangeedit.set_range(range);
	    rangeedit.set_distance(distance);
		layout.setConstraints(rangeedit, gbc);
	    dialog.add(rangeedit);
	    /*
	     * グリーンアロー設定
	     */
	    gbc.gridx = 0;
	    gbc.gridy = 3;
		gbc.fill = GridBagConstraints.NONE;
	    OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x, y,d,ValraRix.resource.getString("greenArrow"));
	    arrowedit.set(c.get_green_arrow());
		layout.setConstraints(arrowedit, gbc);
	    dialog.add(arrowedit);
		/*
		 * OK - CANCEL のボタン設置
		 */
		gbc.gridx = 1;
		gbc.gridy = 6;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.BOTH;
		Panel buttonpanel = new Panel();
		layout.setConstraints(buttonpanel, gbc);
		dialog.add(buttonpanel);
		// The range pane is the update field, so its update_component runs on OK before the
		// getters below read it.
		OkeSoftEditCommonButton cb = new OkeSoftEditCommonButton(dialog,rangeedit);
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
        /*
         * OK が押された場合
         */
		if ( cb.isok() ) {
			/*
			 * グリーンアロー設定
			 */
			c.set_green_arrow(arrowedit.get());
			/*
			 * パラメータの設定
			 */
			c.set_param( rangeedit.get_direction() + "," + rangeedit.get_range()+ ","
					   + rangeedit.get_distance() );
			return true;
		}
		return false;
	}
}
