/*
 * Stores randHaoPing only on Boolean true, which stops all later promptRate calls.
 */
package com.dranelix.box.popstar.ads;

import com.dranelix.android.utils.CallBackMethod;

/**
 * 评论回调
 */
class RateCallback implements CallBackMethod {

	@Override
	public void execute(Object o) {
		if (o instanceof Boolean && (Boolean) o) {
			GameSettings.getInstance().setRandHaoPing(true);
		}
	}
}
