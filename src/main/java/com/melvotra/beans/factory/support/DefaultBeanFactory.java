/*
 * Bean container that acts as both registry and factory: a classpath scan fills beanDefinitionMap,
 * then the constructor eagerly creates each non-abstract definition whose class carries
 * Controller, Service, Component or Bean, in that order. Instances come from no-arg constructors,
 * are cached as singletons in singletonObjects, and have each @Autowired field filled by
 * recursively getting the bean named like that field. Annotation lookups use a name list
 * snapshotted once after scanning, so later registrations are reachable by name but not by
 * annotation search.
 */
package com.melvotra.beans.factory.support;

import com.melvotra.beans.annotation.Autowired;
import com.melvotra.beans.annotation.Bean;
import com.melvotra.beans.annotation.Component;
import com.melvotra.beans.annotation.Controller;
import com.melvotra.beans.annotation.Service;
import com.melvotra.beans.config.BeanDefinition;
import com.melvotra.beans.exception.BeanException;
import com.melvotra.beans.factory.BeanFactory;
import com.melvotra.context.ClassPathScanner;
import com.melvotra.util.BeanUtils;
import com.melvotra.util.StringUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 默认的工厂类，注册并且保存bean
 */
public class DefaultBeanFactory implements BeanFactory, BeanDefinitionRegistry {

	/**
	 * Created instances keyed by bean name; containsBean, isTypeMatch and getType consult only
	 * this map, so a defined but not yet created bean counts as absent.
	 */
	private final Map<String, Object> singletonObjects = new ConcurrentHashMap<String, Object>(256);

	private final Map<String, BeanDefinition> beanDefinitionMap = new ConcurrentHashMap<String, BeanDefinition>(256);

	/**
	 * Snapshot of definition names; getBeanNamesForAnnotation iterates this list, not the live
	 * map.
	 */
	private volatile List<String> beanDefinitionNames = new ArrayList<String>(256);

	/**
	 * Scanning must come before the snapshot, and the snapshot before the init calls, because the
	 * initial list is empty and annotation lookups would find nothing.
	 */
	public DefaultBeanFactory() {
		ClassPathScanner scanner = new ClassPathScanner(this);
		scanner.scan("");
		beanDefinitionNames = Arrays.asList(this.getBeanDefinitionNames());

		initBeansWithAnnotation(Controller.class);
		initBeansWithAnnotation(Service.class);
		initBeansWithAnnotation(Component.class);
		initBeansWithAnnotation(Bean.class);
	}

	/**
	 * Same sequence as the no-arg constructor, with config passed to the scanner in place of an
	 * empty string.
	 */
	public DefaultBeanFactory(String config) {
		ClassPathScanner scanner = new ClassPathScanner(this);
		scanner.scan(config);
		beanDefinitionNames = Arrays.asList(this.getBeanDefinitionNames());

		initBeansWithAnnotation(Controller.class);
		initBeansWithAnnotation(Service.class);
		initBeansWithAnnotation(Component.class);
		initBeansWithAnnotation(Bean.class);

	}

	@Override
	public Object getBean(String beanName) throws BeanException {
		return doGetBean(beanName, null);
	}

	@Override
	public <T> T getBean(String name, Class<T> clazz) throws BeanException {
		return doGetBean(name, clazz);
	}

	@Override
	public <T> T getBean(Class<T> clazz) throws BeanException {
		// The class is passed on to doGetBean, so a bean not yet cached is created from it without
		// consulting any definition.
		String name = BeanUtils.getSimpleName(clazz.getName());
		String beanName = StringUtils.initialsLower(name);
		return doGetBean(beanName, clazz);
	}

	@Override
	public boolean containsBean(String name) {
		return singletonObjects.containsKey(name);
	}

	@Override
	public boolean isTypeMatch(String name, Class<?> clazz) {
		if (containsBean(name)) {
			// Exact class equality: passing a supertype or interface gives false.
			return singletonObjects.get(name).getClass().equals(clazz);
		}
		return false;
	}

	@Override
	public Class<?> getType(String name) throws Exception {
		if (containsBean(name)) {
			return singletonObjects.get(name).getClass();
		}
		// Null also for beans that have a definition but no instance yet.
		return null;
	}

	/**
	 * 获取实例的最终方法，未缓存时创建并缓存
	 * 
	 * @throws BeanException 找不到bean定义或无法创建时
	 */
	private <T> T doGetBean(String name, Class<T> clazz) throws BeanException {

		Object sharedInstance = getSingleton(name);

		if (sharedInstance == null) {
			// Only when no class is supplied is the definition read to find one.
			if (clazz == null) {
				BeanDefinition bd = getBeanDefinition(name);
				if (bd == null) {
					throw new BeanException("definition must not be empty");
				}
				// 生成该bean
				clazz = (Class<T>) bd.getBeanClass();
			}

			sharedInstance = getSingleton(name, clazz);
		}

		return (T) sharedInstance;
	}

