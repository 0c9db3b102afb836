/*
 * A chip that tests what sits in one backpack slot of an Oke. Its parameter has the form
 * "slot,cond,INFO", for example "B,==,CPU". exec reads the slot from a counter or a number, maps
 * the stored part's leading letter to an info name and compares it. edit shows a modal dialog for
 * the three fields and the two arrows, and writes the parameter back in the same form.
 */
package ValraRix;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

/**
 * according to parts information chip.
 * Parameter: Counter,Check,Parts info
 */
class OkeSoftPartsInfo implements OkeSoftExec
{
	/**
	 * Counter names accepted as the slot field; a match reads that counter's value as the backpack
	 * index.
	 */
	static final String counter[] = 
	{"A","B","C","D","E","F"};
	static final String cond[] =
	{"==","!="};
	/**
	 * Stored names of part kinds, index-aligned with the localized choise_info labels in edit; the
	 * parameter keeps these names, not the labels.
	 */
	static final String info[] = 
	{"EMPTY","MAIN WEAPON","SUB WEAPON","CPU","ENGINE","ARMOR","FUELTANK","OPTION"};

	public boolean exec(OkeDungeon dungeon, Oke oke, String param)
	{
		String field[] = CHutil.split(param, ',');  
		int i;
		int n = 0;

		// get check point
		for(i = 0;i < 6;i++)
		{
			if(field[0].equals(counter[i]))
			{
				n = oke.get_counter(field[0]);
				break;
			}
		}
		if(i == 6)
		{
			// itll not be matched anything.
			try
			{
				// A slot field that is neither a counter letter nor a number falls back to slot 0.
				n = Integer.parseInt(field[0]);
			}
			catch(NumberFormatException ex)
			{
				n = 0;
			}
		}

		String wk = oke.get_backpack(n);
		if (wk != null)
		{
			// compare to information
			String condwk = field[1];
			String value = field[2];
			// The limit of 2 keeps only the first part before ':' separate; only that leading
			// letter is used, and an unknown letter means EMPTY.
			field = CHutil.split(wk, ':', 2);
			String id;
			if(field[0].equals("M"))
			{
				id = info[1];
			}
			else if(field[0].equals("S"))
			{
				id = info[2];
			}
			else if(field[0].equals("C"))
			{
				id = info[3];
			}
			else if(field[0].equals("E"))
			{
				id = info[4];
			}
			else if(field[0].equals("A"))
			{
				id = info[5];
			}
			else if(field[0].equals("F"))
			{
				id = info[6];
			}
			else if(field[0].equals("O"))
			{
				id = info[7];
			}
			else
			{
				id = info[0];
			}

			// Any condition other than "==" acts as "!=". With "B,==,CPU", counter B = 3 and slot
			// 3 holding "C:...", id is "CPU" and the test is true.
			if (condwk.equals(cond[0]))
			{
				return id.equals(value);
			}
			return !id.equals(value);
		}
		else if(field[2].equals(info[0]) && field[1].equals(cond[0]))
		{
			return true; // empty &&==
		}

		return false;
	}

	/**
	 * Returns true only when OK was pressed with differing arrows; only then are the chip's arrows
	 * and parameter replaced.
	 */
	public boolean edit(OkeSoftChip chip, int x, int y, OkeSoftData soft, String param)
	{
		String field[];
		OkeSoftInputEditPane iedit;
		OkeSoftChoiseEditPane cchoise;
		OkeSoftChoiseEditPane ichoise;

		field = CHutil.split(param, ',');
		
		String choise_info[] = new String[8];

		Dialog dialog = new Dialog(ValraRix.getFrame(),
								   ValraRix.resource.getString("chipTitleCHECK_PARTS_INFORMATION"), true);
		dialog.setResizable(false);
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		dialog.setLayout(layout);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.gridwidth = 3;
		gbc.gridheight = 3;
		// check point.
		iedit = new OkeSoftInputEditPane(ValraRix.resource.getString("backpackNo"));
		iedit.set(field[0]);
		layout.setConstraints(iedit, gbc);
		dialog.add(iedit);

		gbc.gridheight = 1;
		cchoise = new OkeSoftChoiseEditPane(2, cond);
		cchoise.set(field[1]);
		layout.setConstraints(cchoise, gbc);
		dialog.add(cchoise);

		gbc.gridheight = 8;

		choise_info[0] = ValraRix.resource.getString("chipInfoNONE");
		choise_info[1] = ValraRix.resource.getString("chipInfoMAINWEAPON");
		choise_info[2] = ValraRix.resource.getString("chipInfoSUBWEAPON");
		choise_info[3] = ValraRix.resource.getString("chipInfoCPU");
		choise_info[4] = ValraRix.resource.getString("chipInfoENGINE");
		choise_info[5] = ValraRix.resource.getString("chipInfoARMOR");
		choise_info[6] = ValraRix.resource.getString("chipInfoFUELTANK");
		choise_info[7] = ValraRix.resource.getString("chipInfoOPTION");


		ichoise = new OkeSoftChoiseEditPane(8, choise_info);
		// Maps the stored name to its localized label by shared index; an unknown name leaves the
		// choice at its default.
		int nidx = CHutil.findIndex(info, field[2]);
		if(nidx != -1)
		{
			ichoise.set(choise_info[nidx]);
		}
		layout.setConstraints(ichoise, gbc);
		dialog.add(ichoise);

		// arrow edit box.
		gbc.gridx = 0;
		gbc.gridy = 8;
		gbc.gridwidth = 1;
		gbc.gridheight = 3;
		gbc.fill = GridBagConstraints.NONE;

		OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x, y, soft,ValraRix.resource.getString("greenArrow"));
		arrowedit.set(chip.get_green_arrow());
		layout.setConstraints(arrowedit, gbc);
		dialog.add(arrowedit);
		gbc.gridx = GridBagConstraints.RELATIVE;
		OkeSoftArrowEditPane arrowedit2 = new OkeSoftArrowEditPane(x, y, soft,ValraRix.resource.getString("redArrow"));
		arrowedit2.set(chip.get_red_arrow());
		layout.setConstraints(arrowedit2, gbc);
		dialog.add(arrowedit2);

		// butoon edit box.
		gbc.gridx = 1;
		gbc.gridy = 11;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.BOTH;
		Panel buttonpanel = new Panel();
		layout.setConstraints(buttonpanel, gbc);
		dialog.add(buttonpanel);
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
		// The dialog is modal, so setVisible blocks until it is closed, and cb.isok reads the
		// final state.
		dialog.setVisible(true);

		if(cb.isok())
		{
			int garrow = arrowedit.get();
			int rarrow = arrowedit2.get();

			// Green and red arrows must differ. Otherwise an error box is shown, nothing is saved
			// and false is returned.
			if(garrow != rarrow)
			{
				// Turns the chosen label back into its stored name by index; if no label matches,
				// EMPTY is used.
				String wkinfo = info[0];
				nidx = CHutil.findIndex(choise_info, ichoise.get());
				if(nidx != -1)
				{
					wkinfo = info[nidx];
				}

				chip.set_green_arrow(garrow);
				chip.set_red_arrow(rarrow);
				
				// Rebuilt in the form exec splits by commas, for example "3,!=,ARMOR".
				chip.set_param(iedit.get() + "," +
							   cchoise.get() + "," + 
							   wkinfo);
				return true;
			}
			else
			{
				CHutil.MessageBox(ValraRix.resource.getString("arrowError1"),
								  ValraRix.resource.getString("arrowError1Title"),
								  null,false);
			}
		}
		return false;
	}
}
