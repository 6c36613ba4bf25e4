/*
 * At web application startup, loads configuration, builds one bean factory and a handler mapping
 * over it, and stores both as servlet context attributes under the names the dispatcher servlet
 * reads them by.
 */
package com.melvotra.web.listener;

import com.melvotra.beans.factory.support.DefaultBeanFactory;
import com.melvotra.config.ApplicationConfiger;
import com.melvotra.web.mvc.support.DefaultHandlerMapping;
import com.melvotra.web.mvc.support.HandlerMapping;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 监听器，服务器启动时，就会创建对象
 * */
public class ApplicationContextListener implements ServletContextListener {

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
		
	}

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		// Configuration is loaded before the factory and mapping are built.
		ApplicationConfiger.load();
		DefaultBeanFactory factory = new DefaultBeanFactory();
		HandlerMapping handlers = new DefaultHandlerMapping(factory);
		ServletContext context = sce.getServletContext();
		context.setAttribute("factory", factory);
		context.setAttribute("handlers", handlers);
	}

}
