/*
 * Exercises the SDKUtils entry points the engine calls, each after a fresh start from
 * GameCenterTestBase: toasts, the rank and activity pages in a WebView dialog, the comment prompt,
 * the CD key dialog, market jumps and user data. The pack list's param block switches the
 * agreement dialog, the comment prompt, clearing of stored orders, the activity page and the
 * PreventAddiction play-time limit. That limit counts minutes on the main looper and keeps its
 * state in SharedPreferencesDataManager.
 */
package com.obtalor.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.norvofen.thumbsup.funchtion.Encrypt;
import com.obtalor.PaymentSdkV2.model.Oppounity;
import com.obtalor.StandIns;
import com.obtalor.gamecenter.sdk.offline.api.SDKUtils;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.AgreementDialog;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.CertificationDialog;
import com.obtalor.gamecenter.sdk.offline.utils.SharedPreferencesDataManager;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;

import java.time.Duration;
import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SDKUtils' handler, CD key, web dialog, pack list, play-time limit and its other rules. */
public class SdkUtilsTest extends GameCenterTestBase {

	@Test
	public void handlerActsOnMessages() throws Exception {
		start(null);
		// The toast goes through the handler, so it shows only after the looper idles.
		SDKUtils.showToastT("欢迎回来");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("欢迎回来", ShadowToast.getTextOfLatestToast());

		SDKUtils.getRankPage("");
		Uri rank = Uri.parse(loadedUrl());
		// The rank page is the game-centre URL plus /rank/, with rank=0 for an empty argument.
		assertEquals(StandIns.gameCenter.url() + "/rank/", rank.buildUpon().clearQuery().toString());
		assertEquals("0", rank.getQueryParameter("rank"));

		SDKUtils.showGuideCommentDialog();
		shadowOf(Looper.getMainLooper()).idle();
		// With no channel number configured, the positive button only shows a toast saying no
		// channel configuration was found.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("未找到对应的渠道号配置", ShadowToast.getTextOfLatestToast());

		SDKUtils.jumpOPPOGameCenter("GameCenterJump");
		// The jump reports "1" to the engine object.
		assertEquals("1", reply("GameCenterJump"));
	}

	@Test
	public void cdKeyDialogRedeemsTheKey() throws Exception {
		start(null);
		SDKUtils.showCDKeyT("CdKeyResult");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The spaces around the key are trimmed before it is sent.
		views(dialog, EditText.class).get(0).setText(" GIFT-2024 ");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		JSONObject reply = new JSONObject(reply("CdKeyResult"));
		assertEquals("getCDKey", reply.getString("call"));
		assertEquals("GIFT-2024", reply.getJSONObject("params").getString("cdkey"));
		// The token in the reply shows the key went out as a game-centre call.
		assertEquals(token(), reply.getJSONObject("params").getString("token"));
	}

	@Test
	public void webDialogLoadsThePageWithItsParametersAndClosesOnBack() throws Exception {
		start(null);
		// data goes out encoded with DECODE_KEY, while id is sent as it is.
		SDKUtils.activityPage("[{\"id\":\"5\"}]", "5");
		Uri page = Uri.parse(loadedUrl());
		assertEquals(StandIns.gameCenter.url() + "/activity/", page.buildUpon().clearQuery().toString());
		assertEquals("[{\"id\":\"5\"}]", Encrypt.Encryption(page.getQueryParameter("data"), DECODE_KEY));
		assertEquals("5", page.getQueryParameter("id"));

		Dialog dialog = ShadowDialog.getLatestDialog();
		// The back key closes the web dialog.
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void packListSwitchesAgreementCommentAndOrders() throws Exception {
		Context app = Global.gameContext;
		// An order is stored under ORDER_INFO before start so the test can see it cleared.
		app.getSharedPreferences(Utils.ORDER_INFO, 0).edit().putString("order1", "6").commit();
		String param = "{\"showAgreement\":\"1\",\"PushSdkControl\":\"0\",\"PreventAddiction\":\"0\",\"commentCount\":\"2_5\"}";
		start("{\"status\":1,\"param\":" + param + ",\"activity\":{\"list\":[]}}");
		// This start clears every stored order.
		assertTrue(app.getSharedPreferences(Utils.ORDER_INFO, 0).getAll().isEmpty());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(SDKUtils.getActivityPage());
		Dialog agreement = ShadowDialog.getLatestDialog();
		assertTrue(agreement instanceof AgreementDialog);
		views(agreement, Button.class).get(0).performClick();
		assertFalse(agreement.isShowing());
		assertTrue(SharedPreferencesDataManager.getAgreementResult());

		start("{\"status\":1,\"param\":" + param + ",\"activity\":{\"list\":[{\"id\":\"9\"}]}}");
		assertEquals(2, SharedPreferencesDataManager.getStartUpTimes());
		assertEquals("评价", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AgreementDialog).count());
		assertTrue(SDKUtils.getActivityPage());
	}

