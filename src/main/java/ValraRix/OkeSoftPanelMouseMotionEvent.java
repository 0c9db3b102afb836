/*
 * Keeps the panel's mouse position current on every move and drag, repainting only while a drag
 * image is attached so plain movement causes no redraws.
 */
package ValraRix;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class OkeSoftPanelMouseMotionEvent extends MouseMotionAdapter
{
	OkeSoftPanel panel;

	OkeSoftPanelMouseMotionEvent(OkeSoftPanel p)
	{
		panel = p;
	}

	public void mouseDragged(MouseEvent e)
	{
		panel.set_mouse_position(e.getX(), e.getY());
		if (panel.get_mouse_image() != null)
		{
			panel.repaint();
		}
	}

	public void mouseMoved(MouseEvent e)
	{
		panel.set_mouse_position(e.getX(), e.getY());
		if (panel.get_mouse_image() != null)
		{
			panel.repaint();
		}
	}
}
