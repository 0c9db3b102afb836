/*
 * Shows one Oke's state in a non-modal AWT dialog, as a column of text labels beside a trace
 * panel. The constructor puts the trace panel on the left and sixteen labels stacked to its right,
 * fills them through update(), then packs the dialog and shows it at a fixed screen position.
 * update() reads the current Oke through its getters, rewrites every label with text padded to
 * forty characters, and finally hands the Oke to the trace panel. The helper methods turn the
 * status parameter and IFF code into words; set_oke swaps which Oke is read.
 */
package ValraRix;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;

final
class OkeStatusWindow extends Dialog
{
    /**
     * The Oke that update() and the helper methods read; set_oke replaces it.
     */
    Oke oke;

    /**
     * Together with the six counter labels below, these make sixteen rows, which matches the
     * sixteen-row height given to the trace panel in the constructor.
     */
    Label position,hp,fuel,heat,main_bullette,sub_bullette,software,status,option,backpack;
    Label counterA,counterB,counterC,counterD,counterE,counterF;

    /**
     * Receives the Oke at the end of every update(), after all labels are set.
     */
    OkeSoftTracePanel tracepanel;

    private static final long    serialVersionUID = 32;

    // コンストラクタ
    OkeStatusWindow(Oke owner)
    {
        // The false argument makes the dialog non-modal, so its owner frame stays usable while the
        // window is open.
        super(ValraRix.getFrame(),"Status",false);

        GridBagLayout glayout = new GridBagLayout();
        GridBagConstraints gconst = new GridBagConstraints();
        oke = owner;
        setLayout(glayout);

        position = new Label();
        hp = new Label();
        fuel = new Label();
        heat = new Label();
        main_bullette = new Label();
        sub_bullette = new Label();
        software = new Label();
        status = new Label();
        option = new Label();
        backpack = new Label();

        counterA = new Label();
        counterB = new Label();
        counterC = new Label();
        counterD = new Label();
        counterE = new Label();
        counterF = new Label();
        
        tracepanel = new OkeSoftTracePanel();

        // The trace panel takes the first column and spans sixteen rows, one per label; its
        // weights of 1.0 give it all extra space when the dialog is resized.
        gconst.fill = GridBagConstraints.BOTH;
        gconst.gridwidth  = 1;
        gconst.gridheight = 16;
        gconst.weightx    = 1.0;
        gconst.weighty    = 1.0;
        glayout.setConstraints(tracepanel,gconst);
        add(tracepanel);

        // REMAINDER ends the row after each label, so the labels stack in one column to the right
        // of the panel. Because gconst is reused unchanged for every label below, these settings
        // hold for all sixteen, and zero weights keep that column at its preferred width.
        gconst.gridwidth  = GridBagConstraints.REMAINDER;
        gconst.gridheight = 1;
        gconst.weightx    = 0;
        gconst.weighty    = 0;
        glayout.setConstraints(position,gconst);
        add(position);

        glayout.setConstraints(hp,gconst);
        add(hp);

        glayout.setConstraints(fuel,gconst);
        add(fuel);
        
        glayout.setConstraints(heat,gconst);
        add(heat);

        glayout.setConstraints(main_bullette,gconst);
        add(main_bullette);

        glayout.setConstraints(sub_bullette,gconst);
        add(sub_bullette);

        glayout.setConstraints(software,gconst);
        add(software);
        
        glayout.setConstraints(status,gconst);
        add(status);
        
        glayout.setConstraints(option,gconst);
        add(option);
        
        glayout.setConstraints(backpack,gconst);
        add(backpack);

        glayout.setConstraints(counterA,gconst);
        add(counterA);

        glayout.setConstraints(counterB,gconst);
        add(counterB);

        glayout.setConstraints(counterC,gconst);
        add(counterC);

        glayout.setConstraints(counterD,gconst);
        add(counterD);

        glayout.setConstraints(counterE,gconst);
        add(counterE);

        glayout.setConstraints(counterF,gconst);
        add(counterF);

        // Runs before pack() so the labels already hold their padded text when the dialog is sized
        // to fit them.
        update();
 
        pack();
        // Places the dialog at a fixed screen position after pack() has sized it.
        setLocation(410,0);
        setSize(getPreferredSize());
        setVisible(true);
    }

    /**
     * Bit 0 of the status parameter picks the weapon (0 for MAIN, 1 for SUB), and the remaining
     * bits, shifted right by one, are a count shown only for SUB. For example, a parameter of 7
     * gives nweapon 1 and ncount 3, so "SUB[3]"; a parameter of 6 gives just "MAIN".
     */
    String make_weapon_param()
    {
        int param = oke.get_status_param();
        int nweapon = param & 0x01;
        int ncount = (param >> 1);
        StringBuilder wkresult = new StringBuilder();
        wkresult.append((nweapon == 0) ? "MAIN" : "SUB");
        if(nweapon != 0)
        {
            //  サブ武器の本数を表示します。
            wkresult.append('[');
            wkresult.append(ncount);
            wkresult.append(']');
        }

        return wkresult.toString();
    }

    /**
     * Maps the status parameter to a move direction name; any value outside the four MOVE
     * constants gives "?".
     */
    String make_direction_param()
    {
        switch(oke.get_status_param())
        {
        case Oke.MOVE_FORWARD :
            return "FORWARD";

        case Oke.MOVE_BACKWARD :
            return "BACKWARD";

        case Oke.MOVE_RIGHT :
            return "RIGHT";

        case Oke.MOVE_LEFT :
            return "LEFT";
        }
        return "?";
    }

