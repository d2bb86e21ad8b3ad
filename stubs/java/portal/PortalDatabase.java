/*
 * Stand-in for Liferay Portal's part (not the module's code): the portal creates a Service
 * Builder module's tables from META-INF/sql/tables.sql, builds its Hibernate SessionFactory
 * from META-INF/module-hbm.xml and hands it to the module, and serves the counter that gives
 * new primary keys. Here that runs on an HSQLDB database in a folder.
 */
package portal;

import as.asac.ofertaeducativa.service.persistence.impl.OfertaEducativaSessionFactoryUtil;

import com.liferay.counter.kernel.service.CounterLocalService;
import com.liferay.counter.kernel.service.CounterLocalServiceUtil;
import com.liferay.portal.dao.orm.hibernate.DynamicQueryFactoryImpl;
import com.liferay.portal.dao.orm.hibernate.OrderFactoryImpl;
import com.liferay.portal.dao.orm.hibernate.ProjectionFactoryImpl;
import com.liferay.portal.dao.orm.hibernate.PropertyFactoryImpl;
import com.liferay.portal.dao.orm.hibernate.RestrictionsFactoryImpl;
import com.liferay.portal.dao.orm.hibernate.SessionImpl;
import com.liferay.portal.kernel.dao.orm.Dialect;
import com.liferay.portal.kernel.dao.orm.DynamicQueryFactoryUtil;
import com.liferay.portal.kernel.dao.orm.OrderFactoryUtil;
import com.liferay.portal.kernel.dao.orm.ProjectionFactoryUtil;
import com.liferay.portal.kernel.dao.orm.PropertyFactoryUtil;
import com.liferay.portal.kernel.dao.orm.RestrictionsFactoryUtil;
import com.liferay.portal.kernel.dao.orm.Session;
import com.liferay.portal.kernel.dao.orm.SessionFactory;
import com.liferay.portal.kernel.util.PortalClassLoaderUtil;
import com.liferay.portal.kernel.util.Props;
import com.liferay.portal.kernel.util.PropsUtil;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.Scanner;

import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.resource.jdbc.spi.StatementInspector;

public class PortalDatabase {

