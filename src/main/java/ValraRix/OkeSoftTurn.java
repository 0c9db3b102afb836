/*
 * Runs and edits a turn chip whose parameter is a single integer, LEFT (0) or RIGHT (1). exec sets
 * a turn action from the value. edit uses the value only to pick the dialog title, and then lets
 * the user change just the green arrow.
 */
package ValraRix;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;

/**
 * ValraRix/OkeSoftTurn
 * implements OkeSoftExec
 */

class OkeSoftTurn implements OkeSoftExec
{
	static final int RIGHT = 1;
	static final int LEFT = 0;

	public boolean exec(
		OkeDungeon dungeon,
		Oke oke,
		String param
	) {
		// Any value other than LEFT turns right; for example 5 gives RIGHT. A non-numeric
		// parameter throws NumberFormatException.
		if (Integer.parseInt(param) == OkeSoftTurn.LEFT) {
			oke.set_action(Oke.ACTION_TURN,OkeSoftTurn.LEFT);
		}
		else {
			oke.set_action(Oke.ACTION_TURN,OkeSoftTurn.RIGHT);
		}
		// Always returns false after setting the action.
		return false;
	}
	public boolean edit(
		OkeSoftChip chip,
		int x,
		int y,
		OkeSoftData data,
		String param
	) {
		String title;
		// Unlike exec, unknown values get their own title instead of being treated as right.
		switch (Integer.parseInt(param)) {
		case OkeSoftTurn.LEFT:		//  0 左ターン
			title = ValraRix.resource.getString("chipTurnLEFT");
			break;
		case OkeSoftTurn.RIGHT:		//  1 右ターン
			title = ValraRix.resource.getString("chipTurnRIGHT");
			break;
		default:					// 不明ターン
			title = ValraRix.resource.getString("chipTurnUNKNOWN");
			break;
		}
		// The direction word comes before the chip title in the dialog caption.
		Dialog dialog = new Dialog(
			ValraRix.getFrame(),
			title + ValraRix.resource.getString("chipTitleTURN"),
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

		// Only the green arrow is saved; the turn direction cannot be changed here.
		if (cb.isok()) {
			chip.set_green_arrow(arrowedit.get());
			return true;
		}
		return false;
	}
}
