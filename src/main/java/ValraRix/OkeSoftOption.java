/*
 * Implements a chip that makes the unit use its option. exec calls use_option() on the unit,
 * ignores the dungeon and the parameter, and returns false. edit opens a modal dialog where only
 * the green arrow can be changed. On OK it stores the new arrow and returns true; otherwise it
 * returns false and leaves the chip as it was.
 */
package ValraRix;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Panel;

/**
 * Chip that uses the unit's option.
 */

class OkeSoftOption implements OkeSoftExec {
    public boolean exec(OkeDungeon  dungeon,
                        Oke         oke,
                        String      param) {
        // No check is made before the call, and the chip returns false whatever use_option() does.
        oke.use_option();
        return false;
    }

    public boolean edit(OkeSoftChip  c,
                        int          x,
                        int          y,
                        OkeSoftData  d,
                        String       param){
        // setVisible(true) on this modal dialog blocks until the dialog is closed, and only then
        // is isok() read.
        final Dialog                                       dialog = new Dialog(ValraRix.getFrame(),
                                                                               ValraRix.resource.getString("chipTitleOPTION"),
                                                                               true);
        dialog.setResizable(false);
        // The arrow pane fills the centre, with the OK and Cancel panel placed below it.
        dialog.setLayout(new BorderLayout());
        OkeSoftArrowEditPane                               aedit     = new OkeSoftArrowEditPane(x,
                                                                                                y,
                                                                                                d,
                                                                                                ValraRix.resource.getString("greenArrow"));
        {
            aedit.set(c.get_green_arrow());
            dialog.add(aedit, BorderLayout.CENTER);
        }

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
        // The arrow is written only when OK closed the dialog.
        if (cb.isok()) {
            c.set_green_arrow(aedit.get());
            return true;
        }
        return false;
    }

}
