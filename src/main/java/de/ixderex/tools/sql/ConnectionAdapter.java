/*
 * Wraps a JDBC connection so that code using it can call close() without ending the physical
 * connection. Every other Connection method forwards straight to the wrapped connection. close()
 * instead tells each registered ConnectionEventListener, passing this adapter, and closePhysical()
 * is the one method that closes the real connection on purpose. Objects created through the
 * adapter, such as statements, come straight from the real connection and are not wrapped. The
 * adapter keeps no closed flag, so calls made after close() still reach the real connection.
 */
package de.ixderex.tools.sql;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Executor;

/**
 * A connection handed out by the pools of this package. It passes every call on to the real
 * connection, but close() only tells its listeners that the user is done with it;
 * closePhysical() closes the real connection.
 */
public class ConnectionAdapter implements Connection {

	/**
	 * Fixed for the adapter's whole life. Because close() leaves it open, the same physical
	 * connection serves every later call.
	 */
	private final Connection con;

	/**
	 * Vector is synchronized, so an add on one thread and the copy taken in close() on another do
	 * not interleave. Duplicates are kept: a listener added twice is told twice.
	 */
	private final Vector<ConnectionEventListener> listeners = new Vector<ConnectionEventListener>();

	/**
	 * @param con the real connection
	 */
	public ConnectionAdapter(Connection con) {
		// There is no null check. A null connection only shows up as a NullPointerException at the
		// first forwarded call.
		this.con = con;
	}

	/**
	 * @param listener told when the connection is closed
	 */
	public void addConnectionEventListener(ConnectionEventListener listener) {
		// Listeners are appended, so they are told in the order they were registered.
		listeners.add(listener);
	}

	/**
	 * Closes the real connection.
	 *
	 * @throws SQLException from the driver
	 */
	public void closePhysical() throws SQLException {
		// Listeners are not told about this close; only close() notifies them.
		con.close();
	}

	/**
	 * Tells the listeners that the user is done with the connection; the real one stays open.
	 */
	@Override
	public void close() throws SQLException {
		// The loop walks a copy, so a listener that registers another listener during
		// connectionClosed causes no ConcurrentModificationException. The new one is told only on
		// the next close(). With no listeners, close() does nothing.
		for (ConnectionEventListener l : new Vector<ConnectionEventListener>(listeners)) {
			// An exception thrown by a listener ends the loop, so the listeners after it are not
			// told.
			l.connectionClosed(this);
		}
	}

	/**
	 * The statement belongs to the real connection, so its getConnection() returns that
	 * connection, not this adapter.
	 */
	@Override
	public Statement createStatement() throws SQLException {
		return con.createStatement();
	}

	@Override
	public PreparedStatement prepareStatement(String a0) throws SQLException {
		return con.prepareStatement(a0);
	}

	@Override
	public CallableStatement prepareCall(String a0) throws SQLException {
		return con.prepareCall(a0);
	}

	@Override
	public String nativeSQL(String a0) throws SQLException {
		return con.nativeSQL(a0);
	}

	@Override
	public void setAutoCommit(boolean a0) throws SQLException {
		// close() resets nothing, so auto-commit and the other settings changed through the
		// adapter stay on the real connection for its next user.
		con.setAutoCommit(a0);
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		return con.getAutoCommit();
	}

	@Override
	public void commit() throws SQLException {
		con.commit();
	}

	@Override
	public void rollback() throws SQLException {
		con.rollback();
	}

	@Override
	public boolean isClosed() throws SQLException {
		// This reports the real connection's state. After close() on the adapter it stays false
		// for as long as closePhysical() has not run.
		return con.isClosed();
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		return con.getMetaData();
	}

	@Override
	public void setReadOnly(boolean a0) throws SQLException {
		con.setReadOnly(a0);
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		return con.isReadOnly();
	}

	@Override
	public void setCatalog(String a0) throws SQLException {
		con.setCatalog(a0);
	}

	@Override
	public String getCatalog() throws SQLException {
		return con.getCatalog();
	}

	@Override
	public void setTransactionIsolation(int a0) throws SQLException {
		con.setTransactionIsolation(a0);
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		return con.getTransactionIsolation();
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		return con.getWarnings();
	}

	@Override
	public void clearWarnings() throws SQLException {
		con.clearWarnings();
	}

	@Override
	public Statement createStatement(int a0, int a1) throws SQLException {
		return con.createStatement(a0, a1);
	}

