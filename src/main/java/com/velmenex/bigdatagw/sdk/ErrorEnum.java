/*
 * Lists SDK validation errors, each with a short English text and a longer Chinese detail; the
 * last one names .txt and .json as the supported upload types.
 */
package com.velmenex.bigdatagw.sdk;

/**
 * sdk自定义异常字典
 */
public enum ErrorEnum {
	
	APPID_NOT_NULL("appId can't be null", "appId不能为空"),
	URL_NOT_NULL("requestUrl can't be null", "服务器url不能为空"),
	PRIVATE_KEY_NOT_NULL("priavteKey can't be null", "加签私钥不能为空"),
	METHOD_NOT_NULL("method can't be null", "业务系统method不能为空"),
	PARAM_NOT_NULL("request params can't be null", "请求参数不能null"),
	FILE_ITEM_NOT_NULL("fileItem can't be null", "上传的文件不能为空"),
	FILE_TYPE_NOT_SUPPORT("fileType can't be supported", "文件上传类型不被支持,目前支持.txt和.json");
	
	// 错误信息字符串
	private String sdkErrorCode;
	
	// 详细错误信息字符串
	private String sdkErrorMessage;

	// 构造器
	ErrorEnum(String sdkErrorCode, String sdkErrorMessage){
		// Values pass through the setters, which stay public; each constant is one shared
		// instance, so a later set call changes the text for every caller.
		this.setSdkErrorCode(sdkErrorCode);
		this.setSdkErrorMessage(sdkErrorMessage);
	}
	
	/**
	 * @return the sdkErrorMessage
	 */
	public String getSdkErrorMessage() {
		return this.sdkErrorMessage;
	}

	/**
	 * @param sdkErrorMessage the sdkErrorMessage to set
	 */
	public void setSdkErrorMessage(String sdkErrorMessage) {
		this.sdkErrorMessage = sdkErrorMessage;
	}

	/**
	 * @return the sdkErrorCode
	 */
	public String getSdkErrorCode() {
		return sdkErrorCode;
	}

	/**
	 * @param sdkErrorCode the sdkErrorCode to set
	 */
	public void setSdkErrorCode(String sdkErrorCode) {
		this.sdkErrorCode = sdkErrorCode;
	}


}
