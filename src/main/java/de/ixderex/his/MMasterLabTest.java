/*
 * Maps one row of the LAB_WR table of laboratory test definitions onto string fields that the
 * superclass MHisObject loads and stores through read and write. A row can be fetched by its ID
 * with the string or prepared query, or by the LAB_WR_Kurz or LAB_WR_Extern value through
 * readCodeValue and readCodeValueExtern. read copies the current ResultSet row into the fields,
 * write copies them back into an updatable ResultSet, and clear resets every field to an empty
 * string. The LAB_WR_Extern column is handled apart from the others, so a result without that
 * column still reads and writes successfully.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * <code>MMasterLabTest</code> is a class to administrate
 * the database at table LAB_WR where all the data for the laboratory tests is saved in.
 * <p>
 * The superordinated class is MHisObject. It is defined in the same package.
 */
public class MMasterLabTest extends MHisObject {

    /**
     * Each field holds the column of the same name with the LAB_WR_ prefix; after clear or a
     * successful read none of them is null, because read passes every value through iniVal.
     */
    protected String labWrAngelegt;
    protected String labWrEinheit;
    protected String labWrGeaendert;
    protected String labWrGruppe;
    protected String labWrGwindikator;
    protected String labWrKurz;
    protected String labWrNormalwerttext;
    protected String labWrObergrenze;
    protected String labWrRegion;
    protected String labWrTestbezeichnung;
    protected String labWrTestkurz;
    protected String labWrUntergrenze;
    protected String labWrZeit;
    protected String labWrExtern;

    /**
     * Creates a MMasterLabTest.
     */
    public MMasterLabTest()
    {
    }
    public MMasterLabTest( Connection con )
    {
        super( con );
    }
    /**
     * Reads the specified item from the database
     * @param con a Connection-Object connection by jdbc to the database ris
     */
    public MMasterLabTest( Connection con, String id )
    {
        super( con, id );
    }

    /**
     * Fills the fields from the current row of rs through the superclass; the caller must already
     * have positioned the cursor on a row.
     */
    public MMasterLabTest( ResultSet rs ) throws Exception
    {
        super( rs );
    }
    // -- SQL strings to read this object

    public String getDbQuery( String id )
    {
        // The id is placed between single quotes in the SQL text as given, so it must not itself
        // contain a quote.
        return "SELECT * FROM LAB_WR WHERE LAB_WR_ID='" + id + "'";
    }
    public PreparedStorage getPreparedDbQuery( String id )
    {
        // Same query as getDbQuery, but the id is passed as a bound parameter instead of being
        // written into the SQL text.
        return new PreparedStorage( "SELECT * FROM LAB_WR WHERE LAB_WR_ID=?", new String[] { id } );
    }
    /**
     * Reads this from database if LAB_WR_Kurz==<code>value</code>
     */
    public boolean readCodeValue(String value) throws Exception {

        // Looks a test up by its short code; the return value comes from readFromQuery and tells
        // whether a row was read.
        return readFromQuery( "SELECT * FROM LAB_WR WHERE LAB_WR_Kurz=?", new String[] { value } );
    }
    public boolean readCodeValueExtern(String value) throws Exception {

        // Same lookup as readCodeValue, but matched against the LAB_WR_Extern column, which is the
        // code an outside system uses for the test.
        return readFromQuery( "SELECT * FROM LAB_WR WHERE LAB_WR_Extern=?", new String[] { value } );
    }
    // > -- clear

    public void clear()
    {
        // The superclass is cleared first so that its ID and other shared state are reset together
        // with the fields below.
        super.clear();

        labWrAngelegt = "";
        labWrEinheit = "";
        labWrGeaendert = "";
        labWrGruppe = "";
        labWrGwindikator = "";
        labWrKurz = "";
        labWrNormalwerttext = "";
        labWrObergrenze = "";
        labWrRegion = "";
        labWrTestbezeichnung = "";
        labWrTestkurz = "";
        labWrUntergrenze = "";
        labWrZeit = "";
        labWrExtern = "";
    }

    public String getLabWrAngelegt()
    {
        return labWrAngelegt;
    }

    public String getLabWrEinheit()
    {
        return labWrEinheit;
    }

    public String getLabWrGeaendert()
    {
        return labWrGeaendert;
    }

