/*
 * Runtime class-level marker whose value BaseDao reads through BeanUtils.getGenricTypeValue as the
 * table name spliced into every SQL statement.
 */
package com.melvotra.ibatis.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解类和表名对应
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Table {
	
	String value() default "";
}
