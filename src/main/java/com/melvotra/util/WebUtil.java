/*
 * Removes the context path from the request URI; under the root context that path is empty, so the
 * URI comes back whole.
 */
package com.melvotra.util;

import javax.servlet.http.HttpServletRequest;

/**
 * web工具类
 */
public class WebUtil {

	/**
	 * 去掉上下文路径的请求uri：/ctx/user/list -> /user/list
	 */
	public static String getPath(HttpServletRequest request) {
		return request.getRequestURI().substring(request.getContextPath().length());
	}
}
