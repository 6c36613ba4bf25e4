/*
 * Registers a definition under the name the definition carries itself; validation and overwrite
 * rules are left to the registry it delegates to.
 */
package com.melvotra.beans.factory.support;

import com.melvotra.beans.config.BeanDefinition;

public class BeanDefinitionReader {


	/**
	 * 注册Bean到beandefinition的容器中
	 */
	public static void registerBeanDefinition(BeanDefinition beanDefinition, BeanDefinitionRegistry registry)
			throws Exception {
		// 注册beandefinition

		String beanName = beanDefinition.getBeanName();
		registry.registerBeanDefinition(beanName, beanDefinition);

	}

}
