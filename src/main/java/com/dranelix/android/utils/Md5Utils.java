/*
 * Computes MD5 digests as lowercase hex, either of a byte array or of a whole file mapped into
 * memory. Both give the same 32-character format but use separate hex routines and different
 * failure values.
 */
package com.dranelix.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class Md5Utils {

	protected static char[] HEX_CHARS = new char[]{'0', '1', '2', '3',
		'4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};  
	
	public final static String md5Hex(byte[] bytes) {
		char[] hexDigits = {
				'0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
		};
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			byte[] tmp = md.digest();
			int length = tmp.length;
			char[] str = new char[length * 2];
			int k = 0;
			// Each byte widens to a sign-extended int; the & 0xf masks keep indexes in 0..15, e.g.
			// byte 0xAB (-85) gives 'a' then 'b'.
			for (int b : tmp) {
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
		}
		// Null when any step throws, such as when bytes is null.
		return null;
	}
	
	static public String md5File(File f) {
		// The failure value is an empty string here, unlike the null from md5Hex.
		String md5String = "";
		FileInputStream in = null;
		try {
			in = new FileInputStream(f);
			// Maps the whole file read-only, sized by f.length(), so the digest reads it without
			// first copying it into a heap buffer.
			MappedByteBuffer byteBuffer = in.getChannel().map(
					FileChannel.MapMode.READ_ONLY, 0, f.length());
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(byteBuffer);
			md5String = toHex(md5.digest());
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			IoUtils.closeQuietly(in);
		}
		return md5String; 
	}
	
	private static String toHex(byte data[]) {
		return toHex(data, 0, data.length);
	}

	private static String toHex(byte data[], int offset, int length) {
		StringBuffer sb = new StringBuffer(length * 2);
		int end = offset + length;
		for (int i = offset; i < end; i++)
			appendHexByte(data[i], sb);

		return sb.toString();
	}

	private static void appendHexByte(byte b, StringBuffer dest) {
		// Masking before the shift keeps negative bytes in 0..15 as well.
		char high = HEX_CHARS[(b & 0xf0) >> 4];
		char low = HEX_CHARS[b & 0xf];
		dest.append(high);
		dest.append(low);
	}
}
