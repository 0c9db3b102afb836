/*
 * Canvas that shows a grid of chips from an OkeSoftData and lets the mouse handlers plot, edit,
 * copy, move and delete them. The editing methods turn a pixel coordinate into a cell by dividing
 * it by 40, change the shared software object and repaint after a change. The constructor also
 * opens a modeless chip table dialog holding an OkeSoftChipPanel. That panel supplies the image
 * for each chip id and keeps the last selected chip, which the mouse handler plots. Painting goes
 * through an offscreen image, and save and load share one static last-used directory across all
 * panels.
 */
package ValraRix;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * kill link edit panel class.
 */
public class OkeSoftPanel extends Canvas
{
	/**
	 * Drawn for every empty or "NONE" cell and for chips whose palette image is missing; it is
	 * assigned only in init.
	 */
	static Image blank_chip;
	static final Color OuterColor = new Color(0x80,0x80,0x80);
	static final Color InnerColor = new Color(0,0,0);
	static final Color GreenColor = new Color(0,255,0);
	static final Color RedColor = new Color(255,0,0);
	/**
	 * Grid being edited; get_software hands this same object back to the caller when the dialog
	 * closes.
	 */
	OkeSoftData software;
	/**
	 * Source of chip images by id; resetChipPanel repaints it after clearing its last active chip.
	 */
	OkeSoftChipPanel chippanel;
	/** mouse current X position */
	int mousex;
	/** mouse current Y position */
	int mousey;
	/** mouse current image for drag & drop */
	Image mouse_image;
	/** last data dir. */
	private static String datadir;
	private static final long serialVersionUID = 20L;
		
    /**
     * Loads the blank chip image and registers it with the tracker under id 0 so the caller can
     * wait for it; it must run before paint, which draws blank_chip.
     */
    static void init(Object obj, MediaTracker mt)
    {
		Toolkit tk = Toolkit.getDefaultToolkit();
		blank_chip = tk.getImage(obj.getClass().getResource("chip/blank.png"));
		mt.addImage(blank_chip, 0);
	}

	OkeSoftPanel(ValraRix chack, Frame fr, Dialog p, OkeSoftData sd)
	{
		// A null argument starts the editor on a new OkeSoftData instead.
		if (sd == null)
		{
			software = new OkeSoftData();
		}
		else
		{
			software = sd;
		}
		setSize(288, 288);

		// The false flag makes the chip table modeless, so palette and grid can be used at the
		// same time.
		Dialog chiptable = new Dialog(fr, "CHIP TABLE", false);
		// One listener serves both the dialog's window closing and the OK button, so both end the
		// editor the same way.
		OkeSoftPanelEvent pevent = new OkeSoftPanelEvent(chack, fr, chiptable, this, p);
		chippanel = new OkeSoftChipPanel(this, p);
		chiptable.add(chippanel);
		chiptable.pack();
		chiptable.setLocation(ValraRix.chiptablepos);
		chiptable.setVisible(true);
		p.addWindowListener(pevent);

		addMouseListener(new OkeSoftPanelMouseEvent(this, chippanel));
		addMouseMotionListener(new OkeSoftPanelMouseMotionEvent(this));

		Button button;
		button = new Button(ValraRix.resource.getString("buttonOK"));
		button.setActionCommand("OK");
		button.addActionListener(pevent);
		p.add(button, "South");

		Label label = new Label(ValraRix.resource.getString("chipeditInfo"),
							    Label.CENTER);
		label.setBackground(Color.darkGray);
		label.setForeground(Color.white);
		p.add(label, "North");
	}

