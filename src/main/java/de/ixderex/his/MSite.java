package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * This class provides common access for sites.
 *
 */
public class MSite extends MHisObject
{
	protected String siteName;
	protected int clientId;
	protected String siteCreated;
	protected String siteModified;

	/**
	 * Constructor
	 */
	public MSite()
	{
		// Starts from cleared fields so an unsaved site has an empty name and client 0.
		super();
		clear();
	}

	/**
	 * Constructor
	 */
	public MSite( Connection con )
	{
		super( con );
	}

	/**
	 * Constructor for reading
	 */
	public MSite( ResultSet rs ) throws Exception
	{
		super( rs );
	}

	/**
	 * Deletes all data
	 */
	public void clear()
	{
		super.clear();
		siteName = "";
		clientId = 0;
		siteCreated = "";
		siteModified = "";
	}

	/**
	 * @return Returns the site Name.
	 */
	public String getSiteName()
	{
		return siteName;
	}

	/**
	 * @return Returns the clientId.
	 */
	public int getClientId()
	{
		return clientId;
	}

	/**
	 * @return Returns the siteCreated.
	 */
	public String getSiteCreated()
	{
		return siteCreated;
	}

	/**
	 * @return Returns the siteModified.
	 */
	public String getSiteModified()
	{
		return siteModified;
	}

	/**
	 * @param value The Site Name to set.
	 */
	public void setSiteName( String value )
	{
		siteName = value;
	}

	/**
	 * @param value The clientId to set.
	 */
	public void setClientId( int value )
	{
		clientId = value;
	}

	/* (non-Javadoc)
	 * @see MHisObject#read(ResultSet)
	 */
	public boolean read( ResultSet rs )
	{
		try {
			ID = iniVal( rs.getString( "SITE_ID" ));
			siteName = iniVal( rs.getString( "SITE_NAME" ));
			// A NULL MAN_ID reads as 0 because getInt returns 0 for SQL NULL.
			clientId = rs.getInt( "MAN_ID" );
			siteCreated = iniVal( rs.getString( "SITE_Created" ));
			siteModified = iniVal( rs.getString( "SITE_Modified" ));

			return true;
		} catch ( Exception e ) {
			e.printStackTrace();
			Logger.getLogger( "de.ixderex.his" ).error( e, e );
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see MHisObject.write(ResultSet)
	 */
	public boolean write( ResultSet rs ) 
	{
		try {
			// An empty ID leaves SITE_ID in the row untouched.
			if ( !ID.equals( "" )) {
				rs.updateString( "SITE_ID", ID );
			}

			// Only the name and client are written. SITE_Created and SITE_Modified are read but
			// never set from here.
			rs.updateString( "SITE_Name", siteName );
			rs.updateInt( "MAN_ID", clientId );

			return true;
		} catch ( Exception e ) {
			e.printStackTrace();
			Logger.getLogger( "de.ixderex.his" ).error( e, e );
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see MHisObject#getDbQuery(String)
	 */
	public String getDbQuery( String UID )
	{
		// FIRST limits the result to one row. Quotes in the UID are doubled, and a null UID
		// becomes the text null.
		return "SELECT FIRST * FROM SITE WHERE SITE_ID='"+(UID == null ? null : UID.replace( "'", "''" ))+"'";
	}

	/**
	 * Search and read site name
	 * 
	 * @throws Exception 
	 */
	public boolean readFromName( String _siteName ) throws Exception
	{
		// The name must match exactly. FIRST keeps one row even when several sites share the name.
		return readFromQuery(
			"SELECT FIRST * FROM SITE WHERE SITE_Name = ?",
			new String[] { _siteName }
		);
	}
}
