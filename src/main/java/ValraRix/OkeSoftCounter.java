/*
 * Applies and edits a counter chip whose parameter "counter,operator,operand" assigns to or
 * updates one of the counters A to F, using another counter's value or an integer. exec changes
 * only the named counter. edit opens a modal dialog prefilled from the parameter; on OK it stores
 * the new parameter and the green arrow only.
 */
package ValraRix;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class OkeSoftCounter implements OkeSoftExec
{
	static final String counter[] = new String[]{"A","B","C","D","E","F"};
	/**
	 * exec switches on the position of the matched operator, so this order must match its cases.
	 */
	static final String op[] = new String[]{"=","+","-","*","/","%"};

	public boolean exec(OkeDungeon dungeon,Oke oke,String param)
	{
		int i;
		String field[] = CHutil.split(param,',');
		int num = 0;
		// The operand is looked up as a counter name first and otherwise parsed, with unparsable
		// text counting as 0. "B,*,3" with B=4 sets B to 12.
		for(i=0;i<6;i++){
			if(field[2].equals(counter[i])) break;
		}
		if(i==6){
			try{
				num = Integer.parseInt(field[2]);
			}catch (NumberFormatException ex) { num = 0; }
		}
		else{
			num = oke.get_counter(field[2]);
		}
		for(i=0;i<6;i++){
			if(field[1].equals(op[i])) break;
		}
		// An unknown operator matches no case and leaves the counter unchanged, as does / or % by 0.
		switch(i){
		  case 0:
			oke.set_counter(field[0],num);
			break;
		  case 1:
			int org = oke.get_counter(field[0]);
			oke.set_counter(field[0],num + org);
			break;
		  case 2:
			int org2 = oke.get_counter(field[0]);
			// Subtraction is counter minus operand: "C,-,2" with C=5 gives 3.
			oke.set_counter(field[0],org2 - num);
			break;
		  case 3:
			int org3 = oke.get_counter(field[0]);
			oke.set_counter(field[0],num * org3);
			break;
		  case 4:
			int org4 = oke.get_counter(field[0]);
			// Java integer division truncates toward zero: 7/2 gives 3 and -7/2 gives -3.
			if(num != 0) oke.set_counter(field[0],org4 / num);
			break;
		  case 5:
			int org5 = oke.get_counter(field[0]);
			// The remainder takes the sign of the counter: -7%3 gives -1.
			if(num != 0) oke.set_counter(field[0],org5 % num);
			break;
		}
		// exec returns false whatever the operation was.
		return false;
	}
	public boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d,String param)
	{
		String field[] = CHutil.split(param,',');
		int num;
		// The editor shows a counter name as it is and any other operand as a number, so
		// unreadable text is shown as 0.
		try{
			num = Integer.parseInt(field[2]);
		}catch (NumberFormatException ex) { num = 0; }
		Dialog dialog = new Dialog(ValraRix.getFrame(),ValraRix.resource.getString("chipTitleCOUNTER"),true);
		dialog.setResizable(false);
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		dialog.setLayout(layout);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;

		gbc.gridwidth = 2;
		gbc.gridheight = 6;
		OkeSoftChoiseEditPane choise = new OkeSoftChoiseEditPane(6,counter);
		choise.set(field[0]);
		layout.setConstraints(choise,gbc);
		dialog.add(choise);

		OkeSoftChoiseEditPane ochoise = new OkeSoftChoiseEditPane(6,op);
		ochoise.set(field[1]);
		layout.setConstraints(ochoise,gbc);
		dialog.add(ochoise);

		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		OkeSoftInputEditPane iedit = new OkeSoftInputEditPane(ValraRix.resource.getString("counterNum"));
		iedit.set(CHutil.findIndex(counter, field[2]) == -1 ? Integer.toString(num) : field[2]);
		layout.setConstraints(iedit,gbc);
		dialog.add(iedit);

		// Only a green arrow pane is shown; on OK, the red arrow of the chip is left untouched.
		gbc.gridx = 0;
		gbc.gridy = 6;
		gbc.gridwidth = 2;
		gbc.gridheight = 3;
		gbc.fill = GridBagConstraints.NONE;
		OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x,y,d,ValraRix.resource.getString("greenArrow"));
		arrowedit.set(c.get_green_arrow());
		layout.setConstraints(arrowedit,gbc);
		dialog.add(arrowedit);

		gbc.gridx = 1;
		gbc.gridy = 9;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.BOTH;
		Panel buttonpanel = new Panel();
		layout.setConstraints(buttonpanel,gbc);
		dialog.add(buttonpanel);
		OkeSoftEditCommonButton cb = new OkeSoftEditCommonButton(dialog,iedit);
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
		dialog.setLocationRelativeTo( c.get_softpanel() );
		// The modal dialog blocks here until OK, Cancel or a window close.
		dialog.setVisible(true);
		if(cb.isok()){
			c.set_green_arrow(arrowedit.get());
			c.set_param(choise.get()+","+ochoise.get()+","+iedit.get());
			return true;
		}
		return false;
	}
}
