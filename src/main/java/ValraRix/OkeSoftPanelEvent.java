/*
 * Ends the chip editor the same way on window closing and on the OK button. Both paths store the
 * dialog and chip table positions into shared ValraRix points, dispose the chip table, enable the
 * main frame, pass the edited software to chack and dispose the dialog.
 */
package ValraRix;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OkeSoftPanelEvent extends WindowAdapter implements ActionListener
{
	Frame mainframe;
	Dialog chiptable;
	OkeSoftPanel panel;
	ValraRix chack;
	Dialog parent;

	OkeSoftPanelEvent(ValraRix c, Frame fr, Dialog p, OkeSoftPanel softp, Dialog pr)
	{
		this.chiptable = p;
		this.mainframe = fr;
		this.panel = softp;
		this.chack = c;
		this.parent = pr;
	}

	public void windowClosing(WindowEvent e)
	{
		// getLocation(Point) writes into the given Point; the OkeSoftPanel constructor reads
		// chiptablepos when it places the next chip table.
		parent.getLocation(ValraRix.softtablepos);
		chiptable.getLocation(ValraRix.chiptablepos);
		chiptable.dispose();
		mainframe.setEnabled(true);
		chack.set_software(panel.get_software());
		parent.dispose();
	}

	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		if(cmd.equals("OK"))
		{
			parent.getLocation(ValraRix.softtablepos);
			chiptable.getLocation(ValraRix.chiptablepos);
			chiptable.dispose();
			mainframe.setEnabled(true);
			chack.set_software(panel.get_software());
			parent.dispose();
		}
	}
}
