/*
 * Runs and edits a program chip that has the dungeon search for up or down stairs. The parameter
 * has four comma-separated fields: direction, range, distance and a stairs word taken from the
 * stairs array. exec turns the fourth field into a boolean for the search. edit shows it as a
 * localized choice and maps the choice back by index. stairs and choise_stairs must therefore keep
 * the same order.
 */
package ValraRix;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

/**
 * ValraRix/OkeSoftSearchStairs
 * implements OkeSoftExec
 */

class OkeSoftSearchStairs implements OkeSoftExec
{
	/**
	 * These strings are what the parameter stores, not display text. The dialog labels come from
	 * resources, in this same index order.
	 */
	static final String[] stairs = {
		"UP STAIRS",
		"DOWN STAIRS",
	};

	public boolean exec(
		OkeDungeon dungeon,
		Oke oke,
		String param
	) {
		String[] field = CHutil.split(param,',');

		int direction = Integer.parseInt(field[0]);
		int range = Integer.parseInt(field[1]);
		int distance = Integer.parseInt(field[2]);

		// Only an exact match with the first entry counts as up stairs; any other text, including
		// "DOWN STAIRS" or a misspelling, searches as down. A parameter with fewer than four
		// fields fails on field[3].
		return dungeon.search_stairs(
			oke,
			direction,
			range,
			distance,
			field[3].equals(stairs[0]));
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
		// Index i here is the label for stairs[i], which lets findIndex convert in both
		// directions.
		String[] choise_stairs = new String[2];
		String target = field[3];

		Dialog dialog = new Dialog(
			ValraRix.getFrame(),
			ValraRix.resource.getString("chipTitleSEARCH_STAIRS"),
			true);
		dialog.setResizable(false);

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		dialog.setLayout(layout);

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

		choise_stairs[0] = ValraRix.resource.getString("chipLabelUPSTAIRS");
		choise_stairs[1] = ValraRix.resource.getString("chipLabelDOWNSTAIRS");
		OkeSoftChoiseEditPane choise = new OkeSoftChoiseEditPane(2,choise_stairs);
		// If the stored word is not in stairs, findIndex gives -1 and the choice pane keeps its
		// initial selection.
		int nidx = CHutil.findIndex(stairs,target);
		if (nidx != -1) {
			choise.set(choise_stairs[nidx]);
		}
		// gbc still holds the range pane's size and the RELATIVE default position, so the choice
		// pane goes right after the range pane on its row.
		layout.setConstraints(choise,gbc);
		dialog.add(choise);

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

		if (cb.isok()) {
			int garrow = arrowedit.get();
			int rarrow = arrowedit2.get();
			if (garrow != rarrow) {
				// Up stairs is the fallback when the selected label is not found, so the saved
				// fourth field is always one of the stairs strings.
				String wkstairs = stairs[0];
				nidx = CHutil.findIndex(choise_stairs,choise.get());
				if (nidx != -1) {
					wkstairs = stairs[nidx];
				}
				chip.set_green_arrow(garrow);
				chip.set_red_arrow(rarrow);
				// For example direction 1, range 4, distance 2 with the down label chosen saves
				// "1,4,2,DOWN STAIRS".
				chip.set_param(
					rangeedit.get_direction() + "," +
					rangeedit.get_range() + "," +
					rangeedit.get_distance() + "," +
					wkstairs);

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
