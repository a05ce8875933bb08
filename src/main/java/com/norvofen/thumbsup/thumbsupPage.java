/*
 * Shows the first list page: a title header above a vertical list of item rows. Show stores the
 * header, items, callback and shared data in static fields, then starts this activity. Init reads
 * those fields after inflating the layout. Because the data is static, a second Show call replaces
 * the data for any page that has not yet initialized. Init closes the page when no header was
 * stored; otherwise ShowInListView fills the header and hands the items to ThumbsListAdapter on
 * the UI thread.
 */
package com.norvofen.thumbsup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvofen.thumbsup.funchtion.ActivityComponent;

public class thumbsupPage extends ActivityComponent
{ 
	private static thumbsTittleData tittle;
	public static thumbsData data;
	public static thumbsIteamData[] IteamDatas;
	public static SdkCallBackR ShowListCallBack;
	
	private Activity Instance;

	/**
	 * Show must be called before the activity starts, because Init reads tittle and IteamDatas
	 * from these statics rather than from the Intent.
	 */
	public static void Show(Context context,thumbsTittleData tittleData,thumbsIteamData[] iteamDatas,SdkCallBackR showListCallback,thumbsData thumbsdata)
	{
		tittle = tittleData;
		IteamDatas = iteamDatas;
		ShowListCallBack = showListCallback;
		data = thumbsdata;
		
		Intent intent = new Intent(context,thumbsupPage.class);
		context.startActivity(intent);
	}

	@Override
	public void FitScreenSize() {
		// Keeps the header's width as wrap-content and passes a fixed height of 234 to the SDK
		// helper.
		SDK.FitScreeSize(RelativeLayout("thumbsup_tittle_bg"), ViewGroup.LayoutParams.WRAP_CONTENT, 234);
	}
	
	@Override
	public void Click(String name) 
	{
		// Only the close button is handled; other names do nothing.
		if (name.equals("thumbsup_close")) 
		{
			this.finish();
		}
	}
	
	@Override
	public void Init(Bundle microMsg) 
	{
		Instance = this;
		setContentView("thumbsup_page_layout");
		
		// The close image is set and sized only when the drawable is found; otherwise the view
		// keeps its layout look.
		Drawable pic = getDrawable(this,"thumbsup_close");
		if(pic != null)
		{
			ImageView("thumbsup_close").setBackground(pic);
			SDK.AutoSize(ImageView("thumbsup_close"), pic, 720, 1280);
		}
		
		// Recreated after the process was gone, the page has no data from Show: it closes.
		if (tittle == null) {
			finish();
			return;
		}
		ShowInListView(tittle,IteamDatas);
	}
	
	private void ShowInListView(thumbsTittleData tittle,thumbsIteamData[] datas)
	{
		// Everything inside touches views, so the whole block runs through runOnUiThread.
		runOnUiThread(new Runnable()
		{
		    @Override
		    public void run() 
		    {
		    	// When picture1 is null, the title background keeps its layout default.
		    	if(tittle.picture1 != null)
		    	{
		    		SDK.AutoSize(RelativeLayout("thumbsup_tittle_bg"), tittle.picture1, 720, 1280);
		    		RelativeLayout("thumbsup_tittle_bg").setBackground(tittle.picture1);
		    	}
				// The cast requires the header's parent to be a RelativeLayout, otherwise it
				// throws ClassCastException. The width set here overrides any width applied above.
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)RelativeLayout("thumbsup_tittle_bg").getLayoutParams();
				p.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				RelativeLayout("thumbsup_tittle_bg").setLayoutParams(p);
				
				TextView("thumbsup_tittle_note").setText(tittle.title);
		    	
				LinearLayout layout = LinearLayout("thumbsup_list_content");
		    
		    	// The adapter inflates one row per element of datas into the content LinearLayout;
		    	// ShowListViewIn places the rows.
		    	ThumbsListAdapter listadapter = new ThumbsListAdapter(Instance,"thumbsup_list_iteam_layout",datas);
		    	listadapter.ShowListViewIn(layout);
		    }
		});
	}
	
	
}
