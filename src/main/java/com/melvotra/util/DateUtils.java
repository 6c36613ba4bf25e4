/*
 * Parses a date string with a given pattern, making a new SimpleDateFormat per call and returning
 * null after printing the error when parsing fails.
 */
package com.melvotra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

	/**
	 * 按给定格式解析日期，无法解析时返回null
	 */
	public static Date getDateTime(String value, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(value);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