	/**
	 * Opens (and on first use creates) the database in the folder and hands the module its
	 * SessionFactory.
	 */
	public static synchronized void start(File folder) throws Exception {
		if (_connection != null) {
			return;
		}

		String url =
			"jdbc:hsqldb:file:" + new File(folder, "ofertaeducativa").getAbsolutePath() +
				";hsqldb.write_delay=false;shutdown=true";

		_connection = DriverManager.getConnection(url, "SA", "");

		_createTables();

		ClassLoader classLoader = PortalDatabase.class.getClassLoader();

		PortalClassLoaderUtil.setClassLoader(classLoader);

		// The portal's properties that the kernel reads here, with portal.properties' values
		Properties properties = new Properties();

		properties.setProperty("search.container.page.default.delta", "20");
		properties.setProperty("search.container.page.delta.values", "5,10,20,30,50,75");
		properties.setProperty("search.container.page.iterator.max.pages", "25");

		PropsUtil.setProps(
			(Props)Proxy.newProxyInstance(
				classLoader, new Class<?>[] {Props.class},
				(proxy, method, args) -> {
					// Only the three search-container keys have values; any other key gives null,
					// or an empty array from getArray, where the portal reads its full
					// portal.properties.
					String value = properties.getProperty((String)args[0]);

					if (method.getName().equals("getArray")) {
						return (value == null) ? new String[0] : value.split(",");
					}

					return value;
				}));

		new DynamicQueryFactoryUtil().setDynamicQueryFactory(new DynamicQueryFactoryImpl());
		new OrderFactoryUtil().setOrderFactory(new OrderFactoryImpl());
		new ProjectionFactoryUtil().setProjectionFactory(new ProjectionFactoryImpl());
		new PropertyFactoryUtil().setPropertyFactory(new PropertyFactoryImpl());
		new RestrictionsFactoryUtil().setRestrictionsFactory(new RestrictionsFactoryImpl());

		org.hibernate.SessionFactory hibernateSessionFactory = new MetadataSources(
			new StandardServiceRegistryBuilder()
				.applySetting("hibernate.connection.url", url)
				.applySetting("hibernate.connection.username", "SA")
				.applySetting("hibernate.connection.autocommit", "true")
				.applySetting(
					"hibernate.dialect", "com.liferay.portal.dao.orm.hibernate.HSQLDialect")
				.applySetting("hibernate.allow_update_outside_transaction", "true")
				.applySetting(
					"hibernate.session_factory.statement_inspector",
					(StatementInspector)PortalDatabase::_dropOrderOfCount)
				.build()
		).addResource(
			"META-INF/module-hbm.xml"
		).buildMetadata(
		).buildSessionFactory();

		new OfertaEducativaSessionFactoryUtil().setSessionFactory(
			new SessionFactory() {

				@Override
				public void closeSession(Session session) {
					if (session != null) {
						session.close();
					}
				}

				@Override
				public Session getCurrentSession() {
					// Each call opens a new Hibernate session, where the portal returns the
					// session of the current transaction; getDialect throws.
					return openSession();
				}

				@Override
				public Dialect getDialect() {
					throw new UnsupportedOperationException();
				}

				@Override
				public Session openNewSession(Connection connection) {
					return openSession();
				}

				@Override
				public Session openSession() {
					return new SessionImpl(hibernateSessionFactory.openSession(), classLoader);
				}

			});

		CounterLocalServiceUtil.setService(
			(CounterLocalService)Proxy.newProxyInstance(
				classLoader, new Class<?>[] {CounterLocalService.class},
				(proxy, method, args) -> {
					// Every increment overload returns the next value of this single counter,
					// ignoring any counter name or size, where the portal keeps a counter per name
					// and reserves size ids at once; any other method throws.
					if (!method.getName().equals("increment")) {
						throw new UnsupportedOperationException(method.toString());
					}

					return _nextId();
				}));
	}

	private static void _createTables() throws Exception {
		try (Statement statement = _connection.createStatement()) {
			ResultSet resultSet = _connection.getMetaData().getTables(
				null, null, "OFERTAEDUCATIVA_SCHOOL", null);

			if (resultSet.next()) {
				return;
			}

			String sql;

			try (InputStream inputStream = PortalDatabase.class.getResourceAsStream(
					"/META-INF/sql/tables.sql");
				Scanner scanner = new Scanner(
					inputStream, StandardCharsets.UTF_8.name())) {

				sql = scanner.useDelimiter("\\A").next();
			}

			// The portal's column types in HSQLDB's words
			sql = sql.replace(
				" LONG", " BIGINT"
			).replace(
				" DATE", " TIMESTAMP"
			).replace(
				" STRING", " LONGVARCHAR"
			);

			for (String createTable : sql.split(";")) {
				if (!createTable.trim().isEmpty()) {
					statement.execute(createTable);
				}
			}

			statement.execute(
				"create table Counter (name VARCHAR(75) not null primary key, currentId BIGINT)");
			statement.execute("insert into Counter values ('" + _COUNTER_NAME + "', 0)");
		}
	}

	/**
	 * The portal's databases take a count with an ORDER BY, as the dynamic queries send it;
	 * HSQLDB refuses it, and a count needs no order.
	 */
	private static String _dropOrderOfCount(String sql) {
		if (sql.startsWith("select count(")) {
			return sql.replaceAll(" order by .*?( limit |$)", "$1");
		}

		return sql;
	}

	private static synchronized long _nextId() throws Exception {
		try (Statement statement = _connection.createStatement()) {
			statement.executeUpdate(
				"update Counter set currentId = currentId + 1 where name = '" + _COUNTER_NAME + "'");

			try (ResultSet resultSet = statement.executeQuery(
					"select currentId from Counter where name = '" + _COUNTER_NAME + "'")) {

				resultSet.next();

				return resultSet.getLong(1);
			}
		}
	}

	private static final String _COUNTER_NAME = "com.liferay.counter.kernel.model.Counter";

	private static Connection _connection;

}
