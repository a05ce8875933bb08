/*
 * Parses one server JSON object into the task state that the list pages read. "task" must be
 * "true" in any letter case before anything else is parsed. After that, "mode" chooses the layout:
 * modes 1 and anything above 2 need a "game" object and a "data" array, parsed into the matching
 * title and item-array fields. Mode 2 reads a single link from a "data" object. Any exception
 * stops parsing, is logged and leaves the remaining fields at their defaults. ToArray builds one
 * instance per array element.
 */
package com.norvofen.thumbsup;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.norvofen.thumbsup.funchtion.Server;

import org.json.JSONArray;
import org.json.JSONObject;

class thumbsData {
	public thumbsData(JSONObject data) {
		try {
			show_id = data.optString("show_aid", "");
			// haveTask is set before the mode is parsed, so a later failure leaves it true with
			// the other fields at their defaults.
			haveTask = data.optString("task","").toLowerCase().equals("true");
			if (haveTask) {

				// A non-numeric mode throws here and ends parsing through the catch below.
				MODE = Integer.parseInt(data.optString("mode", "0"));
				if (MODE == 1 || MODE > 2) {
					// getJSONObject throws when "game" is missing, so a missing key ends in the
					// catch as well as the explicit check.
					JSONObject item = data.getJSONObject("game");
					if (item == null || item.toString().equals("")) {
						throw new Exception("game不应为空 ！");
					}
					// Only modes 1, 3, 4 and 5 fill a title and item array. A mode such as 6
					// passes the test above but fills neither.
					if (MODE == 1) {
						tittle = new thumbsTittleData(item);			
					}else if (MODE == 3) {
						tittle3 = new thumbsTittleData3(item);			
					}else if (MODE == 4) {
						tittle4 = new thumbsTittleData4(item);			
					}else if (MODE == 5) {
						tittle5 = new thumbsTittleData5(item);			
					}

					JSONArray data2 = data.getJSONArray("data");
					if (data2 == null || data2.toString().equals("")) {
						throw new Exception("data不应为空 ！");
					}
					if (MODE == 1) {
						IteamDatas = thumbsIteamData.ToArray(data2);
					}else if (MODE == 3) {
						IteamDatas3 = thumbsIteamData3.ToArray(data2);
					}else if (MODE == 4) {
						IteamDatas4 = thumbsIteamData4.ToArray(data2);						
					}else if (MODE == 5) {
						IteamDatas5 = thumbsIteamData5.ToArray(data2);							
					}
					

				}  if(MODE==2){
					// optJSONObject returns null when "data" is absent, and the next line then
					// throws into the catch.
					JSONObject item = data.optJSONObject("data");

					linkUrl = item.optString("app_url");
					link_id = item.optString("a_id");
					
					String msg_picture = item.optString("msg_picture");
					String msg_switch = item.optString("msg_switch","0").trim();
					// Both "true" and "1" enable the message page. Only then are its picture
					// downloaded and its counter parsed.
					this.msg_switch = msg_switch.equals("true") ||msg_switch.equals("1") ;
					if(this.msg_switch){
						this.msg_picture = Server.DownloadDrawable(msg_picture);
						counter = Integer.parseInt(item.optString("counter", "0"));
					}
					try{
						// A bad price is ignored and leaves link_price at 0.
						link_price = Integer.parseInt(item.optString("price", "0"));
					}catch(Exception e){
						
					}
					
					// These checks run after the reads, so a failure still leaves the fields that
					// were already assigned.
					if (item == null || item.toString().equals("")) {
						throw new Exception("data不应为空 ！");
					}
					if (linkUrl == null || linkUrl.equals("")) {
						throw new Exception("app_url不应为空 ！");
					}
					if (link_id == null || link_id.equals("")) {
						throw new Exception("a_id不应为空 ！");
					}
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
			SDK.showText("thumbsData信息解析异常\r\n"+( data==null? "data==null" : data.toString() ));
		}
	}

	// ----------------------------------------------------------------------------------
	public static thumbsData[] ToArray(JSONArray data) {
		// An element that cannot be read as an object leaves a null entry at its index, so the
		// array length always equals the input length.
		thumbsData[] iteamdatas = new thumbsData[data.length()];
		for (int i = 0; i < data.length(); i++) {
			try {
				JSONObject jsonObject = data.getJSONObject(i);
				iteamdatas[i] = new thumbsData(jsonObject);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("SDK.java", "数据thumbsData解析异常!");
			}
		}
		return iteamdatas;
	}

	public thumbsTittleData tittle;
	public thumbsTittleData3 tittle3;
	public thumbsTittleData4 tittle4;
	public thumbsTittleData5 tittle5;
	

	/**
	 * Also cleared by the list adapters once every item is claimed.
	 */
	public boolean HaveTask() {
		return haveTask;
	}

	// -------------------------------------------------------------
	public boolean haveTask = false;

	public String show_id = "";
	
	public int MODE = 0;// 默认模式
	/**
	 * 打开app链接
	 * */
	public String linkUrl = "";
	/**
	 * 点击广告id
	 * */
	public String link_id = "";

	public int link_price=0;

	public boolean msg_switch;
	public Drawable msg_picture;
	public int counter=0;
	
	public thumbsIteamData[] IteamDatas;
	public thumbsIteamData3[] IteamDatas3;
	public thumbsIteamData4[] IteamDatas4;
	public thumbsIteamData5[] IteamDatas5;
	
}
