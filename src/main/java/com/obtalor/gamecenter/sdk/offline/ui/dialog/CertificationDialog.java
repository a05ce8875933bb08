/*
 * Shows a full-screen, non-cancelable real-name verification form that takes a name and an ID-card
 * number. It checks them locally, uploads them on a worker thread and reports the outcome to a
 * CheckCodeListener. show() first builds the view tree in initView() and then wires the clicks in
 * setFunction(). The worker thread hands its results back through mHandler on the main looper,
 * which re-enables the submit button, shows toasts and dismisses on success. dismiss() turns the
 * last click type into a boolean for the listener, so only a successful upload yields true, while
 * the close button also opens CertificationToastDialog.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.gamecenter.sdk.offline.listener.CheckCodeListener;
import com.obtalor.gamecenter.sdk.offline.utils.IDCardUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.SharedPreferencesDataManager;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:用户实名认证对话框
 * 
 */
public class CertificationDialog extends BaseDialog {

	private static final String draw_mail_title = "assets/certification/draw_mail_title.png";
	private static final String draw_mail_bg = "assets/certification/draw_mail_bg.png";
	private static final String draw_mail_shur = "assets/certification/draw_mail_shur.png";
	private static final String draw_close_btn = "assets/certification/chacha.png";
	private static final String draw_tijiao_btn = "assets/certification/tijiao.png";
	/**
	 * Click kinds stored in curClickType; dismiss() only tests for CONFIRM_TYPE, so CANCEL_TYPE
	 * and the initial -1 both report false.
	 */
	private static final int CANCEL_TYPE = 0;
	private static final int CONFIRM_TYPE = 1;
	/**
	 * The what codes the upload thread sends to mHandler.
	 */
	private static final int MSG_ENABLE_BUTTON = 1;
	private static final int MSG_UPLOAD_SUCCESS = 2;
	private static final int MSG_UPLOAD_FAIL = 3;
	private Context mContext = null;
	private int curWidth = 0;
	private ImageView ivConfirm = null;
	private ImageView ivClose = null;
	private EditText etName = null;
	private EditText etIdCard = null;
	private CheckCodeListener listener = null;
	/**
	 * Only the value 2 adds the close button to the title bar; any other count leaves the form
	 * with no close control of its own, and show() also makes it non-cancelable.
	 */
	private int buttonNum = 2;
	private String showText = "根据有关部门的规定,网络游戏用户需要使用有效身份信息进行实名注册,为享受健康游戏生活,请玩家尽快实名注册.我们承诺将严格保护您的个人信息,不会对外泄露.";
	/**
	 * Starts at -1 so a dismiss that comes from neither button still reports false to the
	 * listener.
	 */
	private int curClickType = -1;
	/**
	 * Bound to the main looper so the worker thread in setFunction() can touch views and dismiss
	 * the dialog through it, since Android views may only be changed on the main thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent as soon as the upload call returns, whatever its outcome, so the user can
			// submit again after a failure.
			case MSG_ENABLE_BUTTON:
				ivConfirm.setEnabled(true);
				break;
			case MSG_UPLOAD_SUCCESS:
				Utils.showToast(mContext, msg.obj.toString());
				// Must be set before dismiss(), which reads it to decide whether to report true.
				curClickType = CONFIRM_TYPE;
				dismiss();
				break;
			case MSG_UPLOAD_FAIL:
				Utils.showToast(mContext, "验证失败");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * buttonNum decides whether a close button appears; listener may be null, and then dismiss()
	 * reports nothing.
	 */
	public CertificationDialog(Context context, int buttonNum,
			CheckCodeListener listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.mContext = context;
		this.listener = listener;
		this.buttonNum = buttonNum;
	}

	/**
	 * Must run before setFunction(), which attaches listeners to the ivClose and ivConfirm created
	 * here. Sizes come from curWidth, the shorter screen side, so the panel fits in either
	 * orientation: with 1280 by 720, curWidth is 720, the panel is 630 wide and the body 396 tall
	 * (720*11/20).
	 */
	private void initView() {
		if (width > height)
			curWidth = height;
		else
			curWidth = width;
		// 设置本对话框的大小
		RelativeLayout backLayout = new RelativeLayout(mContext);
		LayoutParams backLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);// 父控件所占的比例尺寸
		backLayout.setLayoutParams(backLayoutParams);

		RelativeLayout layout_mail_1 = new RelativeLayout(mContext);
		LayoutParams rl_mail_1 = new LayoutParams(
				curWidth * 7 / 8,
				ViewGroup.LayoutParams.WRAP_CONTENT);// 父控件所占的比例尺寸
		rl_mail_1.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_mail_1.setLayoutParams(rl_mail_1);

