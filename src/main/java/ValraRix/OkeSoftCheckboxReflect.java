/*
 * Callback receiving the name of the checkbox that was just selected.
 */
package ValraRix;

interface OkeSoftCheckboxReflect {
    void action(String name);
}
