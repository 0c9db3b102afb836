/*
 * Sets the unit to the prone action when the chip runs. Its edit dialog lets only the green arrow
 * be changed. The dialog is modal, so edit waits until the user closes it and then reads the
 * button listener to decide whether to store the arrow.
 */
package ValraRix;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;

class OkeSoftProne implements OkeSoftExec {
	public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
		// exec always reports false.
		oke.set_action(Oke.ACTION_PRONE);
		return false;
	}

	/**
	 * Returns true only after OK has stored the new green arrow. Cancel or closing the window
	 * leaves the chip untouched and returns false.
	 */
	public boolean edit(OkeSoftChip chip, int x, int y, OkeSoftData data, String param) {
		Dialog dialog = new Dialog(ValraRix.getFrame(), ValraRix.resource.getString("chipTitlePRONE"), true);
		dialog.setResizable(false);
		dialog.setLayout(new BorderLayout());

		OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x, y, data, ValraRix.resource.getString("greenArrow"));
		arrowedit.set(chip.get_green_arrow());
		dialog.add(arrowedit, BorderLayout.CENTER);

		Panel buttonpanel = new Panel();
		dialog.add(buttonpanel, BorderLayout.SOUTH);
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
		dialog.pack();
		dialog.setLocationRelativeTo(chip.get_softpanel());
		// Blocks until the dialog is closed, so isok below already reflects the user's choice.
		dialog.setVisible(true);
		if(cb.isok()) {
			chip.set_green_arrow(arrowedit.get());
			return true;
		}
		return false;
	}
}
