/*
 * Holds one upload's file name, raw bytes and MIME type, all fixed in the constructor. The byte
 * array is not copied when stored or returned, so later edits to it show through.
 */
package com.velmenex.bigdatagw.sdk;

/**
 * 上传文件的内容与类型
 */
public class FileItem {

	// 文件名(包含文件类型)
	private String fileName;

	// 文件内容
	private byte[] content;

	// 文件类型,例如`application/json`
	private String mimeType;

	public FileItem(String fileName, byte[] content, String mimeType) {
		this.fileName = fileName;
		this.content = content;
		this.mimeType = mimeType;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getContent() {
		return content;
	}

	public String getMimeType() {
		return mimeType;
	}
}
