/*
 * Tests the payment SDK's crash handler, its pay log and FileUtil against the servers StandIns
 * starts. A crash hands an exception to CrashHandler on a separate thread, and the test checks the
 * addErrorLog reports. The pay-log test makes one paid payment and then a second PaymentJoy.init,
 * expecting the log to go out by addPayLog and its file to be deleted. waitFor polls every 50 ms
 * for up to 200 rounds.
 */
package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import cn.egame.pay.EgamePay;

import com.obtalor.StandIns;
import com.obtalor.PaymentSdkV2.Log.CrashHandler;
import com.obtalor.PaymentSdkV2.Log.PayLog;
import com.obtalor.PaymentSdkV2.model.Oppounity;
import com.obtalor.PaymentSdkV2.utils.FileUtil;
import com.obtalor.server.StandInServer;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The crash report, the pay log and the file helper. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

	/**
	 * answerPaid sets a static, so it goes back to unpaid after each test.
	 */
	@After
	public void answerUnpaid() {
		EgamePay.answerPaid(false);
	}

	@Test
	public void aCrashIsStoredAndSentOnlyWhenSwitchedOn() throws Exception {
		StandIns.start();
		Activity activity = Robolectric.buildActivity(Oppounity.class).setup().get();
		PaymentJoy.init(activity, null);
		File reports = new File(activity.getFilesDir(), "log/ErrorLog");
		// With errorloginControl "0" a crash leaves no report in log/ErrorLog; after the next init
		// a crash is sent and its file removed, and the earlier one is never sent.
		PaymentJoy.errorloginControl = "0";
		crash("crash while off");
		assertFalse(reports.exists() && reports.list().length > 0);

		PaymentJoy.init(activity, null);
		crash("crash while on");
		waitFor(() -> sent("crash while on") && reports.list().length == 0);
		assertFalse(sent("crash while off"));
	}

	@Test
	public void thePayLogIsSentAtTheNextStartAndDeleted() throws Exception {
		StandIns.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(Oppounity.class).setup().get();
		PaymentJoy.init(activity, null);
		EgamePay.answerPaid(true);
		PaymentJoy.pay(1);
		// The count taken before the second init separates its upload from earlier ones.
		File log = new File(PayLog.logDirPath + PayLog.filename);
		assertTrue(log.exists());
		int sent = StandIns.payment.requests("addPayLog").size();

		PaymentJoy.init(activity, null);
		waitFor(() -> StandIns.payment.requests("addPayLog").size() > sent && !log.exists());
		List<StandInServer.Request> logs = StandIns.payment.requests("addPayLog");
		// The last addPayLog request carries a JSON array under paydata; for pay(1) its first
		// entry has status 100, platform CT and price 0.1.
		JSONObject entry = new JSONArray(logs.get(logs.size() - 1).params.get("paydata")).getJSONObject(0);
		assertEquals(100, entry.getInt("status"));
		assertEquals("CT", entry.getString("platform"));
		assertEquals("0.1", entry.getString("price"));
	}

	@Test
	public void fileUtilWritesAJsonObjectAndReadsItBack() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "json");
		JSONObject json = new JSONObject().put("name", "hero").put("level", 3);
		FileUtil.writeJSONObject(dir.getPath(), "save.json", json);
		assertEquals(json.toString(), FileUtil.readJSONObject(new File(dir, "save.json")).toString());
		// The one-argument form with a bare name leaves no file of that name in the working
		// directory.
		FileUtil.writeJSONObject("FileUtilTest.json", json);
		assertFalse(new File("FileUtilTest.json").exists());
	}

	@Test
	public void fileUtilCopiesAnAssetFromItsSubfolder() {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "copy");
		// The asset keeps its payment_res/config.txt path under the target folder.
		FileUtil.copyFileFromAssets(RuntimeEnvironment.getApplication(), "payment_res/config.txt", dir.getPath());
		assertTrue(FileUtil.readFile(new File(dir, "payment_res/config.txt")).contains("server="));
	}

	/** The crash as the system hands it over, off the main thread (there it would end the JVM). */
	private static void crash(String message) throws Exception {
		// The handler runs on its own thread, and join makes sure it has returned before the
		// checks.
		Thread thread = new Thread(() -> CrashHandler.getInstance().uncaughtException(Thread.currentThread(),
				new IllegalStateException(message)));
		thread.start();
		thread.join();
	}

	private static boolean sent(String message) {
		for (StandInServer.Request report : StandIns.payment.requests("addErrorLog")) {
			// Reports are matched by a substring of their errordata.
			if (report.params.get("errordata").contains(message)) {
				return true;
			}
		}
		return false;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		// One last check after the loop, so the assertion fails only when done is still false
		// after about 10 s.
		assertTrue(done.getAsBoolean());
	}
}
