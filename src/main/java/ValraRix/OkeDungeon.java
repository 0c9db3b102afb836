/*
 * Runs one dungeon game: up to FLOOR_MAX floors, made as the friendly side first reaches them, the
 * OKEs with the player first, and the shots in flight. A timer calls action() every TICK ms. Each
 * tick runs every living OKE's program and moves, moves the shots, and removes spent shots and
 * dead OKEs, all while holding this object's lock. paint takes the same lock and draws the current
 * floor through an off-screen image. The search and collision methods give the OKEs their view of
 * the map. open() starts a run in its own dialog; close() stops the timer and either saves the run
 * to SAVEFILE or deletes that file, and load() rebuilds a run from it.
 */
package ValraRix;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The dungeon run: floors, OKEs and shots, advanced by OkeDungeonTimer and drawn on this canvas,
 * the only child of its Dialog.
 */
public class OkeDungeon extends Canvas {
	/**
	 * Cells are 16 pixels wide, so a 480-pixel canvas shows 30 by 30 cells.
	 */
	static int Width = 480;
	static int Height = 480;
	static final int FLOOR_MAX = 5;		//ダンジョンの深さ
	/**
	 * Integer division gives 1000 / 30 = 33 ticks per "second" (see action).
	 */
	static final int TICK = 30;		//actionの間隔(ms)
	static final int MAX_HP = 500;
	static final String SAVEFILE = "ValraRix.sav";
	private static final long serialVersionUID = 30L;

	/**
	 * Entries stay null until make_floor or load fills them. save writes only the leading non-null
	 * entries.
	 */
	DungeonFloor[] floors = new DungeonFloor[FLOOR_MAX];
	int current_floor;		//味方のいるフロア
	/**
	 * Stays at (-1,-1) until the bottom floor is made, so is_hige cannot match before that.
	 */
	FloorPoint hige = new FloorPoint(-1, -1);	//最下層の降り階段の跡
	CHArrayList okes = new CHArrayList();	//先頭がプレイヤーのOKE
	CHArrayList bullettes = new CHArrayList();
	Oke player;
	Oke viewoke;	//ステータスウィンドウに表示するOKE
	/**
	 * The map cell drawn at the top left of the canvas. Each tick recentres it on viewoke unless
	 * lockview is set.
	 */
	int basex, basey;
	boolean lockview;
	/**
	 * Volatile because paint sets it on the drawing thread and isnowdraw reads it from other
	 * threads.
	 */
	volatile boolean nowdraw;
	int tick;
	String result;	//終了メッセージ(nullなら続行中)
	Dialog dialog;
	OkeStatusWindow status;
	OkeDungeonTimer timer;

	/**
	 * Used directly only by load, which fills in the floors, the OKEs and the player from the
	 * file.
	 */
	private OkeDungeon() {
		setSize(Width, Height);
	}

	//新しいダンジョン(B1Fの昇り階段から開始)
	OkeDungeon(OkeHardData h, OkeSoftData s1, OkeSoftData s2) {
		this();
		// The player must exist before make_floor, because every enemy it places gets the player's
		// two programs.
		player = new Oke(Oke.IFF_FRIEND, MAX_HP, h, s1, s2);
		okes.add(player);
		DungeonFloor df = make_floor(0);
		player.set_x(df.get_up_stairsx());
		player.set_y(df.get_up_stairsy());
		viewoke = player;
	}

	//フロアを作り敵OKEを配置する
	DungeonFloor make_floor(int n) {
		DungeonFloor df = new DungeonFloor(n);
		floors[n] = df;
		if (n == FLOOR_MAX - 1) {	//最下層の降り階段はひげになる
			hige = new FloorPoint(df.get_down_stairsx(), df.get_down_stairsy());
			df.clear_downstairs();
		}
		// Floor n gets 3 + n enemies: 3 on B1F and 7 on the bottom floor (n = 4).
		for (int i = 0; i < 3 + n; i++) {
			Oke p = new Oke(Oke.IFF_ENEMY, MAX_HP, new OkeHardData(), player.software1, player.software2);
			int x, y;
			do {
				// The range is 1..FLOOR_X-2, so enemies never start on the outer ring of cells.
				x = (int) (Math.random() * (DungeonFloor.FLOOR_X - 2)) + 1;
				y = (int) (Math.random() * (DungeonFloor.FLOOR_Y - 2)) + 1;
			} while (df.tile[x][y].get_id() != FloorTile.BLANK || df.isitem(x, y) || is_hige(x, y, n) || collision_oke(x, y, n) != null);
			p.set_x(x);
			p.set_y(y);
			p.set_floor(n);
			p.set_direction((int) (Math.random() * 8));
			okes.add(p);
		}
		return df;
	}

