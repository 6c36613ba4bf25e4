/*
 * Runtime-retained annotation, readable by reflection on classes and methods; its value defaults
 * to an empty string when omitted.
 */
package com.melvotra.web.mvc.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在类上为uri前缀，标注在方法上为该方法处理的uri
 * */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface RequestMapping {

	String value() default "";
}
