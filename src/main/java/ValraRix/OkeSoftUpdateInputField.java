/*
 * Single-method callback for refreshing an input component.
 */
package ValraRix;

/**
 * ValraRix/OkeSoftUpdateInputField
 */

interface OkeSoftUpdateInputField
{
	public void update_component();
}