	/**
	 * 创建实例并先缓存（互相注入时取到同一实例），再按字段名注入带@Autowired的字段
	 * 
	 * @throws BeanException 无法创建或注入时，不缓存该实例
	 */
	private Object getSingleton(String beanName, Class<?> clazz) throws BeanException {
		Object instance = null;
		try {
			// Needs an accessible no-arg constructor; any failure here or in a dependency's
			// creation ends in the catch below.
			instance = clazz.newInstance();
			// Cached before injection so a cycle terminates: A creating B, with B asking for A,
			// gets this partly built A from the cache instead of recursing forever.
			singletonObjects.put(beanName, instance);

			// Only fields declared on clazz itself; inherited @Autowired fields are not injected.
			Field[] declaredFields = clazz.getDeclaredFields();
			for (Field field : declaredFields) {
				if (field.isAnnotationPresent(Autowired.class)) {
					String name = field.getName();

					// Lookup by field name alone, so the dependency's class comes from its
					// definition; an unknown name throws and aborts this bean.
					Object reliantBean = getBean(name);

					if (reliantBean != null) {
						field.setAccessible(true);
						field.set(instance, reliantBean);
					}
				}
			}
		} catch (Exception e) {
			// Drops the partial instance so a later request retries creation.
			singletonObjects.remove(beanName);
			throw new BeanException("'" + beanName + "' can not be created: " + e);
		}

		return instance;
	}

	private Object getSingleton(String name) {
		return singletonObjects.get(name);
	}

	/**
	 * Walks the snapshot and skips abstract classes; a snapshotted name removed since then makes
	 * getBeanDefinition throw.
	 */
	public String[] getBeanNamesForAnnotation(Class<? extends Annotation> annotation) throws Exception {
		List<String> results = new ArrayList<String>();
		for (String beanName : beanDefinitionNames) {

			BeanDefinition definition = this.getBeanDefinition(beanName);

			Class<?> clazz = definition.getBeanClass();
			if (!BeanUtils.isAbstract(clazz) && BeanUtils.hasAnnotation(clazz, annotation)) {
				results.add(beanName);
			}
		}
		
		return results.toArray(new String[results.size()]);
	}

	public Map<String, Object> getBeansWithAnnotation(Class<? extends Annotation> annotation) throws Exception {
		String[] beanNames = getBeanNamesForAnnotation(annotation);
		Map<String, Object> results = new LinkedHashMap<String, Object>(beanNames.length);
		for (String beanName : beanNames) {
			results.put(beanName, this.getBean(beanName));
		}
		return results;
	}

	/**
	 * The first exception stops the remaining names for this annotation and is only printed, so
	 * construction still completes.
	 */
	public void initBeansWithAnnotation(Class<? extends Annotation> annotation) {
		try {
			String[] beanNames = getBeanNamesForAnnotation(annotation);
			for (String beanName : beanNames) {
				this.getBean(beanName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void registerBeanDefinition(String beanName, BeanDefinition beanDefinition) throws Exception {
		// An existing name is silently overwritten; an already created singleton under it is left
		// in place.
		if (StringUtils.isEmpty(beanName)) {
			throw new Exception("beanName must not be empty");
		}
		if (beanDefinition == null) {
			throw new Exception("BeanDefinition must not be null");
		}
		beanDefinitionMap.put(beanName, beanDefinition);

	}

	@Override
	public void removeBeanDefinition(String beanName) throws Exception {
		// An unknown name throws, with the name as the message; any cached instance stays in
		// singletonObjects.
		if (beanDefinitionMap.remove(beanName) == null) {
			throw new Exception(beanName);
		}
	}

	@Override
	public BeanDefinition getBeanDefinition(String beanName) throws BeanException {
		// Never returns null; a missing name throws BeanException instead.
		BeanDefinition bd = beanDefinitionMap.get(beanName);
		if (bd == null) {
			throw new BeanException("'" + beanName + "' variable name does not exist");
		}
		return bd;
	}

	@Override
	public boolean containsBeanDefinition(String beanName) {
		return beanDefinitionMap.containsKey(beanName);
	}

	@Override
	public String[] getBeanDefinitionNames() {
		// Reflects the keys present now, unlike the beanDefinitionNames snapshot.
		return StringUtils.toStringArray(beanDefinitionMap.keySet());
	}

	@Override
	public int getBeanDefinitionCount() {
		return beanDefinitionMap.size();
	}

	@Override
	public boolean isBeanNameInUse(String beanName) {
		return this.containsBeanDefinition(beanName);
	}

}
