/*
 * Tests OkeDungeon by building a run, removing the enemies it generated and putting the player at
 * (10,10), facing north on B1F, then adding enemies by hand. The tests cover a timed run in which
 * a hunting program damages an enemy, and the sight arc and distance used by the searches. They
 * also cover wall, OKE and shot collisions, stairs, the removal of destroyed OKEs with kill
 * counting, and the hige on the bottom floor. Every test calls TestStart.main() first, either
 * directly or through dungeon().
 */
package ValraRix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DungeonTest {
	static final OkeSoftData HUNT = TestStart.program("0:0:2:3:SEARCHE:0,90,20", "0:1:2:0:TRIGHT:1",
		"1:0:3:0:STOP:-1", "2:0:3:0:MFIRE:0,90,20");
	static final OkeSoftData IDLE = TestStart.program("0:0:2:0:NOP:");

	//B1Fにプレイヤーだけを置いたダンジョン
	static OkeDungeon dungeon(OkeSoftData s1) {
		TestStart.main();
		OkeDungeon d = new OkeDungeon(new OkeHardData(), s1, new OkeSoftData());
		// The constructor's make_floor(0) already added enemies. Clearing the list leaves only the
		// player, so searches see only the OKEs placed by each test.
		d.okes.clear();
		d.okes.add(d.player);
		place(d.player, 10, 10, 0);
		return d;
	}

	static Oke enemy(OkeDungeon d, int x, int y) {
		// Enemies share the player's programs, as they do in make_floor.
		Oke p = new Oke(Oke.IFF_ENEMY, OkeDungeon.MAX_HP, new OkeHardData(), d.player.software1, d.player.software2);
		place(p, x, y, 0);
		d.okes.add(p);
		return p;
	}

	static void place(Oke p, int x, int y, int deg) {
		p.set_x(x);
		p.set_y(y);
		p.set_degree(deg);
	}

	@Test
	void run_finds_and_shoots_an_enemy() throws Exception {
		OkeDungeon d = dungeon(HUNT);
		DungeonFloor df = d.floors[0];
		// Every inner wall of B1F is blanked so nothing stands between the player and the target 6
		// cells to the east.
		for (int x = 1; x < DungeonFloor.FLOOR_X - 1; x++) {
			for (int y = 1; y < DungeonFloor.FLOOR_Y - 1; y++) {
				if (df.iswall(x, y)) df.tile[x][y].set_id(FloorTile.BLANK);
			}
		}
		Oke target = enemy(d, 16, 10);
		d.open();
		try {
			// Waits up to 300 × 100 ms = 30 s for the target's hp to drop.
			for (int i = 0; i < 300 && target.get_hp() == OkeDungeon.MAX_HP; i++) Thread.sleep(100);
			// Locking the dungeon keeps the timer thread's action() from changing the state during
			// the checks.
			synchronized (d) {
				assertTrue(target.get_hp() < OkeDungeon.MAX_HP);
				assertTrue(d.player.get_bullette(0) < 70);
				assertTrue(d.player.get_degree() >= 45);
				assertNotNull(d.player.get_trace()[0]);
			}
			d.status.update();
			assertTrue(d.status.hp.getText().startsWith("IFF:YOURS HP:"));
		} finally {
			// close(false) stops the timer, deletes the save and enables the main frame again,
			// which the last check confirms.
			d.close(false);
		}
		assertTrue(ValraRix.getFrame().isEnabled());
	}

	@Test
	void searches_see_an_arc_around_the_facing_within_the_distance() {
		OkeDungeon d = dungeon(IDLE);
		// near is 5 cells north and far is 8 cells north, both at bearing 0.
		Oke near = enemy(d, 10, 5);
		Oke far = enemy(d, 10, 2);
		// Both enemies are in sight, and the nearer one is returned.
		assertSame(near, d.search_oke(true, d.player, 0, 90, 20));
		assertNull(d.search_oke(true, d.player, 180, 90, 20));
		// The arc is centred at -30 with a half-width of 30, so bearing 0 sits exactly on its edge
		// (30 * 2 = 60). At -31 the gap is 31, and 62 > 60 puts it outside.
		assertSame(near, d.search_oke(true, d.player, -30, 60, 20));
		assertNull(d.search_oke(true, d.player, -31, 60, 20));
		// A distance of 4 does not reach near at 5 cells.
		assertNull(d.search_oke(true, d.player, 0, 90, 4));
		// With false the search looks for the player's own side, and nobody else is on it.
		assertNull(d.search_oke(false, d.player, 0, 90, 20));
		// Facing east, the enemies to the north are 90 degrees off. A direction of -90 turns the
		// arc back to the north.
		place(d.player, 10, 10, 90);
		assertNull(d.search_oke(true, d.player, 0, 90, 20));
		assertSame(near, d.search_oke(true, d.player, -90, 10, 20));
		//弧の端(45度)は範囲90に入り、範囲80には入らない
		place(near, 14, 6, 0);
		place(d.player, 10, 10, 0);
		assertSame(near, d.search_oke(true, d.player, 0, 90, 20));
		assertSame(far, d.search_oke(true, d.player, 0, 80, 20));
		//味方から見ると敵は味方ではない
		assertSame(d.player, d.search_oke(true, near, 0, 360, 20));
		assertSame(far, d.search_oke(false, near, 0, 360, 20));
		// Once near is dead, far has no living OKE on its side.
		near.dec_hp(100000, d.player, Oke.DAMAGE_ASSALUT);
		assertNull(d.search_oke(false, far, 0, 360, 20));

		DungeonFloor df = d.floors[0];
		// The up stairs are 2 cells north and the down stairs 2 cells east, inside distance 3.
		df.upstairs = new FloorPoint(10, 8);
		df.downstairs = new FloorPoint(12, 10);
		assertTrue(d.search_stairs(d.player, 0, 20, 3, true));
		assertFalse(d.search_stairs(d.player, 0, 20, 3, false));
		assertTrue(d.search_stairs(d.player, 90, 20, 3, false));
		df.item_list.clear();
		assertFalse(d.search_parts(d.player, 0, 360, 3));
		// From (10,10), the item at (9,12) lies at bearing 207. That is 27 from 180, and 54 ≤ 90,
		// so it is seen; from 0 the gap is 153, so it is not.
		df.tile[9][12].get_item().clear();
		df.additem(9, 12, "M", "Laser,L,20,90,40,1,14,8", 1);
		assertTrue(d.search_parts(d.player, 180, 90, 3));
		assertFalse(d.search_parts(d.player, 0, 90, 3));
	}

	@Test
	void walls_and_okes_collide() {
		OkeDungeon d = dungeon(IDLE);
		// Coordinates off the map and the border tile (0,5) both count as wall.
		assertTrue(d.collision_wall(-1, 5, 0));
		assertTrue(d.collision_wall(5, DungeonFloor.FLOOR_Y, 0));
		assertTrue(d.collision_wall(0, 5, 0));
		d.floors[0].tile[10][11].set_id(FloorTile.BLANK);
		assertFalse(d.collision_wall(10, 11, 0));
		d.floors[0].tile[10][11].set_id(FloorTile.WALL);
		assertTrue(d.collision_wall(10, 11, 0));
		// Looking south (direction 180) at distance 1 reaches the wall just set at (10,11).
		assertTrue(d.search_wall(d.player, 180, 10, 1));
		assertNull(d.collision_oke(d.player));
		assertSame(d.player, d.collision_oke(10, 10, 0));
		assertNull(d.collision_oke(10, 10, 1));
		Oke e = enemy(d, 10, 10);
		assertSame(e, d.collision_oke(d.player));
		e.dec_hp(100000, d.player, Oke.DAMAGE_ASSALUT);
		assertNull(d.collision_oke(d.player));
		// The shot is made at the player's cell. collision_bullette skips the shot passed to it
		// and ignores any shot with range 0.
		OkeBullette b = new OkeBullette(d.player, d.player.get_hardware().get_mainweapon(), d.player);
		d.addBullette(b);
		assertNull(d.collision_bullette(b, 10, 10, 0));
		assertSame(b, d.collision_bullette(null, 10, 10, 0));
		b.set_max_range(0);
		assertNull(d.collision_bullette(null, 10, 10, 0));
	}

	@Test
	void shots_cancel_each_other_but_lasers_and_shotguns_fly_on() {
		OkeDungeon d = dungeon(IDLE);
		// Clears column 10 from y 1 to 9 so shots can fly north from the player toward the target
		// at (10,2).
		for (int y = 1; y < 10; y++) d.floors[0].tile[10][y].set_id(FloorTile.BLANK);
		Oke target = enemy(d, 10, 2);
		Oke gunner = enemy(d, 10, 8);
		OkeHardWeapon rifle = new OkeHardWeapon(OkeHardWeapon.ASSALUT, "A", 20, 100, 10, 1, 11, 0);
		OkeBullette laser = new OkeBullette(gunner, new OkeHardWeapon(OkeHardWeapon.LASER, "L", 20, 100, 10, 1, 11, 0), target);
		d.addBullette(laser);
		// The gunner is moved between the two shots so they start in different cells. It is then
		// moved far away so it does not block anything.
		place(gunner, 10, 6, 0);
		OkeBullette other = new OkeBullette(gunner, rifle, target);
		d.addBullette(other);
		place(gunner, 30, 30, 0);
		OkeBullette shot = new OkeBullette(d.player, rifle, target);
		d.addBullette(shot);
		shot.move(d);
		shot.move(d);
		// After two moves the player's shot is at y 8 with the laser and both still fly. Two more
		// moves bring it to the rifle shot, and then both shots are spent.
		assertEquals(8, shot.get_y());
		assertTrue(shot.get_max_range() > 0 && laser.get_max_range() > 0);
		shot.move(d);
		shot.move(d);
		assertEquals(0, shot.get_max_range());
		assertEquals(0, other.get_max_range());
	}

	@Test
	void floors_put_parts_only_on_blank_tiles() {
		TestStart.main();
		// Makes 200 random floors, passing 20 as the depth argument.
		for (int n = 0; n < 200; n++) {
			DungeonFloor df = new DungeonFloor(20);
			for (int x = 0; x < DungeonFloor.FLOOR_X; x++) {
				for (int y = 0; y < DungeonFloor.FLOOR_Y; y++) {
					if (df.isitem(x, y)) assertEquals(FloorTile.BLANK, df.tile[x][y].get_id());
				}
			}
		}
	}

	@Test
	void stairs_chip_takes_the_oke_down_and_up_again() {
		OkeDungeon d = dungeon(TestStart.program("0:0:2:0:STAIRS:"));
		DungeonFloor b1 = d.floors[0];
		// The player stands one cell below the down stairs, and the up stairs are moved away.
		place(d.player, b1.get_down_stairsx(), b1.get_down_stairsy() + 1, 0);
		b1.upstairs = new FloorPoint(40, 40);
		for (int i = 0; i < 50 && d.current_floor == 0; i++) d.action();
		assertEquals(1, d.current_floor);
		assertNotNull(d.get_floor(1));
		// Floor 2 is not made yet, and FLOOR_MAX is out of range, so both give null.
		assertNull(d.get_floor(2));
		assertNull(d.get_floor(OkeDungeon.FLOOR_MAX));
		assertEquals(1, d.player.get_floor());
		assertEquals(d.floors[1].get_up_stairsx(), d.player.get_x());
		assertEquals(d.floors[1].get_up_stairsy(), d.player.get_y());
		// Reaching B2F added its enemies to the list.
		assertTrue(d.okes.size() > 1);
		d.prev_floor();
		assertEquals(0, d.player.get_floor());
		assertEquals(b1.get_down_stairsx(), d.player.get_x());
		d.next_floor();
		assertSame(d.floors[1], d.get_floor(1));
		assertEquals(d.floors[1].get_up_stairsx(), d.player.get_x());
		//B1Fの昇り階段は基地: その場で回復する
		d.current_floor = 0;
		d.player.set_floor(0);
		d.player.dec_hp(100, d.player, Oke.DAMAGE_HEAT);
		d.prev_floor();
		assertEquals(0, d.current_floor);
		assertEquals(OkeDungeon.MAX_HP, d.player.get_hp());
	}

	@Test
	void destroyed_okes_leave_and_count_for_their_attacker() {
		OkeDungeon d = dungeon(IDLE);
		Oke e = enemy(d, 20, 20);
		// A killed enemy is removed on the next tick and counts for the player.
		e.dec_hp(100000, d.player, Oke.DAMAGE_ASSALUT);
		for (int i = 0; i < 40; i++) d.action();
		assertFalse(d.okes.contains(e));
		assertEquals(1, d.player.get_destroycount());
		assertNull(d.result);
		//自爆は撃破数にならない
		Oke s = enemy(d, 20, 20);
		// A self-destruct without programs removes the OKE but adds no kill for anyone.
		s.set_action(Oke.ACTION_SELFDESTRUCT);
		s.software1 = null;
		s.software = null;
		for (int i = 0; i < 40; i++) d.action();
		assertFalse(d.okes.contains(s));
		assertEquals(0, s.get_destroycount());
		assertEquals(1, d.player.get_destroycount());
		// Once the player dies, result becomes the game-over text followed by the player's kill
		// count of 1.
		d.player.dec_hp(100000, d.player, Oke.DAMAGE_HEAT);
		for (int i = 0; i < 40; i++) d.action();
		assertEquals(ValraRix.resource.getString("gameOver") + 1, d.result);
	}

	@Test
	void the_hige_lies_on_the_bottom_floor_and_ends_the_run() {
		OkeDungeon d = dungeon(IDLE);
		int bottom = OkeDungeon.FLOOR_MAX - 1;
		// Making the bottom floor moves its down stairs to the hige and clears them.
		DungeonFloor df = d.make_floor(bottom);
		assertEquals(-1, df.get_down_stairsx());
		assertEquals(FloorTile.BLANK, df.tile[d.hige.x][d.hige.y].get_id());
		assertTrue(d.is_hige(d.hige.x, d.hige.y, bottom));
		assertFalse(d.is_hige(d.hige.x, d.hige.y, 0));
		d.player.set_floor(bottom);
		df.item_list.clear();
		// With the items cleared, the only part in view of the player, 2 cells south facing north,
		// is the hige.
		place(d.player, d.hige.x, d.hige.y + 2, 0);
		assertTrue(d.search_parts(d.player, 0, 20, 3));
		assertFalse(d.search_stairs(d.player, 0, 360, 100, false));
		// Taking the hige sets result to the clear text followed by 0 kills.
		d.player.get_item_task(d, d.hige.x, d.hige.y);
		assertEquals(ValraRix.resource.getString("gameClear") + 0, d.result);
	}
}
