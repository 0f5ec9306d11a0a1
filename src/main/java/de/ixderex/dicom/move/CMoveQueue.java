/*
 * Reads the EPI move requests that are due: both queries select rows whose EPI_DateTime is empty
 * or not later than the current time, sorted by model, UID and target AET. read turns each row
 * into a CMoveQueueEntry.
 */
package de.ixderex.dicom.move;

import de.ixderex.his.MList;
import de.ixderex.tools.timeString;

import java.sql.Connection;
import java.sql.ResultSet;

public class CMoveQueue extends MList
{
    public CMoveQueue(Connection con)
    {
        super(con);
    }

    public String getDbQuery(final String UID)
    {
        return "SELECT * FROM EPI WHERE (EPI_DateTime IS NULL OR EPI_DateTime<='"+timeString.getCurrentTime()+"') AND (EPI_UID NOT LIKE 'CHK{%') ORDER BY EPI_Model,EPI_UID,EPI_T_AET";
    }

    /**
     * Unlike getDbQuery, this query also returns rows whose UID starts with CHK{.
     */
    public String getDbQueryRestrict(final String UID,final String restrict)
    {
        return "SELECT * FROM EPI WHERE (EPI_DateTime IS NULL OR EPI_DateTime<='"+timeString.getCurrentTime()+"') ORDER BY EPI_Model,EPI_UID,EPI_T_AET";
    }

    /**
     * Expects rs to be on its first row already, since the do-while reads the current row before
     * advancing; any exception returns false and keeps the entries added so far.
     */
    public boolean read(final ResultSet rs)
    {
        clear();
        try
        {
            do
            {
                CMoveQueueEntry myQ=new CMoveQueueEntry(con);
                myQ.read(rs);
                addItem(myQ);
            } while (rs.next());
            return(true);
        }
        catch(Exception e) { return(false); }
    }
}
