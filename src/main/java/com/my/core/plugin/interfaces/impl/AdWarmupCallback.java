/*
 * Runs on the UI thread after plugin loading. It fetches the WapsAD listener, caches each
 * configured banner through AdManager, fetches each dialog's listener by key, and then marks the
 * controller initialized.
 */
package com.my.core.plugin.interfaces.impl;

import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.AdKeys;
import com.my.core.plugin.ads.AdManager;
import com.my.core.plugin.ads.AdRation;

class AdWarmupCallback implements CallBackMethod {
    final AdInitCallback parent;

    AdWarmupCallback(AdInitCallback adInitCallback) {
        parent = adInitCallback;
    }

    @Override
    public void execute(Object paramObject) {
        parent.controller.getAdObj(AdKeys.WapsAD);
        for (AdRation cfg : AdManager.getInstance().getBanners()) {
            AdManager.getInstance().getCachedBanner(cfg);
        }
        for (AdRation cfg : AdManager.getInstance().getDialogs()) {
            parent.controller.getAdObj(cfg.key);
        }
        // Set last, so isInitAD reports true only after every lookup above has returned. An
        // exception in the loops leaves it false.
        parent.controller.initialized = true;
    }
}
