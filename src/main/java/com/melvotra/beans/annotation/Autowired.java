/*
 * Runtime-retained field marker; DefaultBeanFactory fills each marked field with the bean whose
 * name equals the field's name.
 */
package com.melvotra.beans.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解在Field上，按字段名从factory中取得实例并注入；
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface Autowired {

	String value() default "";

}
