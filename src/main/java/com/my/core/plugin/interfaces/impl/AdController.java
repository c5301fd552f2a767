/*
 * Implements Ad by checking a per-placement config flag plus a global channel gate. When the
 * checks pass, it posts a small callback object to the UI thread, and that object fetches the
 * matching AdListener through getAdObj. The constructor registers the controller as Plugin.ad and
 * calls initAdPlugin, which starts PluginLoader's asynchronous load at most once. When the load
 * finishes, AdInitCallback and then AdWarmupCallback pre-fetch the listeners and set initialized.
 * Settings come from AdManager's parsed config or, if there is none yet, a default AdConfig.
 * Config threads refresh them by calling initAdPlugin again.
 */
package com.my.core.plugin.interfaces.impl;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ad.plugin.AdListener;
import com.ad.plugin.AdListenerApadter;
import com.dranelix.android.utils.CallBackMethod;
import com.dranelix.android.utils.FileUtils;
import com.dranelix.android.utils.RandomUtils;
import com.my.core.plugin.AdKeys;
import com.my.core.plugin.Plugin;
import com.my.core.plugin.PluginLoader;
import com.my.core.plugin.ads.AdConfig;
import com.my.core.plugin.ads.AdManager;
import com.my.core.plugin.ads.AdSettings;
import com.my.core.plugin.ads.BannerContainer;
import com.my.core.plugin.interfaces.Ad;
import com.my.core.plugin.interfaces.ext.BaiduSplashAdListener;

public class AdController implements Ad {
	/**
	 * banner容器
	 */
	RelativeLayout container;
	/**
	 * banner广告视图
	 */
	private BannerContainer bannerView;
	/**
	 * Every gate reads this field, so it must be assigned before checkAdByUMENG_CHANNEL or
	 * shouldShowAd runs. The constructor ensures this by calling initAdPlugin.
	 */
	private AdSettings settings;
	/**
	 * The single pay-success listener, replaced by each addPaySucceedListener call.
	 */
	private CallBackMethod payCallback;
	/**
	 * 是否初始化完成
	 */
	boolean initialized;
	/**
	 * Keeps PluginLoader.initAsync from being started twice, because ConfigFetchThread and
	 * OnlineConfigListener call initAdPlugin again whenever config changes.
	 */
	private boolean initStarted;

	public AdController(RelativeLayout container) {
		// Registered before initAdPlugin so that config threads which call Plugin.ad.initAdPlugin
		// reach this instance.
		Plugin.ad = this;
		this.container = container;

		initAdPlugin();
	}

	@Override
	public void initAdPlugin() {
		// Falls back to default settings until AdManager holds a parsed config. A later call from
		// a config thread then picks up the real values.
		if (AdManager.getInstance().getConfig() == null) {
			settings = new AdConfig().settings;
		} else {
			settings = AdManager.getInstance().getConfig().settings;
		}
		if (Plugin.debug) {
			Plugin.i("init initAdPlugin.. 初始化apkAdPlugin 条件: showAllAd:" + Plugin.tools.isTrueOrFalse(settings.showAllAd) + ",checkAdByUMENG_CHANNEL():" + checkAdByUMENG_CHANNEL() + ",!ApkAdPluginUtils.isInit():" + !PluginLoader.isInitialized());
		}
		// Starts loading only when showAllAd is set, the channel passes, loading has not already
		// started and the loader is not ready. Any other call only refreshes settings.
		if (!initStarted && Plugin.tools.isTrueOrFalse(settings.showAllAd) && checkAdByUMENG_CHANNEL()
				&& !PluginLoader.isInitialized()) {
			if (Plugin.debug) {
				Plugin.i("init ApkPluginExt..");
			}
			initStarted = true;
			PluginLoader.initAsync(new AdInitCallback(this));
		}
	}

	/**
	 * Created lazily and then reused. ShowBannerCallback adds this same instance to the container.
	 */
	final BannerContainer getBannerView() {
		if (bannerView == null) {
			bannerView = new BannerContainer(container.getContext());
		}
		return bannerView;
	}

	private boolean canShowAds() {
		return Plugin.tools.isTrueOrFalse(settings.showAllAd) && checkAdByUMENG_CHANNEL();
	}

