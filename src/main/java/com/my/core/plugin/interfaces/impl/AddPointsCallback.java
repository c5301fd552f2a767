/*
 * UI-thread task from AdController.addPoints. It adds the captured amount through the WapsAD
 * listener, or through the adapter that getAdObj returns before loading finishes.
 */
package com.my.core.plugin.interfaces.impl;

import com.ad.plugin.AdListener;
import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.AdKeys;

class AddPointsCallback implements CallBackMethod {
	private final int amount;
    final AdController controller;

    AddPointsCallback(AdController controller, int amount) {
		this.controller = controller;
		this.amount = amount;
	}
	
	@Override
	public void execute(Object paramObject) {
		AdListener adListener = controller.getAdObj(AdKeys.WapsAD);
		adListener.addPoints(amount);
	}
}
