/*
 * Holds the outcome of one gateway call, filled in by DefaultGatewayClient.afterProcess: bizData
 * carries the biz_response text on success, while the success flag and the error codes and
 * messages live in BaseResult.
 */
package com.velmenex.bigdatagw.sdk;

/**
 * 接口返回数据以此对象返回，可定义接口业务相关的数据结构
 */
public class CommonPushResult extends BaseResult {

	// 业务响应数据
	private String bizData;

	/**
	 * errorCode和errorMessage可暂时不prepare状态下初始化
	 */
	public CommonPushResult() {

	}
	
	/**
	 * errorCode和errorMessage可暂时不prepare状态下初始化
	 */
	public CommonPushResult(boolean success) {
		super.setSuccess(success);
	}
	
	/**
	 * 指定errorCode和errorMessage初始化
	 */
	public CommonPushResult(String errorCode, String errorMessage) {
		// Only the codes are set here, and the success flag keeps the initial value it has in
		// BaseResult.
		super.setErrorCode(errorCode);
		super.setErrorMessage(errorMessage);
	}

	public String getBizData() {
		return bizData;
	}

	public void setBizData(String bizData) {
		this.bizData = bizData;
	}
	
	public String toString() {
		// On success only bizData is printed, and any error fields are left out.
		if(super.isSuccess()) {
			return new StringBuilder("CommonPushResult [")
					.append("success=").append(this.isSuccess())
					.append(", bizData=").append(this.bizData).append("]").toString();
		} else {
			// Sub-error fields are printed when either one is non-null, as when error_response
			// held sub_errorCode; with both null the shorter form below is used.
			if(super.getSubErrorCode() != null || super.getSubErrorMessage() != null){
				return new StringBuilder("CommonPushResult [")
				.append("success=").append(this.isSuccess())
				.append(", errorCode=").append(this.getErrorCode())
				.append(", errorMessage=").append(this.getErrorMessage())
				.append(", subErrorCode=").append(this.getSubErrorCode())
				.append(", subErrorMessage=").append(this.getSubErrorMessage())
				.append("]").toString();
			} else {
				return new StringBuilder("CommonPushResult [")
				.append("success=").append(this.isSuccess())
				.append(", errorCode=").append(this.getErrorCode())
				.append(", errorMessage=").append(this.getErrorMessage())
				.append("]").toString();
			}
		}
	}
}