	@Test
	public void playTimeLimitRestartsEachDayAndStopsPlayWhenUsedUp() throws Exception {
		// The last play date is in the past, so start resets the played minutes to 0 and stores
		// today's date.
		SharedPreferencesDataManager.savePreventLastPlayTime("2018-01-01");
		SharedPreferencesDataManager.savePreventPlayedTime(30);
		// A limit of 2 minutes.
		start("{\"status\":1,\"param\":{\"PreventAddiction\":\"2\"}}");
		assertEquals(2, SharedPreferencesDataManager.getPreventAdditionTimeCache());
		assertEquals(LocalDate.now().toString(), SharedPreferencesDataManager.getPreventLastPlayDate());
		assertEquals(0, SharedPreferencesDataManager.getPreventPlayedTime());

		// Each looper minute adds one played minute.
		playMinutes(1);
		assertEquals(1, SharedPreferencesDataManager.getPreventPlayedTime());
		assertNull(ShadowDialog.getLatestDialog());
		// At 2 minutes the limit is reached and CertificationDialog opens.
		playMinutes(1);
		assertTrue(ShadowDialog.getLatestDialog() instanceof CertificationDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		playMinutes(1);
		assertEquals(3, SharedPreferencesDataManager.getPreventPlayedTime());
		// Play goes on counting minutes but opens no second dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// A changed last date makes the next minute start a new day's count at 1.
		SharedPreferencesDataManager.savePreventLastPlayTime("2018-01-02");
		playMinutes(1);
		assertEquals(1, SharedPreferencesDataManager.getPreventPlayedTime());
	}

	@Test
	public void tipsOnlyOnTheTestChannelAndUserDataAsText() throws Exception {
		Oppounity activity = start(null);
		// Outside the test channel these calls show no toast.
		SDKUtils.ShowTip(true, "oldPay");
		SDKUtils.FuncUnknown("oldShare");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());

		activity.getSharedPreferences(activity.getPackageName(), 0).edit().putInt("level", 7).putBoolean("vip", true).commit();
		// Each preference value comes back as a string.
		JSONObject data = new JSONObject(SDKUtils.GetUserData(activity));
		assertEquals("7", data.get("level"));
		assertEquals("true", data.get("vip"));

		// This channel id picks the market package asserted below, and the intent opens the app's
		// own details page.
		SDKUtils.JumpToMarket("0000699");
		Intent market = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("com.huawei.gamebox", market.getPackage());
		assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
	}

	/**
	 * Advances the main looper's clock by whole minutes and runs every task that falls due.
	 */
	private static void playMinutes(int minutes) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
	}

	/**
	 * Idles so the dialog's WebView has loaded, then reads the last URL loaded by the first
	 * WebView in the latest dialog.
	 */
	private static String loadedUrl() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(views(ShadowDialog.getLatestDialog(), WebView.class).get(0)).getLastLoadedUrl();
	}
}
