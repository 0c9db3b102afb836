/*
 * Disposes a dialog when its window is closed; AWT windows otherwise ignore the close request.
 */
package ValraRix;

import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OkeSoftDialogEvent extends WindowAdapter
{
	OkeSoftDialogEvent()
	{
		super();
	}
	public void windowClosing(WindowEvent e)
	{
		Dialog dialog = (Dialog)(e.getWindow());
		dialog.dispose();
	}
}
