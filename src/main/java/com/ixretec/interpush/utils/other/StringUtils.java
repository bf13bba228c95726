/*
 * String helpers: isEmpty treats null and "" alike, and md5 hashes text.
 */
package com.ixretec.interpush.utils.other;

import java.security.MessageDigest;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * The MD5 of the UTF-8 text as 32 lowercase hex digits; null if it cannot be computed.
	 */
	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps bytes positive: byte -1 becomes "ff" and byte 10 becomes
				// "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
