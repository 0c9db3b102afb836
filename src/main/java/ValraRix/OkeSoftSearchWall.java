/*
 * Runs and edits a program chip that has the dungeon search for walls around an Oke. The parameter
 * is "direction,range,distance" as comma-separated integers. exec parses the fields and returns
 * the dungeon's search result. edit seeds a modal dialog from the same fields and, on OK, writes
 * them back in the same order with the green and red arrows. Both methods index the fields by
 * position, so the layout of the string is shared between them.
 */
package ValraRix;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

/**
 * ValraRix/OkeSoftSearchWall
 * implements OkeSoftExec
 */

class OkeSoftSearchWall implements OkeSoftExec
{
	public boolean exec(
		OkeDungeon dungeon,
		Oke oke,
		String param
	) {
		// A parameter with fewer than three fields or a non-numeric field throws here; no default
		// values are used.
		String[] field = CHutil.split(param,',');

		int direction = Integer.parseInt(field[0]);
		int range = Integer.parseInt(field[1]);
		int distance = Integer.parseInt(field[2]);

		// The wall search result is passed straight back as the chip's result.
		return dungeon.search_wall(oke,direction,range,distance);
	}
	public boolean edit(
		OkeSoftChip chip,
		int x,
		int y,
		OkeSoftData data,
		String param
	) {
		String[] field = CHutil.split(param,',');

		int direction = Integer.parseInt(field[0]);
		int range = Integer.parseInt(field[1]);
		int distance = Integer.parseInt(field[2]);

		// Modal: execution waits at setVisible until the dialog is dismissed, so everything after
		// it sees the final pane values.
		Dialog dialog = new Dialog(
			ValraRix.getFrame(),
			ValraRix.resource.getString("chipTitleSEARCH_WALL"),
			true);
		dialog.setResizable(false);

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		dialog.setLayout(layout);

		// The range pane is two columns wide and three rows tall, which is why the next row used
		// is 3.
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.gridwidth = 2;
		gbc.gridheight = 3;
		OkeSoftRangeEditPane rangeedit = new OkeSoftRangeEditPane();
		rangeedit.set_direction(direction);
		rangeedit.set_range(range);
		rangeedit.set_distance(distance);
		layout.setConstraints(rangeedit,gbc);
		dialog.add(rangeedit);

		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.fill = GridBagConstraints.NONE;
		OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(
			x,
			y,
			data,
			ValraRix.resource.getString("greenArrow"));
		arrowedit.set(chip.get_green_arrow());
		layout.setConstraints(arrowedit,gbc);
		dialog.add(arrowedit);
		// RELATIVE places the red arrow pane in the column after the green one on the same row.
		gbc.gridx = GridBagConstraints.RELATIVE;
		OkeSoftArrowEditPane arrowedit2 = new OkeSoftArrowEditPane(
			x,
			y,
			data,
			ValraRix.resource.getString("redArrow"));
		arrowedit2.set(chip.get_red_arrow());
		layout.setConstraints(arrowedit2,gbc);
		dialog.add(arrowedit2);

		gbc.gridx = 1;
		gbc.gridy = 6;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.BOTH;
		Panel buttonpanel = new Panel();
		layout.setConstraints(buttonpanel,gbc);
		dialog.add(buttonpanel);
		OkeSoftEditCommonButton cb = new OkeSoftEditCommonButton(dialog,rangeedit);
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

		// Cancel and equal arrows both return false with the chip unchanged; only the arrow case
		// shows a message.
		if (cb.isok()) {
			int garrow = arrowedit.get();
			int rarrow = arrowedit2.get();
			if (garrow != rarrow) {
				chip.set_green_arrow(garrow);
				chip.set_red_arrow(rarrow);
				// Writes the same order that exec parses; for example 0, 3 and 1 are saved as
				// "0,3,1".
				chip.set_param(
					rangeedit.get_direction() + "," +
					rangeedit.get_range() + "," +
					rangeedit.get_distance());

				return true;
			}
			CHutil.MessageBox(
				ValraRix.resource.getString("arrowError1"),
				ValraRix.resource.getString("arrowError1Title"),
				null,
				false);
		}
		return false;
	}
}
