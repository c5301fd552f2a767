/*
 * Reads values out of org.json objects without throwing: each lookup returns the given default
 * when the object is null, the key is empty or the lookup fails, and prints the exception if
 * logEnabled is set. The map helpers build on optString, turning JSON text or an object into a
 * flat map from key to string value.
 */
package com.dranelix.android.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * JSON辅助类
 */
public class JsonUtils {
	/**
	 * 是否打印日志
	 * */
	static public boolean logEnabled = true;
	
	/**
	 * 获取JSONObject对象的值
	 * @param json JSONObject对象
	 * @param key 要获取值的key值，或对象的第几层
	 * @param defaultValue JSONObject对象为空时返回的值
	 * */
	static public Integer optInteger(JSONObject json, String key, Integer defaultValue){
		if(json != null && !FileUtils.isEmpty(key)){
			try {
				// getInt coerces numbers and numeric strings, so 5.9 or "5" yield 5; a missing key
				// or a non-number throws and the default stays.
				defaultValue = json.getInt(key);
			} catch (JSONException e) {
				if(logEnabled)
					e.printStackTrace();
			} 
		}
		return defaultValue;
	}
	
	/**
	 * 获取JSONObject对象的值(调用 optInteger方法)
	 * @param json JSONObject对象
	 * @param key 要获取值的key值，或对象的第几层
	 * @param defaultValue JSONObject对象为空时返回的值
	 * */
	static public int optInt(JSONObject json, String key, int defaultValue){
		Integer value = JsonUtils.optInteger(json, key, defaultValue);
		// Unboxing cannot fail because the default passed in is a primitive, so optInteger never
		// returns null here.
		return value.intValue();
	}
	
	/**
	 * 获取JSONObject对象的值
	 * @param json JSONObject对象
	 * @param key 要获取值的key值，或对象的第几层
	 * @param defaultValue JSONObject对象为空时返回的值
	 * */
	static public String optString(JSONObject json, String key, String defaultValue){
		if(json != null && !FileUtils.isEmpty(key)){
			try {
				// Non-string values come back in text form, e.g. the number 3 gives "3" and a
				// nested object gives its JSON text.
				defaultValue = json.getString(key);
			} catch (JSONException e) {
				if(logEnabled)
					e.printStackTrace();
			} 
		}
		return defaultValue;
	}
	
	static public String optStringFromJson(String jsonStr, String key, String defaultValue){
		if(!FileUtils.isEmpty(jsonStr)){
			try {
				// Malformed text is caught and logged, leaving the default.
				JSONObject json = new JSONObject(jsonStr);
				defaultValue = optString(json, key, defaultValue);
			} catch (JSONException e) {
				if(logEnabled)
					e.printStackTrace();
			}
		}
		return defaultValue;
	}
	
	/**
	 * 获取JSONObject对象的值(获取子对象)
	 * @param json JSONObject对象
	 * @param key 要获取值的key值，或对象的第几层
	 * @param defaultValue JSONObject对象为空时返回的值
	 * */
	static public JSONObject optJSONObject(JSONObject json, String key, JSONObject defaultValue){
		if(json != null && !FileUtils.isEmpty(key)){
			try {
				// A value that is not an object throws and keeps the default.
				defaultValue = json.getJSONObject(key);
			} catch (JSONException e) {
				if(logEnabled)
					e.printStackTrace();
			} 
		}
		return defaultValue;
	}
	
	/**
	 * 获取JSONObject对象的值
	 * @param json JSONObject对象
	 * @param key 要获取值的key值，或对象的第几层 (获取子对象)
	 * */
	static public Map<String, String> optStringMap(JSONObject json, String key){
		Map<String, String> map = null;
		// Reading the value as text works whether the key holds a nested object or a string of
		// JSON, e.g. {"k":{"a":1}} gives {a="1"}.
		String jsonStr = optString(json, key, null); //这里的 获取子对象
		if(!FileUtils.isEmpty(jsonStr)){
			map = parseStringMap(jsonStr);
		}
		return map;
	}
	
	/**
	 * 生成String类型的map
	 * */
	static public Map<String, String> toStringMap(JSONObject json){
		// Null input gives null, not an empty map.
		Map<String, String> map = null;
		if(json != null){
			map = new HashMap<String, String>();
			Iterator<String> it = json.keys();
			while(it.hasNext()){
				String key = it.next();
				// Each value goes through optString, so numbers become strings; putIfValid skips
				// empty keys.
				MapUtils.putIfValid(map, key, optString(json, key, ""));
			}
		}
		return map;
	}
	
	/**
	 * 获取String类型的map
	 * */
	static public Map<String, String> parseStringMap(String jsonStr){
		// Empty or malformed text gives null, so callers must check for null.
		Map<String, String> map = null;
		if(!FileUtils.isEmpty(jsonStr)){
			try {
				JSONObject json = new JSONObject(jsonStr);
				map = toStringMap(json);
			} catch (JSONException e) {
				if(logEnabled)
					e.printStackTrace();
			}
		}
		return map;
	}
}