		RelativeLayout rl_title_1 = new RelativeLayout(mContext);
		// The body panel is placed with RelativeLayout.BELOW this id, so the two values must stay
		// equal.
		rl_title_1.setId(4119);
		LayoutParams rl_mail_title = new LayoutParams(curWidth * 7 / 8,
				ViewGroup.LayoutParams.WRAP_CONTENT);// 父控件所占的比例尺寸
		rl_mail_title.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl_title_1.setLayoutParams(rl_mail_title);
		rl_title_1.setBackgroundDrawable(util.getDrawable(draw_mail_title,
				scale));

		// Created even when buttonNum is not 2 and then left unattached, so setFunction() can
		// still set its listener without a null check.
		ivClose = new ImageView(mContext);
		LayoutParams rlClose = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rlClose.setMargins(getWidth(20), 0, getWidth(20), 0);
		rlClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlClose.addRule(RelativeLayout.CENTER_VERTICAL);
		ivClose.setLayoutParams(rlClose);
		ivClose.setImageDrawable(util.getDrawable(draw_close_btn, scale));
		TextView title = new TextView(mContext);
		LayoutParams rl_title = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rl_title.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl_title.addRule(RelativeLayout.CENTER_VERTICAL);
		rl_title.setMargins(0, getWidth(20), 0, getWidth(20));
		title.setLayoutParams(rl_title);
		title.setText("实名认证");
		title.setTextSize(15);
		title.getPaint().setFakeBoldText(true);
		title.setTextColor(Color.BLACK);

		RelativeLayout layout_mail_2 = new RelativeLayout(mContext);
		LayoutParams rl_mail_2 = new LayoutParams(
				curWidth * 7 / 8,
				curWidth * 11 / 20);// 父控件所占的比例尺寸
		rl_mail_2.addRule(RelativeLayout.BELOW, 4119);
		layout_mail_2.setLayoutParams(rl_mail_2);
		layout_mail_2.setBackgroundDrawable(util.getDrawable(draw_mail_bg,
				scale));

		LinearLayout layout_line_all2 = new LinearLayout(mContext);
		layout_line_all2.setPadding(getWidth(50), getWidth(15), getWidth(35),
				getWidth(15));
		LayoutParams ll_line_all_2 = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout_line_all2.setOrientation(LinearLayout.VERTICAL);
		ll_line_all_2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout_line_all2.setGravity(Gravity.CENTER);
		layout_line_all2.setLayoutParams(ll_line_all_2);

		TextView tvLine_1 = new TextView(mContext);
		LayoutParams rl_line_1 = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tvLine_1.setPadding(getWidth(15), getWidth(15), getWidth(35),
				getWidth(15));
		tvLine_1.setTextSize(12);
		tvLine_1.setId(10);
		tvLine_1.setTextColor(Color.BLACK);
		tvLine_1.setLayoutParams(rl_line_1);
		tvLine_1.setText(showText);

		etName = new EditText(mContext);
		etName.setTextSize(11);
		etName.setId(11);
		etName.setHint("请输入真实姓名");
		// Caps the name at 8 characters as typed; extra input is dropped by the filter and never
		// reported.
		etName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		etName.setHintTextColor(Color.GRAY);
		etName.setBackgroundDrawable(util.getDrawable(draw_mail_shur, scale));
		etName.setPadding(getWidth(15), getWidth(15), getWidth(35),
				getWidth(15));
		etName.setTextColor(Color.GRAY);

		// Empty text at a small size leaves a thin gap between the two input fields.
		TextView tvLinetem = new TextView(mContext);
		tvLinetem.setTextSize(5);

		etIdCard = new EditText(mContext);
		etIdCard.setTextSize(11);
		etIdCard.setId(12);
		etIdCard.setPadding(getWidth(15), getWidth(20), getWidth(35),
				getWidth(15));
		etIdCard.setHint("请输入身份证号");
		// Caps typed input at 18 characters; the real check of the number is left to
		// IDCardUtil.IDCardValidate on submit.
		etIdCard.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
		etIdCard.setHintTextColor(Color.GRAY);
		etIdCard.setBackgroundDrawable(util.getDrawable(draw_mail_shur, scale));
		etIdCard.setTextColor(Color.GRAY);

