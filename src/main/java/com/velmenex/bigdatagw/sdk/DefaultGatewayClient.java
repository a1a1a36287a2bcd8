/*
 * Signs a request, posts it to the gateway and turns the JSON reply into a CommonPushResult.
 * execute runs three steps in order. preProcess writes signature_date, sign, app_id, method,
 * version and charset into the request's own params map. request.process posts that map to
 * requestUrl. afterProcess parses the reply text. Each execute signs again and overwrites those
 * keys in the same map.
 */
package com.velmenex.bigdatagw.sdk;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

/**
 * 默认的客户端接口实现
 */
public class DefaultGatewayClient implements GatewayClient {
	
	// 服务器请求url
	private String requestUrl;
	
	// 分配的appId
	private String appId;
	
	// 签名算法类型
	private String signType = "SHA1withRSA";
	
	// 调用方的私钥
	private String privateRSAkey;
	
	/**
	 * eg `appId`分配的appId, `requestUrl`请求服务器url, `privateRSAkey`私钥
	 */
	public DefaultGatewayClient(String appId, String requestUrl, String privateRSAkey){
		this.appId = appId;
		this.requestUrl = requestUrl;
		this.privateRSAkey = privateRSAkey;
	}
	
	/* (non-Javadoc)
	 * @see com.velmenex.bigdatagw.sdk.GatewayClient#execute(com.velmenex.bigdatagw.sdk.Request)
	 */
	@Override
	public CommonPushResult execute(Request request) throws Exception {
		try {
			// 预处理
			preProcess(request);
			
			// 请求
			String requestResult = request.process(this.requestUrl);
			
			// 结果后处理
			return afterProcess(requestResult);
		} catch (IOException e) {
			// 请求异常捕获信息(网络请求异常,例如域名解析错误)
			System.out.println("## ERROR ## : client execute web request exception. " + e);
			// Network failures from request.process are logged and rethrown unchanged; this catch
			// must come before the Exception catch, or it would be unreachable and fail to
			// compile.
			throw e;
		} catch (Exception e) {
			// SDK内部封装函数异常
			System.out.println("## ERROR ## : bigdatagw sdk inner-process occur error. " + e);
			// Catches everything else, including the format error built in afterProcess, and logs
			// it before rethrowing.
			throw e;
		}
	}
	
	/**
	 * 前处理,主要构建签名接口`app_id`,`method`,`version`,`charset`
	 * 
	 * @param request 请求对象
	 */
	private void preProcess(Request request){	
		// 获取业务参数,用于后续加签
		Map<String, String> requestParams = request.getRequestParams();
		
		// 对网关层请求参数通过私钥加签
		signBizParam(requestParams, request.getCharset());
	
		// 构建签名接口`app_id`,`method`,`version`,`charset`
		requestParams.put("app_id", this.appId);
		// These keys are added after signing, and the signature covers only the params entry, so
		// their values do not change sign.
		requestParams.put("method", request.getMethod());
		requestParams.put("version", request.getVersion());
		requestParams.put("charset", request.getCharset());
	}
	
	/**
	 * 后处理,根据处理结果构建`CommonPushResult`
	 * 
	 * @param requestResult
	 * @return CommonPushResult 返回类型  
	 * @throws Exception 
	 */
	private CommonPushResult afterProcess(String requestResult) throws Exception {
		CommonPushResult commonPushResult = new CommonPushResult();
		
		try{
			// 空响应解析为null,按格式错误处理
			JSONObject resultJsonObject = JSONObject.parseObject(requestResult);
			if(resultJsonObject == null){
				throw new JSONException("empty response");
			}
			
			// success is compared as text, so a JSON true or "true" both match; an absent or other
			// value returns the result as constructed, with no error fields set.
			if("true".equals(resultJsonObject.getString("success"))){
				commonPushResult.setSuccess(true);
				commonPushResult.setBizData(resultJsonObject.getString("biz_response"));
			}
			
			if("false".equals(resultJsonObject.getString("success"))){
				commonPushResult.setSuccess(false);
				
				// error_response缺失时按格式错误处理
				JSONObject erroResponse = JSONObject.parseObject(resultJsonObject.getString("error_response"));
				if(erroResponse == null){
					throw new JSONException("missing error_response");
				}
				commonPushResult.setErrorCode(erroResponse.getString("errorCode"));
				commonPushResult.setErrorMessage(erroResponse.getString("errorMessage"));

				// sub_error_code,错误码含义由业务方扩展
				commonPushResult.setSubErrorCode(erroResponse.getString("sub_errorCode"));
				commonPushResult.setSubErrorMessage(erroResponse.getString("sub_errorMessage"));
			}

			return commonPushResult;
		}catch(JSONException e){
			// fastjson parse errors and the two checks above all become one checked Exception,
			// with the JSONException kept as its cause.
			throw new Exception("bigdatagw response result formate isn't standard JSON.", e);
		}
	}
	
	/**
	 * 获取业务参数，并对业务参数通过私钥加签 <br>
	 * 
	 * @param requestParams 
	 * @param charset
	 * @return boolean 返回类型  
	 */
	private boolean signBizParam(Map<String, String> requestParams, String charset){
		// The same timestamp string is both signed and sent as signature_date, so the receiver can
		// rebuild params plus timestamp to verify.
		String dateTimeStamp = CommonUtil.getMsDateFormateString(new Date());
		
		// 只对网关层params参数加签
		String sign = SignatureUtil.signWithSignType(requestParams.get("params"), dateTimeStamp, charset, this.privateRSAkey, this.signType);
		requestParams.put("signature_date", dateTimeStamp);
		// signWithSignType returns an empty string when signing fails, and that value is still
		// stored; this method returns true either way.
		requestParams.put("sign", sign);
		
		return true;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getPrivateRSAkey() {
		return privateRSAkey;
	}

	public void setPrivateRSAkey(String privateRSAkey) {
		this.privateRSAkey = privateRSAkey;
	}

	
}
