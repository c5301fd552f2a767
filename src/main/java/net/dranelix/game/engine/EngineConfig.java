/*
 * Supplies the engine's Settings. GameEngine calls createConfig in its constructor, keeps the
 * returned Settings object, and disposes the config on shutdown. Settings is a mutable holder that
 * the engine reads every frame, so fields changed at run time, such as the debug toggles, apply
 * immediately.
 */
package net.dranelix.game.engine;

import com.badlogic.gdx.utils.Disposable;

public interface EngineConfig extends Disposable {

    public Settings getSettings();

    public void dispose();
    //Configuration中的一个settings定义
    public final static class Settings {

        public String title;

        public boolean catchBackKeys = true;

        /**
         * These folders are passed to a display change listener, if one is set, when the engine is
         * created.
         */
        public String[] resourceDirs = new String[]{"res/tex", "res/pack", "res/p", "res/font", "res/body", "res/musics", "res/sounds"};

        public float viewportWidth = 480, viewportHeight = 320;

        public boolean debugOverlayEnabled = true;
        public boolean debugDraw = false;
        public boolean stageDebug = false;
        public boolean messagingEnabled = false;

        public boolean absoluteAssets = false;
        public String assetRoot;

        public boolean uiEditMode = false;
        /**
         * Folder that Ctrl+S in UI edit mode writes the stage layouts to.
         */
        public String uiSavePath;

        /**
         * When false, an application resume leaves tweens and scene updates stopped until
         * resumeEngine is called.
         */
        public boolean tweenAutoResume = true;

        public boolean verboseLogging = false;
        public String tempFileName = "c2d.temp.xml";

        public boolean profilingEnabled = false;

        public Settings(float viewportWidth, float viewportHeight) {
            this.viewportWidth = viewportWidth;
            this.viewportHeight = viewportHeight;
        }
    }
}
