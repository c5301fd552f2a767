/*
 * Puts a key and value into a map only when the map is non-null and the key non-empty, and returns
 * whether it did; the value is not checked.
 */
package com.dranelix.android.utils;

import java.util.Map;

/**
 * Map  辅助类
 */
public class MapUtils {
	
	public static boolean putIfValid(Map<String, String> map, String key, String value){
		boolean put = false;
		if(map != null && !FileUtils.isEmpty(key)){
			map.put(key, value);
			put = true;
		}
		return put;
	}
}
