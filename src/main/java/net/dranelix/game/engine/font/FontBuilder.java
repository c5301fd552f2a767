package net.dranelix.game.engine.font;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.io.ByteArrayOutputStream;

/**
 * 
 * @ClassName: FontBuilder
 * @Description: Generates bitmap font.
 */
abstract public class FontBuilder implements Disposable {

	/**
	 * 根据指定字体生成位图字体所需的字形信息
	 */
	protected Array<Glyph> glyphs = new Array<Glyph>();
	/**
	 * Each pixmap becomes one texture page in loadTextures, in the same order.
	 */
	protected Array<Pixmap> pixmaps = new Array<Pixmap>();
	protected ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	/**
	 * 加载纹理
	 * @param pageRegions
	 */
	protected void loadTextures(Array<TextureRegion> pageRegions, FontConfig config) {
		for (int i = 0; i < pixmaps.size; i++) {
			Pixmap pixmap = pixmaps.get(i);
			// The texture data neither mipmaps nor disposes the pixmap. The pixmap is kept and is
			// disposed later by FontTexture.dispose.
			Texture texture = new FontTexture(this, new PixmapTextureData(pixmap, pixmap.getFormat(), false, false, true),
					config);
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			pageRegions.add(new TextureRegion(texture));
		}

	}

	/**
	 * Requires config.font to be set. That data is both read and written here.
	 */
	protected void computeMetrics(float lineHeight, FontConfig config) {
		BuildFontData font = config.font;
		Glyph spaceGlyph = font.getGlyph(' ');
		if (spaceGlyph == null) {
			spaceGlyph = new Glyph();
			Glyph l = font.getGlyph('l');
			// If the font has no space glyph, one is synthesized with the advance of 'l', or of
			// the first glyph when 'l' is missing.
			spaceGlyph.xadvance = (l != null ? l : font.getFirstGlyph()).xadvance;
			font.setGlyph(' ', spaceGlyph);
		}
		// A synthesized space has width 0, so spaceXadvance equals its advance. For example, an 'l'
		// advance of 8 gives 8.
		font.spaceXadvance = spaceGlyph != null ? spaceGlyph.xadvance + spaceGlyph.width : 1;
		Glyph xGlyph = null;
		// 获取小写英文字母的高度
		for (int i = 0, n = font.xChars.length; i < n; i++) {
			xGlyph = font.getGlyph(font.xChars[i]);
			if (xGlyph != null) {
				break;
			}
		}

		// Uses the first xChars glyph present, otherwise the first glyph in the font.
		font.xHeight = (xGlyph != null ? xGlyph : font.getFirstGlyph()).height;

		// 获取大写英文字母的高度
		Glyph capGlyph = null;
		for (int i = 0, n = font.capChars.length; i < n; i++) {
			capGlyph = font.getGlyph(font.capChars[i]);
			if (capGlyph != null) {
				break;
			}
		}

		// With no capital glyph, capHeight becomes the tallest non-empty glyph. It is never
		// lowered below its current value.
		if (capGlyph == null) {
			for (Glyph[] page : font.glyphs) {
				if (page == null) {
					continue;
				}
				for (Glyph g : page) {
					if (g == null || g.height == 0 || g.width == 0) {
						continue;
					}
					font.capHeight = Math.max(font.capHeight, g.height);
				}
			}
		} else {
			font.capHeight = capGlyph.height;
		}

		// The line step is the measured line height the builder stored, not the nominal size.
		font.down = -font.lineHeight;
	}

	/**
	 * Response generating bitmap font.
	 * 
	 * @param config
	 *            the generation config.
	 * @see BitmapFontData
	 * @return
	 */
	abstract public ExtendedBitmapFont buildFont(FontConfig config);

	abstract public ExtendedBitmapFont applyToFont(ExtendedBitmapFont bitFont, String charSequence);

	/**
	 * 
	 * @ClassName: FontConfig
	 * @Description: Bitmap font generation config.
	 * 
	 */
	public static class FontConfig {
		/**
		 *  the name of this object
		 */
		public String name;
		/**
		 * the string that should be supported.
		 */
		public String characters = 
				"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890\"!`?'.,;:()[]{}<>|/@\\^$-%+=#_&~*\u007f";
		/**
		 * the size in pixels of the font to generate.
		 */
		public int size = 16;
		public int horizontalSpacing;
		public int verticalSpacing;
		public int paddingLeft;
		public int paddingRight;
		public int outlineWidth;
		public int outlineAlpha;

		/**
		 * Glyph data filled by the builder and adjusted by computeMetrics.
		 */
		public BuildFontData font;
	}

	static public class BuildFontData extends BitmapFontData {
		public Array<TextureRegion> pages = new Array<TextureRegion>();
	}
}
