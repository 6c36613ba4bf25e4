/*
 * Reads table metadata from an entity class by reflection: the field marked @Id, the
 * field-to-column names, and the field values that are neither null nor empty. All three go
 * through getFields, so static fields and fields inherited from superclasses are never included.
 */
package com.melvotra.ibatis.util;

import com.melvotra.ibatis.annotation.Column;
import com.melvotra.ibatis.annotation.Id;
import com.melvotra.util.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 实体类字段与表字段的对应
 */
public class FieldUtils {

	/**
	 * 标注@Id的字段名
	 */
	public static String getPrimaryKey(Class<?> clazz) {
		// Returns the first @Id field found, or null when no field carries @Id.
		for (Field field : getFields(clazz)) {
			if (field.isAnnotationPresent(Id.class)) {
				return field.getName();
			}
		}
		return null;
	}

	/**
	 * 字段名 -> 列名：@Column的值，没有则为字段名
	 */
	public static HashMap<String, String> getFiledAndColumn(Class<?> clazz) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (Field field : getFields(clazz)) {
			Column column = field.getAnnotation(Column.class);
			// A @Column with an empty value counts as absent: field userName with @Column("") maps
			// to userName, with @Column("user_name") to user_name.
			map.put(field.getName(), column == null || column.value().isEmpty() ? field.getName() : column.value());
		}
		return map;
	}

	/**
	 * 字段名 -> 值，只取值不为null也不为空的字段
	 */
	public static HashMap<String, Object> getNotEmptyFiledsValue(Object entity) throws IllegalAccessException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (Field field : getFields(entity.getClass())) {
			// Lets private fields be read; without it field.get throws IllegalAccessException.
			field.setAccessible(true);
			Object value = field.get(entity);
			// Emptiness is judged on toString, so an empty String is skipped while 0 or false are
			// kept.
			if (value != null && StringUtils.isNotEmpty(value.toString())) {
				map.put(field.getName(), value);
			}
		}
		return map;
	}

	// 非静态字段才对应表的列
	private static List<Field> getFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				fields.add(field);
			}
		}
		return fields;
	}
}
