/*
 * Queries Android connectivity state and posts JSON to a Bmob cloud function over HTTP. Both
 * connectivity methods read the active NetworkInfo from ConnectivityManager; callBmobFunction
 * sends the app keys as headers and returns the raw response body, or an empty string on any
 * failure.
 */
package com.dranelix.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.my.core.plugin.Plugin;
import com.my.core.plugin.keys.AppKeys;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dranelix.game.engine.utils.bmob.BmobUtils;

/*
 * 网络辅助类
 */
public class NetUtils {
	/**
	 * 检测网络是否可用
	 * */
    static public boolean isNetworkAvailable(Context context) {
        // Reaching the constant through the context instance triggers a static-access warning,
        // hence the suppression.
        @SuppressWarnings("static-access")
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        
        // Null when no network is active; the call needs the ACCESS_NETWORK_STATE permission.
        NetworkInfo info = connManager.getActiveNetworkInfo();
        
        if (info != null)
            return info.isConnectedOrConnecting();
        return false;
    }
    
    /**
     * 获取网络类型
     * @return 0无网络或未知 1wifi 2为其他移动网络 3为cmnet
     * */
    static public int getNetworkType(Context context) {
        @SuppressWarnings("static-access")
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
 
        NetworkInfo info = connManager.getActiveNetworkInfo();
        int type = 0;//两者都没有
        if (info != null){
        	// Mobile networks are told apart by their extra info, compared case-insensitively:
        	// "CMNET" gives 3 and any other name 2, while empty extra info or a type other than
        	// mobile or Wi-Fi stays 0.
        	int netType = info.getType();
        	if (netType == ConnectivityManager.TYPE_MOBILE){
        		String mType = info.getExtraInfo();
        		if(!FileUtils.isEmpty(mType)){
        			mType = mType.toLowerCase();
        			if(mType.equals("cmnet")){
        				type = 3;
        			}else{
        				type = 2;
        			}
        		}
        	}else if (netType == ConnectivityManager.TYPE_WIFI){
        		type = 1;//WiFi
        	}
        }
        return type;
    }
    
    //func   String param  json
    static public String callBmobFunction(String json, String func){
    	String responseStr = "";
    	// func becomes the last path segment, e.g. "foo" gives the base URL plus "/functions/foo".
    	String httpUrl = BmobUtils.getBaseUrl() + "/functions/" + func;
    	HttpURLConnection conn = null;
    	InputStream is = null;
    	try {
			URL url = new URL(httpUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			// The application id and REST key from AppKeys identify the app to the service.
			conn.addRequestProperty("X-Bmob-Application-Id", AppKeys.primaryKey);
			conn.addRequestProperty("X-Bmob-REST-API-Key", AppKeys.secondaryKey);
			conn.addRequestProperty("Content-Type", "application/json");
			
			// Fifteen seconds each for connect and read; a timeout lands in the catch and yields
			// the empty string.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			
			//Data
			if(FileUtils.isEmpty(json)){
				// A null or empty body becomes an empty JSON object, so the POST always carries
				// valid JSON.
				json = "{}";
			}
			
			if(json != null){
				// The writer uses the platform default charset; closing it finishes the body
				// before the response is read.
				OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());		
				try{
					out.write(json);
				}finally{
					IoUtils.closeQuietly(out);
				}
			}
			//建立连接
			conn.connect();
			
			is = conn.getInputStream();
			// A content length of -1 for unknown is clamped to 0 inside readStreamToString.
			responseStr = IoUtils.readStreamToString(is, conn.getContentLength());
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			IoUtils.closeQuietly(is);
			if(conn != null){
				try {
					conn.disconnect();
				} catch (Exception e) {
				}
				
			}
		}
    	
    	// Logs only in debug mode; after a failure the logged body is empty.
    	if(Plugin.debug){
    		Plugin.i("Bmob execCloud fname:" + func + " json:" + responseStr);
    	}
    	
    	return responseStr;
    }
}
