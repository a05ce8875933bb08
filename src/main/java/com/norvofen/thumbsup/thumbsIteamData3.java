/*
 * Builds display records from JSON list entries that carry a background, two button images and a
 * diamond image. Each record also carries a price, links, a package name and an optional message
 * picture. The constructor reads every string, downloads the four images with
 * Server.DownloadDrawable, reads the message switch, then parses the reward. ToArray converts a
 * JSONArray index by index into an array of the same length, leaving null where an entry cannot be
 * read as an object.
 */
package com.norvofen.thumbsup;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.norvofen.thumbsup.funchtion.Server;

import org.json.JSONArray;
import org.json.JSONObject;

class thumbsIteamData3
{
	public String bgUrl,btnUrl1,btnUrl2,diamondUrl;
	Drawable bg,btn1,btn2,diamond,msg_picture;
	public String webUrl,appUrl,packageName;
	
	public String msg_picture_url;
	public boolean msg_switch = false;
	int counter = 0;
	public boolean isClicked = false;
	public int reward = 0;
	public String diamondReward;
	
	public String a_id;

	thumbsIteamData3(){
		
	}

	/**
	 * The price string is read before any download or parse, so diamondReward is set even when a
	 * later step throws. Any field after a throwing step keeps its default.
	 */
	public thumbsIteamData3(JSONObject json)
	{
        try {  
        	bgUrl = json.optString("game_logo", "");
        	btnUrl1 = json.optString("light_img", "");
        	btnUrl2 = json.optString("dark_img", "");
        	// Unlike the other image keys, the diamond image is looked up under "diamondUrl".
        	diamondUrl = json.optString("diamondUrl", "");
        	diamondReward = json.optString("price", "");
            webUrl  = json.optString("url", "");
            appUrl  = json.optString("app_url", "");
            packageName = json.optString("package_name", "");
            
            a_id = json.optString("a_id", "");
            msg_picture_url = json.optString("msg_picture", "");
            
            bg = Server.DownloadDrawable(bgUrl);
            btn1 = Server.DownloadDrawable(btnUrl1);
            btn2 = Server.DownloadDrawable(btnUrl2);
            diamond = Server.DownloadDrawable(diamondUrl);
            
            // Only the trimmed text "true" or "1" enables the message; any other value, including
            // a missing key, leaves msg_switch false.
            String s = json.optString("msg_switch", "0").trim();
            if(s.equals("true") || s.equals("1"))
            {
            	msg_switch = true;
            }
            
            if(msg_switch)
            {
            	// A counter that is not an integer throws here, which leaves msg_picture null and
            	// reward 0.
            	counter = Integer.parseInt(json.optString("counter", "0"));
            	msg_picture = Server.DownloadDrawable(msg_picture_url);
            }
            
            // Here "120" gives reward 120, while "" or "12.5" throws and keeps reward at 0.
            reward = Integer.parseInt(diamondReward);
            
        }  
        catch (Exception ej)
        {  
            ej.printStackTrace();  
        }  
	}
	  
	public static thumbsIteamData3[] ToArray(JSONArray resultObjs)
	{
		// A slot stays null when its element is not a JSON object.
		thumbsIteamData3[] resultinfos = new thumbsIteamData3[resultObjs.length()];  
        for(int i=0; i < resultObjs.length(); i++)
        {  
            try {  
            	JSONObject jsonobj = resultObjs.getJSONObject(i);
            	resultinfos[i] = new thumbsIteamData3(jsonobj); 
              
            }  
            catch (Exception e)
            {  
                e.printStackTrace();
                Log.e("thumbsupPage3.java","数据thumbsIteamData3解析异常!");
            }  
        } 
        return resultinfos;
	}
}
