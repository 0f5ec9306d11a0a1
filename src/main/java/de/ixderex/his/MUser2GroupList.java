package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * List containing MUser2Group items.
 *
 */
public class MUser2GroupList extends MList {

   /**
    * Creates a new empty MUser2GroupList
    *
    * @param connect db connection
     */
    public MUser2GroupList(Connection connect) {
        super(connect);
    }

    /**
     * Creates a new MUser2GroupList for the given user id.
     *
     * @param connect db connection
     * @param ID user id, empty for all users
     * @throws java.lang.Exception due to read operation
    */
    public MUser2GroupList(Connection connect, String ID)
            throws Exception {
        super(connect);
        read(ID);
    }

    /**
    * Creates a new MUser2GroupList with restriction.
    *
    * @param connect db connection
    * @param msgID user id
    * @param restriction group id
    * @throws java.lang.Exception due to read operation
    */
    public MUser2GroupList(Connection connect, String msgID,
                             String restriction)
            throws Exception {
        super(connect);
        readRestrict(msgID, restriction);
    }

    /**
     * Returns the database query for the user with the given id, or for all users.
     *
     * @param ID user id, empty for all users
     * @return database query
     */
    @Override
    public String getDbQuery(String ID) {
        // ID must not be null, because equals is called on it. An empty ID selects every row of
        // BEN.
        if (ID.equals(""))
            return "SELECT * FROM BEN";
        return "SELECT * FROM BEN WHERE BEN_ID = '" + escapeQuotes(ID) + "'";
    }

    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
    * Returns the database query for the users of a group or for a single user.
    *
    * @param ID user id
    * @param gruppe_id group id
    * @return database query, or null if both or neither are given
    */
    @Override
    public String getDbQueryRestrict(String ID,String gruppe_id) {

        // Exactly one of the two arguments must be non-empty, and neither may be null. A group id
        // selects the users linked through Gruppe_MTG.ID. If both or neither are given, the result
        // is null.
        if (ID.equals("") && !gruppe_id.equals("") ){
            return "SELECT BEN.* FROM BEN,Gruppe_MTG WHERE BEN.BEN_ID = Gruppe_Mtg.ID AND Gruppe_MTG.Gruppe_ID = '" + escapeQuotes(gruppe_id) + "'";
        } else if (!ID.equals("") && gruppe_id.equals("")){
            return "SELECT BEN.* FROM BEN where BEN.BEN_ID='" + escapeQuotes(ID) + "'";
        }
        return null;
    }

    /**
     * Reads the users from the result set.
     *
     * @param rs db query
     * @return true, if reading succeeded
     */
    @Override
    public boolean read(ResultSet rs) {
        // Each row becomes a new MUser2Group on the same connection. The boolean from pResult.read
        // is not checked, so the item is added whatever that call returned.
        clear();

        try {
            do {
                MUser2Group pResult = new MUser2Group(con);
                pResult.read(rs);
                addItem(pResult);
            } while (rs.next());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
 }
