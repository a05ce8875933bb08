/*
 * Runs the whole app start in Robolectric and prints what each step did, with no assertions. It
 * starts the game-centre, payment and cross-promotion servers, primes the cross-promotion task
 * list and the pack list, builds Oppounity, then calls init on PaymentJoy, SdkAPI and AdSDKApi in
 * that order before making the game's calls. Output comes from the payment callback and, at the
 * end, from the engine messages, shown dialogs, started activities and request counts gathered
 * along the way.
 */
package com.obtalor;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.fxlib.util.android.FAProperty;
import com.games.gp.sdks.ad.AdSDKApi;
import com.norvofen.server.ThumbsupServer;
import com.norvofen.thumbsup.SDK;
import com.obtalor.PaymentSdkV2.PaymentBaseApplication;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.model.Oppounity;
import com.obtalor.gamecenter.sdk.offline.api.SDKUtils;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.unity3d.player.UnityPlayer;

import java.net.URI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric, the Android host, starts the app as a device would (the manifest's
 * Application, then the launcher Activity); this example then plays the engine's scripts: it
 * starts each SDK once, makes a few of the game's calls and prints what happened. Run it with
 * mvn test -Dtest=StartExample.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		StandIns.start();
		ThumbsupServer thumbsup = new ThumbsupServer();
		// The cross-promotion server listens on the port of ServerUrl in thumbsup_res/config.txt,
		// which is where the SDK sends its requests.
		thumbsup.start(URI.create(FAProperty.getString(RuntimeEnvironment.getApplication(), "thumbsup_res/config.txt", "ServerUrl", "")).getPort());
		// One task in mode 1 with one game entry; its images are URLs from thumbsup.imageUrl,
		// built from a width, a height and a colour.
		thumbsup.setTasks(new JSONArray().put(new JSONObject().put("task", "true").put("mode", "1").put("show_aid", "s1")
				.put("game", new JSONObject().put("title", "推荐游戏").put("picture1", thumbsup.imageUrl(720, 234, "1565C0")))
				.put("data", new JSONArray().put(new JSONObject().put("a_id", "a1").put("title", "好玩的游戏").put("times", "3").put("price", "10")
						.put("url", "https://example.com/game").put("game_logo", thumbsup.imageUrl(120, 120, "2E7D32"))
						.put("light_img", thumbsup.imageUrl(148, 60, "EF6C00")).put("dark_img", thumbsup.imageUrl(148, 60, "757575"))))));
		// A pack list with the agreement and comment switches, PreventAddiction 90 and one
		// activity with id 7, which SDKUtils reads after init.
		StandIns.gameCenter.setAnswer("getPacksList", "{\"status\":1,\"param\":{\"showAgreement\":\"1\",\"PushSdkControl\":\"1\","
				+ "\"PreventAddiction\":\"90\",\"commentCount\":\"1\"},\"activity\":{\"totalPrice\":0,\"list\":[{\"id\":\"7\"}]}}");

		// Startupnum was already set when the manifest's Application started before this test.
		System.out.println("== app started: launch " + PaymentBaseApplication.Startupnum);
		Oppounity activity = Robolectric.buildActivity(Oppounity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		System.out.println("== Oppounity shows the engine's view: " + content.getChildAt(0));

		PaymentJoy.init(activity, new PaymentCallback() {
			@Override
			public void onCallback(int code, String chargeIndex, String data) {
				System.out.println("== the game got payment result " + code + " for charge " + chargeIndex + ": " + data);
			}
		});
		SdkAPI.init(activity);
		AdSDKApi.Init(activity);
		// Blocks until the pack list has come back from the server.
		System.out.println("== pack list: " + SDKUtils.waitForPackList());
		// Waits up to 100 × 50 ms for the cross-promotion SDK to receive its task, idling the
		// looper each time.
		for (int i = 0; i < 100 && !SDK.HaveTask(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();

		// Both billing classes answer unpaid here, so the charge ends unpaid, and curscPlatform
		// names the platform where it ended.
		PaymentJoy.pay(2);
		System.out.println("== the game charged item 2 (" + PaymentJoy.goodsPrice + " yuan); the billing stand-ins answer unpaid,"
				+ " so it ended unpaid on " + PaymentJoy.curscPlatform + ", the platform it moved on to");
		System.out.println("== the game asks for an interstitial: " + AdSDKApi.ShowAd() + ", a video: " + AdSDKApi.ShowVideo());
		SDKUtils.showSpreadDialog("SpreadCallback");
		SDKUtils.getActivityPage();
		shadowOf(Looper.getMainLooper()).idle();

		// Each message is {object, method, argument}, as the engine would receive it.
		for (String[] message : UnityPlayer.getMessages()) {
			System.out.println("== the game received " + message[0] + "." + message[1] + "(" + message[2] + ")");
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			System.out.println("== dialog shown: " + dialog.getClass().getSimpleName()
					+ (dialog instanceof AlertDialog ? " " + shadowOf((AlertDialog) dialog).getTitle() : ""));
		}
		// Drains every activity intent started so far.
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			System.out.println("== activity started: " + intent);
		}
		System.out.println("== requests to the game-centre server: " + StandIns.gameCenter.requests().size()
				+ ", shows reported to the cross-promotion server: " + thumbsup.shows());
		// Only the cross-promotion server is stopped; the StandIns servers stay up for other
		// tests.
		thumbsup.stop();
	}
}
