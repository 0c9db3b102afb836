/*
 * Starts the program: it loads the strings and parts table, then opens the main window. The window
 * shows part and chip images and sends its six buttons to the program editors, the hardware
 * editor, a new run or a saved run. It holds the player's design: one hardware and two programs.
 * open_software records which program is being edited so set_software can store the result back in
 * that slot. The static resource, parts lists and mainwindow are read by the other classes, so
 * load_data and the constructor must run before any of them is used.
 */
package ValraRix;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ResourceBundle;

/**
 * Main window: holds the player's OKE design (one hardware, programs 1 and 2) and opens the
 * editors and the dungeon.
 */
public class ValraRix extends Frame implements ActionListener {
	/**
	 * Filled in by load_data. Button labels and messages everywhere come from this bundle.
	 */
	static ResourceBundle resource;
	static Point chiptablepos = new Point(460, 0);
	/**
	 * Where the program editor dialog is placed.
	 */
	static Point softtablepos = new Point(0, 0);
	//パーツリスト(先頭がデフォルトパーツ)
	static CHArrayList main_weapon_list = new CHArrayList();
	static CHArrayList sub_weapon_list = new CHArrayList();
	static CHArrayList cpu_list = new CHArrayList();
	static CHArrayList engine_list = new CHArrayList();
	static CHArrayList armor_list = new CHArrayList();
	static CHArrayList fueltank_list = new CHArrayList();
	static CHArrayList option_list = new CHArrayList();
	//バックパックの文字と同じ並び
	static final String PARTS_TYPE = "MSCEAFO";
	static final CHArrayList[] parts_list = {main_weapon_list, sub_weapon_list, cpu_list, engine_list, armor_list, fueltank_list, option_list};
	/**
	 * 10 means the status window is refreshed once a second (see OkeDungeon.action).
	 */
	static int update_timer = 10;	//1/10秒単位
	/**
	 * Set by the constructor, so getFrame returns null until the window exists.
	 */
	static ValraRix mainwindow;
	private static final long serialVersionUID = 1L;

	OkeHardData hardware;
	OkeSoftData software1 = new OkeSoftData();
	OkeSoftData software2 = new OkeSoftData();
	int softslot;	//編集中のプログラム番号

	public static void main(String[] args) {
		// The data must be loaded before the constructor reads button labels from resource.
		load_data();
		new ValraRix().setVisible(true);
	}

	//文字列とパーツリストの読み込み
	static void load_data() {
		resource = ResourceBundle.getBundle("ValraRix.ValraRix");
		for (int i = 0; i < parts_list.length; i++) {
			// The lists are cleared first so a second call does not add the parts twice.
			parts_list[i].clear();
		}
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(ValraRix.class.getResourceAsStream("parts.txt"), "UTF-8"));
			String wk;
			while ((wk = r.readLine()) != null) {
				if (wk.length() == 0 || wk.startsWith("#")) continue;
				// A line is a type letter, a colon and a part description. Splitting into at most
				// two fields keeps any further colons in the description. Blank lines and lines
				// starting with # are skipped.
				String[] field = CHutil.split(wk, ':', 2);
				parts_list[PARTS_TYPE.indexOf(field[0])].add(field[1]);
			}
			r.close();
		} catch (IOException e) {
			System.out.println("fail load parts");
		}
	}

	ValraRix() {
		super("ValraRix");
		mainwindow = this;
		// Each init registers its images with the tracker. The wait blocks until the images under
		// ID 0 are loaded, so paint has them to draw.
		MediaTracker tracker = new MediaTracker(this);
		FloorTile.init(this, tracker);
		OkeBullette.init(this, tracker);
		OkeSoftPanel.init(this, tracker);
		OkeSoftChipPanel.init(this, tracker);
		try {
			tracker.waitForID(0);
		} catch (InterruptedException e) {
			System.out.println(e.toString());
		}
		hardware = new OkeHardData();
		Panel buttonpanel = new Panel(new GridLayout(2, 3));
		String[] cmds = {"SOFT1", "SOFT2", "HARD", "NEW", "CONTINUE", "EXIT"};
		for (int i = 0; i < cmds.length; i++) {
			// The label key is "button" followed by the command, for example "buttonSOFT1".
			Button button = new Button(resource.getString("button" + cmds[i]));
			button.setActionCommand(cmds[i]);
			button.addActionListener(this);
			buttonpanel.add(button);
		}
		add(buttonpanel, "South");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		setSize(440, 240);
	}

	//パーツとチップの画像一覧
	public void paint(Graphics g) {
		Insets in = getInsets();
		g.translate(in.left + 4, in.top + 4);
		int cx = getWidth() - in.left - in.right - 40;	//最後の画像の幅も引く
		FloorTile.startup_image(g, 0, 0, cx, this);
		OkeSoftChipPanel.startup_image(g, 0, 24, cx, this);
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("SOFT1")) {
			open_software(1);
		} else if (cmd.equals("SOFT2")) {
			open_software(2);
		} else if (cmd.equals("HARD")) {
			new OkeHardPanel(this, hardware);
		} else if (cmd.equals("NEW")) {
			// A new run copies in the current hardware and both programs. CONTINUE reads the saved
			// run instead.
			new OkeDungeon(hardware, software1, software2).open();
		} else if (cmd.equals("CONTINUE")) {
			OkeDungeon dungeon = OkeDungeon.load();
			if (dungeon != null) {
				dungeon.open();
			} else {
				CHutil.MessageBox(resource.getString("noSaveData"), resource.getString("noSaveDataTitle"), null, false);
			}
		} else if (cmd.equals("EXIT")) {
			System.exit(0);
		}
	}

	//プログラム編集画面を開く
	void open_software(int n) {
		softslot = n;
		// The dialog is not modal, and the main frame is disabled while it is open.
		Dialog dialog = new Dialog(this, "PROGRAM " + n, false);
		dialog.add(new OkeSoftPanel(this, this, dialog, (n == 1) ? software1 : software2), "Center");
		dialog.pack();
		dialog.setLocation(softtablepos);
		setEnabled(false);
		dialog.setVisible(true);
	}

	//編集結果を開いたスロットに戻す
	public void set_software(OkeSoftData s) {
		// Any slot other than 1 writes program 2.
		if (softslot == 1) software1 = s;
		else software2 = s;
	}

	public static Frame getFrame() {
		return mainwindow;
	}

	public static int dice100() {
		// A whole number from 0 to 99.
		return (int) (Math.random() * 100.0);
	}

	/**
	 * A random part as "T:line:1", T the backpack letter of its list.
	 */
	public static String generate_parts() {
		// Picks a list at random, then a line of it at random. The result has the form
		// "T:description:1".
		int n = (int) (Math.random() * parts_list.length);
		CHArrayList list = parts_list[n];
		return PARTS_TYPE.charAt(n) + ":" + list.get((int) (Math.random() * list.size())) + ":1";
	}

	public static boolean isdefaultparts(String t, String s) {
		int n = PARTS_TYPE.indexOf(t);
		// A part is the default one when it equals the first line of its list. An unknown letter
		// gives false.
		return n != -1 && parts_list[n].get(0).equals(s);
	}

	public static int get_update_timer() {
		return update_timer;
	}
}
