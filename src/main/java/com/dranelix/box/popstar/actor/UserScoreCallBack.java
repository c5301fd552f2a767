/*
 * Turns a score-query reply into a GameScore for the listener. The body's result field carries a
 * JSON string, which is decoded a second time into GameScore.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Json;
import com.dranelix.android.utils.CallBackMethod;

import java.util.HashMap;

import net.dranelix.game.engine.utils.bmob.BmobUtils;
import net.dranelix.game.engine.utils.bmob.table.GameScore;

/**
 * 处理成绩查询回调
 *
 */
class UserScoreCallBack implements BmobUtils.BmobCallBackMethod {
	final GameData owner;
	private final CallBackMethod callback;
	UserScoreCallBack(GameData pager,CallBackMethod listener){ 
		owner=pager; 
		callback = listener;
	}
	
	@Override
	public void execute(Object param) {
		Net.HttpResponse rs = (Net.HttpResponse)param;
		String result = rs.getResultAsString();
		Json json = new Json();
		// Unknown fields are skipped, so extra columns in the reply don't break the mapping to
		// GameScore.
		json.setIgnoreUnknownFields(true);
		HashMap rsobj = json.fromJson(HashMap.class, result);
		Object obj2 = rsobj.get("result");
		GameScore obj = json.fromJson(GameScore.class, (String) obj2);
		// There is no null check here, so the listener passed in must be non-null.
		callback.execute(obj);
	}
}
