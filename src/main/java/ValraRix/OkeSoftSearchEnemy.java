/*
 * Condition chip that holds when the dungeon finds another unit for this one within a direction,
 * range and distance taken from param "direction,range,distance". Edit loads the three numbers
 * into a range pane placed beside green and red arrow pickers in a modal dialog. On OK it stores
 * the pane's cached values, in the same format, together with both arrows.
 */
package ValraRix;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class OkeSoftSearchEnemy implements OkeSoftExec {
	public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
		String[] field = CHutil.split(param, ',');
		// No catch surrounds these parses, so param must hold three integers. Any other text
		// throws NumberFormatException out of exec.
		int direction = Integer.parseInt(field[0]);
		int range = Integer.parseInt(field[1]);
		int distance = Integer.parseInt(field[2]);
		// The true first argument is passed as it stands. Only whether a unit was returned
		// matters; the unit itself is discarded.
		Oke target = dungeon.search_oke(true, oke, direction, range, distance);
		return target != null;
	}

	public boolean edit(OkeSoftChip chip, int x, int y, OkeSoftData data, String param) {
		String[] field = CHutil.split(param, ',');
		// Edit has the same precondition: a non-numeric param throws before any dialog appears.
		int direction = Integer.parseInt(field[0]);
		int range = Integer.parseInt(field[1]);
		int distance = Integer.parseInt(field[2]);

		Dialog dialog = new Dialog(ValraRix.getFrame(), ValraRix.resource.getString("chipTitleSEARCH_ENEMY"), true);
		dialog.setResizable(false);
		GridBagLayout layout =  new GridBagLayout();
		GridBagConstraints gbc =  new GridBagConstraints();
		dialog.setLayout(layout);

		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.gridheight = 3;
		
		OkeSoftRangeEditPane rangeedit = new OkeSoftRangeEditPane();
		// Each setter fills both the text field and the cached value, so an unedited field still
		// reads back correctly.
		rangeedit.set_direction(direction);
		rangeedit.set_range(range);
		rangeedit.set_distance(distance);
		layout.setConstraints(rangeedit, gbc);
		dialog.add(rangeedit);

		// The arrow pickers start on row 3, below the range pane's three rows, and the buttons go
		// on row 6.
		gbc.gridx = 0;
		gbc.gridy = 3;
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
		gbc.gridy = 6;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.BOTH;
		Panel buttonpanel = new Panel();
		layout.setConstraints(buttonpanel, gbc);
		dialog.add(buttonpanel);
		// The range pane is given to the button listener so update_component can pull the typed
		// text into the cached values that are read below.
		OkeSoftEditCommonButton cb = new OkeSoftEditCommonButton(dialog, rangeedit);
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
			// Both arrows must differ. If they match, nothing is saved and edit returns false
			// after the error box.
			if(garrow != rarrow) {
				chip.set_green_arrow(garrow);
				chip.set_red_arrow(rarrow);
				// Written back in exactly the order exec parses.
				chip.set_param(rangeedit.get_direction() + "," + rangeedit.get_range() + "," + rangeedit.get_distance());
				return true;
			} else
				CHutil.MessageBox(ValraRix.resource.getString("arrowError1"), ValraRix.resource.getString("arrowError1Title"), null, false);
		}
		return false;
	}
}
