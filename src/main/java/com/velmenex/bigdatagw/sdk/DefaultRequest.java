/*
 * Posts the inherited params, charset and timeouts through WebUtils.doPost and returns the raw
 * reply text.
 */
package com.velmenex.bigdatagw.sdk;

import java.io.IOException;

/**
 * 默认请求类
 */
public class DefaultRequest extends Request {

	@Override
	public String process(String requestUrl) throws IOException {
		return WebUtils.doPost(
				  requestUrl
				, this.requestParams
				, this.charset
				, this.connectTimeout
				, this.readTimeout);
	}

	
}
