/*
 * Represents one chip of a software program: an id naming its kind, a param string of settings,
 * and a green and a red arrow pointing to neighbouring cells. set_id and load bind the id to one
 * of the shared executor objects, whose exec runs the chip against a dungeon and oke and whose
 * edit opens its settings editor. Arrow numbers index deltax_table and deltay_table to give cell
 * offsets. save writes a chip as three text lines and load reads them back in the same order.
 */
package ValraRix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;


public class OkeSoftChip implements Cloneable{
    /**
     * One executor per chip kind, shared by every chip of that kind; per-chip settings reach it
     * only through the param argument.
     */
    static final OkeSoftNop softNop = new OkeSoftNop();
    static final OkeSoftMove softMove = new OkeSoftMove();
    static final OkeSoftTurn softTurn = new OkeSoftTurn();
    static final OkeSoftJump softJump = new OkeSoftJump();
    static final OkeSoftSearchEnemy softSearchE = new OkeSoftSearchEnemy();
    static final OkeSoftSearchWall softSearchW = new OkeSoftSearchWall();
    static final OkeSoftSearchBullette softSearchB = new OkeSoftSearchBullette();
    static final OkeSoftSearchParts softSearchP = new OkeSoftSearchParts();
    static final OkeSoftSearchStairs softSearchS = new OkeSoftSearchStairs();
    static final OkeSoftFireMain softFireMain = new OkeSoftFireMain();
    static final OkeSoftFireSub softFireSub = new OkeSoftFireSub();
    static final OkeSoftOption softOption = new OkeSoftOption();
    static final OkeSoftFight softFight = new OkeSoftFight();
    static final OkeSoftProne softProne = new OkeSoftProne();
    static final OkeSoftGet softGet = new OkeSoftGet();
    static final OkeSoftStairs softStairs = new OkeSoftStairs();
    static final OkeSoftRemain softRemain = new OkeSoftRemain();
    static final OkeSoftFuel softFuel = new OkeSoftFuel();
    static final OkeSoftHp softHp = new OkeSoftHp();
    static final OkeSoftHeat softHeat = new OkeSoftHeat();
    static final OkeSoftCounter softCounter = new OkeSoftCounter();
    static final OkeSoftCond softCond = new OkeSoftCond();
    static final OkeSoftPartsInfo softPartsInfo = new OkeSoftPartsInfo();
    static final OkeSoftDropParts softDropParts = new OkeSoftDropParts();
    static final OkeSoftRandom softRandom = new OkeSoftRandom();
    static final OkeSoftChange softChange = new OkeSoftChange();
    
    /**
     * Arrow numbers 0 to 8 index the delta tables; up decreases y, so ARROW_UP (1) gives offset
     * 0,-1 and ARROW_DOWNLEFT (8) gives -1,1, while ARROW_NONE gives 0,0.
     */
    static final int ARROW_NONE = 0;
    static final int ARROW_UP = 1;
    static final int ARROW_DOWN = 2;
    static final int ARROW_RIGHT = 3;
    static final int ARROW_LEFT = 4;
    static final int ARROW_UPRIGHT = 5;
    static final int ARROW_DOWNRIGHT = 6;
    static final int ARROW_UPLEFT = 7;
    static final int ARROW_DOWNLEFT = 8;
    /**
     * ARROW_MAX is the highest arrow number, not a count of table entries; each table has nine
     * entries.
     */
    static final int ARROW_MAX = 8;
    static final int[] deltax_table = {0, 0, 0, 1, -1, 1, 1, -1, -1};
    static final int[] deltay_table = {0, -1, 1, 0, 0, -1, 1, -1, 1};
    
    protected int green_arrow;
    protected int red_arrow;
    protected String chipid;
    protected String param;
    
    OkeSoftExec code;
    OkeSoftPanel spanel;
    /**
     * Set by load_code according to the chip kind and reported through is_condchip.
     */
    boolean bcondchip;

    OkeSoftChip() {
        chipid = "NONE";
        param = "";
        green_arrow = ARROW_NONE;
        red_arrow = ARROW_NONE;
        spanel = null;
        bcondchip = false;
    }

    /**
     * Only spanel is set here; chipid and param stay null and the arrows 0 until set_id, clear or
     * load fills them.
     */
    public OkeSoftChip(OkeSoftPanel mypanel) {
        spanel = mypanel;
    }

    public Object clone() throws CloneNotSupportedException{
        // super.clone already copies every field, spanel included, so the copy shares the panel
        // and the executor object with this chip.
        OkeSoftChip wkchip = (OkeSoftChip)super.clone();
        wkchip.chipid = chipid;
        wkchip.param = param;
        wkchip.green_arrow = green_arrow;
        wkchip.red_arrow = red_arrow;
        wkchip.code = code;
        wkchip.bcondchip = bcondchip;
        return wkchip;
    }

