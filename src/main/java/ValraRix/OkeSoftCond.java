/*
 * Evaluates and edits a condition chip whose parameter "counter,operator,operand" compares one of
 * the counters A to F with another counter or with an integer. exec returns the comparison result.
 * edit opens a modal dialog prefilled from the parameter; after OK with two different arrows, it
 * writes back the new parameter and both arrows.
 */
package ValraRix;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

class OkeSoftCond implements OkeSoftExec
{
	static final String counter[] = new String[]{"A","B","C","D","E","F"};
	static final String cond[] = new String[]{"==",">=","<=","!="};

	/**
	 * The operand is looked up as a counter name first and otherwise parsed, with unparsable text
	 * counting as 0. "A,>=,B" compares counter A with counter B; "A,>=,x" compares A with 0.
	 */
	public boolean exec(OkeDungeon dungeon,Oke oke,String param)
	{
		int i;
		String field[] = CHutil.split(param,',');
		int org = oke.get_counter(field[0]);
		int num = 0;
		for(i=0;i<6;i++){
			if(field[2].equals(counter[i])) break;
		}
		// i reaching 6 means the operand matched no counter name.
		if(i==6){
			try{
				num = Integer.parseInt(field[2]);
			}catch (NumberFormatException ex) { num = 0; }
		}
		else{
			num = oke.get_counter(field[2]);
		}
		for(i=0;i<4;i++){
			if(field[1].equals(cond[i])) break;
		}
		// An operator outside the four leaves i at 4, which matches no case and gives false.
		switch(i){
		  case 0:
			return (org==num);
		  case 1:
			return (org>=num);
		  case 2:
			return (org<=num);
		  case 3:
			return (org!=num);
		}
		return false;
	}
	public boolean edit(OkeSoftChip c,int x,int y,OkeSoftData d,String param)
	{
		String field[] = CHutil.split(param,',');
		Dialog dialog = new Dialog(ValraRix.getFrame(),ValraRix.resource.getString("chipTitleCHECK_COUNTER"),true);
		dialog.setResizable(false);
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		dialog.setLayout(layout);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;

		gbc.gridwidth = 1;
		gbc.gridheight = 6;
		OkeSoftChoiseEditPane choise = new OkeSoftChoiseEditPane(6,counter);
		choise.set(field[0]);
		layout.setConstraints(choise,gbc);
		dialog.add(choise);

		OkeSoftChoiseEditPane cchoise = new OkeSoftChoiseEditPane(4,cond);
		cchoise.set(field[1]);
		layout.setConstraints(cchoise,gbc);
		dialog.add(cchoise);

		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		OkeSoftInputEditPane iedit = new OkeSoftInputEditPane(ValraRix.resource.getString("counterNum"));
		iedit.set(field[2]);
		layout.setConstraints(iedit,gbc);
		dialog.add(iedit);

		// The arrow panes go on row 6, below the six-row choice columns. The second pane is placed
		// in the next column through RELATIVE.
		gbc.gridx = 0;
		gbc.gridy = 6;
		gbc.gridwidth = 2;
		gbc.gridheight = 3;
		gbc.fill = GridBagConstraints.NONE;
		OkeSoftArrowEditPane arrowedit = new OkeSoftArrowEditPane(x,y,d,ValraRix.resource.getString("greenArrow"));
		arrowedit.set(c.get_green_arrow());
		layout.setConstraints(arrowedit,gbc);
		dialog.add(arrowedit);

		gbc.gridx = GridBagConstraints.RELATIVE;
		OkeSoftArrowEditPane arrowedit2 = new OkeSoftArrowEditPane(x,y,d,ValraRix.resource.getString("redArrow"));
		arrowedit2.set(c.get_red_arrow());
		layout.setConstraints(arrowedit2,gbc);
		dialog.add(arrowedit2);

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
		// The dialog is modal, so setVisible blocks until it closes; only then are the panes read.
		dialog.setVisible(true);
		if(cb.isok()){
			int garrow = arrowedit.get();
			int rarrow = arrowedit2.get();
			// The green and red arrows must differ. If they are equal, an error box is shown and
			// false is returned, leaving the chip unchanged even after OK.
			if( garrow!= rarrow){
				c.set_green_arrow(garrow);
				c.set_red_arrow(rarrow);
				c.set_param(choise.get()+","+cchoise.get()+","+iedit.get());
				return true;
			}else{
				CHutil.MessageBox(ValraRix.resource.getString("arrowError1"),ValraRix.resource.getString("arrowError1Title"),null,false );
				return false;
			}
		}
		return false;
	}
}
