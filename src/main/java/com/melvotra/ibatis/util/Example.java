/*
 * Immutable pairing of an SQL statement text with its positional parameter values, the varargs
 * array kept as given.
 */
package com.melvotra.ibatis.util;

/**
 * 一条sql语句及其参数
 */
public class Example {

	private final String example;
	private final Object[] params;

	public Example(String example, Object... params) {
		this.example = example;
		this.params = params;
	}

	public String getExample() {
		return example;
	}

	public Object[] getParams() {
		return params;
	}
}
