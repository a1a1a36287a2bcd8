/*
 * Thin wrappers over the JDK Base64 codecs. Decoding throws IllegalArgumentException on malformed
 * input, and the URL-safe encoder writes - and _ in place of + and /.
 */
package com.velmenex.bigdatagw.sdk;

import java.util.Base64;

/**
 * Base64编码解码
 */
public class Base64Util {

	/**
	 * 标准Base64解码
	 */
	public static byte[] decode(String data) {
		return Base64.getDecoder().decode(data);
	}

	/**
	 * 标准Base64编码
	 */
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * url安全的Base64编码
	 */
	public static String encodeToUrlSafeBase64(byte[] data) {
		return Base64.getUrlEncoder().encodeToString(data);
	}
}
