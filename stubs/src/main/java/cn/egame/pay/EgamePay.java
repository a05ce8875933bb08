// Plain stand-in for the telecom carrier's SMS billing SDK, which cannot be had here. It answers
// unpaid; only a test's own call to answerPaid changes that.
package cn.egame.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EgamePay {
	private static boolean paid = false;
	private static boolean initialised = false;

	public interface Listener {
		void onResult(boolean paid, String message);
	}

	/** Called once from the Application; a payment before it answers unpaid. */
	public static void init(Context context) {
		initialised = true;
		Log.i("EgamePay", "init " + context.getPackageName());
	}

	/** For tests only: makes later payments answer paid (true) or unpaid (false). */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public static void pay(Activity activity, String payCode, String price, Listener listener) {
		boolean done = initialised && paid;
		Log.i("EgamePay", "pay " + payCode + " price " + price + (done ? " paid" : " unpaid"));
		listener.onResult(done, done ? "paid" : "unpaid");
	}
}
