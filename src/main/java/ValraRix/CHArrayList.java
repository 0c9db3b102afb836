package ValraRix;

import java.util.ArrayList;

/**
 * A list of Object; callers cast what they get.
 */
public class CHArrayList extends ArrayList<Object> {
	private static final long serialVersionUID = 1L;

	CHArrayList() {
		super();
	}

	/**
	 * Shallow copy: the new list holds the same element objects as src.
	 */
	CHArrayList(CHArrayList src) {
		super(src);
	}
}
