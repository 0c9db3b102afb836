/*
 * Panel of three labeled integer fields (direction, range and distance) that the search-chip
 * dialogs use to edit a scan area. Setters write both the cached int and the field text. The
 * cached ints are refreshed from the text only by update_component, which runs on Enter in a field
 * or when called through the update interface. Getters return the cached ints, so text typed but
 * never updated is not seen.
 */
package ValraRix;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class OkeSoftRangeEditPane extends Panel implements ActionListener, FocusListener, OkeSoftUpdateInputField {
	/**
	 * Cached values, each set to 0 by update_component when its field does not hold an integer.
	 */
	int direction;
	int range;
	int distance;
	private static final long serialVersionUID = 23;

	OkeSoftRangeEditPane() {
		GridBagLayout layout =  new GridBagLayout();
		GridBagConstraints gbc =  new GridBagConstraints();
		setLayout(layout);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;

		makelabel(ValraRix.resource.getString("direction"), layout, gbc);
		// REMAINDER ends the row after each field, so every label/field pair gets its own row.
		// Gridwidth is reset to 1 for the next label.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		maketextfield("DIRECTION", layout, gbc);
		gbc.gridwidth = 1;

		makelabel(ValraRix.resource.getString("range"), layout, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		maketextfield("RANGE", layout, gbc);
		gbc.gridwidth = 1;

		makelabel(ValraRix.resource.getString("distance"), layout, gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		maketextfield("DISTANCE", layout, gbc);
	}

	private void makelabel(String text, GridBagLayout layout, GridBagConstraints gbc) {
		Label label = new Label(text);
		layout.setConstraints(label, gbc);
		add(label);
	}

	private void maketextfield(String name, GridBagLayout layout, GridBagConstraints gbc) {
		TextField text = new TextField(5);
		text.setName(name);
		// This panel listens to every field, for Enter and for focus.
		text.addActionListener(this);
		text.addFocusListener(this);
		layout.setConstraints(text, gbc);
		add(text);
	}

	public void update_component() {
		TextField text;
		// Labels and fields alternate as they were added, so the fields sit at indexes 1, 3 and 5.
		// Reordering the constructor breaks these casts.
		text = (TextField)getComponent(1);
		try {
			direction = Integer.parseInt(text.getText());
		} catch (NumberFormatException e) {
			// Empty or non-numeric text, such as "" or "x", becomes 0 rather than keeping the old
			// value.
			direction = 0;
		}
		text = (TextField)getComponent(3);
		try {
			range = Integer.parseInt(text.getText());
		} catch (NumberFormatException e) {
			range = 0;
		}
		text = (TextField)getComponent(5);
		try {
			distance = Integer.parseInt(text.getText());
		} catch (NumberFormatException e) {
			distance = 0;
		}
	}

	public void actionPerformed(ActionEvent e) {
		update_component();
	}

	public void focusGained(FocusEvent e) {
		TextField text = (TextField)e.getComponent();
		// Selecting the whole text on focus lets a newly typed number replace the old one.
		text.selectAll();
	}

	public void focusLost(FocusEvent e) {
	}

	public void set_direction(int value) {
		direction = value;
		TextField text = (TextField)getComponent(1);
		text.setText(Integer.toString(direction));
	}

	public int get_direction() {
		return direction;
	}

	public void set_range(int value) {
		range = value;
		TextField text = (TextField)getComponent(3);
		text.setText(Integer.toString(range));
	}

	public int get_range() {
		return range;
	}

	public void set_distance(int value) {
		distance = value;
		TextField text = (TextField)getComponent(5);
		text.setText(Integer.toString(distance));
	}

	public int get_distance() {
		return distance;
	}
}
