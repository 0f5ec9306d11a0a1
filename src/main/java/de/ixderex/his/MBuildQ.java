/*
 * Maps one BUILD_Q row onto the MHisObject base: a queued build job with a user, a BUILD_CONTENT
 * reference, MAN_ID, creation date, error flag and text, type and status. The job row is found by
 * id through a literal or a parameterized query. read copies the columns of a positioned ResultSet
 * into the string fields, and write puts the same fields back into an updatable one. Each logs a
 * failure and returns false. After clear() a job has status "w".
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Entity Buildauftrag Lesen/Schreiben für die Tabelle build_Q 
 */
public class MBuildQ extends MHisObject
{
    /**
     * Every value, including the date and the error flag, is kept as the string the column holds.
     */
    protected String userId;
    /**
     * Holds a BUILD_CONTENT_ID, the same column MBuildContent uses for its own id.
     */
    protected String buildContentId;
    protected String manId;
    protected String createdate;
    protected String error;
    protected String errortext;
    protected String type;
    protected String status;
    
    public MBuildQ()
    {}
    
    public MBuildQ(Connection con)
    {
    	super(con);
    }
    
    public MBuildQ(Connection con, String id)
    {
    	super(con, id);
    }

    public MBuildQ(ResultSet rs) throws Exception
    {
    	super(rs);
    }
    
    public String getDbQuery(String id)
    {
        // Hochkommas verdoppeln, damit die ID das Literal nicht verlassen kann
        return "SELECT * FROM BUILD_Q WHERE BUILD_Q_ID='" + String.valueOf(id).replace("'", "''") + "'";
    }

    /* (non-Javadoc)
     * @see de.ixderex.his.MHisObject#getPreparedDbQuery(java.lang.String)
     */
    public PreparedStorage getPreparedDbQuery(String id) {
        // Unlike getDbQuery, this form hands the id over separately as a statement parameter.
        return new PreparedStorage("SELECT * FROM BUILD_Q WHERE BUILD_Q_ID=?",new String[]{id});
    }
    
    public void clear()
    {
        super.clear();
        userId        = "";
        manId         = "";
        createdate    = "";
        error         = "";
        errortext     = "";
        type          = "";
        // Status starts as "w" rather than empty, while every other field reset here becomes an
        // empty string.
        status        = "w";
    }
    
    // Public methods //////////////////////////////////////////////////////////////////////////////

    /** Liest den Benutzer */
    public String getUserId() { return userId; }
    
    /** Liest die ContentID */
    public String getBuildContentId() { return buildContentId; }

    public String getManId() { return manId; }    
    
    /** Liest das Datum */
    public String getQCreatedate() { return createdate; }
    
    /** Liest das Error-Flag */
    public String getQError() { return error; }

    /** Liest den Errortext */
    public String getQErrortext() { return errortext; }
    
    /** Liest den Typ */
    public String getQType() { return type; }
    
    /** Liest den Status */
    public String getQStatus() { return status; }
    
    /** Setzt den Benutzer */
    public void setBenId(String val) { userId = val; }
    
    /** Setzt die Content ID */
    public void setBuildContentId(String val) { buildContentId = val; }   
    
    /** Setzt die Man ID */
    public void setManId(String val) { manId = val; }   
    
    /** Setzt das Datum */
    public void setQCreatedate(String val) { createdate = val; }
    
    /** Setzt den Errorstatus */
    public void setQError(String val) { error = val; }

    /** Setzt den Errortext */
    public void setQErrortext(String val) { errortext = val; }
    
    /** Setzt den Typ */
    public void setQType(String val) { type = val; }
    
    /** Setzt den Status */
    public void setQStatus(String val) { status = val; }

    public boolean read(ResultSet rs) {
      try {
      	// Columns are fetched by name through iniVal, so the select may list them in any order.
      	// The first failing column stops the copy, leaves the earlier fields updated and makes
      	// read return false.
      	ID          = iniVal(rs.getString("BUILD_Q_ID"));
      	userId      = iniVal(rs.getString("BEN_ID"));
        buildContentId = iniVal(rs.getString("BUILD_CONTENT_ID"));
        manId       = iniVal(rs.getString("MAN_ID"));
      	createdate  = iniVal(rs.getString("Q_CreateDate"));
      	error       = iniVal(rs.getString("Q_Error"));
      	errortext   = iniVal(rs.getString("Q_ErrorText"));
      	type        = iniVal(rs.getString("Q_Type"));
      	status      = iniVal(rs.getString("Q_STATUS"));
      	return true;
      } catch (Exception e) {
      	Logger.getLogger("de.ixderex.his").error(e);      
        return false;
      }
    }
    
    public boolean write(ResultSet rs) {
      try {
      	// An empty ID leaves BUILD_Q_ID as the ResultSet holds it. Every other column is
      	// overwritten from its field, null fields included.
      	if (ID.length() > 0) rs.updateString("BUILD_Q_ID", ID);
      	rs.updateString("BEN_ID"       , userId);      	
      	rs.updateString("BUILD_CONTENT_ID", buildContentId);
        rs.updateString("MAN_ID"        , manId);
        rs.updateString("Q_CreateDate" , createdate);
        rs.updateString("Q_Error"      , error);
        rs.updateString("Q_ErrorText"  , errortext);
        rs.updateString("Q_Type"       , type);
        rs.updateString("Q_STATUS"    , status);
      	return true;
      } catch (Exception e) {
      	Logger.getLogger("de.ixderex.his").error(e);      
        return false;
      }
    }
    
    /**
     *  Ausgabe der Membervariablen
     */
    public String toString()
    {
    	// userId, buildContentId and manId are appended directly, so a null shows as "null", while
    	// the later fields print "<null>". status is not included.
    	StringBuffer buf = new StringBuffer();    	
    	buf.append("MBuildQ[");
        buf.append("ID=").append(ID).append(",");
        buf.append("benId=").append(userId).append(",");
        buf.append("buildContentId=").append(buildContentId).append(",");
        buf.append("manId=").append(manId).append(",");
        buf.append("qCreatedate=").append(createdate == null ? "<null>" : createdate).append(",");
        buf.append("qError=").append(error == null ? "<null>" : error).append(",");
        buf.append("qErrortext=").append(errortext == null ? "<null>" : errortext).append(",");
        buf.append("qType=").append(type == null ? "<null>" : type).append(",");
        // The last comma becomes the closing bracket, e.g. "MBuildQ[ID=4,benId=2,...,qType=x]".
        buf.replace(buf.length() - 1, buf.length(), "]");
        return buf.toString();
    }
}
