/*
 * Starts the game in an LWJGL3 window. Plugin.init runs first. The engine settings and the desktop
 * font builder are then filled in before the application is created, because the Lwjgl3Application
 * constructor starts the loop that creates the game and runs it until the window closes.
 */
package com.dranelix.box.popstar;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.dranelix.game.font.DesktopFontBuilder;
import com.my.core.plugin.Plugin;

import net.dranelix.game.engine.EngineConfig;
import net.dranelix.game.engine.GameEngine;

/**
 * Desktop start. Run it in the assets folder (src/main/assets): the internal "res/..." paths
 * resolve there, and the folder lookups and UI layouts use it as assetRoot "".
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Plugin.init();
        PopStarGame game = new PopStarGame();
        EngineConfig.Settings settings = GameEngine.getSettings();
        settings.absoluteAssets = true;
        settings.assetRoot = "";
        settings.uiSavePath = "res/ui";
        GameEngine.setFontBuilder(new DesktopFontBuilder());
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        // A portrait window, 480 px wide and 800 px tall.
        config.setWindowedMode(480, 800);
        new Lwjgl3Application(game, config);
    }
}
