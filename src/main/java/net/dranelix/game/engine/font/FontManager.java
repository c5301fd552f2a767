/*
 * Caches ExtendedBitmapFont instances by name and builds missing ones through the builder held in
 * FontBuilderHolder, so a builder must be set before any font is requested. createFont, loadFont
 * and getFont all funnel misses into createFont; hits pass new characters to applyToFont on the
 * cached font. dispose releases the builder, then every cached font, and then empties the cache
 * and the holder.
 */
package net.dranelix.game.engine.font;

import com.badlogic.gdx.utils.Disposable;

import java.util.Collection;
import java.util.HashMap;

import net.dranelix.game.engine.font.FontBuilder.FontConfig;
import net.dranelix.game.engine.utils.Disposables;
import net.dranelix.game.engine.utils.Log;
import net.dranelix.game.engine.utils.StringUtils;

/**
 * 
 * @ClassName: FontManager
 * @Description: 文本字体管理器
 * 
 */
public class FontManager implements Disposable {

	private HashMap<String, ExtendedBitmapFont> fonts;

	public FontManager() {
		fonts = new HashMap<>();
	}

	/**
	 *
	 *@Description: 创建字体
	 * @param name
	 * @param characters the string that should be supported.
	 * @param fontSize
	 *@return ExtendedBitmapFont
	 */
	public ExtendedBitmapFont createFont(String name, String characters, int fontSize) {

		ExtendedBitmapFont font = fonts.get(name);
		if (font == null) {
			FontConfig config = new FontConfig();
			config.size = fontSize;
			// The requested characters are appended to the default character set in FontConfig, so
			// the built font always covers that set too.
			config.characters += characters;
			config.characters = StringUtils.normalize(config.characters);

			config.name = name;
			font = FontBuilderHolder.getCurrent().buildFont(config);
			fonts.put(name, font);
			// The config stays on the font, so the font keeps the name, size and characters it was
			// built with.
			font.setConfig(config);
			if (Log.DEBUG) {
				Log.log("createFont [" + name + "].");
			}
		} else {
			// For a cached font the fontSize argument is ignored; only the extra characters go to
			// the builder, and the cached instance is returned whatever applyToFont returns.
			FontBuilderHolder.getCurrent().applyToFont(font, characters);
		}
		return font;
	}

	public ExtendedBitmapFont loadFont(String name, String characters) {
		ExtendedBitmapFont font = fonts.get(name);
		if (font == null) {
			font = createFont(name, characters, 25);
		} else {
			FontBuilderHolder.getCurrent().applyToFont(font, characters);
		}
		return font;
	}

	public ExtendedBitmapFont getFont(String name) {
		ExtendedBitmapFont font = fonts.get(name);
		if (font == null) {
			if (Log.DEBUG) {
				Log.log("getFont [" + name + "]没有找到,创建默认字体.");
			}
			// A miss does not cache a font under the requested name; every miss resolves to the
			// one fallback font named "CLableFontName" at size 35.
			font = createFont("CLableFontName", "", 35);
		}
		return font;
	}

	@Override
	public void dispose() {
		Disposables.dispose(FontBuilderHolder.getCurrent());
		final Collection<ExtendedBitmapFont> fontValues = fonts.values();
		for (ExtendedBitmapFont font : fontValues) {
			Disposables.dispose(font);
		}
		// Clearing the values view removes every entry from the backing HashMap.
		fontValues.clear();
		FontBuilderHolder.setCurrent(null);
	}
}
