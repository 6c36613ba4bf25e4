/*
 * Reflection helpers for naming beans, testing classes and annotations, listing fields, reading a
 * superclass's generic argument, and filling a new bean from string request parameters.
 * setArgumentValues uses isBaseType to choose which fields to fill and str2Object to convert the
 * first parameter value for each.
 */
package com.melvotra.util;

import com.melvotra.beans.config.PropertyValue;
import com.melvotra.ibatis.annotation.Table;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * bean反射工具类
 */
public class BeanUtils {

	/**
	 * Wrapper classes and String; together with primitives these are the types str2Object
	 * converts, String included by returning the text as is.
	 */
	private static final List<Class<?>> BASE_TYPES = Arrays.<Class<?>>asList(String.class, Integer.class, Long.class,
			Short.class, Byte.class, Double.class, Float.class, Boolean.class, Character.class);

	/**
	 * 类全名取简单类名：com.a.UserService -> UserService
	 */
	public static String getSimpleName(String className) {
		// With no dot, lastIndexOf gives -1 and the whole name comes back unchanged.
		return className.substring(className.lastIndexOf('.') + 1);
	}

	/**
	 * 接口或抽象类
	 */
	public static boolean isAbstract(Class<?> clazz) {
		return clazz.isInterface() || Modifier.isAbstract(clazz.getModifiers());
	}

	/**
	 * 类或方法上是否有该注解
	 */
	public static boolean hasAnnotation(AnnotatedElement element, Class<? extends Annotation> annotation) {
		return element.isAnnotationPresent(annotation);
	}

	public static List<PropertyValue> getPropertys(Class<?> clazz) {
		List<PropertyValue> propertys = new ArrayList<PropertyValue>();
		// Unlike FieldUtils, static fields are listed too; fields inherited from superclasses are
		// not.
		for (Field field : clazz.getDeclaredFields()) {
			propertys.add(new PropertyValue(field.getName(), field.getType()));
		}
		return propertys;
	}

	/**
	 * 父类的第一个泛型参数：UserDao extends BaseDao&lt;User, Integer&gt; -> User
	 */
	public static Class<?> getGenricType(Class<?> clazz) {
		// Throws ClassCastException when the superclass has no type arguments, or, at the second
		// cast, when the first argument is itself generic or a type variable.
		ParameterizedType type = (ParameterizedType) clazz.getGenericSuperclass();
		return (Class<?>) type.getActualTypeArguments()[0];
	}

	/**
	 * 类上@Table注解的值，即表名
	 */
	public static String getGenricTypeValue(Class<?> clazz, Class<Table> annotation) {
		// Throws NullPointerException when the class carries no @Table annotation.
		return clazz.getAnnotation(annotation).value();
	}

	/**
	 * 基本类型、其包装类及String
	 */
	public static boolean isBaseType(Class<?> cls) {
		return cls.isPrimitive() || BASE_TYPES.contains(cls);
	}

	/**
	 * 将第一个值转成给定类型，没有值时返回null，基本类型返回其零值
	 */
	public static Object str2Object(String[] values, Class<?> cls) {
		if (values == null || values.length == 0) {
			// Reading slot 0 of a new one-element array of the primitive type yields its boxed
			// zero value, e.g. 0 for int or false for boolean, so primitive fields can still be
			// assigned.
			return cls.isPrimitive() ? Array.get(Array.newInstance(cls, 1), 0) : null;
		}
		// Only the first value counts: for ?age=3&age=4 the result is 3.
		String value = values[0];
		if (cls == int.class || cls == Integer.class) {
			// Number parsing throws NumberFormatException on text such as "abc" or an empty
			// string.
			return Integer.valueOf(value);
		} else if (cls == long.class || cls == Long.class) {
			return Long.valueOf(value);
		} else if (cls == short.class || cls == Short.class) {
			return Short.valueOf(value);
		} else if (cls == byte.class || cls == Byte.class) {
			return Byte.valueOf(value);
		} else if (cls == double.class || cls == Double.class) {
			return Double.valueOf(value);
		} else if (cls == float.class || cls == Float.class) {
			return Float.valueOf(value);
		} else if (cls == boolean.class || cls == Boolean.class) {
			// Any text other than "true", in any letter case, gives false rather than an error.
			return Boolean.valueOf(value);
		} else if (cls == char.class || cls == Character.class) {
			// An empty string throws StringIndexOutOfBoundsException here.
			return value.charAt(0);
		}
		return value;
	}

	/**
	 * 新建JavaBean，与请求参数同名的字段按str2Object转换后赋值
	 */
	public static Object setArgumentValues(Class<?> cls, Map<String, String[]> parameterMap) {
		Object instance = null;
		try {
			// Needs an accessible no-arg constructor; any failure here or while setting a field is
			// printed, leaving null or a partly filled instance to be returned.
			instance = cls.newInstance();
			for (Field field : cls.getDeclaredFields()) {
				// Only fields of simple type whose names match a parameter are set; every other
				// field keeps its default.
				if (parameterMap.containsKey(field.getName()) && isBaseType(field.getType())) {
					field.setAccessible(true);
					field.set(instance, str2Object(parameterMap.get(field.getName()), field.getType()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}
}
