/*
 * Drops one backpack entry of an Oke onto the cell it stands on, and edits the chip's single
 * parameter. exec turns the parameter into a backpack index, either the value of counter A to F or
 * a plain integer. It then reads that entry, removes it, and adds an item built from the entry's
 * colon-separated fields to the Oke's current floor. edit shows a modal dialog for the index text
 * and the green arrow, and stores both only when OK closes it.
 */
package ValraRix;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

/**
 * DROPソフトチップ クラス
 * バックパックのアイテムを足元に捨てます。
 *
 * param: バックパック番号、またはカウンタ名(A～F)
 */
class OkeSoftDropParts implements OkeSoftExec {
	/**
	 * Counter names accepted in place of a number; matching is exact and case-sensitive, so "a"
	 * goes on to be parsed and becomes 0.
	 */
	static final String[] counter = { "A","B","C","D","E","F" };

	/**
	 * ソフトの実行
	 */
	@Override
	public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
		int n=0,m;
		/*
		 * まず、カウンタを参照する
		 */
		for ( m=0; m<counter.length; m++ ) {
			// The loop leaves m at counter.length only when no name matched, which is the numeric
			// test below; "C" stops at m = 2 and takes the value of counter C.
			if ( param.equals(counter[m])) {
				n = oke.get_counter(param);
				break;
			}
		}
		/*
		 *  数値指定時
		 */
		if ( m == counter.length ) {
			/*
			 *  数値以外は０とする
			 */
			try {
				n = Integer.parseInt(param);
			} catch (NumberFormatException ex) {
				n = 0;
			}
		}
		/*
		 * バックパックを捨てる
		 */
		String s = oke.get_backpack(n);
		oke.remove_backpack(n,( -1 ));
		String[] field = CHutil.split(s, ':', 3);
		dungeon.get_floor(oke.get_floor()).additem(oke.get_x(),oke.get_y(),field[0],field[2],Integer.parseInt(field[1]));
		return false;
	}

	/**
	 * ソフトパラメータ編集処理
	 */
	@Override
	public boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d,String param) {
		Dialog dialog = new Dialog(ValraRix.getFrame(),ValraRix.resource.getString("chipTitleDROP"),true);
		dialog.setResizable(false);
		/*
		 * ダイアログの構成
		 * ――――――――
		 *  TOP EDIT (バックパック番号)
		 * ――――――――
		 *  ARROW EDIT (Green)
		 * ――――――――
		 *            OK  CANCEL
		 * ―――――――― 
		 */
		GridBagLayout layout = new GridBagLayout();
	    GridBagConstraints gbc = new GridBagConstraints();
	    dialog.setLayout(layout);
	    /*
	     * TOP EDIT (パラメータ編集
	     */
	    gbc.fill = GridBagConstraints.BOTH;
	    gbc.weightx = 1.0;
	    gbc.gridwidth = 2;
	    gbc.gridheight = 1;
	    OkeSoftInputEditPane iedit = new OkeSoftInputEditPane(ValraRix.resource.getString("backpackNo"));
	    iedit.set(param);
	    layout.setConstraints(iedit, gbc);
	    dialog.add(iedit);
	    /*
	     * グリーンアロー設定
	     */
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.NONE;
	    OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x, y,d,ValraRix.resource.getString("greenArrow"));
	    arrowedit.set(c.get_green_arrow());
		layout.setConstraints(arrowedit, gbc);
	    dialog.add(arrowedit);
		/*
		 * OK - CANCEL のボタン設置
		 */
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.BOTH;
		Panel buttonpanel = new Panel();
		layout.setConstraints(buttonpanel, gbc);
		dialog.add(buttonpanel);
		OkeSoftEditCommonButton cb = new OkeSoftEditCommonButton(dialog,iedit);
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
		// setVisible on this modal dialog returns only after a button disposes it, so isok
		// reflects the user's choice and a cancel leaves the chip unchanged.
		if ( cb.isok() ) {
			/*
			 * グリーンアロー設定
			 */
			c.set_green_arrow(arrowedit.get());
			/*
			 * パラメータの設定
			 */
			c.set_param(iedit.get());
			return true;
		}
		return false;
	}

}
