/*
 * Adapts the fifth layout's item array to list rows that show only an icon and a claim button. The
 * click handling matches the other adapters, but it targets thumbsupPage5. An unclaimed item runs
 * its claim after MsgPage or at once. The claim sets isClicked, drops the page's shared task flag
 * when every item is claimed, opens the link, reports the click and passes the reward to the
 * page's callback.
 */
package com.norvofen.thumbsup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvofen.thumbsup.funchtion.CallBackF;
import com.norvofen.thumbsup.funchtion.ListViewCommonAdapter;
import com.norvofen.thumbsup.funchtion.Server;
import com.norvofen.thumbsup.funchtion.ThreadTool;

class ThumbsListAdapter5 extends ListViewCommonAdapter<thumbsIteamData5> {

	LinearLayout content;
	LinearLayout content_finish;
	public ThumbsListAdapter5(Context context, String viewName, thumbsIteamData5[] IteamDatas) {
		super(context, viewName, IteamDatas);
	}

	
	/**
	 * Scans thumbsupPage5.IteamDatas and sets the shared haveTask to false when none is unclicked.
	 * It does nothing when the flag is already false or the array is null.
	 */
	private void CheckListClickable(){
		if(thumbsupPage5.data.HaveTask() && thumbsupPage5.IteamDatas!=null){
			boolean haveUnclicked = false;
			for(thumbsIteamData5 t : thumbsupPage5.IteamDatas){
				if(!t.isClicked){
					haveUnclicked = true;
					break;
				}
			}
			if(!haveUnclicked){
				//没任务
				thumbsupPage5.data.haveTask = false;
			}
		}
	}
	
	@Override
	public void setIteamClick(final Context iteamContext, final thumbsIteamData5 iteamData) {
		
		// An item already claimed returns here, so each item pays out at most once.
		if(iteamData.isClicked){
			//已完成
			return;
		}
		
		
		final ImageView button = (ImageView) IteamView("thumbsup_iteam_button");
		CallBackF callBackF = new CallBackF() {
			@Override
			public void F() {
				ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
					@Override public void Function() {
						// Set before the scan below, so the item being claimed counts as done.
						iteamData.isClicked = true;
						////已完成
						CheckListClickable();
						button.setImageDrawable(iteamData.btn2);
						ThumbsTool.OpenLink(iteamContext,iteamData.packageName, iteamData.appUrl, iteamData.webUrl);
						
						Server.SendClickState(iteamContext, SDK.PackageName, SDK.ClientId, iteamData.a_id, null);
						// Without a registered callback the reward is not passed on, though the
						// link and server report still happen.
						if(thumbsupPage5.ShowListCallBack!=null){
							ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
								@Override public void Function() {
									
									thumbsupPage5.ShowListCallBack.OnSuccess(iteamData.reward);
								}
							});

							
						}
					}
				});
			}
		};
		// msg_switch chooses between showing MsgPage first and claiming at once.
		if(iteamData.msg_switch){
			MsgPage.Show(iteamContext,iteamData.msg_picture,iteamData.counter, callBackF);
		}else{
			callBackF.F();
		}
		
		
		
	}

	@Override
	public void setIteamView(thumbsIteamData5 IteamData) {
		ImageView icon = (ImageView) IteamView("thumbsup_iteam_icon");
		icon.setImageDrawable(IteamData.icon);
		// The icon is sized to a fixed 168x168 box on the 720x1280 reference only when an icon is
		// present.
		if(IteamData.icon!=null){
			SDK.AutoSize( icon, 168,168,720,1280);//720*1280 
		}
		
		ImageView button = (ImageView) IteamView("thumbsup_iteam_button");
		button.setImageDrawable(IteamData.isClicked?IteamData.btn2:IteamData.btn1);
		// The button fits a 148x60 box and uses btn2 once the item is claimed.
		SDK.FitScreeSize( button,148,60);
	}

}
