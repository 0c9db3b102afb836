/*
 * Implements a chip that tells the unit to jump. exec parses the parameter as a direction code, 0
 * to 3 for forward, backward, right and left. It passes the code with ACTION_JUMP to the unit and
 * returns false. edit shows a modal dialog titled with the direction name, and only the green
 * arrow can be changed there. The parameter itself is not edited.
 */
package ValraRix;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;

/**
 * Chip that makes the unit jump in a direction.
 */

class OkeSoftJump implements OkeSoftExec {
    public boolean exec(OkeDungeon  dungeon,
                        Oke         oke,
                        String      param) {
        // param must be a decimal integer, or NumberFormatException leaves the method. The code is
        // passed on without a range check.
        int                        dir = Integer.parseInt(param);
        // ACTION_JUMP is given together with the direction; the chip itself always returns false.
        oke.set_action(Oke.ACTION_JUMP, dir);
        return false;
    }

    public boolean edit(OkeSoftChip  c,
                        int          x,
                        int          y,
                        OkeSoftData  d,
                        String       param){
        int           dir  = Integer.parseInt(param);
        String        name;
        // The direction only picks the title text. A code outside 0 to 3, such as 5, gets the
        // UNKNOWN name, but the dialog still opens.
        switch (dir) {
        case FORWARD:
            name = ValraRix.resource.getString("chipJumpFORWARD");
            break;
        case BACKWARD:
            name = ValraRix.resource.getString("chipJumpBACKWARD");
            break;
        case RIGHT:
            name = ValraRix.resource.getString("chipJumpRIGHT");
            break;
        case LEFT:
            name = ValraRix.resource.getString("chipJumpLEFT");
            break;
        default:
            name = ValraRix.resource.getString("chipJumpUNKNOWN");
            break;
        }

        // The dialog is modal, so setVisible(true) blocks and isok() can be read right after it
        // returns.
        final Dialog                                       dialog = new Dialog(ValraRix.getFrame(),
                                                                               name + ValraRix.resource.getString("chipTitleJUMP"),
                                                                               true);
        dialog.setResizable(false);
        dialog.setLayout(new BorderLayout());
        OkeSoftArrowEditPane                               aedit     = new OkeSoftArrowEditPane(x,
                                                                                                y,
                                                                                                d,
                                                                                                ValraRix.resource.getString("greenArrow"));
        {
            aedit.set(c.get_green_arrow());
            dialog.add(aedit, BorderLayout.CENTER);
        }

        // Unlike the branching chips, this handler gets no input pane, since the dialog has no
        // text field.
        OkeSoftEditCommonButton       cb = new OkeSoftEditCommonButton(dialog);
        Panel                         pn = new Panel();
        {
            dialog.add(pn, BorderLayout.SOUTH);

            Button                b = new Button(ValraRix.resource.getString("buttonOK"));
            b.addActionListener(cb);
            b.setActionCommand("OK");
            pn.add(b);
            b = new Button(ValraRix.resource.getString("buttonCANCEL"));
            b.addActionListener(cb);
            b.setActionCommand("CANCEL");
            pn.add(b);
        }

        dialog.addWindowListener(new OkeSoftDialogEvent());
        dialog.pack();
        dialog.setLocationRelativeTo(c.get_softpanel());
        dialog.setVisible(true);
        // If OK was not pressed, false is returned and the green arrow stays as it was.
        if (cb.isok()) {
            c.set_green_arrow(aedit.get());
            return true;
        }
        return false;
    }
    /**
     * These codes must match the numbers stored in the parameter. exec passes the number on
     * without comparing it to them.
     */
    static final int  FORWARD   = 0;
    static final int  BACKWARD  = 1;
    static final int  RIGHT     = 2;
    static final int  LEFT      = 3;
}
