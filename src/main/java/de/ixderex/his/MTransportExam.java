/*
 * Holds one patient transport record: name, birth date, location, station, transport mode and
 * scheduled time, filled from a ResultSet row by read and shown as one HTML table row.
 * getColumnHeaders and getColumnData return seven columns in the same order; the data cells are
 * formatted for the caller's locale, and the transport mode is translated through the resource
 * bundle. write always returns false and getDbQuery returns an empty string, so fields are set
 * only through read or the setters.
 */
package de.ixderex.his;

import de.ixderex.his.html.HtmlColumn;
import de.ixderex.his.html.HtmlRenderable;
import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

public class MTransportExam extends MHisObject implements HtmlRenderable
{	private String lastName;
	private String firstName;
	private Date   birthDate;
	private String station;
	private String transport;
	private Date   transportTime;
	private String location;

	/**
	 * The no-argument and connection constructors call clear, so strings start empty and both
	 * dates null, the state getTransType and getColumnData handle.
	 */
	public MTransportExam() {
		clear();
	}

	public MTransportExam( Connection con )
	{	super( con );
		clear();
	}

	public MTransportExam( Connection con, String refID )
	{	super( con, refID );
	}

	public MTransportExam( ResultSet rs ) throws Exception
	{	super( rs );
	}

	public void clear()
	{	super.clear();
		lastName			= "";
		firstName			= "";
		birthDate			= null;
		station				= "";
		transport			= "";
		transportTime		= null;
		location			= "";
	}

	public String getDbQuery( String id )
	{	return "";
	}

	// Setter methods
	public void setLastName( String aLastName )
	{	this.lastName = aLastName;
	}

	public void setFirstName( String aFirstName )
	{	this.firstName = aFirstName;
	}

	/**
	 * Takes a java.sql.Date but stores it in a java.util.Date field, its supertype, which
	 * getColumnData formats directly.
	 */
	public void setBirthDate( java.sql.Date aBirthDate )
	{	this.birthDate = aBirthDate;
	}

	public void setStation( String aStation )
	{	this.station = aStation;
	}

	public void setLocation( String aLocation )
	{	this.location = aLocation;
	}

	public void setTransportTime( java.sql.Date aTransportTime )
	{	this.transportTime = aTransportTime;
	}

	public void setTransport( String aTransport )
	{	this.transport = aTransport;
	}

	// Getter methods
	public String getLastName()        { return lastName;    }
	public String getFirstName()       { return firstName;   }
	public Date   getBirthDate()       { return birthDate;   }
	public String getStation()         { return station;     }
	public String getTransport()       { return transport;   }
	public Date   getTransportTime()   { return transportTime; }
	public String getLocation()        { return location;    }

	public boolean read( ResultSet rs )
	{	try
		{	lastName        = iniVal( rs.getString( "PAT_Nachname" ) );
			firstName       = iniVal( rs.getString( "PAT_Vorname" ) );
			// Both dates are parsed from string columns by RisDate helpers rather than read as SQL
			// dates; an exception there returns false with the fields assigned before it already
			// set.
			birthDate       = RisDate.risToDate( rs.getString( "PAT_GebDatumLong" ) );
			location        = iniVal( rs.getString( "TEROBJ_ObjName" ) );
			station         = iniVal( rs.getString( "ARZ_Kurzbezeichnung" ) );
			transport       = iniVal( rs.getString( "UNT_AN_Transport" ) );
			transportTime   = RisDate.insertToDate( rs.getString( "TER_DateTime" ) );
			return true;
		}
		catch ( Exception e )
		{	e.printStackTrace();
			return false;
		}
	}

	public boolean write( ResultSet rs )
	{	return false;
	}

	// HtmlRenderable methods
	public HtmlColumn[] getColumnData( Locale loc,
										 ResourceBundle bundle )
	{   DateFormat df = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT, loc );
        // Both dates use the same SHORT date-and-time format for loc, so the birth date also shows
        // a time part; a null date becomes "-". The cell order must match getColumnHeaders.
        return new HtmlColumn[]
            { new HtmlColumn( getTransportTime() == null ? "-" : df.format( getTransportTime() ), "NOWRAP" )
			, new HtmlColumn( getLastName() )
            , new HtmlColumn( getFirstName() )
			, new HtmlColumn( getBirthDate() == null ? "-" : df.format( getBirthDate() ), "NOWRAP" )
			, new HtmlColumn( getLocation() )
			, new HtmlColumn( getStation() )
            , new HtmlColumn( getTransType( bundle ) )
            };
	}

	/**
	 * loc is not used; each header gets "listbut", and the time and birth date headers get
	 * "NOWRAP" like their data cells.
	 */
	public HtmlColumn[] getColumnHeaders( Locale loc,
										  ResourceBundle bundle )
    {   return new HtmlColumn[]
            { new HtmlColumn( bundle.getString( "trans.time" 	      ), "listbut", "NOWRAP" )
			, new HtmlColumn( bundle.getString( "trans.name" 	      ), "listbut", ""       )
            , new HtmlColumn( bundle.getString( "trans.givenname"     ), "listbut", ""       )
            , new HtmlColumn( bundle.getString( "trans.birthdate" 	  ), "listbut", "NOWRAP" )
			, new HtmlColumn( bundle.getString( "trans.location"      ), "listbut", ""       )

		    , new HtmlColumn( bundle.getString( "trans.station"       ), "listbut", ""       )
			, new HtmlColumn( bundle.getString( "trans.type"          ), "listbut", ""       )
			};
    }

    /**
     * Matches the stored transport text case-insensitively against eight labels, so "liegend,
     * begleitet" maps to order.rismobility_lyingassisted; any other text, including the empty
     * string left by clear, falls back to the walking key. A null transport throws
     * NullPointerException.
     */
    private String getTransType( ResourceBundle bundle )
	{	if( transport.equalsIgnoreCase( "Gehend"               )) return bundle.getString( "order.rismobility_walk" );
		if( transport.equalsIgnoreCase( "Gehend, Begleitet"    )) return bundle.getString( "order.rismobility_walkassisted" );
		if( transport.equalsIgnoreCase( "Sitzend"              )) return bundle.getString( "order.rismobility_sitting" );
		if( transport.equalsIgnoreCase( "Sitzend, Begleitet"   )) return bundle.getString( "order.rismobility_sittingassisted" );
		if( transport.equalsIgnoreCase( "Sitzend, Anästhesie"  )) return bundle.getString( "order.rismobility_sittinganesthetized" );
		if( transport.equalsIgnoreCase( "Liegend"              )) return bundle.getString( "order.rismobility_lying" );
		if( transport.equalsIgnoreCase( "Liegend, Begleitet"   )) return bundle.getString( "order.rismobility_lyingassisted" );
		if( transport.equalsIgnoreCase( "Liegend, Anästhesie"  )) return bundle.getString( "order.rismobility_lyinganesthetized" );
		return bundle.getString( "order.rismobility_walk" ); // default walking
    }
}