    String make_oke_iff()
    {
        // Only the two IFF values have names; anything else prints as "?".
        switch( oke.get_iff() )
        {
        case Oke.IFF_ENEMY :
            return "ENEMY";

        case Oke.IFF_FRIEND :
            return "YOURS";
        }
        return "?";
    }

    /**
     * Appends spaces until the string is 40 characters long; a string of 40 or more is returned as
     * is and never cut. For example, "HEAT:12" (7 characters) gains 33 spaces.
     */
    String align_string(String s)
    {
        int nlen = s.length();
        for(; nlen < 40; nlen++)
        {
            s = s + ' ';
        }
        return s;
    }


    public void update()
    {
        String status_str;
        
        // The floor is shown plus one after "B", so a floor value of 0 appears as "B1F".
        status_str = "X:" + oke.get_x() + " Y:" + oke.get_y()
                    +" Direction:" + oke.get_degree()
            + " B" + (oke.get_floor() + 1) + "F";
        position.setText(align_string(status_str));

        status_str = "IFF:" + make_oke_iff()
                   + " HP:" + oke.get_hp()
                   + "/" + oke.get_max_hp();
        hp.setText(align_string(status_str));

        // The figure after the slash is read from the hardware's fuel tank, not from the Oke's own
        // fuel value.
        status_str = "FUEL:" + oke.get_fuel()
                   + "/" + oke.get_hardware().get_fueltank().get_fuel();
        fuel.setText(align_string(status_str));

        status_str = "HEAT:" + oke.get_tempture();
        heat.setText(align_string(status_str));

        // Index 0 is the main weapon's bullets and index 1 the sub weapon's.
        status_str = "MAIN:" + oke.get_bullette(0);
        main_bullette.setText(align_string(status_str));

        status_str = "SUB:" + oke.get_bullette(1);
        sub_bullette.setText(align_string(status_str));

        
        status_str = "SOFTWARE:" + oke.get_current_software()
            + " CHIP X:" + oke.get_chipx() + " Y:" + oke.get_chipy();
        software.setText(align_string(status_str));

        // The status code picks the text. Move and jump states add a direction from
        // make_direction_param, the three fire states add the weapon from make_weapon_param, and
        // any unlisted code shows "??".
        switch(oke.get_status())
        {
        case Oke.STATUS_NORMAL :
            status_str = "NORMAL";
            break;

        case Oke.STATUS_MOVE :
            status_str = "MOVE ";
            status_str += make_direction_param();
            break;

        case Oke.STATUS_TURN :
            status_str = "TURN ";
            // Only TURN_LEFT and TURN_RIGHT add a turn direction; any other value leaves "TURN " with
            // nothing after it.
            switch(oke.get_status_param())
            {
            case Oke.TURN_LEFT :
                status_str = status_str + "LEFT";
                break;

            case Oke.TURN_RIGHT :
                status_str = status_str + "RIGHT";
                break;
            }
            break;
        
        case Oke.STATUS_GET :
            status_str = "GET";
            break;

        case Oke.STATUS_STAIRS :
            status_str = "UP/DOWN STAIRS";
            break;

        case Oke.STATUS_BEFOREFIRE :
            status_str = "Prepare FIRE ";
            status_str += make_weapon_param();
            break;

        case Oke.STATUS_FIRENOW :
            status_str = "FIRE";
            status_str += make_weapon_param();
            break;

        case Oke.STATUS_ENDFIRE :
            status_str = "End FIRE";
            status_str += make_weapon_param();
            break;

        case Oke.STATUS_FIGHT :
            status_str = "FIGHT";
            break;

        case Oke.STATUS_PRONE :
            status_str = "PRONE";
            break;

        case Oke.STATUS_BEFOREJUMP :
            status_str = "Prepare JUMP ";
            status_str += make_direction_param();
            break;

        case Oke.STATUS_JUMPNOW :
            status_str = "JUMP ";
            status_str += make_direction_param();
            break;

        case Oke.STATUS_ENDJUMP :
            status_str = "End JUMP ";
            status_str += make_direction_param();
            break;
                
        case Oke.STATUS_DAMAGED :
            status_str = "DAMAGED";
            break;

        case Oke.STATUS_DESTRUCT :
            status_str = "SELF DESTRUCT";
            break;

        default :
            status_str = "??";
            break;
        }
        status.setText(align_string("STATUS:" + status_str));

        // Only OPTION_USE counts as in use; every other value shows "NO USE".
        status_str = "OPTION:" + ((oke.get_option_status() == Oke.OPTION_USE) ? "USE" : "NO USE");
        option.setText(align_string(status_str));

        status_str = "MOBILITY:" + oke.get_speed()
            + " BACKPACK:" + oke.get_backpack_count();
        backpack.setText(align_string(status_str));

        // The six counters are looked up by the letter names A through F, one label each.
        status_str = "A = " + oke.get_counter("A");
        counterA.setText(align_string(status_str));

        status_str = "B = " + oke.get_counter("B");
        counterB.setText(align_string(status_str));

        status_str = "C = " + oke.get_counter("C");
        counterC.setText(align_string(status_str));

        status_str = "D = " + oke.get_counter("D");
        counterD.setText(align_string(status_str));

        status_str = "E = " + oke.get_counter("E");
        counterE.setText(align_string(status_str));

        status_str = "F = " + oke.get_counter("F");
        counterF.setText(align_string(status_str));

        tracepanel.set_trace(oke);
    }

    /**
     * Only replaces the Oke and invalidates the layout; the labels keep the previous Oke's text
     * until update() is called again.
     */
    public void set_oke(Oke owner)
    {
        oke = owner;
        invalidate();
    }
}
