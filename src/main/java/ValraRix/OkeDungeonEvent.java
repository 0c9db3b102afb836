/*
 * Keeps the status window docked against the right edge of the dungeon dialog whenever the dialog
 * moves or is resized. On resize it also stores the size of the dialog's first child in
 * OkeDungeon's static Width and Height.
 */
package ValraRix;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class OkeDungeonEvent extends ComponentAdapter {
	OkeDungeonEvent(OkeStatusWindow p) {
		status = p;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		// The cast requires this listener to be attached to a Dialog.
		Dialog dialog = (Dialog) e.getComponent();
		Rectangle r = dialog.getBounds();
		status.setLocation(r.x + r.width, r.y);
		Dimension winsize = dialog.getComponent(0).getSize();
		OkeDungeon.Width = winsize.width;
		OkeDungeon.Height = winsize.height;
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		Component dialog = e.getComponent();
		Rectangle r = dialog.getBounds();
		status.setLocation(r.x + r.width, r.y);
	}
	OkeStatusWindow status;
}
