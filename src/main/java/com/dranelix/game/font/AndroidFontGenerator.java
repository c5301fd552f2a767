/*
 * Draws glyphs with an Android Canvas onto one shared 512-square bitmap, turns each filled sheet
 * into a libGDX Pixmap page and records a Glyph per character in BuildFontData. createFont resets
 * the cursors and draws config.characters; applyToFont later draws only the missing characters,
 * continuing from the cursors left in FontConfig. horizontalSpacing and verticalSpacing hold the
 * pen position, paddingLeft and paddingRight give each glyph's srcX and srcY, and outlineAlpha is
 * the page index, so calls must share one config.
 */
package com.dranelix.game.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.PorterDuff;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.my.core.plugin.Plugin;

import java.util.HashMap;

import net.dranelix.game.engine.font.ExtendedBitmapFont;
import net.dranelix.game.engine.font.FontBuilder;
import net.dranelix.game.engine.utils.Log;
import net.dranelix.game.engine.utils.StringUtils;

/**
 * 使用Canvas画字体
 */
public class AndroidFontGenerator extends FontBuilder {
	// paints cached by text size
	public HashMap<Integer, Paint> paints = new HashMap<Integer, Paint>();
	/**
	 * Reused across calls; createFont binds the canvas to the bitmap only when it first creates
	 * the canvas.
	 */
	private Canvas canvas;
	private Bitmap bitmap;

	/**
	 * Scratch buffer for bitmapToPixmap, sized for the fixed 512-square page.
	 */
	int[] pixels = new int[512 * 512];

	@Override
	public ExtendedBitmapFont buildFont(FontConfig config) {
		ExtendedBitmapFont font;
		// Any failure is reported and replaced by an empty font, so callers always get a non-null
		// result.
		try {
			font = createFont(config);
		} catch (Exception e) {
			Plugin.umeng.reportError(e);
			font = new ExtendedBitmapFont();
		}
		return font;
	}

