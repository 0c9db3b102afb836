/*
 * Holds a 7 by 7 grid of program chips indexed [x][y], with null meaning an empty cell, and reads
 * or writes it as line-based text. get and set ignore out-of-range cells, check_arrow refuses an
 * arrow whose target neighbour already points back, and clear empties every cell. The file holds a
 * "width,height" header, then for each cell an "x,y" line followed by the chip's own lines or
 * three empty lines, and ends with "=END=". The String overloads wrap the stream versions, show an
 * error box on failure and keep the file name only on success.
 */
package ValraRix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class OkeSoftData
{
	static final int CHIPMAXX = 7;
	static final int CHIPMAXY = 7;
	protected OkeSoftChip chips[][] = new OkeSoftChip[CHIPMAXX][CHIPMAXY];

	String filename;		/** ファイル名 */

	OkeSoftData()
	{
		filename="";
	}
	public OkeSoftChip get(int x,int y)
	{
		if(x<0 || x>=CHIPMAXX || y<0 || y>=CHIPMAXY) return null;
		return chips[x][y];
	}
	public void set(int x,int y,OkeSoftChip c)
	{
		if(x<0 || x>=CHIPMAXX || y<0 || y>=CHIPMAXY) return;
		chips[x][y] = c;
	}
	/**
	 * Tells whether an arrow from (x,y) in direction n may be placed. It is refused when the
	 * neighbour it points at already points back; ARROW_NONE and unknown values of n pass.
	 */
	public boolean check_arrow(int x,int y,int n)
	{
		// An origin outside the grid refuses every arrow.
		if(x<0 || x>=CHIPMAXX || y<0 || y>=CHIPMAXY) return false;
		// 矢印の先のチップがこちらへ向いた矢印を持っていないか調べる
		if(n==OkeSoftChip.ARROW_UP) {
			// On the top row, an upward arrow is refused in column 0 and allowed in every other
			// column.
			if(y==0) return (x!=0);
			// Example: an UP arrow from (3,2) is refused if the chip at (3,1) has a green or red
			// DOWN arrow.
			return (chips[x][y-1]==null || (
				chips[x][y-1].get_green_arrow() != OkeSoftChip.ARROW_DOWN &&
				chips[x][y-1].get_red_arrow() != OkeSoftChip.ARROW_DOWN ));
		}
		else if(n==OkeSoftChip.ARROW_UPLEFT){
			// Every other arrow that points off the grid is allowed.
			if(x==0 || y==0) return true;
			return (chips[x-1][y-1]==null || (
				chips[x-1][y-1].get_green_arrow() != OkeSoftChip.ARROW_DOWNRIGHT &&
				chips[x-1][y-1].get_red_arrow() != OkeSoftChip.ARROW_DOWNRIGHT ));
		}
		else if(n==OkeSoftChip.ARROW_UPRIGHT){
			if(x==CHIPMAXX-1 || y==0) return true;
			return (chips[x+1][y-1]==null || (
				chips[x+1][y-1].get_green_arrow() != OkeSoftChip.ARROW_DOWNLEFT &&
				chips[x+1][y-1].get_red_arrow() != OkeSoftChip.ARROW_DOWNLEFT ));
		}
		else if(n==OkeSoftChip.ARROW_DOWN){
			if(y==CHIPMAXY-1) return true;
			return (chips[x][y+1]==null || (
				chips[x][y+1].get_green_arrow() != OkeSoftChip.ARROW_UP &&
				chips[x][y+1].get_red_arrow() != OkeSoftChip.ARROW_UP ));
		}
		else if(n==OkeSoftChip.ARROW_DOWNLEFT){
			if(x==0 || y==CHIPMAXY-1) return true;
			return (chips[x-1][y+1]==null || (
				chips[x-1][y+1].get_green_arrow() != OkeSoftChip.ARROW_UPRIGHT && 
				chips[x-1][y+1].get_red_arrow() != OkeSoftChip.ARROW_UPRIGHT ));
		}
		else if(n==OkeSoftChip.ARROW_DOWNRIGHT){
			if(x==CHIPMAXX-1 || y==CHIPMAXY-1) return true;
			return (chips[x+1][y+1]==null || (
				chips[x+1][y+1].get_green_arrow() != OkeSoftChip.ARROW_UPLEFT && 
				chips[x+1][y+1].get_red_arrow() != OkeSoftChip.ARROW_UPLEFT ));
		}
		else if(n==OkeSoftChip.ARROW_RIGHT){
			if(x==CHIPMAXX-1) return true;
			return (chips[x+1][y]==null || (
				chips[x+1][y].get_green_arrow() != OkeSoftChip.ARROW_LEFT &&
				chips[x+1][y].get_red_arrow() != OkeSoftChip.ARROW_LEFT ));
		}
		else if(n==OkeSoftChip.ARROW_LEFT){
			if(x==0) return true;
			return (chips[x-1][y]==null || (
				chips[x-1][y].get_green_arrow() != OkeSoftChip.ARROW_RIGHT &&
				chips[x-1][y].get_red_arrow() != OkeSoftChip.ARROW_RIGHT ));
		}
		return true;
	}
	public boolean save(PrintWriter w)
	{
		try{
			String wk;
			wk = CHIPMAXX+","+CHIPMAXY;
			w.println(wk);
			// x is the outer loop and y the inner one, so all 49 cells are written in column
			// order.
			for(int i=0;i<CHIPMAXX;i++){
				for(int j=0;j<CHIPMAXY;j++){
					wk = i+ "," + j ;
					w.println(wk);
					if(chips[i][j]!=null){
						chips[i][j].save(w);	
					}
					else{
						w.println();
						w.println();
						w.println();
					}
				}
			}
			w.println("=END=");
			return true;
		}catch(Exception e) { return false; }
	}
	/**
	 * エディタで作成した盤面をファイルに保存する
	 */
	public void save(String fname)
	{
		boolean ret;
		try{
			PrintWriter w = new PrintWriter(new BufferedWriter(new FileWriter(fname)));
			ret = save(w);
			w.close();
		}catch (Exception e) { ret = false; }
		if (!ret) {
			CHutil.MessageBox(ValraRix.resource.getString("saveSoftErr"),ValraRix.resource.getString("saveSoftErrTitle"),null,false);
			this.filename = "";
		} else {
			this.filename = fname;
		}
	}
	public void clear()
	{
		for(int x=0;x<CHIPMAXX;x++){
			for(int y=0;y<CHIPMAXY;y++){
				chips[x][y]=null;
			}
		}
	}
	public boolean load(BufferedReader r)
	{
		try{
			String wk,s[];
			wk = r.readLine();
			// A header larger than the grid rejects the file before anything is cleared, leaving
			// the current grid intact. A smaller header is accepted.
			s = CHutil.split(wk,',',2);
			if( Integer.parseInt(s[0])>CHIPMAXX || 
				Integer.parseInt(s[1])>CHIPMAXY ) return false;
			// Past the header, the grid is cleared, so cells not listed in the file stay empty.
			clear();
			while(true){
				wk = r.readLine();
				// If the stream ends without "=END=", readLine returns null and this equals call
				// throws. load(String) catches that as a failure.
				if(wk.equals("=END=")) return true;
				s = CHutil.split(wk,',',2);
				int x = Integer.parseInt(s[0]);
				int y = Integer.parseInt(s[1]);
				if(x<0 || x>=CHIPMAXX || y<0 || y>=CHIPMAXY) continue;
				// A new chip is created for the cell, and its load reads that chip's lines from
				// the same reader.
				chips[x][y] = new OkeSoftChip();
				chips[x][y].load(r);
			}
		}catch(IOException e) { return false; }
		catch (NumberFormatException e) { return false; }
	}
	public boolean load(String fname)
	{
		boolean ret;
		// try-with-resources closes the reader even on failure, and any exception counts as a
		// failed load.
		try(BufferedReader r = new BufferedReader(new FileReader(fname))){
			ret = load(r);
		}catch (Exception e) { ret = false; }
		if (!ret) {
			CHutil.MessageBox(ValraRix.resource.getString("loadSoftErr"),ValraRix.resource.getString("loadSoftErrTitle"),null,false);
			this.filename = "";
		} else {
			this.filename = fname;
		}
		return ret;
	}
/** 
 * ファイル名を取得する
 * @return ファイル名
 */
	public String get_filename() {
		return filename;
	}
	public void set_filename(String s)
	{
		filename=s;
	}
}
