/*
 * Forwards an AWT action event to a shared OkeHardPanelInputReflect handler, passing the source
 * TextField and the name given at construction, so one handler can serve many fields.
 */
package ValraRix;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkeHardPanelInputEvent implements ActionListener{
    OkeHardPanelInputReflect reflect;
    String name;
    
    OkeHardPanelInputEvent(OkeHardPanelInputReflect myreflect, String myname) {
        reflect = myreflect;
        name = myname;
    }
    
    public void actionPerformed(ActionEvent e) {
        reflect.action((TextField)(e.getSource()), name);
    }
}
