package com.melvotra.beans.factory.support;

import com.melvotra.beans.config.BeanDefinition;

/**
 * Holds bean definitions by name. DefaultBeanFactory rejects an empty name or a null definition,
 * lets a repeated name replace the earlier definition, and throws from remove and get when the
 * name is absent. isBeanNameInUse looks at definitions only, not created instances.
 */
public interface BeanDefinitionRegistry {

	/**
	 * registerBeanDefinition
	 * 
	 * @description 根据传进来的beanName以及beanDefinition向注册器中注册单个beanDefinition
	 * @param beanName beanName
	 * @param beanDefinition beanDefinition
	 */
	void registerBeanDefinition(String beanName, BeanDefinition beanDefinition) throws Exception;

	/**
	 * removeBeanDefinition
	 * 
	 * @description Remove the BeanDefinition for the given name.
	 * @param beanName beanName
	 */
	void removeBeanDefinition(String beanName) throws Exception;

	/**
	 * getBeanDefinition
	 * 
	 * @description Return the BeanDefinition for the given bean name.
	 * @param beanName Name of the bean to find a definition for
	 * @return BeanDefinition
	 */

	BeanDefinition getBeanDefinition(String beanName) throws Exception;

	/**
	 * containsBeanDefinition
	 * 
	 * @description Check if this registry contains a bean definition with the
	 *              given name.
	 * @param beanName Name of the bean to find a definition for
	 * @return whether this factory contains the specified bean
	 */
	boolean containsBeanDefinition(String beanName);

	/**
	 * getBeanDefinitionNames
	 * 
	 * @description Return the names of all beans defined in this registry.
	 * @return 返回一个字符串数组
	 */
	String[] getBeanDefinitionNames();

	/**
	 * getBeanDefinitionCount
	 * 
	 * @description Return the number of beans defined in the registry.
	 * @return number of beans defined in registry
	 */
	int getBeanDefinitionCount();

	/**
	 * isBeanNameInUse
	 * 
	 * @description Determine whether the given bean name is already in use
	 * @param beanName Name of the bean to find a definition for
	 * @return whether there already is a bean definition with the given name
	 */
	boolean isBeanNameInUse(String beanName);

}
