/*
 * Turns mouse presses on the grid into panel actions, chosen by button and modifier keys.
 * Ctrl-click deletes, Alt-left or Shift-middle/right starts a copy drag, Shift-left starts a move
 * drag, and a plain click plots the selected palette chip or edits. A drag is remembered across
 * calls in dragmode, copymode and the source point, and the release finishes it.
 */
package ValraRix;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * mouse event class.
 */
class OkeSoftPanelMouseEvent extends MouseAdapter
{
	OkeSoftPanel panel;
	OkeSoftChipPanel chippanel;

	/** now drag & drop state(true == drag mode now) */
	boolean dragmode;
	/** copy mode flag for drag mode */
	boolean copymode;
	/** drag/drop source position */
	int sx;
	int sy;

	/**
	 * Create a mouse adaptor for chip edit.
	 */
	OkeSoftPanelMouseEvent(OkeSoftPanel p, OkeSoftChipPanel p2)
	{
		panel = p;
		chippanel = p2;
		dragmode = false;
	}

	/**
     * mouse pressed event
     */
	public void mousePressed(MouseEvent e)
	{
		int x = e.getX();
		int y = e.getY();
		OkeSoftChip chip;

		// Modifiers are checked in order Ctrl, Alt, Shift, so Ctrl+Shift deletes.
		if((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
		{
			// left button(edit&copy&delete like java library)
			if (e.isControlDown())
			{
				panel.delete_chip(x, y);
			}
			else if (e.isAltDown())
			{
				chip = panel.get_chip(x, y);
				// A drag starts only from a real chip; empty or "NONE" cells are ignored.
				if (chip != null && !chip.get_id().equals("NONE"))
				{
					panel.set_mouse_image(chippanel.get_chip(chip.get_id()));
					dragmode = true;
					copymode = true;
					sx = x;
					sy = y;
				}
			}
			else if (e.isShiftDown())
			{
				chip = panel.get_chip(x, y);
				if (chip != null && !chip.get_id().equals("NONE"))
				{
					panel.set_mouse_image(chippanel.get_chip(chip.get_id()));
					dragmode = true;
					copymode = false;
					sx = x;
					sy = y;
				}
			}
			else
			{
                String chipid = OkeSoftChipPanel.getLastActiveChip();
                chip = panel.get_chip(x, y);
                // Plots only when a palette chip is selected and the cell is null, has an empty id
                // or is "NONE"; any other click opens the existing chip for editing.
                if (chipid != null && chipid.length() > 0 &&
                    (chip == null || chip.get_id().length() == 0 || chip.get_id().equals("NONE")))
                {
                    panel.plot_chip(x, y, chipid);
                    panel.set_mouse_image(null);
                    panel.resetChipPanel();
                    panel.repaint();
                }
                else
                {
                    panel.edit_chip(x, y);
                }
            }
		}
		else if((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0 || (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
		{
			// center button on middle button(copy&edit)、right button(similar center button)
			if (e.isShiftDown())
			{
				chip = panel.get_chip(x, y);
				if (chip != null && !chip.get_id().equals("NONE"))
				{
					panel.set_mouse_image(chippanel.get_chip(chip.get_id()));
					dragmode = true;
					copymode = true;
					sx = x;
					sy = y;
				}
			}
			else
			{
				panel.edit_chip(x, y);
			}
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		int x = e.getX();
		int y = e.getY();

		if(dragmode)
		{
			panel.set_mouse_image(null);
			panel.resetChipPanel();
			dragmode = false;
			// Raw pixels are compared here, so a drop inside the same cell still calls copy or
			// move, which then return on the equal cell.
			if (sx != x || sy != y)
			{
				if (copymode) { panel.copy_chip(sx, sy, x, y); }
				else          { panel.move_chip(sx, sy, x, y);}
			}
			panel.repaint();
		}
	}
}
