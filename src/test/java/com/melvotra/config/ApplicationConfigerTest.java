package com.melvotra.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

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
		assertNull(ApplicationConfiger.getValue("web.servlet.view.suffix"));
	}

	@Test
	public void fallsBackToPropertiesWithoutYml() throws Exception {
		try (FileWriter writer = new FileWriter(new File(folder.getRoot(), "application.properties"))) {
			writer.write("web.servlet.view.suffix = .htm \n");
		}
		// 只有main的类、jyaml和一个application.properties，没有application.yml
		URL[] urls = { ApplicationConfiger.class.getProtectionDomain().getCodeSource().getLocation(),
				Yaml.class.getProtectionDomain().getCodeSource().getLocation(), folder.getRoot().toURI().toURL() };
		try (URLClassLoader loader = new URLClassLoader(urls, null)) {
			Class<?> configer = loader.loadClass(ApplicationConfiger.class.getName());
			configer.getMethod("load").invoke(null);
			Method getValue = configer.getMethod("getValue", String.class);
			assertEquals(".htm", getValue.invoke(null, "web.servlet.view.suffix"));
		}
	}
}
