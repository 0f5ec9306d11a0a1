/*
 * Holds one ICD code record as trimmed strings and maps it to and from the ICD table's columns.
 * The MHisObject base drives database access: readFromQuery runs a query and passes the first row
 * to read, while write opens an updatable result set and calls write to fill the insert or current
 * row. Lookups by ICD code go through the constructor taking a diagnosis, which builds its own
 * query from that diagnosis' first code.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MICD extends MHisObject {
    private String primary;
    private String secondary;
    private String code;
    private String indicator;
    private String appendant;
    private String text;
    private String validateFromQuarter;
    private String validateToQuarter;
    private String version;

    public MICD() {
        super();
    }

    public MICD(Connection p_Con) {
        super(p_Con);
    }

    public MICD(Connection p_Con, String p_ID) {
        super(p_Con, p_ID);
    }

    public MICD(ResultSet rs) throws Exception {
        super(rs);
    }

    /**
     * The diagnosis code is escaped by doubling single quotes, so A'1 becomes A''1; if no row
     * matches, readFromQuery returns false and the fields stay cleared.
     */
    public MICD(Connection p_Con, MDiagnosis2Exam diag) throws Exception{
        super(p_Con);
        this.readFromQuery("SELECT * FROM ICD WHERE ICD_Code='" +
                escapeSql(diag.getCode1()) + "'");
    }


    /**
     * The base constructors call this override, and because these fields have no initializers, the
     * empty strings set during super() are kept, so getters return "" rather than null for an
     * unread object.
     */
    public void clear() {
        super.clear();
        primary = "";
        secondary = "";
        code = "";
        appendant = "";
        text = "";
        validateFromQuarter = "";
        validateToQuarter = "";
        version = "";
        indicator = "";
    }

    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public String getCode() {
        return code;
    }

    public String getIndicator() {
        return indicator;
    }

    public String getAppendant() {
        return appendant;
    }

    public String getText() {
        return text;
    }

    public String getValidateFromQuarter() {
        return validateFromQuarter;
    }

    public String getValidateToQuarter() {
        return validateToQuarter;
    }

    public String getVersion() {
        return version;
    }

    public void setPrimary(String _primary) {
        primary = _primary;
    }

    public void setSecundary(String _secondary) {
        secondary = _secondary;
    }

    public void setCode(String _code) {
        code = _code;
    }

    public void setIndicator(String _indicator) {
        indicator = _indicator;
    }

    public void setAppendant(String _appendant) {
        appendant = _appendant;
    }

    public void setText(String _text) {
        text = _text;
    }

    public void setValidateFromQuarter(String _validateFromQuarter) {
        validateFromQuarter = _validateFromQuarter;
    }

    public void setValidateToQuarter(String _validadeToQuarter) {
        validateToQuarter = _validadeToQuarter;
    }

    public void setVersion(String _version) {
        version = _version;
    }

    public String getDbQuery(String ID) {
        return "";
    }

    public String getDbQueryRestrict(String ID, String restriction) {
        return "";
    }

    /**
     * Only the current row is read; iniVal turns SQL NULL into "" and trims spaces, so a padded
     * value 'A01  ' becomes 'A01'. A missing column ends the read with false, leaving the fields
     * read so far set.
     */
    public boolean read(ResultSet rs) {
        try {
            ID = iniVal(rs.getString("ICD_ID"));
            primary = iniVal(rs.getString("ICD_Primaer"));
            code = iniVal(rs.getString("ICD_Code"));
            secondary = iniVal(rs.getString("ICD_Sekundaer"));
            indicator = iniVal(rs.getString("ICD_Kennzeichen"));
            appendant = iniVal(rs.getString("ICD_Zugehoerig"));
            text = iniVal(rs.getString("ICD_Text"));
            validateFromQuarter = iniVal(rs.getString("ICD_vonQ"));
            validateToQuarter = iniVal(rs.getString("ICD_bisQ"));
            version = iniVal(rs.getString("ICD_Vers"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean write(ResultSet rs) {
        try {
            // ICD_ID is written only when the object already has an ID; for a new row the column
            // is left to the database, and MHisObject.write then fetches the generated key with
            // SELECT @@IDENTITY.
            if (!ID.equals("")) {
                rs.updateString("ICD_ID", ID);
            }
            rs.updateString("ICD_Primaer", primary);
            rs.updateString("ICD_Code", code);
            rs.updateString("ICD_Sekundaer", secondary);
            rs.updateString("ICD_Kennzeichen", indicator);
            rs.updateString("ICD_Zugehoerig", appendant);
            rs.updateString("ICD_Text", text);
            rs.updateString("ICD_vonQ", validateFromQuarter);
            rs.updateString("ICD_bisQ", validateToQuarter);
            rs.updateString("ICD_Vers", version);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
