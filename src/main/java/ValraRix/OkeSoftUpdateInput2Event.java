/*
 * Combines two update fields into one, forwarding update_component to the first and then the
 * second.
 */
package ValraRix;

/**
 * ValraRix/OkeSoftUpdateInput2Event
 * implements OkeSoftUpdateInputField
 */

class OkeSoftUpdateInput2Event implements OkeSoftUpdateInputField
{
	OkeSoftUpdateInputField ifield1;
	OkeSoftUpdateInputField ifield2;

	OkeSoftUpdateInput2Event(
		OkeSoftUpdateInputField first,
		OkeSoftUpdateInputField second
	) {
		ifield1 = first;
		ifield2 = second;
	}
	/**
	 * Both fields must be non-null, or this throws when called.
	 */
	public void update_component() {
		ifield1.update_component();
		ifield2.update_component();
	}
}
