/*
 * Gets BaseDao's CRUD and paging for Person keyed by Integer. @Component makes the factory
 * register it as personDao.
 */
package com.melvotra.sample;

import com.melvotra.beans.annotation.Component;
import com.melvotra.ibatis.support.BaseDao;

@Component
public class PersonDao extends BaseDao<Person, Integer> {
}
