// Stand-in for an obfuscated class from an outside library whose code is not available. What it
// does is unknown, so this stand-in does nothing.
package com.a.b;

import android.app.Activity;

public class c {

	public static void gsrjk(Activity activity) {
		// Unknown outside code: nothing to do here.
	}
}
