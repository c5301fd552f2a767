/*
 * Feeds AdManager.parseConfig JSON built by config() and checks, through an AdController, how the
 * manifest's UMENG_CHANNEL decides the outcome. A channel listed in updateChannels while the
 * versionCode reaches updateVersion drops the configuration. A channel listed in
 * showAdChannelsIndex turns on the channel check and the banner. A banner ration of weight zero is
 * never picked. Whether showBanner did anything is read from the Robolectric main looper, which
 * stays idle unless work was posted.
 */
package com.my.core.plugin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.RelativeLayout;

import bmob.LocalCloud;

import com.my.core.plugin.Plugin;
import com.my.core.plugin.interfaces.Ad;
import com.my.core.plugin.interfaces.impl.AdController;
import com.my.core.plugin.interfaces.impl.PluginImpl;
import com.my.core.plugin.interfaces.impl.UmengAgent;
import com.my.core.plugin.utils.PluginTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	@Test
	public void theManifestsChannelDecidesWhetherAnAdConfigurationIsApplied() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Plugin.tools = new PluginTools();
		Plugin.app = new PluginImpl(context);
		// The real agent reads the manifest's UMENG_CHANNEL (ch1); its start asks a cloud with no
		// ad configuration.
		LocalCloud cloud = LocalCloud.start(0);
		System.setProperty("bmob.url", cloud.getBaseUrl());
		new UmengAgent();
		// Constructing the agent starts a fetch on a ConfigFetchThread; every such thread is
		// joined so the fetch is over before the cloud stops and the property is cleared.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("ConfigFetchThread")) thread.join();
		}
		cloud.stop();
		System.clearProperty("bmob.url");
		// Whatever the fetch posted runs now, so the idle checks after showBanner see only the
		// banner's own work.
		shadowOf(Looper.getMainLooper()).idle();
		AdController ad = new AdController(new RelativeLayout(context));
		// No config yet: the defaults keep the channel check and the banner off.
		assertFalse(ad.checkAdByUMENG_CHANNEL());
		ad.showBanner(Ad.Bottom);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

		// ch1 is being updated and the versionCode (1) reaches updateVersion: dropped.
		AdManager.getInstance().parseConfig(config("ch1,ch2", "ch3,ch1", 1));
		assertNull(AdManager.getInstance().getConfig());
		// With updateVersion 0 and ch1 no longer among the updating channels, this configuration
		// is kept.
		AdManager.getInstance().parseConfig(config("ch1,ch2", "ch3", 0));
		// initAdPlugin follows each parseConfig so the controller works from the newest
		// configuration.
		ad.initAdPlugin();
		assertTrue(ad.checkAdByUMENG_CHANNEL());
		ad.showBanner(Ad.Bottom);
		// The looper is no longer idle: this time showBanner posted work to the main thread.
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
		assertFalse(ad.showLPAd());
		// The weight-0 banner is never picked.
		for (int i = 0; i < 20; i++) {
			// Twenty draws all land on the weight-1 ration, the only one with a non-zero weight.
			assertEquals("com.ad.plugin.WapsAD", AdManager.getInstance().pickBanner().key);
		}

		// A channel written in capitals is found in a list written the same way.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData
				.putString("UMENG_CHANNEL", "CH1");
		// The channel was just changed to "CH1" in the package info Robolectric keeps, and this
		// list names it in the same capitals.
		AdManager.getInstance().parseConfig(config("CH1,ch2", "ch3", 0));
		ad.initAdPlugin();
		assertTrue(ad.checkAdByUMENG_CHANNEL());
	}

	/**
	 * Builds the configuration as relaxed JSON with unquoted keys and single quotes, with ads and
	 * the banner switched on and two banner rations weighted 0 and 1; config("ch1,ch2", "ch3", 0)
	 * shows ads on ch1 and ch2 and updates only ch3.
	 */
	private static String config(String shownIn, String updating, int updateVersion) {
		return "{adConfig:{showAllAd:1,showAdChannelsIndex:'" + shownIn + "',showBanner:1,updateChannels:'" + updating
				+ "',updateVersion:" + updateVersion + "},extra:{bannerSwitchTime:30,url:'',active:1,md5:'',iswifi:0,"
				+ "rand:{rate:10,total:100}},rations:[{etype:'banner',weight:0,key:'com.ad.plugin.BaiduAD'},"
				+ "{etype:'banner',weight:1,key:'com.ad.plugin.WapsAD'}]}";
	}
}
