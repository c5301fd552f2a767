/*
 * UI-thread task from AdController.getPoints(CallBackMethod). It asks the WapsAD listener for
 * points and hands it the caller's callback.
 */
package com.my.core.plugin.interfaces.impl;

import com.ad.plugin.AdListener;
import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.AdKeys;

class PointsCallback implements CallBackMethod {
	private final CallBackMethod callback;
    final AdController controller;

    PointsCallback(AdController controller, CallBackMethod callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void execute(Object paramObject) {
		AdListener adListener = controller.getAdObj(AdKeys.WapsAD);
		adListener.getPoints(callback);
	}
}
