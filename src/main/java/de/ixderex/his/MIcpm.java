/*
 * Maps one row of the ops table onto a code entry with texts, a version and a validity range
 * derived from quarter columns. read(ResultSet) fills the fields. It turns the ops_vonq and
 * ops_bisq quarter strings into the first day of the start quarter and the last day of the end
 * quarter. readCode finds a row whose quarter range contains a given date. write copies the ID,
 * code, texts and version back and leaves the quarter columns untouched.
 */
package de.ixderex.his;

import de.ixderex.tools.timeString;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

public class MIcpm extends MHisObject
{
	private String code;
	private String primary;
	private String text;
	private String text2;
	private Date validBegin;
	private Date validEnd;
	private String version;

	
	public MIcpm()
	{
		clear();
	}
	
	public MIcpm(Connection con)
	{
		super(con);
		clear();
	}
	
	public MIcpm(Connection con, String opsID)
	{
		super(con, opsID);
	}
	
	public MIcpm(ResultSet rs) throws Exception
	{
		super(rs);
	}
	
	public void clear()
	{
		super.clear();
		
		code = "";
		primary = "";
		text = "";
		text2 = "";
		validBegin = null;
		validEnd = null;
		version = "";
	}

	public String getDbQuery(String opsID)
	{
		return "select first * from ops where ops_id = '" + opsID + "'";
	}
	
	public boolean readCode(final String code, final Date date ) throws Exception
	{
	    boolean result = false;
	    if ( date != null )
	    {
	        // Builds the year followed by the quarter number. For example, a 2021 date for which
	        // getQuarter gives 2 becomes "20212", which the query compares as text with ops_vonq
	        // and ops_bisq. A null date skips the query and returns false.
	        String quarter = new SimpleDateFormat( "yyyy" ).format( date ) + Integer.toString( timeString.getQuarter( date ) );
	        result = readFromQuery("select first * from ops where ops_code = ? AND ops_bisq >= ? AND ops_vonq <= ?", 
	                    new String[] {code, quarter, quarter});
	    }
	    return result;
	}
	
    public boolean write(ResultSet rs) 
    {		
		try
		{
		    if (ID.length() != 0)
				rs.updateString("ops_id", ID);
			rs.updateString("ops_code", code);
			rs.updateString("ops_primaer", primary);
			rs.updateString("ops_text", text);
			rs.updateString("ops_text2", text2);
			rs.updateString("ops_vers", version);			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Logger.getLogger("de.ixderex.his").error(e, e);
			return false;
		}
		return true;
	}

	public boolean read(ResultSet rs)
	{
		try
		{
			ID = iniVal(rs.getString("ops_id"));
			code = iniVal(rs.getString("ops_code"));
			primary = iniVal(rs.getString("ops_primaer"));
			text = iniVal(rs.getString("ops_text"));
			text2 = iniVal(rs.getString("ops_text2"));
			try
			{
			    String qStr = iniVal(rs.getString("ops_vonq"));
			    // Expects yyyyQ. For example, "20193" gives month (3-1)*3+1 = 7, so "20190701",
			    // the first of July. A short or non-numeric value leaves validBegin null instead
			    // of failing the whole read.
			    validBegin = new SimpleDateFormat( "yyyyMMdd" ).parse( 
			            qStr.substring( 0, 4 ) + String.format( "%02d", ( Integer.parseInt( qStr.substring( 4 ) ) - 1 ) * 3 + 1 ) + "01" );
			}
			catch ( Exception e )
			{
			    validBegin = null;
			}
            try
            {
                String qStr = iniVal(rs.getString("ops_bisq"));
                Calendar cal = Calendar.getInstance();
                // The end quarter's last month is Q*3, so "20193" gives "20190901". The next line
                // then moves to that month's last day, the 30th of September.
                cal.setTime( new SimpleDateFormat( "yyyyMMdd" ).parse( 
                        qStr.substring( 0, 4 ) + String.format( "%02d", Integer.parseInt( qStr.substring( 4 ) ) * 3 ) + "01" ) );                
                // getActualMaximum respects month length, so quarter 1 ends on the 31st of March
                // and quarter 2 on the 30th of June.
                cal.set( Calendar.DAY_OF_MONTH, cal.getActualMaximum( Calendar.DAY_OF_MONTH ) );
                validEnd = cal.getTime();
            }
            catch ( Exception e )
            {
                validEnd = null;
            }

			version = iniVal(rs.getString("ops_vers"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Logger.getLogger("de.ixderex.his").error(e, e);
			return false;
		}
		return true;
	}

	public String getCode()
	{
		return code;
	}
	
	public String getPrimary()
	{
		return primary;
	}
	
	public String getText()
	{
		return text;
	}
	
	public String getText2()
	{
		return text2;
	}    
	
	public Date getValidbegin()
	{
		return validBegin;
	}    
	
	public Date getValidEnd()
	{
		return validEnd;
	}
	
	public String getVersion()
	{
		return version;
	}    
}
