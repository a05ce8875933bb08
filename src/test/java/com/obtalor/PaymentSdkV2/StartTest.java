/*
 * Checks what the app's start leaves behind: PaymentBaseApplication's launch counter in the
 * paygame_time preferences, a start time, the crash handler, and the view the launcher activity
 * Oppounity shows. The second test reports a notch feature flag and property the way a phone
 * would, then checks that the engine view's height shrinks by 80 pixels.
 */
package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obtalor.PaymentSdkV2.Log.CrashHandler;
import com.obtalor.PaymentSdkV2.model.Oppounity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startCountsLaunchesAndShowsTheEngineView() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof PaymentBaseApplication);
		// The manifest's Application has started once already; start the app twice more from a
		// clear launch counter, as the system does.
		PaymentBaseApplication.pre = null;
		app.getSharedPreferences("paygame_time", 0).edit().clear().commit();
		app.getSharedPreferences(app.getPackageName(), 0).edit().clear().commit();
		Thread.setDefaultUncaughtExceptionHandler(null);
		// Each start through attachBaseContext raises timenum by one, so the counter reads "1" and
		// then "2".
		for (String launch : new String[] { "1", "2" }) {
			ReflectionHelpers.callInstanceMethod(new PaymentBaseApplication(), "attachBaseContext",
					ClassParameter.from(Context.class, app.getBaseContext()));
			assertEquals(launch, app.getSharedPreferences("paygame_time", 0).getString("timenum", ""));
		}
		// Start also records a nonzero startGameTimeSDK in the package-named preferences.
		assertNotEquals(0L, app.getSharedPreferences(app.getPackageName(), 0).getLong("startGameTimeSDK", 0));
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

		Oppounity activity = Robolectric.buildActivity(Oppounity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Without a notch, the engine's view is added directly under content as a plain View.
		assertEquals(View.class, content.getChildAt(0).getClass());
	}

	@Test
	public void onANotchPhoneTheEngineViewLeavesTheNotchFree() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
		ShadowSystemProperties.override("ro.oppo.screen.heteromorphism", "378,1080:702,80");
		Oppounity activity = Robolectric.buildActivity(Oppounity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// With a notch, the engine view sits one level deeper, inside a container.
		View engine = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels - 80, engine.getLayoutParams().height);
	}
}
