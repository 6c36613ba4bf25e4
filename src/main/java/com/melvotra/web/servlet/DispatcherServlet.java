/*
 * Front servlet that routes every request to a controller method. init takes the bean factory and
 * handler mapping from servlet context attributes, so the startup listener must have stored them
 * first. Each request is matched to a Handler, and unmatched requests go to the 404 page.
 * Otherwise the method's arguments are built from request parameters, the method is invoked on the
 * factory's controller bean, and ViewResolver writes the result.
 */
package com.melvotra.web.servlet;

import com.melvotra.beans.exception.BeanException;
import com.melvotra.beans.factory.support.DefaultBeanFactory;
import com.melvotra.config.ApplicationConfiger;
import com.melvotra.util.BeanUtils;
import com.melvotra.util.DateUtils;
import com.melvotra.web.mvc.ViewResolver;
import com.melvotra.web.mvc.bean.Handler;
import com.melvotra.web.mvc.support.HandlerMapping;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Date;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DispatcherServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Static, so all instances of this servlet share the values last set by init.
	 */
	private static HandlerMapping handlers;
	private static DefaultBeanFactory factory;

	@Override
	public void init() throws ServletException {
		super.init();
		ServletContext context = this.getServletContext();
		factory = (DefaultBeanFactory) context.getAttribute("factory");
		handlers = (HandlerMapping) context.getAttribute("handlers");
	}

	/**
	 * 用于处理所有的方法，是servlet的生命周期
	 */
	@Override
	public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;
		// Overriding service skips HttpServlet's per-method dispatch, so every HTTP method reaches
		// the same handler.
		this.doService(request, response);
	}

	/**
	 * 主要用于分配请求，跳转视图和404跳转
	 */
	private void doService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		Handler h = handlers.getHandler(request);
		if (h == null) {
			// 404跳转
			ViewResolver.notFound(request, response);
		} else {
			Object returnValue = this.render(request, h); // 拿到方法的返回值
			// 如果返回值有ResponseBody则使用fastjson来返回json数据
			// 如果没有需要进行判断，是redirect还是dispatcher
			ViewResolver.execute(request, response, h.getMethod(), returnValue);
		}

	}

	/**
	 * 真正的调用方法
	 */
	private Object render(HttpServletRequest request, Handler h) throws ServletException {
		Method method = h.getMethod();
		Object[] args = getMethodArgumentValues(request, h.getParameters());
		try {

			Object instance = factory.getBean(h.getClazz());
			// Allows non-public handler methods to be invoked.
			method.setAccessible(true);
			return method.invoke(instance, args);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | BeanException e) {
			// Reflection and bean lookup failures, including exceptions thrown by the handler
			// itself, are wrapped so the container sees a ServletException.
			throw new ServletException(e);
		}
	}

	/**
	 * 
	 * 获取前端传值方式，有两个可以进行转换，① 对应的类型，② JavaBean
	 */
	private Object[] getMethodArgumentValues(HttpServletRequest request, Parameter[] parameters) {
		Map<String, String[]> parameterMap = request.getParameterMap();
		// Holds parameter values in the map's iteration order, which is used for positional
		// binding when parameter names are not compiled in.
		Object[] values = parameterMap.values().toArray();
		Object[] args = new Object[parameters.length];
		int position = 0;

		for (int i = 0; i < parameters.length; i++, position++) {
			Parameter param = parameters[i];
			Class<?> cls = param.getType();
			if (cls == HttpServletRequest.class) {
				args[i] = request;
				// position counts only request-parameter slots. Request, session and JavaBean
				// parameters take no slot, so for (HttpServletRequest, int a, String b), a reads
				// values[0] and b reads values[1].
				position--;
			} else if (cls == HttpSession.class) {
				args[i] = request.getSession();
				position--;
			} else {

				// 编译时带 -parameters 则按参数名取值，否则按位置
				String[] value = param.isNamePresent() ? request.getParameterValues(param.getName())
						: position < values.length && values.length != 0 ? (String[]) values[position] : null;
				if (BeanUtils.isBaseType(cls)) {
					args[i] = BeanUtils.str2Object(value, cls);
				} else if (cls == Date.class) {
					String pattern = ApplicationConfiger.getValue("application.date.format");
					pattern = pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern;
					// Only the first submitted value is parsed, using the configured pattern or
					// the default one above.
					args[i] = value == null ? null : DateUtils.getDateTime(value[0], pattern);
				} else { // JavaBean
					// The bean is populated from the whole parameter map rather than from one
					// value.
					args[i] = BeanUtils.setArgumentValues(cls, parameterMap);
					position--;
				}
			}
		}
		return args;
	}

	@Override
	public void destroy() {

	}

}
