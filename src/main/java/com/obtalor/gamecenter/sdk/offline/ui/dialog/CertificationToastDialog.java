/*
 * Shows a full-screen, non-cancelable notice telling a guest player that real-name verification is
 * required, with one confirm image as its only control. show() builds the views in initView() and
 * then lets setFunction() hook the confirm click to dismiss(). dismiss() reports true to the
 * listener whenever one was given, no matter how the dialog was closed. The layout mirrors
 * CertificationDialog's title bar and body panel but has no input fields.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.listener.CheckCodeListener;

/**
 * Description:用户实名认证提示对话框
 * 
 */
public class CertificationToastDialog extends BaseDialog {
	private static final String draw_mail_title = "assets/certification/draw_mail_title.png";
	private static final String draw_mail_bg = "assets/certification/draw_mail_bg.png";
	private static final String draw_tijiao_btn = "assets/certification/tijiao.png";
	private Context mContext = null;
	private int curWidth = 0;
	private ImageView ivConfirm = null;
	/**
	 * May be null, as when CertificationDialog opens this notice from its close button; then
	 * dismiss() reports nothing.
	 */
	private CheckCodeListener listener = null;
	private String showText = "您当前使用游客模式进行游戏，根据国家法律法规要求，您需要完成实名认证后才能体验所有游戏功能，否则在游戏中将无法充值付费，请您尽快完成实名认证，祝您游戏愉快！";

	public CertificationToastDialog(Context context, CheckCodeListener listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.mContext = context;
		this.listener = listener;
	}

	/**
	 * Must run before setFunction(), which uses the ivConfirm built here. curWidth is the shorter
	 * screen side: with 1080 by 1920 it is 1080, giving a 945-wide panel and a 432-tall body
	 * (1080*4/10), lower than the form dialog's 11/20 body since it holds only text.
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
		// Must match the BELOW rule on the body panel, which positions the body under this title
		// bar.
		rl_title_1.setId(4119);
		LayoutParams rl_mail_title = new LayoutParams(curWidth * 7 / 8,
				ViewGroup.LayoutParams.WRAP_CONTENT);// 父控件所占的比例尺寸
		rl_mail_title.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl_title_1.setLayoutParams(rl_mail_title);
		rl_title_1.setBackgroundDrawable(util.getDrawable(draw_mail_title,
				scale));

		TextView title = new TextView(mContext);
		LayoutParams rl_title = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rl_title.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl_title.addRule(RelativeLayout.CENTER_VERTICAL);
		rl_title.setMargins(0, getWidth(20), 0, getWidth(20));
		title.setLayoutParams(rl_title);
		title.setText("实名认证提示");
		title.setTextSize(15);
		title.getPaint().setFakeBoldText(true);
		title.setTextColor(Color.BLACK);

		RelativeLayout layout_mail_2 = new RelativeLayout(mContext);
		LayoutParams rl_mail_2 = new LayoutParams(
				curWidth * 7 / 8,
				curWidth * 4 / 10);// 父控件所占的比例尺寸
		rl_mail_2.addRule(RelativeLayout.BELOW, 4119);
		layout_mail_2.setLayoutParams(rl_mail_2);
		layout_mail_2.setBackgroundDrawable(util.getDrawable(draw_mail_bg,
				scale));

		LinearLayout layout_line_all2 = new LinearLayout(mContext);
		layout_line_all2.setPadding(getWidth(50), getWidth(40), getWidth(35),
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
		rl_line_1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvLine_1.setTextSize(12);
		tvLine_1.setId(10);
		tvLine_1.setTextColor(Color.BLACK);
		tvLine_1.setLayoutParams(rl_line_1);
		tvLine_1.setText(showText);

		LinearLayout layout_line_all_3 = new LinearLayout(mContext);
		layout_line_all_3.setGravity(Gravity.CENTER);
		LayoutParams ll_line_all_3 = new LayoutParams(
				curWidth * 7 / 8,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ll_line_all_3.setMargins(0, getWidth(40), 0, getWidth(15));
		ll_line_all_3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout_line_all_3.setLayoutParams(ll_line_all_3);
		// Added on the same params object after setLayoutParams, so it still applies at layout and
		// keeps the confirm row at the bottom of the body.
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
		ivConfirm.setBackgroundDrawable(util.getDrawable(draw_tijiao_btn,
				scale));
		LinearLayout layout_line_3_1 = new LinearLayout(context);
		layout_line_3_1.setGravity(Gravity.CENTER);
		layout_line_3_1.setLayoutParams(layout5);

		rl_title_1.addView(title);
		layout_line_3_0.addView(ivConfirm);
		layout_line_all_3.addView(layout_line_3_0);
		layout_mail_1.addView(rl_title_1);
		layout_mail_1.addView(layout_mail_2);
		layout_line_all2.addView(tvLine_1);
		layout_mail_2.addView(layout_line_all2);
		layout_mail_2.addView(layout_line_all_3);
		backLayout.addView(layout_mail_1);
		setContentView(backLayout);
	}

	/**
	 * The confirm image is the only click handled, and with setCancelable(false) in show() it is
	 * the only control in the dialog that closes it.
	 */
	private void setFunction() {

		ivConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
	}

	@Override
	protected boolean canDismissAfterHome() {
		return false;
	}

	/**
	 * Always reports true to a non-null listener, since the notice offers no cancel choice.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (listener != null) {
			listener.onResult(true);
		}
	}

	/**
	 * Views and listeners are built after super.show(), so a second show() call builds them again
	 * from scratch.
	 */
	@Override
	public void show() {
		super.show();
		initView();
		setFunction();
		setCancelable(false);
	}
}
