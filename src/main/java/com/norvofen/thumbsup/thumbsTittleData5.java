/*
 * Builds header data for the fifth list page: a delay in milliseconds, an extra picture, and a set
 * of pictures with link strings. The constructor first parses the delay and downloads picAppend.
 * It then downloads each "pictures" URL, keeping only those that load, and copies each
 * "picturesurl" entry, keeping an empty string for any entry that fails. pics and picsUrl are
 * filtered differently, so their lengths and indexes can differ. ToArray returns thumbsIteamData5
 * records built from each element.
 */
package com.norvofen.thumbsup;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.norvofen.thumbsup.funchtion.Server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class thumbsTittleData5
{
	/**
	 * Keeps 3000 when the key is missing, the JSON object is null, or the parse fails.
	 */
	public long delayMillions = 3000;
	
	public Drawable[] pics;
	public String[] picsUrl;
	public Drawable picAppend;

	thumbsTittleData5(){
		
	}

	public thumbsTittleData5(JSONObject json)
	{
		if(json == null)
		{
			return;
		}
        try {  
        	// A value that is not a whole number, such as "1.5", throws here. picAppend, pics and
        	// picsUrl then stay null.
        	delayMillions = Long.parseLong(json.optString("delayMillions", "3000"));
        	// A missing "picAppend" key passes an empty URL to the download.
        	picAppend = Server.DownloadDrawable(json.optString("picAppend", ""));
        	
        	List<Drawable> lst = new ArrayList<Drawable>();
        	
        	JSONArray jsonArr = json.optJSONArray("pictures");
        	
        	if(jsonArr != null)
        	{
	            // Failed or null downloads are dropped. For example, four URLs with one failure
	            // give four JSON entries but three pictures.
	            for(int i=0; i < jsonArr.length(); i++)
	            {  
	                try {  
	                	Drawable pic = Server.DownloadDrawable(jsonArr.getString(i));
	                	if(pic != null)
	                	{
	                		lst.add(pic);
	                	}
	                }  
	                catch (Exception e)
	                {  
	                    e.printStackTrace();  
	                    Log.e("thumbsupPage5.java","数据thumbsTittleData5解析异常!");
	                }  
	            } 
        	}
            // Once reached, this is non-null even when "pictures" is absent, and then has length
            // zero.
            pics = lst.toArray(new Drawable[lst.size()]);
            
            List<String> lstStr = new ArrayList<String>();
           	jsonArr = json.optJSONArray("picturesurl");
            
            if(jsonArr != null)
        	{
	            for(int i=0; i < jsonArr.length(); i++)
	            {  
	                try {  
	                	lstStr.add(jsonArr.getString(i));
	                }  
	                catch (Exception e)
	                {  
	                	// The placeholder keeps picsUrl the same length as the JSON array, one
	                	// string per index.
	                	lstStr.add("");
	                    e.printStackTrace();  
	                    Log.e("thumbsupPage4.java","数据thumbsTittleData4解析异常! -> picturesurl");
	                }  
	            } 
        	}
            
            picsUrl = lstStr.toArray(new String[lstStr.size()]);
        }  
        catch (Exception ej)
        {  
            ej.printStackTrace();  
        }  
	}
	  
	public static thumbsIteamData5[] ToArray(JSONArray resultObjs)
	{
		// Each element becomes one slot; a slot stays null when the element is not a JSON object.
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
                Log.e("thumbsupPage5.java","数据thumbsTittleData5解析异常!");
            }  
        } 
        return resultinfos;
	}
}
