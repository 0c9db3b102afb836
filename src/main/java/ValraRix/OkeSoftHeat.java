/*
 * Implements a branching chip that tests the unit's temperature. exec reads its parameter as
 * "condition,value". It takes the value from one of the unit's counters A to F, or else reads it
 * as a literal integer. It then returns the result of comparing get_tempture() with that value
 * using ==, >= or <=. edit opens a modal dialog for the condition, the value and the green and red
 * arrows. It writes them back to the chip only when OK is pressed and the two arrows differ.
 */
package ValraRix;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * Chip that branches on the current body temperature.
 */

class OkeSoftHeat implements OkeSoftExec {
    @Override
    public boolean exec(OkeDungeon         dungeon,
                        Oke                oke,
                        String             param) {
        // param is expected to hold at least two comma-separated parts: val[0] is the condition
        // and val[1] the value.
        String[]      val  = CHutil.split(param, ',');
        int           temp = 0;
        int           i;

        // the value is either a counter name or a literal number
        for (i = 0; i < counter.length; i++) {
            if (val[1].equals(counter[i])) {
                temp = oke.get_counter(val[1]);
                break;
            }
        }
        // i reaches counter.length only when no counter name matched, so the value is then read as
        // a number. Text that is neither, such as "x", is compared as 0.
        if (i == counter.length) {
            try {
                temp = Integer.parseInt(val[1]);
            } catch (NumberFormatException e) {
                temp = 0;
            }
        }

        // i is reused here. It ends as the index of the matching condition, or as 3 when val[0]
        // matches none of them, which falls through the switch to false.
        for (i = 0; i < cond.length; i++) {
            if (val[0].equals(cond[i])) {
                break;
            }
        }

        // Example: param ">=,B" with counter B at 30 and a temperature of 40 gives i = 1 and 40 >=
        // 30, so the result is true.
        switch (i) {
        case 0:
            return (oke.get_tempture() == temp);
        case 1:
            return (oke.get_tempture() >= temp);
        case 2:
            return (oke.get_tempture() <= temp);
        }
        return false;
    }

    @Override
    public boolean edit(OkeSoftChip  c,
                        int          x,
                        int          y,
                        OkeSoftData  d,
                        String       param){
        // The dialog shows a counter name such as "B" as it is and any other value as a literal
        // number, so unreadable text appears as 0.
        String[]      val  = CHutil.split(param, ',');
        int           temp;

        try {
            // Only a literal number parses here. A counter name throws and leaves temp at 0, but
            // the input field below shows the name itself in that case.
            temp = Integer.parseInt(val[1]);
        } catch (NumberFormatException e) {
            temp = 0;
        }

        // The dialog is modal, so setVisible(true) further down blocks until it is closed, and the
        // results can be read right after.
        final  Dialog                 dialog     = new Dialog(ValraRix.getFrame(),
                                                              ValraRix.resource.getString("chipTitleCURRENT_HEAT"),
                                                              true);
        dialog.setResizable(false);
        GridBagLayout                 layout     = new GridBagLayout();
        GridBagConstraints            gbc        = new GridBagConstraints();
        dialog.setLayout(layout);
        gbc.fill      = GridBagConstraints.BOTH;
        gbc.weightx   = 1.0d;
        gbc.gridwidth = 1;
        gbc.gridheight= 1;

        {
            Label l = new Label(ValraRix.resource.getString("chipLabelHEAT"));
            layout.setConstraints(l, gbc);
            dialog.add(l);
        }

        // gridx and gridy are still RELATIVE, so the label, the choice pane and the input pane
        // follow one another along the first row.
        gbc.gridwidth = 2;
        gbc.gridheight= 3;
        OkeSoftChoiseEditPane edit = new OkeSoftChoiseEditPane(3, cond);
        {
            edit.set(val[0]);
            layout.setConstraints(edit, gbc);
            dialog.add(edit);
        }

        gbc.gridwidth = 3;
        gbc.gridheight= 1;
        OkeSoftInputEditPane iedit = new OkeSoftInputEditPane("%:");
        {
            // findIndex gives -1 for anything but A to F. A number is then shown in its parsed
            // form, so "007" appears as "7".
            iedit.set(CHutil.findIndex(counter, val[1]) == -1 ? Integer.toString(temp) : val[1]);
            layout.setConstraints(iedit, gbc);
            dialog.add(iedit);
        }

        gbc.gridx     = 0;
        gbc.gridy     = 3;
        gbc.gridwidth = 2;
        gbc.gridheight= 3;
        // The arrow panes go below, starting at row 3 side by side, and keep their preferred size
        // because fill is NONE.
        gbc.fill      = GridBagConstraints.NONE;
        OkeSoftArrowEditPane aedit = new OkeSoftArrowEditPane(x, y, d,
                                                              ValraRix.resource.getString("greenArrow"));
        {
            aedit.set(c.get_green_arrow());
            layout.setConstraints(aedit, gbc);
            dialog.add(aedit);
        }

        gbc.gridx     = GridBagConstraints.RELATIVE;
        OkeSoftArrowEditPane aedit2 = new OkeSoftArrowEditPane(x, y, d,
                                                               ValraRix.resource.getString("redArrow"));
        {
            aedit2.set(c.get_red_arrow());
            layout.setConstraints(aedit2, gbc);
            dialog.add(aedit2);
        }

        // The common button handler also receives the input pane. Its isok() is read once the
        // modal dialog returns, to tell whether OK ended it.
        OkeSoftEditCommonButton cb   = new OkeSoftEditCommonButton(dialog, iedit);
        gbc.gridx     = 1;
        gbc.gridy     = 6;
        gbc.gridwidth = 2;
        gbc.gridheight= 1;
        gbc.fill      = GridBagConstraints.BOTH;
        Panel pn = new Panel();
        {
            layout.setConstraints(pn, gbc);
            dialog.add(pn);

            Button    b = new Button(ValraRix.resource.getString("buttonOK"));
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
        // Without OK nothing is written and false is returned, so the chip keeps its old arrows
        // and parameter.
        if (cb.isok()) {
            int      green = aedit.get();
            int      red   = aedit2.get();
            // both arrows must point to different cells
            if (green != red) {
                c.set_green_arrow(green);
                c.set_red_arrow(red);
                // The parameter is rebuilt as condition, comma, input text. The text is stored
                // unchecked, and exec later treats anything that is neither a counter name nor a
                // number as 0.
                StringBuffer buf = new StringBuffer();
                buf.append(edit.get());
                buf.append(',');
                buf.append(iedit.get());
                c.set_param(buf.toString());
                return true;
            } else {
                // Equal arrows only show an error. The method then returns false without touching
                // the chip.
                CHutil.MessageBox(ValraRix.resource.getString("arrowError1"),
                                  ValraRix.resource.getString("arrowError1Title"),
                                  null,
                                  false);
            }
        }
        return false;
    }

    /**
     * counter lists the names accepted as counter references. The order of cond fixes the switch
     * cases in exec, so reordering it changes which comparison each index runs.
     */
    static final String[] counter = {"A","B","C","D","E","F"};
    static final String[] cond    = { "==", ">=", "<=" };
}
