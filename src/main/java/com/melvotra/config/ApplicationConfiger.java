/*
 * Static holder for one Reader of application settings. load() prefers application.yml at the
 * classpath root and falls back to application.properties, while load(InputStream) lets the Reader
 * pick the format. getValue needs a prior load, since reader starts null.
 */
package com.melvotra.config;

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
			reader = new Reader().load(in);
		}
	}

	public static String getValue(String key) {
		return reader.getValue(key);
	}
}
