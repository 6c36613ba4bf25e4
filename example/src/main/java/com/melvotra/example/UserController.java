/*
 * Maps requests under /user to handler methods. Some return a view name or a redirect,
 * @ResponseBody ones have their return value written as the response, and others pass their
 * parameters on to the UserService injected into userService.
 */
package com.melvotra.example;

import com.melvotra.beans.annotation.Autowired;
import com.melvotra.beans.annotation.Controller;
import com.melvotra.ibatis.util.PageInfo;
import com.melvotra.web.mvc.annotation.RequestMapping;
import com.melvotra.web.mvc.annotation.ResponseBody;

import java.sql.SQLException;
import java.util.Date;

@Controller
@RequestMapping("/user")
public class UserController {

	@Autowired
	private UserService userService;

	/**
	 * 视图：/views/index.html
	 */
	@RequestMapping("/index")
	public String index() {
		return "index";
	}

	@RequestMapping("/home")
	public String home() {
		// The redirect: prefix makes the response a redirect, so the browser goes to /user/index
		// instead of getting a page.
		return "redirect:index";
	}

	@ResponseBody
	@RequestMapping("/hello")
	public String hello(String name) {
		return userService.hello(name);
	}

	/**
	 * 按 application.date.format 解析日期，返回值原样输出
	 */
	@RequestMapping("/day")
	public Date day(Date day) {
		return day;
	}

	@ResponseBody
	@RequestMapping("/add")
	public int add(User user) throws SQLException {
		return userService.add(user);
	}

	@ResponseBody
	@RequestMapping("/list")
	public PageInfo<User> list(int page, int size) throws SQLException {
		// Both ints are bound from request parameters of the same names. If a parameter is missing
		// they are 0, as an absent long is in SampleController.bind.
		return userService.list(page, size);
	}
}
