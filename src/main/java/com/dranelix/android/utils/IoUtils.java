/*
 * Stream helpers: reading a whole stream into a String, and closing a Closeable while ignoring
 * errors.
 */
package com.dranelix.android.utils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

/**
 * IO 辅助类
 */
public class IoUtils {
	/**
	 * Zero-length array that can be shared instead of allocating new ones.
	 */
	static public final byte[] EMPTY_BYTES = new byte[0];
	
	/**
	 * 读取流到字符串并返回
	 * @param is InputStream对象
	 * @param bufferSize 设置StringWriter对象的大小
	 * @return 一个字符串
	 * */
	static public String readStreamToString(InputStream is, int bufferSize) throws IOException{
		// Decodes with the platform default charset.
		BufferedReader bufferReader = new BufferedReader(new InputStreamReader(is));
		// bufferSize is only an initial capacity hint; a negative value, such as -1 for an unknown
		// content length, is clamped to 0.
		StringWriter stringWriter = new StringWriter(Math.max(0, bufferSize));
		
		// Reads 8192 chars at a time until end of stream; is is not closed here, so the caller
		// must close it.
		char[] buffer = new char[8192];
	    int data;
	    while ((data = bufferReader.read(buffer)) != -1) {
	    	stringWriter.write(buffer, 0, data);
	    }
		return stringWriter.toString();
	}
	
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception ex) {
			}
		}
	}
}
