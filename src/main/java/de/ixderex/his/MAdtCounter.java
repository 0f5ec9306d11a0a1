/*
 * Maps one row of the ihe_adt_counter table, found by adt_counter_id, onto the object ID and a
 * single string field dumm. The row is located by a quoted literal or a parameterised
 * PreparedStorage, and read and write copy the two columns between the fields and a ResultSet.
 */
package de.ixderex.his;

import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class MAdtCounter extends MHisObject {

    private String dumm;


    public MAdtCounter()
    {
        super();
    }

    public MAdtCounter( String counterID) throws SQLException, ClassNotFoundException
    {
        // Uses SQL.getDefaultConnection, whose failure surfaces as the declared SQLException or
        // ClassNotFoundException.
        super( SQL.getDefaultConnection(), counterID );
    }

    public MAdtCounter(Connection con)
    {
        super(con);
    }

    public MAdtCounter(Connection con, String counterID)
    {
        super(con, counterID);
    }



    public MAdtCounter(ResultSet rs) throws Exception
    {
        super(rs);
    }

    public String getDbQuery( String counterID )
    {
        return "select * from ihe_adt_counter where adt_counter_id = '"
                + quoteLiteral( counterID ) + "'";
    }

    private static String quoteLiteral( String val )
    {
        return val == null ? null : val.replace( "'", "''" );
    }

    public PreparedStorage getPreparedDbQuery( String UID ) {
        return new PreparedStorage( "SELECT * FROM ihe_adt_counter WHERE adt_counter_id=?", new String[] { UID });
    }         

    public void clear()
    {
        super.clear();
        dumm = "";
    }

    public boolean read(ResultSet rs) {
        try
        {
            ID = iniVal( rs.getString("adt_counter_id"));
            // Holds the only data column besides the key.
            dumm = iniVal( rs.getString("dumm"));
            return true;
        }
        catch (Exception e)
        {
            Logger.getLogger("de.ixderex.his").error(e, e);
            return false;
        }
    }

    public boolean write(ResultSet rs) {

        try
        {
            // adt_counter_id is written only for a non-empty ID. A null ID throws and the method
            // returns false.
            if (!ID.equals(""))
            {
                rs.updateString("adt_counter_id", ID);
            }
            rs.updateString("dumm", dumm);
            return true;
        }
        catch (Exception e)
        {
            // Prints the stack trace and also logs the error before returning false.
            e.printStackTrace();
            Logger.getLogger("de.ixderex.his").error(e, e);
            return false;
        }
    }
}
