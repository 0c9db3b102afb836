/*
 * Condition chip that compares a weapon's remaining ammunition with a threshold. Param is
 * "weapon,operator,value": weapon is a name from weapon, operator is one of cond, and value is
 * either a number or a counter letter read from the unit at run time. Edit shows the three parts
 * with green and red arrow pickers in a modal dialog. On OK it stores them in the same format.
 */
package ValraRix;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class OkeSoftRemain implements OkeSoftExec {
	/**
	 * Counter letters the value field may hold in place of a number.
	 */
	static final String[] counter = {
		"A", "B", "C", "D", "E", "F"
	};
	/**
	 * Stored weapon names. A name's index is the weapon number passed to get_bullette, and it
	 * matches the order of the translated labels in edit.
	 */
	static final String[] weapon = {
		"MAIN WEAPON", "SUB WEAPON"
	};
	/**
	 * The index order must match the switch in exec: 0 means equal, 1 means at least, 2 means at
	 * most.
	 */
	static final String[] cond = {
		"==", ">=", "<="
	};
	public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
		String[] field = CHutil.split(param, ',');
		int nweapon = -1;
		int bullette = 0;
		int i;
		// A counter letter makes the threshold that counter's current value. The break leaves i
		// below 6.
		for(i = 0; i < 6; i++)
			if(field[2].equals(counter[i])) {
				bullette = oke.get_counter(field[2]);
				break;
			}
		// i reaches 6 only when no counter letter matched, so the text is read as a number.
		if(i == 6) {
			try {
				bullette = Integer.parseInt(field[2]);
			} catch (NumberFormatException ex) {
				bullette = 0;
			}
		}
		for(i = 0; i < 2; i++) {
			if(field[0].equals(weapon[i])) {
				nweapon = i;
				break;
			}
		}
		// An unknown weapon name makes the condition false.
		if(nweapon == -1)
			return false;
		for(i = 0; i < 3; i++)
			if(field[1].equals(cond[i]))
				break;
		// i is 3 when the operator matched none of cond, which falls to default and fails. For
		// example, "SUB WEAPON,>=,C" with counter C at 5 holds when the sub weapon has 5 or more
		// left.
		switch(i) {
			case 0:
				return oke.get_bullette(nweapon) == bullette;
			case 1:
				return oke.get_bullette(nweapon) >= bullette;
			case 2:
				return oke.get_bullette(nweapon) <= bullette;
			default:
				return false;
		}
	}

	public boolean edit(OkeSoftChip chip, int x, int y, OkeSoftData data, String param) {
		String[] field = CHutil.split(param, ',');
		String[] choise_weapon = new String[2];
		OkeSoftChoiseEditPane wchoise;
		OkeSoftChoiseEditPane cchoise;
		int bullette;
		try {
			// A counter name such as "A" is shown as it is; other unreadable text shows as 0.
			bullette = Integer.parseInt(field[2]);
		} catch (NumberFormatException ex) {
			bullette = 0;
		}

		Dialog dialog = new Dialog(ValraRix.getFrame(), ValraRix.resource.getString("chipTitleREMAIN_BULLETTE"), true);
		dialog.setResizable(false);
		GridBagLayout layout =  new GridBagLayout();
		GridBagConstraints gbc =  new GridBagConstraints();
		dialog.setLayout(layout);

		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.gridwidth = 2;
		gbc.gridheight = 3;
		
		choise_weapon[0] = ValraRix.resource.getString("chipLabelMAINWEAPON");
		choise_weapon[1] = ValraRix.resource.getString("chipLabelSUBWEAPON");
		// Translated labels are shown instead of the stored names, so the pick is mapped back to a
		// stored name by index on OK.
		wchoise = new OkeSoftChoiseEditPane(2, choise_weapon);
		int nidx = CHutil.findIndex(weapon, field[0]);
		// An unknown stored weapon leaves the choice pane at its own default.
		if(nidx != -1)
			wchoise.set(choise_weapon[nidx]);
		layout.setConstraints(wchoise, gbc);
		dialog.add(wchoise);
		cchoise = new OkeSoftChoiseEditPane(3, cond);
		cchoise.set(field[1]);
		layout.setConstraints(cchoise, gbc);
		dialog.add(cchoise);
		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		OkeSoftInputEditPane iedit = new OkeSoftInputEditPane(ValraRix.resource.getString("remainBullette"));
		iedit.set(CHutil.findIndex(counter, field[2]) == -1 ? Integer.toString(bullette) : field[2]);
		layout.setConstraints(iedit, gbc);
		dialog.add(iedit);

		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 2;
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
		gbc.gridy = 6;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.BOTH;
		Panel buttonpanel = new Panel();
		layout.setConstraints(buttonpanel, gbc);
		dialog.add(buttonpanel);
		// The value pane goes to the listener so OK can act on the typed text before closing.
		OkeSoftEditCommonButton cb = new OkeSoftEditCommonButton(dialog, iedit);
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
			// Both arrows must differ, or nothing is stored and an error box explains why.
			if(garrow != rarrow) {
				// Falls back to the main weapon when the picked label is not found.
				String wkweapon = weapon[0];
				nidx = CHutil.findIndex(choise_weapon, wchoise.get());
				if(nidx != -1)
					wkweapon = weapon[nidx];
				chip.set_green_arrow(garrow);
				chip.set_red_arrow(rarrow);
				// Uses the same "weapon,operator,value" order that exec splits. The value is
				// stored as typed, so a counter letter stays a letter.
				chip.set_param(wkweapon + "," + cchoise.get() + "," + iedit.get());
				return true;
			} else
				CHutil.MessageBox(ValraRix.resource.getString("arrowError1"), ValraRix.resource.getString("arrowError1Title"), null, false);
		}
		return false;
	}
}
