/*
 * Receives all online parameters in one object.
 */
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

/**
 * Stand-in for Umeng's online parameters listener.
 */
public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject params);
}
