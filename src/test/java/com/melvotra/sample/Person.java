/*
 * Maps the person table for the DAO tests. personId is the key, stored in column person_id, and
 * personName is stored in person_name. toString prints id:name:age, with null shown as null, and
 * the tests compare against that text.
 */
package com.melvotra.sample;

import com.melvotra.ibatis.annotation.Column;
import com.melvotra.ibatis.annotation.Id;
import com.melvotra.ibatis.annotation.Table;

@Table("person")
public class Person {

	@Id
	@Column("person_id")
	private Integer personId;
	@Column("person_name")
	private String personName;
	private Integer age;

	public Person() {
	}

	/**
	 * Any argument may be null. A null id leaves it for the database to assign, and a null age is
	 * skipped by update.
	 */
	public Person(Integer personId, String personName, Integer age) {
		this.personId = personId;
		this.personName = personName;
		this.age = age;
	}

	public Integer getPersonId() {
		return personId;
	}

	public void setPersonId(Integer personId) {
		this.personId = personId;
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
		return personId + ":" + personName + ":" + age;
	}
}
