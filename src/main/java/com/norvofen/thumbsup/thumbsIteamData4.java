/*
 * Parses JSON list entries into records with an icon, two button images, a diamond image and three
 * note texts. Each record also carries a price, links and an optional message picture. The
 * constructor first copies every string, then downloads the four images with
 * Server.DownloadDrawable and decides the message switch. After that it loads the counter and
 * message picture when the switch is on, and finally parses the reward. ToArray maps a JSONArray
 * one element at a time into an array of equal length and order.
 */
package com.norvofen.thumbsup;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.norvofen.thumbsup.funchtion.Server;

import org.json.JSONArray;
import org.json.JSONObject;

class thumbsIteamData4
{
	public String iconUrl,btnUrl1,btnUrl2,diamondUrl;
	Drawable icon,btn1,btn2,diamond,msg_picture;
	public String note1,note2,note3;
	public String webUrl,appUrl,packageName;
	
	public String msg_picture_url;
	public boolean msg_switch = false;
	int counter = 0;
	public boolean isClicked = false;
	public int reward = 0;
	public String diamondReward;
	
	public String a_id;

	thumbsIteamData4(){
		
	}

	/**
	 * Strings come first, so an exception in a download or a parse still leaves them filled; later
	 * fields keep their defaults.
	 */
	public thumbsIteamData4(JSONObject json)
	{
        try {  
        	iconUrl = json.optString("game_logo", "");
        	btnUrl1 = json.optString("light_img", "");
        	btnUrl2 = json.optString("dark_img", "");
        	diamondUrl = json.optString("diamondUrl", "");
        	diamondReward = json.optString("price", "");
        	// The three notes are copied as given, each defaulting to an empty string when its key
        	// is absent.
        	note1   = json.optString("note1", "");
        	note2   = json.optString("note2", "");
        	note3   = json.optString("note3", "");
            webUrl  = json.optString("url", "");
            appUrl  = json.optString("app_url", "");
            packageName = json.optString("package_name", "");
            
            a_id = json.optString("a_id", "");
            msg_picture_url = json.optString("msg_picture", "");
            
            icon = Server.DownloadDrawable(iconUrl);
            btn1 = Server.DownloadDrawable(btnUrl1);
            btn2 = Server.DownloadDrawable(btnUrl2);
            diamond = Server.DownloadDrawable(diamondUrl);
            
            // msg_switch becomes true only for the trimmed values "true" or "1"; a JSON boolean
            // true also reads as "true".
            String s = json.optString("msg_switch", "0").trim();
            if(s.equals("true") || s.equals("1"))
            {
            	msg_switch = true;
            }
            
            if(msg_switch)
            {
            	// These two fields are filled only when the switch is on. Otherwise counter stays
            	// 0 and msg_picture null, and a non-numeric counter throws before the picture
            	// loads.
            	counter = Integer.parseInt(json.optString("counter", "0"));
            	msg_picture = Server.DownloadDrawable(msg_picture_url);
            }
            
            // parseInt needs a plain integer price such as "30", which gives 30; an empty price
            // throws and reward stays 0.
            reward = Integer.parseInt(diamondReward);
            
        }  
        catch (Exception ej)
        {  
            ej.printStackTrace();  
        }  
	}
	  
	public static thumbsIteamData4[] ToArray(JSONArray resultObjs)
	{
		// Slots whose element is not a JSON object remain null, because the constructor itself
		// never throws.
		thumbsIteamData4[] resultinfos = new thumbsIteamData4[resultObjs.length()];  
        for(int i=0; i < resultObjs.length(); i++)
        {  
            try {  
            	JSONObject jsonobj = resultObjs.getJSONObject(i);
            	resultinfos[i] = new thumbsIteamData4(jsonobj); 
              
            }  
            catch (Exception e)
            {  
                e.printStackTrace();
                Log.e("thumbsupPage4.java","数据thumbsIteamData4解析异常!");
            }  
        } 
        return resultinfos;
	}
}
