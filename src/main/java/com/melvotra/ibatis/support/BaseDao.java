/*
 * Generic data-access base where a subclass fixes K, the entity type, and L, the primary-key type,
 * and inherits insert, delete, update, lookup and list queries run through Commons DbUtils. The
 * constructor resolves the entity class from the subclass's generic signature and caches its table
 * name, primary-key field and a field-to-column map. Each write or filtered query reads non-empty
 * field values from the entity and turns them into a SQL fragment with one placeholder per value.
 * The values are collected into a parameter list in the same order before QueryRunner executes it.
 */
package com.melvotra.ibatis.support;

import com.melvotra.ibatis.annotation.Table;
import com.melvotra.ibatis.util.DataSource;
import com.melvotra.ibatis.util.Example;
import com.melvotra.ibatis.util.FieldUtils;
import com.melvotra.ibatis.util.Page;
import com.melvotra.ibatis.util.PageInfo;
import com.melvotra.util.BeanUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.dbutils.BasicRowProcessor;
import org.apache.commons.dbutils.BeanProcessor;
import org.apache.commons.dbutils.GenerousBeanProcessor;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.RowProcessor;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

/**
 * 通用Dao的超类
 */
public class BaseDao<K, L> {

	/**
	 * Holds a field name, not a column name: it is looked up in map for the WHERE column and in
	 * the entity's value map for the bound key value.
	 */
	private final String primaryKey;
	private final String table;
	private final Class<K> clazz;
	/**
	 * Keyed by entity field name, valued by column name; every fragment builder translates field
	 * names through it.
	 */
	private final HashMap<String, String> map;

	/**
	 * getClass() is the concrete subclass, so the entity type is found only when BaseDao is
	 * subclassed with actual type arguments; the field initializers below run before this body
	 * despite their position, so DataSource.dataSource is read at construction time.
	 */
	@SuppressWarnings("unchecked")
	public BaseDao() {
		this.clazz = (Class<K>) BeanUtils.getGenricType(getClass());
		this.table = BeanUtils.getGenricTypeValue(clazz, Table.class);
		this.primaryKey = FieldUtils.getPrimaryKey(clazz);
		this.map = FieldUtils.getFiledAndColumn(clazz);
	}

	protected final QueryRunner runner = new QueryRunner(DataSource.dataSource);
	/**
	 * GenerousBeanProcessor lets result columns map onto bean properties even when they differ by
	 * underscores or case, e.g. user_name onto userName.
	 */
	protected final BeanProcessor bean = new GenerousBeanProcessor();
	protected final RowProcessor processor = new BasicRowProcessor(bean);

