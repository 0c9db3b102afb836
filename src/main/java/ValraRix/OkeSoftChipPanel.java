/*
 * Loads one image per entry of a null-terminated command name table, draws them as a palette of
 * 34-pixel cells, and turns a cell index into an action. init must run before the constructor,
 * startup_image or get_chip, because they all read the shared static image list in table order.
 * do_command records the chosen command in the static lastActiveChip, which paint highlights.
 * LOAD, SAVE and CLEAR call the owning panel at once and then reset the highlight; any other
 * command hands its image to the panel as the mouse image.
 */
package ValraRix;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

public class OkeSoftChipPanel extends Canvas
{
	/**
	 * Number of cells per palette row; the canvas width and row count both derive from it. The 37
	 * names (000 to 036) give (37+3)/4 = 10 rows, so the canvas is 136 by 340 pixels.
	 */
	public		 static  int CHIPX = 4;
	static	CHArrayList chipimage;
	static	String lastActiveChip;		/** 最後に適用したチップ */
	/**
	 * Every loop here stops at the null entry, so new commands go before it and need a matching
	 * chip/chip_NAME.png resource. An index here is also the index into chipimage and cmds.
	 */
	static	String chipname[] = new String[]{
		/* 000 */"NOP",
		/* 001 */"FORWARD",
		/* 002 */"BACKWARD",
		/* 003 */"RIGHT",
		/* 004 */"LEFT",
		/* 005 */"STOP",
		/* 006 */"TRIGHT",
		/* 007 */"TLEFT",
		/* 008 */"JFORWARD",
		/* 009 */"JBACKWARD",
		/* 010 */"JRIGHT",
		/* 011 */"JLEFT",
		/* 012 */"SEARCHE",
		/* 013 */"SEARCHW",
		/* 014 */"SEARCHB",
		/* 015 */"SEARCHP",
		/* 016 */"SEARCHS",
		/* 017 */"MFIRE",
		/* 018 */"SFIRE",
		/* 019 */"OPTION",
		/* 020 */"FIGHT",
		/* 021 */"PRONE",
		/* 022 */"GET",
		/* 023 */"REMAIN",
		/* 024 */"FUEL",
		/* 025 */"HP",
		/* 026 */"HEAT",
		/* 027 */"COUNTER",
		/* 028 */"COND",
		/* 029 */"PARTSINFO",
		/* 030 */"DROP",
		/* 031 */"STAIRS",
		/* 032 */"RANDOM",
		/* 033 */"CHANGE",
		/* 034 */"SAVE",
		/* 035 */"LOAD",
		/* 036 */"CLEAR",
		/* 037 */null
	};
	OkeSoftPanel panel;
	CHArrayList cmds;

