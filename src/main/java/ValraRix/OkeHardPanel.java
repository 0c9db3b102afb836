/*
 * Shows a modal dialog for picking each part of an OKE from the lists in ValraRix.parts_list and
 * for typing the main and sub ammunition counts. Part choices and ammunition numbers are written
 * straight into the given OkeHardData. Each change calls refresh(), which rereads the hardware to
 * show the selections, the counts and the weight. The LOAD and SAVE buttons read or write the
 * hardware through a file dialog. The constructor blocks in setVisible until OK or a window close
 * disposes the dialog.
 */
package ValraRix;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Hardware editor: a part list per row, the two ammunition counts and the total weight. It edits
 * the OkeHardData it is given in place.
 */
class OkeHardPanel extends Dialog implements OkeHardPanelInputReflect, ItemListener, ActionListener {
	OkeHardData hardware;
	/**
	 * One Choice per parts list, at the same index as parts_list and get_parts().
	 */
	Choice[] choice = new Choice[ValraRix.parts_list.length];
	TextField mainfield, subfield;
	Label weight;
	private static final long serialVersionUID = 40L;

	OkeHardPanel(Frame fr, OkeHardData h) {
		super(fr, "HARDWARE", true);
		hardware = h;
		Panel panel = new Panel(new GridLayout(0, 2));
		OkeHardParts[] parts = get_parts();
		for (int i = 0; i < choice.length; i++) {
			panel.add(new Label(parts[i].get_category()));
			choice[i] = new Choice();
			CHArrayList list = ValraRix.parts_list[i];
			for (int j = 0; j < list.size(); j++) {
				// Each item shows the text before the first comma of its part line. refresh()
				// selects by get_name(), so that text is what it must match.
				choice[i].add(CHutil.split((String) list.get(j), ',', 2)[0]);
			}
			choice[i].addItemListener(this);
			panel.add(choice[i]);
		}
		mainfield = make_field(panel, "MAIN BULLETTE", true);
		subfield = make_field(panel, "SUB BULLETTE", false);
		panel.add(new Label("WEIGHT"));
		weight = new Label();
		panel.add(weight);
		add(panel, "Center");
		Panel buttonpanel = new Panel();
		String[] cmds = {"LOAD", "SAVE", "OK"};
		for (int i = 0; i < cmds.length; i++) {
			// Only OK takes its label from the resources. The other commands show their command
			// string.
			Button button = new Button(cmds[i].equals("OK") ? ValraRix.resource.getString("buttonOK") : cmds[i]);
			button.setActionCommand(cmds[i]);
			button.addActionListener(this);
			buttonpanel.add(button);
		}
		add(buttonpanel, "South");
		addWindowListener(new OkeSoftDialogEvent());
		// Filled in before pack so the fields and the weight label are sized with their text.
		refresh();
		pack();
		setLocationRelativeTo(fr);
		setVisible(true);
	}

	private TextField make_field(Panel panel, String label, boolean main) {
		panel.add(new Label(label));
		TextField text = new TextField(5);
		// Enter in the field reaches action() with the name "MAINBULLETTE" or "SUBBULLETTE".
		text.addActionListener(new OkeHardPanelInputEvent(this, main ? "MAINBULLETTE" : "SUBBULLETTE"));
		text.addFocusListener(new OkeHardInputFieldEvent(this, main));
		panel.add(text);
		return text;
	}

	//ValraRix.parts_listと同じ並び
	OkeHardParts[] get_parts() {
		// The order must match parts_list: main weapon, sub weapon, cpu, engine, armor, fuel tank,
		// option.
		return new OkeHardParts[]{hardware.get_mainweapon(), hardware.get_subweapon(), hardware.get_cpu(),
			hardware.get_engine(), hardware.get_armor(), hardware.get_fueltank(), hardware.get_option()};
	}

	//現在のパーツ・弾数・重量を表示
	void refresh() {
		OkeHardParts[] parts = get_parts();
		for (int i = 0; i < choice.length; i++) {
			choice[i].select(parts[i].get_name());
		}
		mainfield.setText(Integer.toString(hardware.get_main_bullette()));
		subfield.setText(Integer.toString(hardware.get_sub_bullette()));
		// Shown as "total / engine limit", for example "120 / 150".
		weight.setText(hardware.get_total_weight() + " / " + hardware.get_engine().get_max_weight());
	}

	public void itemStateChanged(ItemEvent e) {
		for (int i = 0; i < choice.length; i++) {
			if (choice[i] == e.getSource()) {
				// The selected index is also the index of the line in the matching list, because
				// the items were added in list order. That line is loaded into the part object.
				get_parts()[i].load((String) ValraRix.parts_list[i].get(choice[i].getSelectedIndex()));
			}
		}
		refresh();
	}

	//数字でなければ今の弾数に戻す
	public void action(TextField field, String nm) {
		try {
			// Text that is not a number leaves the hardware as it was, and refresh() puts the
			// stored count back in the field.
			int n = Integer.parseInt(field.getText());
			if (nm.equals("MAINBULLETTE")) hardware.set_main_bullette(n);
			else hardware.set_sub_bullette(n);
		} catch (NumberFormatException e) {
		}
		refresh();
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("OK")) {
			dispose();
			return;
		}
		// LOAD and SAVE share this path. The command picks the dialog mode and the hardware
		// method.
		FileDialog fd = new FileDialog(this, cmd + " HARDWARE", cmd.equals("LOAD") ? FileDialog.LOAD : FileDialog.SAVE);
		fd.setFilenameFilter(new OkeHardFilter(true));
		fd.setVisible(true);
		// A null file name means the file dialog was cancelled.
		if (fd.getFile() == null) return;
		if (cmd.equals("LOAD")) hardware.load(fd.getDirectory() + fd.getFile());
		else hardware.save(fd.getDirectory() + fd.getFile());
		refresh();
	}
}
