/*
 * Turns JSON list entries into display records. The constructor copies the string fields and
 * downloads the icon and both button images with Server.DownloadDrawable. It also reads the
 * message switch and, when that is on, the counter and message picture, then parses the reward.
 * ToArray walks a JSONArray and builds one record per index, so the result has the input's length
 * and order. isClicked starts false and is never changed here.
 */
package com.norvofen.thumbsup;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.norvofen.thumbsup.funchtion.Server;

import org.json.JSONArray;
import org.json.JSONObject;

class thumbsIteamData
{
	public String iconUrl,btnUrl1,btnUrl2,note1,note2;
	Drawable icon,btn1,btn2,msg_picture;
	public String webUrl,appUrl,packageName;
	
	public String msg_picture_url;
	public boolean msg_switch = false;
	int counter = 0;
	public boolean isClicked = false;
	public int reward = 0;
	public String diamondReward;
	
	public String a_id;

	thumbsIteamData(){
		
	}

	/**
	 * All strings are read before the downloads and number parsing. An exception at a later step
	 * leaves these strings set, while every field after the throwing step keeps its default.
	 */
	public thumbsIteamData(JSONObject json)
	{
        try {  
        	iconUrl = json.optString("game_logo", "");
        	btnUrl1 = json.optString("light_img", "");
        	btnUrl2 = json.optString("dark_img", "");
        	note1   = json.optString("title", "");
        	// note2 is a fixed prefix followed by the raw times value; when times is absent it is
        	// the prefix alone.
        	note2   = "剩余次数"+json.optString("times", "");
            webUrl  = json.optString("url", "");
            appUrl  = json.optString("app_url", "");
            packageName = json.optString("package_name", "");
            
            a_id = json.optString("a_id", "");
            msg_picture_url = json.optString("msg_picture", "");
            
            icon = Server.DownloadDrawable(iconUrl);
            btn1 = Server.DownloadDrawable(btnUrl1);
            btn2 = Server.DownloadDrawable(btnUrl2);
            
            // Only the exact trimmed text "true" or "1" turns the switch on, so "TRUE", "yes" or
            // "2" leave it false; optString renders a JSON boolean true as "true".
            String s = json.optString("msg_switch", "0").trim();
            if(s.equals("true") || s.equals("1"))
            {
            	msg_switch = true;
            }
            
            // With the switch off, counter stays 0 and msg_picture stays null.
            if(msg_switch)
            {
            	// A non-numeric counter such as "3x" throws here, which skips the message picture
            	// and the reward.
            	counter = Integer.parseInt(json.optString("counter", "0"));
            	msg_picture = Server.DownloadDrawable(msg_picture_url);
            }
            
            diamondReward = json.optString("price", "");
            
            // A missing or empty price makes parseInt throw, so reward stays 0 while diamondReward
            // keeps the raw text; "50" gives reward 50.
            reward = Integer.parseInt(diamondReward);
            
        }  
        catch (Exception ej)
        {  
            ej.printStackTrace();  
        }  
	}
	  
	public static thumbsIteamData[] ToArray(JSONArray resultObjs)
	{
		// The constructor catches its own errors, so this catch handles an entry that is not a
		// JSON object. It leaves that slot null.
		thumbsIteamData[] resultinfos = new thumbsIteamData[resultObjs.length()];  
        for(int i=0; i < resultObjs.length(); i++)
        {  
            try {  
            	JSONObject jsonobj = resultObjs.getJSONObject(i);
            	resultinfos[i] = new thumbsIteamData(jsonobj); 
              
            }  
            catch (Exception e)
            {  
                e.printStackTrace(); 
                Log.e("thumbsupPage.java","数据thumbsIteamData解析异常!");
            }  
        } 
        return resultinfos;
	}
}
