/*
 * Part of the stand-in for Sybase jConnect (see SybDriver): wraps the H2 connection and turns the
 * few SQL Anywhere dialect points the code uses into what H2 understands.
 */
package com.sybase.jdbc3.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.regex.Pattern;

/**
 * SQL Anywhere dialect on H2:
 * <ul>
 * <li><code>SET TEMPORARY OPTION ...</code> is accepted and does nothing (dates are exchanged as text);</li>
 * <li><code>SELECT FIRST</code> becomes <code>SELECT TOP 1</code>, <code>SELECT DISTINCT TOP n</code> becomes
 * <code>SELECT TOP n DISTINCT</code>;</li>
 * <li><code>@@IDENTITY</code> is the id last drawn in this session from the sequence <code>ID_SEQ</code>,
 * which fills the id column of every table;</li>
 * <li><code>datediff(part, a, b)</code> becomes <code>SYB_DATEDIFF('part', a, b)</code>, which also reads dates
 * kept as text in the RIS format (com.sybase.asa.DateFunctions);</li>
 * <li><code>executeUpdate</code> of a query returns the number of rows, as jConnect does;</li>
 * <li>connections, statements and result sets answer <code>getConnection()</code> and
 * <code>getStatement()</code> with their wrapped partners, so the dialect stays in force.</li>
 * </ul>
 * The catalog view SYSTABLE is part of the schema (see RisDatabaseServer).
 */
final class SybDialect implements InvocationHandler
{
	private static final Pattern TEMPORARY_OPTION = Pattern.compile("(?is)^\\s*SET\\s+TEMPORARY\\s+OPTION\\b.*");
	private static final Pattern SELECT_FIRST = Pattern.compile("(?i)\\bSELECT\\s+FIRST\\b");
	private static final Pattern SELECT_DISTINCT_FIRST = Pattern.compile("(?i)\\bSELECT\\s+DISTINCT\\s+FIRST\\b");
	private static final Pattern SELECT_DISTINCT_TOP = Pattern.compile("(?i)\\bSELECT\\s+DISTINCT\\s+TOP\\s+(\\d+)");
	private static final Pattern IDENTITY = Pattern.compile("(?i)@@IDENTITY\\b");
	private static final Pattern DATEDIFF = Pattern.compile("(?i)\\bdatediff\\s*\\(\\s*(\\w+)\\s*,");
	private static final Pattern QUERY = Pattern.compile("(?is)^\\s*SELECT\\b.*");

	private final Object target;
	private Connection connection;
	private Statement statement;

	private SybDialect(Object target)
	{
		this.target = target;
	}

	/**
	 * @param con an H2 connection
	 * @return the connection speaking the SQL Anywhere dialect
	 */
	static Connection wrap(Connection con)
	{
		SybDialect handler = new SybDialect(con);
		Connection proxy = (Connection) Proxy.newProxyInstance(SybDialect.class.getClassLoader(),
				new Class<?>[] {Connection.class}, handler);
		handler.connection = proxy;
		return proxy;
	}

	/**
	 * @param sql SQL Anywhere text
	 * @return H2 text, or <code>null</code> for a statement that does nothing here
	 */
	static String translate(String sql)
	{
		if (sql == null)
			return null;
		// Options such as DATE_ORDER are dropped here, unlike jConnect, which sends them to the
		// server, where they take effect.
		if (TEMPORARY_OPTION.matcher(sql).matches())
			return null;
		// These rewrites also change matching words inside string literals, which jConnect would
		// send unchanged.
		String result = SELECT_DISTINCT_FIRST.matcher(sql).replaceAll("SELECT TOP 1 DISTINCT");
		result = SELECT_FIRST.matcher(result).replaceAll("SELECT TOP 1");
		result = SELECT_DISTINCT_TOP.matcher(result).replaceAll("SELECT TOP $1 DISTINCT");
		result = DATEDIFF.matcher(result).replaceAll("SYB_DATEDIFF('$1',");
		// @@IDENTITY here is the sequence's current value in the session, so a NEXT VALUE drawn
		// without an insert changes it too, unlike SQL Anywhere.
		return IDENTITY.matcher(result).replaceAll("CURRENT VALUE FOR PUBLIC.ID_SEQ");
	}

	/** {@inheritDoc} */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
	{
		String name = method.getName();
		if (method.getDeclaringClass() == Object.class)
		{
			if (name.equals("equals"))
				return proxy == args[0];
			if (name.equals("hashCode"))
				return System.identityHashCode(proxy);
			return "Sybase(" + target + ")";
		}
		if (name.equals("getConnection") && args == null && connection != null)
			return connection;
		if (name.equals("getStatement") && args == null && statement != null)
			return statement;
		if (args != null && args.length > 0 && args[0] instanceof String && isSqlMethod(name))
		{
			String sql = translate((String) args[0]);
			if (sql == null)
			{
				// SET TEMPORARY OPTION: nothing to do
				if (name.startsWith("prepare"))
					args[0] = "SELECT 1 WHERE 1=0";
				else if (name.equals("execute"))
					return Boolean.FALSE;
				else if (name.equals("executeUpdate"))
					return 0;
				else if (name.equals("executeLargeUpdate"))
					return 0L;
				else if (name.equals("addBatch"))
					return null;
				else
					args[0] = "SELECT 1 WHERE 1=0";
			}
			else
			{
				args[0] = sql;
				if ((name.equals("executeUpdate") || name.equals("executeLargeUpdate")) && args.length == 1
						&& QUERY.matcher(sql).matches())
				{
					int rows = 0;
					ResultSet rs = ((Statement) target).executeQuery(sql);
					try
					{
						while (rs.next())
							rows++;
					}
					finally
					{
						rs.close();
					}
					return name.equals("executeUpdate") ? (Object) rows : (Object) (long) rows;
				}
			}
		}
		Object result;
		try
		{
			result = method.invoke(target, args);
		}
		catch (InvocationTargetException e)
		{
			throw e.getCause();
		}
		return wrapResult(proxy, method.getReturnType(), result);
	}

	private static boolean isSqlMethod(String name)
	{
		return name.equals("execute") || name.equals("executeQuery") || name.equals("executeUpdate")
				|| name.equals("executeLargeUpdate") || name.equals("addBatch") || name.equals("prepareStatement")
				|| name.equals("prepareCall") || name.equals("nativeSQL");
	}

	private Object wrapResult(Object proxy, Class<?> type, Object result)
	{
		if (result == null || Proxy.isProxyClass(result.getClass()))
			return result;
		if (Statement.class.isAssignableFrom(type) && type.isInterface())
		{
			SybDialect handler = new SybDialect(result);
			handler.connection = connection;
			Object wrapped = Proxy.newProxyInstance(SybDialect.class.getClassLoader(), new Class<?>[] {type}, handler);
			handler.statement = (Statement) wrapped;
			return wrapped;
		}
		if (type == ResultSet.class)
		{
			SybDialect handler = new SybDialect(result);
			handler.connection = connection;
			handler.statement = proxy instanceof Statement ? (Statement) proxy : null;
			return Proxy.newProxyInstance(SybDialect.class.getClassLoader(), new Class<?>[] {ResultSet.class}, handler);
		}
		if (type == DatabaseMetaData.class)
		{
			SybDialect handler = new SybDialect(result);
			handler.connection = connection;
			return Proxy.newProxyInstance(SybDialect.class.getClassLoader(), new Class<?>[] {DatabaseMetaData.class},
					handler);
		}
		return result;
	}
}
