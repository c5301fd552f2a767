/*
 * Process-wide static map; get returns null for absent keys and casts without a check.
 */
package com.dranelix.box.popstar.ads;

import java.util.HashMap;

public class GlobalStore {
	
	private static final HashMap<String,Object> values = new HashMap<String,Object>();

	public static void put(String key,Object value){
		values.put(key, value);
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T get(String key, Class<T> clazz){
		return values.containsKey(key) ? (T)values.get(key) : null;
	}
}
