/*
 * Holds what the container knows about one bean: its name, its class and class name, and its
 * declared fields as PropertyValue entries. The copying constructor reuses a scanned candidate
 * under a new name.
 */
package com.melvotra.beans.config;

import java.util.List;

/**
 * bean的定义：名称、类型及其属性
 */
public class BeanDefinition {

	private String beanName;
	private Class<?> beanClass;
	private String beanClassName;
	private List<PropertyValue> propertyValues;

	/**
	 * beanName has no setter, so only the copying constructor sets it; an instance made here keeps
	 * a null name.
	 */
	public BeanDefinition() {
	}

	/**
	 * 以给定的名称复制扫描得到的定义
	 */
	public BeanDefinition(String beanName, BeanDefinition candidate) {
		this.beanName = beanName;
		this.beanClass = candidate.getBeanClass();
		this.beanClassName = candidate.getBeanClassName();
		// The list reference is shared with the candidate, so a change to one list shows in both
		// definitions.
		this.propertyValues = candidate.getPropertyValues();
	}

	public String getBeanName() {
		return beanName;
	}

	public Class<?> getBeanClass() {
		return beanClass;
	}

	public void setBeanClass(Class<?> beanClass) {
		this.beanClass = beanClass;
	}

	public String getBeanClassName() {
		return beanClassName;
	}

	public void setBeanClassName(String beanClassName) {
		this.beanClassName = beanClassName;
	}

	public List<PropertyValue> getPropertyValues() {
		return propertyValues;
	}

	public void setPropertyValues(List<PropertyValue> propertyValues) {
		this.propertyValues = propertyValues;
	}
}
