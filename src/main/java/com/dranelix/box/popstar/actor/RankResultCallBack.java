/*
 * Turns a ranking reply into a defeat percentage: a JsonValue's sumcnt and rank, each 0 when
 * absent, go to the owner's computeDefeatPercent. A null reply or one that is not a JsonValue is
 * ignored.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.utils.JsonValue;
import com.dranelix.android.utils.CallBackMethod;

/**
 * 处理排行结果回调
 *
 */
class RankResultCallBack implements CallBackMethod {
	final GameData owner;
	RankResultCallBack(GameData pager){ owner=pager; }
	
	@Override
	public void execute(Object param) {
		if(param==null) return;
		if(!(param instanceof JsonValue)) return;
		JsonValue obj = (JsonValue)param;
		int sumcnt = obj.getInt("sumcnt", 0);
		int rank = obj.getInt("rank", 0);
		owner.computeDefeatPercent(sumcnt, rank);
	}
}
