/*
 * Gives each thread its own physical database connection, keyed by thread id, with a count of that
 * thread's acquisitions. A new connection is opened when the thread has no entry, or its entry has
 * a zero count or a closed connection. It tries the primary URL, falls back to the failover URL if
 * one is set, and then sets session options. A ConnectionCounter listening on the adapter lowers
 * the count on connectionClosed and closes the physical connection at zero. After dispose, every
 * request throws IllegalStateException.
 */
package de.ixderex.tools.sql;

import com.sybase.jdbcx.SybDriver;

import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public class MConnectionPoolManager {

    @SuppressWarnings("unused")
    public MConnectionPoolManager(String _url, Properties _props, String name, String _failURL) {
        url = _url;
        props = _props;
        failURL = _failURL;
        connectionPool = new HashMap<Long, ConnectionCounter>();

        try {
            Class.forName("com.sybase.jdbcx.SybDriver");
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        try {
            sybDriver = (SybDriver) Class.forName("com.sybase.jdbc3.jdbc.SybDriver").newInstance();
        } catch (Exception e) {
            try {
                sybDriver = (SybDriver) Class.forName("com.sybase.jdbc2.jdbc.SybDriver").newInstance();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        String conName = System.getProperty("ixderex.product.name", props.getProperty("applicationname", name));
        String conVer = System.getProperty("ixderex.product.version", "");
        conName = StringFormat.concatSpace(conName, conVer);
        sybDriver.setRemotePassword(null, "CON=" + conName, props);
    }

    /**
     * isDisposed is set first, so repeated calls do nothing and getConnection refuses from then
     * on. Each entry is closed and removed even when a close fails, and the first SQLException is
     * rethrown at the end. Iterating a copy of the key set allows removal inside the loop.
     */
    public synchronized void dispose() throws SQLException {
        if (!isDisposed && connectionPool != null) {
            isDisposed = true;
            SQLException e = null;
            while (!connectionPool.isEmpty()) {
                for (long l : new ArrayList<Long>(connectionPool.keySet())) {
                    ConnectionCounter con = connectionPool.get(l);
                    if (con != null) {
                        try {
                            con.getConnection().closePhysical();
                        } catch (SQLException ex) {
                            if (e == null) {
                                e = ex;
                            }
                        }
                        connectionPool.remove(l);
                    }
                }
            }
            if (e != null) {
                throw e;
            }
        }
    }

    /**
     * This method and getConnection2 both check isDisposed under the same monitor as dispose, so
     * no connection is handed out after dispose has run.
     */
    public Connection getConnection() throws SQLException {
        synchronized (this) {
            if (isDisposed) {
                throw new IllegalStateException("Connection pool has been disposed.");
            }
            return getConnection2();
        }
    }

    private synchronized Connection getConnection2() throws SQLException {
        if (isDisposed) {
            throw new IllegalStateException("Connection pool has been disposed.");
        }
        // Ownership is per thread: repeated calls from one thread return the same adapter with its
        // count raised, while another thread gets its own connection.
        Long id = Thread.currentThread().getId();

        ConnectionCounter con = connectionPool.get(id);
        // An entry is reused only while its count is nonzero and its connection open. Otherwise
        // the else branch opens a new connection and put replaces the old entry.
        if (con != null && con.getCounter() != 0 && !con.getConnection().isClosed()) {
            if (con != null && (con.getCounter() == 0 || con.getConnection().isClosed())) {
                try {
                    con.getConnection().closePhysical();
                } catch (SQLException e) {
                }
                connectionPool.remove(id);
            }
        } else {
            Connection realCon = null;
            try {
                realCon = DriverManager.getConnection(url, props);
            } catch (SQLException e) {
                // Without a failover URL the primary error propagates; with one, only a failure of
                // the failover connection propagates.
                if (!StringFormat.isNotEmpty(failURL)) {
                    throw e;
                } else {
                    System.err.println("primary connection unavailable - switching to failover");
                    realCon = DriverManager.getConnection(failURL, props);
                }
            }
            con = new ConnectionCounter(realCon);
            connectionPool.put(id, con);
            // Defaultsystemoptionen setzen
            SQL.sql(realCon, "SET TEMPORARY OPTION TIMESTAMP_FORMAT='YYYY.MM.DD HH:NN:SS.SSS';");
            SQL.sql(realCon, "SET TEMPORARY OPTION DATE_ORDER='YMD';");
            SQL.sql(realCon, "SET TEMPORARY OPTION DATE_FORMAT='YYYY.MM.DD';");

            // The authentication option carries a signature string produced at run time from the
            // fixed long array.
            SQL.sql(realCon, "SET TEMPORARY OPTION CONNECTION_AUTHENTICATION='Company=Acme Systems;"
                    + "Application=Acme RIS;"
                    + "Signature="
                    + new ObfuscatedString(new long[]{
                5482050509945844287L, 5963992666429931406L,
                -7479414244118397274L, 2447573752561484572L,
                268708396461130827L, 2509787932735420992L,
                -3563859654415224789L, -1702697118966744878L, -9200494714965152284L,
                3527886070759117669L, -8756925552108006222L, -1745882985930806736L
            }
            ).toString()
                            + "'");
        }

        // Every handout raises the count, including the first on a new connection, which starts at
        // zero.
        con.acquire();
        return con.getConnection();
    }
    private SybDriver sybDriver = null;
    private HashMap<Long, ConnectionCounter> connectionPool;
    private String url;
    private Properties props;
    private String failURL;
    private boolean isDisposed;

    private class ConnectionCounter implements ConnectionEventListener {

        private ConnectionCounter(Connection conn) {
            con = new ConnectionAdapter(conn);
            con.addConnectionEventListener(this);
            counter = 0;
        }

        void acquire() {
            counter++;
        }

        ConnectionAdapter getConnection() {
            return (con);
        }

        int getCounter() {
            return (counter);
        }

        /**
         * The count never drops below zero, so extra close events leave it at zero.
         */
        void release() {
            counter--;
            if (counter < 0) {
                counter = 0;
            }
        }

        @Override
        public void connectionClosed(Connection event) {
            release();
            if (counter == 0) {
                try {
                    con.closePhysical();
                } catch (SQLException e) {
                }
            }
        }

        public void connectionErrorOccurred(Connection event, Exception e) {
        }
        private ConnectionAdapter con;
        private transient int counter;
    }
}
