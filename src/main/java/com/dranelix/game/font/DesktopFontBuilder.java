/*
 * Builds bitmap fonts by drawing each character with java.awt into one reused 512 × 512 ARGB
 * image. As the image fills, it is cut into RGBA pixmap pages, and a Glyph is recorded for each
 * character. createFont must run first for a size: it sets up the canvas, caches the Font and
 * resets the drawing cursors kept in the FontConfig. applyToFont later draws only the characters
 * the font lacks onto a cleared image and merges them into the font's pages, and dispose drops the
 * canvas and the caches.
 */
package com.dranelix.game.font;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.my.core.plugin.Plugin;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import net.dranelix.game.engine.font.ExtendedBitmapFont;
import net.dranelix.game.engine.font.FontBuilder;
import net.dranelix.game.engine.utils.Log;
import net.dranelix.game.engine.utils.StringUtils;

/**
 * 桌面端使用java.awt画字体, the desktop counterpart of AndroidFontGenerator (works headless).
 */
public class DesktopFontBuilder extends FontBuilder {
	// fonts cached by text size
	public HashMap<Integer, Font> paints = new HashMap<Integer, Font>();
	private Graphics2D canvas;
	private BufferedImage bitmap;

	/**
	 * Sized for the 512 × 512 image that createFont sets up; bitmapToPixmap refills it in place
	 * for each page.
	 */
	int[] pixels = new int[512 * 512];

	@Override
	public ExtendedBitmapFont buildFont(FontConfig config) {
		ExtendedBitmapFont font;
		try {
			font = createFont(config);
		} catch (Exception e) {
			// Any failure is reported through Plugin.umeng, and an empty ExtendedBitmapFont is
			// returned instead.
			Plugin.umeng.reportError(e);
			font = new ExtendedBitmapFont();
		}
		return font;
	}

