// Plain stand-in for the phone maker's game-centre SDK (billing, exit screen, game centre), which
// cannot be had here. Payments answer unpaid; only a test's own call to answerPaid changes that.
// It has no exit screen, so exit leaves the asking to the game; only a test's own call to
// answerExitConfirmed makes it answer as a screen the player confirmed.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;

public class GameCenterSDK {
	public static final int CODE_UNPAID = 1004;
	public static final int CODE_NO_EXIT_SCREEN = 1005;
	private static final GameCenterSDK INSTANCE = new GameCenterSDK();
	private static boolean paid = false;
	private static boolean exitConfirmed = false;
	private static boolean initialised = false;

	public static GameCenterSDK getInstance() {
		return INSTANCE;
	}

	/** Called once from the Application; a payment before it answers unpaid. */
	public static void init(Context context) {
		initialised = true;
		Log.i("GameCenterSDK", "init " + context.getPackageName());
	}

	/** For tests only: makes later payments answer paid (true) or unpaid (false). */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	/** For tests only: makes later exits answer confirmed (true) or no exit screen (false). */
	public static void answerExitConfirmed(boolean answer) {
		exitConfirmed = answer;
	}

	public void onPause() {
		Log.i("GameCenterSDK", "onPause");
	}

	public void onResume(Activity activity) {
		Log.i("GameCenterSDK", "onResume " + activity.getClass().getSimpleName());
	}

	public void pay(Activity activity, String order, String price, ApiCallback callback) {
		Log.i("GameCenterSDK", "pay " + order + " price " + price + (initialised && paid ? " paid" : " unpaid"));
		if (initialised && paid) {
			callback.onSuccess(order);
		} else {
			callback.onFailure("unpaid", CODE_UNPAID);
		}
	}

	public void exit(Activity activity, ApiCallback callback) {
		if (exitConfirmed) {
			callback.onSuccess("exit confirmed");
		} else {
			callback.onFailure("no exit screen", CODE_NO_EXIT_SCREEN);
		}
	}

	public void openGameCenter(Activity activity, ApiCallback callback) {
		Log.i("GameCenterSDK", "openGameCenter");
		callback.onSuccess("game centre opened");
	}
}
