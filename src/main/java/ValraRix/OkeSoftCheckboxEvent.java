/*
 * Item listener that calls the shared handler with its fixed name only when a checkbox becomes
 * selected, ignoring deselection.
 */
package ValraRix;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class OkeSoftCheckboxEvent implements ItemListener {
    OkeSoftCheckboxReflect pane;
    String name;
    
    OkeSoftCheckboxEvent(OkeSoftCheckboxReflect mypane, String myname) {
        pane = mypane;
        name = myname;
    }

    public void itemStateChanged(ItemEvent e) {
        if(e.getStateChange() == ItemEvent.SELECTED)
            pane.action(name);
    }

}
