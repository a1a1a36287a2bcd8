/*
 * Holds the outcome fields shared by results: a success flag, plus a main and a sub error code and
 * message, each with a plain getter and setter. Until they are set, success is false and the
 * strings are null, so a result that is never filled reads as a failure with no codes.
 */
package com.velmenex.bigdatagw.sdk;

/**
 * 返回结果基类，包含执行状态与错误信息
 */
public class BaseResult {

	// 是否成功
	private boolean success;

	// 错误码
	private String errorCode;

	// 错误信息
	private String errorMessage;

	// 子错误码,含义由业务方扩展
	private String subErrorCode;

	// 子错误信息
	private String subErrorMessage;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getSubErrorCode() {
		return subErrorCode;
	}

	public void setSubErrorCode(String subErrorCode) {
		this.subErrorCode = subErrorCode;
	}

	public String getSubErrorMessage() {
		return subErrorMessage;
	}

	public void setSubErrorMessage(String subErrorMessage) {
		this.subErrorMessage = subErrorMessage;
	}
}
