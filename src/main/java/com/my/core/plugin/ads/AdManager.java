/*
 * Fetches the ad configuration through NetUtils.callBmobFunction, parses it into an AdConfig and
 * sorts its rations into banner, dialog and push lists held by one shared instance. loadParams
 * calls parseConfig, which runs a chain of switch, channel and version gates and calls applyConfig
 * only when all of them pass; until then config stays null. The pick, show and push methods choose
 * a ration from a list by weight and look its key up with getAdObj. Banner views come from
 * loadBanner and are memoised per ration key in a soft-reference cache that the banner container
 * and its switch callback read.
 */
package com.my.core.plugin.ads;

import android.view.View;

import com.ad.plugin.AdListener;
import com.dranelix.android.utils.FileUtils;
import com.dranelix.android.utils.JsonUtils;
import com.dranelix.android.utils.NetUtils;
import com.dranelix.android.utils.RandomUtils;
import com.my.core.plugin.Plugin;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {
    
    /**
     * 单例
     */
    private static AdManager INSTANCE = new AdManager();
    /**
     * 广告配置
     */
    private AdConfig config;
    /**
     * banner 广告集合
     */
    private ArrayList<AdRation> banners = new ArrayList<>();
    /**
     * dialog 广告集合
     */
    private ArrayList<AdRation> dialogs = new ArrayList<>();
    /**
     * push 广告集合
     */
    private ArrayList<AdRation> pushes = new ArrayList<>();
    /**
     * 广告view 缓存
     */
    private  final HashMap<String, SoftReference<View>> viewCache = new HashMap<>();
    
    private AdManager() {
    }
    
    public ArrayList<AdRation> getBanners() {
        return banners;
    }
    
    public ArrayList<AdRation> getDialogs() {
        return dialogs;
    }
    
    public static AdManager getInstance() {
        return INSTANCE;
    }
    
    public AdConfig getConfig() {
        return config;
    }
    
    /**
     * 配置 参数
     */
    private void applyConfig(AdConfig config) {
        // config is assigned only here, so it stays null until a parse passes every gate and
        // reaches applyConfig.
        this.config = config;
        // The three lists are never cleared, so a later call adds to them, and addRation skips
        // rations equal to ones already present.
        for (AdRation ration : config.getRations())
            this.addRation(ration);
    }
    
    /**
     * 添加广告
     */
    private void addRation(AdRation e) {
        // Equality comes from AdRation.equals over etype, key and weight, so the same key with a
        // different weight is kept as a second entry; an etype other than banner, dialog or push
        // is dropped and only the size log runs.
        if ("banner".equals(e.etype)) {
            if (!this.banners.contains(e)) {
                // bannerRations 没有重复
                this.banners.add(e);
            } else {
                if (Plugin.debug) Plugin.i("bannerRations 存在重复 " + e.key);
            }
        } else if ("dialog".equals(e.etype)) {
            if (!this.dialogs.contains(e)) {
                // dialogRations 没有重复
                this.dialogs.add(e);
            } else {
                if (Plugin.debug) Plugin.i("dialogRations 存在重复 " + e.key);
            }
        } else if ("push".equals(e.etype)) {
            if (!this.pushes.contains(e)) {
                // pushRations 没有重复
                this.pushes.add(e);
            } else {
                if (Plugin.debug) Plugin.i("pushRations 存在重复 " + e.key);
            }
        }
        if (Plugin.debug) {
            Plugin.i("bannerRations size:" + this.banners.size() + ",dialogRations size:" + this.dialogs.size() + ",pushRations size:" + this.pushes.size());
        }
        
    }
    
    public AdRation pickBanner() {
        AdRation picked = null;
        try {
            int index = 0;
            // With one banner the weighting is skipped and index 0 is used. With none, an
            // exception is thrown at or before get, the catch leaves picked null, and a blank
            // AdRation with null key and weight 0 is returned.
            int size = this.banners.size();
            if (size != 1) {
                int[] weights = new int[size];
                int[] values = new int[size];
                for (int i = 0; i < this.banners.size(); i++) {
                    AdRation originalRation = this.banners.get(i);
                    weights[i] = originalRation.weight;
                    // Each value is its own position, so weightedRandom's result is used directly
                    // as the list index; for weights {3, 1} the values are {0, 1}.
                    values[i] = i;
                }
                index = RandomUtils.weightedRandom(weights, values);
            }
            picked = this.banners.get(index);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picked == null ? new AdRation() : picked;
    }

    //是否显示该广告
    public boolean isRateHit() {
        // Stays false while config is null, because reading config.extra throws and the catch
        // keeps this default.
        boolean result = false;
        try {
            int rate = this.config.extra.rand.rate;
            int total = this.config.extra.rand.total;
            // A zero in the config counts as unset: rate 0 with total 0 becomes randomChance(10,
            // 100), and rate 5 with total 0 becomes randomChance(5, 100).
            if (rate == 0) rate = 10;
            if (total == 0) total = 100;
            if (Plugin.debug) Plugin.i("randRateShow rate:" + rate + ",total:" + total);
            result = RandomUtils.randomChance(rate, total);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public void showRandomDialog() {
        try {
            int index = 0;
            int size = dialogs.size();
            // Same weighted choice as pickBanner but with no blank fallback: an empty list, or a
            // null from getAdObj, throws and is only printed, so nothing is shown.
            if (size != 1) {
                int[] weights = new int[size];
                int[] values = new int[size];
                for (int i = 0; i < this.dialogs.size(); i++) {
                    AdRation originalRation = this.dialogs.get(i);
                    weights[i] = originalRation.weight;
                    values[i] = i;
                }
                index = RandomUtils.weightedRandom(weights, values);
            }
            AdRation ration = this.dialogs.get(index);
            if (Plugin.debug) Plugin.i("randShowDialog:" + ration.key);
            Plugin.ad.getAdObj(ration.key).showDialog();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void pushRandomAd() {
        try {
            // Unlike showRandomDialog this checks for an empty list first, so with no pushes the
            // call does nothing.
            if (pushes.size() != 0) {
                int index = 0;
                int size = pushes.size();
                if (size != 1) {
                    int[] weights = new int[size];
                    int[] values = new int[size];
                    for (int i = 0; i < this.pushes.size(); i++) {
                        AdRation originalRation = this.pushes.get(i);
                        weights[i] = originalRation.weight;
                        values[i] = i;
                    }
                    index = RandomUtils.weightedRandom(weights, values);
                }
                AdRation ration = this.pushes.get(index);
                if (Plugin.debug) Plugin.i("randPushAd:" + ration.key);
                Plugin.ad.getAdObj(ration.key).pushAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public View loadBanner(final AdRation ration) {
        View transientBannerView = null;
        try {
            String key = ration.key;
            if (Plugin.debug) Plugin.i("getBanner Key:" + key + ",weight:" + ration.weight);
            // The result is null when getAdObj returns null or anything throws; getCachedBanner
            // caches that null too.
            AdListener adObj = Plugin.ad.getAdObj(key);
            if (adObj != null)
                transientBannerView = adObj.getBannerView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return transientBannerView;
    }
    
    public void loadParams() {
        // Fetches only while no config has been applied; a parse that throws or stops at a gate
        // leaves config null, so the next call fetches again.
        if (config == null) {
            if (Plugin.debug) Plugin.i("begin get bmob adPlugin params....");
            // The request body is built by concatenation with single-quoted keys and values, for
            // example {'packageName':'<package>','code':'12'}.
            String params = "{'packageName':'" + Plugin.app.getAppPackageName() + "','code':'" + Plugin.app.getVersionCode() + "'}";
            String result = NetUtils.callBmobFunction(params, "ad_plugin");
            // Falls back to "{}" when the response has no result; parseConfig then throws on the
            // missing adConfig object and the catch leaves config unset.
            result = JsonUtils.optStringFromJson(result, "result", "{}");
            parseConfig(result);
        }
    }
    
    /**
     * 解析参数
     */
    public void parseConfig(final String jsonStr) {
        try {
            if (FileUtils.isNotEmpty(jsonStr)) {
                if (Plugin.debug) Plugin.i("parseJsonParams:" + jsonStr);
                // adConfig, extra (bannerSwitchTime, url, active, md5, iswifi and rand.rate,
                // rand.total) and rations are read with get methods, so any one missing throws and
                // the whole parse is abandoned; the show switches, isLocal, pluginUrls and
                // adChannels are optional and fall back to 0 or empty.
                JSONObject resultJson = new JSONObject(jsonStr);
                JSONObject adConfigJson = resultJson.getJSONObject("adConfig");
                String showAdChannelsIndex = JsonUtils.optString(adConfigJson, "showAdChannelsIndex", "");
                int showAllAd = JsonUtils.optInt(adConfigJson, "showAllAd", 0);
                int showAllChannels = JsonUtils.optInt(adConfigJson, "showAllChannels", 0);
                String updateChannels = JsonUtils.optString(adConfigJson, "updateChannels", "");
                int updateVersion = JsonUtils.optInt(adConfigJson, "updateVersion", 0);
                
                // Gates run in order: showAllAd must be nonzero, then, unless showAllChannels is
                // nonzero, the channel must be listed, then the update gate below; returning at
                // any of them skips applyConfig.
                if (showAllAd == 0) {
                    if (Plugin.debug) Plugin.i("showAllAd 没有打开 is " + showAllAd);
                } else {
                    String umengChannel = Plugin.umeng.getUMENG_CHANNEL();
                    if (showAllChannels == 0) {
                        if (Plugin.debug) Plugin.i("showAllChannels 所有渠都没有开启is " + showAllChannels);
                        // The channel must be one of the comma-separated names: with
                        // showAdChannelsIndex "ch10,ch2", channel "ch1" does not pass.
                        if (("," + showAdChannelsIndex + ",").indexOf("," + umengChannel + ",") == -1) {
                            if (Plugin.debug) Plugin.i("showAdChannelsIndex 当前渠道不在索引里面:" + showAdChannelsIndex + ",当前渠道:" + umengChannel);
                            return;
                        }
                    }
                    // 当前版本不低于 updateVersion 且当前渠道在 updateChannels 中时，不显示广告
                    int currentVersion = Plugin.app.getVersionCode();
                    // Ads are suppressed when this build's versionCode is at or above
                    // updateVersion and the channel is named in updateChannels. Example:
                    // updateVersion 12, current 12, updateChannels "ch1,ch3", channel "ch3" gives
                    // no ads.
                    if ((currentVersion >= updateVersion) && ("," + updateChannels + ",").indexOf("," + umengChannel + ",") != -1) {
                        if (Plugin.debug) Plugin.i("updateChannels 当前渠道版本正在更新:" + updateChannels + ",当前渠道:" + umengChannel + ",版本:" + currentVersion);
                        return;
                    }
                    
                    int showBanner = JsonUtils.optInt(adConfigJson, "showBanner", 0);
                    int showDialog = JsonUtils.optInt(adConfigJson, "showDialog", 0);
                    int showExitAd = JsonUtils.optInt(adConfigJson, "showExitAd", 0);
                    int showMiniBanner = JsonUtils.optInt(adConfigJson, "showMiniBanner", 0);
                    int showPush = JsonUtils.optInt(adConfigJson, "showPush", 0);
                    int showLP = JsonUtils.optInt(adConfigJson, "showLP", 0);
                    // 广告配置
                    final AdConfig adConfig = new AdConfig();
                    // --------------------------------extra 相关------------------------------------
                    JSONObject extraJson = resultJson.getJSONObject("extra");
                    int switchTime = extraJson.getInt("bannerSwitchTime");
                    String url = extraJson.getString("url");
                    int active = extraJson.getInt("active");
                    String md5 = extraJson.getString("md5");
                    int iswifi = extraJson.getInt("iswifi");
                    adConfig.extra.switchTime = switchTime;
                    adConfig.extra.url = url;
                    adConfig.extra.active = active;
                    adConfig.extra.md5 = md5;
                    adConfig.extra.wifiOnly = iswifi;
                    
                    // rate
                    JSONObject randJson = extraJson.getJSONObject("rand");
                    int rate = randJson.getInt("rate");
                    int total = randJson.getInt("total");
                    adConfig.extra.rand.rate = rate;
                    adConfig.extra.rand.total = total;
                    
                    // idsMap
                    Map<String, String> idsMap = JsonUtils.optStringMap(extraJson, "ids");
                    // A null map is tolerated and leaves ids as the empty map created by
                    // ExtraConfig.
                    if (idsMap != null) adConfig.extra.ids.putAll(idsMap);
                    if (Plugin.debug) Plugin.i("idsMap:" + adConfig.extra.ids);
                    
                    // ----------------------rations-----------------------------------------------
                    
                    JSONArray rations = resultJson.getJSONArray("rations");
                    for (int i = 0; i < rations.length(); i++) {
                        JSONObject json = rations.getJSONObject(i);
                        AdRation e = new AdRation();
                        e.etype = json.getString("etype");
                        e.weight = json.getInt("weight");
                        e.key = json.getString("key");
                        // AdConfig.addRation drops entries equal to an earlier one in this array,
                        // so a single response never hands duplicates to applyConfig.
                        adConfig.addRation(e);
                    }
                    
                    // -----------plugins-----------------------------------------------
                    if (resultJson.has("pluginUrls")) {
                        JSONArray pluginUrls = resultJson.getJSONArray("pluginUrls");
                        for (int i = 0; i < pluginUrls.length(); i++) {
                            JSONObject json = pluginUrls.getJSONObject(i);
                            // Every key of every object is merged into one map, so a key repeated
                            // in a later object overwrites the earlier URL.
                            Iterator<String> keys = json.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                String value = json.getString(key);
                                adConfig.pluginUrls.put(key, value);
                            }
                        }
                    }
                    
                    // ------------------------settings---------------------------------------
                    AdSettings settings = adConfig.settings;
                    settings.showAdChannelsIndex = showAdChannelsIndex;
                    settings.showAllChannels = showAllChannels;
                    settings.showAllAd = showAllAd;
                    settings.showBanner = showBanner;
                    settings.showDialog = showDialog;
                    settings.showExitAd = showExitAd;
                    settings.showMiniBanner = showMiniBanner;
                    settings.showPush = showPush;
                    settings.showLP = showLP;
                    settings.updateChannels = updateChannels;
                    settings.updateVersion = updateVersion;
                    settings.isLocal = JsonUtils.optInt(adConfigJson, "isLocal", 0);
                    
                    // --------------adChannels---------------------------------------------
                    if (adConfigJson.has("adChannels")) {
                        JSONArray adChannels = adConfigJson.getJSONArray("adChannels");
                        for (int i = 0; i < adChannels.length(); i++) {
                            JSONObject json = adChannels.getJSONObject(i);
                            Iterator<String> keys = json.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // One ChannelSwitches is made per key of each object; a channel
                                // name seen again later replaces the earlier entry in adChannels.
                                ChannelSwitches channelSwitches = new ChannelSwitches();
                                JSONObject channelJson = JsonUtils.optJSONObject(json, key, json);
                                // Each switch passes 0 as its fallback, so a channel entry that
                                // omits one reads as 0.
                                channelSwitches.showBanner = JsonUtils.optInt(channelJson, "showBanner", 0);
                                channelSwitches.showDialog = JsonUtils.optInt(channelJson, "showDialog", 0);
                                channelSwitches.showExitAd = JsonUtils.optInt(channelJson, "showExitAd", 0);
                                channelSwitches.showMiniBanner = JsonUtils.optInt(channelJson, "showMiniBanner", 0);
                                channelSwitches.showPush = JsonUtils.optInt(channelJson, "showPush", 0);
                                settings.adChannels.put(key, channelSwitches);
                            }
                        }
                        adConfig.settings = settings;
                    }
                    // 配置参数
                    applyConfig(adConfig);
                    if (Plugin.debug) Plugin.i("parseJsonParams is finish");
                    
                }
                
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            
        }
    }
    
    public View getCachedBanner(final AdRation ration) {
        View bannerView;
        // The cache is keyed by ration key alone, so rations sharing a key share one view whatever
        // their etype or weight.
        if (viewCache.containsKey(ration.key)) {
            bannerView = viewCache.get(ration.key).get();
            // 软引用已被回收时重新加载
            if (bannerView == null) {
                if (Plugin.debug) Plugin.i("adViewCache 命中,但是" + ration.key + " is null..");
                bannerView = AdManager.getInstance().loadBanner(ration);
                // A null also comes back when an earlier loadBanner returned null, since that null
                // was wrapped and stored; each such call retries the load and stores the new
                // result.
                viewCache.put(ration.key, new SoftReference<View>(bannerView));
            } else {
                if (Plugin.debug) Plugin.i("adViewCache " + ration.key + " 命中..");
            }
        } else {
            // First request for this key: the view is loaded and stored, even when it is null.
            bannerView = AdManager.getInstance().loadBanner(ration);
            viewCache.put(ration.key, new SoftReference<View>(bannerView));
        }
        return bannerView;
    }
    
}