	/**
	 * 判断当前渠道是否符合广告展示条件
	 */
	@Override
	public boolean checkAdByUMENG_CHANNEL() {
		if (Plugin.debug) {
			Plugin.i("checkAdByUMENG_CHANNEL adConfig:" + settings);
		}
		// Exclusion applies only when updateVersion is positive and the app's version code has
		// reached it. For example, with updateVersion 5, version code 6, updateChannels "Foo,Bar"
		// and channel "bar", the lowercased list ",foo,bar," contains ",bar,", so the method
		// returns false.
		int minVersion = settings.updateVersion;
		String channel = Plugin.umeng.getUMENG_CHANNEL();
		if (minVersion > 0 && Plugin.app.getVersionCode() >= minVersion) {

			String excludeChannels = settings.updateChannels;
			if (channel != null && excludeChannels != null) {
				channel = Plugin.tools.toLowerCase(channel);
				excludeChannels = Plugin.tools.toLowerCase(excludeChannels);
				// The list is comma-separated and the channel must be one of its names, so channel
				// "ab" does not match an exclude list containing "abc".
				if (("," + excludeChannels + ",").indexOf("," + channel + ",") != -1) {
					return false;
				}
			}

		}
		// showAllChannels overrides the include list. Otherwise the channel must be one of the
		// names in includeChannels.
		boolean showAllChannels = Plugin.tools.isTrueOrFalse(settings.showAllChannels);
		// When showAllChannels is not set, the channel must appear in showAdChannelsIndex. For
		// example, channel "Baidu" with the list "xiaomi,baidu" passes. A null list or a null
		// channel returns false.
		if (showAllChannels) {
			return true;
		}
		String includeChannels = settings.showAdChannelsIndex;
		return includeChannels != null && channel != null
				&& ("," + Plugin.tools.toLowerCase(includeChannels) + ",").indexOf("," + channel.toLowerCase() + ",") != -1;
	}

	/**
	 * A placement shows only if its own flag is true and the global showAllAd and channel checks
	 * also pass.
	 */
	private boolean shouldShowAd(int cfg) {
		boolean showAd = Plugin.tools.isTrueOrFalse(cfg) && canShowAds();
		if (Plugin.debug) {
			Plugin.i("showAd:" + showAd);
		}
		return showAd;
	}

	@Override
	public void hideBanner() {
		// Hides whichever view holds id 888888, whether the banner flow or the mini-banner flow
		// added it.
		Plugin.app.runOnUiThread(new HideBannerCallback(this));
	}

	@Override
	public void showBanner(int layout) {
		if (shouldShowAd(settings.showBanner)) {
			Plugin.app.runOnUiThread(new ShowBannerCallback(this, layout));
		}
	}

	@Override
	public void showDialog() {
		if (shouldShowAd(settings.showDialog)) {
			Plugin.app.runOnUiThread(new ShowDialogCallback(this));
		}
	}

	@Override
	public void showOffers() {
		// Unlike the banner, dialog and push paths, the offers wall has no config or channel gate.
		Plugin.app.runOnUiThread(new ShowOffersCallback(this));
	}

	@Override
	public void showMiniBanner(int rule) {
		if (shouldShowAd(settings.showMiniBanner)) {
			Plugin.app.runOnUiThread(new MiniBannerCallback(this, rule));
		}
	}

	@Override
	public int getPoints() {
		// Runs on the caller's thread, unlike the other points calls. Before loading finishes, it
		// reads from the adapter that getAdObj returns.
		AdListener adListener = getAdObj(AdKeys.WapsAD);
		return adListener.getPoints();
	}

	@Override
	public void addPoints(int amount) {
		Plugin.app.runOnUiThread(new AddPointsCallback(this, amount));
	}

	@Override
	public void subPoints(int amount) {
		Plugin.app.runOnUiThread(new SubPointsCallback(this, amount));
	}

	@Override
	public RelativeLayout getAdViewLayout() {
		return container;
	}

	@Override
	public void initUninstallAd() {

	}

