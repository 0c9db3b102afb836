/*
 * Provides a labelled five-column text field whose text is cached in str, which get() returns.
 * set() writes both the field and the cache. Typed text reaches the cache only on Enter or through
 * update_component().
 */
package ValraRix;

import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Edit pane with a label and a single text field.
 */

class OkeSoftInputEditPane extends Panel
                           implements ActionListener, FocusListener, OkeSoftUpdateInputField {
    String     str;

    OkeSoftInputEditPane(String label) {
        Label            l = new Label(label);
        add(l);

        // The field must be added after the label, because update_component() and set() fetch it
        // as component 1.
        TextField        textfield = new TextField(5);
        textfield.addActionListener(this);
        textfield.addFocusListener(this);
        add(textfield);
    }

    @Override
    public void update_component() {
        TextField        textfield = (TextField)getComponent(1);
        str = textfield.getText();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        update_component();
    }

    @Override
    public void focusGained(FocusEvent e) {
        // Selecting all on focus lets new typing replace the old value.
        TextField        textfield = (TextField)e.getComponent();
        textfield.selectAll();
    }

    /**
     * Leaving the field does not update str.
     */
    @Override
    public void focusLost(FocusEvent e) {
    }

    public void set(String str) {
        TextField        textfield = (TextField)getComponent(1);
        textfield.setText(str);
        this.str = str;
    }

    public String get() {
        return str;
    }

    private static final long serialVersionUID = 25L;

}