	/**
	 * Draws one 8-pixel triangle in the gap around cell (x, y), where each cell spans 40 pixels.
	 * For example, ARROW_UP at cell (1, 2) fills (60,88), (68,88), (64,80). Unknown direction
	 * codes, ARROW_NONE included, return without drawing.
	 */
	void draw_arrow(Graphics g, int narrow, int x, int y)
	{
		int pointx[] = new int[3];
		int pointy[] = new int[3];
		int npoint;

		switch(narrow)
		{
		case OkeSoftChip.ARROW_UP:
			pointx[0] = x * 40 + 20;
			pointy[0] = y * 40 + 8;
			pointx[1] = pointx[0] + 8;
			pointy[1] = pointy[0];
			pointx[2] = pointx[0] + 4;
			pointy[2] = y * 40;
			npoint = 3;
			break;

		case OkeSoftChip.ARROW_DOWN:
			pointx[0] = x * 40 + 20;
			pointy[0] = y * 40 + 40;
			pointx[1] = pointx[0] + 8;
			pointy[1] = pointy[0];
			pointx[2] = pointx[0] + 4;
			pointy[2] = y * 40 + 48;
			npoint = 3;
			break;

		case OkeSoftChip.ARROW_RIGHT:
			pointx[0] = x * 40 + 40;
			pointy[0] = y * 40 + 20;
			pointx[1] = pointx[0];
			pointy[1] = pointy[0] + 8;
			pointx[2] = pointx[0] + 8;
			pointy[2] = pointy[0] + 4;
			npoint = 3;
			break;

		case OkeSoftChip.ARROW_LEFT:
			pointx[0] = x * 40 + 8;
			pointy[0] = y * 40 + 20;
			pointx[1] = pointx[0];
			pointy[1] = pointy[0] + 8;
			pointx[2] = pointx[0] - 8;
			pointy[2] = pointy[0] + 4;
			npoint = 3;
			break;

		// Diagonal arrows sit at the cell corners; ARROW_UPRIGHT at (0, 0) fills (44,4), (36,4),
		// (44,12).
		case OkeSoftChip.ARROW_UPRIGHT:
			pointx[0] = x * 40 + 40 + 4;
			pointy[0] = y * 40 + 4;
			pointx[1] = pointx[0] - 8;
			pointy[1] = pointy[0];
			pointx[2] = pointx[0];
			pointy[2] = pointy[0] + 8;
			npoint = 3;
			break;

		case OkeSoftChip.ARROW_DOWNRIGHT:
			pointx[0] = x * 40 + 40 + 4;
			pointy[0] = y * 40 + 40 + 4;
			pointx[1] = pointx[0] - 8;
			pointy[1] = pointy[0];
			pointx[2] = pointx[0];
			pointy[2] = pointy[0] - 8;
			npoint = 3;
			break;

		case OkeSoftChip.ARROW_UPLEFT:
			pointx[0] = x * 40 + 4;
			pointy[0] = y * 40 + 4;
			pointx[1] = pointx[0] + 8;
			pointy[1] = pointy[0];
			pointx[2] = pointx[0];
			pointy[2] = pointy[0] + 8;
			npoint = 3;
			break;

		case OkeSoftChip.ARROW_DOWNLEFT:
			pointx[0] = x * 40 + 4;
			pointy[0] = y * 40 + 40 + 4;
			pointx[1] = pointx[0] + 8;
			pointy[1] = pointy[0];
			pointx[2] = pointx[0];
			pointy[2] = pointy[0] - 8;
			npoint = 3;
			break;

		default:
			return;
		}
		g.fillPolygon(pointx, pointy, npoint);
	}

