// Stand-in for an obfuscated class (not part of the real support library) whose code is not
// available. What it does is unknown, so this stand-in does nothing.
package android.support.v4;

import android.app.Activity;

public class bin {

	public static void onCreate(Activity activity) {
		// Unknown outside code: nothing to do here.
	}
}
