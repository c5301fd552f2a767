/*
 * Handles the score-submission reply and hands the result on. The HTTP body is a JSON object whose
 * result field holds another JSON document as a string, so the body is parsed twice. The objectId
 * of the inner document is stored on the owner, and then the optional listener receives the parsed
 * object.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.Plugin;

import java.util.HashMap;

import net.dranelix.game.engine.utils.bmob.BmobUtils;

/**
 * 处理成绩回调
 *
 */
class SubmitScoreCallBack implements BmobUtils.BmobCallBackMethod {
	final GameData owner;
	private final CallBackMethod callback;
	SubmitScoreCallBack(GameData pager, CallBackMethod listener){ owner=pager; callback = listener; }
	
	@Override
	public void execute(Object param) {
		Net.HttpResponse rs = (Net.HttpResponse)param;
		String result = rs.getResultAsString();
		Json json = new Json();
		// Reading with String as the value type makes every map value a string, which is why
		// result can be cast and parsed again below.
		HashMap map = json.fromJson(HashMap.class, String.class, result);
		String jsondata = (String)map.get("result");
		JsonValue obj = new JsonReader().parse(jsondata);
		Plugin.i("submitScore:" + jsondata);
		String objectId = obj.getString("objectId");
		owner.setOwnerObjectId(objectId);
		if(callback!=null) callback.execute(obj);
	}
}
