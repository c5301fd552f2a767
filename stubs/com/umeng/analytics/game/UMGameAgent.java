/*
 * Nothing reaches Umeng's servers: analytics calls are empty, and each getConfigParams call
 * rereads the asset rather than reading values cached from a fetch.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.io.InputStreamReader;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Stand-in for Umeng's game analytics agent, which can't be had here. Analytics calls do nothing;
 * the online parameters are read from the plain properties file assets/umeng_online.properties
 * (key=value, UTF-8), and a key that is absent, or the file, reads as "".
 */
public class UMGameAgent {
	private static UmengOnlineConfigureListener listener;

	public static void init(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onKillProcess(Context context) {
	}

	public static void reportError(Context context, Throwable ex) {
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener l) {
		listener = l;
	}

	public static String getConfigParams(Context context, String key) {
		return load(context).getProperty(key, "");
	}

	/**
	 * Hands the parameters, as a JSONObject, to the listener registered when the main looper runs
	 * the delivery, as the real agent answers after its fetch.
	 */
	public static void updateOnlineConfig(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onDataReceived(new JSONObject(load(context)));
				}
			}
		});
	}

	private static Properties load(Context context) {
		Properties params = new Properties();
		try {
			params.load(new InputStreamReader(context.getAssets().open("umeng_online.properties"), "UTF-8"));
		} catch (Exception e) {
		}
		return params;
	}
}
