/*
 * UI-thread task from AdController.showOffers. It opens the WapsAD offers wall with an
 * OffersCloseCallback and logs the listener in debug mode.
 */
package com.my.core.plugin.interfaces.impl;

import com.ad.plugin.AdListener;
import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.AdKeys;
import com.my.core.plugin.Plugin;

class ShowOffersCallback implements CallBackMethod {
	final AdController controller;

	ShowOffersCallback(AdController controller) {
		this.controller = controller;
	}

	@Override
	public void execute(Object paramObject) {
		AdListener adListener = controller.getAdObj(AdKeys.WapsAD);
		if (Plugin.debug) {
			Plugin.i("showOffer " + adListener);
		}
		adListener.showOffers(new OffersCloseCallback(this));
	}
}