	@Override
	public ExtendedBitmapFont applyToFont(ExtendedBitmapFont font, String addChars) {
		FontConfig config = font.getConfig();
		BuildFontData data = config.font;
		String characters = StringUtils.normalize(addChars);
		int originLen = characters.length();
		// 去除数据库中已经存在的字符
		int existCount = 0;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < characters.length(); i++) {
			char c = characters.charAt(i);
			if (data.hasGlyph(c)) {
				existCount++;
			} else {
				buffer.append(c);
			}
		}
		// When every requested character is already present, nothing is drawn and the same font
		// comes back.
		if (existCount == originLen) {
			if (Log.DEBUG) {
				Log.log("已经存在直接返回font");
			}
		} else {
			// 重新排布文字
			characters = buffer.toString();
			int textSize = config.size;
			// Uses the Font and the canvas that createFont cached for this size.
			Font paint = paints.get(textSize);
			FontMetrics metrics = canvas.getFontMetrics(paint);
			// 行高度
			int lineHeight = metrics.getAscent() + metrics.getDescent();
			glyphs.clear();
			pixmaps.clear();
			BufferedImage bitmap = getBitmap(textSize, config);
			clear();
			drawGlyphs(characters, config, data, metrics, lineHeight, bitmap, canvas, paint, true);
		}
		return font;
	}

	/**
	 * Same two modes as AndroidFontGenerator.drawGlyphs: updateDb true draws the new characters
	 * on a cleared image and copies it over the last page; false fills new pages.
	 */
	private void drawGlyphs(String characters, FontConfig config, BuildFontData data, FontMetrics metrics, int charHeight, BufferedImage bitmap, Graphics2D canvas, Font paint, boolean updateDb) {
		// 换行判断的余量
		int spaceBetweenChar = config.size / 2;
		int ascent = -metrics.getAscent();
		boolean uploadGlyph = false;
		// A cursor away from the origin means the last page is partly filled. In update mode, the
		// first new pixmap is then drawn onto that page rather than kept as a new page.
		if (config.paddingLeft > 0 || config.paddingRight > 0) {
			uploadGlyph = true;
		}
		canvas.setFont(paint);
		for (int i = 0; i < characters.length(); i++) {
			char c = characters.charAt(i);
			// In build mode, characters the data already has are skipped; in update mode every
			// character is drawn, since applyToFont has already filtered them.
			if (updateDb || !data.hasGlyph(c)) {
				// horizontalSpacing and verticalSpacing are the pen position on the image;
				// verticalSpacing is stored negated, so -verticalSpacing is the baseline y.
				canvas.drawString(String.valueOf(c), config.horizontalSpacing, -config.verticalSpacing);
				int charWidth = metrics.stringWidth(characters.substring(i, i + 1));
				config.horizontalSpacing += charWidth;
				Glyph glyph = new Glyph();
				glyph.page = config.outlineAlpha;
				glyph.id = c;
				// paddingLeft and paddingRight serve as the glyph's x and y within its page, and
				// outlineAlpha serves as the page index.
				glyph.srcX = config.paddingLeft;
				glyph.srcY = config.paddingRight;
				glyph.width = charWidth;
				glyph.xadvance = glyph.width;
				// 字符高度取行高
				glyph.height = charHeight;
				glyph.xoffset = 0;
				// Example: with an ascent of 30 and a height of 38, yoffset is -(38 - 30) = -8.
				glyph.yoffset = -(glyph.height + ascent);
				config.paddingLeft += glyph.width;
				// Both wrap checks use the current glyph's width as the estimate for the next one,
				// plus the half-size margin.
				if (config.paddingLeft + glyph.width + spaceBetweenChar >= config.outlineWidth) {
					config.paddingRight += charHeight;
					config.paddingLeft = 0;
				}

				data.setGlyph(c, glyph);
				if ((config.horizontalSpacing + glyph.width + spaceBetweenChar) >= config.outlineWidth) {
					config.verticalSpacing -= charHeight;
					config.horizontalSpacing = 0;
				}
				// 当前页已满，生成一页
				if (-config.verticalSpacing >= config.outlineWidth) {
					Pixmap pixmap = bitmapToPixmap(bitmap);
					clear();
					pixmaps.add(pixmap);
					config.horizontalSpacing = 0;
					config.verticalSpacing = ascent;
					config.paddingLeft = 0;
					config.paddingRight = 0;
					config.outlineAlpha++;
				}
				if (updateDb) {
					glyphs.add(glyph);
				}
			}
		}
		if (config.paddingLeft > 0 || config.paddingRight > 0) {// 当前还有部分剩余元素
			pixmaps.add(bitmapToPixmap(bitmap));
		}
		if (updateDb) {
			if (uploadGlyph) {
				// removeIndex(0) takes the first pixmap drawn, which continues the old last page.
				uploadPage(data, pixmaps.removeIndex(0));
			}
			loadTextures(data.pages, config);
			for (Glyph glyph : glyphs) {
				data.setGlyphRegion(glyph, data.pages.get(glyph.page));
			}
		} else {
			loadTextures(config.font.pages, config);
		}
		computeMetrics(ascent, config);
		pixmaps.clear();
	}

	/**
	 * 更新最后一页纹理
	 */
	private void uploadPage(BuildFontData data, Pixmap pixmap) {
		TextureRegion last = data.pages.peek();
		// The new glyphs are drawn over the page's pixmap, the texture is reloaded from that data,
		// and the merged pixmap is then disposed.
		last.getTexture().getTextureData().consumePixmap().drawPixmap(pixmap, 0, 0);
		last.getTexture().load(last.getTexture().getTextureData());
		pixmap.dispose();
	}

	private Font getPaint(int textSize) {
		Font paint = paints.get(textSize);
		if (paint == null) {
			paint = new Font(Font.SANS_SERIF, Font.PLAIN, textSize);
			paints.put(textSize, paint);
		}
		return paint;
	}

	private BufferedImage getBitmap(int textSize, FontConfig config) {
		if (bitmap == null) {
			// Created once with the first config's outlineWidth and shared by every size.
			bitmap = new BufferedImage(config.outlineWidth, config.outlineWidth, BufferedImage.TYPE_INT_ARGB);
		}
		return bitmap;
	}

	private void clear() {
		// Clear erases to transparent, and restoring SrcOver lets later text blend onto the image.
		canvas.setComposite(AlphaComposite.Clear);
		canvas.fillRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.setComposite(AlphaComposite.SrcOver);
	}

	/**
	 * Initial draw string to Glyph
	 */
	private ExtendedBitmapFont createFont(FontConfig config) {
		if (config.font == null) {
			config.font = new BuildFontData();
		}
		BuildFontData data = config.font;
		// 可分配宽度
		config.outlineWidth = 512;
		BufferedImage bitmap = getBitmap(config.size, config);
		if (canvas == null) {
			canvas = bitmap.createGraphics();
			canvas.setColor(Color.WHITE);
			canvas.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		} else {
			clear();
		}
		Font paint = getPaint(config.size);
		FontMetrics metrics = canvas.getFontMetrics(paint);
		int lineHeight = metrics.getAscent() + metrics.getDescent();
		data.ascent = -metrics.getAscent();
		data.lineHeight = lineHeight;
		// 重置绘制位置
		config.horizontalSpacing = 0;
		// The first baseline sits one ascent below the top, stored negated.
		config.verticalSpacing = -metrics.getAscent();
		config.paddingLeft = 0;
		config.paddingRight = 0;
		drawGlyphs(config.characters, config, data, metrics, lineHeight, bitmap, canvas, paint, false);
		return new ExtendedBitmapFont(data, data.pages, false);
	}

	/**
	 * Convert the image to Pixmap format
	 */
	private Pixmap bitmapToPixmap(BufferedImage bitmap) {
		bitmap.getRGB(0, 0, bitmap.getWidth(), bitmap.getHeight(), pixels, 0, bitmap.getWidth());
		// ARGB -> RGBA
		for (int i = 0; i < pixels.length; i++) {
			// Example: 0x80FF2040 (A 80, R FF, G 20, B 40) becomes 0xFF204080.
			pixels[i] = pixels[i] << 8 | (pixels[i] >> 24) & 0xFF;
		}
		Pixmap out = new Pixmap(bitmap.getWidth(), bitmap.getHeight(), Format.RGBA8888);
		out.getPixels().asIntBuffer().put(pixels);
		return out;
	}

	@Override
	public void dispose() {
		// After dispose, the next createFont call creates a new canvas and image.
		paints.clear();
		glyphs.clear();
		pixmaps.clear();
		if (canvas != null) {
			canvas.dispose();
		}
		canvas = null;
		bitmap = null;
	}

}
