/*
 * Builds libGDX colours from 0–255 channel values.
 */
package net.dranelix.game.engine.utils;

import com.badlogic.gdx.graphics.Color;

public class ColorUtils {

    /**
     * Takes 0–255 components with alpha fixed at 1. For example, (255, 128, 0) gives (1, 0.502,
     * 0).
     */
    public static Color fromRgb(float r, float g, float b) {
        // No clamping: 510 gives a channel of 2.
        return new Color(r/255, g/255, b/255, 1f);
    }
}
