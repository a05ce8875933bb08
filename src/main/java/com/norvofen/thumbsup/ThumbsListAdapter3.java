/*
 * Adapts the third layout's item array to list rows, drawing each row's images and reward text and
 * handling its claim button. A click on an unclaimed item, either at once or through MsgPage when
 * msg_switch is set, marks the item claimed and clears the page's shared task flag once no item is
 * left unclaimed. It then opens the item's link, reports the click to the server and passes the
 * reward to thumbsupPage3.ShowListCallBack. The item objects are shared with
 * thumbsupPage3.IteamDatas, so the isClicked flags set here are the ones CheckListClickable scans.
 */
package com.norvofen.thumbsup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvofen.thumbsup.funchtion.CallBackF;
import com.norvofen.thumbsup.funchtion.ListViewCommonAdapter;
import com.norvofen.thumbsup.funchtion.Server;
import com.norvofen.thumbsup.funchtion.ThreadTool;

class ThumbsListAdapter3 extends ListViewCommonAdapter<thumbsIteamData3> {

	public ThumbsListAdapter3(Context context, String viewName, thumbsIteamData3[] IteamDatas) {
		super(context, viewName, IteamDatas);
	}

	
	/**
	 * Sets thumbsupPage3.data.haveTask to false once every item in thumbsupPage3.IteamDatas is
	 * clicked, and only while the task flag is still true. An empty array has no unclicked item,
	 * so it also clears the flag.
	 */
	private void CheckListClickable(){
		if(thumbsupPage3.data.HaveTask() && thumbsupPage3.IteamDatas!=null){
			boolean haveUnclicked = false;
			for(thumbsIteamData3 t : thumbsupPage3.IteamDatas){
				if(!t.isClicked){
					haveUnclicked = true;
					break;
				}
			}
			if(!haveUnclicked){
				//没任务
				thumbsupPage3.data.haveTask = false;
			}
		}
	}
	
	@Override
	public void setIteamClick(final Context iteamContext, final thumbsIteamData3 iteamData) {
		
		// A claimed item ignores further clicks, so its link, server report and reward run at most
		// once for that item object.
		if(iteamData.isClicked){
			//已完成
			return;
		}
		
		
		final ImageView button = (ImageView) IteamView("thumbsup_iteam_button");
		// The whole claim runs in this callback so that both paths below run the same steps,
		// whether it is called right away or handed to MsgPage.
		CallBackF callBackF = new CallBackF() {
			@Override
			public void F() {
				ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
					@Override public void Function() {
						// Must come before CheckListClickable: otherwise the item being claimed
						// would still count as unclicked, and the last claim would leave haveTask
						// true.
						iteamData.isClicked = true;
						////已完成
						CheckListClickable();
						button.setImageDrawable(iteamData.btn2);
						ThumbsTool.OpenLink(iteamContext,iteamData.packageName, iteamData.appUrl, iteamData.webUrl);
						
						Server.SendClickState(iteamContext, SDK.PackageName, SDK.ClientId, iteamData.a_id, null);
						if(thumbsupPage3.ShowListCallBack!=null){
							// The reward is handed to RunInMainThread separately, after the link
							// has been opened and the click reported.
							ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
								@Override public void Function() {						
									thumbsupPage3.ShowListCallBack.OnSuccess(iteamData.reward);
								}
							});

							
						}
					}
				});
			}
		};
		// With msg_switch set, the claim is handed to MsgPage with the picture and counter.
		// Otherwise it runs at once.
		if(iteamData.msg_switch){
			MsgPage.Show(iteamContext,iteamData.msg_picture,iteamData.counter, callBackF);
		}else{
			callBackF.F();
		}
		
		
		
	}

	@Override
	public void setIteamView(thumbsIteamData3 IteamData) {
		RelativeLayout layout  = (RelativeLayout) IteamView("thumbsup_layout_bg");
		layout.setBackground(IteamData.bg);
		// Sizes are scaled from a 720x1280 reference layout.
		SDK.AutoSize( layout, IteamData.bg,720,1280);//720*1280 
		
		ImageView button = (ImageView)IteamView("thumbsup_iteam_button");
		// The image follows isClicked, so a redrawn row still shows btn2 after its claim.
		button.setImageDrawable(IteamData.isClicked?IteamData.btn2:IteamData.btn1);
		SDK.AutoSize( button, IteamData.isClicked?IteamData.btn2:IteamData.btn1,720,1280);//720*1280 
		
		ImageView icon = (ImageView) IteamView("thumbsup_iteam_icon");
		icon.setImageDrawable(IteamData.diamond);
		SDK.AutoSize( icon, IteamData.diamond,720,1280);//720*1280 
		
		//text
		TextView note = (TextView) IteamView("thumbsup_note");
		// A reward of 50 shows as "+50".
		note.setText("+"+IteamData.diamondReward);
	}

}
