/*
 * Static logging facade: the d, v, i and w methods all go to Support.printI and e goes to
 * Support.printE, with or without a caller-given tag. initLog sets two switches. openLog turns on
 * when a marker file exists and gates printStackTrace and println. DEBUG comes from the "debug"
 * key of an asset config. The remaining helpers create directories, load native libraries based on
 * PlatformAdapter lists, and write a fixed file.
 */
package com.obtalor.PaymentSdkV2.Log;

import android.content.Context;
import android.os.Environment;

import com.fxlib.util.android.FAProperty;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.support.utils.Support;

import java.io.File;
import java.io.FileOutputStream;

public class FALog {

	public static boolean DEBUG = false;
	public static String TAG = "Payment";
	public static boolean openLog = false;
	
	public static void d(String msg){
		Support.printI(TAG, msg);
	}
	
	public static void d(String TAG,String msg){
		Support.printI(TAG, msg);
	}
	
	public static void e(String msg){
		Support.printE(TAG, msg);
	}
	
	public static void e(String TAG,String msg){
		Support.printE(TAG, msg);
	}
	
	/**
	 * The result of mkdirs is ignored, so the returned File may not exist if creation failed.
	 */
	public static File getDir(String fullPath){
		File dir = new File(fullPath);
		if(!dir.exists()){
			dir.mkdirs();
		}
		return dir;
	}
	
	/**
	 * The context argument is not used; only the external storage state decides.
	 */
	public static final boolean hasSdCard(Context context){
    	return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
	
	public static void i(String msg){
		Support.printI(TAG, msg);
	}
	
	public static void i(String TAG,String msg){
		Support.printI(TAG, msg);
	}
	
	/**
	 * 设置debug属性
	 */
	public static void initLog(Context context){
		try{
		String logPath = null;
		// The marker path is under external storage when it is mounted and under /data/data
		// otherwise; openLog only ever changes from false to true here.
		if(hasSdCard(context)){
			logPath = Environment.getExternalStorageDirectory().getPath() + "/" + ".aa/aa/aa/aaa.txt";
		}else{
			logPath = "/data/data/" + ".aa/aa/aa/aaa.txt";
		}
		File logSwitch = new File(logPath);
		if(logSwitch.exists()){
			openLog = true;
		}
		// Missing key defaults to "false"; equalsIgnoreCase makes "TRUE" enable DEBUG as well.
		String config = FAProperty.getString(context,"payment_res/config.txt", "debug", "false");
		DEBUG = config.equalsIgnoreCase("true");
		}catch (Throwable e) {
			openLog = false;
		}
	}
	
	public static void printStackTrace(Throwable e){
		if(openLog){
			e.printStackTrace();
		}
	}
	
	public static void println(String line){
		if(openLog){
			System.out.println(line);
		}
	}
	
	/**
	 * The catches take only Exception, so an UnsatisfiedLinkError from loadLibrary propagates and
	 * skips the second block.
	 */
	public static void setCMload() {
		try {
			FALog.i("getCMSupportPlatform =" +PlatformAdapter.getCMSupportPlatform().toString());
			if (PlatformAdapter.getCMSupportPlatform().size()>0) {
				FALog.i("megjb load");
				System.loadLibrary("megjb");
			}
			
		} catch (Exception e) {
		}
		try {
			FALog.i("getCM1SupportPlatform =" +PlatformAdapter.getCM1SupportPlatform().toString());
			if (PlatformAdapter.getCM1SupportPlatform().size()>0) {
				FALog.i("mg20pbase load");
				System.loadLibrary("mg20pbase");
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Creates the directory and then overwrites pushTotal.txt with the same fixed content on every
	 * call.
	 */
	public static void setbankeycm(Context context) {
		FileOutputStream fs = null;
		try {
			String filepath = Environment.getExternalStorageDirectory().getPath()+"/" + "cmgame/plugin/marketing/";
			 FALog.getDir(filepath);
			 fs = new FileOutputStream(filepath + "pushTotal.txt");
			 fs.write(",1,,1,,,1,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,1".getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (fs!=null) {
				try {
					fs.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		
	}
	
	public static void v(String msg){
		Support.printI(TAG, msg);
	}
	
	public static void v(String TAG,String msg){
		Support.printI(TAG, msg);
	}
	
	/**
	 * Warnings are printed at info level through printI, the same as d, v and i.
	 */
	public static void w(String msg){
		Support.printI(TAG, msg);
	}
	
	public static void w(String TAG,String msg){
		Support.printI(TAG, msg);
	}
}
