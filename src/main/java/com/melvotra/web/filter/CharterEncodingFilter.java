/*
 * Servlet filter that sets a configured character encoding on requests, and optionally on
 * responses, before passing them down the chain. init reads the encoding and two flags from init
 * parameters, and doFilter then applies them on every call.
 */
package com.melvotra.web.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class CharterEncodingFilter implements Filter {

	private String encoding;
	private boolean isRequestEncoding = false;// 是否设置request编码,默认为false
	private boolean isResponseEncoding = false;// 是否设置response编码,默认为false

	public void destroy() {

	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		// 设置request和response编码
		String encoding = this.getEncoding();
		if (encoding != null) {
			// Sets the request encoding when the flag forces it or when the client declared none,
			// so an explicit client encoding otherwise stands.
			if (isRequestEncoding || request.getCharacterEncoding() == null) {
				request.setCharacterEncoding(encoding);
			}
			if (isResponseEncoding) {
				response.setCharacterEncoding(encoding);
			}
		}
		chain.doFilter(request, response);
	}


	public void init(FilterConfig config) throws ServletException {
		this.encoding = config.getInitParameter("encoding");
		// parseBoolean yields false for an absent parameter, so both flags stay off unless
		// configured.
		this.isRequestEncoding = Boolean.parseBoolean(config.getInitParameter("requestEncoding"));
		this.isResponseEncoding = Boolean.parseBoolean(config.getInitParameter("resposeEncoding"));
	}

	private String getEncoding() {

		return encoding;
	}

}
