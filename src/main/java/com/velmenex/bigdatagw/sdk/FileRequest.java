/*
 * A request that uploads files along with the params, passing fileMap to the multipart
 * WebUtils.doPost overload. setFileItem records names in fileNameList and items in fileMap, and
 * getFileItem reads back the entry keyed by the first recorded name.
 */
package com.velmenex.bigdatagw.sdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包含文件上传的请求类
 */
public class FileRequest extends Request{
	// 多文件类型参数-应对多文件上传场景，map-key:文件名-唯一性要求(包含文件类型),map-value:文件内容与类型
	private Map<String, FileItem> fileMap;

	// 文件名list
	private List<String> fileNameList;
	
	public FileRequest(){
		// init runs here while both fields are still null, so each collection is created once per
		// instance.
		init();
	}
	
	/**
	 * 初始化配置变量
	 */
	private void init(){
		if(null == this.fileMap){
			synchronized(this){
				if(null == this.fileMap){
					this.fileMap = new HashMap<String, FileItem>();
				}
			}
		}
		if(null == this.fileNameList){
			synchronized(this){
				if(null == this.fileNameList){
					this.fileNameList = new ArrayList<String>();
				}
			}
		}
	}


	@Override
	public String process(String requestUrl) throws IOException {
		return WebUtils.doPost(
				  requestUrl
				, this.requestParams
				, this.fileMap
				, this.charset
				, this.connectTimeout
				, this.readTimeout);
	}
	
	/**
	 * @Title: getFileItem 
	 * @Description: 获取单个文件信息,若文件列表无该文件,则返回null
	 * @return FileItem 返回类型  
	 */
	public FileItem getFileItem(){
		FileItem fileItem = null;
		// Returns null until a file has been set.
		if(this.fileNameList.size() > 0 && this.fileMap.size() > 0){
			fileItem = this.fileMap.get(this.fileNameList.get(0));
		}
		return fileItem;
	}
	
	/**
	 * @param fileItem
	 * @Title: setFileItem 
	 * @Description: 设置文件,暂只用于`.txt`和`.json`文件上传
	 * @return Map<String, FileItem> 返回类型  
	 */
	public Map<String, FileItem> setFileItem(FileItem fileItem){
		
		try {
			// 处理空文件上传情况
			if(fileItem.getContent().length == 0){
				System.out.println("## ERROR ## fileItem content is null, please check the fileItem args");
			}
		} catch (Exception e) {
			System.out.println("## ERROR ## fileItem is null, please check the fileItem args");
		}
		
		this.fileNameList.add(fileItem.getFileName());
		// The map key is always the first name in the list, the same key getFileItem reads, so a
		// second call replaces the stored item while the list keeps growing.
		this.fileMap.put(this.fileNameList.get(0), fileItem);
		
		return this.fileMap;
	}

}
