/*
 * Registers itself as Plugin.umeng and starts Umeng game analytics during construction, so
 * Plugin.app must already supply a context. It reads the cached ad_plugin parameter and starts a
 * config load only if AdManager has no config yet. OnlineConfigListener handles later parameter
 * updates through fetchAdConfig. Share and comment requests go to the current ShareListener. The
 * channel is read from manifest meta-data.
 */
package com.my.core.plugin.interfaces.impl;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dranelix.android.utils.FileUtils;
import com.my.core.plugin.Plugin;
import com.my.core.plugin.ads.AdManager;
import com.my.core.plugin.interfaces.ShareListener;
import com.my.core.plugin.interfaces.Umeng;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Map;

/**
 * 友盟代理
 */
public class UmengAgent implements Umeng {

    /**
     * Stays null until setShareListener is called, so that call must come before openComment or
     * openShare.
     */
    private ShareListener shareListener;

    public UmengAgent() {
        // Set before initUmeng, because the config thread started there ends in initAdPlugin,
        // whose channel check reads Plugin.umeng.
        Plugin.umeng = this;
        initUmeng();
    }

    /**
     * Substitutes the no-op listener for null, then signals onOpen on whichever listener is now
     * set.
     */
    private void ensureShareListener() {
        if (shareListener == null) {
            shareListener = new NoopShareListener(this);
        }
        shareListener.onOpen();

    }

    /**
     * 初始化友盟集成
     */
    private void initUmeng() {
        Context context = Plugin.app.getContext();
        UMGameAgent.init(context);
        UMGameAgent.setDebugMode(Plugin.debug);
        UMGameAgent.updateOnlineConfig(context);
        MobclickAgent.updateOnlineConfig(context);
        // Later parameter changes arrive through this listener, which starts a fresh config fetch
        // on each delivery.
        UMGameAgent.setOnlineConfigureListener(new OnlineConfigListener(this));
        String adConfigStr = getUmengParams("ad_plugin");
        if (Plugin.debug) {
            Plugin.i("parseAdConfig adConfigStr:" + adConfigStr);
        }
        // Does nothing once AdManager already holds a config.
        applyAdConfig(adConfigStr);
        String baiduPid = getUmengParams("baidu_pid");
        // The value is only logged, and only in debug mode.
        if (!FileUtils.isEmpty(baiduPid)) {
            if (Plugin.debug) {
                Plugin.i("baidu_paid:" + baiduPid);
            }
        }
        Plugin.app.setShareImage(getShareImageUrl());
    }

    public void applyAdConfig(String configStr) {
        if (AdManager.getInstance().getConfig() == null) {
            fetchAdConfig(configStr);
        }
    }

    /**
     * 更新广告配置信息
     */
    final void fetchAdConfig(String configStr) {
        // Starts a new thread on every call, with no deduplication. Each thread finishes by
        // refreshing the controller's settings.
        new ConfigFetchThread(this, configStr).start();
    }

    /**
     * 尚无广告配置时加载广告参数
     */
    final void loadCloudAdConfig() {
        // Rechecked on the worker thread, so a config parsed meanwhile is not replaced by cloud
        // parameters.
        if (AdManager.getInstance().getConfig() == null) {
            try {
                AdManager.getInstance().loadParams();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public String getUmengParams(String key) {
        return UMGameAgent.getConfigParams(Plugin.app.getContext(), key);
    }

    @Override
    public String getUMENG_CHANNEL() {
        String result = "";
        try {
            Context context = Plugin.app.getContext();
            // Reads UMENG_CHANNEL from the manifest meta-data. Any exception, or no such entry,
            // leaves the result as "".
            Object channel = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("UMENG_CHANNEL");
            if (channel != null) result = "" + channel;
        } catch (Exception aE) {
            aE.printStackTrace();
        }
        return result;
    }

    @Override
    public void openComment() {
        shareListener.onComment();
    }

    @Override
    public void openShare(Map aMap) {
        shareListener.onShare(aMap);
    }

    /**
     * 获取分享图片URL
     */
    final String getShareImageUrl() {
        return getUmengParams("share_image_url");
    }

    @Override
    public void reportError(Throwable ex) {
        try {
            // Failures while reporting are ignored, so reporting never throws to the caller.
            UMGameAgent.reportError(Plugin.app.getContext(), ex);
        } catch (Exception e) {

        }
    }

    @Override
    public void setShareListener(ShareListener shareHandler) {
        this.shareListener = shareHandler;
        ensureShareListener();
    }
}