    public String getLabWrGruppe()
    {
        return labWrGruppe;
    }

    public String getLabWrGwindikator()
    {
        return labWrGwindikator;
    }

    public String getLabWrKurz()
    {
        return labWrKurz;
    }

    public String getLabWrNormalwerttext()
    {
        return labWrNormalwerttext;
    }

    public String getLabWrObergrenze()
    {
        return labWrObergrenze;
    }

    public String getLabWrRegion()
    {
        return labWrRegion;
    }

    public String getLabWrTestbezeichnung()
    {
        return labWrTestbezeichnung;
    }

    public String getLabWrTestkurz()
    {
        return labWrTestkurz;
    }

    public String getLabWrUntergrenze()
    {
        return labWrUntergrenze;
    }

    public String getLabWrZeit()
    {
        return labWrZeit;
    }
    public String getLabWrExtern()
    {
        return labWrExtern;
    }

    public void setLabWrAngelegt(String val)
    {
        this.labWrAngelegt = val;
    }

    public void setLabWrEinheit(String val)
    {
        this.labWrEinheit = val;
    }

    public void setLabWrGeaendert(String val)
    {
        this.labWrGeaendert = val;
    }

    public void setLabWrGruppe(String val)
    {
        this.labWrGruppe = val;
    }

    public void setLabWrGwindikator(String val)
    {
        this.labWrGwindikator = val;
    }

    public void setLabWrKurz(String val)
    {
        this.labWrKurz = val;
    }

    public void setLabWrNormalwerttext(String val)
    {
        this.labWrNormalwerttext = val;
    }

    public void setLabWrObergrenze(String val)
    {
        this.labWrObergrenze = val;
    }

    public void setLabWrRegion(String val)
    {
        this.labWrRegion = val;
    }

    public void setLabWrTestbezeichnung(String val)
    {
        this.labWrTestbezeichnung = val;
    }

    public void setLabWrTestkurz(String val)
    {
        this.labWrTestkurz = val;
    }

    public void setLabWrUntergrenze(String val)
    {
        this.labWrUntergrenze = val;
    }

    public void setLabWrZeit(String val)
    {
        this.labWrZeit = val;
    }

    public void setLabWrExtern(String val)
    {
        this.labWrExtern = val;
    }

    // -- read

