package com.my.core.plugin.ads;

/**
 * Per-channel on/off flags read from adConfig.adChannels. Each field is 0 when its key is missing.
 */
public class ChannelSwitches {
    
    // 渠道 showBanner
    public int showBanner;
    // 渠道 showDialog
    public int showDialog;
    // 渠道 showExitAd
    public int showExitAd;
    // 渠道 showMiniBanner
    public int showMiniBanner;
    // 渠道 showPush
    public int showPush;
}
