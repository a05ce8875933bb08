/*
 * Builds and runs a full-screen real-name verification dialog whose views are all created in code
 * on each show(). initView lays the views out and stores them in fields, and setFunction then
 * attaches listeners to those fields, so it must run second. Two tabs swap the hints and show or
 * hide the code button, but confirm always reads the first field as a name and the second as an ID
 * number, checks them locally, then uploads them on a worker thread. The worker thread and the
 * Timer thread change views only by posting to mHandler on the main looper. dismiss() tells the
 * CheckCodeListener whether the close followed a successful upload.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.gamecenter.sdk.offline.listener.CheckCodeListener;
import com.obtalor.gamecenter.sdk.offline.utils.IDCardUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.SharedPreferencesDataManager;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证弹出框
 */
public class NewCertificationDialog extends BaseDialog{
	/**
	 * Context for every view built in initView and for the toasts.
	 */
	private Context mContext = null;
	/**
	 * Smaller of the inherited width and height, set in initView; every size in the layout is a
	 * fraction of it.
	 */
	private int curWidth = 0;
	private ImageView ivConfirm = null;
	private ImageView ivClose = null;
	/**
	 * First input: a phone number in phone mode or a name in ID mode, capped at 11 characters in
	 * both modes.
	 */
	private EditText tvLine_2 = null;
	/**
	 * Second input: a verification code in phone mode or an ID number in ID mode, capped at 18
	 * characters in both.
	 */
	private EditText tvLine_3 = null;
	private TextView phoneTab = null;
	private TextView idCardTab = null;
	private TextView codeButton = null;
	/**
	 * May be null; dismiss() checks before calling it.
	 */
	private CheckCodeListener listener =null;
	/**
	 * Only the value 2 adds the close icon to the title bar; the constructor always overwrites
	 * this default.
	 */
	private int buttonNum = 2;
	/**
	 * Notice text shown above the inputs in tvLine_1.
	 */
	private String showText="根据有关部门的规定,网络游戏用户需要使用有效身份信息进行实名注册,为享受健康游戏生活,请玩家尽快实名注册.我们承诺将严格保护您的个人信息,不会对外泄露.";
	/**
	 * 用于弹出框关闭
	 */
	private int curClickType = -1;
	/**
	 * 点取消按钮
	 */
	private static final int CANCEL_TYPE = 0;
	/**
	 * 点确定按钮
	 */
	private static final int CONFIRM_TYPE = 1;
	/**
	 * Seconds left in the code countdown; the Timer thread decrements it and mHandler reads it on
	 * the main thread.
	 */
	private int endtime =60;
	/**
	 * Current countdown timer, kept so the next click on codeButton can cancel it.
	 */
	private Timer codeTimer = null;
	/**
	 * 更新button的enable状态
	 */
	private static final int MSG_UPDATE_BUTTON_ENABLE = 1;
	/**获取验证码倒计时
	 * MSG_UPDATE_BUTTON_TIME
	 */
	private static final int MSG_UPDATE_BUTTON_TIME = 2;
	/**
	 * Carries the server's "msg" string in obj.
	 */
	private static final int MSG_UPLOAD_SUCCESS = 3;
	private static final int MSG_UPLOAD_FAIL = 4;
	/**
	 * Bound to the main looper so messages from the upload thread and the Timer thread update
	 * views on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent as soon as the upload call returns, whatever its result.
			case MSG_UPDATE_BUTTON_ENABLE:
				ivConfirm.setEnabled(true);
				break;
			case MSG_UPDATE_BUTTON_TIME:
				// 设置验证码倒计时
				if (endtime==0) {
					codeButton.setText("获取验证码");
				}else{
					codeButton.setText("倒计时"+endtime+"秒");
				}
				break;
			case MSG_UPLOAD_SUCCESS:
				Utils.showToast(mContext,msg.obj.toString());
				// Set before dismiss() so the listener receives true.
				curClickType = CONFIRM_TYPE;
				dismiss();
				break;
			// The dialog stays open, so the user can correct the input and submit again.
			case MSG_UPLOAD_FAIL:
				Utils.showToast(mContext,"验证失败");
				
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Asset paths loaded through util.getDrawable together with scale.
	 */
	private static final String draw_close_btn = "assets/certification/chacha.png";
	private static final String draw_mail_bg = "assets/certification/draw_mail_bg.png";
	private static final String draw_mail_shur = "assets/certification/draw_mail_shur.png";
	private static final String draw_mail_title = "assets/certification/draw_mail_title.png";
	private static final String draw_tijiao_btn = "assets/certification/tijiao.png";

	
	/**
	 * Only stores the arguments; no view exists until show() calls initView.
	 */
	public NewCertificationDialog(Context context,int buttonNum,CheckCodeListener listener){
		super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.mContext = context;
		this.listener = listener;
		this.buttonNum = buttonNum;
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		// For a 1920×1080 screen, curWidth is 1080 in either orientation.
		if(width > height) {
			curWidth = height;
		}else{
			curWidth = width;
		}
		RelativeLayout rLParent = new RelativeLayout(mContext);
		rLParent.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		//内容父view
		RelativeLayout rLContent = new RelativeLayout(mContext);
		// 7/8 of curWidth: 945 px when curWidth is 1080.
		RelativeLayout.LayoutParams rLContentLp = new RelativeLayout.LayoutParams(curWidth*7/8,LayoutParams.WRAP_CONTENT);
		rLContentLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rLContent.setLayoutParams(rLContentLp);
		//标题view
		RelativeLayout rltitle = new RelativeLayout(mContext);
		// This id lets rlContentBox be placed BELOW the title bar.
		rltitle.setId(0x1007);
		RelativeLayout.LayoutParams rltitleLp = new RelativeLayout.LayoutParams(curWidth*7/8,LayoutParams.WRAP_CONTENT);
		rltitleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rltitle.setLayoutParams(rltitleLp);
		rltitle.setBackgroundDrawable(util.getDrawable(draw_mail_title, scale));	
		
		ivClose = new ImageView(mContext);
		RelativeLayout.LayoutParams ivCloseRP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		ivCloseRP.setMargins(getWidth(20),0, getWidth(20), 0);
		ivCloseRP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivCloseRP.addRule(RelativeLayout.CENTER_VERTICAL);
		ivClose.setLayoutParams(ivCloseRP);
		ivClose.setImageDrawable(util.getDrawable(draw_close_btn, scale));
		
		TextView tvTitle = new TextView(mContext);
		RelativeLayout.LayoutParams tvTitleRP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		tvTitleRP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvTitleRP.addRule(RelativeLayout.CENTER_VERTICAL);
		tvTitleRP.setMargins(0, getWidth(20), 0, getWidth(20));
		tvTitle.setLayoutParams(tvTitleRP);
		tvTitle.setText("实名认证");
		tvTitle.setTextSize(15);
		tvTitle.getPaint().setFakeBoldText(true);
		tvTitle.setTextColor(Color.BLACK);
		
		//内容
		RelativeLayout rlContentBox = new RelativeLayout(mContext);
		// Fixed height of 13/20 of curWidth (702 px at 1080). Inside it, lL1 (0x64) sits at the
		// top, lL2 below it, lLRootLine4 (0x69) at the bottom and lLRootLine4L directly above
		// that.
		RelativeLayout.LayoutParams rlContentBoxRP = new RelativeLayout.LayoutParams(curWidth*7/8,curWidth*13/20);
		rlContentBoxRP.addRule(RelativeLayout.BELOW, 0x1007);
		rlContentBox.setLayoutParams(rlContentBoxRP);
		rlContentBox.setBackgroundDrawable(util.getDrawable(draw_mail_bg,scale));
		
		LinearLayout lL2 = new LinearLayout(mContext);
		lL2.setPadding(getWidth(50), getWidth(15),
				getWidth(35), getWidth(15));
		RelativeLayout.LayoutParams lL2RP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lL2.setOrientation(LinearLayout.VERTICAL);
		lL2RP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Refers to lL1's id, which is set further down; RelativeLayout resolves ids when it lays
		// out, so the order of setId calls does not matter.
		lL2RP.addRule(RelativeLayout.BELOW, 0x64);// below line1
		lL2.setId(0x66);
		lL2.setGravity(Gravity.CENTER);
		lL2.setLayoutParams(lL2RP);
		
		//第一行
		RelativeLayout lL1 = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams lL1LP = new RelativeLayout.LayoutParams(curWidth*7/8,curWidth*1/10);
		lL1LP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lL1.setLayoutParams(lL1LP);
		lL1.setId(0x64);
		
		//按钮1
		phoneTab = new TextView(mContext);
		RelativeLayout.LayoutParams phoneTabLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		phoneTab.setPadding(getWidth(100), getWidth(35),getWidth(15),getWidth(15));
		phoneTab.setText("手机号码验证");
		// Phone mode starts active, so this tab starts underlined, bold, blue and at size 14.
		phoneTab.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		phoneTab.setTextSize(14);
		phoneTab.getPaint().setFakeBoldText(true);
		phoneTab.setTextColor(Color.BLUE);
		phoneTab.setId(0x65);

		phoneTab.setLayoutParams(phoneTabLP);
		
		//按钮2
		idCardTab = new TextView(mContext);
		RelativeLayout.LayoutParams idCardTabLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		idCardTab.setPadding(getWidth(15), getWidth(35),getWidth(100),getWidth(15));
		idCardTab.setText("身份证号码验证");
		idCardTab.setTextSize(13);
		idCardTab.getPaint().setFakeBoldText(false);
		// Pins the ID tab to the right edge of lL1, opposite the phone tab.
		idCardTabLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0x65);
		

