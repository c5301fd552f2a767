/*
 * A plain mutable holder of ad flags, two string fields and per-channel ChannelSwitches; other
 * code fills it field by field and reads it back.
 */
package com.my.core.plugin.ads;

import java.util.HashMap;

/**
 * The adConfig switches of the ad_plugin parameter, under the names AdManager.parseConfig gives
 * them. A switch is on at 1; without a parsed config every switch is off.
 */
public class AdSettings {
    public String showAdChannelsIndex;
    public int showAllChannels;
    public int showAllAd;
    public int showBanner;
    public int showDialog;
    public int showExitAd;
    public int showMiniBanner;
    public int showPush;
    public int showLP;
    public String updateChannels;
    public int updateVersion;
    public int isLocal;
    /**
     * Starts empty rather than null, so lookups can run before any channel has been added.
     */
    public HashMap<String, ChannelSwitches> adChannels = new HashMap<String, ChannelSwitches>();
}
