// Stand-in for an obfuscated class from an outside library whose code is not available. What it
// does is unknown, so this stand-in does nothing.
package com.hanbing.wltc;

import android.app.Activity;

public class han {

	public static void diaoyon(Activity activity) {
		// Unknown outside code: nothing to do here.
	}
}
