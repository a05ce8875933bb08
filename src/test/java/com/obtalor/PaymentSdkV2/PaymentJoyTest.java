/*
 * Drives PaymentJoy's charge and exit paths in Robolectric, with EgamePay (the carrier) and
 * GameCenterSDK (the channel) told whether to answer paid. The PaymentCallback registered in
 * start() feeds one results list, so assertions read the "code chargeIndex data" strings in the
 * order the game received them. Charges leave state in PaymentJoy.mpre and PaymentJoy.idpre, and
 * answerUnpaid sets both billing classes back to unpaid after each test. Exit tests run through
 * assertExits, which refuses System.exit and records its status.
 */
package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.egame.pay.EgamePay;

import com.nearme.game.sdk.GameCenterSDK;
import com.obtalor.StandIns;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.model.Oppounity;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.CertificationDialog;
import com.obtalor.server.StandInServer;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** A charge from the game's call through the platforms and PaymentJoy$13 back to the game; the exit. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJoyTest {
	/**
	 * An ID number that IDCardUtil accepts (see CertificationTest); it is typed into the
	 * certification dialog and expected back in the upload and in idpre.
	 */
	private static final String ID = "11010519491231002X";
	/**
	 * Each callback appends one string, and tests compare the whole list, so both order and count
	 * matter.
	 */
	private final List<String> results = new ArrayList<String>();
	private Activity activity;

	@Before
	public void start() {
		// The pay log goes to the external storage; unmounted, it would go to /data/data on the host.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The launcher activity is built first because PaymentJoy.init takes it.
		activity = Robolectric.buildActivity(Oppounity.class).setup().get();
		PaymentJoy.init(activity, new PaymentCallback() {
			@Override
			public void onCallback(int code, String chargeIndex, String data) {
				results.add(code + " " + chargeIndex + " " + data);
			}
		});
	}

	@After
	public void answerUnpaid() {
		// These answers are set through static calls, so the next test starts with both platforms
		// answering unpaid.
		EgamePay.answerPaid(false);
		GameCenterSDK.answerPaid(false);
		GameCenterSDK.answerExitConfirmed(false);
	}

	@Test
	public void eachSuccessIsBookedAndHandedToTheGame() {
		// Both first-pay flags are cleared so the test can see pay(1) set only isFirstPayMin and
		// pay(4) set isFirstPayMax.
		PaymentJoy.isFirstPayMin = false;
		PaymentJoy.isFirstPayMax = false;
		EgamePay.answerPaid(true);
		// With the carrier answering paid there is one callback, code 1, whose data "1|0.1|1|1"
		// carries the price 0.1 in its second field.
		PaymentJoy.pay(1);
		assertEquals(Arrays.asList("1 1 1|0.1|1|1"), results);
		assertEquals("1", PaymentJoy.mpre.getString("PayCode", "0"));
		assertEquals(0, PaymentJoy.mpre.getInt("thirdpayPrice", 0));
		assertTrue(PaymentJoy.isFirstPayMin);
		assertFalse(PaymentJoy.isFirstPayMax);
		// The carrier fails: the charge goes on to the channel, whose spend counts.
		EgamePay.answerPaid(false);
		GameCenterSDK.answerPaid(true);
		// Charge 4 falls through to the channel, and its price of 30 is added to thirdpayPrice (0
		// + 30 = 30).
		PaymentJoy.pay(4);
		assertEquals(Arrays.asList("1 1 1|0.1|1|1", "1 4 4|30|1|1"), results);
		assertEquals(30, PaymentJoy.mpre.getInt("thirdpayPrice", 0));
		assertTrue(PaymentJoy.isFirstPayMax);
		// Once both charges have finished, inBilling is back at 0.
		assertEquals(0, PaymentJoy.inBilling);
	}

	@Test
	public void aFailureBelowTheThresholdMovesOnceToTheChannel() {
		PaymentJoy.mpre.edit().putInt("thirdpayPrice", 99).commit();
		// Both billing classes answer unpaid, so pay(2) tries the carrier once and the channel
		// once, then stops with no callback and no dialog.
		PaymentJoy.pay(2);
		assertEquals(1, pays("EgamePay"));
		assertEquals(1, pays("GameCenterSDK"));
		assertTrue(results.isEmpty());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void atTheThresholdOnlyACertifiedPlayerGoesOnToTheChannel() throws Exception {
		// The certification dialog uploads to StandIns.payment, so the servers and the game-centre
		// SDK must be running.
		StandIns.start();
		SdkAPI.init(activity);
		// A getSfcard answer with status 1 is what the dialog treats as a successful
		// certification.
		StandIns.payment.setAnswer("getSfcard", "{\"status\":1,\"msg\":\"认证成功\"}");
		// At 100 the spend reaches the threshold, so a carrier failure now opens
		// CertificationDialog instead of moving on.
		PaymentJoy.mpre.edit().putInt("thirdpayPrice", 100).commit();
		GameCenterSDK.answerPaid(true);
		PaymentJoy.pay(2);
		// Nothing is reported while the dialog is open.
		assertTrue(results.isEmpty());
		((View) ReflectionHelpers.getField(certification(), "ivClose")).performClick();
		// Closing without certifying ends the charge with code 0 and data "2|6|0|0", and the
		// channel is never asked.
		assertEquals(Arrays.asList("0 2 2|6|0|0"), results);
		assertEquals(0, pays("GameCenterSDK"));

		// On the second try the name and ID go into the dialog's fields with ids 11 and 12, then
		// confirm is clicked.
		PaymentJoy.pay(2);
		CertificationDialog dialog = certification();
		((EditText) dialog.findViewById(11)).setText("张三");
		((EditText) dialog.findViewById(12)).setText(ID);
		((View) ReflectionHelpers.getField(dialog, "ivConfirm")).performClick();
		// The upload finishes asynchronously, so this polls for up to 200 × 50 ms = 10 s and idles
		// the looper so the result reaches the callback.
		for (int i = 0; i < 200 && results.size() < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After certification the charge went on to the channel, which answered paid.
		assertEquals("1 2 2|6|1|1", results.get(1));
		List<StandInServer.Request> uploads = StandIns.payment.requests("getSfcard");
		assertEquals("张三", uploads.get(uploads.size() - 1).params.get("usename"));
		assertEquals(ID, uploads.get(uploads.size() - 1).params.get("usecode"));
		assertEquals(ID, PaymentJoy.idpre.getString("IDString", ""));

		// With the ID saved, a failure goes straight on to the channel.
		PaymentJoy.pay(2);
		assertEquals("1 2 2|6|1|1", results.get(2));
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void anExitTheChannelLeavesToTheGameIsAskedFor() {
		// The platform has not confirmed the exit and exitsec is not CM_logo, so PaymentJoy asks
		// with its own AlertDialog.
		PaymentJoy.exit(activity);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button dismisses the question and keeps the activity.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertFalse(activity.isFinishing());

		PaymentJoy.exit(activity);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(ask, confirm);
		// The positive button finishes the activity and calls System.exit(0), which assertExits
		// intercepts.
		assertExits(() -> {
			confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		});
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anExitThePlatformConfirmedLogsTheSessionAndEnds() throws Exception {
		StandIns.start();
		SdkAPI.init(activity);
		// Requests made before this point, such as those from SdkAPI.init, are counted so that
		// only exit's own addOnlineLog is checked.
		int logged = StandIns.gameCenter.requests("addOnlineLog").size();
		// With the platform confirming, exit opens no dialog; it sends one addOnlineLog and then
		// exits.
		GameCenterSDK.answerExitConfirmed(true);
		assertExits(() -> PaymentJoy.exit(activity));
		assertEquals(logged + 1, StandIns.gameCenter.requests("addOnlineLog").size());
		assertTrue(activity.isFinishing());
		// With exitsec CM_logo the carrier billing SDK confirms the exit first.
		PaymentJoy.exitsec = "CM_logo";
		assertExits(() -> PaymentJoy.exit(activity));
		assertEquals(logged + 2, StandIns.gameCenter.requests("addOnlineLog").size());
		// The carrier's exit path leaves exactly one log line under the GameInterface tag.
		assertEquals(1, ShadowLog.getLogsForTag("GameInterface").size());
	}

	/**
	 * The last dialog shown, cast; a different kind of dialog fails with ClassCastException.
	 */
	private static CertificationDialog certification() {
		return (CertificationDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Counts log lines under tag that start with "pay ", which is how many charges that billing
	 * class received.
	 */
	private static int pays(String tag) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			n += item.msg.startsWith("pay ") ? 1 : 0;
		}
		return n;
	}

	/**
	 * Runs exit, which must call System.exit(0); a SecurityManager keeps the test JVM alive. Its
	 * refusal may be caught on the way (PaymentJoy.exit reaches the platform by reflection).
	 */
	@SuppressWarnings("removal")
	private static void assertExits(Runnable exit) {
		List<Integer> statuses = new ArrayList<Integer>();
		SecurityManager old = System.getSecurityManager();
		// checkPermission allows everything, so only checkExit interrupts the run.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				statuses.add(status);
				// Throwing stops System.exit, and the exception unwinds exit.run().
				throw new SecurityException("exit " + status);
			}
		});
		try {
			exit.run();
		} catch (SecurityException e) {
			// the refused exit
		} finally {
			// The old manager is restored even when exit throws, so later tests run without this
			// one.
			System.setSecurityManager(old);
		}
		assertEquals(Arrays.asList(0), statuses);
	}
}
