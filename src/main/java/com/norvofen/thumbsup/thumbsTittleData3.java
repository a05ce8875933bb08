/*
 * Holds the header data for the third list page, which is only a title. A null JSON object leaves
 * title null, and a missing key gives an empty string. ToArray returns thumbsIteamData3 records
 * built from each element, not objects of this class.
 */
package com.norvofen.thumbsup;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

class thumbsTittleData3
{
	public String title;

	thumbsTittleData3(){
		
	}

	public thumbsTittleData3(JSONObject json)
	{
		if(json == null)
		{
			return;
		}
        try {  
        	title = json.optString("title", "");
        	
        }  
        catch (Exception ej)
        {  
            ej.printStackTrace();  
        }  
	}
	  
	public static thumbsIteamData3[] ToArray(JSONArray resultObjs)
	{
		// The result has one slot per element, and a slot stays null when its element is not a
		// JSON object.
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
                Log.e("thumbsupPage3.java","数据thumbsTittleData3解析异常!");
            }  
        } 
        return resultinfos;
	}
}
