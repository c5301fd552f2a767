/*
 * Runs when PluginLoader finishes its asynchronous load. It posts AdWarmupCallback to the UI
 * thread and makes sure the controller's banner container exists.
 */
package com.my.core.plugin.interfaces.impl;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.Plugin;

class AdInitCallback implements CallBackMethod {
    final AdController controller;

    AdInitCallback(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void execute(Object paramObject) {
        Plugin.app.runOnUiThread(new AdWarmupCallback(this));
        controller.getBannerView();
    }
}