	@Override
	public void pushAd() {
		if (shouldShowAd(settings.showPush)) {
			Plugin.app.runOnUiThread(new PushAdCallback(this));
		}
	}

	@Override
	public void exitShowDialog(CallBackMethod onClick) {
		if (Plugin.debug) {
			Plugin.i("exitShowDialog");
		}
		Plugin.app.runOnUiThread(new ExitCallback(this, onClick));
	}

	@Override
	public void close() {
		// Any exception from the lookup or from close is ignored.
		try {
			AdListener adListener = getAdObj(AdKeys.WapsAD);
			adListener.close();
		} catch (Exception e) {
		}
	}

	@Override
	public void getPoints(CallBackMethod onClick) {
		Plugin.app.runOnUiThread(new PointsCallback(this, onClick));
	}

	@Override
	public boolean randRateShow() {
		return AdManager.getInstance().isRateHit();
	}

	@Override
	public void pay(final String orderId, final float price, final String aubid, final String desc) {
		Plugin.app.runOnUiThread(new PayCallback(this, orderId, price, aubid, desc));
	}

	@Override
	public void paySucceed(String message, int purchaseCode2, String aubId, int cashfee, float originalPrice,
			String paidProductId) {
		try {
			// Only the message reaches the listener. The remaining arguments are used only in the
			// debug log.
			if (payCallback != null) {
				payCallback.execute(message);
			}
			if (Plugin.debug) {
				Plugin.i("paySucceed :" + message + "," + originalPrice + "," + paidProductId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addPaySucceedListener(CallBackMethod callback) {
		payCallback = callback;
	}

	@Override
	public AdListener getAdObj(String name) {
		// Once PluginLoader is ready, listeners come from it by key.
		if (PluginLoader.isInitialized()) {
			return PluginLoader.getAdListener(name);
		}
		
		// Before loading finishes, a new AdListenerApadter is built on every call, so state set on
		// one returned object is not seen by the next.
		AdListener adListener = new AdListenerApadter();
		if (Plugin.debug) {
			Plugin.i("getAdObj is " + name + ",无实现类返回.");
		}
		return adListener;
	}

	@Override
	public void onStop() {
	}

	@Override
	public boolean isInitAD() {
		// Becomes true only when AdWarmupCallback completes.
		return initialized;
	}

	@Override
	public boolean randAdUmeng(String key) {
		boolean showAd = false;
		try {
			// The key names an online parameter of the form flag|numerator,count.
			if (checkAdByUMENG_CHANNEL() && FileUtils.isNotEmpty(key)) {
				String adParamsStr = Plugin.umeng.getUmengParams(key);
				if (Plugin.debug) {
					Plugin.i("randAdUmeng:" + adParamsStr);
				}
				if (FileUtils.isNotEmpty(adParamsStr)) {
					// [|] is a character class, so the pipe is matched literally. For example,
					// 1|30,100 passes 30 and 100 to RandomUtils.randomChance, provided "1" passes
					// isTrueOrFalse.
					String[] adParams = adParamsStr.split("[|]");
					// Any split other than exactly two parts leaves the result false.
					if (adParams.length == 2) {
						boolean haveAd = Plugin.tools.isTrueOrFalse(adParams[0]);
						if (haveAd) {
							// A part with no comma throws on percent[1], and the catch turns that
							// into false. Unparsable numbers fall back to 0 and 100.
							String[] percent = adParams[1].split("[,]");
							String ads = percent[0];
							String count = percent[1];
							showAd = RandomUtils.randomChance(Plugin.tools.str2int(ads, 0),
									Plugin.tools.str2int(count, 100));
						}
					}
				}
			}
			if (Plugin.debug) {
				Plugin.i("randAdUmeng: enabled " + showAd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return showAd;
	}

	@Override
	public boolean showLPAd() {
		// The return value says whether the ad was posted, not whether the BaiduAD listener
		// actually displayed it.
		boolean showAd = shouldShowAd(settings.showLP);
		if (showAd) {
			Plugin.app.runOnUiThread(new LpAdCallback(this));
		}
		return showAd;
	}

	@Override
	public boolean showSplash(Context context,RelativeLayout container,BaiduSplashAdListener baiduListener) {
		return false;
	}
}
