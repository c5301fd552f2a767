/*
 * Reports whether external storage is mounted for reading and writing.
 */
package com.dranelix.android.utils;

import android.os.Environment;

public class StorageUtils {
	/**
	 * 检测外部存储设备是否存在
	 * */
	static public boolean isExternalStorageMounted(){
		boolean mounted = false;
		String status = Environment.getExternalStorageState();
		// A read-only mount gives false.
		if(status.equals(Environment.MEDIA_MOUNTED)){
			mounted = true;
		}
		return mounted;
	}
}