    /**
     * True when no executor is bound, which is the case after clear, for the id NONE, for any
     * unknown id and after a failed load.
     */
    public boolean nullchip() {
        return code == null;
    }
    
    /**
     * Maps chipid to its shared executor and resets param to that id's default, so any earlier
     * param is discarded. Move, turn and jump chips keep their direction in param.
     */
    void load_code() {
        // Because param is reset first, callers that need a specific param must call set_param
        // after set_id, and load reads the saved param only after this call.
        param = "";
        if(chipid.equals("NOP")) {
            code = softNop;
            bcondchip = false;
        }
        else if(chipid.equals("FORWARD")) {
            code = softMove;
            param = Integer.toString(OkeSoftMove.FORWARD);
            bcondchip = false;
        }
        else if(chipid.equals("BACKWARD")) {
            code = softMove;
            param = Integer.toString(OkeSoftMove.BACKWARD);
            bcondchip = false;
        }
        else if(chipid.equals("RIGHT")) {
            code = softMove;
            param = Integer.toString(OkeSoftMove.RIGHT);
            bcondchip = false;
        }
        else if(chipid.equals("LEFT")) {
            code = softMove;
            param = Integer.toString(OkeSoftMove.LEFT);
            bcondchip = false;
        }
        else if(chipid.equals("STOP")) {
            code = softMove;
            param = Integer.toString(OkeSoftMove.STOP);
            bcondchip = false;
        }
        else if(chipid.equals("TRIGHT")) {
            code = softTurn;
            param = Integer.toString(OkeSoftTurn.RIGHT);
            bcondchip = false;
        }
        else if(chipid.equals("TLEFT")) {
            code = softTurn;
            param = Integer.toString(OkeSoftTurn.LEFT);
            bcondchip = false;
        }
        else if(chipid.equals("JFORWARD")) {
            code = softJump;
            param = Integer.toString(OkeSoftJump.FORWARD);
            bcondchip = false;
        }
        else if(chipid.equals("JBACKWARD")) {
            code = softJump;
            param = Integer.toString(OkeSoftJump.BACKWARD);
            bcondchip = false;
        }
        else if(chipid.equals("JRIGHT")) {
            code = softJump;
            param = Integer.toString(OkeSoftJump.RIGHT);
            bcondchip = false;
        }
        else if(chipid.equals("JLEFT")) {
            code = softJump;
            param = Integer.toString(OkeSoftJump.LEFT);
            bcondchip = false;
        }
        else if(chipid.equals("SEARCHE")) {
            param = "0,90,20";
            code = softSearchE;
            bcondchip = true;
        }
        else if(chipid.equals("SEARCHW")) {
            param = "0,90,20";
            code = softSearchW;
            bcondchip = true;
        }
        else if(chipid.equals("SEARCHB")) {
            param = "0,90,20";
            code = softSearchB;
            bcondchip = true;
        }
        else if(chipid.equals("SEARCHP")) {
            param = "0,90,20";
            code = softSearchP;
            bcondchip = true;
        }
        else if(chipid.equals("SEARCHS")) {
            param = "0,90,20,UP STAIRS";
            code = softSearchS;
            bcondchip = true;
        }
        else if(chipid.equals("MFIRE")) {
            param = "0,90,20";
            code = softFireMain;
            bcondchip = false;
        }
        else if(chipid.equals("SFIRE")) {
            param = "0,90,20,1";
            code = softFireSub;
            bcondchip = false;
        }
        else if(chipid.equals("OPTION")) {
            code = softOption;
            bcondchip = false;
        }
        else if(chipid.equals("FIGHT")) {
            code = softFight;
            bcondchip = false;
        }
        else if(chipid.equals("PRONE")) {
            code = softProne;
            bcondchip = false;
        }
        else if(chipid.equals("STAIRS")) {
            code = softStairs;
            bcondchip = false;
        }
        else if(chipid.equals("GET")) {
            code = softGet;
            bcondchip = false;
        }
        else if(chipid.equals("REMAIN")) {
            param = "MAIN WEAPON,>=,0";
            code = softRemain;
            bcondchip = true;
        }
        else if(chipid.equals("FUEL")) {
            param = ">=,0";
            code = softFuel;
            bcondchip = true;
        }
        else if(chipid.equals("HP")) {
            // bcondchip is set to true for the search chips, REMAIN, FUEL, HP, HEAT, COND, PARTSINFO
            // and RANDOM.
            param = ">=,0";
            code = softHp;
            bcondchip = true;
        }
        else if(chipid.equals("HEAT")) {
            param = ">=,0";
            code = softHeat;
            bcondchip = true;
        }
        else if(chipid.equals("COUNTER")) {
            param = "A,=,0";
            code = softCounter;
            bcondchip = false;
        }
        else if(chipid.equals("COND")) {
            param = "A,==,0";
            code = softCond;
            bcondchip = true;
        }
        else if(chipid.equals("PARTSINFO")) {
            param = "0,==,MAIN WEAPON";
            code = softPartsInfo;
            bcondchip = true;
        }
        else if(chipid.equals("DROP")) {
            param = "0";
            code = softDropParts;
            bcondchip = false;
        }
        else if(chipid.equals("RANDOM")) {
            param = "1,6";
            code = softRandom;
            bcondchip = true;
        }
        else if(chipid.equals("CHANGE")) {
            code = softChange;
            bcondchip = false;
        }
        else {
            code = null;
            bcondchip = false;
        }
    }
    
