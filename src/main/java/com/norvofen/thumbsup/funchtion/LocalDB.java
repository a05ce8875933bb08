/*
 * Stores string pairs in a properties file under thumbsup on external storage. Each read and each
 * write loads the whole file again, and saveData rewrites it completely. CanUse checks that
 * storage is mounted and creates the folder, which saveData needs to exist.
 */
package com.norvofen.thumbsup.funchtion;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * key=value data in a file on the shared storage, so it outlives the app's own data.
 */
public class LocalDB {
	
	private static File DataFile(){
		return new File(Environment.getExternalStorageDirectory(),"thumbsup/LocalDB.data");
	}
	
	public static boolean CanUse(){
		if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return false;
		File dir=DataFile().getParentFile();
		// mkdirs runs only when the folder is missing; the result is true only if the folder then
		// exists and is writable.
		return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
	}
	
	private static Properties Load(){
		Properties data=new Properties();
		File file=DataFile();
		if(file.exists()){
			try {
				FileInputStream in=new FileInputStream(file);
				data.load(in);
				in.close();
			} catch (Exception e) {
				// A load error is printed, not thrown.
				e.printStackTrace();
			}
		}
		return data;
	}
	
	//没有时返回""
	public static String readData(String key){
		return Load().getProperty(key,"");
	}
	
	public static void saveData(String key,String value){
		Properties data=Load();
		data.setProperty(key,value);
		try {
			// Rewrites the whole file with every pair, the old ones plus this one.
			FileOutputStream out=new FileOutputStream(DataFile());
			data.store(out,null);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
