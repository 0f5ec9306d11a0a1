package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * This is MDB wrapper class for the SPS table.
 * 
 */
public class MSps extends MHisObject
{
	private String rpcID;
	private String examCodeID;
	private String examID;

	/**
	 * Constructor
	 */
	public MSps()
	{
		super();
	}

	/**
	 * Constructor
	 */
	public MSps( Connection con )
	{
		super( con );
	}

	/**
	 * Constructor
	 */
	public MSps( Connection con, String UID )
	{
		super( con, UID );
	}

	/**
	 * Constructor
	 */
	public MSps( ResultSet rs ) throws Exception
	{
		super( rs );
	}

	/* (non-Javadoc)
	 * @see MHisObject#clear()
	 */
	public void clear()
	{
		super.clear();
		rpcID = "";
		examCodeID = "";
		examID = "";
	}

	/**
	 * This method returns the associated Code List.
	 * 
	 * @return Returns the code list.
	 */
	public MSpsCodeList getCodeList()
	{
		// Any failure while loading returns null instead of throwing, so callers must check for
		// null. The list is looked up by this SPS's ID.
		try {
			return new MSpsCodeList( con, ID );
		} catch ( Exception e ) {
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see MHisObject#getDbQuery(String)
	 */
	public String getDbQuery( String UID )
	{
		// Quotes are doubled to keep the UID inside the literal, and a null UID becomes the text
		// null.
		return "SELECT * FROM IHE_SPS WHERE SPS_ID='"+(UID == null ? null : UID.replace( "'", "''" ))+"'";
	}

	/* (non-Javadoc)
	 * @see MHisObject#getPreparedDbQuery(String)
	 */
	public PreparedStorage getPreparedDbQuery( String UID )
	{
		return new PreparedStorage(
						"SELECT * FROM IHE_SPS WHERE SPS_ID = ?",
						new String[] { UID } );
	}

	/**
	 * @return Returns the examCODEID.
	 */
	public String getExamCodeID()
	{
		return examCodeID;
	}

	/**
	 * @return Returns the exam ID
	 */
	public String getExamID()
	{
		return examID;
	}

	/**
	 * @return Returns the RPC ID.
	 */
	public String getRpcID()
	{
		return rpcID;
	}

	/**
	 * @param _rpcID The RPC ID to set.
	 */
	public void setRpcID( String _rpcID ) 
	{
		rpcID = _rpcID;
	}

	/**
	 * @param cID The examCODEID to set.
	 */
	public void setExamCodeID( String cID ) 
	{
		examCodeID = cID;
	}

	/**
	 * @param _examID The exam ID to set.
	 */
	public void setExamID( String _examID ) 
	{
		examID = _examID;
	}

	/**
	 * This method builds a link between the SPS object and the PPS ID given 
	 * as <code>ppsID</code>. If no link exists a new link is written.
	 * Otherwise this will do nothing.
	 * 
	 * @param ppsID The ID of the PPS.
	 * @return Returns <code>true</code> if the link has been established.
	 * @throws Exception
	 */
	public boolean createPpsLink( String ppsID ) throws Exception
	{
		MSps2Pps s2p = new MSps2Pps( con );
		// After the lookup, an empty ID on s2p means no link exists for this SPS and PPS pair.
		s2p.readFromSpsPps( ID, ppsID );
		if ( s2p.ID.equals( "" )) {
			s2p.setSpsID( ID );
			s2p.setPpsID( ppsID );
			return s2p.write();
		}
		// An existing link also returns false, so false does not by itself mean the write failed.
		return false;
	}

	/**
	 * This Method searches after a SPS with the indicated Exam ID <code>exID</code>.
	 * 
	 * @param exID A valid Exam ID.
	 * @return Returns <code>true</code> if the desired data has been found.
	 * @throws Exception
	 */
	public boolean readExamID( String exID ) throws Exception
	{
		// The exam ID is stored in the column UNT_PA_ID.
		return readFromQuery(
			"SELECT * FROM IHE_SPS WHERE UNT_PA_ID = ?",
			new String[] { exID }
		);
	}

	/**
	 * This Method searches after a SPS with the indicated RPC_ID <code>rpcId</code>
	 * and the indicated IHE_CODE_ID <code>codeId</code>.
	 * 
	 * @param rpcId The RPC ID.
	 * @param codeId The IHE_CODE_ID.
	 * @return Returns <code>true</code> if the desired data has been found.
	 * @throws Exception
	 */
	public boolean readRpcCodeId( String rpcId, String codeId ) throws Exception
	{
		return readFromQuery(
			"SELECT * FROM IHE_SPS WHERE RPC_ID = ? and IHE_CODE_ID = ?",
			new String[] { rpcId, codeId }
		);
	}

	/**
	 * @return Returns <code>true</code> if the reading has been successful.
	 */
	public boolean read( ResultSet rs )
	{
		try {
			ID = iniVal( rs.getString( "SPS_ID" ));
			rpcID = iniVal( rs.getString( "RPC_ID" ));
			// The exam ID comes from UNT_PA_ID and the exam code ID from IHE_CODE_ID.
			examID = iniVal( rs.getString( "UNT_PA_ID" ));
			examCodeID = iniVal( rs.getString( "IHE_CODE_ID" ));

			return true;
		} catch ( Exception e ) {
			// The exception is swallowed without logging, and only false reaches the caller.
			return false;
		}
	}

	/**
	 * @param rs
	 *
	 * @return Returns <code>true</code> if the SPS has been successfully stored
	 */
	public boolean write( ResultSet rs ) 
	{
		try {
			// An empty ID leaves SPS_ID in the row untouched.
			if ( !ID.equals( "" )) {
				rs.updateString( "SPS_ID", ID );
			}

			rs.updateString( "RPC_ID", rpcID );
			rs.updateString( "UNT_PA_ID", examID );
			rs.updateString( "IHE_CODE_ID", examCodeID );

			return true;
		} catch ( Exception e ) {
			return false;
		}
	}
}
