package com.melvotra.sample;

import com.melvotra.ibatis.annotation.Column;
import com.melvotra.ibatis.annotation.Id;
import com.melvotra.ibatis.annotation.Table;

@Table("person")
public class Person {

	@Id
	private Integer id;
	@Column("person_name")
	private String personName;
	private Integer age;

	public Person() {
	}

	public Person(Integer id, String personName, Integer age) {
		this.id = id;
		this.personName = personName;
		this.age = age;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	@Override
	public String toString() {
		return id + ":" + personName + ":" + age;
	}
}
