/*
 * Checked exception that carries only a message string to its caller.
 */
package com.melvotra.web.exception;

/**
 * 自定义异常类
 * */
public class HandlerException extends Exception {

	public HandlerException(String msg) {
		super(msg);
	}

}
