package com.melvotra.beans.factory.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melvotra.beans.config.BeanDefinition;
import com.melvotra.beans.exception.BeanException;
import com.melvotra.config.ApplicationConfiger;
import com.melvotra.sample.PersonDao;
import com.melvotra.sample.SampleBean;
import com.melvotra.sample.SampleController;
import com.melvotra.sample.SampleService;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class DefaultBeanFactoryTest {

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
		assertFalse(factory.containsBean("defaultBeanFactoryTest"));
		assertEquals("hello ann", factory.getBean(SampleController.class).echo("ann"));
		assertSame(factory.getBean("sampleService"), factory.getBean(SampleService.class));
		assertSame(factory.getBean("personDao"), factory.getBean("personDao", PersonDao.class));
		assertTrue(factory.isTypeMatch("sampleBean", SampleBean.class));
		assertFalse(factory.isTypeMatch("sampleBean", SampleService.class));
		assertEquals(SampleService.class, factory.getType("sampleService"));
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
		for (Object[] bad : new Object[][] { { "", definition }, { "x", null } }) {
			try {
				factory.registerBeanDefinition((String) bad[0], (BeanDefinition) bad[1]);
				fail();
			} catch (Exception expected) {
			}
		}
		try {
			factory.removeBeanDefinition("extra");
			fail();
		} catch (Exception expected) {
		}
	}
}
