/*
 * Loads a Bitmap from a file path and resizes a Bitmap with a scale matrix; failures give null
 * instead of throwing.
 */
package com.dranelix.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;

/*
 * Bitmap辅助类
 */
public class BitmapUtils {
	
	/**
	 * 调用 decodeFile(String path, Options o)方法
	 * */
	public static Bitmap decodeFile(String path) {
		// Null options decode at full size with default settings.
		return decodeFile(path, null);
	}
	
	/**
	 * 将本地文件转换成Bitmap
	 * @param path 本地文件
	 * @param o Bitmap解析选择
	 * @return 返回将本地文件转换成Bitmap对象
	 * */
	public static Bitmap decodeFile(String path, Options o) {
		Bitmap bitmap = null;
		FileInputStream in = null;
	    try {
			File file = new File(path);
			in = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(in, null, o);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				// Also runs when opening failed and in is still null; the inner catch absorbs
				// whatever close throws then.
				in.close();
			} catch (Exception ex) {
			}
		}
		return bitmap;
	}

	/**
	 * 缩放Bitmap
	 * */
	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		Bitmap newbm = null;
		if(bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			// Each factor is target over source, e.g. 200x100 to 100x100 gives 0.5 and 1.0, so the
			// aspect ratio is not kept.
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			// create a matrix for the manipulation
			Matrix matrix = new Matrix();
			// resize the bit map
			matrix.postScale(scaleWidth, scaleHeight);
			
			// The final true asks for filtering while scaling.
			newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		}
		return newbm;
	}
}
