/*
 * Callback that the engine invokes during create, if one is set, with the current display mode and
 * the configured resource folders.
 */
package net.dranelix.game.engine;

import com.badlogic.gdx.Graphics;

public interface DisplayChangeListener {

    public void onDisplayMode(Graphics.DisplayMode displayMode, String[] resourceDirs);
}
