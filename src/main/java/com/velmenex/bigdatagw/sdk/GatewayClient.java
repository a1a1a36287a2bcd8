package com.velmenex.bigdatagw.sdk;

import java.io.IOException;

/**
 * 客户端接口
 */
public interface GatewayClient {
	
	/**
	 * 执行请求操作处理流程 
	 * @param request 请求对象
	 * @return CommonPushResult 执行结果 
	 * @throws IOException 
	 * @throws Exception 
	 */
	public CommonPushResult execute(Request request) throws IOException, Exception;

}
