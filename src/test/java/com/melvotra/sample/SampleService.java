/*
 * A @Service that the factory registers as sampleService. hello("ann") gives "hello ann".
 */
package com.melvotra.sample;

import com.melvotra.beans.annotation.Service;

@Service
public class SampleService {

	public String hello(String name) {
		return "hello " + name;
	}
}
