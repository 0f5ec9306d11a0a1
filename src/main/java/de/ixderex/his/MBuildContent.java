/*
 * Maps one BUILD_CONTENT row, holding a content text, the id of its BUILD_Q entry and a key, onto
 * the MHisObject base. A row is found by its id through the literal or the parameterized query, or
 * by its queue id and key through readKey. read copies the columns of a positioned ResultSet into
 * the fields, and write copies them back into an updatable one. Both log a failure and return
 * false instead of throwing.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Entity Buildung/Lesen für BUILD_CONTENT
 */
public class MBuildContent extends MHisObject
{
    protected String content;
    protected String qID;
    protected String key;
    
    public MBuildContent()
    {}
    
    public MBuildContent(Connection con)
    {
        super(con);        
    }
    
    public MBuildContent(Connection con, String id)
    {
        super(con, id);
    }
    
    public MBuildContent(ResultSet rs) throws Exception
    {
        super(rs);
    }
    
    public String getDbQuery(String id)
    {
        // Hochkommas verdoppeln, damit die ID das Literal nicht verlassen kann
        return "SELECT * FROM BUILD_CONTENT WHERE BUILD_CONTENT_ID='" + String.valueOf(id).replace("'", "''") + "'";
    }

    /* (non-Javadoc)
     * @see de.ixderex.his.MHisObject#getPreparedDbQuery(java.lang.String)
     */
    public PreparedStorage getPreparedDbQuery(String id) {
        // The id is passed as a bound parameter here, not as text placed into the statement.
        return new PreparedStorage("SELECT * FROM BUILD_CONTENT WHERE BUILD_CONTENT_ID=?",new String[]{id});
    }
    
    public void clear()
    {
        super.clear();
        // After the base reset, only content is given an empty value here.
        content = "";
    }
    
    // Public methods //////////////////////////////////////////////////////////////////////////////

    /** Gets the content */
    public String getContent() { return content; }
    
    /** Sets the content */
    public void setContent(String val) { content = val; }

    /** Liest den Key   */
    public String getKey() { return key; }
    
    /** Setzt den Key */
    public void setKey(String val) { key = val; }
    
    /** Erfragt die Build-Q ID */
    public String getQID() { return qID; }

    /** Setzt die Build ID  */
    public void setQID(String val) { qID = val; }   
    
    public boolean readKey(String qID, String key) throws Exception {
    	boolean result;
    	try {
    		// Queue id and key are both bound parameters. Any exception from the lookup is logged,
    		// printed and turned into false, so readKey does not throw even though it declares
    		// Exception.
    		result = readFromQuery(new PreparedStorage("SELECT first * FROM build_Content WHERE build_Q_id=? and BUILD_CONTENT_KEY = ?", 
    				new String[] {qID, key}));
    	} 
    	catch (Exception e) {
    		Logger.getLogger("de.ixderex.his").error(e,e); 
    		e.printStackTrace();
    		result = false;
    	}
    	return result;
	}
    
    
    public boolean read(ResultSet rs) {
      try {
      	// Columns are read by name through iniVal. If one fails, the fields already set keep their
      	// new values and read returns false.
      	ID      = iniVal(rs.getString("BUILD_CONTENT_ID"));
      	content = iniVal(rs.getString("BUILD_CONTENT_CONTENT"));
      	qID = iniVal(rs.getString("BUILD_Q_ID"));
      	key = iniVal(rs.getString("BUILD_CONTENT_KEY"));
      	return true;
      } catch (Exception e) {
        Logger.getLogger("de.ixderex.his").error(e);      
      	return false;
      }
    }
    
    public boolean write(ResultSet rs) {
      try {
      	// An empty ID leaves the id column as the ResultSet already holds it.
      	if (ID.length() > 0) rs.updateString("BUILD_CONTENT_ID", ID);
      	rs.updateString("BUILD_CONTENT_CONTENT", content);
      	rs.updateString("BUILD_Q_ID", qID);
      	rs.updateString("BUILD_CONTENT_KEY", key);
      	return true;
      } catch (Exception e) {
      	Logger.getLogger("de.ixderex.his").error(e);      
      	return false;
      }
    }
    
    public String toString()
    {
    	StringBuffer buf = new StringBuffer();
    	
    	// Ausgabe der Membervariablen
    	buf.append("MBuildContent[");
      buf.append("ID=").append(ID).append(",");
      buf.append("content=").append(content == null ? "<null>" : content).append(",");
      // Swaps the trailing comma for the closing bracket, e.g. "MBuildContent[ID=7,content=abc]".
      // qID and key are not printed.
      buf.replace(buf.length() - 1, buf.length(), "]");
      return buf.toString();
    }
}
