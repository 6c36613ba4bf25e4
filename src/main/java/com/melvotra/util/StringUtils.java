/*
 * Small string helpers: lowering the first letter, null-or-empty checks, collection-to-array
 * conversion and trimming any object's text.
 */
package com.melvotra.util;

import java.util.Collection;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 首字母小写：UserService -> userService
	 */
	public static String initialsLower(String str) {
		// An empty string throws StringIndexOutOfBoundsException.
		return Character.toLowerCase(str.charAt(0)) + str.substring(1);
	}

	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static String[] toStringArray(Collection<String> collection) {
		return collection.toArray(new String[collection.size()]);
	}

	public static String trim(Object obj) {
		// A null argument becomes the text "null" instead of failing.
		return String.valueOf(obj).trim();
	}
}
