/*
 * Shows a 3-by-3 grid of checkboxes, one per compass direction around a centre title label, for
 * choosing an arrow of the chip at chip_x, chip_y. Each checkbox reports its direction name
 * through OkeSoftCheckboxEvent to action, which accepts an arrow only if data.check_arrow allows
 * it for that cell and stores it in arrow. set selects a box from an arrow number, and get returns
 * the stored value. arrow starts at 0, ARROW_NONE, until a direction is accepted.
 */
package ValraRix;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

class OkeSoftArrowEditPane extends Panel implements OkeSoftCheckboxReflect {
    OkeSoftData data;
    int arrow;
    int chip_x;
    int chip_y;
    /**
     * Grouping the checkboxes means selecting one deselects the others, so at most one direction
     * appears chosen.
     */
    CheckboxGroup cbg = new CheckboxGroup();

    private static final long serialVersionUID = 22L;

    OkeSoftArrowEditPane(int myx, int myy, OkeSoftData d, String title) {
        data = d;
        chip_x = myx;
        chip_y = myy;
        
        setLayout(new GridLayout(3, 3));
        

        // Components are added row by row, so their indexes are 0 UPLEFT, 1 UP, 2 UPRIGHT, 3 LEFT,
        // 4 the title label, 5 RIGHT, 6 DOWNLEFT, 7 DOWN, 8 DOWNRIGHT; set looks boxes up by these
        // indexes, so the add order must not change.
        Checkbox widget = new Checkbox(ValraRix.resource.getString("upLeftArrow"), cbg, false);
        widget.addItemListener(new OkeSoftCheckboxEvent(this, "UPLEFT"));
        add(widget);
        widget = new Checkbox(ValraRix.resource.getString("upArrow"), cbg, false);
        widget.addItemListener(new OkeSoftCheckboxEvent(this, "UP"));
        add(widget);
        widget = new Checkbox(ValraRix.resource.getString("upRightArrow"), cbg, false);
        widget.addItemListener(new OkeSoftCheckboxEvent(this, "UPRIGHT"));
        add(widget);
        widget = new Checkbox(ValraRix.resource.getString("leftArrow"), cbg, false);
        widget.addItemListener(new OkeSoftCheckboxEvent(this, "LEFT"));
        add(widget);

        Label label = new Label(title, Label.CENTER);
        add(label);
        widget = new Checkbox(ValraRix.resource.getString("rightArrow"), cbg, false);
        widget.addItemListener(new OkeSoftCheckboxEvent(this, "RIGHT"));
        add(widget);
        widget = new Checkbox(ValraRix.resource.getString("downLeftArrow"), cbg, false);
        widget.addItemListener(new OkeSoftCheckboxEvent(this, "DOWNLEFT"));
        add(widget);
        widget = new Checkbox(ValraRix.resource.getString("downArrow"), cbg, false);
        widget.addItemListener(new OkeSoftCheckboxEvent(this, "DOWN"));
        add(widget);
        widget = new Checkbox(ValraRix.resource.getString("downRightArrow"), cbg, false);
        widget.addItemListener(new OkeSoftCheckboxEvent(this, "DOWNRIGHT"));
        add(widget);
    }

    /**
     * Translates a checkbox name to an arrow number; an unknown name returns without touching
     * arrow.
     */
    public void action(String name) {
        int arrowno = OkeSoftChip.ARROW_NONE;
        
        if (name.equals("UP"))
            arrowno = OkeSoftChip.ARROW_UP;
        else if (name.equals("DOWN"))
            arrowno = OkeSoftChip.ARROW_DOWN;
        else if (name.equals("UPRIGHT"))
            arrowno = OkeSoftChip.ARROW_UPRIGHT;
        else if (name.equals("DOWNRIGHT"))
            arrowno = OkeSoftChip.ARROW_DOWNRIGHT;
        else if (name.equals("UPLEFT"))
            arrowno = OkeSoftChip.ARROW_UPLEFT;
        else if (name.equals("DOWNLEFT"))
            arrowno = OkeSoftChip.ARROW_DOWNLEFT;
        else if (name.equals("RIGHT"))
            arrowno = OkeSoftChip.ARROW_RIGHT;
        else if (name.equals("LEFT"))
            arrowno = OkeSoftChip.ARROW_LEFT;
        else
            return;        
        // If check_arrow rejects the chosen arrow, the following arrow numbers are tried, wrapping
        // back to 1. Starting from ARROW_DOWNRIGHT (6), the order is 7, 8, 1, 2, and so on. If
        // none passes, arrow keeps its previous value.
        if (!data.check_arrow(chip_x, chip_y, arrowno)) {
            // The loop runs ARROW_MAX times, which covers each of the other seven directions and
            // ends back at the one first rejected.
            for(int n = 0; n < OkeSoftChip.ARROW_MAX; n++) {
                arrowno++;
                if (arrowno > OkeSoftChip.ARROW_MAX)
                    arrowno = OkeSoftChip.ARROW_UP;
                // The substitute is applied through set, which rechecks it, stores it in arrow and
                // moves the group selection to that box, replacing the box the user clicked.
                if (data.check_arrow(chip_x, chip_y, arrowno)) {
                    set(arrowno);
                    break;
                }
            }
        }
        else
            arrow = arrowno;
    }

    /**
     * Selects the checkbox for an arrow number and stores the number, but only when check_arrow
     * allows it; ARROW_NONE or any number outside 1 to 8 returns with nothing changed.
     */
    public void set(int arrowno) {
        Checkbox widget = null;
        
        switch(arrowno) {
            case OkeSoftChip.ARROW_UP:
                widget = (Checkbox)(getComponent(1));
                break;
            case OkeSoftChip.ARROW_DOWN:
                widget = (Checkbox)(getComponent(7));
                break;
            case OkeSoftChip.ARROW_UPRIGHT:
                widget = (Checkbox)(getComponent(2));
                break;
            case OkeSoftChip.ARROW_DOWNRIGHT:
                widget = (Checkbox)(getComponent(8));
                break;
            case OkeSoftChip.ARROW_UPLEFT:
                widget = (Checkbox)(getComponent(0));
                break;
            case OkeSoftChip.ARROW_DOWNLEFT:
                widget = (Checkbox)(getComponent(6));
                break;
            case OkeSoftChip.ARROW_RIGHT:
                widget = (Checkbox)(getComponent(5));
                break;
            case OkeSoftChip.ARROW_LEFT:
                widget = (Checkbox)(getComponent(3));
                break;
            default:
                return;
        }
        if (widget != null) {
            if(data.check_arrow(chip_x, chip_y, arrowno)) {
                arrow = arrowno;
                cbg.setSelectedCheckbox(widget);
            }
        }
    }

    public int get() {
        return arrow;
    }
    
}
