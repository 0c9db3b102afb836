/*
 * Keeps one 50 by 50 dungeon level as a grid of FloorTile cells indexed [x][y], holding walls, two
 * stairs and per-cell item stacks. Two point lists shadow that grid: wall_list records every wall
 * placed and item_list records every cell whose item list is non-empty. A level is either
 * generated by init (border walls, random inner walls, stairs, then parts, in that order) or
 * rebuilt from the text that save writes. additem and delitem must be used for item changes so
 * item_list stays in step with the tiles; draw_floor paints a window of cells 16 pixels apart.
 */
package ValraRix;

import java.awt.Component;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

public class DungeonFloor {
	public static final int FLOOR_X = 50;
	public static final int FLOOR_Y = 50;
	/**
	 * One wall tile shared by every floor, drawn by draw_floor for cells outside the grid.
	 */
	static FloorTile wall = new FloorTile(FloorTile.WALL);
	/**
	 * Walls in placement order; it is saved and reloaded, but iswall reads tile ids rather than
	 * this list.
	 */
	public CHArrayList wall_list;		//壁リスト
	/**
	 * Holds one point per tile that has items: additem adds it when a tile's list goes from empty
	 * to non-empty, and delitem removes it.
	 */
	public CHArrayList item_list;	//アイテムリスト
	FloorPoint upstairs;
	FloorPoint downstairs;
	FloorTile[][] tile;

	/**
	 * Generates a fresh floor; n is the zero-based depth, which init prints as B(n+1)F and
	 * plot_parts uses to scale how many item spots appear.
	 */
	DungeonFloor(int n) {
		init(n);
	}

	/**
	 * Reads the format written by save(): stair lines, a "walls,items" count line, those points,
	 * then one tile record per line until "=END=". On a read or number error, or a stream that ends
	 * early, the floor is regenerated for nfloor instead.
	 */
	DungeonFloor(BufferedReader r, int nfloor) {
		wall_list = new CHArrayList();
		item_list = new CHArrayList();
		// Every tile must exist before the tile records are read, because each record only calls
		// set_id and get_item on an existing cell.
		tile = new FloorTile[FLOOR_X][FLOOR_Y];
		for (int i = 0; i < FLOOR_X; i++) {
			for (int j = 0; j < FLOOR_Y; j++) {
				tile[i][j] = new FloorTile();
			}
		}
		try {
			//以下フォーマット情報
			String wk = r.readLine();
			String[] field = CHutil.split(wk, ',');
			upstairs = new FloorPoint(Integer.parseInt(field[0]), Integer.parseInt(field[1]));
			wk = r.readLine();
			field = CHutil.split(wk, ',');
			downstairs = new FloorPoint(Integer.parseInt(field[0]), Integer.parseInt(field[1]));
			wk = r.readLine();
			field = CHutil.split(wk, ',');
			int n1 = Integer.parseInt(field[0]);	//壁リストの大きさ読み出し
			int n2 = Integer.parseInt(field[1]);	//アイテムリストの大きさ読み出し
			for (int i = 0; i < n1; i++) {
				wk = r.readLine();
				field = CHutil.split(wk, ',');
				wall_list.add(new FloorPoint(Integer.parseInt(field[0]), Integer.parseInt(field[1])));
			}
			for (int i = 0; i < n2; i++) {
				wk = r.readLine();
				field = CHutil.split(wk, ',');
				item_list.add(new FloorPoint(Integer.parseInt(field[0]), Integer.parseInt(field[1])));
			}
			// Each tile record is "x,y,id,count" followed by count raw item lines; if the stream
			// ends before "=END=", readLine returns null and wk.equals throws
			// NullPointerException, which the catch below handles.
			while (true) {
				wk = r.readLine();
				if (wk.equals("=END=")) {
					break;
				}
				field = CHutil.split(wk, ',');
				n1 = Integer.parseInt(field[0]);
				n2 = Integer.parseInt(field[1]);
				tile[n1][n2].set_id(Integer.parseInt(field[2]));	//タイルID読み出し
				CHArrayList item = tile[n1][n2].get_item();	//アイテム
				int nmax = Integer.parseInt(field[3]);	//リスト数
				for (int i = 0; i < nmax; i++) {
					wk = r.readLine();
					item.add(wk);	//タイルのアイテムリストにバッファから追加
				}
			}
		} catch (IOException | NumberFormatException | NullPointerException e) {
			// init replaces the lists and the grid wholesale, so any stairs, points or tiles
			// already read are thrown away.
			init(nfloor);	//中身を初期化
		}
	}

