/*
 * Runs BaseDao operations on PersonDao against the database behind DataSource.dataSource. The DAO
 * comes from a factory that scans the sample package. Before each test the person table is dropped
 * and created again, then filled with ann (id 1, age 30) and bob (id 2, age 40), so every test
 * starts from the same rows and ids.
 */
package com.melvotra.ibatis.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.melvotra.beans.factory.support.DefaultBeanFactory;
import com.melvotra.config.ApplicationConfiger;
import com.melvotra.ibatis.util.DataSource;
import com.melvotra.ibatis.util.Example;
import com.melvotra.ibatis.util.PageInfo;
import com.melvotra.sample.Person;
import com.melvotra.sample.PersonDao;

import java.sql.SQLException;

import org.apache.commons.dbutils.QueryRunner;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 由容器创建的Dao，在MariaDB上执行BaseDao的每个操作
 */
public class BaseDaoTest {

	/**
	 * Created once per class, because building the factory scans the package.
	 */
	private static PersonDao dao;

	@BeforeClass
	public static void createDao() throws Exception {
		ApplicationConfiger.load();
		dao = new DefaultBeanFactory("com.melvotra.sample").getBean("personDao", PersonDao.class);
	}

	@Before
	public void createTable() throws Exception {
		QueryRunner runner = new QueryRunner(DataSource.dataSource);
		// Recreating the table resets auto_increment, so the two inserts below always get ids 1
		// and 2.
		runner.update("drop table if exists person");
		runner.update("create table person (person_id int auto_increment primary key, person_name varchar(50), age int)");
		// The null id leaves the key for the database to assign.
		dao.insert(new Person(null, "ann", 30));
		dao.insert(new Person(null, "bob", 40));
	}

	@Test
	public void insertsAndReadsBack() throws Exception {
		assertEquals("2:bob:40", dao.getByPrimaryKey(2).toString());
		try {
			// Id 2 already exists, so the primary key violation must surface as SQLException.
			dao.insert(new Person(2, "dup", 1));
			fail();
		} catch (SQLException expected) {
		}
	}

	@Test
	public void updatesAndDeletes() throws Exception {
		// The null age is left out of the update, so age stays 30, and one row is reported
		// changed.
		assertEquals(1, dao.update(new Person(1, "amy", null)));
		assertEquals("1:amy:30", dao.getByPrimaryKey(1).toString());
		assertEquals(1, dao.delete(1));
		assertNull(dao.getByPrimaryKey(1));
	}

	@Test
	public void listsPagesAndFilters() throws Exception {
		// An empty Person filters nothing. Page 2 with size 1 is the second row, bob.
		assertEquals("[2:bob:40]", dao.listPage(new Person(), 2, 1).toString());
		assertEquals("[1:ann:30]", dao.listPage(new Person(null, null, 30), 1, 10).toString());
		dao.insert(new Person(null, "cid", 40));
		// Age 40 now matches bob and cid, so total is 2. With size 1 that makes 2 pages, and page
		// 2 holds cid.
		PageInfo<Person> info = dao.listPageInfo(new Person(null, null, 40), 2, 1);
		assertEquals(2, info.getTotal());
		assertEquals(2, info.getPages());
		assertEquals("[3:cid:40]", info.getList().toString());
	}

	@Test
	public void selectsByExample() throws Exception {
		// Example carries raw SQL plus its bound value 35, so only bob, who is 40, matches.
		assertEquals("[2:bob:40]", dao.selectByExample(new Example("select * from person where age > ?", 35)).toString());
	}
}
