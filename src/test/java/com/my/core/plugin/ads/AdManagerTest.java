package com.my.core.plugin.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.my.core.plugin.Plugin;
import com.my.core.plugin.interfaces.Ad;
import com.my.core.plugin.interfaces.Umeng;
import com.my.core.plugin.interfaces.impl.AdController;
import com.my.core.plugin.interfaces.impl.PluginImpl;
import com.my.core.plugin.utils.PluginTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	@Test
	public void adPluginParameterDrivesChannelCheckAndBanner() {
		Context context = RuntimeEnvironment.getApplication();
		Plugin.tools = new PluginTools();
		Plugin.app = new PluginImpl(context);
		Plugin.umeng = mock(Umeng.class);
		when(Plugin.umeng.getUMENG_CHANNEL()).thenReturn("ch2");
		AdController ad = new AdController(new RelativeLayout(context));
		// No config yet: the defaults keep the channel check and the banner off.
		assertFalse(ad.checkAdByUMENG_CHANNEL());
		ad.showBanner(Ad.Bottom);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

		AdManager.getInstance().parseConfig("{adConfig:{showAllAd:1,showAdChannelsIndex:'ch1,ch2',showBanner:1,"
				+ "updateChannels:'ch3',updateVersion:1},extra:{bannerSwitchTime:30,url:'',active:1,md5:'',iswifi:0,"
				+ "rand:{rate:10,total:100}},rations:[{etype:'banner',weight:1,key:'com.ad.plugin.WapsAD'}]}");
		ad.initAdPlugin();
		assertTrue(ad.checkAdByUMENG_CHANNEL());
		ad.showBanner(Ad.Bottom);
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
		assertFalse(ad.showLPAd());
	}
}