	/**
	 * Builds the whole picture in a new 288x288 offscreen image and copies it in one drawImage, so
	 * a half-drawn grid is never shown.
	 */
	public void paint(Graphics orgg)
	{
		Image offscreen = createImage(288, 288);
		Graphics g = offscreen.getGraphics();
		g.setColor(OuterColor);
		g.fillRect(0, 0, 288, 288);
		g.setColor(InnerColor);
		g.fillRect(8, 8, 272, 272);

		g.setColor(GreenColor);
		// With y = -1 the down arrow lands at (20,0), (28,0), (24,8) in the top border above cell
		// (0, 0). It is a fixed marker and is not read from the data.
		draw_arrow(g, OkeSoftChip.ARROW_DOWN, 0, -1);

		for(int x = 0;x < OkeSoftData.CHIPMAXX;x++)
		{
			for(int y = 0;y < OkeSoftData.CHIPMAXY;y++)
			{
				OkeSoftChip chip = software.get(x, y);
				// A chip whose id is "NONE" is painted like an empty cell.
				if (chip != null && !chip.get_id().equals("NONE"))
				{
					// Arrows are drawn before the chip image, so the image covers any part of a
					// triangle that reaches into the cell.
					if(chip.get_green_arrow() != OkeSoftChip.ARROW_NONE)
					{
						g.setColor(GreenColor);
						draw_arrow(g, chip.get_green_arrow(), x, y);
					}
					if(chip.get_red_arrow() != OkeSoftChip.ARROW_NONE)
					{
						g.setColor(RedColor);
						draw_arrow(g, chip.get_red_arrow(), x, y);
					}

					Image chipimage;
					chipimage = chippanel.get_chip(chip.get_id());
					if(chipimage != null)
					{
						g.drawImage(chipimage, x * 40 + 8,
									y * 40 + 8, this);
					}
					else
					{
						g.drawImage(blank_chip, x * 40 + 8,
									y * 40 + 8, this);
					}
				}
				else
				{
					g.drawImage(blank_chip, x * 40 + 8,
								y * 40 + 8, this);
				}
			}
		}

		// The dragged image is drawn last so it sits above the grid, inside a 34-pixel square
		// outline that starts one pixel up and left of the mouse point.
		if(mouse_image != null)
		{
			g.drawRect(mousex - 1, mousey - 1, 34, 34);
			g.drawImage(mouse_image, mousex, mousey, this);
		}

		g.dispose();
		orgg.drawImage(offscreen, 0, 0, this);
	}

	/**
	 * Calls paint directly instead of the default update, which would first clear the background
	 * and cause flicker.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	/**
	 * set mouse image(drag & drop)
	 */
	public void set_mouse_image(Image p)
	{
		mouse_image = p;
	}
	
	/**
	 * get mouse image(drag & drop)
	 */
	public Image get_mouse_image()
	{
		return mouse_image;
	}
	
	/**
	 * set mouse position
	 */
	public void set_mouse_position(int x, int y)
	{
		mousex = x;
		mousey = y;
	}
	
	/**
	 * Pixel (95, 130) maps to cell (2, 3). The old chip's parameters and arrows carry over only
	 * when it has the same id. The grid changes only if the chip's edit returns true, so a
	 * cancelled edit leaves the cell as it was.
	 */
	public void plot_chip(int x, int y, String id)
	{
		int newx = x / 40;
		int newy = y / 40;
		OkeSoftChip chip = software.get(newx, newy);
		OkeSoftChip wkchip = new OkeSoftChip(this);
		wkchip.set_id(id);
		if(chip != null && id.equals(chip.get_id()))
		{
			wkchip.set_param(chip.get_param());
			wkchip.set_green_arrow(chip.get_green_arrow());
			wkchip.set_red_arrow(chip.get_red_arrow());
		}    

		if(wkchip.edit(newx, newy, software))
		{
			software.set(newx, newy, wkchip);
			repaint();
		}
	}
	
