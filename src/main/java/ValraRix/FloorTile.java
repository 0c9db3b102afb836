/*
 * Represents one grid cell: an id (BLANK, WALL, UPSTAIRS or DOWNSTAIRS) plus the cell's own list
 * of item strings. The five tile images are static and shared, so init must run once before any
 * draw or startup_image call, or they stay null. draw shows the parts image whenever the cell
 * holds items, otherwise the image for its id.
 */
package ValraRix;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

class FloorTile {
	public static final int BLANK = 0;
	public static final int WALL = 1;
	public static final int UPSTAIRS = 2;
	public static final int DOWNSTAIRS = 3;
	static Image blank;
	static Image wall;
	static Image upstairs;
	static Image downstairs;
	static Image parts;

	/**
	 * Each image is added to the tracker under id 0, so the caller can wait on that one id for all
	 * five; paths are resolved relative to obj's class.
	 */
	public static void init(Object obj, MediaTracker mt) {
		Toolkit tk = Toolkit.getDefaultToolkit();
		blank = tk.getImage(obj.getClass().getResource("tile/tileblank.png"));
		mt.addImage(blank, 0);
		wall = tk.getImage(obj.getClass().getResource("tile/wall.png"));
		mt.addImage(wall, 0);
		upstairs = tk.getImage(obj.getClass().getResource("tile/upstairs.png"));
		mt.addImage(upstairs, 0);
		downstairs = tk.getImage(obj.getClass().getResource("tile/downstairs.png"));
		mt.addImage(downstairs, 0);
		parts = tk.getImage(obj.getClass().getResource("tile/parts.png"));
		mt.addImage(parts, 0);
	}

	/**
	 * Draws the five images left to right 16 pixels apart, starting a new row of 16 pixels when x
	 * reaches cx, and returns the count drawn, always 5.
	 */
	public static int startup_image(Graphics g, int x, int y, int cx, ImageObserver obs) {
		int n = 0;
		g.drawImage(blank, x, y, obs);
		x += 16;
		if (x >= cx) {
			x = 0;
			y += 16;
		}
		n++;
		g.drawImage(wall, x, y, obs);
		x += 16;
		if (x >= cx) {
			x = 0;
			y += 16;
		}
		n++;
		g.drawImage(upstairs, x, y, obs);
		x += 16;
		if (x >= cx) {
			x = 0;
			y += 16;
		}
		n++;
		g.drawImage(downstairs, x, y, obs);
		x += 16;
		if (x >= cx) {
			x = 0;
			y += 16;
		}
		n++;
		g.drawImage(parts, x, y, obs);
		n++;
		return n;
	}

	FloorTile() {
		id = BLANK;
	}

	FloorTile(int id) {
		this.id = id;
	}

	public int get_id() {
		return id;
	}

	public void set_id(int n) {
		id = n;
	}

	public CHArrayList get_item() {
		return item;
	}

	public void draw(Graphics g, int x, int y, Component compo) {
		Image icon;
		// Items take precedence over the id, so stairs holding items show the parts image.
		if (item.size() > 0) {
			icon = parts;
		} else {
			switch (id) {
			case BLANK:
				icon = blank;
				break;
			case WALL:
				icon = wall;
				break;
			case UPSTAIRS:
				icon = upstairs;
				break;
			case DOWNSTAIRS:
				icon = downstairs;
				break;
			default:
				// An id outside the four constants draws nothing.
				icon = null;
			}
		}
		if (icon != null) {
			g.drawImage(icon, x, y, compo);
		}
	}
	int id;
	/**
	 * Each tile owns its list and get_item returns it directly; DungeonFloor changes items by
	 * mutating this list in place.
	 */
	CHArrayList item = new CHArrayList();
}
