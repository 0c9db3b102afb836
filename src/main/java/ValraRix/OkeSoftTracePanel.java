/*
 * Canvas that draws an Oke's program grid and its execution trace. paint draws everything into an
 * offscreen image and then copies it to the screen. update is overridden to call paint directly,
 * so AWT does not clear the canvas first. set_trace stores the trace and software and then asks
 * for a repaint.
 */
package ValraRix;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * ValraRix/OkeSoftTracePanel
 */

public class OkeSoftTracePanel extends Canvas
{
	static final Color baseColor = new Color(0,0,0);
	static final Color greenChipColor = new Color(0,127,0);
	static final Color redChipColor = new Color(127,0,0);
	static final Color greenFocusChipColor = new Color(0,255,0);
	static final Color redFocusChipColor = new Color(255,0,0);
	static final Color normalCodeColor = new Color(0,0,127);
	static final Color condCodeColor = new Color(127,0,127);

	/**
	 * Cell size is static, so every panel shares it and a change shows at the next layout or
	 * paint.
	 */
	static int viewChipWidth = 16;
	static int viewChipHeight = 16;

	Oke.ChipTrace[] traceData = null;
	OkeSoftData software = null;

	/**
	 * Sizes below 8 pixels are raised to 8; for example (4, 20) becomes 8 by 20.
	 */
	static void setViewChipSize(int w,int h)
	{
		if (w < 8) w = 8;
		if (h < 8) h = 8;
		viewChipWidth = w;
		viewChipHeight = h;
	}
	OkeSoftTracePanel()
	{
	}
	public Dimension getPreferredSize()
	{
		// The +4 gives a 2-pixel border on each side, matching the +2 offset paint adds to each
		// cell.
		return new Dimension(
			viewChipWidth * OkeSoftData.CHIPMAXX + 4,
			viewChipHeight * OkeSoftData.CHIPMAXY + 4);
	}
	public Dimension getMinimumSize()
	{
		return new Dimension(
			viewChipWidth * OkeSoftData.CHIPMAXX + 4,
			viewChipHeight * OkeSoftData.CHIPMAXY + 4);
	}
	public void update(Graphics g)
	{
		paint(g);
	}
	public void paint(Graphics g)
	{
		// Must match getPreferredSize, or the image and the component size would differ.
		int nwidth = viewChipWidth * OkeSoftData.CHIPMAXX + 4;
		int nheight = viewChipHeight * OkeSoftData.CHIPMAXY + 4;

		// オフスクリーンの作成
		Image offscreen = this.createImage(nwidth,nheight);
		Graphics offg = offscreen.getGraphics();		// オフスクリーンイメージを取得

		// 塗りつぶし
		offg.setColor(baseColor);
		offg.fillRect(0,0,nwidth,nheight);

		// 枠描きだし
		offg.setColor(Color.YELLOW);
		for (int y=0; y<OkeSoftData.CHIPMAXY; y++) {
			for (int x=0; x<OkeSoftData.CHIPMAXX; x++) {
				offg.drawRect(
					x * viewChipWidth + 2,
					y * viewChipHeight + 2,
					viewChipWidth,
					viewChipHeight);
			}
		}

		// コード位置描きだし
		if (software != null) {
			for (int y=0; y<OkeSoftData.CHIPMAXY; y++) {
				for (int x=0; x<OkeSoftData.CHIPMAXX; x++) {
					OkeSoftChip chip = software.get(x,y);
					if (chip != null) {
						if (!chip.nullchip()) {
							offg.setColor((chip.is_condchip() ? condCodeColor : normalCodeColor));
							// Fills one pixel inside the yellow frame, so the grid lines stay
							// visible around each used chip.
							offg.fillRect(
								x * viewChipWidth + 2 + 1,
								y * viewChipHeight + 2 + 1,
								viewChipWidth - 2,
								viewChipHeight - 2);
						}
					}
				}
			}
		}

		// 実行結果の描きだし
		if (traceData != null) {
			// Every trace entry except the last is drawn dim, red for a branch and green
			// otherwise, over the code colors already drawn. An empty array gives nmax -1, so the
			// loop is skipped.
			int nmax = traceData.length - 1;
			int i;
			for (i=0; i<nmax; i++) {
				offg.setColor((traceData[i].get_branch() ? redChipColor : greenChipColor));
				offg.fillRect(
					traceData[i].get_position_x() * viewChipWidth + 2 + 1,
					traceData[i].get_position_y() * viewChipHeight + 2 + 1,
					viewChipWidth - 2,
					viewChipHeight - 2);
			}
			// The last entry is highlighted; an empty trace arrives as one null entry.
			if (nmax >= 0 && traceData[i] != null) {
				offg.setColor((traceData[i].get_branch() ? redFocusChipColor : greenFocusChipColor));
				offg.fillRect(
					traceData[i].get_position_x() * viewChipWidth + 2 + 1,
					traceData[i].get_position_y() * viewChipHeight + 2 + 1,
					viewChipWidth - 2,
					viewChipHeight - 2);
			}
		}

		// The graphics context is released before the image is drawn; the image itself stays
		// valid.
		offg.dispose();
		g.drawImage(offscreen,0,0,this);
	}
	public void set_trace(Oke oke)
	{
		// A null Oke clears only the trace; the previous software is kept, so the code layout
		// still draws.
		if (oke != null) {
			traceData = oke.get_trace();
			software = oke.get_software();
		}
		else {
			traceData = null;
		}
		repaint();
	}
}
