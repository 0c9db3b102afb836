/*
 * Callback that receives a TextField and the name it was registered under.
 */
package ValraRix;

import java.awt.TextField;

interface OkeHardPanelInputReflect{
    void action(TextField field, String nm);
}
