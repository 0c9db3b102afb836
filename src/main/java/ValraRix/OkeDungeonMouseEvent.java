/*
 * Handles mouse presses on the dungeon view: the left button edits the update timer, while the
 * middle or right button turns the pixel position into a grid cell at 16 pixels per cell. With
 * Shift held it selects the Oke at that cell and unlocks the view; otherwise it centres and locks
 * the view on that cell.
 */
package ValraRix;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OkeDungeonMouseEvent extends MouseAdapter {
	OkeDungeonMouseEvent(OkeDungeon p) {
		dungeon = p;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Left button edits the update timer; non-numeric input keeps the old value.
		if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			int update_timer = ValraRix.get_update_timer();
			String wk = CHutil.InputBox("Update timer(1/10sec):", "Status window setup", Integer.toString(update_timer), null);
			if (wk != null) {
				try {
					dungeon.set_update_timer(Integer.parseInt(wk));
				} catch (NumberFormatException ex) {
				}
			}
		} else if ((e.getModifiers() & (MouseEvent.BUTTON2_MASK | MouseEvent.BUTTON3_MASK)) != 0) {
			// For example, base x 10 and a press at pixel 160 give cell 10 + 10 = 20.
			int x = dungeon.get_basex() + e.getX() / 16;
			int y = dungeon.get_basey() + e.getY() / 16;
			if (e.isShiftDown()) {
				dungeon.set_lockview(false);
				dungeon.set_viewoke(x, y);
			} else {
				Dimension winsize = dungeon.getSize();
				// A view 480 pixels wide spans 30 cells, so cell 20 becomes base 20 - 15 = 5,
				// putting it in the middle.
				x = x - (winsize.width / 16 / 2);	//スクロール処理
				y = y - (winsize.height / 16 / 2);
				dungeon.set_lockview(true);
				dungeon.set_base(x, y);
			}
		}
	}
	OkeDungeon dungeon;
}
