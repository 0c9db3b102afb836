/*
 * Splits strings at a separator character, converts degree angles to sine and cosine in fixed
 * point (10000 means 1.0), computes compass bearings and the gap between two bearings, and shows
 * modal AWT message and input boxes. MessageBox and InputBox both build their dialog in show_box.
 * show_box blocks until the dialog is disposed and reports the choice through a one-element array
 * that the button listener fills in.
 */
package ValraRix;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Static helpers: field splitting, fixed-point trigonometry (1.0 = 10000) and message boxes.
 */
public class CHutil {
	//全フィールドに分割(空フィールドも残す)
	public static String[] split(String s, char c) {
		// Integer.MAX_VALUE as the limit means every separator splits.
		return split(s, c, Integer.MAX_VALUE);
	}

	//最大n個に分割(最後のフィールドは残り全部)
	public static String[] split(String s, char c, int n) {
		ArrayList<String> list = new ArrayList<String>();
		int start = 0;
		int i;
		// Stops after n-1 fields so the rest of the string, separators included, becomes the last
		// field. For example, split("a,b,c", ',', 2) gives "a" and "b,c", and split("a,,b", ',')
		// gives "a", "" and "b". With n of 1 or less the loop never runs and the whole string is
		// one field.
		while (list.size() < n - 1 && (i = s.indexOf(c, start)) != -1) {
			list.add(s.substring(start, i));
			start = i + 1;
		}
		list.add(s.substring(start));
		return list.toArray(new String[list.size()]);
	}

	//角度は北0度・時計回り
	public static long sin(int deg) {
		// For example, sin(90) is 10000, sin(30) is 5000 and sin(180) rounds to 0, so callers
		// multiply and then divide by 10000.
		return Math.round(Math.sin(Math.toRadians(deg)) * 10000.0);
	}

	public static long cos(int deg) {
		return Math.round(Math.cos(Math.toRadians(deg)) * 10000.0);
	}

	//dx東・dy北の方位(0〜359)
	public static int atan2(int dx, int dy) {
		// Passing dx as the first argument of Math.atan2 measures the angle from north, clockwise.
		// For example, (1,0) gives 90, (0,-1) gives 180 and (-1,0) gives -90.
		int n = (int) Math.round(Math.toDegrees(Math.atan2(dx, dy)));
		// Adding 360 folds the negative results of atan2 into 0..359, so -90 becomes 270.
		return (n + 360) % 360;
	}

	//二つの方位の差(0〜180)
	public static int calc_deg_delta(int a, int b) {
		// The % 360 handles inputs that are more than a full turn apart. A result over 180 is
		// measured the other way round, so 350 and 10 give 20, not 340.
		int n = Math.abs(a - b) % 360;
		return (n > 180) ? 360 - n : n;
	}

	/**
	 * Returns the index of the first equal entry, or -1 if there is none.
	 */
	public static int findIndex(String[] a, String s) {
		for (int i = 0; i < a.length; i++) {
			if (a[i].equals(s)) return i;
		}
		return -1;
	}

	/**
	 * Modal box with OK, or OK and Cancel when confirm; true for OK.
	 */
	public static boolean MessageBox(String msg, String title, Frame parent, boolean confirm) {
		return show_box(msg, title, parent, confirm, null) != null;
	}

	/**
	 * Modal box with one text field; the text on OK, null on Cancel.
	 */
	public static String InputBox(String prompt, String title, String initial, Frame parent) {
		return show_box(prompt, title, parent, true, new TextField(initial, 10));
	}

	//OKならフィールドの文字列(フィールドなしは"")を返す
	private static String show_box(String msg, String title, Frame parent, boolean confirm, final TextField field) {
		// With no parent, the dialog is owned by the main frame. It is modal, so setVisible below
		// does not return until the listener disposes it.
		final Dialog dialog = new Dialog((parent != null) ? parent : ValraRix.getFrame(), title, true);
		// A one-element array lets the anonymous listener write a result that this method can
		// still read. It stays null unless OK is chosen.
		final String[] result = new String[1];
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Enter in the text field counts as OK. Cancel only disposes the dialog, which
				// leaves the result null.
				if (e.getSource() == field || e.getActionCommand().equals("OK")) {
					result[0] = (field != null) ? field.getText() : "";
				}
				dialog.dispose();
			}
		};
		dialog.add(new Label(msg), BorderLayout.NORTH);
		if (field != null) {
			field.addActionListener(listener);
			dialog.add(field, BorderLayout.CENTER);
		}
		Panel buttonpanel = new Panel();
		Button button = new Button(ValraRix.resource.getString("buttonOK"));
		button.setActionCommand("OK");
		button.addActionListener(listener);
		buttonpanel.add(button);
		if (confirm) {
			button = new Button(ValraRix.resource.getString("buttonCANCEL"));
			button.setActionCommand("CANCEL");
			button.addActionListener(listener);
			buttonpanel.add(button);
		}
		dialog.add(buttonpanel, BorderLayout.SOUTH);
		dialog.addWindowListener(new OkeSoftDialogEvent());
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getOwner());
		dialog.setVisible(true);
		// Null means Cancel or a close without OK. MessageBox turns this into false.
		return result[0];
	}
}
