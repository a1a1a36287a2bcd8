/*
 * Base class for a gateway call. It keeps the method and version, a string map of request
 * parameters, and a charset and timeouts that subclasses can read. Each subclass supplies process,
 * which sends to the given url and returns the raw reply text.
 */
package com.velmenex.bigdatagw.sdk;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求基类，子类实现具体的请求方式
 */
public abstract class Request {

	// 请求参数,其中`params`为业务参数(加签对象)
	protected Map<String, String> requestParams = new HashMap<String, String>();

	// 字符集
	protected String charset = "UTF-8";

	// 连接超时时间(ms)
	protected int connectTimeout = 3000;

	// 读取超时时间(ms)
	protected int readTimeout = 15000;

	// 业务系统method
	private String method;

	// 接口版本
	private String version;

	/**
	 * 向服务器发送请求
	 * @param requestUrl 服务器请求url
	 * @return String 服务器返回结果
	 * @throws IOException 
	 */
	public abstract String process(String requestUrl) throws IOException;

	/**
	 * 设置业务参数`params`,只有该参数参与加签
	 */
	public void setParams(String params) {
		// Calling this again replaces the earlier payload, since the map keeps one value per key.
		this.requestParams.put("params", params);
	}

	public Map<String, String> getRequestParams() {
		// Returns the live map, not a copy, so callers can add or change parameters in place.
		return requestParams;
	}

	public String getCharset() {
		return charset;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
