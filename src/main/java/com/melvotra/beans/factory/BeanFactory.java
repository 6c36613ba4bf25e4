/*
 * Read side of the bean container: fetch instances by name, by name plus type or by type alone,
 * and inspect the types of existing instances.
 */
package com.melvotra.beans.factory;

/**
 * 用于获取实例的类<br>
 * 实例注册和删除见：{@link com.melvotra.beans.factory.support.BeanDefinitionRegistry} <br>
 */
public interface BeanFactory {

	/**
	 * 获取实例
	 */
	Object getBean(String name) throws Exception;

	<T> T getBean(String name, Class<T> clazz) throws Exception;

	<T> T getBean(Class<T> clazz) throws Exception;

	boolean containsBean(String name);


	boolean isTypeMatch(String name, Class<?> clazz);

	Class<?> getType(String name) throws Exception;

}
