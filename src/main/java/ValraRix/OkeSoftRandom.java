/*
 * Random-branch chip. Param holds two comma-separated integers, a rate and a maximum, and exec
 * succeeds with a chance of about rate/max. Edit shows both numbers beside green and red arrow
 * pickers in a modal dialog. On OK it writes the arrows and a rebuilt "rate,max" param back to the
 * chip, unless both arrows point the same way.
 */
package ValraRix;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class OkeSoftRandom implements OkeSoftExec {
	public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
		String[] field = CHutil.split(param, ',');
		try {
			int nrate = Integer.parseInt(field[0]);
			int nmax = Integer.parseInt(field[1]);
			// Draws a whole number from 1 to nmax and succeeds when it is at most nrate. For
			// "3,10", draws 1–3 succeed, so about 30% of runs succeed; any nrate at or above nmax
			// always succeeds. A non-numeric field lands in the catch and gives false.
			if(((int)(Math.random() * nmax) + 1) > nrate)
				return false;
			return true;
		} catch (NumberFormatException ex) {
		}
		return false;
	}

	public boolean edit(OkeSoftChip chip, int x, int y, OkeSoftData data, String param) {
		String[] field = CHutil.split(param, ',');
		Dialog dialog = new Dialog(ValraRix.getFrame(), ValraRix.resource.getString("chipTitleRANDOM"), true);
		dialog.setResizable(false);
		GridBagLayout layout =  new GridBagLayout();
		GridBagConstraints gbc =  new GridBagConstraints();
		dialog.setLayout(layout);

		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		OkeSoftInputEditPane iedit = new OkeSoftInputEditPane(ValraRix.resource.getString("randomChild"));
		iedit.set(field[0]);
		layout.setConstraints(iedit, gbc);
		dialog.add(iedit);

		OkeSoftInputEditPane iedit2 = new OkeSoftInputEditPane(ValraRix.resource.getString("randomParent"));
		iedit2.set(field[1]);
		layout.setConstraints(iedit2, gbc);
		dialog.add(iedit2);

		// The arrow pickers go on row 1 and span three rows, with the red one placed right of the
		// green one through RELATIVE. The buttons then sit on row 4, below both pickers.
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 3;
		gbc.fill = GridBagConstraints.NONE;
		OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x, y, data, ValraRix.resource.getString("greenArrow"));
		arrowedit.set(chip.get_green_arrow());
		layout.setConstraints(arrowedit, gbc);
		dialog.add(arrowedit);
		gbc.gridx = GridBagConstraints.RELATIVE;
		OkeSoftArrowEditPane arrowedit2 = new OkeSoftArrowEditPane(x, y, data, ValraRix.resource.getString("redArrow"));
		arrowedit2.set(chip.get_red_arrow());
		layout.setConstraints(arrowedit2, gbc);
		dialog.add(arrowedit2);
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.BOTH;
		Panel buttonpanel = new Panel();
		layout.setConstraints(buttonpanel, gbc);
		dialog.add(buttonpanel);
		// Both input panes go to the button listener together with the dialog, so OK can act on
		// the typed text before the dialog closes.
		OkeSoftEditCommonButton cb = new OkeSoftEditCommonButton(dialog, new OkeSoftUpdateInput2Event(iedit, iedit2));
		Button button = new Button(ValraRix.resource.getString("buttonOK"));
		button.addActionListener(cb);
		button.setActionCommand("OK");
		buttonpanel.add(button);
		button = new Button(ValraRix.resource.getString("buttonCANCEL"));
		button.addActionListener(cb);
		button.setActionCommand("CANCEL");
		buttonpanel.add(button);
		dialog.addWindowListener(new OkeSoftDialogEvent());
		dialog.pack();
		dialog.setLocationRelativeTo(chip.get_softpanel());
		dialog.setVisible(true);
		if(cb.isok()) {
			int garrow = arrowedit.get();
			int rarrow = arrowedit2.get();
			// Both arrows must differ. When they match, nothing is saved, an error box appears and
			// edit returns false, so the user must reopen the dialog.
			if(garrow != rarrow) {
				chip.set_green_arrow(garrow);
				chip.set_red_arrow(rarrow);
				// Rebuilds param in the same "rate,max" order that exec splits.
				chip.set_param(iedit.get() + "," + iedit2.get());
				return true;
			} else
				CHutil.MessageBox(ValraRix.resource.getString("arrowError1"), ValraRix.resource.getString("arrowError1Title"), null, false);
		}
		return false;
	}
}
