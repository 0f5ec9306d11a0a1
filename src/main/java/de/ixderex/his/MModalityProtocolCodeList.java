/*
 * Builds the list of modality protocol codes for one exam: the query selects MASTER_MOD_PROT rows
 * by exam ID, and any restriction is ignored.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MModalityProtocolCodeList extends MList {
    public MModalityProtocolCodeList(Connection con) {
        super(con);
    }

    public MModalityProtocolCodeList(Connection con, String ID) throws Exception {
        super(con, ID);
    }

    public String getDbQuery(String ID) {
        return "SELECT * FROM MASTER_MOD_PROT WHERE MASTER_EXAM_ID='" + ID + "'";
    }


    public String getDbQueryRestrict(String ID, String restrict) {
        return getDbQuery(ID);
    }

    public boolean read(ResultSet rs) {
        clear();

        try {
            // A do-while, so the cursor must already be on the first row; on an exception false is
            // returned and earlier entries stay in the list.
            do {
                MModalityProtocolCode entry = new MModalityProtocolCode(con);
                entry.read(rs);
                addItem(entry);
            }
            while(rs.next());
        }
        catch (Exception e) {
            return false;
        }

        return true;
    }
}
