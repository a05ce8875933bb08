/*
 * Adapts the fourth layout's item array to list rows, with an icon, a claim button, a reward
 * diamond and three text notes per row. The click path matches the other adapters, but it works on
 * thumbsupPage4. A click on an unclaimed item runs its claim directly, or after MsgPage when
 * msg_switch is set. The claim marks the item, clears thumbsupPage4.data.haveTask once all items
 * are claimed, opens the item's app or web link, reports the click to the server and passes the
 * reward to the page's callback.
 */
package com.norvofen.thumbsup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvofen.thumbsup.funchtion.CallBackF;
import com.norvofen.thumbsup.funchtion.ListViewCommonAdapter;
import com.norvofen.thumbsup.funchtion.Server;
import com.norvofen.thumbsup.funchtion.ThreadTool;

class ThumbsListAdapter4 extends ListViewCommonAdapter<thumbsIteamData4> {

	public ThumbsListAdapter4(Context context, String viewName, thumbsIteamData4[] IteamDatas) {
		super(context, viewName, IteamDatas);
	}

	
	/**
	 * Clears the shared task flag only when the flag is still true, the array is non-null and no
	 * item in it is unclicked. An empty array clears the flag too.
	 */
	private void CheckListClickable(){
		if(thumbsupPage4.data.HaveTask() && thumbsupPage4.IteamDatas!=null){
			boolean haveUnclicked = false;
			for(thumbsIteamData4 t : thumbsupPage4.IteamDatas){
				if(!t.isClicked){
					haveUnclicked = true;
					break;
				}
			}
			if(!haveUnclicked){
				//没任务
				thumbsupPage4.data.haveTask = false;
			}
		}
	}
	
	@Override
	public void setIteamClick(final Context iteamContext, final thumbsIteamData4 iteamData) {
		
		// Returning here keeps the link, the server report and the reward from repeating for an
		// item that is already claimed.
		if(iteamData.isClicked){
			//已完成
			return;
		}
		
		
		// The button is looked up now, so the callback later swaps the image of this row's button.
		final ImageView button = (ImageView) IteamView("thumbsup_iteam_button");
		CallBackF callBackF = new CallBackF() {
			@Override
			public void F() {
				ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
					@Override public void Function() {
						// The flag is set first so that CheckListClickable counts this item as
						// done.
						iteamData.isClicked = true;
						////已完成
						CheckListClickable();
						button.setImageDrawable(iteamData.btn2);
						ThumbsTool.OpenLink(iteamContext,iteamData.packageName, iteamData.appUrl, iteamData.webUrl);
						
						Server.SendClickState(iteamContext, SDK.PackageName, SDK.ClientId, iteamData.a_id, null);
						// The reward is sent only when the page has registered a callback.
						// Otherwise it is dropped after the link and server steps.
						if(thumbsupPage4.ShowListCallBack!=null){
							ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
								@Override public void Function() {
									
									thumbsupPage4.ShowListCallBack.OnSuccess(iteamData.reward);
								}
							});

							
						}
					}
				});
			}
		};
		// MsgPage receives the callback when msg_switch is set. Otherwise the claim runs at once.
		if(iteamData.msg_switch){
			MsgPage.Show(iteamContext,iteamData.msg_picture,iteamData.counter, callBackF);
		}else{
			callBackF.F();
		}
		
		
		
	}

	@Override
	public void setIteamView(thumbsIteamData4 IteamData) {
		ImageView icon = (ImageView) IteamView("thumbsup_iteam_icon");
		icon.setImageDrawable(IteamData.icon);
		// Icon sizing uses a fixed 131x131 box against the 720x1280 reference, and only when an
		// icon drawable exists.
		if(IteamData.icon!=null){
			SDK.AutoSize( icon, 131,131,720,1280);//720*1280 
		}
		
		ImageView button = (ImageView) IteamView("thumbsup_iteam_button");
		// The same isClicked test picks the drawable and its size, so a claimed row shows and
		// sizes btn2.
		button.setImageDrawable(IteamData.isClicked?IteamData.btn2:IteamData.btn1);
		SDK.AutoSize( button, IteamData.isClicked?IteamData.btn2:IteamData.btn1,720,1280);//720*1280 
		
		ImageView diamond = (ImageView) IteamView("thumbsup_iteam_diamond");
		diamond.setImageDrawable(IteamData.diamond);
		SDK.AutoSize( diamond, IteamData.diamond,720,1280);//720*1280 

		//text
		TextView note = (TextView) IteamView("thumbsup_note");
		// The reward is shown with a plus sign, so 30 shows as "+30".
		note.setText("+"+IteamData.diamondReward);
		
		// The one TextView variable is reused for the three notes, which are set as given with no
		// prefix.
		note = (TextView) IteamView("thumbsup_note1");
		note.setText(IteamData.note1);
		note = (TextView) IteamView("thumbsup_note2");
		note.setText(IteamData.note2);
		note = (TextView) IteamView("thumbsup_note3");
		note.setText(IteamData.note3);
	}

}
