/*
 * Shows the third list page: a back button, a title and a list of item rows. Show puts the header,
 * items, callback and shared data in static fields and starts this activity, and Init later reads
 * them from there. Init closes the page when no header was stored. Otherwise it sets the title and
 * lets ThumbsListAdapter3 build the rows into the content layout.
 */
package com.norvofen.thumbsup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.norvofen.thumbsup.funchtion.ActivityComponent;

public class thumbsupPage3 extends ActivityComponent
{ 
	private static thumbsTittleData3 tittle;
	public static thumbsData data;
	public static thumbsIteamData3[] IteamDatas;
	public static SdkCallBackR ShowListCallBack;
	
	private Activity Instance;

	/**
	 * Init reads only from these statics, so Show has to run before the activity starts. A later
	 * Show replaces the data of a page that has not yet initialized.
	 */
	public static void Show(Context context,thumbsTittleData3 tittleData,thumbsIteamData3[] iteamDatas,SdkCallBackR showListCallback,thumbsData thumbsdata)
	{
		tittle = tittleData;
		IteamDatas = iteamDatas;
		ShowListCallBack = showListCallback;
		data = thumbsdata;
		
		Intent intent = new Intent(context,thumbsupPage3.class);
		context.startActivity(intent);
	}

	@Override
	public void FitScreenSize() {
	}
	
	@Override
	public void Click(String name) 
	{
		// Only the back button closes the page; other names do nothing.
		if (name.equals("thumbsup_tittle_back")) 
		{
			this.finish();
		}
	}
	
	@Override
	public void Init(Bundle microMsg) 
	{
		Instance = this;
		setContentView("thumbsup_page_layout3");
		
		Drawable pic = getDrawable(this,"thumbsup_footerbar_goback_p");
		if(pic != null)
		{
			ImageView("thumbsup_tittle_back").setBackground(pic);
			// Sized with a fixed 40 by 40 box instead of the drawable's own dimensions.
			SDK.AutoSize(ImageView("thumbsup_tittle_back"), 40, 40, 720, 1280);
		}
		
		// Recreated after the process was gone, the page has no data from Show: it closes.
		if (tittle == null) {
			finish();
			return;
		}
		ShowInListView(tittle,IteamDatas);
	}
	
	private void ShowInListView(thumbsTittleData3 tittle,thumbsIteamData3[] datas)
	{
		// Views are updated on the UI thread.
		runOnUiThread(new Runnable()
		{
		    @Override
		    public void run() 
		    {
				TextView("thumbsup_tittle_note").setText(tittle.title);
				LinearLayout layout = LinearLayout("thumbsup_list_content");
		    
		    	// Builds one row per element of datas from the row layout
		    	// "thumbsup_list_iteam_layout3" and adds them to the content layout.
		    	ThumbsListAdapter3 listadapter = new ThumbsListAdapter3(Instance,"thumbsup_list_iteam_layout3",datas);
		    	listadapter.ShowListViewIn(layout);
		    }
		});
	}
	
	
}