		LinearLayout layout_line_all_3 = new LinearLayout(mContext);
		layout_line_all_3.setGravity(Gravity.CENTER);
		LayoutParams ll_line_all_3 = new LayoutParams(
				curWidth * 7 / 8,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ll_line_all_3.setMargins(0, getWidth(40), 0, getWidth(15));
		ll_line_all_3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout_line_all_3.setLayoutParams(ll_line_all_3);
		// Added after setLayoutParams but on the same params object, so the rule still applies at
		// the next layout and pins the button row to the body's bottom.
		ll_line_all_3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout_line_all_3.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layout5 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout5.weight = 1;
		LinearLayout layout_line_3_0 = new LinearLayout(context);
		layout_line_3_0.setGravity(Gravity.CENTER);
		layout_line_3_0.setLayoutParams(layout5);
		ivConfirm = new ImageView(context);
		LinearLayout.LayoutParams ll_tijiao = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ivConfirm.setLayoutParams(ll_tijiao);
		ivConfirm.setBackgroundDrawable(util.getDrawable(draw_tijiao_btn, scale));
		LinearLayout layout_line_3_1 = new LinearLayout(context);
		layout_line_3_1.setGravity(Gravity.CENTER);
		layout_line_3_1.setLayoutParams(layout5);

		if (buttonNum == 2) {
			rl_title_1.addView(ivClose);
		}
		rl_title_1.addView(title);
		layout_line_3_0.addView(ivConfirm);
		layout_line_all_3.addView(layout_line_3_0);
		layout_mail_1.addView(rl_title_1);
		layout_mail_1.addView(layout_mail_2);
		layout_line_all2.addView(tvLine_1);
		layout_line_all2.addView(etName);
		layout_line_all2.addView(tvLinetem);
		layout_line_all2.addView(etIdCard);
		layout_mail_2.addView(layout_line_all2);
		layout_mail_2.addView(layout_line_all_3);
		backLayout.addView(layout_mail_1);
		setContentView(backLayout);
	}

	/**
	 * Needs initView() to have run first. Close marks CANCEL_TYPE, dismisses (so the listener gets
	 * false) and then opens the guest-mode notice with no listener.
	 */
	private void setFunction() {
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				curClickType = CANCEL_TYPE;
				dismiss();
				new CertificationToastDialog(context, null).show();
			}
		});
		ivConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is trimmed, so input of only whitespace counts as empty and is rejected
				// with a toast.
				final String xmString = etName.getText().toString().trim();
				if (!"".equals(xmString)) {
					final String id = etIdCard.getText().toString().trim();
					// IDCardValidate returns "yes" (any case) for an accepted number and otherwise
					// a message that is shown to the user as it is.
					String checkResult = IDCardUtil.IDCardValidate(id);
					if (!"yes".equalsIgnoreCase(checkResult)) {
						Utils.showToast(mContext, checkResult);
					} else {
						// Disabled before the thread starts so repeated taps cannot send duplicate
						// uploads; mHandler enables it again once the call returns.
						ivConfirm.setEnabled(false);
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Runs off the main thread; its string result is parsed as JSON
								// below.
								String retStr = PlaneBiz.getInstance()
										.uploaduseList(xmString, id);
								mHandler.sendEmptyMessage(MSG_ENABLE_BUTTON);
								try {
									JSONObject retJson = new JSONObject(retStr);
									Log.i("SdkAPI", "retJson=" + retJson);
									// Only status 1 counts as success; a missing status defaults
									// to 0 and takes the failure branch. On success the name and
									// ID are saved before the main thread is told.
									if (retJson.optInt("status", 0) == 1) {
										SharedPreferencesDataManager
												.saveUserIdInfo(xmString, id);
										Message msg = new Message();
										msg.what = MSG_UPLOAD_SUCCESS;
										// A missing "msg" shows an empty toast.
										msg.obj = retJson.optString("msg");
										mHandler.sendMessage(msg);
									} else {
										mHandler.sendEmptyMessage(MSG_UPLOAD_FAIL);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									mHandler.sendEmptyMessage(MSG_UPLOAD_FAIL);
								}
							}
						}).start();
					}
				} else {
					Utils.showToast(mContext, "姓名输入不合法");
				}
			}
		});
		
	}

	@Override
	protected boolean canDismissAfterHome() {
		return false;
	}

	/**
	 * Reports true only when a successful upload set curClickType to CONFIRM_TYPE; the close
	 * button and any other dismiss report false.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (listener != null) {
			listener.onResult(curClickType == CONFIRM_TYPE);
		}
	}

	/**
	 * super.show() runs first, then the views are built and the listeners wired, so each call
	 * rebuilds the whole view tree; setCancelable(false) makes the back key and outside touches do
	 * nothing.
	 */
	@Override
	public void show() {
		super.show();
		initView();
		setFunction();
		setCancelable(false);
	}
}
