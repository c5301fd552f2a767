/*
 * Background thread started by UmengAgent.fetchAdConfig. It parses a non-empty config string into
 * AdManager, or asks its owner to load cloud config when the string is empty, and then refreshes
 * the controller's settings.
 */
package com.my.core.plugin.interfaces.impl;

import com.dranelix.android.utils.FileUtils;
import com.my.core.plugin.Plugin;
import com.my.core.plugin.ads.AdManager;

class ConfigFetchThread extends Thread {
    final UmengAgent owner;
    private final String config;

    ConfigFetchThread(UmengAgent owner, String config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public void run() {
        // An empty string falls back to the Bmob cloud function ad_plugin. Parse errors are only printed.
        if (FileUtils.isNotEmpty(config)) {
            try {
                AdManager.getInstance().parseConfig(config);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            owner.loadCloudAdConfig();
        }
        // Plugin.ad is null until an AdController is constructed. In that case the constructor's
        // own initAdPlugin call reads whatever config has been parsed by then.
        if (Plugin.ad != null) {
            Plugin.ad.initAdPlugin();
        }
    }
}
