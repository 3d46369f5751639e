/*
 * Static helpers: md5 hashes a string's UTF-8 bytes, and checkEmpty treats null and "" alike.
 */
package com.gartavia.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JuHeUtils
{
	/** UTF-8 字节的 md5, 32 位小写十六进制. */
	public static String md5(String str)
	{
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean checkEmpty(String str)
	{
		return str == null || str.isEmpty();
	}
}
