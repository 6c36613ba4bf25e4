/*
 * Starts Jetty on a free loopback port with src/test/webapp as the web application, then sends
 * real HTTP requests. request stores its connection in a static field, so each test can read the
 * status code and headers of the last call after it returns.
 */
package com.melvotra.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;

import com.alibaba.fastjson.JSON;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 在Jetty中按web.xml启动监听器、过滤器和DispatcherServlet，发送真实的请求
 */
public class DispatcherServletTest {

	private static Server server;
	private static HttpURLConnection connection;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, and request reads it back from the connector.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		server.setHandler(new WebAppContext("src/test/webapp", "/"));
		server.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static String request(String path, String body) throws Exception {
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		// Redirects are not followed, so the tests can see the 302 and its Location header.
		connection.setInstanceFollowRedirects(false);
		if (body != null) {
			connection.setDoOutput(true);
			// The form content type makes the body's fields readable as request parameters.
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		// For status 400 and above the body is only on the error stream. getInputStream would
		// throw instead.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;) {
			bytes.write(b);
		}
		// trim removes whitespace around the page text before comparing.
		return bytes.toString("UTF-8").trim();
	}

	@Test
	public void dispatchesToMappedMethodOrNotFound() throws Exception {
		assertEquals("hello ann", request("/sample/echo?name=ann", null));
		assertEquals(200, connection.getResponseCode());
		assertEquals("page not found", request("/sample/nothing", null));
		assertEquals(404, connection.getResponseCode());
		// Without the class-level /sample prefix no method matches either.
		assertEquals("page not found", request("/echo", null));
		assertEquals(404, connection.getResponseCode());
		request("/sample/fail", null);
		assertEquals(500, connection.getResponseCode());
	}

	@Test
	public void bindsParametersByName() throws Exception {
		// Parsed with the same pattern in the local time zone. The Date comes back in the JSON as
		// epoch milliseconds.
		long when = new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-02").getTime();
		assertEquals("[1,\"GET\",2,3,\"null:bob:5\",true," + when + ",true]",
				request("/sample/bind?personName=bob&d=true&c=3&extra=x&b=2&a=1&when=2024-01-02&age=5", null));
		assertEquals("[1,\"GET\",null,0,\"null:null:null\",false,null,true]", request("/sample/bind?a=1", null));
	}

	@Test
	public void resolvesViews() throws Exception {
		// Both sides are parsed, so the order of JSON keys does not matter.
		assertEquals(JSON.parse("{\"age\":30,\"personId\":7,\"personName\":\"ann\"}"), JSON.parse(request("/sample/person", null)));
		assertEquals("hello view", request("/sample/view", null));
		assertEquals("hello view", request("/sample/forward", null));
		request("/sample/redirect?to=view", null);
		assertEquals(302, connection.getResponseCode());
		// A relative target is resolved against /sample/, the path of the handler.
		assertTrue(connection.getHeaderField("Location").endsWith("/sample/view"));
		request("/sample/redirect?to=http://localhost/views/hello.html", null);
		// An absolute URL is passed through unchanged.
		assertEquals("http://localhost/views/hello.html", connection.getHeaderField("Location"));
		assertEquals("42", request("/sample/count", null));
	}

	@Test
	public void encodesRequestAndResponse() throws Exception {
		// Chinese text sent as UTF-8 form data comes back intact, so both request and response are
		// decoded and encoded as UTF-8.
		assertEquals("hello 中文", request("/sample/echo", "name=中文"));
	}
}