	/**
	 * Resolves each image relative to obj's class and registers it with mt under ID 0, so the
	 * caller can wait on the tracker before drawing. Each call replaces chipimage with a new list.
	 */
	static void init(Object obj,MediaTracker mt)
	{
		chipimage = new CHArrayList();
		Toolkit tk = Toolkit.getDefaultToolkit();
		Image img;
		int i=0;
		while(true){
			if(chipname[i]==null) break;
			img = tk.getImage(obj.getClass().getResource("chip/chip_"+chipname[i]+".png"));
			chipimage.add(img);
			mt.addImage(img,0);
			i++;
		}
	}
	/**
	 * Draws every chip on a 32-pixel grid starting at (x,y) and returns how many were drawn. Once
	 * x reaches cx it wraps to 0, not to the starting x. With x=0 and cx=100, chips go at 0, 32,
	 * 64 and 96, then 128 wraps to the next row.
	 */
	public static int startup_image(Graphics g,int x,int y,int cx,ImageObserver obs)
	{
		int i,n=0;
		for(i=0;;i++){
			if(chipname[i]==null) break;
			g.drawImage((Image)(chipimage.get(i)),x,y,obs);
			x+=32;
			if(x>=cx){
				x=0;
				y+=32;
			}
			n++;
		}
		return n;
	}
	private static final long serialVersionUID = 21L;
	/**
	 * Pairs each table name with its image, so init must already have filled chipimage. The size
	 * is 34 pixels per cell, with the row count rounded up.
	 */
	OkeSoftChipPanel(OkeSoftPanel p,Dialog dialog)
	{
		addMouseListener(new OkeSoftChipPanelMouseEvent(this));
		cmds = new CHArrayList();
		panel = p;
		for(int i=0;chipname[i]!=null;i++){
			cmds.add(new OkeSoftChipPanelData(chipname[i],(Image)(chipimage.get(i))));
		}
		setSize(34*CHIPX,34*((cmds.size()+CHIPX-1)/CHIPX));
	}
	/**
	 * Linear search of the name table; an unknown or null name returns null.
	 */
	public Image get_chip(String name)
	{
		for(int i=0;;i++){
			if(chipname[i]==null) break;
			if(chipname[i].equals(name)){
				return (Image)(chipimage.get(i));
			}
		}
		return null;
	}
	public void paint(Graphics orgg)
	{
		// Everything is drawn into an offscreen image the same size as the canvas and copied in
		// one step.
		Image offscreen = createImage(34*CHIPX,34*((cmds.size()+CHIPX-1)/CHIPX));
		Graphics g = offscreen.getGraphics();
		int x,y,nmax;
		nmax = cmds.size();
		int i;
		for(i=0;i<nmax;i++){
			OkeSoftChipPanelData p = (OkeSoftChipPanelData)(cmds.get(i));
			x = (i%CHIPX)*34;
			y = (i/CHIPX)*34;
			g.drawRect(x,y,34,34);
			g.drawImage(p.get_image(),x+1,y+1,this);
			// The cell whose command equals lastActiveChip gets a blue XOR fill. setPaintMode
			// restores normal drawing for the remaining cells.
			if(p.get_cmd().equals(lastActiveChip)){
				g.setXORMode(Color.blue);
				g.fillRect(x,y,34,34);
				g.setPaintMode();
			}
		}
		// Fills the unused cells of the last row; with 37 commands, cells 37 to 39 are filled.
		while(i<((nmax+CHIPX-1)/CHIPX)*CHIPX){
			x = (i%CHIPX)*34;
			y = (i/CHIPX)*34;
			g.fillRect(x,y,34,34);
			i++;
		}
		g.dispose();
		orgg.drawImage(offscreen,0,0,this);
	}
	/**
	 * Calling paint directly skips AWT's default background clear before repainting.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}
	public void do_command(int n)
	{
		// An out-of-range index clears the panel's mouse image and leaves lastActiveChip as it
		// was.
		if(n<0 || n>=cmds.size()){
			panel.set_mouse_image(null);
			return ;
		}
		OkeSoftChipPanelData p = (OkeSoftChipPanelData)(cmds.get(n));
		String cmd = p.get_cmd();
		// The chosen cell is highlighted first; for LOAD, SAVE and CLEAR the highlight is reset
		// after the action.
		lastActiveChip = cmd;
		repaint();
		if(cmd.equals("LOAD")){
			panel.load();
			panel.set_mouse_image(null);
			lastActiveChip = null;
			repaint();
		}
		else if(cmd.equals("SAVE")){
			panel.save();
			panel.set_mouse_image(null);
			lastActiveChip = null;
			repaint();
		}
		else if(cmd.equals("CLEAR")){
			// The panel is cleared only if the confirmation returns true, but the mouse image and
			// highlight are reset either way.
			if(CHutil.MessageBox(ValraRix.resource.getString("confirmCLR"),ValraRix.resource.getString("confirmCLRTitle"),null,true)){
				panel.clear();
			}	
			panel.set_mouse_image(null);
			lastActiveChip = null;
			repaint();
		}
		else{
			// Other commands arm the panel's mouse with the chip image and keep the highlight
			// until the next choice.
			panel.set_mouse_image(p.get_image());
		}
	}
	/**
	 * 最後に適用したチップを取得する
	 * @return 最後に適用したチップのコマンドを返す.
	 */
	public static String getLastActiveChip()
	{
		// 保存/ロード/クリア は除外する
		if(    lastActiveChip != null 
				&& ! lastActiveChip.equals("SAVE")
				&& ! lastActiveChip.equals("LOAD")
				&& ! lastActiveChip.equals("CLEAR") )
		{
			return lastActiveChip;
		}else{
			return null;
		}
	}
	public static void setLastActiveChip(String cmd)
	{
		// Null and empty strings both store null, which removes the highlight.
		if( cmd != null && cmd.length() != 0 ){
			OkeSoftChipPanel.lastActiveChip = cmd;
		}else{
			OkeSoftChipPanel.lastActiveChip = null;
		}
	}
}
