/*
 * Binds the rows of the native promotion list and handles their clicks. Each row's button shows
 * btn1 until its item is clicked and btn2 after. A click on an unclicked row runs an action, at
 * once or after the MsgPage countdown. That action marks the item, opens its target, reports the
 * click and hands the reward to thumbsupPage.ShowListCallBack. CheckListClickable clears the page
 * data's haveTask once no item remains unclicked.
 */
package com.norvofen.thumbsup;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvofen.thumbsup.funchtion.CallBackF;
import com.norvofen.thumbsup.funchtion.ListViewCommonAdapter;
import com.norvofen.thumbsup.funchtion.Server;
import com.norvofen.thumbsup.funchtion.ThreadTool;

class ThumbsListAdapter extends ListViewCommonAdapter<thumbsIteamData> {

	public ThumbsListAdapter(Context ctx, String iteamLayID,thumbsIteamData[] datas) {
		super(ctx,iteamLayID ,datas);
		
	}

	/**
	 * This runs after an item is marked clicked. With items A, B and C, the click on the last
	 * unclicked one clears haveTask, and an empty list clears it too.
	 */
	private void CheckListClickable(){
		if(!thumbsupPage.data.HaveTask() || thumbsupPage.IteamDatas == null) return;
		
		boolean HaveOneGotoTask=false;
		for(thumbsIteamData data:thumbsupPage.IteamDatas){
			if(data.isClicked == false){
				HaveOneGotoTask=true;
				break;
			}			
		}
		if(HaveOneGotoTask == false){//所有条目均已点击，任务结束
			thumbsupPage.data.haveTask=false;
		}
	}
	
	@Override
	public void setIteamView(thumbsIteamData data) {		
		//背景
		RelativeLayout layout=(RelativeLayout)IteamView("thumbsup_layout_bg");			
		layout.setBackgroundColor(Color.parseColor("#ffffff"));
		// The width keeps wrap_content. The height of 155 is scaled from the 1280 base.
		SDK.FitScreeSize(layout,ViewGroup.LayoutParams.WRAP_CONTENT,155);
		//图标
		ImageView view_icon=(ImageView)IteamView("thumbsup_iteam_icon");
		view_icon.setImageDrawable(data.icon);	
		if(data.icon != null){
			SDK.AutoSize(view_icon, data.icon, 720, 1280);
		}		
		
		//按钮
		ImageView view_button=(ImageView)IteamView("thumbsup_iteam_button");			
			// A null button drawable clears the image, and AutoSize then returns without resizing.
			view_button.setImageDrawable((data.isClicked == false ? data.btn1 : data.btn2));	
			SDK.AutoSize(view_button, (data.isClicked == false ? data.btn1 : data.btn2), 720, 1280);
		
		//note1
		TextView note1=(TextView)IteamView("thumbsup_note1");			
			note1.setText(data.note1);
		
		//note2
		TextView note2=(TextView)IteamView("thumbsup_note2");
			note2.setText(data.note2);	
					
	}


	@Override
	public void setIteamClick(final Context iteamContext,final thumbsIteamData iteamData) {		
		//是否已体验			
		if(iteamData.isClicked == false){	
			
			// The view is looked up here, before any countdown, so the action later swaps the
			// image on this view.
			final ImageView button=(ImageView)IteamView("thumbsup_iteam_button");
				
			//点击后执行
			CallBackF clickAction=new CallBackF(){
				public void F(){
					// The work is posted to the main thread, where the view changes must happen.
					ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
						@Override
						public void Function() {	
							//客户端通知
							iteamData.isClicked=true;
							CheckListClickable();
							button.setImageDrawable(iteamData.btn2);
																				
							//打开跳转
							ThumbsTool.OpenLink(iteamContext, iteamData.packageName, iteamData.appUrl, iteamData.webUrl);						
							//点击统计
							Server.SendClickState(iteamContext,SDK.PackageName, SDK.ClientId,iteamData.a_id,null);						
																									
							if(thumbsupPage.ShowListCallBack != null){
								ThreadTool.RunInMainThread(new ThreadTool.ThreadPram(){
									public void Function() {
										thumbsupPage.ShowListCallBack.OnSuccess(iteamData.reward);
									}
								});
							}								
						}						
					});					
				}				
			};					
			
			// With the countdown, the item stays unclicked until MsgPage's callback runs, so
			// leaving that page early keeps the row clickable.
			if(iteamData.msg_switch){	
				//显示倒计时
				MsgPage.Show(iteamContext, iteamData.msg_picture, iteamData.counter, clickAction);	
			}else{						
				//立即执行
				clickAction.F();
			}
				
		}
	}


	
}
