package net.dranelix.game.engine.font;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import net.dranelix.game.engine.font.FontBuilder.FontConfig;

/**
 * 
 * @ClassName: ExtendedBitmapFont
 * @Description:扩展 API - 获取 BitmapFont测量Text大小
 * 
 */
public class ExtendedBitmapFont extends BitmapFont {
	private TextSize textSize = new TextSize();
	private FontConfig config;

	public FontConfig getConfig() {
		return config;
	}

	public void setConfig(FontConfig config) {
		this.config = config;
	}

	public ExtendedBitmapFont() {
	}

	public ExtendedBitmapFont(BitmapFontData data, Array<TextureRegion> pageRegions, boolean integer) {
		super(data, pageRegions, integer);
		// The font owns its page textures, so disposing the font also disposes them and, through
		// FontTexture, their pixmaps.
		setOwnsTexture(true);
	}

	/**
	 * @Description: Measures the width of the text (markup skipped) and returns it with the cap height.
	 * The returned instance is reused by every call.
	 * @param str
	 * @return
	 */
	public TextSize measure(CharSequence str) {
		int start = 0;
		int end = str.length();
		int width = 0;

		BitmapFontData data = getData();
		boolean markupEnabled = data.markupEnabled;

		int i = start;

		// Find the first character that has a glyph.
		Glyph lastGlyph = null;
		while (i < end) {
			char ch = str.charAt(i++);
			// when markupEnabled ,keep the text only.
			if (ch == '[' && markupEnabled) {
				if (i < end && str.charAt(i) == '[')
					i++; // Skip escaped '['.
				else {
					while (i < end && str.charAt(i) != ']')
						i++; // Skip markup.
					// Steps past the closing ']'. With unterminated markup this moves i past end,
					// which ends the loop.
					i++;
					continue;
				}
			}
			lastGlyph = data.getGlyph(ch);
			if (lastGlyph != null) {
				width = lastGlyph.xadvance;
				break;
			}
		}

		// Measure the rest.
		while (i < end) {
			char ch = str.charAt(i++);
			if (ch == '[' && markupEnabled) {
				if (i < end && str.charAt(i) == '[')
					i++; // Skip escaped '['.
				else {
					while (i < end && str.charAt(i) != ']')
						i++;// Skip markup.
					i++;
					continue;
				}
			}
			Glyph g = data.getGlyph(ch);
			if (g != null) {
				// lastGlyph cannot be null here: the first loop only exits early after finding a
				// glyph, and otherwise leaves i at end so this loop never runs.
				width += lastGlyph.getKerning(ch);
				width += g.xadvance;
				lastGlyph = g;
			}
		}
		// Width is summed in unscaled font units and scaled once. For example, xadvances 10 and 12
		// with kerning -1 give 21, and with scaleX 2 that is 42.
		textSize.width = width * data.scaleX;
		textSize.height = data.capHeight;

		return textSize;
	}

	public static class TextSize {
		public float width;
		public float height;
	}
}