    public boolean read( ResultSet rs )
    {
        try
        {
            // The columns are read in a fixed order; if any getString throws, the fields already
            // assigned keep their new values while the rest keep their old ones, and read returns
            // false.
            ID = iniVal( rs.getString( "LAB_WR_ID" ) );
            labWrAngelegt = iniVal( rs.getString( "LAB_WR_Angelegt" ) );
            labWrEinheit = iniVal( rs.getString( "LAB_WR_Einheit" ) );
            labWrGeaendert = iniVal( rs.getString( "LAB_WR_Geaendert" ) );

            labWrGruppe = iniVal( rs.getString( "LAB_WR_Gruppe" ) );
            labWrGwindikator = iniVal( rs.getString( "LAB_WR_GWIndikator" ) );
            labWrKurz = iniVal( rs.getString( "LAB_WR_Kurz" ) );
            labWrNormalwerttext = iniVal( rs.getString( "LAB_WR_NormalWertText" ) );

            labWrObergrenze = iniVal( rs.getString( "LAB_WR_Obergrenze" ) );
            labWrRegion = iniVal( rs.getString( "LAB_WR_Region" ) );
            labWrTestbezeichnung = iniVal( rs.getString( "LAB_WR_Testbezeichnung" ) );
            labWrTestkurz = iniVal( rs.getString( "LAB_WR_TestKurz" ) );
            labWrUntergrenze = iniVal( rs.getString( "LAB_WR_Untergrenze" ) );
            labWrZeit = iniVal( rs.getString( "LAB_WR_Zeit" ) );
            // LAB_WR_Extern is read in its own try block so that a ResultSet lacking this column
            // still succeeds, leaving labWrExtern as an empty string.
            try
            {
                labWrExtern = iniVal( rs.getString( "LAB_WR_Extern" ) );
            }
            catch( Exception ex )
            {
                labWrExtern = "";
            }
            return true;
        }
        catch ( Exception e )
        {
            // Errors are logged rather than rethrown, so callers learn of a failure only through
            // the false return value.
            Logger.getLogger( "de.ixderex.his" ).error( e );
            return false;
        }
    }
    public boolean write( ResultSet rs )
    {
        try
        {
            // An empty ID leaves LAB_WR_ID untouched, which lets a new row take whatever key the
            // database or the caller assigns elsewhere.
            if ( ID.length() > 0 )
            {
                rs.updateString( "LAB_WR_ID", ID );
            }
            rs.updateString( "LAB_WR_Angelegt", labWrAngelegt );
            rs.updateString( "LAB_WR_Einheit", labWrEinheit );
            rs.updateString( "LAB_WR_Geaendert", labWrGeaendert );
            rs.updateString( "LAB_WR_Gruppe", labWrGruppe );
            rs.updateString( "LAB_WR_GWIndikator", labWrGwindikator );
            rs.updateString( "LAB_WR_Kurz", labWrKurz );
            rs.updateString( "LAB_WR_NormalWertText", labWrNormalwerttext );
            rs.updateString( "LAB_WR_Obergrenze", labWrObergrenze );
            rs.updateString( "LAB_WR_Region", labWrRegion );
            rs.updateString( "LAB_WR_Testbezeichnung", labWrTestbezeichnung );
            rs.updateString( "LAB_WR_TestKurz", labWrTestkurz );
            rs.updateString( "LAB_WR_Untergrenze", labWrUntergrenze );
            rs.updateString( "LAB_WR_Zeit", labWrZeit );
            // A failure updating LAB_WR_Extern is ignored, so write still returns true when the
            // column is absent.
            try
            {
                rs.updateString( "LAB_WR_Extern", labWrExtern );
            }
            catch( Exception e )
            {
            }

            // Only the ResultSet is changed here; storing the row (updateRow or insertRow) is left
            // to the caller.
            return true;
        }
        catch ( Exception e )
        {
            Logger.getLogger( "de.ixderex.his" ).error( e );
            return false;
        }
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        // Lists ID and the thirteen fields up to labWrZeit, each followed by a comma; labWrExtern
        // is not part of the output.
        buf.append( "MMasterLabTest[" );

        buf.append( "ID=" ).append( ID ).append( "," );
        buf.append( "labWrAngelegt=" ).append( labWrAngelegt == null ? "<null>" : labWrAngelegt ).append( "," );
        buf.append( "labWrEinheit=" ).append( labWrEinheit == null ? "<null>" : labWrEinheit ).append( "," );
        buf.append( "labWrGeaendert=" ).append( labWrGeaendert == null ? "<null>" : labWrGeaendert ).append( "," );
        buf.append( "labWrGruppe=" ).append( labWrGruppe == null ? "<null>" : labWrGruppe ).append( "," );

        buf.append( "labWrGwindikator=" ).append( labWrGwindikator == null ? "<null>" : labWrGwindikator ).append( "," );
        buf.append( "labWrKurz=" ).append( labWrKurz == null ? "<null>" : labWrKurz ).append( "," );
        buf.append( "labWrNormalwerttext=" ).append( labWrNormalwerttext == null ? "<null>" : labWrNormalwerttext ).append( "," );
        buf.append( "labWrObergrenze=" ).append( labWrObergrenze == null ? "<null>" : labWrObergrenze ).append( "," );

        buf.append( "labWrRegion=" ).append( labWrRegion == null ? "<null>" : labWrRegion ).append( "," );
        buf.append( "labWrTestbezeichnung=" ).append( labWrTestbezeichnung == null ? "<null>" : labWrTestbezeichnung ).append( "," );
        buf.append( "labWrTestkurz=" ).append( labWrTestkurz == null ? "<null>" : labWrTestkurz ).append( "," );
        buf.append( "labWrUntergrenze=" ).append( labWrUntergrenze == null ? "<null>" : labWrUntergrenze ).append( "," );

        buf.append( "labWrZeit=" ).append( labWrZeit == null ? "<null>" : labWrZeit ).append( "," );

        // The final comma is replaced by the closing bracket, so "...,labWrZeit=10:00," becomes
        // "...,labWrZeit=10:00]".
        buf.replace(buf.length() - 1, buf.length(), "]");
        return buf.toString();
    }
}