	private void init(int n) {
		System.out.println("make Floor B" + (n + 1) + "F");
		wall_list = new CHArrayList();	//壁リスト
		item_list = new CHArrayList();	//アイテムリスト
		tile = new FloorTile[FLOOR_X][FLOOR_Y];
		for (int i = 0; i < FLOOR_X; i++) {
			for (int j = 0; j < FLOOR_Y; j++) {
				tile[i][j] = new FloorTile();
			}
		}
		//四隅に壁を設置
		tile[0][0].set_id(FloorTile.WALL);
		wall_list.add(new FloorPoint(0, 0));
		tile[FLOOR_X - 1][0].set_id(FloorTile.WALL);
		wall_list.add(new FloorPoint(FLOOR_X - 1, 0));
		tile[0][FLOOR_Y - 1].set_id(FloorTile.WALL);
		wall_list.add(new FloorPoint(0, FLOOR_Y - 1));
		tile[FLOOR_X - 1][FLOOR_Y - 1].set_id(FloorTile.WALL);
		wall_list.add(new FloorPoint(FLOOR_X - 1, FLOOR_Y - 1));
		//壁を配置
		for (int i = 1; i < FLOOR_X - 1; i++) {
			tile[i][0].set_id(FloorTile.WALL);
			wall_list.add(new FloorPoint(i, 0));
			tile[i][FLOOR_Y - 1].set_id(FloorTile.WALL);
			wall_list.add(new FloorPoint(i, FLOOR_Y - 1));
		}
		for (int i = 1; i < FLOOR_Y - 1; i++) {
			tile[0][i].set_id(FloorTile.WALL);
			wall_list.add(new FloorPoint(0, i));
			tile[FLOOR_X - 1][i].set_id(FloorTile.WALL);
			wall_list.add(new FloorPoint(FLOOR_X - 1, i));
		}
		//中央部に壁をプロット
		plot_wall();
		//階段をプロット
		upstairs = plot_stairs(FloorTile.UPSTAIRS);
		downstairs = plot_stairs(FloorTile.DOWNSTAIRS);
		//ミッションクリティカルパーツを配置
		plot_parts(n);
	}

	/**
	 * Returns false if an exception occurs or the writer reports an error; every one of the 2500
	 * tiles gets a record, including blank ones with no items.
	 */
	public boolean save(PrintWriter w) {
		boolean ret = true;
		try {
			//以下フォーマット情報
			String wk = upstairs.x + "," + upstairs.y;
			w.println(wk);
			wk = downstairs.x + "," + downstairs.y;
			w.println(wk);
			wk = wall_list.size() + "," + item_list.size();
			w.println(wk);
			for (int i = 0; i < wall_list.size(); i++) {
				FloorPoint fp = (FloorPoint) wall_list.get(i);
				wk = fp.x + "," + fp.y;
				w.println(wk);
			}
			for (int i = 0; i < item_list.size(); i++) {
				FloorPoint fp = (FloorPoint) item_list.get(i);
				wk = fp.x + "," + fp.y;
				w.println(wk);
			}
			for (int i = 0; i < FLOOR_X; i++) {
				for (int j = 0; j < FLOOR_Y; j++) {
					CHArrayList item = tile[i][j].get_item();
					wk = i + "," + j + "," + tile[i][j].get_id() + "," + item.size();
					w.println(wk);
					for (int k = 0; k < item.size(); k++) {
						wk = (String) item.get(k);
						w.println(wk);
					}
				}
			}
			w.println("=END=");
			// PrintWriter does not throw on write failures, so checkError is the only way to learn
			// one happened; it also flushes.
			ret = !w.checkError();
		} catch (Exception e) {
			System.out.println("fail save map.");
			ret = false;
		}
		return ret;
	}

