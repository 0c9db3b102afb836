/*
 * Chip behaviour that switches the oke's software: exec calls change_software and returns false,
 * and edit shows a modal dialog holding only a title and OK and Cancel buttons.
 */
package ValraRix;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Panel;

class OkeSoftChange implements OkeSoftExec {
    
    public boolean exec(OkeDungeon dungeon, Oke oke, String param) {
        oke.change_software();
        return false;
    }
    

    public boolean edit(OkeSoftChip chip, int x, int y, OkeSoftData d, String param) {

        Dialog dialog = new Dialog(ValraRix.getFrame(), ValraRix.resource.getString("chipTitleCHANGE_SOFTWARE"), true);
        dialog.setResizable(false);
        dialog.setLayout(new BorderLayout());
        
        Label label = new Label(ValraRix.resource.getString("chipTitleCHANGE_SOFTWARE"));
        dialog.add(label, "Center");

        Panel buttonpanel = new Panel();
        dialog.add(buttonpanel, "South");
        OkeSoftEditCommonButton cb = new OkeSoftEditCommonButton(dialog);
        Button widget;
        widget = new Button(ValraRix.resource.getString("buttonOK"));
        widget.addActionListener(cb);
        widget.setActionCommand("OK");
        buttonpanel.add(widget);
        widget = new Button(ValraRix.resource.getString("buttonCANCEL"));
        widget.addActionListener(cb);
        widget.setActionCommand("CANCEL");
        buttonpanel.add(widget);

        dialog.addWindowListener(new OkeSoftDialogEvent());
        dialog.pack();
        dialog.setLocationRelativeTo(chip.get_softpanel());
        // The dialog is modal, so setVisible blocks here until it is closed, and cb is read only
        // afterwards.
        dialog.setVisible(true);

        // On OK the chip's green arrow is cleared to ARROW_NONE and true is returned; otherwise
        // false is returned with the chip unchanged.
        if (cb.isok()) {
            chip.set_green_arrow(OkeSoftChip.ARROW_NONE);
            return true;
        }
        else
            return false;
    }

}
