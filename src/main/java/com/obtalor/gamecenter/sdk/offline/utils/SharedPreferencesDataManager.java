/*
 * Reads and writes persisted play-time, start-up and consent data in two private preference files
 * from SdkAPI.getContext(). One file holds the play date and play times, and the other the
 * start-up count, low-memory notice, agreement and ID data. Each accessor swallows any exception
 * and then returns its default, and each write commits synchronously. Flags are stored as the
 * strings "1" and "0".
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

public class SharedPreferencesDataManager {
	/** The preferences file of the real-name ID and the agreement. */
	public static final String ID_CARD_FILE = "IDCardUtil_file";

	private static SharedPreferences getSharedPreventSp(){
		return SdkAPI.getContext().getSharedPreferences("PreventAddiction_file", Context.MODE_PRIVATE);
	}	
	
	
	private static SharedPreferences getIDCardSp(){
		return SdkAPI.getContext().getSharedPreferences(ID_CARD_FILE, Context.MODE_PRIVATE);
	}
	

	public static String getPreventLastPlayDate(){
		String date="";
		try {
			
			// Before any save this returns a fixed default date string.
			date=getSharedPreventSp().getString("GameDate","2018-01-01");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}	
	

	public static int getPreventPlayedTime(){
		int time=0;
		try {
			time=getSharedPreventSp().getInt("GametimeLenth",0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
	
	public static int getPreventAdditionTimeCache() {
		int alreadyPlayTime = 0;
		try {
			// The value is kept as a string, so savePreventAdditionTime(90) stores "90", which
			// reads back as 90. A value that does not parse gives 0.
			String playTime = getSharedPreventSp().getString("serverPreventAddiction", "0");
			alreadyPlayTime=Integer.parseInt(playTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alreadyPlayTime;
	}
	
	public static void addStartUpTimes() {
		try {
			// Read, add one, commit, and the log re-reads the file, so it shows the stored count.
			int times=getStartUpTimes();
			getIDCardSp().edit().putInt("StartupTimes",times+1).commit();
			Log.e("Unity", "游戏启动次数为>>>"+getStartUpTimes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean getIsAlreadyNoticeMemoryNotEnough(){
		boolean flag=false;
		try {
			String value=getIDCardSp().getString("LowMemory","0");
			flag="1".equals(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	public static int getStartUpTimes(){
		// The 1 is returned only when the read throws, and a missing key gives 0.
		int times=1;
		try {
			times=getIDCardSp().getInt("StartupTimes",0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return times;
	}
	
	
	
	public static boolean getAgreementResult(){
		boolean flag=false;
		try {
			
			// Only the exact string "1" counts as agreed, and a missing key reads as "0".
			String value=getIDCardSp().getString("hasAgreenString","0");
			flag="1".equals(value);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	public static String getUserIDCard() {
		String idCard="";
		try {
			idCard=getIDCardSp().getString("IDString","");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return idCard;
	}



	public static void setAlreadyNoticeMemoryNotEnough(){
		try {
			// Nothing here clears this flag, so once set it stays true.
			getIDCardSp().edit().putString("LowMemory","1").commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void savePreventLastPlayTime(String gameDate){
		try {
			getSharedPreventSp().edit().putString("GameDate",gameDate).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void savePreventPlayedTime(int playTimeLenth){
		try {
			getSharedPreventSp().edit().putInt("GametimeLenth",playTimeLenth).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void savePreventAdditionTime(int playTime) {
		try {
			getSharedPreventSp().edit().putString("serverPreventAddiction", playTime+"").commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void setAgreementResult(boolean flag){
		try {
			String value=flag?"1":"0";
			getIDCardSp().edit().putString("hasAgreenString",value).commit();
		} catch (Exception e) {
				e.printStackTrace();
		}
	}
	
	public static void saveUserIdInfo(String xmString, String IDCardString) {
		try {
			// Both strings go into one editor and one commit, so they are stored together.
			SharedPreferences.Editor edit = getIDCardSp().edit();
			edit.putString("xmString", xmString);
			edit.putString("IDString", IDCardString);
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
