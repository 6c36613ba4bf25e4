/*
 * An empty class. The @Bean annotation alone makes the factory register it as sampleBean.
 */
package com.melvotra.sample;

import com.melvotra.beans.annotation.Bean;

@Bean
public class SampleBean {
}
