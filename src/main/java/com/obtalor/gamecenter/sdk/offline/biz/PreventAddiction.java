package com.obtalor.gamecenter.sdk.offline.biz;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.listener.CheckCodeListener;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.CertificationDialog;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.SharedPreferencesDataManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The daily play-time limit: counts the minutes played today and, once a positive limit is used
 * up by a player who has saved no ID, stops play behind the certification dialog until the
 * player is certified.
 */
public class PreventAddiction {
	private static final long MINUTE = 60 * 1000L;
	private static Handler handler = null;
	private static boolean blocking = false;

	private static final Runnable tick = new Runnable() {
		@Override
		public void run() {
			newDay();
			SharedPreferencesDataManager.savePreventPlayedTime(SharedPreferencesDataManager.getPreventPlayedTime() + 1);
			check();
			handler.postDelayed(this, MINUTE);
		}
	};

	/** Starts counting with a limit of minutes a day (0: no limit). */
	public static void initRecordingtime(int minutes) {
		SharedPreferencesDataManager.savePreventAdditionTime(minutes);
		newDay();
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.removeCallbacks(tick);
		handler.post(new Runnable() {
			@Override
			public void run() {
				check();
			}
		});
		handler.postDelayed(tick, MINUTE);
	}

	/** On a new day the count starts again. */
	private static void newDay() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (!today.equals(SharedPreferencesDataManager.getPreventLastPlayDate())) {
			SharedPreferencesDataManager.savePreventLastPlayTime(today);
			SharedPreferencesDataManager.savePreventPlayedTime(0);
		}
	}

	private static void check() {
		int limit = SharedPreferencesDataManager.getPreventAdditionTimeCache();
		int played = SharedPreferencesDataManager.getPreventPlayedTime();
		if (blocking || limit <= 0 || played < limit || !TextUtils.isEmpty(SharedPreferencesDataManager.getUserIDCard())) {
			return;
		}
		Log.i("SdkAPI", "play time " + played + " of " + limit + " minutes used up");
		blocking = true;
		new CertificationDialog(Global.gameContext, 1, new CheckCodeListener() {
			@Override
			public void onResult(boolean success) {
				blocking = false;
			}
		}).show();
	}
}
