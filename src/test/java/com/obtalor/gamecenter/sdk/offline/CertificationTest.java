/*
 * Tests real-name certification: IDCardUtil's validation of 15- and 18-character ID numbers, and
 * the dialogs that collect a name and ID or a phone code. CertificationDialog first rejects bad
 * input with a toast, then uploads through getSfcard to StandIns.payment, and only on status 1
 * does it save the ID and report true to its listener. Each test starts the game through
 * GameCenterTestBase.start and drives the dialog's views, which are found in layout order.
 */
package com.obtalor.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtalor.PaymentSdkV2.model.Oppounity;
import com.obtalor.StandIns;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.CertificationDialog;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.CertificationToastDialog;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.LowMoneyTipsDialog;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.NewCertificationDialog;
import com.obtalor.gamecenter.sdk.offline.utils.IDCardUtil;
import com.obtalor.gamecenter.sdk.offline.utils.SharedPreferencesDataManager;
import com.obtalor.server.StandInServer.Request;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Real-name certification, its ID check and its dialog. */
public class CertificationTest extends GameCenterTestBase {
	/**
	 * An ID number IDCardUtil accepts; the variants below each change one part to reach a
	 * different rejection.
	 */
	private static final String ID = "11010519491231002X";

	@Test
	public void idCardValidate() {
		assertEquals("yes", IDCardUtil.IDCardValidate(ID));
		// A lower-case final letter is accepted as well.
		assertEquals("yes", IDCardUtil.IDCardValidate(ID.toLowerCase()));
		// ID with only its last character changed, which fails the whole-number check.
		assertEquals("身份证无效，不是合法的身份证号码", IDCardUtil.IDCardValidate("110105194912310021"));
		// One changed part gives the invalid-birthday message rather than the general one.
		assertEquals("身份证生日无效。", IDCardUtil.IDCardValidate("11010519491331002X"));
		// The 15-character form is accepted.
		assertEquals("yes", IDCardUtil.IDCardValidate("110105491231002"));
		// Empty input fails on length before any other check.
		assertEquals("身份证号码长度应该为15位或18位。", IDCardUtil.IDCardValidate(""));
	}

	@Test
	public void dialogUploadsAValidIdAndSavesItOnStatus1() throws Exception {
		Oppounity activity = start(null);
		List<Boolean> results = new ArrayList<Boolean>();
		// The dialog for charge 2 reports true or false into results.
		CertificationDialog dialog = new CertificationDialog(activity, 2, results::add);
		dialog.show();
		List<EditText> fields = views(dialog, EditText.class);
		ImageView confirm = views(dialog, ImageView.class).get(1);
		assertNotNull(confirm.getBackground());

		// An empty name is rejected before the ID is looked at.
		confirm.performClick();
		assertEquals("姓名输入不合法", ShadowToast.getTextOfLatestToast());
		fields.get(0).setText("张三");
		fields.get(1).setText("110105194912310021");
		confirm.performClick();
		assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());

		fields.get(1).setText(ID);
		// With status 0 the dialog stays open and confirm is enabled again, and nothing is
		// reported or saved.
		StandIns.payment.setAnswer("getSfcard", "{\"status\":0,\"msg\":\"no\"}");
		confirm.performClick();
		// The upload is asynchronous; until idles the looper until the failure toast appears.
		until(() -> "验证失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing() && confirm.isEnabled() && results.isEmpty());
		assertEquals("", SharedPreferencesDataManager.getUserIDCard());

		StandIns.payment.setAnswer("getSfcard", "{\"status\":1,\"msg\":\"认证成功\"}");
		confirm.performClick();
		// Status 1 closes the dialog, reports true and saves the ID.
		until(() -> !dialog.isShowing());
		assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(true), results);
		assertEquals(ID, SharedPreferencesDataManager.getUserIDCard());
		List<Request> uploads = StandIns.payment.requests("getSfcard");
		// The upload carries exactly two parameters: the name under usename and the ID under
		// usecode.
		assertEquals(Map.of("usename", "张三", "usecode", ID), uploads.get(uploads.size() - 1).params);
	}

	@Test
	public void aSecondCodeTapRestartsTheCountdown() throws Exception {
		NewCertificationDialog dialog = new NewCertificationDialog(start(null), 2, null);
		dialog.show();
		views(dialog, EditText.class).get(0).setText("13800138000");
		// The code button is found by its label.
		TextView code = views(dialog, TextView.class).stream().filter(v -> "获取验证码".equals(v.getText().toString())).findFirst().get();
		code.performClick();
		// Tapped twice, the countdown starts again from the second tap instead of running twice.
		code.performClick();
		// The count ticks at once and then each second.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("倒计时58秒", code.getText().toString());
	}

	@Test
	public void closingShowsTheNotice() throws Exception {
		Oppounity activity = start(null);
		List<Boolean> results = new ArrayList<Boolean>();
		CertificationDialog dialog = new CertificationDialog(activity, 2, results::add);
		dialog.show();
		// The first ImageView is the close button.
		views(dialog, ImageView.class).get(0).performClick();
		// Closing reports false and opens CertificationToastDialog.
		assertEquals(List.of(false), results);
		assertTrue(ShadowDialog.getLatestDialog() instanceof CertificationToastDialog);
	}

	@Test
	public void homeKeyClosesTheTipButNotTheCertification() throws Exception {
		ActivityController<Oppounity> game = Robolectric.buildActivity(Oppounity.class).setup();
		LowMoneyTipsDialog tip = new LowMoneyTipsDialog(game.get(), 1, "", null);
		CertificationDialog certification = new CertificationDialog(game.get(), 2, null);
		tip.show();
		certification.show();
		// Pausing and stopping the activity, as a Home press does, dismisses LowMoneyTipsDialog
		// only.
		game.pause().stop();
		assertFalse(tip.isShowing());
		assertTrue(certification.isShowing());
	}
}
