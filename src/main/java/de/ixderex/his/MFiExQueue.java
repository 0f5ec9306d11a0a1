/*
 * Maps one row of the fiex_q table to an object holding an invoice id, an error text and the
 * created and updated timestamps from MHisObject. read copies the columns of the current ResultSet
 * row into the fields, and write copies them back into an updatable row. Both log a failure to the
 * de.ixderex.his logger and return false instead of throwing. Two query builders select a row by
 * fiexq_id: one builds literal SQL and one builds a parameterised PreparedStorage.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/** Objekt für den Zugriff auf das FiEX_Q in der KIS-DB */
public class MFiExQueue extends MHisObject {

    /**
     * Value of the rechnung_id column; clear sets it to an empty string.
     */
    protected String invoiceID;
    protected String errorMsg;

    public MFiExQueue() {
    }

    public MFiExQueue(Connection con) {
        super(con);
    }

    public MFiExQueue(Connection con, String id) {
        super(con, id);
    }

    public MFiExQueue(ResultSet rs) throws Exception {
        super(rs);
    }

    public void clear() {
        super.clear();
        invoiceID = "";
        errorMsg = "";
    }

    /**
     * Builds literal SQL by doubling every single quote, so an id of O'B becomes 'O''B';
     * String.valueOf turns a null id into the text null instead of throwing.
     */
    public String getDbQuery(String qID) {
        return "SELECT * FROM fiex_q WHERE fiexq_id='" + String.valueOf(qID).replace("'", "''") + "'";
    }

    @Override
    public PreparedStorage getPreparedDbQuery(String UID) {
        return new PreparedStorage("SELECT * FROM fiex_q WHERE fiexq_id=?", new String[] { UID });
    }

    public String toString() {
        return "Q[" + ID + "] Invoice=" + invoiceID;
    }

    public String getInvoiceID() {
        return invoiceID;
    }

    public String getErrorMessage() {
        return errorMsg;
    }

    public void setInvoiceID(String id) {
        this.invoiceID = id;
    }

    public void setErrorMessage(String val) {
        this.errorMsg = val;
    }

    public boolean read(ResultSet rs) {
        try {
            ID = iniVal(rs.getString("fiexq_id"));
            invoiceID = iniVal(rs.getString("rechnung_id"));
            errorMsg = iniVal(rs.getString("fiexq_error"));
            // The timestamp columns are stored as strings and converted through RisDate; an
            // exception from either conversion ends the read with false, but the earlier fields
            // are already overwritten by then.
            creationDate = RisDate.risToDate(rs.getString("fiexq_created"));
            modifiedDate = RisDate.risToDate(rs.getString("fiexq_updated"));
        } catch (Exception e) {
            Logger.getLogger("de.ixderex.his").error(e, e);
            return false;
        }
        return true;
    }

    public boolean write(ResultSet rs) {
        try {
            // An empty ID leaves fiexq_id untouched, so a new row keeps whatever value it already
            // holds for that column.
            if (!ID.equals(""))
                rs.updateString("fiexq_id", ID);
            rs.updateString("rechnung_id", invoiceID);
            rs.updateString("fiexq_error", errorMsg);
            rs.updateString("fiexq_created", RisDate.dateToRisDate(creationDate));
            rs.updateString("fiexq_updated", RisDate.dateToRisDate(modifiedDate));
        } catch (Exception e) {
            Logger.getLogger("de.ixderex.his").error(e, e);
            return false;
        }
        return true;
    }
}
