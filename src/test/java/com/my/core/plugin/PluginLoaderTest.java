/*
 * Checks that PluginLoader, given the expected MD5 for the ad plug-in, stays uninitialised and
 * never calls back, both when no plug-in file exists and when the file in the app's files
 * directory has other content. It then checks that an AdController hands out an AdListenerApadter
 * for WapsAD and reports zero points.
 */
package com.my.core.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verifyNoInteractions;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ad.plugin.AdListenerApadter;
import com.dranelix.android.utils.CallBackMethod;
import com.my.core.plugin.interfaces.impl.AdController;
import com.my.core.plugin.interfaces.impl.PluginImpl;
import com.my.core.plugin.utils.PluginTools;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {

	@Test
	public void pluginMissingOrWithAnotherMd5StaysUnloaded() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The loader and the controller work through these Plugin statics, so they are set
		// directly before either is used.
		Plugin.tools = new PluginTools();
		Plugin.app = new PluginImpl(context);
		Plugin.umeng = new NullUmeng();
		CallBackMethod loaded = mock(CallBackMethod.class);
		PluginLoader.putPluginMd5(AdKeys.PLUGIN_NAME, "7e070f922b5f5ad1046e0dbab46b3c40");
		// join waits for the asynchronous attempt to end; this first attempt runs before any
		// plug-in file exists.
		PluginLoader.initAsync(loaded).join();
		// The second attempt finds a file here whose content does not match the registered MD5.
		Files.write(new File(context.getFilesDir(), AdKeys.PLUGIN_NAME).toPath(), "another plug-in".getBytes());
		PluginLoader.initAsync(loaded).join();
		assertFalse(PluginLoader.isInitialized());
		verifyNoInteractions(loaded);

		AdController ad = new AdController(new RelativeLayout(context));
		assertTrue(ad.getAdObj(AdKeys.WapsAD) instanceof AdListenerApadter);
		assertEquals(0, ad.getPoints());
		ad.close();
	}
}
