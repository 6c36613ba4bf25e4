/*
 * Builds a table from URI to Handler at construction time by scanning every bean the factory lists
 * as annotated with @Controller, then answers lookups by the request path. Each @RequestMapping
 * method of such a class becomes one Handler, whose URI is the class-level mapping value, if any,
 * joined to the method's value. Lookups are exact string matches on the path from WebUtil.
 */
package com.melvotra.web.mvc.support;

import com.melvotra.beans.annotation.Controller;
import com.melvotra.beans.factory.support.DefaultBeanFactory;
import com.melvotra.util.BeanUtils;
import com.melvotra.util.WebUtil;
import com.melvotra.web.mvc.annotation.RequestMapping;
import com.melvotra.web.mvc.bean.Handler;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 用于保存uri和Handler之间的关系
 * key:uri
 * value:Handler
 */
public class DefaultHandlerMapping implements HandlerMapping {

	private final Map<String, Handler> handlers = new LinkedHashMap<>();
	private DefaultBeanFactory factory;

	public DefaultHandlerMapping() {
		this.factory = new DefaultBeanFactory();
		initHandler();
	}

	public DefaultHandlerMapping(DefaultBeanFactory factory) {
		this.factory = factory;
		initHandler();
	}

	/**
	 * 通过uri来获得对应的Handler
	 */
	@Override
	public Handler getHandler(HttpServletRequest request) {
		String path = WebUtil.getPath(request);
		return handlers.get(path);
	}

	/**
	 * 保存uri和对应的Handlers对象
	 */
	public void setHandler(Handler handler) throws Exception {
		// A duplicate URI replaces the earlier Handler, so the last method registered for a path
		// wins.
		handlers.put(handler.getUri(), handler);
	}

	private void initHandler() {
		try {
			String[] controllers = factory.getBeanNamesForAnnotation(Controller.class);
			for (String name : controllers) {
				Class<?> clazz = factory.getType(name);
				this.initHandler(clazz);
			}
		} catch (Exception e) {
			// Any failure stops the scan, leaving only the handlers registered so far.
			e.printStackTrace();
		}
	}

	/**
	 * 将uri和对应的方法都保存起来
	 */
	private void initHandler(Class<?> clazz) throws Exception {
		Method[] methods = clazz.getDeclaredMethods();
		String classUri = null;
		if (BeanUtils.hasAnnotation(clazz, RequestMapping.class)) {
			classUri = clazz.getDeclaredAnnotation(RequestMapping.class).value();
		}

		for (Method method : methods) {
			if (BeanUtils.hasAnnotation(method, RequestMapping.class)) {
				String value = method.getDeclaredAnnotation(RequestMapping.class).value();
				// Plain concatenation: class value "/user" and method value "/list" give
				// "/user/list", and no separator is added.
				String uri = classUri == null ? value : classUri + value;
				Handler handler = new Handler();
				handler.setClazz(clazz);
				handler.setMethod(method);
				handler.setUri(uri);
				handler.setParameters(method.getParameters());
				this.setHandler(handler);
			}

		}

	}

}
