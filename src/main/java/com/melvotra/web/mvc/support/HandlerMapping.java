/*
 * Resolves a request to its Handler; the dispatcher treats null as not found.
 */
package com.melvotra.web.mvc.support;

import com.melvotra.web.mvc.bean.Handler;

import javax.servlet.http.HttpServletRequest;

/**
 * 用于获得请求URL和对应的Handlers
 * */
public interface HandlerMapping {

	Handler getHandler(HttpServletRequest request);
}
