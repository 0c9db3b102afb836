/*
 * Runs and edits a chip that sends an Oke up or down stairs that are close by. exec ignores its
 * parameter and runs two fixed stairs searches, direction 0, range 20 and distance 3, up first and
 * then down. If either finds stairs, it sets the stairs action. edit changes only the green arrow.
 */
package ValraRix;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;

/**
 * ValraRix/OkeSoftStairs
 * implements OkeSoftExec
 */

class OkeSoftStairs implements OkeSoftExec
{
	public boolean exec(
		OkeDungeon dungeon,
		Oke oke,
		String param
	) {
		// The || short-circuits, so the down search runs only when the up search finds nothing.
		if (dungeon.search_stairs(oke,0,20,3,true) ||
		    dungeon.search_stairs(oke,0,20,3,false)) {
			oke.set_action(Oke.ACTION_STAIRS);
		}
		// Returns false whether or not stairs were found.
		return false;
	}
	public boolean edit(
		OkeSoftChip chip,
		int x,
		int y,
		OkeSoftData data,
		String param
	) {
		Dialog dialog = new Dialog(
			ValraRix.getFrame(),
			ValraRix.resource.getString("chipTitleUPDOWN_STAIRS"),
			true);
		dialog.setResizable(false);
		dialog.setLayout(new BorderLayout());

		OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(
			x,
			y,
			data,
			ValraRix.resource.getString("greenArrow"));
		arrowedit.set(chip.get_green_arrow());
		dialog.add(arrowedit,"Center");

		Panel buttonpanel = new Panel();
		dialog.add(buttonpanel,"South");
		// This constructor takes no range pane because this dialog has none.
		OkeSoftEditCommonButton cb = new OkeSoftEditCommonButton(dialog);
		Button button;
		button = new Button(ValraRix.resource.getString("buttonOK"));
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

		// On OK only the green arrow is saved; the parameter is never changed here.
		if (cb.isok()) {
			chip.set_green_arrow(arrowedit.get());
			return true;
		}
		return false;
	}
}
