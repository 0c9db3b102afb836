/*
 * Tests the Oke's remaining fuel, as a whole percentage of its tank, against a threshold, and
 * edits that test together with its two arrows. The parameter is an operator from cond, a comma,
 * then either a counter name A to F or an integer. exec resolves the threshold, computes the
 * percentage and returns the comparison result. edit prefills an operator choice, a value field
 * and green and red arrow panes, and refuses to store anything when both arrows are equal.
 */
package ValraRix;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * Fuel ソフトチップ クラス
 * 機体の残燃料レベルを判定し、状態に応じて
 * Green/Red　のチップジャンプをします。
 *
 * param: cond, 残燃料
 */
class OkeSoftFuel implements OkeSoftExec {
	static final String[] counter = { "A","B","C","D","E","F" };
	/**
	 * Operator spellings are matched exactly; their indexes 0 to 2 are the switch cases in exec.
	 */
	static final String[] cond = { "==", ">=", "<=" };

	/**
	 * ソフトの実行
	 */
	@Override
	public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
		String[] field = CHutil.split(param, ',');
		int fuel=0,m,n;
		/*
		 * まず、カウンタを参照する
		 */
		for ( m=0; m<counter.length; m++ ) {
			// A counter name gives that counter's value. If no name matches, m ends at
			// counter.length and the text is parsed instead, with any non-numeric text counting as
			// 0.
			if ( field[1].equals(counter[m])) {
				fuel = oke.get_counter(field[1]);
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
				fuel = Integer.parseInt(field[1]);
			} catch (NumberFormatException ex) {
				fuel = 0;
			}
		}
		// When no operator matches, n ends at 3, no case is taken and exec returns false.
		for ( n=0; n<cond.length; n++ ) {
			if ( field[0].equals(cond[n])) {
				break;
			}
		}
		/*
		 * 現在の残燃料(%)計算
		 */
		int current_fuel = ( ( oke.get_fuel() * 100 ) / oke.get_hardware().get_fueltank().get_fuel() );
		switch ( n ) {
		/*
		 *  条件　==
		 */
		case 0 :
			return ( current_fuel == fuel ); 
		/*
		 * 条件　>=
		 */
		case 1 :
			return ( current_fuel >= fuel );
		/*
		 * 条件　<=
		 */
		case 2 :
			return ( current_fuel <= fuel );
		}
		return false;
	}

	/**
	 * ソフトパラメータ編集処理
	 */
	@Override
	public boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d,String param) {
		String[] field = CHutil.split(param, ',');
		int fuel;
		try {
			// A counter name in field 1 is shown as it is; other unreadable text shows as 0.
			fuel = Integer.parseInt(field[1]);
		} catch (NumberFormatException ex) {
			fuel = 0;
		}
		Dialog dialog = new Dialog(ValraRix.getFrame(),ValraRix.resource.getString("chipTitleREMAIN_FUEL"),true);
		dialog.setResizable(false);
		/*
		 * ダイアログの構成
		 * ――――――――
		 * ｜幅１・高さ１｜　｜幅２・高さ３　｜　｜幅３・高さ１｜
		 * Fuel  EDIT (条件式       数値　
		 * ――――――――
		 * |幅２・高さ３ |　　　　　　|
		 * ARROW EDIT (Green)(red)
		 * ――――――――
		 *          OK  CANCEL
		 * ―――――――― 
		 */
		GridBagLayout layout = new GridBagLayout();
	    GridBagConstraints gbc = new GridBagConstraints();
	    dialog.setLayout(layout);
	    gbc.fill = GridBagConstraints.BOTH;
	    gbc.weightx = 1.0;
	    /*
	     * Fuel　の表示
	     */
	    gbc.gridwidth = 1;
	    gbc.gridheight = 1;
	    Label label = new Label(ValraRix.resource.getString("chipLabelFUEL"));
	    layout.setConstraints(label, gbc);
	    dialog.add(label);
	    /*
	     * 条件設定
	     */
	    gbc.gridwidth = 2;
	    gbc.gridheight = 3;
	    OkeSoftChoiseEditPane cchoise = new OkeSoftChoiseEditPane(3,cond);
	    cchoise.set(field[0]);
	    layout.setConstraints(cchoise, gbc);
	    dialog.add(cchoise);
	    /*
	     * 数値設定
	     */
	    gbc.gridwidth = 3;
	    gbc.gridheight = 1;
	    OkeSoftInputEditPane iedit = new OkeSoftInputEditPane("%:");
	    iedit.set(CHutil.findIndex(counter, field[1]) == -1 ? Integer.toString(fuel) : field[1]);
	    layout.setConstraints(iedit, gbc);
	    dialog.add(iedit);
	    /*
	     * グリーンアロー設定
	     */
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 2;
		gbc.gridheight = 3;
		gbc.fill = GridBagConstraints.NONE;
	    OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x, y,d,ValraRix.resource.getString("greenArrow"));
	    arrowedit.set(c.get_green_arrow());
		layout.setConstraints(arrowedit, gbc);
	    dialog.add(arrowedit);
	    /*
	     * レッドアロー設定
	     */
		gbc.gridx = GridBagConstraints.RELATIVE;
		// With gridx RELATIVE, the red pane keeps the green pane's row, width and height and sits
		// to its right.
		OkeSoftArrowEditPane arrowedit2 = new OkeSoftArrowEditPane(x,y,d,ValraRix.resource.getString("redArrow"));
		arrowedit2.set(c.get_red_arrow());
		layout.setConstraints(arrowedit2, gbc);
	    dialog.add(arrowedit2);
	    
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
		// Only the value field is the update field; the operator choice is read directly with get.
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
		if ( cb.isok() ) {
			/*
			 * アロー設定 (グリーンとレッドが同じ向きならエラー)
			 */
			int garrow = arrowedit.get();
			int rarrow = arrowedit2.get();
			// Equal arrows show an error and return false before anything is stored, so pressing
			// OK in that case leaves the arrows and the parameter as they were.
			if ( garrow == rarrow ) {
				CHutil.MessageBox(ValraRix.resource.getString("arrowError1"),
						ValraRix.resource.getString("arrowError1Title"),null,false);
				return false;
			}
			c.set_green_arrow(garrow);
			c.set_red_arrow(rarrow);	
			/*
			 * パラメータの設定
			 */
			c.set_param( cchoise.get() + "," + iedit.get() );
			return true;
		}
		return false;
	}

}
