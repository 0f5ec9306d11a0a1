package de.ixderex.his;

import de.ixderex.his.html.HtmlColumn;
import de.ixderex.his.html.HtmlRenderable;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * data class for examination code
 */
public class MExamCode extends MCode implements HtmlRenderable
{

    /** "t" if the examination code has a localisation, otherwise "f" */
    protected String localisation;

    /**
     * constructor
     */
    public MExamCode()
    {
    }

    /**
     * constructor
     */
    public MExamCode(Connection conn)
    {
        super(conn);
    }

    /**
     * constructor with connection and UID
     */
    public MExamCode(Connection conn, String UID)
    {
        super(conn, UID);
    }

    /**
     * constructor with a java SQL ResultSet
     */
    public MExamCode(ResultSet rs) throws Exception
    {
        super(rs);
    }

    /**
     * constructor with complete data set
     */
    public MExamCode(String cValue, String cMeaning, String cDesignator, String cVersion)
    {
        super(cValue, cMeaning, cDesignator, cVersion);
    }

    /**
     * constructor with RIS exam code
     */
    public MExamCode(MExamCodeRis cr)
    {
        // Designator and version are fixed to "RIS99" and "V2_4" for every code built from an
        // MExamCodeRis.
        super(cr.getValue(), cr.getMeaning(), "RIS99", "V2_4");
    }

    /**
     * clear() resets all data to default constructor values
     */
    @Override
    public void clear()
    {
        super.clear();
        // Set after super.clear() so that a cleared code reports no localisation.
        localisation = "f";
    }

    @Override
    public String getDbQuery(String UID)
    {
        // Single quotes are doubled to keep the ID inside the literal. A null ID becomes the text
        // "null".
        return "SELECT * FROM UNT_WR WHERE UNT_WR_ID='" + String.valueOf(UID).replace("'", "''") + "'";
    }

    public boolean hasLocalisation()
    {
        // Only "t", in either case, counts as true; "f", empty and null all give false.
        return "t".equalsIgnoreCase(localisation);
    }

    public void setLocalisation(boolean hasLoc)
    {
        this.localisation = hasLoc ? "t" : "f";
    }

    public boolean readCodeValue(String designator, String value) throws Exception
    {
        // Both values have their single quotes doubled before going into the literals.
        return (readFromQuery("SELECT * FROM UNT_WR WHERE CODE_Value='" + String.valueOf(value).replace("'", "''")
                + "' AND CODE_Designator='" + String.valueOf(designator).replace("'", "''") + "'"));
    }

    /**
     * read() reads data from a java SQL ResultSet (should be a valid UNT_WR set)
     */
    @Override
    public boolean read(ResultSet set)
    {
        try
        {
            ID = iniVal(set.getString("UNT_WR_ID"));
            // The localisation column is optional. If reading it fails, the previous value is kept
            // and the base fields are still read.
            try
            {
                localisation = iniVal(set.getString("UNT_WR_Localisation"));
            }
            catch (Exception e)
            {}
            return super.read(set);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * write() writes data to a java SQL ResultSet (should be a valid UNT_WR set)
     */
    @Override
    public boolean write(ResultSet set)
    {
        try
        {
            if (!ID.equals(""))
                set.updateString("UNT_WR_ID", ID);
            // Same tolerance as read(): a failing localisation update is ignored.
            try
            {
                set.updateString("UNT_WR_Localisation", localisation);
            }
            catch (Exception e)
            {}
            return super.write(set);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * get all attributes of the object as html columns
     */
    @Override
    public HtmlColumn[] getColumnData(Locale loc, ResourceBundle bundle)
    {
        // The order must match getColumnHeaders(): value, meaning, designator, version.
        return new HtmlColumn[] { new HtmlColumn(getValue(),"NOWRAP"), new HtmlColumn(getMeaning()), new HtmlColumn(getDesignator()), new HtmlColumn(getVersion()) };
    }

    /**
     * get the column headers as html columns
     */
    @Override
    public HtmlColumn[] getColumnHeaders(Locale loc, ResourceBundle bundle)
    {
        return new HtmlColumn[] { new HtmlColumn(bundle.getString("code.value"), "listbut", "NOWRAP"),
                new HtmlColumn(bundle.getString("code.meaning"), "listbut", ""), new HtmlColumn(bundle.getString("code.designator"), "listbut", ""),
                new HtmlColumn(bundle.getString("code.version"), "listbut", "") };
    }

    /**
     * generate a String representation of Object
     * @return meaning (name) of this exam code
     */
    @Override
    public String toString()
    {
        return this.getMeaning();
    }
}
