/*
 * Texture subclass whose dispose releases the GL texture and then the pixmap taken from its
 * TextureData, all inside one guarded block.
 */
package net.dranelix.game.engine.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

// dispose的时候也释放TextureData中的pixmap，异常只打印不抛出

class SafeTexture extends Texture {

    SafeTexture(TextureData data) {
        super(data);
    }

    @Override
    public void dispose() {
        try {
            super.dispose();
            // If super.dispose throws, this pixmap step is skipped and only the stack trace is
            // printed.
            this.getTextureData().consumePixmap().dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
