/*
 * Builds POST bodies and sends them over HttpURLConnection. The form variant joins URL-encoded
 * pairs with &. The multipart variant writes text parts, then file parts, between random
 * boundaries. Both pass the bytes and their Content-Type to post, which writes the body, reads the
 * whole reply and disconnects in finally.
 */
package com.velmenex.bigdatagw.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

/**
 * 网络请求工具,基于JDK HttpURLConnection
 */
public class WebUtils {

	/**
	 * 表单方式(application/x-www-form-urlencoded)POST请求
	 */
	public static String doPost(String url, Map<String, String> params, String charset, int connectTimeout, int readTimeout) throws IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// 值为null的参数不发送
			if (entry.getValue() == null) {
				continue;
			}
			// The separator goes before every pair but the first, so skipped null values leave no
			// stray &.
			if (query.length() > 0) {
				query.append('&');
			}
			// Key and value are each encoded in charset. For example, keys a and b with values 1
			// and x y give a=1&b=x+y. Pair order follows the map's iteration.
			query.append(URLEncoder.encode(entry.getKey(), charset)).append('=').append(URLEncoder.encode(entry.getValue(), charset));
		}
		return post(url, "application/x-www-form-urlencoded;charset=" + charset, query.toString().getBytes(charset), charset, connectTimeout, readTimeout);
	}

	/**
	 * 文件上传方式(multipart/form-data)POST请求,文件以map-key为字段名
	 */
	public static String doPost(String url, Map<String, String> params, Map<String, FileItem> fileParams, String charset, int connectTimeout, int readTimeout) throws IOException {
		// A fresh random UUID per request serves as the boundary.
		String boundary = UUID.randomUUID().toString();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			writePart(body, boundary, "name=\"" + entry.getKey() + "\"", "text/plain;charset=" + charset, entry.getValue().getBytes(charset), charset);
		}
		for (Map.Entry<String, FileItem> entry : fileParams.entrySet()) {
			FileItem fileItem = entry.getValue();
			writePart(body, boundary, "name=\"" + entry.getKey() + "\"; filename=\"" + fileItem.getFileName() + "\"", fileItem.getMimeType(), fileItem.getContent(), charset);
		}
		// The closing delimiter is the boundary followed by --, which ends the body after the last
		// part.
		body.write(("--" + boundary + "--\r\n").getBytes(charset));
		return post(url, "multipart/form-data; boundary=" + boundary, body.toByteArray(), charset, connectTimeout, readTimeout);
	}

	/**
	 * 写入multipart的一个部分
	 */
	private static void writePart(ByteArrayOutputStream body, String boundary, String disposition, String contentType, byte[] content, String charset) throws IOException {
		// Each part is a delimiter line, Content-Disposition, Content-Type and a blank line, then
		// the raw content and a CRLF before the next delimiter.
		String head = "--" + boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\nContent-Type: " + contentType + "\r\n\r\n";
		body.write(head.getBytes(charset));
		body.write(content);
		body.write("\r\n".getBytes(charset));
	}

	/**
	 * 发送请求体,以charset读取返回结果;请求失败时抛出IOException
	 */
	private static String post(String url, String contentType, byte[] content, String charset, int connectTimeout, int readTimeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(content);
			}
			// getInputStream throws IOException for HTTP error statuses (400 and up), so the body
			// of such a reply is never returned.
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), charset);
			}
		} finally {
			conn.disconnect();
		}
	}
}
