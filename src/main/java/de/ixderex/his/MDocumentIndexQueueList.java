package de.ixderex.his;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * List of entries of the document index queue (DOC_INDEX_Q) table.
 */
public class MDocumentIndexQueueList extends MList
{
	
	@Override
	public String getDbQuery(String itemCount) {
		// The round trip through parseInt puts only digits and a sign into the SQL, e.g. "050"
		// becomes 50. Non-numeric text throws NumberFormatException.
		return "SELECT TOP " + Integer.toString(Integer.parseInt(itemCount)) + " * FROM DOC_INDEX_Q ORDER BY DOC_INDEX_Q_ID";
	}
	
	public boolean readFromTop(int itemCount) throws SQLException {
		// Takes only entries not marked failed, in ascending id order. The flag is bound as the
		// same "f" that write() stores.
		String query = "SELECT TOP " + Integer.toString(itemCount) + " * FROM DOC_INDEX_Q WHERE DOC_INDEX_FAILED = ? ORDER BY DOC_INDEX_Q_ID";		
		return readFromQuery(query, new Object[] { "f" });
	}
	
	/**
	 * the restriction is ignored, the plain query is used
	 */
	@Override
	public String getDbQueryRestrict(String actorID, String restrict)
	{
		return getDbQuery(actorID);
	}
	
	/**
	 * read currently selected query data into item array
	 */	
	@Override
	public boolean read(ResultSet rs) 
	{
		// The result set must already be on its first row. The do/while turns that current row
		// into an item before advancing.
		clear();
		try {			
			MDocumentIndexQueue item;
			do
			{	
				item = new MDocumentIndexQueue();
				item.read(rs);
				addItem(item);
			} while(rs.next());
			return true;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			return false;
		}
	}
	
	/**
	 * access an item of the array
	 */
	public MDocumentIndexQueue getDocIndex(int index) {
		return (MDocumentIndexQueue)itemAt(index);
	}
	
	private Logger log = Logger.getLogger(getClass());

}
