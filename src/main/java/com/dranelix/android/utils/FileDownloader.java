package com.dranelix.android.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件辅助类
 */
public class FileDownloader {
	/**
	 * 下载文件
	 * @param url 地址
	 * @param localFile 本地文件
	 * @return whether the whole file was downloaded
	 * */
	static public boolean downloadFile(String url, File localFile) {
		// Errors, an error status among them, are printed and give false; a failure midway
		// deletes the bytes already written to localFile.
		HttpURLConnection con = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			con = (HttpURLConnection)new URL(url).openConnection();
			in = con.getInputStream();
			byte buf[] = new byte[1024];
			out = new FileOutputStream(localFile);
			int numread;
			while ((numread = in.read(buf)) != -1)
				out.write(buf, 0, numread);
			out.flush();
			return true;
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			// Disconnect and both closes run even after a failure.
			if (con != null)
				con.disconnect();
			IoUtils.closeQuietly(in);
			IoUtils.closeQuietly(out);
		}
		localFile.delete();
		return false;
	}
}
