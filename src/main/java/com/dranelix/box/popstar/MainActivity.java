/*
 * Sets the ad keys, the plugin file name and its checksums in configure, then startGame fixes
 * portrait orientation and hands a new PopStarGame to initGame.
 */
package com.dranelix.box.popstar;

import com.dranelix.game.base.GdxActivity;
import com.my.core.plugin.AdKeys;
import com.my.core.plugin.Plugin;
import com.my.core.plugin.PluginLoader;

public class MainActivity extends GdxActivity {
    @Override
    protected void configure() {
        AdKeys.Waps_PID = "YOUR_WAPS_PID";// 万普广告id
        AdKeys.Baidu_PID = "YOUR_BAIDU_PID";// 百度
        AdKeys.Exit_POP_AD_IS_FULL_SCREEN = 1;

        AdKeys.PLUGIN_NAME = "plugin.bin";
        AdKeys.PLUGIN_MD5 = "240d98fee39e05f4afd32ecb79bf72c0";
        PluginLoader.putPluginMd5("plugin.bin", "7e070f922b5f5ad1046e0dbab46b3c40");

        Plugin.debug = false;
    }

    @Override
    protected void startGame() {
        setOrientation(Orientation.PORTRAIT);
        PopStarGame game = new PopStarGame();
        initGame(game);
    }

}