	@Override
	public ExtendedBitmapFont applyToFont(ExtendedBitmapFont font, String addChars) {
		FontConfig config = font.getConfig();
		BuildFontData data = config.font;
		long startTime = System.currentTimeMillis();
		String characters = StringUtils.normalize(addChars);
		if (Log.DEBUG) {
			Log.log("addFont 去除重复字符 time:" + (System.currentTimeMillis() - startTime));
		}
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
		// When every normalized character already has a glyph, nothing is drawn and the same font
		// is returned.
		if (existCount == originLen) {
			if (Log.DEBUG) {
				Log.log("已经存在直接返回font");
			}
		} else {
			// 重新排布文字
			if(Log.DEBUG){
				Log.log("原字符:"+characters+",去除存在的之后:"+buffer.toString());
			}
			characters = buffer.toString();
			int textSize = config.size;
			Paint paint = paints.get(textSize);
			FontMetrics metrics = paint.getFontMetrics();
			// 行高度
			int lineHeight = (int) (metrics.descent - metrics.ascent);
			// Cleared so that only this batch's glyphs are remapped at the end of drawGlyphs.
			glyphs.clear();
			pixmaps.clear();

			long t = System.currentTimeMillis();
			Bitmap bitmap = getBitmap(textSize, config);
			// The canvas is wiped but the cursors in config are kept, so new glyphs are drawn
			// alone at their next positions and later merged onto the last page.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			if (Log.DEBUG) {
				Log.log("create bitmap canvas time:" + (System.currentTimeMillis() - t));
			}
			drawGlyphs(characters, config, data, metrics, lineHeight, bitmap, canvas, paint, true);
			if (Log.DEBUG) {
				Log.log("add drawString2Glyph time:" + (System.currentTimeMillis() - t) + ",char size:" + characters.length());
			}
		}
		return font;
	}

	/**
	 * 支持两种模式 
	 * updateDb为true:文字绘制到临时Bitmap将图片绘制到原图中; 
	 * updateDb为false:文本绘制到原有Bitmap中
	 */
	private void drawGlyphs(String characters, FontConfig config, BuildFontData data, FontMetrics metrics, int charHeight, Bitmap bitmap, Canvas canvas, Paint paint, boolean updateDb) {
		// 换行判断的余量
		int spaceBetweenChar = config.size / 2;
		boolean uploadGlyph = false;
		// Decided before drawing: a non-zero source cursor means the last page already holds
		// glyphs, so the first new sheet must be merged into it instead of becoming a new page.
		if(config.paddingLeft > 0 || config.paddingRight > 0){
			uploadGlyph = true;
		}
		// 循环处理每一个字符
		for (int i = 0; i < characters.length(); i++) {
			char c = characters.charAt(i);
			// 数据库的字符将被覆盖
			if (updateDb || !data.hasGlyph(c)) {
				// 绘制字符
				canvas.drawText(String.valueOf(c), config.horizontalSpacing, -config.verticalSpacing, paint);
				// 获取字符的近似宽度
				int charWidth = (int) paint.measureText(characters.substring(i, i + 1));
				// 移动绘制位置
				config.horizontalSpacing += charWidth;
				// 字体信息
				Glyph glyph = new Glyph();
				glyph.page = config.outlineAlpha;
				glyph.id = c;
				glyph.srcX = config.paddingLeft;
				glyph.srcY = config.paddingRight;
				glyph.width = charWidth;
				glyph.xadvance = glyph.width;
				// 字符高度取行高
				glyph.height = charHeight;
				glyph.xoffset = 0;
				// With ascent -24 and descent 6, height is 30, so yoffset = -(30 - 24) = -6.
				glyph.yoffset = (int) -(glyph.height + metrics.ascent);
				config.paddingLeft += glyph.width;
				if (config.paddingLeft +glyph.width+spaceBetweenChar >= config.outlineWidth) {
					//换行
					config.paddingRight +=charHeight;
					config.paddingLeft = 0;
				}
				
				data.setGlyph(c, glyph);
				// 一排还装不下了吗
				if ((config.horizontalSpacing + glyph.width + spaceBetweenChar) >= config.outlineWidth) {
					// 换行
					config.verticalSpacing -= charHeight;
					config.horizontalSpacing = 0;
				}
				// 当前页已满，生成一页
				if (-config.verticalSpacing >= config.outlineWidth) {
					if (Log.DEBUG) {
						Log.log("addFont生成一张 pageIndex " + config.outlineAlpha);
					}
					Pixmap pixmap = createPixmap(bitmap, config.outlineAlpha);
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					pixmaps.add(pixmap);
					// 重置新的Canvas状态
					config.horizontalSpacing = 0;
					config.verticalSpacing = (int) metrics.ascent;
					config.paddingLeft = 0;
					config.paddingRight = 0;
					config.outlineAlpha++;
				}
				if(updateDb){
					glyphs.add(glyph);
				}
			}
		}
		// Cursors that are still non-zero mean a partly filled sheet that needs its own pixmap.
		if (config.paddingLeft >0 || config.paddingRight > 0) {// 当前还有部分剩余元素
			Pixmap pixmap = createPixmap(bitmap, config.outlineAlpha);
			pixmaps.add(pixmap);
		}
		if(updateDb){
			if(uploadGlyph){
				// The first sheet continues the existing last page, so it is drawn into that
				// texture and removed from pixmaps.
				uploadPage(data,glyphs,pixmaps.removeIndex(0));
			}
			//设置纹理
			loadTextures(data.pages, config);
			//数据库数据重新映射
			for (Glyph glyph : glyphs) {
				int pageIndex = glyph.page;
				// Binds each new glyph to the TextureRegion at its page index in data.pages.
				data.setGlyphRegion(glyph, data.pages.get(pageIndex));
			}
		}else{
			loadTextures(config.font.pages, config);
		}
		// 生成LineHeight/Ascent
		computeMetrics(metrics.ascent, config);
		pixmaps.clear();
	}
	
	/**
	 * 更新最后一页纹理
	 */
	private void uploadPage(BuildFontData data, Array<Glyph> glyphs,
			Pixmap pixmap) {
		// Takes the last page's pixmap from its TextureData, draws the new sheet over it at the
		// origin and reloads the texture from that data.
		TextureRegion last = data.pages.peek();
		last.getTexture().getTextureData().consumePixmap().drawPixmap(pixmap, 0, 0);
		last.getTexture().load(last.getTexture().getTextureData());
		pixmap.dispose();
	}

	private Paint getPaint(int textSize) {
		Paint paint = paints.get(textSize);
		if (paint == null) {
			// Cached per text size, with left alignment, so the x passed to drawText is the
			// glyph's left edge.
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(textSize);
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Align.LEFT);
			paints.put(textSize, paint);
		}
		return paint;
	}

	private Bitmap getBitmap(int textSize, FontConfig config) {
		// Created once at outlineWidth square and rebuilt only when missing or recycled by
		// dispose.
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(config.outlineWidth, config.outlineWidth, Bitmap.Config.ARGB_8888);
		} else if (bitmap.isRecycled()) {
			bitmap = Bitmap.createBitmap(config.outlineWidth, config.outlineWidth, Bitmap.Config.ARGB_8888);
		}
		return bitmap;
	}

	/**
	 * Initial draw string to Glyph
	 */
	private ExtendedBitmapFont createFont(FontConfig config) {
		int textSize = config.size;
		if (config.font == null) {
			config.font = new BuildFontData();
		}
		BuildFontData data = config.font;
		// 获取画笔和映射
		Paint paint = getPaint(textSize);
		FontMetrics metrics = paint.getFontMetrics();
		// 行高度
		int lineHeight = (int) (metrics.descent - metrics.ascent);
		data.ascent = metrics.ascent;
		data.lineHeight = lineHeight;
		// 可分配宽度
		config.outlineWidth = 512;
		// 创建Bitmap
		Bitmap bitmap = getBitmap(textSize, config);
		if (canvas == null) {
			canvas = new Canvas();
			canvas.setBitmap(bitmap);
		} else {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		}
		// 重置绘制位置
		config.horizontalSpacing = 0;
		config.verticalSpacing = (int) metrics.ascent;
		config.paddingLeft = 0;
		config.paddingRight = 0;
		long start = System.currentTimeMillis();
		drawGlyphs(config.characters, config, data, metrics, lineHeight, bitmap, canvas, paint, false);
		if (Log.DEBUG) {
			Log.log("drawString2Glyph time:" + (System.currentTimeMillis() - start) + ",char size:" + config.characters.length());
		}
		return new ExtendedBitmapFont(data, data.pages, false);
	}

	/**
	 * Convert bitmap to Pixmap format
	 */
	protected Pixmap createPixmap(Bitmap bitmap, int page) {
		long t = System.currentTimeMillis();
		Pixmap out = null;
		try {
			out = bitmapToPixmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the direct copy fails, the bitmap is PNG-encoded into the inherited buffer and
		// decoded back into a Pixmap.
		if(out == null) {
			buffer.reset();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, buffer);
			byte[] pixels = buffer.toByteArray();
			out = new Pixmap(pixels, 0, pixels.length);
		}
		if (Log.DEBUG) {
			Log.log("createPixmap time:" + (System.currentTimeMillis() - t));
		}
		return out;
	}

	private Pixmap bitmapToPixmap(Bitmap bitmap) {
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// ARGB -> RGBA
		for (int i = 0; i < pixels.length; i++) {
			// ARGB becomes RGBA by shifting left 8 and appending the top byte: 0x80FF0000 becomes
			// 0xFF000080.
			pixels[i] = pixels[i] << 8 | (pixels[i] >> 24) & 0xFF;
		}
		// Create a pixmap
		Pixmap out = new Pixmap(bitmap.getWidth(), bitmap.getHeight(), Format.RGBA8888);
		out.getPixels().asIntBuffer().put(pixels);
		return out;
	}

	@Override
	public void dispose() {
		paints.clear();
		glyphs.clear();
		pixmaps.clear();
		canvas = null;
		// After recycling, getBitmap builds a fresh bitmap, and since canvas is also cleared,
		// createFont binds a new canvas to it.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}

}
