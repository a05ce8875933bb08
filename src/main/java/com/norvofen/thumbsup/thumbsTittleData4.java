/*
 * Builds header data for the fourth list page from one JSON object: a title, a delay in
 * milliseconds and a set of pictures with matching link strings. The constructor downloads each
 * picture URL from "pictures" and keeps only the ones that load. It copies "picturesurl" entry by
 * entry, keeping an empty string for an entry that fails. Because the two lists are filtered
 * differently, pics and picsUrl can differ in length and their indexes need not line up. ToArray
 * returns thumbsIteamData4 records, not objects of this class.
 */
package com.norvofen.thumbsup;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.norvofen.thumbsup.funchtion.Server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class thumbsTittleData4
{
	public String title;
	/**
	 * Stays 3000 when the key is missing, when its value does not parse, or when the JSON object
	 * is null.
	 */
	public long delayMillions = 3000;
	
	public Drawable[] pics;
	public String[] picsUrl;

	thumbsTittleData4(){
		
	}

	public thumbsTittleData4(JSONObject json)
	{
		if(json == null)
		{
			return;
		}
        try {  
        	title = json.optString("title", "");

        	// The value must parse as a long. Something like "2.5" throws here and skips the rest,
        	// leaving pics and picsUrl null and the title already set.
        	delayMillions = Long.parseLong(json.optString("delayMillions", "3000"));
        	
        	List<Drawable> lst = new ArrayList<Drawable>();
        	
        	JSONArray jsonArr = json.optJSONArray("pictures");
        	
        	if(jsonArr != null)
        	{
	            // A picture that fails to download or comes back null is skipped. For example,
	            // three URLs with the middle one failing give a pics array of two.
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
	                    Log.e("thumbsupPage4.java","数据thumbsTittleData4解析异常!");
	                }  
	            } 
        	}
            // Always non-null once this line runs; an absent or empty "pictures" array gives a
            // zero-length array.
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
	                	// An empty string stands in for a failed entry, so picsUrl keeps the same
	                	// length as the JSON array.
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
	  
	public static thumbsIteamData4[] ToArray(JSONArray resultObjs)
	{
		// One slot per element; an element that is not a JSON object leaves its slot null.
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
                Log.e("thumbsupPage4.java","数据thumbsTittleData4解析异常!");
            }  
        } 
        return resultinfos;
	}
}