    /**
     * Resets to the same empty state as the no-arg constructor and also drops the executor, but
     * keeps spanel.
     */
    public void clear() {
        chipid = "NONE";
        param = "";
        green_arrow = ARROW_NONE;
        red_arrow = ARROW_NONE;
        code = null;
        bcondchip = false;
    }

    public String get_id() {
        return chipid;
    }
    
    /**
     * Setting the id also rebinds the executor and overwrites param with that id's default.
     */
    public void set_id(String myid) {
        chipid = myid;
        load_code();
    }
    
    public String get_param() {
        return param;
    }
    
    /**
     * Stored as given, without any check against the chip kind.
     */
    public void set_param(String myparam) {
        param = myparam;
    }
    
    public int get_green_arrow() {
        return green_arrow;
    }
    
    public int get_red_arrow() {
        return red_arrow;
    }

    public void set_green_arrow(int arrow){
        green_arrow = arrow;
    }
    
    public void set_red_arrow(int arrow){
        red_arrow = arrow;
    }

    /**
     * Offsets come straight from the tables, so an arrow outside 0 to 8, possible through
     * set_green_arrow or a loaded file, throws ArrayIndexOutOfBoundsException.
     */
    public int get_green_deltax() {
        return deltax_table[green_arrow];
    }
    
    public int get_green_deltay() {
        return deltay_table[green_arrow];
    }
    
    public int get_red_deltax() {
        return deltax_table[red_arrow];
    }
    
    public int get_red_deltay() {
        return deltay_table[red_arrow];
    }

    public OkeSoftPanel get_softpanel() {
        return spanel;
    }

    public boolean is_condchip() {
        return bcondchip;
    }
    
    /**
     * An unbound chip does nothing and returns false; otherwise the executor's result is returned,
     * computed with this chip's param.
     */
    public boolean exec(OkeDungeon dungeon, Oke oke) {
        if (code == null)
            return false;
        else
            return code.exec(dungeon, oke, param); 
    }
    
    /**
     * An unbound chip returns true without opening any editor; otherwise the executor edits this
     * chip, with x and y passed through and d supplying the program data.
     */
    public boolean edit(int x, int y, OkeSoftData d) {
        if (code == null)
            return true;
        else
            return code.edit(this, x, y, d, param);
    }

    /**
     * Writes three lines, for example "5,0", "SEARCHE" and "0,90,20" for a search chip with only a
     * green arrow to the upper right; load expects exactly this order.
     */
    public void save(PrintWriter w) {
        try {
            String wk;
            wk = green_arrow + "," + red_arrow;
            w.println(wk);
            w.println(chipid);
            w.println(param);
        }
        catch(Exception e) {
        }
    }

    public void load(BufferedReader r) {
        try {
            String wk;
            String field[];
            wk = r.readLine();
            chipid = r.readLine();
            // load_code must run before param is read, or it would overwrite the saved param with
            // the kind's default.
            load_code();
            // If input ends right after the id line, param becomes null without reaching the
            // catch.
            param = r.readLine();
            // An empty first line means both arrows are ARROW_NONE; otherwise it must hold two
            // integers separated by a comma, such as "5,0".
            if (wk.length() > 0) {
                field = CHutil.split(wk, ',' ,2);
                green_arrow = Integer.parseInt(field[0]);
                red_arrow = Integer.parseInt(field[1]);
            }
            else {
                green_arrow = ARROW_NONE;
                red_arrow = ARROW_NONE;
            }
        }
        catch (IOException | NumberFormatException | NullPointerException e) {
            // On a read or number error, or a file that ends early, the chip is emptied, with chipid
            // set to "" rather than "NONE".
            chipid = "";
            param = "";
            code = null;
            green_arrow = ARROW_NONE;
            red_arrow = ARROW_NONE;
            bcondchip = false;
        }
    }

}
