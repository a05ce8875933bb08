/*
 * Shows a full-screen countdown page before a deferred action runs. Show keeps the picture, the
 * seconds and the callback in static fields and then starts the activity, whose Init reads them,
 * so a later Show replaces them. updateCountDown reposts itself each second until the counter
 * reaches zero, then shows the finish image and unlocks clicks. A click on the background or the
 * button then runs the callback and closes the page.
 */
package com.norvofen.thumbsup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.norvofen.thumbsup.funchtion.ActivityComponent;
import com.norvofen.thumbsup.funchtion.CallBackF;
import com.norvofen.thumbsup.funchtion.ThreadTool;

public class MsgPage extends ActivityComponent {
	
	private static Drawable msg_picture=null;
	private static int counter=0;
	
	private static CallBackF call=null;
	
	//显示倒计时
	public static void Show(final Context context,Drawable pic,int seconds,CallBackF callBack){	
		MsgPage.call=callBack;
		MsgPage.msg_picture=pic;
		MsgPage.counter=seconds;
		ThreadTool.RunInMainThread(new ThreadTool.ThreadPram(){
			public void Function(){
					Intent intent=new Intent(context,MsgPage.class);
					context.startActivity(intent);
			}
		});
	}
		
	
	@Override
	public void Init(Bundle savedInstanceState) {
		setContentView("thumbsup_msg_page");
		
		//背景图
		if(msg_picture != null){
			RelativeLayout("thumbsup_msg_page_bg").setBackground(msg_picture);
		}
		
		//按图片尺寸自适应背景
		if(msg_picture!=null){				
			BitmapDrawable bd=(BitmapDrawable) msg_picture;
			Bitmap bm=bd.getBitmap();
			int width=bm.getWidth();int height=bm.getHeight();
			SDK.AutoSize(RelativeLayout("thumbsup_msg_page_bg"),width,height,720, 1280);			
		}
		
		//倒计时按钮
		Drawable bg=getDrawable(this,"thumbsup_msg_wait");
		if(bg != null){	
			SDK.AutoSize(RelativeLayout("relativeLayout_button"),bg,720, 1280);
			RelativeLayout("relativeLayout_button").setBackground(bg);
		}
			
		//倒计时
		updateCountDown();
	}

	
	/**
	 * With 3 seconds the text reads "3 S", "2 S" and "1 S" a second apart, and the fourth call, at
	 * zero, shows the finish image. A start of zero or less unlocks at once.
	 */
	private void updateCountDown(){
		if(counter <= 0){
			TextView("textView_countDown").setVisibility(View.INVISIBLE);
			//前往
			String picName="thumbsup_msg_finish";
			if(SDK.GameType.equals("国内")){ picName="thumbsup_msg_finish_gn";}
			Drawable press=getDrawable(this,picName);
			if(press != null) {
				SDK.AutoSize(RelativeLayout("relativeLayout_button"),press,720, 1280);
				RelativeLayout("relativeLayout_button").setBackground(press);
			} 
			
			// Clearing handler leaves nothing for onDestroy to cancel.
			ClickAble=true;handler=null;
		}else{
			TextView("textView_countDown").setText(counter+" S");
			if(handler == null) handler = ThreadTool.getMainHandler();
			handler.postDelayed(new Runnable() { public void run() {counter--;updateCountDown();}},1000);
		}
	}
	
	Handler handler;
	
	@Override
	protected void onDestroy() {
		// Pending ticks end with the page; a recreated page counts on from counter.
		if(handler != null) handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void Click(String id) {
		
		// The callback runs before finish(), and ids other than these two are ignored.
		if(ClickAble){
			if(id.equals("thumbsup_msg_page_bg")){
				Toast.makeText(MsgPage.this,id+"点击", Toast.LENGTH_SHORT).show();
				if(call != null) call.F();
				finish();	
			}else if(id.equals("relativeLayout_button")){				
				Toast.makeText(MsgPage.this,id+"点击", Toast.LENGTH_SHORT).show();				
				if(call != null) call.F();
				finish();		
			}
		}
	}
	
	/**
	 * This flag is per instance, but counter is static, so a recreated page whose counter is
	 * already zero unlocks in its first updateCountDown.
	 */
	boolean ClickAble=false;
	
}
