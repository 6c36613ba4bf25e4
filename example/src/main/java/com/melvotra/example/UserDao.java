/*
 * Data access for User entities keyed by Integer, all inherited from BaseDao.
 */
package com.melvotra.example;

import com.melvotra.beans.annotation.Component;
import com.melvotra.ibatis.support.BaseDao;

@Component
public class UserDao extends BaseDao<User, Integer> {
}