	/**
	 * Setting the coordinates to -1 leaves get_down_stairsx and get_down_stairsy reporting -1, so
	 * no cell matches them afterwards.
	 */
	public void clear_downstairs() {
		tile[downstairs.x][downstairs.y].set_id(FloorTile.BLANK);	//降りる階段を消去
		downstairs.x = -1;
		downstairs.y = -1;
	}

	//壁をプロット
	void plot_wall() {
		// Math.random() * 10 floors to 0..9, so n is one of 0, 10, ..., 90 walls, and 0 walls
		// comes up one time in ten.
		int n = (int) Math.floor(Math.random() * 10.0) * 10;
		if (n > 0) {
			for (int i = 0; i < n; i++) {
				while (true) {
					int x = (int) (Math.random() * FLOOR_X);
					int y = (int) (Math.random() * FLOOR_Y);
					// Retries until a BLANK cell turns up; border cells are already walls, so only
					// inner cells can be chosen.
					if (tile[x][y].get_id() != FloorTile.BLANK) continue;
					tile[x][y].set_id(FloorTile.WALL);
					wall_list.add(new FloorPoint(x, y));
					break;
				}
			}
		}
	}

	//階段をプロット
	FloorPoint plot_stairs(int n) {
		for (;;) {
			// x and y each fall in 1..48, the interior inside the border walls.
			int x = (int) Math.floor(Math.random() * 48.0) + 1;
			int y = (int) Math.floor(Math.random() * 48.0) + 1;
			if (tile[x][y].get_id() == FloorTile.BLANK) {
				tile[x][y].set_id(n);
				return new FloorPoint(x, y);
			}
		}
	}

	//ミッションクリティカルパーツ配置
	void plot_parts(int n) {
		// The spot count grows with depth: for n = 0, floor(random * 2) + 1 gives 1 or 2; for n =
		// 10, (10 / 5 + 1) * 2 = 6, so 1 to 6 spots.
		int nmax = (int) Math.floor(Math.random() * (n / 5 + 1) * 2.0) + 1;
		for (int i = 0; i < nmax; i++) {
			while (true) {
				int x = (int) Math.floor(Math.random() * 48.0) + 1;
				int y = (int) Math.floor(Math.random() * 48.0) + 1;
				// Only blank spots that have no items yet are chosen, so every call adds a new spot.
				if (tile[x][y].get_id() != FloorTile.BLANK || tile[x][y].get_item().size() > 0) continue;
				plot_parts_one(x, y);
				break;
			}
		}
	}

	//アイテムを配置
	void plot_parts_one(int x, int y) {
		int nmax;
		// When dice100 returns more than 70 the spot gets 1 to 5 generated parts, otherwise
		// exactly one.
		if (ValraRix.dice100() > 70) {
			nmax = (int) Math.floor(Math.random() * 5.0) + 1;	//1個から5個配置
		} else {
			nmax = 1;
		}
		for (int i = 0; i < nmax; i++) {
			// generate_parts yields its fields in t:s:n order, while additem stores tile entries
			// as t:n:s.
			String[] field = CHutil.split(ValraRix.generate_parts(), ':', 3);	//':'に対応
			additem(x, y, field[0], field[1], Integer.parseInt(field[2], 10));
			if (ValraRix.dice100() > 90) {
				// This extra entry has an empty id, so additem merges it into any entry already at
				// the spot whose id field is empty.
				additem(x, y, "+", "", 1);
			}
		}
	}

