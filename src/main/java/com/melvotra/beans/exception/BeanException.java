/*
 * Checked exception carrying only a message, used by DefaultBeanFactory lookups.
 */
package com.melvotra.beans.exception;

/**
 * beans部分操作的异常
 */
public class BeanException extends Exception {

	private static final long serialVersionUID = 1L;

	public BeanException(String message) {
		super(message);
	}
}
