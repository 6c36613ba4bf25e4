/*
 * Service bean that greets a name and hands user inserts and paged user listing to the injected
 * UserDao.
 */
package com.melvotra.example;

import com.melvotra.beans.annotation.Autowired;
import com.melvotra.beans.annotation.Service;
import com.melvotra.ibatis.util.PageInfo;

import java.sql.SQLException;

@Service
public class UserService {

	@Autowired
	private UserDao userDao;

	public String hello(String name) {
		return "hello " + name;
	}

	public int add(User user) throws SQLException {
		return userDao.insert(user);
	}

	/**
	 * page and size pass through unchecked; PageInfo counts page numbers from 1.
	 */
	public PageInfo<User> list(int page, int size) throws SQLException {
		return userDao.listPageInfo(new User(), page, size);
	}
}
