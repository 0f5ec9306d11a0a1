/*
 * Holds one EPI row, a request to move a model/UID to a target AET through an optional image gate
 * at or after a given time, and maps it to and from a JDBC ResultSet by column name. Equality
 * ignores ID, gate and time, so two rows that ask for the same transfer count as the same task,
 * which the move daemon uses to skip repeats.
 */
package de.ixderex.dicom.move;

import de.ixderex.his.MHisObject;
import de.ixderex.his.PreparedStorage;
import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

public class CMoveQueueEntry extends MHisObject
{
    /**
     * Earliest time the entry may be processed; null means at once, since the queue selects rows
     * with no time.
     */
    protected Date dateTime;

    protected String imageGate;

    protected String model;

    protected String targetAET;

    protected String uID;

    public CMoveQueueEntry()
    {
        super();
    }

    public CMoveQueueEntry(Connection con)
    {
        super(con);
    }

    public CMoveQueueEntry(Connection con,String id) throws Exception
    {
        super(con,id);
    }

    public CMoveQueueEntry(final Connection _con,final Date dateTime,final String imageGate,
            final String model,final String targetAET,final String uID)
    {
        super(_con);
        this.dateTime=dateTime;
        this.imageGate=imageGate;
        this.model=model;
        this.targetAET=targetAET;
        this.uID=uID;
    }

    public void clear()
    {
        super.clear();
        model="";
        uID="";
        targetAET="";
        imageGate="";
        dateTime=null;
    }

    /**
     * Selects by EPI_ID, the row key, not by EPI_UID; getPreparedDbQuery runs the same query with
     * the value bound as a parameter.
     */
    public String getDbQuery(final String uid)
    {
        return("SELECT * FROM EPI WHERE EPI_ID='"+uid+"'");
    }

    public PreparedStorage getPreparedDbQuery(final String UID)
    {
        return new PreparedStorage("SELECT * FROM EPI WHERE EPI_ID=?",new Object[]{UID});
    }

    public Date getDateTime() { return(dateTime); }

    public String getImageGate() { return(imageGate); }

    public String getModel() { return(model); }

    public String getTargetAET() { return(targetAET); }

    public String getUID() { return(uID); }

    public void setDateTime(final Date dt) { dateTime=dt; }

    public void setImageGate(final String iGate) { imageGate=iGate; }

    public void setModel(final String mod) { model=mod; }

    public void setTargetAET(final String aet) { targetAET=aet; }

    public void setUID(final String id) { uID=id; }

    /**
     * Produces Q[ID] model|uid|gate:target, the form used in the daemon's log lines.
     */
    public String toString()
    {
        StringBuilder b=new StringBuilder(100);
        b.append("Q[");
        b.append(ID);
        b.append("] ");
        b.append(model);
        b.append("|");
        b.append(uID);
        b.append("|");
        b.append(imageGate);
        b.append(":");
        b.append(targetAET);
        return(b.toString());
    }

    /**
     * Columns are copied one at a time, so if one fails the fields before it keep their new values
     * while the method returns false.
     */
    public boolean read(final ResultSet rs)
    {
        try
        {
            ID=iniVal(rs.getString("EPI_ID"));
            model=iniVal(rs.getString("EPI_Model"));
            uID=iniVal(rs.getString("EPI_UID"));
            targetAET=iniVal(rs.getString("EPI_T_AET"));
            imageGate=iniVal(rs.getString("EPI_ImageGate"));
            dateTime=RisDate.longIsoToDate(rs.getString("EPI_DateTime"));
            return(true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return (false);
        }
    }

    /**
     * Writes into the current row of an updatable result set; EPI_ID is set only when ID is
     * non-empty, and dateTime goes out in the long ISO text form of RisDate.
     */
    public boolean write(final ResultSet rs)
    {

        try
        {
            if (!ID.equals("")) rs.updateString("EPI_ID",ID);
            rs.updateString("EPI_Model",model);
            rs.updateString("EPI_UID",uID);
            rs.updateString("EPI_T_AET",targetAET);
            rs.updateString("EPI_ImageGate",imageGate);
            rs.updateString("EPI_DateTime",RisDate.dateToLongISOString(dateTime));
            return(true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return(false);
        }
    }
    
    /**
     * Compares model, UID and target only, so entries with a different ID, gate or time but the
     * same transfer are equal.
     */
    public boolean equals(Object o)
    {
        if(o instanceof CMoveQueueEntry)
        {
            CMoveQueueEntry cmq=(CMoveQueueEntry) o;
            return(cmq.model.equals(model)&&cmq.uID.equals(uID)&&
                    cmq.targetAET.equals(targetAET));
        }
        else
        {
            return(false);
        }
    }
    
    /**
     * Sums the hashes of the same three fields that equals compares, so equal entries get equal
     * hash codes.
     */
    public int hashCode()
    {
        return(model.hashCode()+uID.hashCode()+targetAET.hashCode());
    }
}
