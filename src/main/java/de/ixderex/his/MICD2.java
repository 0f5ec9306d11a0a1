/*
 * Maps one row of the ICD2 table onto an object with ten string columns, built on MHisObject's
 * connection and loading support. Rows arrive through the ID or ResultSet constructors, through
 * the exam constructor that looks the row up by code, or through read(ResultSet), which copies
 * each column into its field. write(ResultSet) pushes the fields back into an updatable row. clear
 * resets every field to the empty string, so after a reset the getters return empty text.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MICD2 extends MHisObject 
{
    private String primary;              
    private String secondary;            
    private String code;                 
    private String indicator;            
    private String appendant;            
    private String text;                 
    private String validateFromQuarter;  
    private String validateToQuarter;    
    private String longText;             
    
	public MICD2() 
	{
	}
	public MICD2(Connection con)
	{
	    super(con);
	}
    public MICD2(Connection con, String ID)
    {
        super(con,ID);
    }
    public MICD2(ResultSet rs) throws Exception
    {
        super(rs);
    }
    public MICD2(Connection con, MDiagnosis2Exam exam) throws Exception
    {
        super(con);
        // Matches on ICD2_Code rather than ICD2_ID, with the exam's first code as the only bound
        // parameter. The lookup runs inside the constructor, so the object is filled, or not, as
        // soon as it exists.
        String query = "SELECT * FROM ICD2 WHERE ICD2_Code = ?";
        readFromQuery(query, new String[] { exam.getCode1() });
    }
    public void clear()
    {
        super.clear();
        primary = "";
        secondary = "";
        code = "";
        appendant = "";
        text = "";
        validateFromQuarter = "";
        validateToQuarter = "";
        longText = "";
        indicator = "";
    }
    public String getPrimary()
    {
        return primary;
    }
    public String getSecondary()
    {
        return secondary;
    }
    public String getCode()
    {
        return code;
    }
    public String getIndicator()
    {
        return indicator;
    }
    public String getAppendant()
    {
        return appendant;
    }
    public String getText()
    {
        return text;
    }
    public String getValidateFromQuarter()
    {
        return validateFromQuarter;
    }
    public String getValidateToQuarter()
    {
        return validateToQuarter;
    }
    public String getLongText()
    {
        return longText;
    }
    
    public void setPrimary(String _primary)
    {
        primary = _primary;
    }
    public void setSecundary(String _secondary)
    {
        secondary = _secondary;
    }
    public void setCode(String _code)
    {
        code = _code;
    }
    public void setIndicator(String _indicator)
    {
        indicator = _indicator;
    }
    public void setAppendant(String _appendant)
    {
        appendant = _appendant;
    }
    public void setText(String _text)
    {
        text = _text;
    }
    public void setValidateFromQuarter(String _validateFromQuarter)
    {
        validateFromQuarter = _validateFromQuarter;
    }
    public void setValidateToQuarter(String _validateToQuarter)
    {
        validateToQuarter = _validateToQuarter;
    }
    public void setLongText(String _longText)
    {
        longText = _longText;
    }
    
	public String getDbQuery(String ID)
	{
	    // Doubles each single quote so the ID stays inside one SQL string literal; for example,
	    // O'1 becomes 'O''1'. String.valueOf turns a null ID into the text null instead of
	    // throwing.
	    return "SELECT * FROM ICD2 WHERE ICD2_ID = '" + String.valueOf(ID).replace("'", "''") + "'";
	}
	
	public String getDbQueryRestrict(String ID, String Text)
	{
		return "";
	}

	public boolean read(ResultSet rs) 
	{
		try
		{
			// Columns are read in this order. If one getString call fails, the fields already
			// assigned keep their new values, the later ones keep their old values, and the method
			// returns false.
			ID                      = iniVal(rs.getString("ICD2_ID"));
			primary                 = iniVal(rs.getString("ICD2_Primaer"));
			code                    = iniVal(rs.getString("ICD2_Code"));
			secondary               = iniVal(rs.getString("ICD2_Sekundaer"));
			indicator               = iniVal(rs.getString("ICD2_Kennzeichen"));
			appendant   			= iniVal(rs.getString("ICD2_Zugehoerig"));
			text             		= iniVal(rs.getString("ICD2_Text"));
			validateFromQuarter     = iniVal(rs.getString("ICD2_vonQ"));
			validateToQuarter       = iniVal(rs.getString("ICD2_bisQ"));
			longText			    = iniVal(rs.getString("ICD2_Langtext"));	
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean write(ResultSet rs) 
	{
		try
		{
			// An empty ID leaves ICD2_ID untouched, so only an object that already carries an ID
			// writes it into the row.
			if (!ID.equals(""))
				rs.updateString("ICD2_ID", ID);
			// The update calls only change the ResultSet's current row; storing them in the
			// database needs a later updateRow or insertRow by the caller.
			rs.updateString("ICD2_Primaer", primary);
			rs.updateString("ICD2_Code", code);
			rs.updateString("ICD2_Sekundaer", secondary);
			rs.updateString("ICD2_Kennzeichen", indicator);
			rs.updateString("ICD2_Zugehoerig", appendant);
			rs.updateString("ICD2_Text", text);
			rs.updateString("ICD2_vonQ", validateFromQuarter);
			rs.updateString("ICD2_bisQ", validateToQuarter);
			rs.updateString("ICD2_Langtext", longText);	
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