	//ダイアログを開いて実行を始める
	void open() {
		// The dialog is not modal, so setVisible returns and the timer can start. Instead, the
		// main frame is disabled so its buttons take no input during the run.
		dialog = new Dialog(ValraRix.getFrame(), "DUNGEON", false);
		dialog.add(this);
		dialog.pack();
		status = new OkeStatusWindow(viewoke);
		dialog.addComponentListener(new OkeDungeonEvent(status));
		addMouseListener(new OkeDungeonMouseEvent(this));
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// A close while the run is still going saves it. Once result is set, the run is
				// over and the save is deleted instead.
				close(result == null);
			}
		});
		ValraRix.getFrame().setEnabled(false);
		dialog.setVisible(true);
		timer = new OkeDungeonTimer(this, TICK);
		timer.start();
	}

	//続行中なら保存し、終了していれば保存を消して閉じる
	void close(boolean save) {
		// The timer is stopped first so no further ticks change the state while it is saved.
		timer.end();
		if (save) save();
		else new File(SAVEFILE).delete();
		status.dispose();
		dialog.dispose();
		ValraRix.getFrame().setEnabled(true);
	}

	/**
	 * One tick. Each living OKE runs its program, acts and moves, then the shots move. Shots whose
	 * range is used up are removed, dead OKEs are removed, and the view is recentred. All of this
	 * happens under the same lock that paint uses.
	 */
	public void action() {
		synchronized (this) {
			tick++;
			// True once every 33 ticks, about once a second, when fuel drops and heat cools.
			boolean second = (tick % (1000 / TICK) == 0);
			for (int i = 0; i < okes.size(); i++) {
				Oke p = (Oke) okes.get(i);
				if (p.isdead()) continue;
				p.exec(this);
				p.doaction(this);
				p.movement(this);
				if (second) {
					p.dec_fuel();
					p.cool_tempture();
				}
			}
			for (int i = 0; i < bullettes.size(); i++) {
				((OkeBullette) bullettes.get(i)).move(this);
			}
			// Going backwards lets entries be removed by index without skipping the next one.
			for (int i = bullettes.size() - 1; i >= 0; i--) {
				if (((OkeBullette) bullettes.get(i)).get_max_range() == 0) bullettes.remove(i);
			}
			for (int i = okes.size() - 1; i >= 0; i--) {
				Oke p = (Oke) okes.get(i);
				if (!p.isdead()) continue;
				okes.remove(i);
				Oke attacker = p.get_attacker();
				// A kill counts only for another OKE. An OKE that destroyed itself gets no count.
				if (attacker != null && attacker != p) attacker.inc_destroycount();
				System.out.println(p + " destroyed, reason " + p.get_reason());
				if (p == player) {
					result = ValraRix.resource.getString("gameOver") + player.get_destroycount();
				}
				// If the OKE shown in the status window died, the window falls back to the player.
				if (p == viewoke) set_status_oke(player);
			}
			if (!lockview) {
				// Width / 16 / 2 = 15, so viewoke sits in the middle cell of the 30-cell view.
				basex = viewoke.get_x() - Width / 16 / 2;
				basey = viewoke.get_y() - Height / 16 / 2;
			}
		}
		// update_timer is in tenths of a second, so 10 gives 10 * 100 / 30 = 33 ticks between
		// refreshes. Math.max keeps the modulus at least 1 when update_timer is 0.
		if (status != null && tick % Math.max(1, ValraRix.get_update_timer() * 100 / TICK) == 0) {
			status.update();
		}
		repaint();
		// The timer check lets action() be called on a run that was never opened without showing
		// the end box. For an opened run, the box is shown once and close(false) deletes the save.
		if (result != null && timer != null) {
			timer.end();
			CHutil.MessageBox(result, ValraRix.resource.getString("gameEndTitle"), null, false);
			close(false);
		}
	}

	public boolean isnowdraw() {
		return nowdraw;
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		// Set before waiting for the lock, so isnowdraw is true for the whole time paint is
		// blocked or drawing.
		nowdraw = true;
		synchronized (this) {
			// The frame is drawn into a fresh off-screen image and copied in one step. update()
			// calls paint directly, so the canvas is not cleared first.
			Image offscreen = createImage(Width, Height);
			Graphics og = offscreen.getGraphics();
			// One extra cell in each direction covers the partial cell at the edge when the view
			// is not aligned.
			floors[current_floor].draw_floor(og, this, basex, basey, Width / 16 + 1, Height / 16 + 1);
			if (current_floor == FLOOR_MAX - 1) {
				og.setColor(Color.yellow);
				// The hige is drawn only on the bottom floor, as a 12-pixel circle inset 2 pixels
				// into its cell.
				og.fillOval((hige.x - basex) * 16 + 2, (hige.y - basey) * 16 + 2, 12, 12);
			}
			for (int i = 0; i < bullettes.size(); i++) {
				OkeBullette b = (OkeBullette) bullettes.get(i);
				if (b.get_floor() == current_floor) b.draw(og, this, basex, basey);
			}
			for (int i = 0; i < okes.size(); i++) {
				Oke p = (Oke) okes.get(i);
				if (p.get_floor() != current_floor) continue;
				int x = (p.get_x() - basex) * 16;
				int y = (p.get_y() - basey) * 16;
				og.setColor((p.get_iff() == Oke.IFF_FRIEND) ? Color.cyan : Color.red);
				og.fillOval(x + 1, y + 1, 14, 14);
				og.setColor(Color.white);	//向き
				// The facing line is 8 pixels long from the cell centre. Sine gives the east
				// offset and cosine the north offset, which is subtracted because screen y grows
				// downward. For example, 90 degrees gives (+8, 0).
				og.drawLine(x + 8, y + 8, x + 8 + (int) (CHutil.sin(p.get_degree()) * 8 / 10000), y + 8 - (int) (CHutil.cos(p.get_degree()) * 8 / 10000));
			}
			og.dispose();
			g.drawImage(offscreen, 0, 0, this);
		}
		nowdraw = false;
	}

	public void addBullette(OkeBullette b) {
		bullettes.add(b);
	}

	public DungeonFloor get_floor(int n) {
		// Null for an index out of range or for a floor not yet made.
		if (n < 0 || n >= FLOOR_MAX) return null;
		return floors[n];
	}

	//味方が降り階段を使った
	public void next_floor() {
		// A floor made earlier is reused, so its layout and surviving enemies stay as they were. A
		// new floor also adds its enemies. The friendly side arrives on the up stairs.
		current_floor++;
		DungeonFloor df = (floors[current_floor] != null) ? floors[current_floor] : make_floor(current_floor);
		move_friends(df.get_up_stairsx(), df.get_up_stairsy());
	}

	//味方が昇り階段を使った(B1Fなら基地で回復)
	public void prev_floor() {
		// The up stairs of B1F lead to the base: every friendly OKE is reborn and nobody changes
		// floor.
		if (current_floor == 0) {
			for (int i = 0; i < okes.size(); i++) {
				Oke p = (Oke) okes.get(i);
				if (p.get_iff() == Oke.IFF_FRIEND) p.reborn(Oke.IFF_FRIEND);
			}
			return;
		}
		current_floor--;
		move_friends(floors[current_floor].get_down_stairsx(), floors[current_floor].get_down_stairsy());
	}

	/**
	 * All friendly OKEs are put on the same cell. Enemies stay where they are.
	 */
	void move_friends(int x, int y) {
		for (int i = 0; i < okes.size(); i++) {
			Oke p = (Oke) okes.get(i);
			if (p.get_iff() != Oke.IFF_FRIEND) continue;
			p.set_floor(current_floor);
			p.set_x(x);
			p.set_y(y);
		}
	}

	public boolean is_hige(int x, int y, int floor) {
		// Matches only on the bottom floor, because hige has no meaning elsewhere.
		return floor == FLOOR_MAX - 1 && hige.x == x && hige.y == y;
	}

	//ひげを取ったらクリア
	public void get_hige() {
		result = ValraRix.resource.getString("gameClear") + player.get_destroycount();
	}

	//そのセルにいる生きたOKE(exceptは除く)
	Oke oke_at(int x, int y, int floor, Oke except) {
		for (int i = 0; i < okes.size(); i++) {
			Oke p = (Oke) okes.get(i);
			// hp > 0 skips OKEs that are dead but have not been removed yet by action().
			if (p != except && p.get_hp() > 0 && p.collision(x, y, floor)) return p;
		}
		return null;
	}

	/**
	 * The OKE is passed as the exception, so it never finds itself.
	 */
	public Oke collision_oke(Oke oke) {
		return oke_at(oke.get_x(), oke.get_y(), oke.get_floor(), oke);
	}

	public Oke collision_oke(int x, int y, int floor) {
		return oke_at(x, y, floor, null);
	}

	//壁かマップの外
	public boolean collision_wall(int x, int y, int floor) {
		// Cells outside the map count as wall, so callers can probe the ring at -1 and FLOOR_X
		// without indexing the tile array.
		if (x < 0 || x >= DungeonFloor.FLOOR_X || y < 0 || y >= DungeonFloor.FLOOR_Y) return true;
		return floors[floor].iswall(x, y);
	}

	public OkeBullette collision_bullette(OkeBullette b, int x, int y, int floor) {
		for (int i = 0; i < bullettes.size(); i++) {
			OkeBullette p = (OkeBullette) bullettes.get(i);
			// Skips the shot being tested and any spent shot whose range is 0.
			if (p != b && p.get_max_range() > 0 && p.collision(x, y, floor)) return p;
		}
		return null;
	}

	/**
	 * True when (tx,ty) lies within distance cells of the OKE and inside the arc range degrees
	 * wide, centred direction degrees from its facing. The OKE's own cell is always seen.
	 */
	boolean in_sight(Oke oke, int direction, int range, int distance, int tx, int ty) {
		int dx = tx - oke.get_x();
		int dy = ty - oke.get_y();
		// Uses squared lengths, so the range is a circle and no square root is needed.
		if (dx * dx + dy * dy > distance * distance) return false;
		if (dx == 0 && dy == 0) return true;
		// dy is negated because map y grows southward while atan2 here takes north as positive.
		// For example, an OKE at (10,10) facing 0 sees (14,6) at bearing 45. The gap of 45 doubled
		// is 90, so the cell is inside range 90 but not range 80.
		return CHutil.calc_deg_delta(CHutil.atan2(dx, -dy), oke.get_degree() + direction) * 2 <= range;
	}

	/**
	 * A squared distance, used only to compare which target is nearer.
	 */
	int distance2(Oke oke, int x, int y) {
		return (x - oke.get_x()) * (x - oke.get_x()) + (y - oke.get_y()) * (y - oke.get_y());
	}

	//最も近いOKE(enemy:敵側 false:味方側)
	public Oke search_oke(boolean enemy, Oke oke, int direction, int range, int distance) {
		Oke ret = null;
		for (int i = 0; i < okes.size(); i++) {
			Oke p = (Oke) okes.get(i);
			// Skips the searcher, OKEs with no hp left and OKEs on other floors.
			if (p == oke || p.get_hp() == 0 || p.get_floor() != oke.get_floor()) continue;
			// With enemy true, an OKE counts only if its IFF differs from the searcher's. With
			// enemy false, it counts only if its IFF is the same.
			if ((p.get_iff() != oke.get_iff()) != enemy) continue;
			if (!in_sight(oke, direction, range, distance, p.get_x(), p.get_y())) continue;
			// The strict < keeps the earlier list entry when two targets are equally near.
			if (ret == null || distance2(oke, p.get_x(), p.get_y()) < distance2(oke, ret.get_x(), ret.get_y())) ret = p;
		}
		return ret;
	}

	//最も近い他のOKEの弾
	public OkeBullette search_bullette(Oke oke, int direction, int range, int distance) {
		OkeBullette ret = null;
		for (int i = 0; i < bullettes.size(); i++) {
			OkeBullette b = (OkeBullette) bullettes.get(i);
			// Skips the searcher's own shots, spent shots and shots on other floors.
			if (b.owner == oke || b.get_max_range() == 0 || b.get_floor() != oke.get_floor()) continue;
			if (!in_sight(oke, direction, range, distance, b.get_x(), b.get_y())) continue;
			if (ret == null || distance2(oke, b.get_x(), b.get_y()) < distance2(oke, ret.get_x(), ret.get_y())) ret = b;
		}
		return ret;
	}

	public boolean search_wall(Oke oke, int direction, int range, int distance) {
		// The square of cells scanned is clipped to -1..FLOOR_X, so the ring just outside the map
		// counts as wall through collision_wall.
		int x0 = Math.max(-1, oke.get_x() - distance);
		int y0 = Math.max(-1, oke.get_y() - distance);
		for (int x = x0; x <= Math.min(DungeonFloor.FLOOR_X, oke.get_x() + distance); x++) {
			for (int y = y0; y <= Math.min(DungeonFloor.FLOOR_Y, oke.get_y() + distance); y++) {
				if (collision_wall(x, y, oke.get_floor()) && in_sight(oke, direction, range, distance, x, y)) return true;
			}
		}
		return false;
	}

	//アイテムのあるセルとひげ
	public boolean search_parts(Oke oke, int direction, int range, int distance) {
		CHArrayList list = floors[oke.get_floor()].item_list;
		for (int i = 0; i < list.size(); i++) {
			FloorPoint fp = (FloorPoint) list.get(i);
			if (in_sight(oke, direction, range, distance, fp.x, fp.y)) return true;
		}
		// The hige counts as a part, but only on the bottom floor.
		return oke.get_floor() == FLOOR_MAX - 1 && in_sight(oke, direction, range, distance, hige.x, hige.y);
	}

	public boolean search_stairs(Oke oke, int direction, int range, int distance, boolean up) {
		DungeonFloor df = floors[oke.get_floor()];
		if (up) return in_sight(oke, direction, range, distance, df.get_up_stairsx(), df.get_up_stairsy());
		//最下層の降り階段は消えている(-1)
		return df.get_down_stairsx() >= 0 && in_sight(oke, direction, range, distance, df.get_down_stairsx(), df.get_down_stairsy());
	}

	public int get_basex() {
		return basex;
	}

	public int get_basey() {
		return basey;
	}

	/**
	 * Repaints at once. Unless lockview is set, the next tick moves the base back to viewoke.
	 */
	public void set_base(int x, int y) {
		basex = x;
		basey = y;
		repaint();
	}

	public void set_lockview(boolean b) {
		lockview = b;
	}

	//そのセルのOKEをステータスウィンドウに表示
	public void set_viewoke(int x, int y) {
		// Only OKEs on the floor being shown can be picked. A click on an empty cell keeps the
		// current choice.
		Oke p = collision_oke(x, y, current_floor);
		if (p != null) set_status_oke(p);
	}

	void set_status_oke(Oke p) {
		viewoke = p;
		if (status != null) status.set_oke(p);
	}

	/**
	 * Writes a static, so the setting holds for later runs too.
	 */
	public void set_update_timer(int n) {
		ValraRix.update_timer = n;
	}

	/**
	 * Writes the floors made so far, the current floor and the hige, then every OKE, the
	 * player's first. Shots are not kept.
	 */
	synchronized boolean save() {
		try {
			PrintWriter w = new PrintWriter(new BufferedWriter(new FileWriter(SAVEFILE)));
			int n = 0;
			while (n < FLOOR_MAX && floors[n] != null) n++;
			w.println(n + "," + current_floor + "," + hige.x + "," + hige.y);
			for (int i = 0; i < n; i++) {
				floors[i].save(w);
			}
			w.println(okes.size());
			for (int i = 0; i < okes.size(); i++) {
				((Oke) okes.get(i)).save(w);
			}
			w.close();
			// PrintWriter does not throw on write failures, so checkError is the only way to see
			// them.
			return !w.checkError();
		} catch (IOException e) {
			System.out.println("fail save dungeon");
			return false;
		}
	}

	//保存した続きを読む(なければnull)
	static OkeDungeon load() {
		// Reads the file in the order save wrote it.
		OkeDungeon d = new OkeDungeon();
		try {
			BufferedReader r = new BufferedReader(new FileReader(SAVEFILE));
			String[] field = CHutil.split(r.readLine(), ',');
			int n = Integer.parseInt(field[0]);
			d.current_floor = Integer.parseInt(field[1]);
			d.hige = new FloorPoint(Integer.parseInt(field[2]), Integer.parseInt(field[3]));
			for (int i = 0; i < n; i++) {
				d.floors[i] = new DungeonFloor(r, i);
			}
			int nmax = Integer.parseInt(r.readLine());
			for (int i = 0; i < nmax; i++) {
				d.okes.add(new Oke(r));
			}
			r.close();
			// The player is the first OKE because save writes the list in order and the player is
			// added first.
			d.player = (Oke) d.okes.get(0);
		} catch (Exception e) {
			return null;
		}
		d.viewoke = d.player;
		return d;
	}
}
