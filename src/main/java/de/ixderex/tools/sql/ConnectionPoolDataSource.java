/*
 * Spreads callers over a growing list of PooledConnection objects, each sharing one physical
 * connection. Pools are added until the limit from the ixderex.db.max_connection system property
 * (default 1) is reached. After that, each request goes to the healthy pool with the fewest
 * outstanding handouts.
 */
package de.ixderex.tools.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;

public class ConnectionPoolDataSource {
    public ConnectionPoolDataSource(String _url, Properties _props) {
        url = _url;
        props = _props;
    }

    public Connection getConnection() throws SQLException, ClassNotFoundException {
        int maxCount = 1;
        try {
            // The limit is reread on each call; an unparsable value is logged and the limit stays
            // 1.
            maxCount = Integer.parseInt(System.getProperty("ixderex.db.max_connection", "1"));
        } catch (NumberFormatException ex) {
            Logger.getLogger(this.getClass()).info(ex.getMessage(), ex);
        }
        PooledConnection pool = null;
        if (conList.size()<maxCount) {
            pool = new PooledConnection(url, props);
            conList.add(pool);
            pool.setName("(PooledConnection #"+conList.size()+")");
        } else {
            // Example: pools of size 3, 1 and 2 yield the size-1 pool, and the size-2 pool is then
            // neither checked nor chosen. Pools failing checkConnection are dropped, which works
            // mid-loop because the loop walks an array snapshot.
            int c = Integer.MAX_VALUE;
            Object poolArray[] = conList.toArray();
            for (int i=0;i<poolArray.length;i++) {
                PooledConnection p = (PooledConnection) poolArray[i];
                if (c>p.size()) {
                    if (p.checkConnection()) {
                        pool = p;
                        c = pool.size();
                    } else {
                        conList.remove(p);
                    }
                }
            }
            // If every checked pool failed, a new unnamed pool is added beyond the limit.
            if (pool == null) {
                pool = new PooledConnection(url,props);
                conList.add(pool);
            }
        }
        return pool.getConnection();
    }

    /**
     * Every pool is closed and removed even if one throws; the last SQLException seen is rethrown
     * afterwards.
     */
    public void close() throws SQLException {
        SQLException e = null;
        while (conList.size() != 0) {
            try {
                conList.get(0).close();
            } catch (SQLException ee) {
                e = ee;
            }
            conList.remove(0);
        }
        if (e != null) {
            throw e;
        }
    }

    private Vector<PooledConnection> conList = new Vector<PooledConnection>();
    private String url;
    private Properties props;
}
