/*
 * Checks how ApplicationConfiger and Reader read settings. Nested yml keys are joined with dots,
 * application.properties is used when no application.yml is on the classpath, and a stream is read
 * as yml or else as properties.
 */
package com.melvotra.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.ho.yaml.Yaml;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApplicationConfigerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsNestedYmlKeysJoinedWithDots() {
		ApplicationConfiger.load();
		assertEquals("/views/", ApplicationConfiger.getValue("web.servlet.view.prefix"));
		assertEquals("yyyy-MM-dd", ApplicationConfiger.getValue("application.date.format"));
		// The key is missing from the yml on the test classpath, so the result is null.
		assertNull(ApplicationConfiger.getValue("web.servlet.view.suffix"));
	}

	@Test
	public void fallsBackToPropertiesWithoutYml() throws Exception {
		try (FileWriter writer = new FileWriter(new File(folder.getRoot(), "application.properties"))) {
			// The value is followed by a space. The assertion below expects .htm without it.
			writer.write("web.servlet.view.suffix = .htm \n");
		}
		// 只有main的类、jyaml和一个application.properties，没有application.yml
		URL[] urls = { ApplicationConfiger.class.getProtectionDomain().getCodeSource().getLocation(),
				Yaml.class.getProtectionDomain().getCodeSource().getLocation(), folder.getRoot().toURI().toURL() };
		// A null parent loader hides the normal classpath. This gives ApplicationConfiger fresh
		// static state that sees only these locations.
		try (URLClassLoader loader = new URLClassLoader(urls, null)) {
			Class<?> configer = loader.loadClass(ApplicationConfiger.class.getName());
			configer.getMethod("load").invoke(null);
			Method getValue = configer.getMethod("getValue", String.class);
			assertEquals(".htm", getValue.invoke(null, "web.servlet.view.suffix"));
		}
		// 两个配置文件都没有时，没有值
		try (URLClassLoader loader = new URLClassLoader(Arrays.copyOf(urls, 2), null)) {
			Class<?> configer = loader.loadClass(ApplicationConfiger.class.getName());
			configer.getMethod("load").invoke(null);
			assertNull(configer.getMethod("getValue", String.class).invoke(null, "web.servlet.view.suffix"));
		}
	}

	@Test
	public void readsStreamsAsYmlOrElseProperties() {
		byte[] properties = "web.servlet.view.suffix = .htm\n".getBytes();
		ApplicationConfiger.load(new ByteArrayInputStream(properties));
		assertEquals(".htm", ApplicationConfiger.getValue("web.servlet.view.suffix"));
		// The static loader and a new Reader both read a properties stream the same way.
		assertEquals(".htm", new Reader().load(new ByteArrayInputStream(properties)).getValue("web.servlet.view.suffix"));
		Reader yml = new Reader().load(new ByteArrayInputStream("a:\n  flag: true\n  rate: 1.5\n".getBytes()));
		assertEquals("true", yml.getValue("a.flag"));
		// yml boolean and number values come back as their text, true and 1.5.
		assertEquals("1.5", yml.getValue("a.rate"));
	}
}
