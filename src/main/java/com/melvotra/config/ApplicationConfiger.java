package com.melvotra.config;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApplicationConfiger {

	private static Reader reader;

	private static final String ROOT = "/";

	private static final String APPLICATION_YML = "application.yml";
	private static final String APPLICATION_PROPERTIES = "application.properties";

	public static void load() {
		reader = new Reader();
		InputStream in = ApplicationConfiger.class.getResourceAsStream(ROOT + APPLICATION_YML);
		if (in != null) {
			reader.loadYML(in);
		} else {
			// no yml config, fall back to properties
			in = ApplicationConfiger.class.getResourceAsStream(ROOT + APPLICATION_PROPERTIES);
			if (in != null) {
				reader.loadProperties(in);
			}
		}

	}

	public static void load(InputStream in) {
		if (in != null) {
			reader = new Reader();
			in = new BufferedInputStream(in);
			in.mark(Integer.MAX_VALUE); // 不是yml时回到开头按properties读
			try {
				reader.loadYML(in);
			} catch (Exception e) {
				try {
					in.reset();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
				reader.loadProperties(in);
			}
		}
	}

	public static String getValue(String key) {
		return reader.getValue(key);
	}
}
