/*
 * Shows a fixed list of strings as one-column checkboxes in a shared group and keeps the chosen
 * string. action stores the string it is given; set preselects a matching entry and ignores
 * unknown text; get returns null until one of them has run.
 */
package ValraRix;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridLayout;
import java.awt.Panel;

class OkeSoftChoiseEditPane extends Panel implements OkeSoftCheckboxReflect
{
	String str;
	int nmax;
	String choise[];
	CheckboxGroup cbg;
	private static final long serialVersionUID = 24L;
	OkeSoftChoiseEditPane(int n,String s[])
	{
		super();
		setLayout(new GridLayout(n,1));
		cbg = new CheckboxGroup();
		nmax = n;
		choise = s;
		for(int i=0;i<nmax;i++){
			Checkbox button = new Checkbox(choise[i],cbg,false);
			button.addItemListener(new OkeSoftCheckboxEvent(this,choise[i]));
			add(button);
		}
	}
	public void action(String s)
	{
		str = s;
	}
	public void set(String s)
	{
		for(int i=0;i<nmax;i++){
			if(s.equals(choise[i])){
				// Component i is the i-th checkbox, because the constructor adds them in order and
				// adds nothing else.
				cbg.setSelectedCheckbox((Checkbox)(getComponent(i)));
				str = s;
				break;
			}
		}
	}
	public String get()
	{
		return str;
	}
}
