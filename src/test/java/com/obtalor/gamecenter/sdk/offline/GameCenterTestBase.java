package com.obtalor.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.obtalor.PaymentSdkV2.model.Oppounity;
import com.obtalor.StandIns;
import com.obtalor.gamecenter.sdk.offline.api.SDKInterface;
import com.obtalor.gamecenter.sdk.offline.api.SDKUtils;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.biz.PreventAddiction;
import com.obtalor.gamecenter.sdk.offline.utils.ThreadPool;
import com.obtalor.server.GameCenterServer;
import com.obtalor.server.StandInServer;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game's start as the engine makes it, against the stand-ins, and ways to wait for the SDK's
 * background work. The SDK's statics outlive a test (one class loader), so each test starts clean.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCenterTestBase {
	/** The key the server decodes the SDK's encoded values with. */
	protected static final int DECODE_KEY = -20181217;

	@Before
	public void resetSdk() throws Exception {
		StandIns.start();
		Global.gameContext = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(PreventAddiction.class, "blocking", false);
	}

	@After
	public void restoreStandIns() throws Exception {
		until(() -> pool().getActiveCount() == 0);
		answers(StandIns.gameCenter).put("getPacksList", answers(new GameCenterServer()).get("getPacksList"));
		answers(StandIns.payment).remove("getSfcard");
	}

	/** A fresh game start (SdkAPI.init) whose server hands out packList (null: its default). */
	protected static Oppounity start(String packList) throws Exception {
		ReflectionHelpers.setStaticField(SDKUtils.class, "isfirstgetPacklist", false);
		Global.packListJson = null;
		if (packList != null) {
			StandIns.gameCenter.setAnswer("getPacksList", packList);
		}
		Oppounity activity = Robolectric.buildActivity(Oppounity.class).setup().get();
		int asked = StandIns.gameCenter.requests("getPacksList").size();
		SdkAPI.init(activity);
		until(() -> StandIns.gameCenter.requests("getPacksList").size() > asked && pool().getActiveCount() == 0);
		return activity;
	}

	protected static String token() {
		return ReflectionHelpers.<SDKInterface>getStaticField(SdkAPI.class, "api").getToken();
	}

	/** Idles the main looper until done holds, for at most 10 s. */
	protected static void until(BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** The message the engine object last received, waiting for one; it must be OnResult. */
	protected static String reply(String object) throws Exception {
		String[][] last = new String[1][];
		until(() -> {
			for (String[] m : UnityPlayer.getMessages()) {
				last[0] = object.equals(m[0]) ? m : last[0];
			}
			return last[0] != null;
		});
		assertEquals("OnResult", last[0][1]);
		return last[0][2];
	}

	/** The dialog's views of a kind, in layout order. */
	protected static <T extends View> List<T> views(Dialog dialog, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(dialog.getWindow().getDecorView(), type, found);
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), type, found);
		}
	}

	private static ThreadPoolExecutor pool() {
		return (ThreadPoolExecutor) ThreadPool.getThreadPool();
	}

	private static Map<String, String> answers(StandInServer server) {
		return ReflectionHelpers.getField(server, "answers");
	}
}
