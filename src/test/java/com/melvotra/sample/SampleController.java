/*
 * Gives the dispatcher tests one handler per case: an injected service call, parameter binding, a
 * JSON object, view, forward and redirect results, a thrown exception, and an int returned without
 * @ResponseBody.
 */
package com.melvotra.sample;

import com.melvotra.beans.annotation.Autowired;
import com.melvotra.beans.annotation.Controller;
import com.melvotra.web.mvc.annotation.RequestMapping;
import com.melvotra.web.mvc.annotation.ResponseBody;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

@Controller
@RequestMapping("/sample")
public class SampleController {

	@Autowired
	private SampleService sampleService;

	@ResponseBody
	@RequestMapping("/echo")
	public String echo(String name) {
		return sampleService.hello(name);
	}

	@ResponseBody
	@RequestMapping("/bind")
	public List<Object> bind(int a, HttpServletRequest request, Integer b, long c, Person person, boolean d,
			Date when, HttpSession session) {
		return Arrays.asList(a, request.getMethod(), b, c, person.toString(), d, when, session != null);
	}

	@ResponseBody
	@RequestMapping("/person")
	public Person person() {
		return new Person(7, "ann", 30);
	}

	@RequestMapping("/view")
	public String view() {
		return "hello";
	}

	@RequestMapping("/forward")
	public String forward() {
		// The dispatcher: prefix renders the same page as the plain view name hello.
		return "dispatcher:hello";
	}

	@RequestMapping("/redirect")
	public String redirect(String to) {
		return "redirect:" + to;
	}

	@ResponseBody
	@RequestMapping("/fail")
	public Person fail() {
		// The exception reaches the client as status 500.
		throw new IllegalStateException("no person");
	}

	@RequestMapping("/count")
	public int count() {
		// The int is written as 42 even without @ResponseBody.
		return 42;
	}
}
