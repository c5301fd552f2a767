/*
 * Makes single-colour textures from a filled pixmap.
 */
package net.dranelix.game.engine.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

public class TextureUtils {

    /**
     * A texture of one colour, alpha kept; its pixmap is freed with it.
     */
    public static Texture createSolidTexture(int width, int height, Color color) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        // A null format keeps the pixmap's RGBA8888, and the texture gets no mipmaps.
        return new SafeTexture(new PixmapTextureData(pixmap, null, false, false));
    }
}
