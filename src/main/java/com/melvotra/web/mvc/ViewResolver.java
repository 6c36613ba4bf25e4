/*
 * Turns a handler method's return value into a response. Methods marked @ResponseBody get JSON via
 * fastjson, String returns are read as a view name to forward to or an address to redirect to, and
 * any other value is printed as text. notFound sets a 404 status and forwards to a fixed page.
 */
package com.melvotra.web.mvc;

import com.alibaba.fastjson.JSON;
import com.melvotra.config.ApplicationConfiger;
import com.melvotra.web.mvc.annotation.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 视图解析
 * */
public class ViewResolver {
	public static final String REDIRECT = "redirect";
	public static final String DISPATCHER = "dispatcher";

	/**
	 * 1、获取当前方法的返回类型
	 * 2、判断该方法是否有@ResponseBody注解
	 * 3、如果有注解，则使用fastjson来返回json数据
	 * 4、如果没有注解，则对返回值进行判断
	 * */
	public static void execute(HttpServletRequest request, HttpServletResponse response, Method method, Object returnValue) throws IOException, ServletException {
		if (method.isAnnotationPresent(ResponseBody.class)) {
			response.getWriter().print(JSON.toJSON(returnValue));
			return;
		}
		
		// The declared return type decides, not the runtime value, so a String method goes through
		// view resolution even when it returns plain text.
		if (method.getReturnType() == String.class) {
			resolver((String) returnValue, request, response);
		} else {
			response.getWriter().print(returnValue);
		}

	}

	/**
	 * 根据返回值的前缀判断是转发还是重定向
	 * */
	private static void resolver(String strValue, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Splits at the first colon only, so "redirect:/a:b" gives type "redirect" and path
		// "/a:b"; a value without a colon gets an empty type and falls to the forward branch.
		String[] split = strValue.contains(":") ? strValue.split(":", 2) : null;
		String type = split == null ? "" : split[0];
		String path = split == null ? strValue : split[1];
		String prefix = ApplicationConfiger.getValue("web.servlet.view.prefix");
		String suffix = ApplicationConfiger.getValue("web.servlet.view.suffix");
		// With prefix "/views/" and no suffix configured, "dispatcher:user/list" becomes
		// "/views/user/list.html", because a missing suffix defaults to ".html".
		path = (prefix == null ? path : prefix + path) + (suffix == null ? ".html" : suffix);
		if (type.equalsIgnoreCase(DISPATCHER)) {
			request.getRequestDispatcher(path).forward(request, response);
		} else if (type.equalsIgnoreCase(REDIRECT)) {
			response.sendRedirect(split[1]); // 重定向的是地址，不是视图
		} else {
			request.getRequestDispatcher(path).forward(request, response);
		}
	}
	
	/**
	 * 404跳转
	 * */
	public static void notFound(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setStatus(HttpServletResponse.SC_NOT_FOUND);
		request.getRequestDispatcher("/404.html").forward(request, response);
	}
}
