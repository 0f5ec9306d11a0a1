package de.ixderex.his;

import de.ixderex.i18n.MDbLocale;
import de.ixderex.tools.DatabaseStorable;
import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Base class for HIS objects that are stored in the database.
 */
public abstract class MHisObject implements DatabaseStorable {

    /**
     * The logger is transient, so an instance that goes through Java serialization comes back with
     * this field null.
     */
    protected transient Logger log = Logger.getLogger("de.ixderex.his");

    /**
     * The creation date of the entry.
     */
    public Date creationDate = null;

    /**
     * The modification date of the entry.
     */
    public Date modifiedDate = null;

    /**
     * This object's internal ID.
     */
    public String ID = "";

    /**
     * When null, each database operation opens the default connection and closes it again
     * afterwards, setting this field back to null, so the object never keeps a connection it did
     * not receive.
     */
    protected Connection con = null;

    /**
     * Only write() and delete() check this flag. Reads and setters ignore it.
     */
    protected boolean readOnly = false;

    public MHisObject() {
        super();
        clear();
    }

    public MHisObject(Connection _con) {
        super();
        clear();
        con = _con;
    }

    /**
     * Any exception from read is printed and swallowed. The caller gets a cleared object with an
     * empty ID and has to check getID() to tell a failed read from a successful one.
     */
    public MHisObject(Connection _con, String _ID) {
        super();
        clear();
        con = _con;

        try {
            read(_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes the connection from the result set's own statement and reads the row the cursor is on
     * now; the cursor is not advanced.
     */
    public MHisObject(ResultSet rs) throws Exception {
        super();
        clear();

        con = rs.getStatement().getConnection();
        read(rs);
    }

    /**
     * Clears the object.
     */
    public void clear() {
        ID = "";
        creationDate = null;
        modifiedDate = null;
    }

    /**
     * Returns the creationDate.
     *
     * @return Date
     */
    public Date getCreationDate() {
        return creationDate;
    }

    /**
     * Return the internal ID of the object.
     *
     * @return String
     */
    public String getID() {
        return ID;
    }

    /**
     * Return the internal ID of the object.
     *
     * @return String
     */
    public String getId() {
        return ID;
    }

    /**
     * Returns the modifiedDate.
     *
     * @return Date
     */
    public Date getModifiedDate() {
        return modifiedDate;
    }

    /**
     * Returns <code>true</code> if the object was locked for editing.
     *
     * @return <code>true</code> if the object was locked for editing.
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * The default wraps getDbQuery with no bound parameters, so a subclass that builds the ID into
     * its SQL must escape it itself. Overriding this method with a '?' placeholder avoids that.
     */
    public PreparedStorage getPreparedDbQuery(String UID) {
        return new PreparedStorage(getDbQuery(UID), null);
    }

    /**
     * Reads a localized string via MDbLocale.
     *
     * @param table
     * @param field
     * @param str
     * @return Read string or <code>""</code>, if the string could not be found
     */
    protected String getVal(String table, String field, String str) {
        return iniVal(MDbLocale.getInstance().get(table, field, str));
    }

    /**
     * Writes a localized string via MDbLocale.
     *
     * @param table
     * @param field
     * @param str
     */
    protected String putVal(String table, String field, String str) {
        return iniVal(MDbLocale.getInstance().put(table, field, str));
    }

    /**
     * Returns <code>str</code> without leading and trailing spaces or returns <code>""</code> if <code>str</code> is
     * <code>null</code>.
     *
     * @param str
     * @return Initialized string
     */
    protected String iniVal(String str) {
        // Example: "  A1 " becomes "A1", and null becomes "".
        return str == null ? "" : str.trim();
    }

    /**
     * Doubles single quotes so the value can be embedded in a quoted SQL literal.
     *
     * @param value
     * @return Escaped value or <code>null</code>
     */
    protected static String escapeSql(String value) {
        // Example: O'Neil becomes O''Neil. This only holds inside a single-quoted literal.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Reads an object from the store based on its internal ID.
     *
     * @param _ID
     * @return <code>true</code>, if successful
     * @throws Exception
     */
    public boolean read(String _ID) throws Exception {
        return readFromQuery(this.getPreparedDbQuery(_ID));
    }

    /**
     * Reads an object from a PreparedStorage.
     *
     * @param ps
     * @return <code>true</code>, if successful
     * @throws Exception
     */
    public boolean readFromQuery(PreparedStorage ps) throws Exception {
        return readFromQuery(ps.getSql(), ps.getData());
    }

    /**
     * Reads an object based on a SQL statement.
     *
     * @param query
     * @return <code>true</code>, if successful
     * @throws Exception
     */
    public boolean readFromQuery(String query) throws Exception {
        return readFromQuery(new PreparedStorage(query, null));
    }

    /**
     * Reads the object again from the store.
     *
     * @return <code>true</code>, if successful
     * @throws Exception
     */
    public boolean refresh() throws Exception {
        return read(ID);
    }

    /**
     * Sets the object's internal ID.
     *
     * @param id
     */
    public void setID(String id) {
        ID = id;
    }

    /**
     * Sets the object's internal ID.
     *
     * @param id
     */
    public void setId(String id) {
        ID = id;
    }

    /**
     * If <code>value</code> is <code>true</code> the current objects is locked for editing, if <code>false</code> the
     * object is released.
     *
     * @param value
     */
    public void setReadOnly(boolean value) {
        readOnly = value;
    }

    /**
     * Return a human-readable information for this object.
     *
     * @param loc
     * @param bd
     * @return String
     */
    public String toString(Locale loc, ResourceBundle bd) {
        return toString();
    }

    /**
     * Deletes at most the first row returned by the object's own query, through an updatable
     * cursor. An empty ID deletes nothing and does not throw.
     */
    public void delete() throws SQLException, ClassNotFoundException {
        if (readOnly)
            throw new SQLException("Read-only objects cannot be deleted");

        boolean conCreated = false;
        if (!ID.equals("")) {
            PreparedStorage ps = this.getPreparedDbQuery(ID);

            // Open the default connection if one does not already exist
            if (con == null) {
                con = SQL.getDefaultConnection();
                conCreated = true;
            }
            PreparedStatement stmt = null;
            try {
                stmt = con.prepareStatement(ps.getSql(),
                        ResultSet.TYPE_FORWARD_ONLY,
                        ResultSet.CONCUR_UPDATABLE);
                // Parameters are bound 1-based in array order. Only String, byte[] and Integer are
                // accepted here. Long is not, unlike readFromQuery, and a null element fails on
                // getClass() with a NullPointerException.
                if (ps.getData() != null)
                    for (int i = 0; i < ps.getData().length; i++) {
                        if (ps.getData()[i] instanceof String) {
                            stmt.setString(i + 1, ps.getData()[i].toString());
                        } else if (ps.getData()[i] instanceof byte[]) {
                            stmt.setBytes(i + 1, ((byte[]) ps.getData()[i]));
                        } else if (ps.getData()[i] instanceof Integer) {
                            stmt.setInt(i + 1, ((Integer) ps.getData()[i]));
                        } else {
                            throw new SQLException("Unknown data class type " +
                                    ps.getData()[i].getClass().getName() + ".");
                        }
                    }

                ResultSet rs = null;
                try {
                    rs = stmt.executeQuery();
                    if (rs.next()) {
                        rs.deleteRow();
                    }

                } finally {
                    SQL.closeResultSet(rs);
                }
            } finally {
                SQL.closeStatement(stmt);
                if (conCreated) {
                    SQL.closeConnection(con);
                    con = null;
                }
            }
        }
    }

    /**
     * Reads an object from a SQL string.
     *
     * @param sql
     * @param values
     * @return <code>true</code>, if successful
     * @throws Exception
     */
    public boolean readFromQuery(String sql, Object[] values) throws Exception {
        // The object is cleared before anything else. If no row matches or the query throws, it is
        // left with an empty ID and empty fields.
        boolean result = false;
        boolean conCreated = false;

        // Erase ID
        clear();

        // Open the default connection if one does not already exist
        if (con == null) {
            con = SQL.getDefaultConnection();
            conCreated = true;
        }
        PreparedStatement stmt = null;
        try {
            stmt = con.prepareStatement(sql,
                    ResultSet.TYPE_FORWARD_ONLY,
                    ResultSet.CONCUR_READ_ONLY);
            // A null element in values reaches the final else branch and fails on getClass() with
            // a NullPointerException.
            if (values != null)
                for (int i = 0; i < values.length; i++) {
                    if (values[i] instanceof String) {
                        stmt.setString(i + 1, values[i].toString());
                    } else if (values[i] instanceof byte[]) {
                        stmt.setBytes(i + 1, ((byte[]) values[i]));
                    } else if (values[i] instanceof Integer) {
                        stmt.setInt(i + 1, ((Integer) values[i]));
                    } else if (values[i] instanceof Long) {
                        stmt.setLong(i + 1, ((Long) values[i]));
                    } else {
                        throw new SQLException("Unsupported data class type " +
                                values[i].getClass().getName() + ".");
                    }
                }
            ResultSet rs = null;
            try {
                rs = stmt.executeQuery();
                // Only the first row is read, so a query that can match several rows needs an
                // ORDER BY to be deterministic.
                if (rs.next()) {
                    result = read(rs);
                }

            } finally {
                SQL.closeResultSet(rs);
            }
        } finally {
            SQL.closeStatement(stmt);
            if (conCreated) {
                SQL.closeConnection(con);
                con = null;
            }
        }
        return result;
    }

    /**
     * Writes this object to the store.
     *
     */
    synchronized public boolean write() throws Exception {
        // Synchronized on this object, so two concurrent write() calls on the same instance cannot
        // interleave the insert and identity read.
        if (readOnly)
            throw new IllegalStateException("Read-only objects cannot be written");

        boolean conCreated = false;
        boolean result = false;
        String newID = "";
        PreparedStorage ps = this.getPreparedDbQuery(ID);

        // Open the default connection if one does not already exist
        if (con == null) {
            con = SQL.getDefaultConnection();
            conCreated = true;
        }
        PreparedStatement stmt = null;
        try {
            stmt = con.prepareStatement(ps.getSql(),
                    ResultSet.TYPE_FORWARD_ONLY,
                    ResultSet.CONCUR_UPDATABLE);

            if (ps.getData() != null)
                for (int i = 0; i < ps.getData().length; i++) {
                    if (ps.getData()[i] instanceof String) {
                        stmt.setString(i + 1, ps.getData()[i].toString());
                    } else if (ps.getData()[i] instanceof byte[]) {
                        stmt.setBytes(i + 1, ((byte[]) ps.getData()[i]));
                    } else if (ps.getData()[i] instanceof Integer) {
                        stmt.setInt(i + 1, ((Integer) ps.getData()[i]));
                    } else {
                        throw new SQLException("Unsupported data class type " +
                                ps.getData()[i].getClass().getName() + ".");
                    }
                }
            Statement identityStmt = null;
            try {
                identityStmt = con.createStatement();
                ResultSet rs = null;
                try {
                    rs = stmt.executeQuery();

                    // Both dates are set before write(rs) so subclasses that store them see the
                    // new values. The creation date is set only once.
                    modifiedDate = new Date();
                    if (creationDate == null)
                        creationDate = new Date();

                    // An empty ID means a new record. The insert leaves the ID column unset so the
                    // database can generate it.
                    if ("".equals(ID)) {
                        // New record
                        rs.moveToInsertRow();
                        result = write(rs);
                        if (result) rs.insertRow();

                        // Read unique ID
                        ResultSet identityRs = null;
                        try {
                            // @@IDENTITY returns the last identity value generated on this
                            // connection. It has to run on the same connection, right after
                            // insertRow, to return this row's key.
                            identityRs = identityStmt.executeQuery("SELECT @@IDENTITY");
                            if (identityRs.next()) {
                                newID = identityRs.getString(1);
                            } else {
                                log.debug("No object id was created (SQL: " + ps.getSql() + ")");
                            }
                        } finally {
                            SQL.closeResultSet(identityRs);
                        }
                        // Read object back in
                        if (result) this.read(newID);
                        rs.moveToCurrentRow();

                    } else {
                        // Update operation
                        if (rs.next()) {
                            result = write(rs);
                            rs.updateRow();
                        } else {
                            // No matching record found in the database, write as a new record
                            rs.moveToInsertRow();
                            result = write(rs);
                            if (result) rs.insertRow();
                            rs.moveToCurrentRow();
                        }
                    }
                } finally {
                    SQL.closeResultSet(rs);
                }
            } finally {
                SQL.closeStatement(identityStmt);
            }
        } finally {
            SQL.closeStatement(stmt);
            if (conCreated) {
                SQL.closeConnection(con);
                con = null;
            }
        }

        return result;
    }

    public Long getIdent() {
        // Empty or null gives null. A non-numeric ID throws NumberFormatException.
        return (ID == null || ID.isEmpty()) ? null : Long.parseLong(ID);
    }

    @SuppressWarnings("Duplicates")
    protected Long readLong(ResultSet rs, String columnName) throws SQLException {
        // getLong returns 0 for SQL NULL, so wasNull() is what tells NULL apart from a stored
        // zero.
        long value = rs.getLong(columnName);
        return rs.wasNull() ? null : value;
    }

    @SuppressWarnings("Duplicates")
    protected void updateLong(ResultSet rs, String columnName, Long value) throws SQLException {
        if (value == null) {
            rs.updateNull(columnName);
        } else {
            rs.updateLong(columnName, value);
        }
    }
}
