package ValraRix;

import java.awt.Window;

/**
 * Starts the program once as main() does (strings, parts, images, main window) and builds
 * programs for the tests.
 */
final class TestStart {
	static ValraRix main() {
		// Strings, parts, images and the window are made only once per run; later calls reuse the
		// same main window.
		if (ValraRix.mainwindow == null) {
			ValraRix.load_data();
			new ValraRix();
		}
		return ValraRix.mainwindow;
	}

	//"x:y:green:red:ID:param" a chip
	static OkeSoftData program(String... chips) {
		OkeSoftData d = new OkeSoftData();
		for (String s : chips) {
			// A limit of 6 keeps any colons inside the param, and a trailing colon gives an empty
			// param.
			String[] f = CHutil.split(s, ':', 6);
			OkeSoftChip c = new OkeSoftChip();
			c.set_id(f[4]);
			c.set_param(f[5]);
			c.set_green_arrow(Integer.parseInt(f[2]));
			c.set_red_arrow(Integer.parseInt(f[3]));
			d.set(Integer.parseInt(f[0]), Integer.parseInt(f[1]), c);
		}
		return d;
	}

	//the showing window of that title, waited for
	static Window showing(String title) throws InterruptedException {
		// Windows open on other threads, so this polls for up to 100 × 100 ms, or 10 seconds.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof java.awt.Dialog && title.equals(((java.awt.Dialog) w).getTitle())) return w;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + title);
	}
}
