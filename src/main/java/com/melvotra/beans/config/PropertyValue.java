/*
 * Immutable name and type pair for one field declared by a bean class; BeanUtils.getPropertys
 * builds one per declared field.
 */
package com.melvotra.beans.config;

/**
 * bean类中声明的一个字段
 */
public class PropertyValue {

	private final String name;
	private final Class<?> type;

	public PropertyValue(String name, Class<?> type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public Class<?> getType() {
		return type;
	}
}