	//壁か？
	public boolean iswall(int x, int y) {
		// Off-grid coordinates count as not a wall, even though draw_floor paints them with the
		// wall image.
		if (x < 0 || x >= FLOOR_X || y < 0 || y >= FLOOR_Y) return false;
		return (tile[x][y].get_id() == FloorTile.WALL);
	}

	//昇り階段X座標
	public int get_up_stairsx() {
		return upstairs.x;
	}

	//昇り階段Y座標
	public int get_up_stairsy() {
		return upstairs.y;
	}

	//降り階段X座標
	public int get_down_stairsx() {
		return downstairs.x;
	}

	//降り階段Y座標
	public int get_down_stairsy() {
		return downstairs.y;
	}

	//アイテムが存在するか？
	public boolean isitem(int x, int y) {
		if (x < 0 || x >= FLOOR_X || y < 0 || y >= FLOOR_Y) return false;	//マップ上にないなら
		return (tile[x][y].get_item().size() > 0);	//アイテムがあるか
	}

	//アイテムを配置
	public void additem(int x, int y, String t, String s, int n) {
		if (ValraRix.isdefaultparts(t, s)) return;	//default配置のものは出現しない
		if (x < 0 || x >= FLOOR_X || y < 0 || y >= FLOOR_Y) return;	//マップ上にないなら
		CHArrayList item = tile[x][y].get_item();	//アイテムリスト取得
		//アイテムリストに連結可能なアイテムが存在するか？
		int nmax = item.size();
		// Entries are matched on the id field only; on a match the count is added and the existing
		// type is kept, e.g. "A:2:x" plus (t, "x", 3) becomes "A:5:x".
		for (int i = 0; i < nmax; i++) {
			String wk = (String) item.get(i);
			String[] field = CHutil.split(wk, ':', 3);	//':'に対応
			if (field[2].equals(s)) {	//IDが同一
				int nwk = Integer.parseInt(field[1]);
				nwk += n;
				item.set(i, field[0] + ":" + nwk + ":" + field[2]);	//連結(注釈はID判断なのでそのまま連結)
				return;
			}
		}
		// item_list gets the point only when the tile had no entries before, so each occupied tile
		// appears once.
		if (nmax == 0) {
			item_list.add(new FloorPoint(x, y));	//最初にアイテムを追加したなら位置を記憶
		}
		item.add(t + ":" + n + ":" + s);	//新規追加
	}

	//タイル上のアイテムを除去して返す
	public CHArrayList delitem(int x, int y) {
		// Returns null off the grid; otherwise a copy of the tile's entries, possibly empty, after
		// emptying the tile.
		if (x < 0 || x >= FLOOR_X || y < 0 || y >= FLOOR_Y) return null;	//マップ上にないなら
		CHArrayList item = tile[x][y].get_item();	//アイテムリスト取得
		CHArrayList ret = new CHArrayList(item);	//アイテム複製
		item.clear();	//消去
		// No point matches when the tile was already empty, so item_list is then left as it was.
		int nmax = item_list.size();	//アイテムの配置位置リストから検索
		for (int i = 0; i < nmax; i++) {
			FloorPoint fp = (FloorPoint) item_list.get(i);
			if (fp.x == x && fp.y == y) {
				item_list.remove(i);	//削除
				break;
			}
		}
		return ret;
	}

	/**
	 * bx, by is the grid cell shown at the top-left and cx, cy the number of cells across and
	 * down; the test uses > 0, so row and column 0 are also drawn with the shared wall image.
	 */
	public void draw_floor(Graphics g, Component compo, int bx, int by, int cx, int cy) {
		for (int x = 0; x < cx; x++) {
			for (int y = 0; y < cy; y++) {
				if (x + bx > 0 && x + bx < FLOOR_X
					&& y + by > 0 && y + by < FLOOR_Y) {
					tile[x + bx][y + by].draw(g, x * 16, y * 16, compo);
				} else {
					wall.draw(g, x * 16, y * 16, compo);
				}
			}
		}
	}
}
