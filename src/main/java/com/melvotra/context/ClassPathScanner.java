/*
 * Turns base package names into registered bean definitions by scanning compiled classes on the
 * classpath. scan records the registry size and calls doScan, which walks each package through
 * findCandidateComponents. That method asks the context class loader for every root holding the
 * package directory and has ClassUtil list the class names there. Each class is then loaded and
 * its properties read. doScan re-wraps each candidate under a derived bean name and hands it to
 * BeanDefinitionReader for the registry passed to the constructor.
 */
package com.melvotra.context;

import com.melvotra.beans.config.BeanDefinition;
import com.melvotra.beans.config.PropertyValue;
import com.melvotra.beans.factory.support.BeanDefinitionReader;
import com.melvotra.beans.factory.support.BeanDefinitionRegistry;
import com.melvotra.context.util.ClassUtil;
import com.melvotra.util.BeanUtils;
import com.melvotra.util.StringUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ClassPathScanner {

    private static final String TYPE_JAR = "jar";

    private static final String TYPE_FILE = "file";

    private static final String CLASS_SUFFIX = ".class";

    private final BeanDefinitionRegistry registry;
    
    public ClassPathScanner(BeanDefinitionRegistry registry) {
        this.registry = registry;
    }

    public final BeanDefinitionRegistry getRegistry() {
        return this.registry;
    }

	/**
	 * Returns how many definitions the registry gained during doScan, so a scan cut short by an
	 * exception still reports whatever it registered before stopping.
	 */
	public int scan(String... basePackages) {
        int beanCountAtScanStart = this.registry.getBeanDefinitionCount();
        doScan(basePackages);
        return (this.registry.getBeanDefinitionCount() - beanCountAtScanStart);
    }

	/**
	 * 解析扫描注解，获取BeanDefinition
	 */
	protected Set<BeanDefinition> doScan(String... basePackages) {
		Set<BeanDefinition> beanDefinitions = new LinkedHashSet<BeanDefinition>();
		// The single try wraps both loops, so the first exception from class listing or
		// registration abandons every remaining candidate and package; it is printed, not
		// rethrown.
		try {
			for (String basePackage : basePackages) {
	            Set<BeanDefinition> candidates = findCandidateComponents(basePackage);
	            for (BeanDefinition candidate : candidates) {
	            	// The bean name is derived from the class name through BeanUtils.getSimpleName
	            	// and StringUtils.initialsLower; the candidate is then copied into a new
	            	// definition carrying that name, and the copy, not the candidate, is
	            	// registered.
	            	String name =  BeanUtils.getSimpleName(candidate.getBeanClassName());
					String beanName = StringUtils.initialsLower(name);
					BeanDefinition definition = new BeanDefinition(beanName, candidate);
					registerBeanDefinition(definition, this.registry);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beanDefinitions;
	}
			

	protected void registerBeanDefinition(BeanDefinition definition, BeanDefinitionRegistry registry) throws Exception {
		BeanDefinitionReader.registerBeanDefinition(definition, registry);
	}
	
	/**
	 * 根据路径包解析其下所有class，并生成BeanDefinition封装类
	 */
    protected Set<BeanDefinition> findCandidateComponents(String basePackage) throws IOException {
        Set<BeanDefinition> result = new LinkedHashSet<BeanDefinition>();
        // A dotted package becomes a resource path, e.g. "com.melvotra.dao" to "com/melvotra/dao";
        // getResources then yields one URL per classpath root containing that path, and every
        // root's classes are merged into one ordered set.
        String path = ClassUtil.resolveBasePackage(basePackage);
        ClassLoader classLoader = ClassUtil.getClassLoader();
        Enumeration<URL> resources = classLoader.getResources(path);
        while (resources.hasMoreElements()) {
        	URL url = resources.nextElement();
            List<String> list = ClassUtil.list(url, path);
            result.addAll(getBeanDefinitions(list));
        }
        return result;
    }
	
    private Set<BeanDefinition> getBeanDefinitions(List<String> list) {
    	
    	Set<BeanDefinition> result = new LinkedHashSet<BeanDefinition>();
    	for (int i = 0; i < list.size(); i++) {
			BeanDefinition definition = getBeanDefinition(list.get(i));
			result.add(definition);
		}
    	return result;
	}

	private BeanDefinition getBeanDefinition(String name) {
		BeanDefinition definition = new BeanDefinition();
		try {
			// One-argument Class.forName loads and initializes the class, so static initializers
			// of every scanned class run here; if the class is not found, the trace is printed and
			// a definition with no class set is still returned and added.
			Class<?> clazz = Class.forName(name);
			List<PropertyValue> propertys = BeanUtils.getPropertys(clazz);
			definition.setBeanClass(clazz);
			definition.setBeanClassName(clazz.getName());
			definition.setPropertyValues(propertys);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return definition;
	}

	private String getClassPath() {
		return Thread.currentThread().getContextClassLoader().getResource("").getPath();
	}
}
