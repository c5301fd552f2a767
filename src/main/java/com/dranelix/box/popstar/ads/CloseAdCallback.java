/*
 * Handles the server reply to the close-ad check: the body is JSON whose "result" field holds a
 * second JSON text, and that text's closeFlag sets the flag in GameSettings.
 */
package com.dranelix.box.popstar.ads;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Json;

import java.util.HashMap;

import net.dranelix.game.engine.utils.bmob.BmobUtils;

/**
 * 更新是否关闭广告回调方法
 */
class CloseAdCallback implements BmobUtils.BmobCallBackMethod {
	final GameSettings settings;
	
	CloseAdCallback(GameSettings settings){
		this.settings = settings;
	}
	@Override
	public void execute(Object o) {
		Net.HttpResponse result = (Net.HttpResponse) o;
		String resultStr = result.getResultAsString();
		Json json = new Json();
		json.setIgnoreUnknownFields(true);
		HashMap<String, Object> jsonMap = json.fromJson(HashMap.class, resultStr);
		// 更新关闭广告标志
		jsonMap = json.fromJson(HashMap.class, "" + jsonMap.get("result"));
		// Read as a Float: 1.0 truncates to 1 and sets the flag, while any other value, such as
		// 0.0, clears it.
		Float closeFlag = (Float) jsonMap.get("closeFlag");
		if (closeFlag.intValue() == 1) {
			settings.setAdCloseFlag(true);
		} else {
			settings.setAdCloseFlag(false);
		}
	}

}
