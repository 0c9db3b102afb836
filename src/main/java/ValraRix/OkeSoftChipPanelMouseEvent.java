package ValraRix;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A press on the chip table runs the command of the 34-pixel cell under the mouse.
 */
class OkeSoftChipPanelMouseEvent extends MouseAdapter
{
	OkeSoftChipPanel panel;

	OkeSoftChipPanelMouseEvent(OkeSoftChipPanel p)
	{
		panel = p;
	}

	public void mousePressed(MouseEvent e)
	{
		// Row-major cells: a press at (40, 70) is row 2, column 1, which is index 2 * CHIPX + 1.
		panel.do_command((e.getY() / 34) * OkeSoftChipPanel.CHIPX + e.getX() / 34);
	}
}
