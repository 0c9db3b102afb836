/*
 * Opens the program editor from the main window, places chips with the mouse and by code, confirms
 * with OK, and checks which OkeSoftData the main window then holds. It also round-trips a chip
 * file, reopens chip editors, and runs arrow checks, the stair search, and the counter and
 * condition chips.
 */
package ValraRix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoftTest {
	//メインウィンドウから開いたエディタのパネル
	static OkeSoftPanel open(ValraRix main, int n) throws InterruptedException {
		// While the editor dialog is open the main window is expected to be disabled; pressing OK
		// re-enables it.
		main.open_software(n);
		Dialog dialog = (Dialog) TestStart.showing("PROGRAM " + n);
		assertFalse(main.isEnabled());
		for (Component c : dialog.getComponents()) {
			if (c instanceof OkeSoftPanel) return (OkeSoftPanel) c;
		}
		throw new AssertionError("no panel");
	}

	static void ok(OkeSoftPanel panel) {
		press(panel.getParent(), ValraRix.resource.getString("buttonOK"));
	}

	@Test
	void programs_are_edited_from_the_main_window_and_kept_in_chip_files(@TempDir Path dir) throws Exception {
		ValraRix main = TestStart.main();
		OkeSoftPanel panel = open(main, 1);
		OkeSoftChipPanel table = panel.chippanel;
		// A press at (39, 141) on the chip table is expected to pick up MFIRE and to give the
		// panel a cursor image.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 34 + 5, 34 * 4 + 5, 1, false));
		assertEquals("MFIRE", OkeSoftChipPanel.getLastActiveChip());
		assertNotNull(panel.get_mouse_image());
		OkeSoftData made = TestStart.program("0:0:2:3:SEARCHE:0,60,15", "0:1:2:0:TRIGHT:1", "1:0:3:0:SFIRE:0,90,20,3");
		// Every cell is copied, nulls included, so the editor's program ends up matching made
		// exactly.
		for (int x = 0; x < 7; x++) {
			for (int y = 0; y < 7; y++) panel.get_software().set(x, y, made.get(x, y));
		}
		ok(panel);
		assertTrue(main.isEnabled());
		// After OK the main window is expected to hold the panel's own object as program 1, not a
		// copy of it.
		assertSame(panel.get_software(), main.software1);
		OkeSoftPanel panel2 = open(main, 2);
		ok(panel2);
		assertSame(panel2.get_software(), main.software2);
		assertNotSame(main.software1, main.software2);
		assertNull(main.software2.get(0, 0));

		String f = dir.resolve("hunt.chip").toString();
		main.software1.save(f);
		OkeSoftData back = new OkeSoftData();
		assertTrue(back.load(f));
		assertEquals(f, back.get_filename());
		for (int x = 0; x < 7; x++) {
			for (int y = 0; y < 7; y++) {
				OkeSoftChip a = made.get(x, y), b = back.get(x, y);
				if (a == null) {
					// Empty cells are written out and come back as chip objects marked as null
					// chips, not as null.
					assertTrue(b.nullchip());
					continue;
				}
				assertEquals(a.get_id() + "|" + a.get_param() + "|" + a.get_green_arrow() + "|" + a.get_red_arrow() + "|" + a.is_condchip(),
					b.get_id() + "|" + b.get_param() + "|" + b.get_green_arrow() + "|" + b.get_red_arrow() + "|" + b.is_condchip());
			}
		}
		//途中で終わったチップは空になる
		OkeSoftChip cut = new OkeSoftChip();
		cut.set_id("FORWARD");
		cut.load(new BufferedReader(new StringReader("3,0\n")));
		assertTrue(cut.nullchip());
		//燃料チップは条件チップ
		cut.set_id("FUEL");
		assertTrue(cut.is_condchip());
	}

	/**
	 * Walks the component tree depth-first and fires the first action listener of every button
	 * with that label, not only the first one found.
	 */
	static void press(Container c, String label) {
		for (Component b : c.getComponents()) {
			if (b instanceof Button && ((Button) b).getLabel().equals(label)) ((Button) b).getActionListeners()[0].actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
			else if (b instanceof Container) press((Container) b, label);
		}
	}

	@Test
	void chip_editors_keep_a_counter_name_as_the_amount() throws Exception {
		TestStart.main();
		String[][] chips = {{"REMAIN", "SUB WEAPON,<=,C", "chipTitleREMAIN_BULLETTE"}, {"FUEL", "<=,D", "chipTitleREMAIN_FUEL"},
			{"HP", "==,A", "chipTitleREMAIN_HP"}, {"HEAT", ">=,F", "chipTitleCURRENT_HEAT"}, {"COUNTER", "B,+,E", "chipTitleCOUNTER"}};
		for (String[] chip : chips) {
			OkeSoftData d = TestStart.program("0:0:2:3:" + chip[0] + ":" + chip[1]);
			// edit runs on its own thread so the test can find the chip's dialog by title and
			// press OK. The parameter must come back unchanged, including counter letters such as
			// C or E.
			Thread t = new Thread(() -> d.get(0, 0).edit(0, 0, d));
			t.start();
			press(TestStart.showing(ValraRix.resource.getString(chip[2])), "OK");
			t.join(5000);
			assertEquals(chip[1], d.get(0, 0).get_param());
		}
	}

	@Test
	void arrows_may_not_point_back_or_off_the_grid_at_the_start() {
		OkeSoftData d = TestStart.program("1:0:4:0:NOP:", "0:1:0:1:NOP:", "2:2:5:0:NOP:");
		assertFalse(d.check_arrow(0, 0, 3));
		assertFalse(d.check_arrow(0, 0, 2));
		assertTrue(d.check_arrow(0, 0, 6));
		assertFalse(d.check_arrow(0, 0, 1));
		assertTrue(d.check_arrow(2, 0, 1));
		assertFalse(d.check_arrow(3, 1, 8));
		assertTrue(d.check_arrow(3, 1, 4));
		// x = 7 lies past the last column of the 7-wide grid, so this arrow is refused.
		assertFalse(d.check_arrow(7, 0, 3));
	}

	@Test
	void a_new_searchs_chip_looks_for_up_stairs() {
		OkeSoftChip c = new OkeSoftChip();
		c.set_id("SEARCHS");
		assertEquals("0,90,20,UP STAIRS", c.get_param());
		OkeDungeon d = DungeonTest.dungeon(DungeonTest.IDLE);
		d.floors[0].upstairs = new FloorPoint(10, 7);
		d.floors[0].downstairs = new FloorPoint(40, 40);
		// With these stair positions, exec returns true for the default up-stairs parameter and
		// false for DOWN STAIRS.
		assertTrue(c.exec(d, d.player));
		c.set_param("0,90,20,DOWN STAIRS");
		assertFalse(c.exec(d, d.player));
	}

	static boolean run(Oke p, String id, String param) {
		OkeSoftChip c = new OkeSoftChip();
		c.set_id(id);
		c.set_param(param);
		// exec gets a null dungeon; the counter and COND chips below are expected to run without
		// one.
		return c.exec(null, p);
	}

	@Test
	void counter_chips_change_counters_and_cond_chips_compare_them() {
		TestStart.main();
		Oke p = new Oke(Oke.IFF_FRIEND, 100, new OkeHardData(), null, null);
		assertFalse(run(p, "COUNTER", "B,=,7"));
		run(p, "COUNTER", "B,-,1");
		assertEquals(6, p.get_counter("B"));
		run(p, "COUNTER", "B,+,1");
		assertEquals(7, p.get_counter("B"));
		run(p, "COUNTER", "A,=,3");
		run(p, "COUNTER", "B,-,A");
		assertEquals(4, p.get_counter("B"));
		// Division is integer: 4 / 3 leaves B at 1, then 1 * 3 = 3, and 3 % 2 = 1.
		run(p, "COUNTER", "B,/,3");
		assertEquals(1, p.get_counter("B"));
		run(p, "COUNTER", "B,*,A");
		assertEquals(3, p.get_counter("B"));
		run(p, "COUNTER", "B,%,2");
		assertEquals(1, p.get_counter("B"));
		// An unknown operator, a non-numeric amount, division by zero and modulo by counter F are
		// each expected to leave B at 1.
		run(p, "COUNTER", "B,?,9");
		run(p, "COUNTER", "B,+,x");
		run(p, "COUNTER", "B,/,0");
		run(p, "COUNTER", "B,%,F");
		assertEquals(1, p.get_counter("B"));
		assertTrue(run(p, "COND", "B,==,1"));
		assertFalse(run(p, "COND", "B,>=,A"));
		assertTrue(run(p, "COND", "B,<=,A"));
		assertTrue(run(p, "COND", "A,!=,B"));
		assertFalse(run(p, "COND", "B,<,9"));
	}
}
