/*
 * Formats a Date to millisecond precision with a new formatter on each call; this text is the
 * signature_date that gets signed.
 */
package com.velmenex.bigdatagw.sdk;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公共方法封装
 */
public class CommonUtil {
	
	/**
	 * 格式化日期为string格式。使用ms格式精度
	 */
	public static String getMsDateFormateString(Date date){
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		if(date == null || df == null){
			return null;
		}else{
			return df.format(date);
		}
	}

}
