/*
 * Parses JSON list entries into records holding an icon, two button images, a price and links,
 * plus an optional message picture. The constructor reads the strings, downloads the three images
 * with Server.DownloadDrawable, checks the message switch and then parses the reward. ToArray
 * converts a whole JSONArray into an array of the same length and order.
 */
package com.norvofen.thumbsup;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.norvofen.thumbsup.funchtion.Server;

import org.json.JSONArray;
import org.json.JSONObject;

class thumbsIteamData5
{
	public String iconUrl,btnUrl1,btnUrl2;
	Drawable icon,btn1,btn2,msg_picture;
	public String webUrl,appUrl,packageName;
	
	public String msg_picture_url;
	public boolean msg_switch = false;
	int counter = 0;
	public boolean isClicked = false;
	public int reward = 0;
	public String diamondReward;
	
	public String a_id;

	thumbsIteamData5(){
		
	}

	/**
	 * The price text is kept in diamondReward before any download, so it survives a later
	 * exception; steps after the failing one keep their defaults.
	 */
	public thumbsIteamData5(JSONObject json)
	{
        try {  
        	iconUrl = json.optString("game_logo", "");
        	btnUrl1 = json.optString("light_img", "");
        	btnUrl2 = json.optString("dark_img", "");
        	diamondReward = json.optString("price", "");
            webUrl  = json.optString("url", "");
            appUrl  = json.optString("app_url", "");
            packageName = json.optString("package_name", "");
            
            a_id = json.optString("a_id", "");
            msg_picture_url = json.optString("msg_picture", "");
            
            icon = Server.DownloadDrawable(iconUrl);
            btn1 = Server.DownloadDrawable(btnUrl1);
            btn2 = Server.DownloadDrawable(btnUrl2);
            
            // The trimmed value must be exactly "true" or "1" to enable the message; anything
            // else, or a missing key, keeps it off.
            String s = json.optString("msg_switch", "0").trim();
            if(s.equals("true") || s.equals("1"))
            {
            	msg_switch = true;
            }
            
            if(msg_switch)
            {
            	// Parsed only while the switch is on. A non-integer counter throws and skips both
            	// the message picture and the reward.
            	counter = Integer.parseInt(json.optString("counter", "0"));
            	msg_picture = Server.DownloadDrawable(msg_picture_url);
            }
            
            // A price of "15" gives reward 15; an empty or decimal price throws and leaves reward
            // 0.
            reward = Integer.parseInt(diamondReward);
            
        }  
        catch (Exception ej)
        {  
            ej.printStackTrace();  
        }  
	}
	  
	public static thumbsIteamData5[] ToArray(JSONArray resultObjs)
	{
		// An element that is not a JSON object leaves its slot null.
		thumbsIteamData5[] resultinfos = new thumbsIteamData5[resultObjs.length()];  
        for(int i=0; i < resultObjs.length(); i++)
        {  
            try {  
            	JSONObject jsonobj = resultObjs.getJSONObject(i);
            	resultinfos[i] = new thumbsIteamData5(jsonobj); 
              
            }  
            catch (Exception e)
            {  
                e.printStackTrace();  
                Log.e("thumbsupPage5.java","数据thumbsIteamData5解析异常!");
            }  
        } 
        return resultinfos;
	}
}