		idCardTab.setTextColor(Color.BLACK);
		idCardTab.setLayoutParams(idCardTabLP);
		
		
		// content显示位置
		TextView tvLine_1 = new TextView(mContext);
		RelativeLayout.LayoutParams tvLine_1P = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvLine_1.setPadding(getWidth(15), getWidth(15),
				getWidth(35), getWidth(15));
		tvLine_1.setTextSize(12);
		tvLine_1.setId(0xA);
		tvLine_1.setTextColor(Color.BLACK);
		tvLine_1.setLayoutParams(tvLine_1P);
		tvLine_1.setText(showText);
		
		
		
		tvLine_2 = new EditText(mContext);
		tvLine_2.setTextSize(11);
		tvLine_2.setId(0xB);
		tvLine_2.setHint("请输入手机号码");
		// The limit is not changed when the tab switches, so a name typed in ID mode is also
		// capped at 11 characters.
		tvLine_2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		tvLine_2.setHintTextColor(Color.GRAY);
		tvLine_2.setBackgroundDrawable(util.getDrawable(
				draw_mail_shur, scale));
		tvLine_2.setPadding(getWidth(15), getWidth(15),
				getWidth(35), getWidth(15));
		tvLine_2.setTextColor(Color.GRAY);
		
		// Empty TextView whose small text size leaves a short gap under tvLine_2.
		TextView tvLine_s = new TextView(mContext);
		tvLine_s.setTextSize(5);
		
		
		//第三行
		RelativeLayout lLRootLine4L = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams lLRootLine4LP = new RelativeLayout.LayoutParams(curWidth*7/8,curWidth*1/11);
		lLRootLine4L.setPadding(getWidth(50), 0,
				getWidth(35), 0);
		lLRootLine4L.setLayoutParams(lLRootLine4LP);
		lLRootLine4L.setId(0x6B);
		// Anchors the code row directly above the submit row (0x69), which is pinned to the box
		// bottom.
		lLRootLine4LP.addRule(RelativeLayout.ABOVE, 0x69);