	/**
	 * 插入一条记录, 要求相应的字典必须要参数名称和表对应
	 */
	public int insert(K k) throws SQLException {
		int result = 0;
		// Only fields the helper reports as non-empty become columns; exceptions other than
		// SQLException are printed and the method returns 0.
		try {
			HashMap<String, Object> keyValues = FieldUtils.getNotEmptyFiledsValue(k);
			List<Object> params = new ArrayList<Object>();
			String sql = getInsert(keyValues, params);
			result = runner.update(sql, params.toArray(new Object[] {}));
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据主键删除对应的记录
	 */
	public int delete(L id) throws SQLException {
		StringBuilder sb = new StringBuilder();
		sb.append("delete from ").append(table).append(" where ");
		// The column comes from mapping the primary-key field name, and the id is bound as the
		// single parameter.
		sb.append(map.get(primaryKey)).append(" = ?");
		String sql = sb.toString();
		int result = runner.update(sql, id);
		return result;
	}

	/**
	 * 根据id修改对应的记录，但要保证id必须有值
	 */
	public int update(K k) throws SQLException {
		StringBuilder sql = new StringBuilder();
		sql.append("update ").append(table).append(" set ");
		HashMap<String, Object> keyValues = new HashMap<String, Object>();
		try {
			keyValues = FieldUtils.getNotEmptyFiledsValue(k);
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<Object> params = new ArrayList<Object>();
		// Set values are appended first and the key value last, matching placeholder order: SET
		// list, then WHERE key=?; a non-empty key field also appears in the SET list with its
		// current value.
		sql.append(getUpdateSet(keyValues, params));
		sql.append(" where ").append(map.get(primaryKey)).append("=?");
		params.add(keyValues.get(primaryKey));

		// 将参数转成数组
		Object[] ps = params.toArray(new Object[] {});

		return runner.update(sql.toString(), ps);
	}

	/**
	 * 根据id获取相应的记录对象
	 */
	public K getByPrimaryKey(L id) throws SQLException {

		StringBuilder sql = new StringBuilder();
		sql.append("select * from ").append(table).append(" where ").append(map.get(primaryKey)).append(" = ?");
		// BeanHandler maps the first row into a new instance of the entity class, or yields null
		// when no row matches.
		return (K) runner.query(sql.toString(), new BeanHandler(clazz, processor), id);
	}

	/**
	 * 将k 封装成map, 映射到字段中
	 */
	public PageInfo<K> listPageInfo(K k, int pagenum, int size) throws SQLException {
		StringBuilder sb = new StringBuilder();
		sb.append("select * from ").append(table);
		HashMap<String, Object> kv = new HashMap<String, Object>();
		try {
			kv = FieldUtils.getNotEmptyFiledsValue(k);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<Object> params = new ArrayList<Object>();
		sb.append(getWhere(kv, params));

		String sql = sb.toString();
		// All matching rows are fetched with no limit clause; pagenum and size only go to the Page
		// wrapper afterwards.
		List<K> list = (List<K>) runner.query(sql, new BeanListHandler(clazz, processor),
				params.toArray(new Object[] {}));
		Page<K> page = new Page<K>(pagenum, size);
		page.addAll(list);
		return new PageInfo<K>(page);
	}

	/**
	 * 分页查询, 注意页码从1开始
	 */
	public List<K> listPage(K k, int page, int size) throws SQLException {
		StringBuilder sql = new StringBuilder();
		sql.append("select * from ").append(table);
		HashMap<String, Object> kv = new HashMap<String, Object>();
		try {
			kv = FieldUtils.getNotEmptyFiledsValue(k);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<Object> params = new ArrayList<Object>();
		sql.append(getWhere(kv, params));

		sql.append(" limit ?,?");
		// Offset is (page - 1) * size, e.g. page 3 with size 10 binds offset 20 and count 10 to
		// the two-argument limit offset,count form.
		params.add((page - 1) * size);
		params.add(size);

		return (List<K>) runner.query(sql.toString(), new BeanListHandler(clazz, processor),
				params.toArray(new Object[] {}));
	}

	/**
	 * 执行example语句返回list
	 */
	public List<K> selectByExample(Example example) throws SQLException {
		// The SQL and its parameters come ready-made from Example; only the row mapping is
		// supplied here.
		String s = example.getExample();
		Object[] params = example.getParams();
		return (List<K>) runner.query(s, new BeanListHandler(clazz, processor), params);
	}

	// 将对象数据封装成where 语句
	private String getWhere(HashMap<String, Object> kv, List<Object> list) {
		// A null or empty map gives no WHERE clause, so every row matches; otherwise each value is
		// appended to list in the same iteration that writes its placeholder, so parameter order
		// equals placeholder order whatever order HashMap yields, and m++ == size - 1 spots the
		// last key to drop the trailing "and", e.g. two fields give " where a= ? and b = ? ".
		if (kv == null || kv.size() == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append(" where ");
		String k = null;
		Object o = null;
		int m = 0;
		for (String key : kv.keySet()) {
			k = map.get(key);
			o = kv.get(key);
			list.add(o);
			if (m++ == kv.size() - 1) {
				sb.append(k).append(" = ? ");
			} else {
				sb.append(k).append("= ? and ");
			}
		}
		return sb.toString();
	}

	private String getUpdateSet(HashMap<String, Object> kv, List<Object> list) {
		// Same pattern as getWhere but joined with commas and no leading keyword, e.g. two fields
		// give "a= ?, b = ? ".
		if (kv == null || kv.size() == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		String k = null;
		Object o = null;
		int m = 0;
		for (String key : kv.keySet()) {
			k = map.get(key);
			o = kv.get(key);
			list.add(o);
			if (m++ == kv.size() - 1) {
				sb.append(k).append(" = ? ");
			} else {
				sb.append(k).append("= ?, ");
			}
		}
		return sb.toString();
	}

	// 构建一条插入语句
	private String getInsert(HashMap<String, Object> kv, List<Object> list) {

		// The column loop leaves m equal to the number of fields and appends the values to list in
		// column order.
		StringBuilder sb = new StringBuilder("insert into ");
		sb.append(table).append("(");
		String k = null;
		Object o = null;
		int m = 0;
		for (String key : kv.keySet()) {
			k = map.get(key);
			o = kv.get(key);
			list.add(o);
			if (m++ == kv.size() - 1) {
				sb.append(k).append(") ");
			} else {
				sb.append(k).append(", ");
			}
		}
		// The do-while counts m down, writing "?, " until m reaches 1 and "? )" last, so two
		// fields on table t give "insert into t(a, b) values(?, ? );".
		sb.append("values(");
		// 每个字段一个占位符
		do {
			if (m == 1) {
				sb.append("? )");
			} else {
				sb.append("?, ");
			}
		} while (--m > 0);
		sb.append(";");
		return sb.toString();
	}

}
