package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * This class provides access to the SDAV database table.
 * 
 */
public class MSdav extends MHisObject
{
	public static final String NUMBER_TYPE_BSNR = "BSNR";
	
	public static final String NUMBER_TYPE_NBSNR = "NBSNR";
	
	public static final String NUMBER_TYPE_LANR = "LANR";


	protected String number;

	protected String numberType;

	protected String quarter;
	
	protected String siteNumber;

	protected boolean isMasterData;
	
	protected String validFrom;

	protected String validUntil;

	/**
	 * Constructor
	 */
	public MSdav()
	{
		super();
	}

	/**
	 * Constructor
	 */
	public MSdav( Connection con )
	{
		super( con );
	}

	/**
	 * Constructor
	 */
	public MSdav( Connection con, String id )
	{
		super( con, id );
	}

	/**
	 * Constructor for reading
	 */
	public MSdav( ResultSet rs ) throws Exception
	{
		super( rs );
	}

	/* (non-Javadoc)
	 * @see MHisObject#getDbQuery(String)
	 */
	public String getDbQuery( String id )
	{
		// Single quotes in the id are doubled so it stays inside the SQL string literal. A null id
		// is concatenated as the text null, so the query then compares against 'null'.
		return "SELECT * FROM SDAV WHERE SDAV_ID='"+(id == null ? null : id.replace( "'", "''" ))+"'";
	}

	/* (non-Javadoc)
	 * @see MHisObject#getPreparedDbQuery(String)
	 */
	public PreparedStorage getPreparedDbQuery( String id )
	{
		// The id is bound as a parameter here, so no quoting is applied.
		return new PreparedStorage(
						"SELECT * FROM SDAV WHERE SDAV_ID=?",
						new String[] { id } );
	}

	/**
	 * Deletes all data
	 */
	public void clear()
	{
		// Fields are reset to empty strings rather than null after the base class has been
		// cleared.
		super.clear();
		number = "";
		numberType = "";
		quarter = "";
		siteNumber = "";
		isMasterData = false;
		validFrom = "";
		validUntil = "";
	}

	/**
	 * @return Returns the number.
	 */
	public String getNumber()
	{
		return number;
	}
	
	/**
	 * @return Returns the numberType.
	 */
	public String getNumberType()
	{
		return numberType;
	}

	/**
	 * @return Returns the quarter.
	 */
	public String getQuarter()
	{
		return quarter;
	}

	/**
	 * @return Returns the siteNumber.
	 */
	public String getSiteNumber()
	{
		return siteNumber;
	}

	/**
	 * @return Returns the isMasterData.
	 */
	public boolean isMasterData()
	{
		return isMasterData;
	}

	/**
	 * @return Returns the validFrom.
	 */
	public String getValidFrom()
	{
		return validFrom;
	}

	/**
	 * @return Returns the validUntil.
	 */
	public String getValidUntil()
	{
		return validUntil;
	}

	/**
	 * @param val The number to set.
	 */
	public void setNumber( String val ) 
	{
		this.number = val;
	}

	/**
	 * @param val The numberType to set.
	 */
	public void setNumberType( String val ) 
	{
		this.numberType = val;
	}

	/**
	 * @param val The quarter to set.
	 */
	public void setQuarter( String val ) 
	{
		this.quarter = val;
	}

	/**
	 * @param val The siteNumber to set.
	 */
	public void setSiteNumber( String val ) 
	{
		siteNumber = val;
	}

	/**
	 * @param val The isMasterData to set.
	 */
	public void setMasterData( boolean val ) 
	{
		isMasterData = val;
	}

	/**
	 * @param val The validFrom to set.
	 */
	public void setValidFrom( String val ) 
	{
		validFrom = val;
	}

	/**
	 * @param val The validUntil to set.
	 */
	public void setValidUntil( String val ) 
	{
		validUntil = val;
	}

	/* (non-Javadoc)
	 * @see MHisObject#read(ResultSet)
	 */
	public boolean read( ResultSet rs )
	{
		try {
			ID = iniVal( rs.getString( "SDAV_ID" ));
			number = iniVal( rs.getString( "SDAV_Number" ));
			numberType = iniVal( rs.getString( "SDAV_NumberType" ));
			quarter = iniVal( rs.getString( "SDAV_Q" ));
			siteNumber = iniVal( rs.getString( "SDAV_SiteNumber" ));
			// The flag is stored as a single letter. Only "t" or "T" reads as true, and any other
			// value reads as false.
			isMasterData = iniVal( rs.getString( "SDAV_Stamm" ))
									.equalsIgnoreCase( "t" );
			validFrom = iniVal( rs.getString( "SDAV_ValidFrom" ));
			validUntil = iniVal( rs.getString( "SDAV_ValidTill" ));

			return true;
		} catch ( Exception e ) {
			Logger.getLogger( "de.ixderex.his" ).error( e );	
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see MHisObject.write(ResultSet)
	 */
	public boolean write( ResultSet rs )
	{
		try {
			// An empty ID leaves SDAV_ID in the row untouched, so an existing key is never
			// overwritten with an empty string.
			if ( ID.length() > 0 ) {
				rs.updateString( "SDAV_ID", ID );
			}
			rs.updateString( "SDAV_Number", number );
			rs.updateString( "SDAV_NumberType", numberType );
			rs.updateString( "SDAV_Q", quarter );
			rs.updateString( "SDAV_SiteNumber", siteNumber );
			// This writes the same "t"/"f" letters that read() recognises, so a write followed by
			// a read keeps the flag.
			rs.updateString( "SDAV_Stamm", isMasterData ? "t" : "f" );
			rs.updateString( "SDAV_ValidFrom", validFrom );
			// The field validUntil is stored in the column SDAV_ValidTill.
			rs.updateString( "SDAV_ValidTill", validUntil );

			return true;
		} catch ( Exception e ) {
			Logger.getLogger( "de.ixderex.his" ).error( e );	
			return false;
		}
	}

	public String toString()
	{
		StringBuffer buf =  new StringBuffer();

		buf.append( "MSdav[" );

		buf.append( "ID=" ).append( ID ).append( "," );
		buf.append( "number=" ).append( (number == null) ? "<null>" : number )
							.append( "," );
		buf.append( "numberType=" )
				.append((numberType == null) ? "<null>" : numberType )
				.append( "," );
		buf.append( "quarter=" )
				.append( (quarter == null) ? "<null>" : quarter )
				.append( "," );
		buf.append( "siteNumber=" )
				.append( (siteNumber == null) ? "<null>" : siteNumber )
				.append( "," );
		buf.append( "isMasterData=" ).append( isMasterData ).append( "," );
		buf.append( "validFrom=" )
				.append( (validFrom == null) ? "<null>" : validFrom )
				.append( "," );
		buf.append( "validUntil=" )
				.append( (validUntil == null) ? "<null>" : validUntil )
				.append( "," );

		// This swaps the trailing comma for the closing bracket, e.g.
		// "MSdav[ID=7,...,validUntil=x,]" becomes "MSdav[ID=7,...,validUntil=x]".
		buf.replace( buf.length()-1, buf.length(),"]" );
		return buf.toString();
	}
}
