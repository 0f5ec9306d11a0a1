/*
 * Loads rows of HL7_FID into a list of MHisPatient objects, one per row, each sharing the list's
 * connection.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MHisPatientList extends MList {
    public MHisPatientList(Connection pConnect) {
        super(pConnect);
    }

    public MHisPatientList(Connection pConnect, String pID) throws Exception {
        super(pConnect);
        read(pID);
    }

    public MHisPatientList(Connection pConnect, String pID, String restriction)
            throws Exception {
        super(pConnect);
        readRestrict(pID, restriction);
    }

    public String getDbQuery(String pID) {
        return "SELECT * FROM HL7_FID WHERE HL7_FID_ID = '" + MHisObject.escapeSql(pID) + "'";
    }

    /**
     * The restriction is ignored, so a restricted read runs the same ID lookup as read(pID).
     */
    public String getDbQueryRestrict(String pID, String restriction) {
        return getDbQuery(pID);
    }

    public boolean read(ResultSet pRS) {
        clear();
        try {
            // The do-while reads the current row before calling next(), so the result set must
            // already be positioned on a row; an exception returns false but keeps the items added
            // so far.
            do {
                MHisPatient pat = new MHisPatient(con);
                pat.read(pRS);
                addItem(pat);
            } while (pRS.next());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
