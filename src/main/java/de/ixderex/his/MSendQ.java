package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * This class provides access to the Send Queue database table.
 * 
 */
public class MSendQ extends MHisObject
{
	/**
	 * Every column is kept as text, including the counters and dates. Nothing here parses or
	 * checks them, so maxTry and tryCount compare as strings, not numbers.
	 */
	protected String createDate;
	protected String errorCode;
	protected String errorCodeText;
	protected String manId;
	protected String maxTry;
	protected String recipient;
	protected String reference;
	protected String scheduleDate;
	protected String tryCount;
	protected String type;
	protected String userId;
	protected String userName;

	/**
	 * Constructor
	 */
	public MSendQ()
	{
		super();
	}

	/**
	 * Constructor
	 */
	public MSendQ( Connection con )
	{
		super( con );
	}

	/**
	 * Constructor
	 */
	public MSendQ( Connection con, String id )
	{
		super( con, id );
	}

	/**
	 * Constructor for reading
	 */
	public MSendQ( ResultSet rs ) throws Exception
	{
		super( rs );
	}

	/* (non-Javadoc)
	 * @see MHisObject#getDbQuery(String)
	 */
	public String getDbQuery( String id )
	{

		// Quotes in the id are doubled so it stays inside the SQL literal. A null id becomes the
		// text null, giving SEND_Q_ID='null'.
		return "SELECT * FROM SEND_Q WHERE SEND_Q_ID='"+(id == null ? null : id.replace( "'", "''" ))+"'";
	}

	/* (non-Javadoc)
	 * @see MHisObject#getPreparedDbQuery(String)
	 */
	public PreparedStorage getPreparedDbQuery( String id )
	{
		// The id is bound as a parameter, so no quoting is needed.
		return new PreparedStorage(
						"SELECT * FROM SEND_Q WHERE SEND_Q_ID=?",
						new String[] { id } );
	}

	/**
	 * Deletes all data
	 */
	public void clear()
	{
		// The base class is cleared first, then every field is set to an empty string rather than
		// null.
		super.clear();
		createDate = "";
		errorCode = "";
		errorCodeText = "";
		manId = "";
		maxTry = "";
		recipient = "";
		reference = "";
		scheduleDate = "";
		tryCount = "";
		type = "";
		userId = "";
		userName = "";
	}

	/**
	 * @return Returns the createDate.
	 */
	public String getCreateDate()
	{
		return createDate;
	}
	
	/**
	 * @return Returns the errorCode.
	 */
	public String getErrorCode()
	{
		return errorCode;
	}
	
	/**
	 * @return Returns the errorCodeText.
	 */
	public String getErrorCodeText()
	{
		return errorCodeText;
	}
	
	/**
	 * @return Returns the manId.
	 */
	public String getManId()
	{
		return manId;
	}
	
	/**
	 * @return Returns the maxTry.
	 */
	public String getMaxTry()
	{
		return maxTry;
	}
	
	/**
	 * @return Returns the recipient.
	 */
	public String getRecipient()
	{
		return recipient;
	}
	
	/**
	 * @return Returns the reference.
	 */
	public String getReference()
	{
		return reference;
	}

	/**
	 * @return Returns the scheduleDate.
	 */
	public String getScheduleDate()
	{
		return scheduleDate;
	}
	
	/**
	 * @return Returns the tryCount.
	 */
	public String getTryCount()
	{
		return tryCount;
	}

	/**
	 * @return Returns the type.
	 */
	public String getType()
	{
		return type;
	}
	
	/**
	 * @return Returns the userId.
	 */
	public String getUserId()
	{
		return userId;
	}
	
	/**
	 * @return Returns the userName.
	 */
	public String getUserName()
	{
		return userName;
	}
	
	/**
	 * @param val The createDate to set.
	 */
	public void setCreateDate( String val ) 
	{
		this.createDate = val;
	}

	/**
	 * @param val The errorCode to set.
	 */
	public void setErrorCode( String val ) 
	{
		this.errorCode = val;
	}

	/**
	 * @param val The errorCodeText to set.
	 */
	public void setErrorCodeText( String val ) 
	{
		this.errorCodeText = val;
	}

	/**
	 * @param val The manId to set.
	 */
	public void setManId( String val ) 
	{
		this.manId = val;
	}

	/**
	 * @param val The maxTry to set.
	 */
	public void setMaxTry( String val ) 
	{
		this.maxTry = val;
	}

	/**
	 * @param val The recipient to set.
	 */
	public void setRecipient( String val ) 
	{
		this.recipient = val;
	}

	/**
	 * @param val The reference to set.
	 */
	public void setReference( String val ) 
	{
		this.reference = val;
	}

	/**
	 * @param val The scheduleDate to set.
	 */
	public void setScheduleDate( String val ) 
	{
		this.scheduleDate = val;
	}

	/**
	 * @param val The tryCount to set.
	 */
	public void setTryCount( String val ) 
	{
		this.tryCount = val;
	}

	/**
	 * @param val The type to set.
	 */
	public void setType( String val ) 
	{
		this.type = val;
	}

