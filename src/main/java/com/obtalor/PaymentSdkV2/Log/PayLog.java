/*
 * Keeps payment log entries as one JSON-array file, named after game id, channel id and version
 * code. The file lives under external storage, or under /data/data when that is not mounted. init
 * sets the path. If the file already exists, the network is available and PayLogManager.issendlog
 * allows it, init posts the file's content on a background thread and deletes the file when the
 * reply has status 1. saveLogToLocal merges a new entry into the stored array and rewrites the
 * file. init must run before saveLogToLocal, because logDirPath and filename stay empty until
 * then.
 */
package com.obtalor.PaymentSdkV2.Log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.fxlib.util.FJFile;
import com.fxlib.util.android.FAUtil;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.constants.UrlConfig;
import com.support.utils.Support;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayLog {

	public static Context mcontext;
	public static String logDirPath = "";
	public static String filename = "";
	public static final String PATH_PAY_LOG = ".joym/pay/log/";
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	public static String getLogDirPath() {
		String dirPath = "";
		// mcontext is passed only to hasSdCard, which does not use it.
		if (hasSdCard(mcontext)) {
			dirPath = Environment.getExternalStorageDirectory().getPath() + "/" + PATH_PAY_LOG;
		} else {
			dirPath = "/data/data/" + PATH_PAY_LOG;
		}
		return dirPath;
	}
	
	public static final boolean hasSdCard(Context context){
    	return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
	
	public static void init(Context context) {
		PayLog.mcontext = context;
		// Example: game id "100", channel "7" and version code 12 give "100_7_12.log".
		filename = PaymentJoy.getgameid(mcontext) + "_" + PaymentJoy.getcid(context) + "_" + FAUtil.getVersionCode(context) + ".log";
		logDirPath = getLogDirPath();
		File file = new File(logDirPath + filename);
		if(file.exists()){
			if(FAUtil.isNetworkAvailable(mcontext)){
				if(PayLogManager.issendlog()){
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								String data = readLocalLog();
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("type", "payJournal");
								jsonObject.put("paydata", data);
								Support support = new Support();
								String retdata = support.post2(UrlConfig.URL_ADD_PAY_LOG, jsonObject);
								FALog.i("retData: " + retdata);
								JSONObject retObject = new JSONObject(retdata);
								if(retObject != null){
									if(retObject.has("status")){
										// Only status exactly 1 deletes the file; any other reply
										// keeps it for a retry on a later init.
										if(retObject.optInt("status", 0) == 1){
											//删除文件
											FALog.i("del file: " + new File(logDirPath + filename).delete());
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
			}
		}
    }
	
	/**
	 * 保存临时日志
	 * @param log
	 */
	static void saveLogToLocal(String log){
		FileOutputStream fs = null;
		try {
			File file = new File(logDirPath);
			if(!file.exists()){
				file.mkdirs();
			}
			String content = log;
			//拼接
			String loglocal = readLocalLog();
			// With no stored content, log is written unchanged, so it must itself be a JSON array
			// string for later merges to parse.
			if(!TextUtils.isEmpty(loglocal)){
				JSONArray jArray = new JSONArray(loglocal);
				// Only the first object of the new array is appended: stored [{a}] with log
				// [{b},{c}] becomes [{a},{b}].
				JSONArray sJsonArray = new JSONArray(log);
				jArray.put(sJsonArray.getJSONObject(0));
				content = jArray.toString();
			}
			if(fs == null){
				// Append is false because content already holds the whole merged array.
				fs = new FileOutputStream(logDirPath + filename, false);
			}
			fs.write(content.getBytes());
		} catch (Exception e) {
			// A parse failure of stored or new data ends the save, so the new entry is not
			// written.
			e.printStackTrace();
		}finally{
			if(fs != null){
				try {
					fs.close();
				} catch (Exception e2) {
				}
			}
		}
	}
	
	private static String readLocalLog(){
		return FJFile.read(logDirPath + filename);
	}
}
