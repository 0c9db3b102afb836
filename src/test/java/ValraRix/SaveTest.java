/*
 * Saves a dungeon after moving to the second floor, loads it back, and compares the floors, the
 * okes and the player's programs field by field. It then checks that a floor record with bad or
 * missing numbers is rebuilt as a fresh floor.
 */
package ValraRix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

class SaveTest {
	@Test
	void a_saved_run_continues_with_the_same_floors_and_okes() {
		TestStart.main();
		// Program 1 holds a CHANGE chip at (0,0) and a SEARCHS chip at (3,4) with red arrow 2.
		// Both chips are checked again after loading.
		OkeSoftData s1 = TestStart.program("0:0:2:0:CHANGE:", "3:4:1:2:SEARCHS:0,90,20,DOWN STAIRS");
		OkeDungeon d = new OkeDungeon(new OkeHardData(), s1, TestStart.program("0:0:2:0:NOP:"));
		d.player.add_backpack("M", "Laser,L,20,90,40,1,14,8", 2);
		d.player.set_bullette(0, 33);
		d.player.dec_hp(100, d.player, Oke.DAMAGE_HEAT);
		// After one next_floor only floors 0 and 1 exist. The reload is therefore expected on
		// floor 1, with floors[2] still null.
		d.next_floor();
		assertTrue(d.save());
		OkeDungeon e = OkeDungeon.load();
		assertNotNull(e);
		assertEquals(1, e.current_floor);
		assertNull(e.floors[2]);
		for (int n = 0; n < 2; n++) {
			DungeonFloor a = d.floors[n], b = e.floors[n];
			assertEquals(a.get_up_stairsx(), b.get_up_stairsx());
			assertEquals(a.get_down_stairsy(), b.get_down_stairsy());
			assertEquals(a.wall_list, b.wall_list);
			assertEquals(a.item_list, b.item_list);
			for (int x = 0; x < DungeonFloor.FLOOR_X; x++) {
				for (int y = 0; y < DungeonFloor.FLOOR_Y; y++) {
					assertEquals(a.tile[x][y].get_id(), b.tile[x][y].get_id());
					assertEquals(a.tile[x][y].get_item(), b.tile[x][y].get_item());
				}
			}
		}
		assertEquals(d.okes.size(), e.okes.size());
		for (int i = 0; i < d.okes.size(); i++) {
			Oke p = (Oke) d.okes.get(i), q = (Oke) e.okes.get(i);
			assertEquals(p.get_x() + "," + p.get_y() + "," + p.get_floor() + "," + p.get_direction() + "," + p.get_iff(),
				q.get_x() + "," + q.get_y() + "," + q.get_floor() + "," + q.get_direction() + "," + q.get_iff());
			assertEquals(p.get_hp() + "," + p.get_fuel() + "," + p.get_bullette(0) + "," + p.get_bullette(1),
				q.get_hp() + "," + q.get_fuel() + "," + q.get_bullette(0) + "," + q.get_bullette(1));
			assertEquals(p.backpack, q.backpack);
			assertEquals(p.get_hardware().get_engine().save(), q.get_hardware().get_engine().save());
		}
		// The loaded player is also the oke that the view follows.
		assertSame(e.player, e.viewoke);
		assertEquals("SEARCHS", e.player.software1.get(3, 4).get_id());
		assertEquals("0,90,20,DOWN STAIRS", e.player.software1.get(3, 4).get_param());
		assertEquals(2, e.player.software1.get(3, 4).get_red_arrow());
		//読み込んだOKEのCHANGEはプログラム2へ切り替える
		e.player.exec(e);
		assertEquals(2, e.player.get_current_software());
		assertSame(e.player.software2, e.player.get_software());
		// Deleting the save file is expected to make load return null.
		assertTrue(new File(OkeDungeon.SAVEFILE).delete());
		assertNull(OkeDungeon.load());
	}

	@Test
	void a_broken_floor_record_is_made_afresh() {
		TestStart.main();
		// "5,x" cannot be read as a number, so the floor is expected to be generated anew. Its
		// down stairs are placed, its corners (0,0) and (49,25) are walls, and an up-stairs tile
		// sits at the up-stairs point.
		DungeonFloor df = new DungeonFloor(new BufferedReader(new StringReader("3,4\n5,x\n")), 2);
		assertTrue(df.get_down_stairsx() > 0);
		assertTrue(df.iswall(0, 0) && df.iswall(49, 25));
		assertEquals(FloorTile.UPSTAIRS, df.tile[df.get_up_stairsx()][df.get_up_stairsy()].get_id());
		//途中で終わったファイル
		df = new DungeonFloor(new BufferedReader(new StringReader("3,4\n5,6\n0,0\n")), 1);
		assertTrue(df.get_down_stairsx() > 0 && df.iswall(0, 0));
	}
}
