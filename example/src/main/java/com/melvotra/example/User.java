/*
 * Holds one row of the users table as a plain bean. The annotations mark id as the key field and
 * map userName to the column user_name.
 */
package com.melvotra.example;

import com.melvotra.ibatis.annotation.Column;
import com.melvotra.ibatis.annotation.Id;
import com.melvotra.ibatis.annotation.Table;

@Table("users")
public class User {

	@Id
	private Integer id;
	@Column("user_name")
	private String userName;
	private Integer age;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}
}