	/**
	 * The clone is edited rather than the stored chip, so cancelling the edit leaves the original
	 * untouched.
	 */
	public void edit_chip(int x, int y)
	{
		int newx = x / 40;
		int newy = y / 40;
		OkeSoftChip chip = software.get(newx, newy);
		
		if(chip == null)
		{
			return;
		}
		try
		{
			OkeSoftChip wkchip = (OkeSoftChip)chip.clone();
			
			if(wkchip.edit(newx, newy, software))
			{
				software.set(newx, newy, wkchip);
				repaint();
			}
		}
		catch(CloneNotSupportedException ex)
		{
			Logger.getLogger(OkeSoftPanel.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * Clears the cell and repaints only if it held a chip.
	 */
	public void delete_chip(int x, int y)
	{
		int newx = x / 40;
		int newy = y / 40;
		OkeSoftChip chip = software.get(newx, newy);
		if(chip != null)
		{
			software.set(newx, newy, null);
			repaint();
		}
	}

	/**
	 * Returns the cell's content as stored, which may be null or a chip with id "NONE"; callers
	 * check both.
	 */
	public OkeSoftChip get_chip(int x, int y)
	{
		int newx = x / 40;
		int newy = y / 40;
		return software.get(newx, newy);
		
	}
	
	/**
	 * Dropping onto the source cell does nothing.
	 */
	public void copy_chip(int sx, int sy, int tx, int ty)
	{
		int newsx = sx / 40;
		int newsy = sy / 40;
		int newtx = tx / 40;
		int newty = ty / 40;
		if (newsx == newtx && newsy == newty)
		{
			return;
		}
		try
		{
			// Clones so source and target hold separate chips. Arrows that check_arrow rejects at
			// the target cell are cleared to ARROW_NONE.
			OkeSoftChip wkchip = (OkeSoftChip)software.get(newsx, newsy).clone();
			// check green/red arrow
			if(!software.check_arrow(newtx, newty, wkchip.get_green_arrow()))
			{
				wkchip.set_green_arrow(OkeSoftChip.ARROW_NONE);
			}
			if(!software.check_arrow(newtx, newty, wkchip.get_red_arrow()))
			{
				wkchip.set_red_arrow(OkeSoftChip.ARROW_NONE);
			}
			software.set(newtx, newty, wkchip);
			repaint();
		}
		catch(CloneNotSupportedException ex)
		{
			Logger.getLogger(OkeSoftPanel.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * Moves the same chip object without cloning, leaving the source cell empty.
	 */
	public void move_chip(int sx, int sy, int tx, int ty)
	{
		int newsx = sx / 40;
		int newsy = sy / 40;
		int newtx = tx / 40;
		int newty = ty / 40;
		if (newsx == newtx && newsy == newty)
		{
			return;
		}
		
		OkeSoftChip wkchip = software.get(newsx, newsy);
		// delete sorce
		software.set(newsx, newsy, null);
		repaint();
		// check green/red arrow
		if(!software.check_arrow(newtx, newty, wkchip.get_green_arrow()))
		{
			wkchip.set_green_arrow(OkeSoftChip.ARROW_NONE);
		}
		if(!software.check_arrow(newtx, newty, wkchip.get_red_arrow()))
		{
			wkchip.set_red_arrow(OkeSoftChip.ARROW_NONE);
		}
		software.set(newtx, newty, wkchip);
		repaint();
	}
	
	public void clear()
	{
		software.clear();
		repaint();
	}

	/**
	 * save software.
	 */
	public void save()
	{
		// The modal dialog blocks until it is closed, and getFile returns null on cancel. On
		// success the chosen directory becomes the shared starting directory for later dialogs.
		FileDialog fd = new FileDialog(ValraRix.getFrame(), "SAVE SOFTWARE", FileDialog.SAVE);
		fd.setDirectory(datadir);
		fd.setFilenameFilter(new OkeSoftFilter(true));
		fd.setFile(software.get_filename());
		fd.setVisible(true);
		String fname = fd.getFile();
		if (fname != null)
		{
			datadir = fd.getDirectory();
			software.save(datadir + fname);
		}
	}
	
	/**
	 * load software.
	 */
	public void load()
	{
		// Same flow as save, then repaints so the loaded grid is shown.
		FileDialog fd = new FileDialog(ValraRix.getFrame(), "LOAD SOFTWARE", FileDialog.LOAD);
		fd.setDirectory(datadir);
		fd.setFilenameFilter(new OkeSoftFilter(true));
		fd.setFile(software.get_filename());
		fd.setVisible(true);
		String fname = fd.getFile();
		if (fname != null)
		{
			datadir = fd.getDirectory();
			software.load(datadir + fname);
			repaint();
		}
	}
	
	/**
	 * return edit software data.
	 */
	public OkeSoftData get_software()
	{
		return software;
	}
	
	/**
	 * reset chippanel
	 */
	public void resetChipPanel()
	{
		// An empty id clears the palette selection; the mouse handler treats an empty id as
		// nothing to plot.
		OkeSoftChipPanel.setLastActiveChip("");
		chippanel.repaint();
	}
	
	/**
	 * Sets the starting directory used by the save and load dialogs of every panel.
	 */
	public static void setDataDir(String s)
	{
		datadir = s;
	}
	
	public static String getDataDir()
	{
		return datadir;
	}
}
