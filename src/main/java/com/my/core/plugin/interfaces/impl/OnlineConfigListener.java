/*
 * When Umeng delivers new online parameters, it reads ad_plugin, starts a config fetch and
 * refreshes the share image. In every case it then re-runs initAdPlugin.
 */
package com.my.core.plugin.interfaces.impl;

import com.my.core.plugin.Plugin;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

/**
 * 友盟后台参数变更回调
 */
class OnlineConfigListener implements UmengOnlineConfigureListener {
    final UmengAgent owner;

    OnlineConfigListener(UmengAgent owner) {
        this.owner = owner;
    }

    @Override
    public void onDataReceived(JSONObject data) {
        if (data == null)
            return;
        try {
            // getString throws when the key is absent, which skips both the fetch and the share
            // image update. The finally block still runs.
            String adConfigStr = data.getString("ad_plugin");
            if (Plugin.debug) {
                Plugin.i("onDataReceived adConfigStr:" + adConfigStr + ",Plugin.ad is " + Plugin.ad);
            }
            owner.fetchAdConfig(adConfigStr);
            Plugin.app.setShareImage(owner.getShareImageUrl());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // This runs at once, possibly before ConfigFetchThread has parsed anything. That
            // thread calls initAdPlugin again when it finishes.
            if (Plugin.ad != null) {
                Plugin.ad.initAdPlugin();
            }
        }
    }
}
