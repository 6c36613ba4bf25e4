/*
 * Builds DefaultBeanFactory instances and checks them. With no argument the factory scans the
 * whole classpath, and with a package name it scans only that package. The tests cover lookup by
 * name and by type, adding and removing definitions by hand, field injection between two beans
 * that point at each other, refusal of a field no bean can fill, and ClassUtil.list on a directory
 * whose path has a space in it.
 */
package com.melvotra.beans.factory.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melvotra.beans.annotation.Autowired;
import com.melvotra.beans.config.BeanDefinition;
import com.melvotra.beans.exception.BeanException;
import com.melvotra.config.ApplicationConfiger;
import com.melvotra.context.util.ClassUtil;
import com.melvotra.sample.PersonDao;
import com.melvotra.sample.SampleBean;
import com.melvotra.sample.SampleController;
import com.melvotra.sample.SampleService;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultBeanFactoryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Not annotated as beans. The cycle test registers Left and Right by hand as left and right.
	 */
	public static class Left {
		@Autowired
		private Right right;
	}

	public static class Right {
		@Autowired
		private Left left;
	}

	/**
	 * Its Object field named missing has no bean to fill it, so creating Lonely must fail with a
	 * message that names the field.
	 */
	public static class Lonely {
		@Autowired
		private Object missing;
	}

	/**
	 * Loads configuration once, before any factory in this class is built.
	 */
	@BeforeClass
	public static void loadConfig() {
		ApplicationConfiger.load();
	}

	@Test
	public void scansWholeClasspathAndInjectsByFieldName() throws Exception {
		DefaultBeanFactory factory = new DefaultBeanFactory();
		assertTrue(factory.containsBean("sampleController"));
		assertTrue(factory.containsBean("sampleService"));
		assertTrue(factory.containsBean("personDao"));
		assertTrue(factory.containsBean("sampleBean"));
		// The test class has no bean annotation, so even a whole-classpath scan leaves it out.
		assertFalse(factory.containsBean("defaultBeanFactoryTest"));
		assertEquals("hello ann", factory.getBean(SampleController.class).echo("ann"));
		// Lookup by name and lookup by type return the same instance.
		assertSame(factory.getBean("sampleService"), factory.getBean(SampleService.class));
		assertSame(factory.getBean("personDao"), factory.getBean("personDao", PersonDao.class));
		assertTrue(factory.isTypeMatch("sampleBean", SampleBean.class));
		assertFalse(factory.isTypeMatch("sampleBean", SampleService.class));
		assertEquals(SampleService.class, factory.getType("sampleService"));
		// A whole-classpath scan also registers the factory class itself as defaultBeanFactory.
		// The package-scoped factory below does not.
		assertTrue(factory.containsBeanDefinition("defaultBeanFactory"));
	}

	@Test
	public void scansOnlyTheGivenPackage() throws Exception {
		DefaultBeanFactory factory = new DefaultBeanFactory("com.melvotra.sample");
		assertTrue(factory.containsBean("sampleController"));
		assertFalse(factory.containsBeanDefinition("defaultBeanFactory"));
		try {
			factory.getBean("nothing");
			fail();
		} catch (BeanException e) {
			// An unknown name throws BeanException, and its message carries the name asked for.
			assertTrue(e.getMessage().contains("nothing"));
		}
	}

	@Test
	public void registryAddsRemovesAndRefuses() throws Exception {
		DefaultBeanFactory factory = new DefaultBeanFactory("com.melvotra.sample");
		int count = factory.getBeanDefinitionCount();
		BeanDefinition definition = new BeanDefinition();
		definition.setBeanClass(SampleBean.class);
		factory.registerBeanDefinition("extra", definition);
		assertTrue(factory.isBeanNameInUse("extra"));
		assertEquals(count + 1, factory.getBeanDefinitionCount());
		assertTrue(Arrays.asList(factory.getBeanDefinitionNames()).contains("extra"));
		factory.removeBeanDefinition("extra");
		assertFalse(factory.containsBeanDefinition("extra"));
		// An empty name and a null definition must both be refused. Any exception type counts.
		for (Object[] bad : new Object[][] { { "", definition }, { "x", null } }) {
			try {
				factory.registerBeanDefinition((String) bad[0], (BeanDefinition) bad[1]);
				fail();
			} catch (Exception expected) {
			}
		}
		try {
			// Removing a name that is no longer registered must throw.
			factory.removeBeanDefinition("extra");
			fail();
		} catch (Exception expected) {
		}
	}

	@Test
	public void injectsEachOtherOnceAndRefusesBrokenBeans() throws Exception {
		DefaultBeanFactory factory = new DefaultBeanFactory("com.melvotra.sample");
		for (Class<?> clazz : new Class<?>[] { Left.class, Right.class }) {
			BeanDefinition definition = new BeanDefinition();
			definition.setBeanClass(clazz);
			factory.registerBeanDefinition(clazz.getSimpleName().toLowerCase(), definition);
		}
		Left left = factory.getBean("left", Left.class);
		// Each bean is created once. Left's right points back to the same Left, and the Right
		// inside it is the one registered as right.
		assertSame(left, left.right.left);
		assertSame(left.right, factory.getBean("right"));
		try {
			factory.getBean(Lonely.class);
			fail();
		} catch (BeanException e) {
			assertTrue(e.getMessage().contains("missing"));
		}
		// The failed creation must leave nothing registered under this name.
		assertFalse(factory.containsBean("defaultBeanFactoryTest$Lonely"));
	}

	@Test
	public void scansDirectoryWithSpaceInPath() throws Exception {
		File dir = folder.newFolder("a b");
		new File(dir, "X.class").createNewFile();
		// The space becomes %20 in the URL. The list must still find X.class and return X with no
		// package prefix and no .class suffix.
		assertEquals(Collections.singletonList("X"), ClassUtil.list(dir.toURI().toURL(), ""));
	}
}
