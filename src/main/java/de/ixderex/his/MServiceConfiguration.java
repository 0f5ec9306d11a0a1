/*
 * Maps rows of the hl7_conf table to an object holding a named configuration byte array, a
 * comment, a service id, an optional actor id and a last-access time. Rows are found either by id
 * through getDbQuery or getPreparedDbQuery, or by the readLatestConf overloads, which pass a
 * prepared query to the inherited readFromQuery with matches ordered by conf_create and then
 * hl7_conf_id, newest first. read fills the fields from a result row and write copies them back.
 * An actor id of zero means "no actor" throughout: queries then match IHE_ACT_ID 0 or NULL, and
 * write stores NULL.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class MServiceConfiguration extends MHisObject
{

	private int actId;
	private String comment;
	private byte[] conf;
	private String name;
	private int serviceID;
	private Date lastAccess;

	/**
	 * Calls clear so that name, comment and conf start as empty values rather than null.
	 */
	public MServiceConfiguration()
	{
		clear();
	}

	public MServiceConfiguration( String id ) throws SQLException, ClassNotFoundException
	{
		// Uses the default connection from SQL instead of a passed one; its checked exceptions
		// reach the caller.
		super( SQL.getDefaultConnection(), id );
	}

	public MServiceConfiguration( Connection con )
	{
		super( con );
	}

	public MServiceConfiguration( Connection con, String id )
	{
		super( con, id );
	}

	public MServiceConfiguration( ResultSet rs ) throws Exception
	{
		super( rs );
	}

	public void clear()
	{
		super.clear();
		name = "";
		comment = "";
		conf = new byte[ 0 ];
		actId = 0;
		serviceID = 0;
		lastAccess = null;
	}

	
	public String getDbQuery( String id )
	{
		// Single quotes in the id are doubled to fit inside the SQL string literal; a null id is
		// concatenated as the text null between the quotes.
		return "SELECT * FROM hl7_conf WHERE hl7_conf_id = '" + (id == null ? null : id.replace( "'", "''" )) + "'";
	}

	
	public PreparedStorage getPreparedDbQuery( String UID )
	{
		return new PreparedStorage( "SELECT * FROM hl7_conf WHERE hl7_conf_id = ?",
										new String[] { UID } );
	}

	public boolean readLatestConf( String serviceName ) throws Exception
	{
		return readFromQuery(	new PreparedStorage( "SELECT * FROM hl7_conf " +
										"WHERE conf_name = ? AND (IHE_ACT_ID = 0 OR IHE_ACT_ID IS NULL) " +
										"ORDER BY conf_create DESC, hl7_conf_id DESC",
										new String[] { serviceName } )
		);
	}
	
	/**
	 * A nonzero actor id is bound as its decimal text, e.g. 7 becomes "7"; an actor id of 0 gives
	 * the same query as the one-argument overload.
	 */
	public boolean readLatestConf( String serviceName, int actorId ) throws Exception
	{
		if ( actorId != 0 )
			return readFromQuery(
										new PreparedStorage(
						"SELECT * FROM hl7_conf " +
						"WHERE conf_name = ? " +
						"AND IHE_ACT_ID = ? " +
						"order by conf_create desc, hl7_conf_id desc",
						new String[] { serviceName, Integer.toString( actorId ) } )
			);
		else
			return readFromQuery(
										new PreparedStorage(
						"SELECT * FROM hl7_conf " +
						"WHERE conf_name = ? " +
						"AND (IHE_ACT_ID = 0 OR IHE_ACT_ID IS NULL) " +
						"ORDER BY conf_create desc, hl7_conf_id DESC",
						new String[] { serviceName } )
			);
	}

	
	/**
	 * Unlike the other overloads, this one does not filter on IHE_ACT_ID, so rows for any actor
	 * can match.
	 */
	public boolean readLatestConf( String serviceName, String serviceId ) throws Exception
	{
		return readFromQuery(	new PreparedStorage( "select * from hl7_conf " +
										"where conf_name = ? and conf_service_id = ? order by conf_create desc, hl7_conf_id desc",
										new String[] { serviceName, serviceId } )
		);
	}

	
	public boolean readLatestConf( String serviceName, String serviceId, int actorId )
			throws Exception
	{
		if ( actorId != 0 )
			return readFromQuery(
										new PreparedStorage(
						"select * from hl7_conf " +
						"where conf_name = ? and conf_service_id = ? AND IHE_ACT_ID = ? " +
						"order by conf_create desc, hl7_conf_id desc",
						new String[] { serviceName, serviceId, Integer.toString( actorId ) } )
			);
		else
			return readFromQuery(
										new PreparedStorage(
						"SELECT * FROM hl7_conf " +
						"WHERE conf_name = ? AND conf_service_id = ? " +
						"AND (IHE_ACT_ID = 0 OR IHE_ACT_ID IS NULL) " +
						"ORDER BY conf_create desc, hl7_conf_id DESC",
						new String[] { serviceName, serviceId } )
			);
	}

	
	public int getActorId()
	{
		return actId;
	}

	
	public String getComment()
	{
		return comment;
	}

	
	public byte[] getConfiguration()
	{
		// Returns a copy, so callers cannot change the stored bytes through it; setConfiguation,
		// by contrast, keeps the caller's array itself.
		return conf.clone();
	}

	
	public Date getLastAccess()
	{
		return lastAccess;
	}

	
	public int getServiceId()
	{
		return serviceID;
	}

	
	public String getServiceName()
	{
		return name;
	}

	
	public void setActorId( int value )
	{
		actId = value;
	}

	
	public void setComment( String value )
	{
		comment = value;
	}

	
	public void setConfiguation( byte[] value )
	{
		conf = value;
	}

	
	public void setLastAccess( Date value )
	{
		lastAccess = value;
	}

	
	public void setServiceId( String id )
	{
		try {
			// A string that does not parse as an int, e.g. "abc" or null, sets the service id to 0
			// instead of throwing.
			serviceID = Integer.parseInt( id );
		}
		catch ( Exception e ) {
			serviceID = 0;
		}
	}

	public void setServiceId( int id )
	{
		serviceID = id;
	}

	
	public void setServiceName( String value )
	{
		name = value;
	}

	
	public String toString()
	{
		// Builds the name, then " (comment)" only when the comment is not blank, then the last
		// access time formatted by RisDate.
		StringBuffer buf = new StringBuffer( name );
		if ( StringFormat.isNotBlank( comment ) )
			buf.append( " (" ).append( comment ).append( ")" );
		if ( lastAccess != null )
			buf.append( " last access: " ).append( RisDate.dateToInsertString( lastAccess ) );
		return buf.toString();
	}

	
	public boolean read( ResultSet rs )
	{
		try {
			ID = iniVal( rs.getString( "hl7_conf_id" ) );
			name = iniVal( rs.getString( "conf_name" ) );
			comment = iniVal( rs.getString( "conf_comment" ) );
			conf = rs.getBytes( "conf_data" );
			// creationDate is an inherited field filled from conf_create, while write stores the
			// inherited modifiedDate into that same column.
			creationDate = RisDate.risToDate( rs.getString( "conf_create" ) );

			// ResultSet.getInt returns 0 for SQL NULL, so a NULL actor or service id reads as 0,
			// matching the zero-means-none rule.
			actId = rs.getInt( "IHE_ACT_ID" );
			serviceID = rs.getInt( "conf_service_id" );
			lastAccess = RisDate.insertToDate( rs.getString( "last_access" ) );
			return true;
		}
		catch ( Exception e ) {
			log.error( e, e );
			e.printStackTrace();
		}

		return false;
	}

	
	public boolean write( ResultSet rs )
	{
		try {
			rs.updateString( "conf_name", name );
			rs.updateBytes( "conf_data", conf );
			rs.updateString( "conf_comment", comment );
			rs.updateString( "conf_create", RisDate.dateToInsertString( modifiedDate ) );
			rs.updateInt( "conf_service_id", serviceID );
			// Storing NULL for actor 0 lets the actor-less readLatestConf queries find the row
			// through their IS NULL branch.
			if ( actId == 0 )
				rs.updateNull( "IHE_ACT_ID" );
			else
				rs.updateInt( "IHE_ACT_ID", actId );
			rs.updateString( "last_access", RisDate.dateToInsertString( lastAccess ) );

			return true;
		}
		catch ( Exception e ) {
			log.error( e, e );
			e.printStackTrace();
		}

		return false;
	}

}
