/*
 * Checks what startup loads (strings, parts lists, default hardware and images) and the CHutil
 * helpers: field splitting with an optional limit, index lookup, and integer trigonometry in
 * degrees.
 */
package ValraRix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void start_loads_strings_parts_and_images() {
		ValraRix main = TestStart.main();
		assertSame(main, ValraRix.getFrame());
		assertEquals("OK", ValraRix.resource.getString("buttonOK"));
		assertEquals("Search stairs", ValraRix.resource.getString("chipTitleSEARCH_STAIRS"));
		for (CHArrayList list : ValraRix.parts_list) assertTrue(list.size() >= 2);
		//既定のパーツは各リストの先頭
		OkeHardData h = main.hardware;
		assertEquals("Assault rifle", h.get_mainweapon().get_name());
		assertEquals(OkeHardWeapon.MISSILE, h.get_subweapon().get_type());
		assertTrue(ValraRix.isdefaultparts("E", h.get_engine().save()));
		assertFalse(ValraRix.isdefaultparts("E", (String) ValraRix.engine_list.get(1)));
		// generate_parts returns "type:line:count". The type letter picks the list, which must
		// contain the line, and the count is expected to be "1".
		String[] f = CHutil.split(ValraRix.generate_parts(), ':', 3);
		assertTrue(ValraRix.parts_list[ValraRix.PARTS_TYPE.indexOf(f[0])].contains(f[1]));
		assertEquals("1", f[2]);
		assertEquals(16, FloorTile.parts.getWidth(null));
		assertEquals(16, OkeBullette.rocket.getWidth(null));
		assertEquals(32, OkeSoftPanel.blank_chip.getWidth(null));
		assertEquals(37, OkeSoftChipPanel.chipimage.size());
		assertEquals(32, ((java.awt.Image) OkeSoftChipPanel.chipimage.get(36)).getWidth(null));
	}

	@Test
	void split_keeps_empty_and_trailing_fields() {
		assertArrayEquals(new String[]{"+", "1", ""}, CHutil.split("+:1:", ':'));
		assertArrayEquals(new String[]{"a", "", "b"}, CHutil.split("a,,b", ','));
		assertArrayEquals(new String[]{""}, CHutil.split("", ','));
		// With a limit of 3, the last field keeps the rest of the text, colons included. A string
		// with fewer fields than the limit comes back as it is.
		assertArrayEquals(new String[]{"M", "2", "Laser,L:x"}, CHutil.split("M:2:Laser,L:x", ':', 3));
		assertArrayEquals(new String[]{"a", "b"}, CHutil.split("a:b", ':', 3));
		assertEquals(-1, CHutil.findIndex(new String[]{"UP STAIRS"}, null));
		assertEquals(1, CHutil.findIndex(new String[]{"a", "b", "b"}, "b"));
	}

	@Test
	void bearings_run_clockwise_from_north() {
		// Bearings run clockwise from north with the first argument as x, so (1,0) is 90 and (3,3)
		// is 45. sin and cos return the value times 10000, so cos(45) is 7071.
		assertEquals(0, CHutil.atan2(0, 1));
		assertEquals(90, CHutil.atan2(1, 0));
		assertEquals(180, CHutil.atan2(0, -1));
		assertEquals(270, CHutil.atan2(-1, 0));
		assertEquals(45, CHutil.atan2(3, 3));
		assertEquals(10000, CHutil.sin(90));
		assertEquals(-10000, CHutil.sin(-90));
		assertEquals(10000, CHutil.sin(450));
		assertEquals(-10000, CHutil.cos(180));
		assertEquals(7071, CHutil.cos(45));
		// calc_deg_delta gives the smaller angle between two bearings after wrapping: 405 becomes
		// 45, and 45 against 315 is 90.
		assertEquals(20, CHutil.calc_deg_delta(350, 10));
		assertEquals(20, CHutil.calc_deg_delta(10, -10));
		assertEquals(180, CHutil.calc_deg_delta(0, 180));
		assertEquals(90, CHutil.calc_deg_delta(405, 315));
	}
}