		tvLine_3 = new EditText(mContext);
		tvLine_3.setTextSize(11);
		tvLine_3.setId(0xC);
		// The field is half of curWidth (540 px at 1080), which leaves room for codeButton. The ID tab
		// widens it to 7/8 when codeButton is hidden.
		RelativeLayout.LayoutParams tvLine_3P = new RelativeLayout.LayoutParams(curWidth*4/8,LayoutParams.WRAP_CONTENT);
		tvLine_3.setPadding(getWidth(15), 0,
				getWidth(35), 0);
		tvLine_3.setHint("请输入手机验证码");
		tvLine_3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
		tvLine_3.setHintTextColor(Color.GRAY);
		tvLine_3.setBackgroundDrawable(util.getDrawable(draw_mail_shur, scale));
		tvLine_3.setTextColor(Color.GRAY);
		tvLine_3.setLayoutParams(tvLine_3P);
		
		
		
		codeButton = new TextView(mContext);
		// Quarter width (270 px at 1080); with the 540 px field the row uses 810 of the 945 px
		// available.
		RelativeLayout.LayoutParams codeButtonLP = new RelativeLayout.LayoutParams(curWidth*1/4,LayoutParams.WRAP_CONTENT);
		codeButton.setPadding(getWidth(15), getWidth(15), getWidth(15),getWidth(5));
		codeButton.setText("获取验证码");
		codeButton.setBackgroundDrawable(util.getDrawable(draw_mail_shur, scale));
		codeButton.setTextSize(12);
		codeButtonLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0xC);
		codeButton.setTextColor(Color.BLACK);
		codeButton.setLayoutParams(codeButtonLP);
		codeButton.setGravity(Gravity.CENTER);
		
		//第四行
		
	    RelativeLayout lLRootLine4 = new RelativeLayout(mContext);
	    lLRootLine4.setGravity(Gravity.CENTER);
	    lLRootLine4.setId(0x69);
		RelativeLayout.LayoutParams lLRootLine4LP_2 = new RelativeLayout.LayoutParams(curWidth*7/8,LayoutParams.WRAP_CONTENT);
		lLRootLine4LP_2.setMargins(0, getWidth(40), 0, getWidth(15));
		lLRootLine4LP_2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lLRootLine4.setLayoutParams(lLRootLine4LP_2);
		// Added after setLayoutParams but still applied, because the view holds this same params
		// object and no layout pass has run yet.
		lLRootLine4LP_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		
		LinearLayout.LayoutParams lLLine4P = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lLLine4P.weight = 1;

		LinearLayout lLLine4L = new LinearLayout(context);
		lLLine4L.setGravity(Gravity.CENTER);
		lLLine4L.setLayoutParams(lLLine4P);

		ivConfirm = new ImageView(context);
		LinearLayout.LayoutParams ivConfirmLP = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivConfirm.setLayoutParams(ivConfirmLP);
		ivConfirm.setBackgroundDrawable(util.getDrawable(draw_tijiao_btn,scale));


		LinearLayout lLLine4R = new LinearLayout(context);
		lLLine4R.setGravity(Gravity.CENTER);
		lLLine4R.setLayoutParams(lLLine4P);
		/*
			设置addView
		 */
		//只有单击确定关闭弹出框
		if(buttonNum == 2){
			// Without the close icon, the only shown path that dismisses the dialog is a
			// successful upload.
			rltitle.addView(ivClose);
		}
		rltitle.addView(tvTitle);
		lLLine4L.addView(ivConfirm);
		lLRootLine4.addView(lLLine4L);
		rLContent.addView(rltitle);
		rLContent.addView(rlContentBox);
		lL2.addView(tvLine_1);
		lL2.addView(tvLine_2);
		lL2.addView(tvLine_s);
		lL1.addView(phoneTab);
		lL1.addView(idCardTab);
		lLRootLine4L.addView(tvLine_3);
		lLRootLine4L.addView(codeButton);
		rlContentBox.addView(lL1);
		rlContentBox.addView(lL2);
		rlContentBox.addView(lLRootLine4L);
		rlContentBox.addView(lLRootLine4);
		
		rLParent.addView(rLContent);		
		setContentView(rLParent);
	}
	
	/**
	 * 设置控件功能
	 */
	private void setFunction(){
		phoneTab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tvLine_2.setHint("请输入手机号码");
				tvLine_3.setHint("请输入手机验证码");
				phoneTab.setTextSize(14);
				phoneTab.setTextColor(Color.BLUE);
				idCardTab.setTextColor(Color.BLACK);
				idCardTab.setTextSize(13);
				codeButton.setVisibility(View.VISIBLE);
				idCardTab.getPaint().setFlags(0);
				// Underlining, bold, blue and size 14 mark the active tab, and the other tab is
				// reset to plain black at size 13.
				phoneTab.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				phoneTab.getPaint().setFakeBoldText(true);
				idCardTab.getPaint().setFakeBoldText(false);
				// Restores the half-width field so codeButton fits beside it again.
				RelativeLayout.LayoutParams tvLine_3P = new RelativeLayout.LayoutParams(curWidth*4/8,LayoutParams.WRAP_CONTENT);
				tvLine_3.setLayoutParams(tvLine_3P);
			}
		});
		
		idCardTab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tvLine_2.setHint("请输入真实姓名");
				tvLine_3.setHint("请输入身份证号码");
				phoneTab.getPaint().setFlags(0);
				idCardTab.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				idCardTab.setTextSize(14);
				idCardTab.getPaint().setFakeBoldText(true);
				idCardTab.setTextColor(Color.BLUE);
				phoneTab.getPaint().setFakeBoldText(false);
				phoneTab.setTextColor(Color.BLACK);
				phoneTab.setTextSize(13);
				// In ID mode there is no code to request, so codeButton is removed from the layout.
				codeButton.setVisibility(View.GONE);
				// Full row width (945 px at 1080), since codeButton no longer takes space.
				RelativeLayout.LayoutParams tvLine_3P = new RelativeLayout.LayoutParams(curWidth*7/8,LayoutParams.WRAP_CONTENT);
				tvLine_3.setLayoutParams(tvLine_3P);
			
			}
		});
		
		codeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the length is checked; with fewer than 11 characters the click does
				// nothing.
				if(tvLine_2.getText().length()==11){
					updacerticationTime();
				}
			
			}
		});
		
		tvLine_2.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {	
				// Eleven digits only produce a log line; the watcher changes no state.
				if((s.length() == 11)){
					if(IDCardUtil.isNumeric(s.toString())){
						Log.i("111", "111111");
						
					}			
				}
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Marks a cancel so dismiss() reports false to the listener.
				curClickType = CANCEL_TYPE;
				dismiss();
				// Shown after this dialog has been dismissed.
				new CertificationToastDialog(context,null).show();
			}
		});
		/**上传服务器的信息
		 * 上传完成后服务器有返回
		 */
		ivConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read as the name whichever tab is active.
				final String xmString = tvLine_2.getText().toString().trim();
				if("".equals(xmString)){
					Utils.showToast(mContext, "姓名输入不合法");
				}else{
					final String id = tvLine_3.getText().toString().trim();
					// IDCardValidate's return is compared with "yes" ignoring case; any other
					// return is shown to the user as the error text.
					String xResult = IDCardUtil.IDCardValidate(id);
					if(!"yes".equalsIgnoreCase(xResult)){
						Utils.showToast(mContext, xResult);
					}else{
						// Blocks repeat submissions while the upload thread runs.
						ivConfirm.setEnabled(false);
						new Thread(new Runnable(){
							@Override
							public void run(){
								try{
									// Blocking network call, kept off the main thread.
									String result = PlaneBiz.getInstance().uploaduseList(xmString, id);
									// Re-enabled before parsing, so every later branch, failure
									// included, leaves confirm clickable.
									mHandler.sendEmptyMessage(MSG_UPDATE_BUTTON_ENABLE);
									JSONObject jso = new JSONObject(result);
									// A missing or non-numeric status reads as 0 and is treated as
									// a failure.
									int status = jso.optInt("status", 0);
									if(status==1){
										// The name and ID are saved, and a missing "msg" shows an
										// empty toast.
										SharedPreferencesDataManager.saveUserIdInfo(xmString, id);
										Message msg_success = new Message();
										msg_success.what = MSG_UPLOAD_SUCCESS;
										msg_success.obj = jso.optString("msg");
										mHandler.sendMessage(msg_success);
									}else{
										mHandler.sendEmptyMessage(MSG_UPLOAD_FAIL);
									}
								}catch(JSONException j){
									j.printStackTrace();
									mHandler.sendEmptyMessage(MSG_UPLOAD_FAIL);
								}
							}
						}).start();
					}
				}
			}
		});
	}
	
	
	private void updacerticationTime(){
		// Each click cancels a running countdown and resets the count to 60. The first tick comes
		// after 1 ms and then every 1000 ms, so the button shows 59, 58, … 1 and then "获取验证码"
		// when the count reaches 0 and the timer is cancelled.
		if (codeTimer != null) {
			codeTimer.cancel();
		}
		endtime = 60;
		// Kept in two places: codeTimer so a later click can cancel it, and the local timer so
		// this task cancels its own timer even after codeTimer has been replaced.
		final Timer timer = codeTimer = new Timer();
		TimerTask timerTask = new TimerTask() {	
			@Override
			public void run() {
				endtime = endtime - 1;
				if (endtime==0) {
					timer.cancel();
				}
				// The handler reads endtime when it handles the message, not when the message is
				// sent.
				mHandler.sendEmptyMessageDelayed(MSG_UPDATE_BUTTON_TIME, 1);
			}
		};
        timer.schedule(timerTask, 1, 1 * 1000);
	
	}	
	

	/**
	 * Answers false to the base class hook.
	 */
	@Override
	protected boolean canDismissAfterHome() {
		return false;
	}
	/**
	 * 关闭弹出框并回调是否点了确定
	 */
	@Override
	public void dismiss() {
		// The base dismissal runs first and the listener is called after it. curClickType is -1 or
		// 0 unless an upload succeeded, so every other dismissal reports false.
		super.dismiss();
		if (null != listener) {
		listener.onResult(curClickType == CONFIRM_TYPE);
	   }
	}

	@Override
	public void show() {
		// The views are built only after super.show(), and each call rebuilds all views and
		// listeners. setCancelable(false) then stops the back key and outside touches from closing
		// the dialog.
		super.show();
        initView();
        setFunction();
        setCancelable(false);
	}
	

}
