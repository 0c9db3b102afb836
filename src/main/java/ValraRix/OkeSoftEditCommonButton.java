/*
 * Shared OK/CANCEL listener for modal chip dialogs: it records which button closed the dialog and,
 * on OK, first calls update_component on the optional input field.
 */
package ValraRix;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkeSoftEditCommonButton implements ActionListener {
	boolean ok;
	Dialog dialog;
	OkeSoftUpdateInputField ifield;

	OkeSoftEditCommonButton(Dialog d) {
		this.dialog = d;
		this.ifield = null;
		this.ok = false;
	}
	
	OkeSoftEditCommonButton(Dialog d,OkeSoftUpdateInputField p) {
		this.dialog = d;
		this.ifield = p;
		this.ok = false;
	}
	
	public void actionPerformed(ActionEvent e) {
		String wk = e.getActionCommand();
		// Commands other than OK and CANCEL are ignored and leave ok unchanged.
		if ( wk.equals("OK") ) {
			ok = true;
			if ( ifield != null )
				ifield.update_component();
			dialog.dispose();
		} else if ( wk.equals("CANCEL") ) {
			ok = false;
			dialog.dispose();
		}
	}
	
	/**
	 * ダイアログの戻り値を取得する
	 * 
	 * @return	true = OK, false = CANCEL
	 */
	public boolean isok() {
		return this.ok;
	}
}