	/**
	 * @param val The userId to set.
	 */
	public void setUserId( String val ) 
	{
		this.userId = val;
	}

	/**
	 * @param val The userName to set.
	 */
	public void setUserName( String val ) 
	{
		this.userName = val;
	}

	/* (non-Javadoc)
	 * @see MHisObject#read(ResultSet)
	 */
	public boolean read( ResultSet rs )
	{
		try {
			// Columns are read in this order. If one throws, the fields before it already hold the
			// new row and the fields after it keep the old values.
			ID = iniVal( rs.getString( "SEND_Q_ID" ));
			createDate = iniVal( rs.getString( "SEND_Q_CREATE_DATE" ));
			errorCode = iniVal( rs.getString( "SEND_Q_ERROR_CODE" ));
			errorCodeText = iniVal( rs.getString( "SEND_Q_ERROR_CODE_TEXT" ));
			manId = iniVal( rs.getString( "SEND_Q_MAN_ID" ));
			maxTry = iniVal( rs.getString( "SEND_Q_MAX_TRY" ));
			recipient = iniVal( rs.getString( "SEND_Q_RECIPIENT" ));
			reference = iniVal( rs.getString( "SEND_Q_REFERENCE" ));
			scheduleDate = iniVal( rs.getString( "SEND_Q_SCHEDULE_DATE" ));
			tryCount = iniVal( rs.getString( "SEND_Q_TRY_COUNT" ));
			type = iniVal( rs.getString( "SEND_Q_TYPE" ));
			userId = iniVal( rs.getString( "SEND_Q_USER_ID" ));
			userName = iniVal( rs.getString( "SEND_Q_USER_NAME" ));

			return true;
		} catch ( Exception e ) {
			// Every exception is logged and turned into false, so callers only see the boolean.
			Logger.getLogger( "de.ixderex.his" ).error( e );	
			return false;
		}
	}

	/**
	 * This method just stores the data described with this MSendQ-object onto
	 * the SEND_Q table.
	 * 
	 */
	public boolean write( ResultSet rs ) {
		try {
			// With an empty ID the key column is left as it is in the row, so an existing key is
			// not replaced by an empty string.
			if ( ID.length() > 0 ) {
				rs.updateString( "SEND_Q_ID", ID );
			}
			rs.updateString( "SEND_Q_CREATE_DATE", createDate );
			rs.updateString( "SEND_Q_ERROR_CODE", errorCode );
			rs.updateString( "SEND_Q_ERROR_CODE_TEXT", errorCodeText );
			rs.updateString( "SEND_Q_MAN_ID", manId );
			rs.updateString( "SEND_Q_MAX_TRY", maxTry );
			rs.updateString( "SEND_Q_RECIPIENT", recipient );
			rs.updateString( "SEND_Q_REFERENCE", reference );
			rs.updateString( "SEND_Q_SCHEDULE_DATE", scheduleDate );
			rs.updateString( "SEND_Q_TRY_COUNT", tryCount );
			rs.updateString( "SEND_Q_TYPE", type );
			rs.updateString( "SEND_Q_USER_ID", userId );
			rs.updateString( "SEND_Q_USER_NAME", userName );

			return true;
		} catch ( Exception e ) {
			Logger.getLogger( "de.ixderex.his" ).error( e );	
			return false;
		}
	}

	public String toString()
	{
		StringBuffer buf =  new StringBuffer();

		buf.append( "MSendQ[" );

		buf.append( "ID=" ).append( ID ).append( "," );
		buf.append( "sendQCreateDate=" )
					.append( (createDate == null) ? "<null>" : createDate )
					.append( "," );
		buf.append( "sendQErrorCode=" )
					.append( (errorCode == null) ? "<null>" : errorCode )
					.append( "," );
		buf.append( "sendQErrorCodeText=" )
					.append( (errorCodeText == null) ? "<null>" : errorCodeText )
					.append( "," );
		// No null guard is used here. StringBuffer.append prints a null String as "null", so
		// manId, maxTry, tryCount and userId show "null" where other fields show "<null>".
		buf.append( "sendQManId=" ).append( manId ).append( "," );
		buf.append( "sendQMaxTry=" ).append( maxTry ).append( "," );
		buf.append( "sendQRecipient=" )
					.append( (recipient == null) ? "<null>" : recipient )
					.append( "," );
		buf.append( "sendQReference=" )
					.append( (reference == null) ? "<null>" : reference )
					.append( "," );
		buf.append( "sendQScheduleDate=" )
					.append( (scheduleDate == null) ? "<null>" : scheduleDate )
					.append( "," );
		buf.append( "sendQTryCount=" ).append( tryCount ).append( "," );
		buf.append( "sendQType=" )
					.append((type == null) ? "<null>" : type ).append( "," );
		buf.append( "sendQUserId=" ).append( userId ).append( "," );
		buf.append( "sendQUserName=" )
					.append( (userName == null) ? "<null>" : userName )
					.append( "," );

		// The trailing comma after the last field is replaced by "]".
		buf.replace( buf.length()-1, buf.length(),"]" );
		return buf.toString();
	}
}
