package com.umeng.analytics;

import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;

/**
 * Stand-in for Umeng's analytics agent: the online parameters come from UMGameAgent's stand-in.
 */
public class MobclickAgent {
	public static void updateOnlineConfig(Context context) {
		UMGameAgent.updateOnlineConfig(context);
	}
}
