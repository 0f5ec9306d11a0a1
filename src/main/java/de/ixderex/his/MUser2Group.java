package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 *  Contains the name data of a user.
 *
 */
public class MUser2Group extends MHisObject {
    
    /** the lastname **/
    public String nachname = "";
    /** the firstname **/
    public String vorname = "";

    /**
     * Creates a new MUser2Group.
     */
    public MUser2Group() {
        // Unlike the (con, userID) constructor, both of these constructors call clear().
        clear();
    }

    /**
     * Creates a new MUser2Group.
     *
     * @param con db connection
     */
    public MUser2Group(Connection con) {
        super(con);
        clear();
    }

    /**
     * Creates a new MUser2Group.
     *
     * @param con db connection
     * @param userID id of the user
     */
    public MUser2Group(Connection con, String userID) {
        super(con,userID);
    }

    /**
     * Creates a new MUser2Group.
     *
     * @param rs database record
     * @throws Exception due to read operations
     */
    public MUser2Group(ResultSet rs) throws Exception {
        super(rs);
    }

    /**
     * Clears all fields.
     */
    @Override
    public void clear() {
        super.clear();
        nachname = "";
        vorname = "";
    }
    /**
     * Gets the lastname
     */
    public String getNachname(){
        return nachname;
    }
    /**
     * Gets the firstname
     */
    public String getVorname(){
        return vorname;
    }

    public void setVorname(String _vorname){
        this.vorname = _vorname;
    }

    public void setNachname(String _nachname){
        this.nachname = _nachname;
    }

    /**
     * Returns the DB query for the user with given id.
     *
     * @param userID user id
     * @return DB query
     */
    @Override
    public String getDbQuery(String userID) {
        // read looks the columns up by the qualified labels BEN.BEN_ID, BEN.BEN_Nachname and
        // BEN.BEN_Vorname, so the result set must resolve those names.
        return "SELECT BEN.* FROM BEN WHERE BEN.BEN_ID = '" + (userID == null ? null : userID.replace("'", "''")) + "'";
    }

    /**
     * Reads the user data from db.
     *
     * @param rs db record
     * @return true, if reading succeeded
     */
    @Override
    public boolean read(ResultSet rs) {
        try {
            ID =                iniVal(rs.getString("BEN.BEN_ID"));
            nachname =          iniVal(rs.getString("BEN.BEN_Nachname"));
            vorname =           iniVal(rs.getString("BEN.BEN_Vorname"));
            return true;
        } catch (Exception e) {
            // A failure prints the stack trace and returns false. Names assigned before the
            // failure keep their new values.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes object data - dummy function.
     *
     * @param rs db record
     * @return true
     */
    @Override
    public boolean write(ResultSet rs) {
        // Never changes the record and always reports success.
        return true;
    }

 }
