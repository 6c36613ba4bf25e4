/*
 * Mutable holder tying a uri to the method that serves it, the class declaring that method, and
 * that method's parameters. Every field stays null until its setter runs, and parameters is stored
 * apart from method, so both must be set from the same method to stay consistent.
 */
package com.melvotra.web.mvc.bean;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

/**
 * uri对应的处理方法及其所在的类
 * */
public class Handler {

	private Class<?> clazz;
	private Method method;
	private String uri;
	private Parameter[] parameters;

	public Class<?> getClazz() {
		return clazz;
	}

	public void setClazz(Class<?> clazz) {
		this.clazz = clazz;
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public Parameter[] getParameters() {
		return parameters;
	}

	public void setParameters(Parameter[] parameters) {
		this.parameters = parameters;
	}
}
