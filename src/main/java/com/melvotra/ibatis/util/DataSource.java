/*
 * Exposes one shared connection pool that reads jdbc.url, jdbc.username and jdbc.password from
 * ApplicationConfiger only when it first builds its connection factory.
 */
package com.melvotra.ibatis.util;

import com.melvotra.config.ApplicationConfiger;

import java.sql.SQLException;

import org.apache.commons.dbcp2.BasicDataSource;
import org.apache.commons.dbcp2.ConnectionFactory;

/**
 * 数据库连接池，首次取连接时按配置 jdbc.url、jdbc.username、jdbc.password 建立<br>
 * 类在扫描时即被加载，那时配置可能尚未读取
 */
public class DataSource {

	public static javax.sql.DataSource dataSource = new BasicDataSource() {

		@Override
		protected ConnectionFactory createConnectionFactory() throws SQLException {
			setUrl(ApplicationConfiger.getValue("jdbc.url"));
			setUsername(ApplicationConfiger.getValue("jdbc.username"));
			setPassword(ApplicationConfiger.getValue("jdbc.password"));
			return super.createConnectionFactory();
		}
	};
}
