/*
 * Holds MFiExQueue entries loaded from fiex_q, either one row by id or, through readQueue, the
 * first 100 rows in fiexq_id order.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Container-Objekt für Liste von MFiExQueue */
public class MFiExQueueList extends MList {

    public MFiExQueueList(Connection conn) {
        super(conn);
    }

    public String getDbQuery(String ID) {
        return "SELECT * FROM fiex_q WHERE fiexq_id='" + String.valueOf(ID).replace("'", "''") + "'";
    }

    public String getDbQueryRestrict(String UID, String restrict) {
        return getDbQuery(UID);
    }

    /**
     * Ignores UID and always describes the same batch of at most 100 rows that readQueue loads.
     */
    @Override
    public PreparedStorage getPreparedDbQuery(String UID) {
        return new PreparedStorage("SELECT TOP 100 * FROM fiex_q ORDER BY fiexq_id", new String[] {});
    }

    public boolean readQueue() throws SQLException {
        return readFromQuery("SELECT TOP 100 * FROM fiex_q ORDER BY fiexq_id", new String[] {});
    }

    /**
     * The do-while reads the current row before calling next, so the caller must leave the cursor
     * on the first row; clear runs before the first item is added.
     */
    public boolean read(ResultSet rs) {
        clear();
        try {
            do {
                MFiExQueue mf = new MFiExQueue(con);
                mf.read(rs);
                addItem(mf);
            } while (rs.next());
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