	@Override
	public PreparedStatement prepareStatement(String a0, int a1, int a2) throws SQLException {
		return con.prepareStatement(a0, a1, a2);
	}

	@Override
	public CallableStatement prepareCall(String a0, int a1, int a2) throws SQLException {
		return con.prepareCall(a0, a1, a2);
	}

	@Override
	public Map<String, Class<?>> getTypeMap() throws SQLException {
		return con.getTypeMap();
	}

	@Override
	public void setTypeMap(Map<String, Class<?>> a0) throws SQLException {
		con.setTypeMap(a0);
	}

	@Override
	public void setHoldability(int a0) throws SQLException {
		con.setHoldability(a0);
	}

	@Override
	public int getHoldability() throws SQLException {
		return con.getHoldability();
	}

	@Override
	public Savepoint setSavepoint() throws SQLException {
		return con.setSavepoint();
	}

	@Override
	public Savepoint setSavepoint(String a0) throws SQLException {
		return con.setSavepoint(a0);
	}

	@Override
	public void rollback(Savepoint a0) throws SQLException {
		con.rollback(a0);
	}

	@Override
	public void releaseSavepoint(Savepoint a0) throws SQLException {
		con.releaseSavepoint(a0);
	}

	@Override
	public Statement createStatement(int a0, int a1, int a2) throws SQLException {
		return con.createStatement(a0, a1, a2);
	}

	@Override
	public PreparedStatement prepareStatement(String a0, int a1, int a2, int a3) throws SQLException {
		return con.prepareStatement(a0, a1, a2, a3);
	}

	@Override
	public CallableStatement prepareCall(String a0, int a1, int a2, int a3) throws SQLException {
		return con.prepareCall(a0, a1, a2, a3);
	}

	@Override
	public PreparedStatement prepareStatement(String a0, int a1) throws SQLException {
		return con.prepareStatement(a0, a1);
	}

	@Override
	public PreparedStatement prepareStatement(String a0, int[] a1) throws SQLException {
		return con.prepareStatement(a0, a1);
	}

	@Override
	public PreparedStatement prepareStatement(String a0, String[] a1) throws SQLException {
		return con.prepareStatement(a0, a1);
	}

	@Override
	public Clob createClob() throws SQLException {
		return con.createClob();
	}

	@Override
	public Blob createBlob() throws SQLException {
		return con.createBlob();
	}

	@Override
	public NClob createNClob() throws SQLException {
		return con.createNClob();
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		return con.createSQLXML();
	}

	@Override
	public boolean isValid(int a0) throws SQLException {
		// The timeout is in seconds, as in the JDBC contract, and is passed through unchanged.
		return con.isValid(a0);
	}

	@Override
	public void setClientInfo(String a0, String a1) throws SQLClientInfoException {
		// This override declares only SQLClientInfoException, matching the interface.
		con.setClientInfo(a0, a1);
	}

	@Override
	public void setClientInfo(Properties a0) throws SQLClientInfoException {
		con.setClientInfo(a0);
	}

	@Override
	public String getClientInfo(String a0) throws SQLException {
		return con.getClientInfo(a0);
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		return con.getClientInfo();
	}

	@Override
	public Array createArrayOf(String a0, Object[] a1) throws SQLException {
		return con.createArrayOf(a0, a1);
	}

	@Override
	public Struct createStruct(String a0, Object[] a1) throws SQLException {
		return con.createStruct(a0, a1);
	}

	@Override
	public void setSchema(String a0) throws SQLException {
		con.setSchema(a0);
	}

	@Override
	public String getSchema() throws SQLException {
		return con.getSchema();
	}

	@Override
	public void abort(Executor a0) throws SQLException {
		// This ends the real connection without telling any listener, just as closePhysical()
		// does.
		con.abort(a0);
	}

	@Override
	public void setNetworkTimeout(Executor a0, int a1) throws SQLException {
		con.setNetworkTimeout(a0, a1);
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		return con.getNetworkTimeout();
	}

	@Override
	public <T> T unwrap(Class<T> a0) throws SQLException {
		// Only the real connection answers, so the adapter's own type plays no part in the result.
		return con.unwrap(a0);
	}

	@Override
	public boolean isWrapperFor(Class<?> a0) throws SQLException {
		// Whether this reports true for ConnectionAdapter itself is decided by the driver, not by
		// this class.
		return con.isWrapperFor(a0);
	}
}
