// Plain stand-in for the carrier's game billing SDK, which cannot be had here. Its exit has no
// screen of its own: it reports that the player confirmed.
package cn.cmgame.billing.api;

import android.content.Context;
import android.util.Log;

public class GameInterface {

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void exit(Context context, GameExitCallback callback) {
		Log.i("GameInterface", "exit confirmed");
		callback.onConfirmExit();
	}
}
