/*
 * Maps one row of a tariff code table onto the fields of this object and back; the table name is
 * given at construction as internalRule. A row comes either from a ResultSet positioned on it,
 * through read(rs), or from a lookup by rule number through readFromRuleNumber. getDbQuery and
 * getPreparedDbQuery build the select-by-ID statement for the same table. write(rs) copies the
 * fields into an updatable row under the same column names that read uses. clear resets every
 * field to an empty string or zero, and toString lists all columns for logging.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class MTariffCode extends MHisObject
{   // Instances
    /**
     * Text columns of the row, each kept as a String even where the column name suggests a date or
     * amount, such as DATEEND or DMFix; read and write map them by fixed column names, for example
     * ruleNumber to GONr and tarriffCode to TarifCode.
     */
    protected String
        admissionType,        // Zul. Zufuss
        costGeneral,          // Allg. Kosten über Ansätze
        name,                 // Bemerkung
        costExtra,            // Besondere Kosten über Ansätze
        sector,               // Fachgebiet
        chapter,              // Kapitel
        validEnd,             // Gültig bis
        validStart,           // Gültig von
        fixAmount,            // DMFix
        fixFaktor,
        ruleNumber,
        ruleType,
        ips,                  // IPS
        comment,              // Kommentar
        serviceType,          // Leistungsart
        limit,
        localisationRequired, // Lokalisation wählbar
        standardService,      // PFL
        tcn,                  // PKZ
        invoiceText,          // Rech.Text
        rootCode,             // Anhaengende Ziffern
        costMaterials,        // Sachkosten über Ansätze
        sex,                  // Zulaessiges Geschlecht
        isCostMaterials,      // SK?
        tarriffCode,
        costFull;             // Vollkosten über Ansätze

    /**
     * Numeric columns read with getInt, so an SQL NULL in the row arrives here as 0, the same
     * value clear sets; a missing value cannot be told apart from a real zero.
     */
    protected int
        limitType,
        maxMulti,
        maxPerQ,
        pointsMedical,
        pointsTechnical,
        points,
        surchargeMedical,
        surchargeTechnical;

    /**
     * Name of the table concatenated into every SQL statement this class builds; each constructor
     * sets it and clear leaves it untouched, so it survives reuse of the instance for another row.
     */
    protected String internalRule; // Table holding the tariff codes

    /**
     * Only stores the table name; no row is read and no connection is passed to the parent.
     */
    public MTariffCode( String aRule )
    {   super();
        internalRule = aRule;
    }


    /**
     * Keeps the connection for later queries by ID or rule number; no row is read yet.
     */
    public MTariffCode( Connection someCon, String aRule )
    {   super( someCon );
        internalRule = aRule;
    }

    /**
    * Constructor reading a table entity with the given ID
    */
    public MTariffCode( Connection someCon, String aRule, String id )
    {  // Initialization
        super( someCon );
        internalRule = aRule;

        try
        {   // Read variables
            // internalRule is assigned before read(id) because the query builders concatenate it
            // into the SQL; a failure is only printed, so the caller receives an instance with no
            // signal that the row was not loaded.
            read( id );

        }
        catch ( Exception e )
        {   // Error
            e.printStackTrace();
        }
    }


    /**
     * Builds an instance from the row the ResultSet currently points at, taking the connection
     * from the statement that produced it so later queries go through the same connection;
     * exceptions from getStatement or getConnection propagate, but the boolean from read(rs) is
     * ignored, so a failed column read still yields an object.
     */
    public MTariffCode( ResultSet rs, String someRule ) throws Exception
    {
        internalRule = someRule;
        con = rs.getStatement().getConnection();

        read( rs );
    }


    public String getDbQuery( String id )
    {
        // Builds a literal query in which single quotes in the id are doubled, so O'Brien becomes
        // WHERE ID='O''Brien'; a null id is concatenated as the text null, giving WHERE ID='null'.
        return "SELECT * FROM " + internalRule +" WHERE ID='" + ( id == null ? null : id.replace( "'", "''" ) ) + "'";
    }

    public PreparedStorage getPreparedDbQuery(String id) {
        // Same lookup with the id passed as the one bind parameter, so no quoting happens here;
        // only the table name is still concatenated.
        return new PreparedStorage("SELECT * FROM " + internalRule +" WHERE ID=?", new String[] {id});
    }


    /**
     * Looks up by the GONr column instead of ID, binding the argument as the query parameter; the
     * parameter shadows the field of the same name, and the result of readFromQuery is returned
     * unchanged.
     */
    public boolean readFromRuleNumber( String ruleNumber ) throws Exception
    {   String query = "SELECT * FROM " + internalRule + " WHERE GONr=?";
        return readFromQuery( query, new String[] { ruleNumber } );
    }

    public void clear()
    {
        // The parent state is reset first; then every field below is set to "" or 0, never null,
        // so after clear the getters return empty strings rather than null, and internalRule is
        // kept.
        super.clear();

        admissionType = "";        // Zul. Zufuss
        costGeneral = "";          // Allg. Kosten über Ansätze
        name = "";                 // Bemerkung
        costExtra = "";            // Besondere Kosten über Ansätze
        sector = "";               // Fachgebiet
        chapter = "";              // Kapitel
        validEnd = "";             // Gültig bis
        validStart = "";           // Gültig von
        fixAmount = "";            // DMFix
        fixFaktor = "";
        ruleNumber = "";
        ruleType = "";
        ips = "";                  // IPS
        comment = "";              // Kommentar
        serviceType = "";          // Leistungsart
        limit = "";
        limitType = 0;
        localisationRequired = ""; // Lokalisation wählbar
        maxMulti = 0;
        maxPerQ = 0;
        standardService = "";      // PFL
        tcn = "";                  // PKZ
        pointsMedical = 0;
        pointsTechnical = 0;
        points = 0;
        invoiceText = "";          // Rech.Text
        rootCode = "";             // Anhaengende Ziffern
        costMaterials = "";        // Sachkosten über Ansätze
        sex = "";                  // Zulaessiges Geschlecht
        isCostMaterials = "";      // SK?
        surchargeMedical = 0;
        surchargeTechnical = 0;
        tarriffCode = "";
        costFull = "";             // Vollkosten über Ansätze
    }


    /**
     * Getters return the fields exactly as read or set, with no conversion, trimming or
     * defaulting.
     */
    public String getAdmissionType()
    {   return admissionType;
    }

    public String getCostGeneral()
    {   return costGeneral;
    }

    public String getName()
    {   return name;
    }

    public String getCostExtra()
    {   return costExtra;
    }

    public String getSector()
    {   return sector;
    }

    public String getChapter()
    {   return chapter;
    }

    public String getValidEnd()
    {   return validEnd;
    }

    /**
     * Returns validStart, the value of the DATESTART column.
     */
    public String getValidDtart()
    {   return validStart;
    }

    public String getFixAmount()
    {   return fixAmount;
    }

    public String getFixFactor()
    {   return fixFaktor;
    }

    /**
     * Returns the table name given to the constructor, not the rule number; the GONr value comes
     * from getRuleNumber.
     */
    public String getRule()
    {   return internalRule;
    }

    public String getRuleNumber()
    {   return ruleNumber;
    }

    public String getRuleType()
    {   return ruleType;
    }

    public String getIPS()
    {   return ips;
    }

    public String getComment()
    {   return comment;
    }

    public String getserviceType()
    {   return serviceType;
    }

    public String getLimit()
    {   return limit;
    }

    public int getLimitType()
    {   return limitType;
    }

    public String getLocalisationRequired()
    {   return localisationRequired;
    }

    public int getMaxMulti()
    {   return maxMulti;
    }

    public int getMaxPerQ()
    {   return maxPerQ;
    }

    public String getStandardService()
    {   return standardService;
    }

    public String getTCN()
    {   return tcn;
    }

    public int getPointsMedical()
    {   return pointsMedical;
    }

    public int getPointsTechnical()
    {   return pointsTechnical;
    }

    public int getPoints()
    {   return points;
    }

    public String getInvoiceText()
    {   return invoiceText;
    }

    public String getRootCode()
    {   return rootCode;
    }

    public String getCostMaterials()
    {   return costMaterials;
    }

    public String getSex()
    {   return sex;
    }

    /**
     * Despite the is prefix this returns the raw SK column text, not a boolean.
     */
    public String isCostMaterials()
    {   return isCostMaterials;
    }

    public int getSurchargeMedical()
    {   return surchargeMedical;
    }

    public int getSurchargeTechnical()
    {   return surchargeTechnical;
    }

    public String getTariffCode()
    {   return tarriffCode;
    }

    public String getCostFull()
    {   return costFull;
    }

    // Setter methods

    public void setAdmissionType( String val )
    {   admissionType = val;
    }

    public void setCostGeneral( String val )
    {   costGeneral = val;
    }

    public void setName( String val )
    {   name = val;
    }

    public void setCostExtra( String val )
    {   costExtra = val;
    }

    public void setSector( String val )
    {   sector = val;
    }

    public void setChapter( String val )
    {   chapter = val;
    }

    public void setValidEnd( String val )
    {   validEnd = val;
    }

    public void setValidStart( String val )
    {   validStart = val;
    }

    public void setFixAmount( String val )
    {   fixAmount = val;
    }

    public void setFixFactor( String val )
    {   fixFaktor = val;
    }

    public void setRuleNumber( String val )
    {   ruleNumber = val;
    }

    public void setRuleType( String val )
    {   ruleType = val;
    }

    public void setIPS( String val )
    {   ips = val;
    }

    public void setComment( String val )
    {   comment = val;
    }

    /**
     * Sets serviceType, the value later written to the LArt column.
     */
    public void setSerivceType( String val )
    {   serviceType = val;
    }

    public void setLimit( String val )
    {   limit = val;
    }

    public void setLimitType( int val )
    {   limitType = val;
    }

    public void setLocalisationRequired( String val )
    {   localisationRequired = val;
    }

    public void setMaxMulti( int val )
    {   maxMulti = val;
    }

    public void setMaxPerQ( int val )
    {   maxPerQ = val;
    }

    public void setStandardService( String val )
    {   standardService = val;
    }

    public void setTCN( String val )
    {   tcn = val;
    }

    public void setPointsMedical( int val )
    {   pointsMedical = val;
    }

    public void setPointsTechnical( int val )
    {   pointsTechnical = val;
    }

    public void setPoints( int val )
    {   points = val;
    }

    public void setInvoiceText( String val )
    {   invoiceText = val;
    }

    public void setRootCode( String val )
    {   rootCode = val;
    }

    public void setCostMaterials( String val )
    {   costMaterials = val;
    }

    public void setSex( String val )
    {   sex = val;
    }

    public void setIsCostMaterials( String val )
    {   isCostMaterials = val;
    }

    public void setSurchargeMedical( int val )
    {   surchargeMedical = val;
    }

    public void setSurchargeTechnical( int val )
    {   surchargeTechnical = val;
    }

    public void setTarriffCode( String val )
    {   tarriffCode = val;
    }

    public void setCostFull( String val )
    {   costFull = val;
    }

    /**
    * This method reads a tablerow from the underlying database
    *
    * @param rs ResultSet
    * @return boolean
    */
    public boolean read( ResultSet rs )
    {   try
        {   ID = iniVal( rs.getString( "ID" ) );
            // Columns are read in this fixed order; if any getter throws, the fields assigned
            // before it already hold the new row's values while those after keep the old ones, and
            // the method returns false.
            admissionType = iniVal( rs.getString( "AdmissionType" ) );
            costGeneral = iniVal( rs.getString( "AllgemeineKosten" ) );

            // name is read from Bemerkung and sector from Category; because column and field names
            // differ, a renamed column must be changed in read, write and toString together.
            name = iniVal( rs.getString( "Bemerkung" ) );
            costExtra = iniVal( rs.getString( "BesondereKosten" ) );
            sector = iniVal( rs.getString( "Category" ) );
            chapter = iniVal( rs.getString( "Chapter" ) );
            validEnd = iniVal( rs.getString( "DATEEND" ) );
            validStart = iniVal( rs.getString( "DATESTART" ) );
            fixAmount = iniVal( rs.getString( "DMFix" ) );
            fixFaktor = iniVal( rs.getString( "FixFaktor" ) );
            ruleNumber = iniVal( rs.getString( "GONr" ) );
            ruleType = iniVal( rs.getString( "GONRTYP" ) );
            ips = iniVal( rs.getString( "IPS" ) );
            comment = iniVal( rs.getString( "Kommentar" ) );
            serviceType = iniVal( rs.getString( "LArt" ) );
            limit = iniVal( rs.getString( "LIMIT" ) );
            // getInt returns 0 for SQL NULL, so an empty LIMITTYPE reads the same as a stored 0.
            limitType = rs.getInt( "LIMITTYPE" );
            localisationRequired = iniVal( rs.getString( "LocalisationRequired" ) );
            maxMulti = rs.getInt( "MaxMulti" );
            maxPerQ = rs.getInt( "MaxQ" );
            standardService = iniVal( rs.getString( "PFL" ) );
            tcn = iniVal( rs.getString( "PKZ" ) );
            pointsMedical = rs.getInt( "PointsMedical" );
            pointsTechnical = rs.getInt( "PointsTechnical" );
            points = rs.getInt( "Punkte" );
            invoiceText = iniVal( rs.getString( "RechText" ) );
            rootCode = iniVal( rs.getString( "RootCode" ) );
            costMaterials = iniVal( rs.getString( "Sachkosten" ) );
            sex = iniVal( rs.getString( "SEX" ) );
            isCostMaterials = iniVal( rs.getString( "SK" ) );
            surchargeMedical = rs.getInt( "SurchargeMedical" );
            surchargeTechnical = rs.getInt( "SurchargeTechnical" );
            tarriffCode = iniVal( rs.getString( "TarifCode" ) );
            costFull = iniVal( rs.getString( "VollKosten" ) );

            // All fine
            return true;
        }
        catch ( Exception e )
        {   e.printStackTrace();
            // The error goes both to standard error through printStackTrace and to the
            // de.ixderex.his logger.
            Logger.getLogger( "de.ixderex.his" ).error( e );

            // Error
            return false;
        }
    }


    /**
    * This method writes the row to the underlying resultset
    *
    * @param rs ResultSet
    * @return boolean
    */
    public boolean write( ResultSet rs )
    {
        // Only stages the values in the ResultSet's current or insert row; under JDBC nothing
        // reaches the table until the caller runs updateRow or insertRow on the same ResultSet.
        try
        {   // Insert ID
            // ID is written only when non-empty, so a cleared instance leaves the ID column of the
            // target row as it was.
            if ( ID.length() > 0 )
            {   // Update ID
                rs.updateString( "ID", ID );
            }

            // Update current values
            rs.updateString( "AdmissionType", admissionType );
            rs.updateString( "AllgemeineKosten", costGeneral );

            // Column names here match those in read one for one; keeping the two lists identical
            // is what lets a row read and written back round-trip unchanged.
            rs.updateString( "Bemerkung", name );
            rs.updateString( "BesondereKosten", costExtra );
            rs.updateString( "Category", sector );
            rs.updateString( "Chapter", chapter );
            rs.updateString( "DATEEND", validEnd );
            rs.updateString( "DATESTART", validStart );
            rs.updateString( "DMFix", fixAmount );
            rs.updateString( "FixFaktor", fixFaktor );
            rs.updateString( "GONr", ruleNumber );
            rs.updateString( "GONRTYP", ruleType );
            rs.updateString( "IPS", ips );
            rs.updateString( "Kommentar", comment );
            rs.updateString( "LArt", serviceType );
            rs.updateString( "LIMIT", limit );
            // Numeric fields are written with updateInt, so they can never store SQL NULL; a
            // cleared instance writes 0.
            rs.updateInt( "LIMITTYPE", limitType );
            rs.updateString( "LocalisationRequired", localisationRequired );
            rs.updateInt( "MaxMulti", maxMulti );
            rs.updateInt( "MaxQ", maxPerQ );
            rs.updateString( "PFL", standardService );
            rs.updateString( "PKZ", tcn );
            rs.updateInt( "PointsMedical", pointsMedical );
            rs.updateInt( "PointsTechnical", pointsTechnical );
            rs.updateInt( "Punkte", points );
            rs.updateString( "RechText", invoiceText );
            rs.updateString( "RootCode", rootCode );
            rs.updateString( "Sachkosten", costMaterials );
            rs.updateString( "SEX", sex );
            rs.updateString( "SK", isCostMaterials );
            rs.updateInt( "SurchargeMedical", surchargeMedical );
            rs.updateInt( "SurchargeTechnical", surchargeTechnical );
            rs.updateString( "TarifCode", tarriffCode );
            rs.updateString( "VollKosten", costFull );

            // All fine
            return true;
        }
        catch ( Exception e )
        {
            // Unlike read, failures here are only logged, not printed.
            Logger.getLogger( "de.ixderex.his" ).error( e );
            return false;
        }
    }

    /**
    * toString
    *
    * @return String
    */
    public String toString()
    {
        // Every entry below ends with a comma, and the last one is turned into the closing bracket
        // at the end.
        StringBuffer buf = new StringBuffer();

        // Print description
        buf.append( "MTariffCode[" );

        // Print each values
        buf.append( "ID=" ).append( ID ).append( "," );
        // Null strings print as <null>, while ID above is appended directly and would print as
        // null; labels are lowercased column names, not field names.
        buf.append( "admissiontype=" ).append( ( admissionType == null ? "<null>" : admissionType ) ).append( "," );
        buf.append( "allgemeinekosten=" ).append( ( costGeneral == null ? "<null>" : costGeneral ) ).append( "," );
        buf.append( "bemerkung=" ).append( ( name == null ? "<null>" : name ) ).append( "," );
        buf.append( "besonderekosten=" ).append( ( costExtra == null ? "<null>" : costExtra ) ).append( "," );
        buf.append( "category=" ).append( ( sector == null ? "<null>" : sector ) ).append( "," );
        buf.append( "chapter=" ).append( ( chapter == null ? "<null>" : chapter ) ).append( "," );
        buf.append( "dateend=" ).append( ( validEnd == null ? "<null>" : validEnd ) ).append( "," );
        buf.append( "datestart=" ).append( ( validStart == null ? "<null>" : validStart ) ).append( "," );
        buf.append( "dmfix=" ).append( ( fixAmount == null ? "<null>" : fixAmount ) ).append( "," );
        buf.append( "fixfaktor=" ).append( ( fixFaktor == null ? "<null>" : fixFaktor ) ).append( "," );
        buf.append( "gonr=" ).append( ( ruleNumber == null ? "<null>" : ruleNumber ) ).append( "," );
        buf.append( "gonrtyp=" ).append( ( ruleType == null ? "<null>" : ruleType ) ).append( "," );
        buf.append( "ips=" ).append( ( ips == null ? "<null>" : ips ) ).append( "," );
        buf.append( "kommentar=" ).append( ( comment == null ? "<null>" : comment ) ).append( "," );
        buf.append( "lart=" ).append( ( serviceType == null ? "<null>" : serviceType ) ).append( "," );
        buf.append( "limit=" ).append( ( limit == null ? "<null>" : limit ) ).append( "," );
        buf.append( "limittype=" ).append( limitType ).append( "," );
        buf.append( "localisationrequired=" ).append( ( localisationRequired == null ? "<null>" : localisationRequired ) ).append( "," );
        buf.append( "maxmulti=" ).append( maxMulti ).append( "," );
        buf.append( "maxq=" ).append( maxPerQ ).append( "," );
        buf.append( "pfl=" ).append( ( standardService == null ? "<null>" : standardService ) ).append( "," );
        buf.append( "pkz=" ).append( ( tcn == null ? "<null>" : tcn ) ).append( "," );
        buf.append( "pointsmedical=" ).append( pointsMedical ).append( "," );
        buf.append( "pointstechnical=" ).append( pointsTechnical ).append( "," );
        buf.append( "punkte=" ).append( points ).append( "," );
        buf.append( "rechtext=" ).append( ( invoiceText == null ? "<null>" : invoiceText ) ).append( "," );
        buf.append( "rootcode=" ).append( ( rootCode == null ? "<null>" : rootCode) ).append( "," );
        buf.append( "sachkosten=" ).append( ( costMaterials == null ? "<null>" : costMaterials ) ).append( "," );
        buf.append( "sex=" ).append( ( sex == null ? "<null>" : sex ) ).append( "," );
        buf.append( "sk=" ).append( ( isCostMaterials == null ? "<null>" : isCostMaterials ) ).append( "," );
        buf.append( "surchargemedical=" ).append( surchargeMedical ).append( "," );
        buf.append( "surchargetechnical=" ).append( surchargeTechnical ).append( "," );
        buf.append( "tarifcode=" ).append( ( tarriffCode == null ? "<null>" : tarriffCode ) ).append( "," );
        buf.append( "vollkosten=" ).append( ( costFull == null ? "<null>" : costFull ) ).append( "," );

        // The buffer always ends in a comma at this point, so the last character becomes ], giving
        // for example MTariffCode[ID=7,...,vollkosten=12].
        buf.replace( buf.length() - 1, buf.length(), "]" ); // replace "," by "]"

        // Return data
        return buf.toString();
    }
}
