/*
 * Drives the hardware editor panel the way a user would, then checks that its choices reach the
 * OkeHardData it edits, that a saved hard file reloads to the same parts, and that each parts-list
 * line survives load and save unchanged. The helpers call the panel's own listeners directly:
 * choose selects an item and fires itemStateChanged, and enter sets the text and fires the field's
 * first action listener.
 */
package ValraRix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HardTest {
	static void choose(OkeHardPanel panel, int row, int n) {
		panel.choice[row].select(n);
		panel.itemStateChanged(new ItemEvent(panel.choice[row], ItemEvent.ITEM_STATE_CHANGED, panel.choice[row].getItem(n), ItemEvent.SELECTED));
	}

	static void enter(TextField field, String text) {
		field.setText(text);
		field.getActionListeners()[0].actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, text));
	}

	/**
	 * Joins the saved form of every part and both ammunition counts with "|". Two hardware sets
	 * compare equal only if all of these match.
	 */
	static String parts(OkeHardData h) {
		return h.get_mainweapon().save() + "|" + h.get_main_bullette() + "|" + h.get_subweapon().save() + "|" + h.get_sub_bullette()
			+ "|" + h.get_cpu().save() + "|" + h.get_engine().save() + "|" + h.get_armor().save() + "|" + h.get_fueltank().save() + "|" + h.get_option().save();
	}

	@Test
	void the_editor_changes_parts_and_hard_files_keep_them(@TempDir Path dir) throws Exception {
		ValraRix main = TestStart.main();
		OkeHardData h = new OkeHardData();
		Thread t = new Thread(() -> new OkeHardPanel(main, h));
		t.start();
		OkeHardPanel panel = (OkeHardPanel) TestStart.showing("HARDWARE");
		assertEquals("Assault rifle", panel.choice[0].getSelectedItem());
		choose(panel, 0, 1);
		// Row 3, item 2 gives an engine with a max weight of 900. That number is later the divisor
		// in both the weight label and the speed.
		choose(panel, 3, 2);
		assertEquals("Laser", h.get_mainweapon().get_name());
		assertEquals(900, h.get_engine().get_max_weight());
		enter(panel.mainfield, "30");
		assertEquals(30, h.get_main_bullette());
		// Text that is not a number is expected to leave the sub ammunition at 8 and to rewrite
		// the field to "8".
		enter(panel.subfield, "many");
		assertEquals(8, h.get_sub_bullette());
		assertEquals("8", panel.subfield.getText());
		assertEquals(h.get_total_weight() + " / 900", panel.weight.getText());
		panel.dispose();
		t.join(5000);

		String f = dir.resolve("laser.hard").toString();
		h.save(f);
		OkeHardData g = new OkeHardData();
		g.load(f);
		assertEquals(parts(h), parts(g));
		Oke oke = new Oke(Oke.IFF_FRIEND, 500, g, null, null);
		// Speed is expected to be the total weight in tenths of the 900 maximum, truncated, plus
		// one: a total of 450 gives (int) 5.0 + 1 = 6.
		assertEquals((int) (10.0 * g.get_total_weight() / 900) + 1, oke.get_speed());
		assertEquals(g.get_fueltank().get_fuel(), oke.get_fuel());
	}

	@Test
	void every_part_line_reads_back_as_written_with_its_letters() {
		TestStart.main();
		OkeHardData h = new OkeHardData();
		OkeHardParts[] parts = {h.get_mainweapon(), h.get_subweapon(), h.get_cpu(), h.get_engine(), h.get_armor(), h.get_fueltank(), h.get_option()};
		for (int i = 0; i < parts.length; i++) {
			for (Object line : ValraRix.parts_list[i]) {
				parts[i].load((String) line);
				assertEquals(line, parts[i].save());
			}
		}
		int[] types = {OkeHardWeapon.ASSALUT, OkeHardWeapon.LASER, OkeHardWeapon.SHOTGUN, OkeHardWeapon.MISSILE, OkeHardWeapon.ROCKET, OkeHardWeapon.NONE};
		String[] letters = {"A", "L", "S", "M", "R", "Q"};
		for (int i = 0; i < letters.length; i++) {
			// The second field is the type letter; "Q" is expected to read as NONE, and NONE saves
			// back as "-".
			h.get_mainweapon().load("W," + letters[i] + ",1,2,3,4,5,6");
			assertEquals(types[i], h.get_mainweapon().get_type());
		}
		assertEquals("W,-,1,2,3,4,5,6", h.get_mainweapon().save());
		int[] options = {OkeHardOption.COOLER, OkeHardOption.JAMMER, OkeHardOption.REPAIR, OkeHardOption.DESTRUCT, OkeHardOption.NONE};
		String[] oletters = {"C", "J", "R", "D", "Q"};
		for (int i = 0; i < oletters.length; i++) {
			h.get_option().load("O," + oletters[i] + ",7,8");
			assertEquals(options[i], h.get_option().get_type());
		}
		assertEquals("O,-,7,8", h.get_option().save());
		// The filter is expected to accept an upper-case .HARD name but to reject ".hard", which
		// has nothing before the dot, and a .chip name.
		assertTrue(new OkeHardFilter(true).accept(new File("a.HARD")));
		assertFalse(new OkeHardFilter(true).accept(new File(".hard")));
		assertFalse(new OkeHardFilter(true).accept(new File("a.chip")));
		assertFalse(new OkeHardFilter(false).accept(new File(".")));
	}
}
