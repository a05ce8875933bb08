/*
 * Holds the header data for the list page: a title and three pictures, downloaded while the
 * constructor runs. A null JSON object leaves every field null. ToArray does not produce objects
 * of this class; it returns thumbsIteamData records, each built by that class's constructor from
 * one array element.
 */
package com.norvofen.thumbsup;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.norvofen.thumbsup.funchtion.Server;

import org.json.JSONArray;
import org.json.JSONObject;

class thumbsTittleData
{
	public String picture_url1,picture_url2,picture_url3;
	public String title;
	
	Drawable picture1,picture2,picture3;

	thumbsTittleData(){
		
	}

	/**
	 * The three URLs and the title are read before any download, so they stay set even if a
	 * download throws.
	 */
	public thumbsTittleData(JSONObject json)
	{
		if(json == null)
		{
			return;
		}
        try {  
        	picture_url1 = json.optString("picture1", "");
        	picture_url2 = json.optString("picture2", "");
        	picture_url3 = json.optString("picture3", "");
        	title = json.optString("title", "");
        	
        	picture1 = Server.DownloadDrawable(picture_url1);
        	picture2 = Server.DownloadDrawable(picture_url2);
        	picture3 = Server.DownloadDrawable(picture_url3);
        	
        }  
        catch (Exception ej)
        {  
            ej.printStackTrace();  
        }  
	}
	  
	public static thumbsIteamData[] ToArray(JSONArray resultObjs)
	{
		// An element that cannot be read as a JSON object leaves its slot in the result null.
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
                Log.e("thumbsupPage.java","数据thumbsTittleData解析异常!");
            }  
        } 
        return resultinfos;
	}
}
