/*
 * Stateless helpers that turn possibly null or malformed input into defaults instead of throwing.
 */
package com.my.core.plugin.utils;

import android.os.Build;

import com.dranelix.android.utils.FileUtils;

public class PluginTools {
	public <T> T convert(Object obj, T defVal) {
		if (obj == null) {
			return defVal;
		}
		// Unchecked cast: a value of the wrong type is not caught here and surfaces as
		// ClassCastException where the caller uses it.
		return (T) obj;
	}

	public boolean isMethodsCompat(int VersionCode) {
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		return currentVersion >= VersionCode;
	}

	public String toLowerCase(String str) {
		if (str != null) {
			return str.toLowerCase();
		}
		return "";
	}

	public int str2int(String str) {
		return str2int(str, -1);
	}

	public int str2int(String str, int defVal) {
		int i = defVal;
		if (str != null) {
			try {
				// Trims first, so " 42 " gives 42, while "4x" or null gives defVal; the
				// one-argument form uses -1.
				i = Integer.parseInt(str.trim());
			} catch (Exception e) {
			}
		}
		return i;
	}

	/**
	 * 1 为真，其他为假
	 */
	public boolean isTrueOrFalse(String status) {
		// Empty input becomes "0", so only the exact string "1" is true.
		if(FileUtils.isEmpty(status)){
			status = "0";
		}
		return "1".equals(status);
		
	}
	
	/**
	 * 1 为真，其他为假
	 */
	public boolean isTrueOrFalse(int status) {
		return status==1;
	}
}
