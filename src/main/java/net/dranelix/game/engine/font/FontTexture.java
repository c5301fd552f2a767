/*
 * Texture for one page of a built font that remembers its builder and config. On dispose it frees
 * the GL texture and then the pixmap held by its texture data; any exception raised during
 * disposal is swallowed.
 */
package net.dranelix.game.engine.font;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

import net.dranelix.game.engine.font.FontBuilder.FontConfig;
import net.dranelix.game.engine.utils.Log;

/**
 * 
 * @ClassName: FontTexture
 * @Description: Font texture that also disposes its pixmap.
 * 
 */
class FontTexture extends Texture {
	final FontBuilder builder;
	private final FontConfig config;

	FontTexture(FontBuilder fontBuilder, TextureData data, FontConfig config) {
		super(data);
		this.builder = fontBuilder;
		this.config = config;
	}

	@Override
	public void dispose() {
		try {
			if (Log.DEBUG) {
				Log.log("bitmapFont dispose..fontName:" + config.name + "," + getTextureData().consumePixmap().hashCode());
			}
			super.dispose();
			getTextureData().consumePixmap().dispose();
		} catch (Exception e) {
			
		}

	}
}
