/*
 * UI-thread task posted by showLPAd. It asks the BaiduAD listener, not the WapsAD one, to show its
 * full-screen ad.
 */
package com.my.core.plugin.interfaces.impl;

import com.ad.plugin.AdListener;
import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.AdKeys;

class LpAdCallback implements CallBackMethod {
	final AdController controller;

	LpAdCallback(AdController controller) {
		this.controller = controller;
	}

	@Override
	public void execute(Object paramObject) {
		AdListener adListener = controller.getAdObj(AdKeys.BaiduAD);
		adListener.showLPAd();
	}

}
