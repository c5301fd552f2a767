/*
 * UI-thread task from AdController.pay that forwards the captured order to the WapsAD listener's
 * pay method.
 */
package com.my.core.plugin.interfaces.impl;

import com.ad.plugin.AdListener;
import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.AdKeys;

class PayCallback implements CallBackMethod {
    final AdController controller;
    private final String orderId;
    private final float amount;
    /**
     * These fields receive the aubid and desc arguments of AdController.pay. The pay call below
     * relies on the constructor's argument order.
     */
    private final String productName;
    private final String productDesc;

    PayCallback(AdController controller, String orderId, float amount, String productName,
                String productDesc) {
		this.controller = controller;
        this.orderId = orderId;
		this.amount = amount;
        this.productName = productName;
		this.productDesc = productDesc;
	}
	
	@Override
	public void execute(Object paramObject) {
		AdListener adListener = controller.getAdObj(AdKeys.WapsAD);
        adListener.pay(orderId, amount,
                productName, productDesc);
	}
}
