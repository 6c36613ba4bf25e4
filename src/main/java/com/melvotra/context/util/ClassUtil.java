/*
 * Static helpers that map a package path to fully qualified class names by walking directories on
 * the classpath. list(path) gathers every matching resource URL from the context class loader and
 * delegates each to list(url, path), which decodes the file path and recurses through getFullName;
 * getFiles supplies the filtered children at each level.
 */
package com.melvotra.context.util;

import com.melvotra.util.StringUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClassUtil {

	private static final String TYPE_JAR = "jar";

	private static final String TYPE_FILE = "file";

	private static final String CLASS_SUFFIX = ".class";

	public static List<String> list(String path) {
		List<String> names = new ArrayList<String>();
		try {
			List<URL> resources = getResources(path);
			for (URL url : resources) {
				names.addAll(list(url, path));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return names;
	}

	public static List<String> list(URL url, String path) {
		List<String> names = new ArrayList<String>();
		String protocol = url.getProtocol();
		// The protocol test uses contains, so any protocol whose name includes "file" takes the
		// directory branch.
		if (protocol.contains(TYPE_FILE)) {
			String file = URI.create(url.getFile()).getPath();// filePath, 解码 %20 等
			if (file.matches("/[A-Za-z]:.*")) { // Windows: /C:/...
				file = file.substring(1);
			}
			getFullName(file, path, names);
		} else if (protocol.contains(TYPE_JAR)) {
			// TODO jar 读取
		}
		return names;
	}

	/**
	 * path is the slash-separated package prefix for filePath's directory and grows by one segment
	 * per level, so directory com/foo holding Bar.class and sub/Baz.class yields com.foo.Bar and
	 * com.foo.sub.Baz; an empty path leaves top-level names bare.
	 */
	private static void getFullName(String filePath, String path, List<String> result) {
		File[] files = getFiles(filePath);
		for (File f : files) {
			String name = f.getName();
			if (StringUtils.isNotEmpty(path)) {
				name = path + "/" + f.getName();
			}
			if (f.isDirectory()) {
				getFullName(f.getAbsolutePath(), name, result);
			} else {
				// 去掉 ".class" 后缀，路径转成类全名
				String fullName = name.replace("/", ".").substring(0,
						name.length() - CLASS_SUFFIX.length());
				result.add(fullName);
			}
		}
	}

	private static File[] getFiles(String path) {
		File file = new File(path);
		// 查询过滤 只获取已经编译了的字节码，并且不对内部类进行扫描
		File[] files = file.listFiles(new FileFilter() {
			public boolean accept(File pathname) {
				// Directories always pass so recursion can descend; only plain files get the name
				// checks below.
				if (pathname.isDirectory()) { // 目录
					return true;
				} else {
					if (pathname.getName().contains("$")) { // 过滤内部类
						return false;
					} else {
						return pathname.getName().endsWith(CLASS_SUFFIX);
					}
				}
			}
		});
		return files;
	}

	private static List<URL> getResources(String path) throws IOException {
		return Collections.list(Thread.currentThread().getContextClassLoader().getResources(path));
	}

	public static ClassLoader getClassLoader() {
		return Thread.currentThread().getContextClassLoader();
	}
	
	/**
	 * Null or empty input becomes "", which scans from the classpath roots; otherwise dots turn to
	 * slashes so the result is a resource path, not a package name.
	 */
	public static String resolveBasePackage(String basePackage){
		if(StringUtils.isNotEmpty(basePackage)){
			basePackage = basePackage.replace(".", "/");
		}else{
			basePackage = "";
		}
		return basePackage;
	}
}
