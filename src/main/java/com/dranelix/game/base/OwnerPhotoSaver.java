/*
 * Runs on its own thread to turn an image result intent into a stored 77 by 77 PNG. run resolves
 * the intent's URI to a file path through the content resolver, falling back to the URI's own
 * path. It then decodes, scales and writes the image into the app's files directory and posts an
 * event carrying that path on the game thread.
 */
package com.dranelix.game.base;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.dranelix.android.utils.BitmapUtils;
import com.dranelix.android.utils.FileUtils;
import com.my.core.plugin.Plugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import net.dranelix.game.engine.GameEngine;

class OwnerPhotoSaver extends Thread {
	final GdxActivity activity;
	private final Intent intent;

	OwnerPhotoSaver (final GdxActivity activity, final Intent intent) {
		super();
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run () {
		String fileName = "";
		Cursor cursor = null;
		try {
			Uri imageUri = intent.getData();
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			cursor = activity.getContentResolver().query(imageUri, filePathColumn, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				// Reads the file path from the DATA column of the first row.
				fileName = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
			}else{
				fileName = imageUri.getPath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try{
				// Has its own try, since cursor is still null when the query throws or returns no
				// cursor.
				cursor.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if (FileUtils.exists(fileName)) {

			FileOutputStream out = null;
			try {
				// Uses the same file name each time, so a new photo replaces the last one.
				String toFile = Plugin.app.getFilesDir() + "/ownerPhoto.png";
				Bitmap bm = BitmapUtils.decodeFile(fileName);
				bm = BitmapUtils.scaleBitmap(bm, 77, 77);
				out = new FileOutputStream(new File(toFile));
				// The PNG is built in memory and written in one call; PNG ignores the quality
				// value.
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.PNG, 100, png);
				out.write(png.toByteArray());
				out.flush();
				// Dispatched only after the write and flush succeed; any exception skips it.
				// Handed to the GL thread, where the dispatcher's queue is read.
				GameEngine.postRunnable(new Runnable() {
					@Override
					public void run() {
						GameEngine.getEventDispatcher().post("_Event_SystemCallback", toFile);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try{
					out.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
}
