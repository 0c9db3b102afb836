/*
 * Lets an Oke fire its sub weapon a chosen number of times at a target found in a configurable
 * area, and edits these settings. The parameter holds four comma-separated fields: direction,
 * range and distance for search_oke, then the bullet count. edit prefills a count pane and a range
 * pane, and on OK rebuilds the same four-field string and stores the green arrow.
 */
package ValraRix;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

/**
 * FireSub ソフトチップ クラス
 * 副武器に弾丸が残ってる場合、
 * 発射モーションにコマンドをセットします。
 *
 * param:<br>
 * 	 向き<br>
 * 	 射角<br>
 *   射程 <br>
 *   弾丸
 */
class OkeSoftFireSub implements OkeSoftExec {

	/**
	 * ソフトの実行
	 */
	@Override
	public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
		/*
		 * 副武器の残弾在庫を確認する
		 */
		if ( oke.get_bullette(1) > 0 ) {
			// Runs only while slot 1 holds bullets. The first three fields must be integers, while
			// a non-numeric count falls back to 1.
			String[] field = CHutil.split(param, ',');
			/*
			 * ターゲットを検索する
			 */
			int direction = Integer.parseInt(field[0]);
			int range = Integer.parseInt(field[1]);
			int distance = Integer.parseInt(field[2]);
			int bullette;
			try {
				bullette = Integer.parseInt(field[3]);
			} catch (NumberFormatException ex) {
				bullette = 1;
			}
			Oke target = dungeon.search_oke(true, oke, direction, range, distance);
			if ( target != null ) {
				// Counts below 1 become 1, and the count is then passed as twice itself plus one,
				// which is always odd. For example, 3 bullets give 7, and an input of 0 or 1 gives
				// 3.
				if ( bullette < 1 ) {
					bullette = 1;
				}
				oke.set_action(Oke.ACTION_FIRE,(bullette << 1) + 1);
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
		int bullette;
		try {
			bullette = Integer.parseInt(field[3]);
		} catch (NumberFormatException ex) {
			bullette = 1;
		}
		/*
		 * ダイアログの構成
		 * ――――――――
		 * ｜幅３・高さ１｜
		 * FIRE BULLETTE EDIT
		 * ｜幅２・高さ３｜
		 * RANGE EDIT
		 * ARROW EDIT (Green)
		 *  OK  CANCEL
		 */
		Dialog dialog = new Dialog(ValraRix.getFrame(),ValraRix.resource.getString("chipTitleFIRE_SUB_WEAPON"),true);
		dialog.setResizable(false);
		GridBagLayout layout = new GridBagLayout();
	    GridBagConstraints gbc = new GridBagConstraints();
	    dialog.setLayout(layout);
	    /*
	     * TOP EDIT (発射弾数)
	     */
	    gbc.fill = GridBagConstraints.BOTH;
	    gbc.weightx = 1.0;
	    gbc.gridwidth = 3;
	    gbc.gridheight = 1;
	    OkeSoftInputEditPane iedit = new OkeSoftInputEditPane(ValraRix.resource.getString("fireBullette"));
	    // A stored count that did not parse is shown as 1, the same value exec would use.
	    iedit.set(Integer.toString(bullette));
	    layout.setConstraints(iedit, gbc);
	    dialog.add(iedit);
	    /*
	     *  EDIT (レンジ編集
	     */
	    gbc.gridwidth = 2;
	    // The range pane keeps gridx and gridy RELATIVE and spans two columns and three rows; the
	    // arrow pane is then fixed at column 0, row 3.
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
		// One wrapper joins the count pane and the range pane, since the button handler accepts a
		// single update field.
		OkeSoftEditCommonButton cb = new OkeSoftEditCommonButton(dialog,(
												new OkeSoftUpdateInput2Event(iedit,rangeedit)));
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
		// Blocks until OK or CANCEL disposes the dialog. On OK the count is stored exactly as
		// iedit.get() returns it, and exec applies the fallback and lower bound when it runs.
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
					   + rangeedit.get_distance() + "," + iedit.get() );
			return true;
		}
		return false;
	}
}
