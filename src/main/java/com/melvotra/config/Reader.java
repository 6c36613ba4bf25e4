/*
 * Flattens YAML or properties input into a map from dotted keys to trimmed string values; e.g.
 * nested YAML server: {port: 8080} becomes server.port = 8080. load tries YAML first and rewinds
 * to re-read the same bytes as properties if parsing fails. Repeated loads add or overwrite keys
 * and never clear old ones.
 */
package com.melvotra.config;

import com.melvotra.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.ho.yaml.Yaml;

public class Reader {

	private final Map<String, String> configs = new ConcurrentHashMap<String, String>(16);

	public String getValue(String key) {
		return configs.get(key);
	}

	public Reader load(InputStream in) {
		in = new BufferedInputStream(in);
		// The mark is set before loadYML reads anything, and the maximal read limit keeps it valid
		// however many bytes the YAML parser consumes.
		in.mark(Integer.MAX_VALUE); // 不是yml时回到开头按properties读
		try {
			loadYML(in);
		} catch (Exception e) {
			try {
				in.reset();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			loadProperties(in);
		}
		return this;
	}

	public void loadYML(InputStream in) {

		Iterator<?> iterator = iterator(in);
		while (iterator.hasNext()) {
			iteratorYML((Map<Object, Object>) iterator.next(), null);
		}
	}

	private void iteratorYML(Map<Object, Object> map, Object key) {

		for (Map.Entry<Object, Object> entry : map.entrySet()) {
			Object entryKey = entry.getKey();
			Object entryValue = entry.getValue();
			// Only HashMap values (including subclasses) recurse; lists and other value types
			// match neither branch and are dropped.
			if (entryValue instanceof HashMap) {
				if (key == null) {
					iteratorYML((Map<Object, Object>) entryValue, StringUtils.trim(entryKey));
				} else {
					iteratorYML((Map<Object, Object>) entryValue, key + "." + StringUtils.trim(entryKey));
				}
			}
			if ((entryValue instanceof String) || (entryValue instanceof Number) || (entryValue instanceof Boolean)) {
				if (key == null) {
					configs.put(StringUtils.trim(entryKey), StringUtils.trim(entryValue));
				}
				if (key != null) {
					configs.put(key + "." + StringUtils.trim(entryKey), StringUtils.trim(entryValue));
				}
			}
		}

	}

	public void loadProperties(InputStream in) {
		Properties properties = getProperties(in);
		Iterator<?> iterator = iterator(properties);

		while (iterator.hasNext()) {
			Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) iterator.next();
			Object entryKey = entry.getKey();
			Object entryValue = entry.getValue();

			// Keys are taken as they are, since properties keys are already flat; keys and values
			// are trimmed the same way as in YAML.
			configs.put(StringUtils.trim(entryKey), StringUtils.trim(entryValue));

		}

	}

	public Properties getProperties(InputStream in) {
		Properties properties = new Properties();
		try {
			// A read error is printed and whatever was read so far is returned, possibly nothing.
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return properties;
	}

	private Iterator<?> iterator(InputStream in) {
		return Yaml.loadStream(in).iterator();
	}

	private Iterator<?> iterator(Properties properties) {
		return properties.entrySet().iterator();
	}
}
