/*
 * Lazily opens one physical connection and hands the same ConnectionAdapter to every caller. Its
 * size is the number of handouts minus closes. A DefaultConnectionEvent listener on the adapter
 * lowers that count on connectionClosed, which lets ConnectionPoolDataSource pick the least-used
 * pool. On first use the connection gets the same session date options and authentication option
 * as in MConnectionPoolManager.
 */
package de.ixderex.tools.sql;

import com.sybase.jdbcx.SybDriver;

import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.EventObject;
import java.util.Properties;

public class PooledConnection {

    /**
     * setName must run before commonConstructorStuff, which reads name into the connection name
     * given to the driver. The two-argument constructor leaves name empty there.
     */
    public PooledConnection(String _url, Properties _props, String _name) {
        setName(_name);
        commonConstructorStuff(_url, _props);
    }

    public PooledConnection(String _url, Properties _props) {
        commonConstructorStuff(_url, _props);
    }

    /**
     * Loads the driver, falling back from the jdbc3 to the jdbc2 class. It then stores into props,
     * through setRemotePassword, a CON= connection name built from the product name and version
     * system properties and this pool's name.
     */
    private void commonConstructorStuff(String _url, Properties _props) {
        url = _url;
        props = _props;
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

        String conName = System.getProperty("ixderex.product.name", props.getProperty("applicationname", ""));
        String conVer = System.getProperty("ixderex.product.version", "");
        conName = StringFormat.concatSpace(conName, conVer, name);
        sybDriver.setRemotePassword(null, "CON=" + conName, props);
    }

    /**
     * Only the first call opens the connection; later calls return the same adapter and raise the
     * counter, so all callers share one connection.
     */
    public Connection getConnection() throws SQLException, ClassNotFoundException {
        if (con == null) {
            Connection realCon = DriverManager.getConnection(url, props);
            con = new ConnectionAdapter(realCon);
            con.addConnectionEventListener(new DefaultConnectionEvent(this));
            //Defaultsystemoptionen setzen
            SQL.sql(con, "SET TEMPORARY OPTION TIMESTAMP_FORMAT='YYYY.MM.DD HH:NN:SS.SSS';");
            SQL.sql(con, "SET TEMPORARY OPTION DATE_ORDER='YMD';");
            SQL.sql(con, "SET TEMPORARY OPTION DATE_FORMAT='YYYY.MM.DD';");

            SQL.sql(con, "SET TEMPORARY OPTION CONNECTION_AUTHENTICATION='Company=Acme Systems;"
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
        // Example: two handouts and one close leave size at 1.
        counter++;
        return con;
    }

    public int size() {
        return counter;
    }

    /**
     * A null name is ignored, and the previous value (empty by default) stays.
     */
    public void setName(String value) {
        if (value != null) {
            name = value;
        }
    }

    /**
     * Returns true only when a trivial query runs. Any exception gives false, including the
     * NullPointerException raised while con is still null before the first getConnection.
     */
    public boolean checkConnection() {
        boolean result = false;
        try {
            Statement stmt = con.createStatement();
            try {
                stmt.executeQuery("select 'dummy'").close();
                result = true;
            } finally {
                if (stmt != null) {
                    stmt.close();
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public void close() throws SQLException {
        con.closePhysical();
    }

    @Override
    protected void finalize() throws Throwable {
        con.closePhysical();
        super.finalize();
    }

    /**
     * Listener bound to the outer pool; on connectionClosed it decrements the outer counter with
     * no lower bound, unlike ConnectionCounter.
     */
    class DefaultConnectionEvent extends EventObject implements ConnectionEventListener {

        public DefaultConnectionEvent(Object source) {
            super(source);
        }

        @Override
        public void connectionClosed(Connection event) {
            counter--;
        }

        @Override
        public void connectionErrorOccurred(Connection event, Exception e) {
        }
    }

    private SybDriver sybDriver = null;
    private ConnectionAdapter con = null;
    private int counter = 0;
    private String url;
    private Properties props;
    private String name = "";
}
