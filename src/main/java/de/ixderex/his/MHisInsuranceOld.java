/*
 * Maps one row of the kis_kvk table onto an object. The row holds insurance card data plus a block
 * of IHE columns with the insured person's name, birth date and address. read and write follow the
 * same ResultSet pattern as the other record classes, but the IHE columns sit in their own try
 * block. If one of those columns fails, the error is logged and the call still returns true.
 * Several values are kept as text in fixed date patterns, and the Date-typed accessors convert
 * them with SimpleDateFormat, giving null or empty text when a conversion fails. readPID loads a
 * patient's rows through a parameterized query, while getDbQuery selects by kis_kvk_id.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Dieses Objekt verwaltet einen Eintrag in der Krankenkassen-
 * tabelle.
 */
public class MHisInsuranceOld extends MHisObject {

    private String pid;
    private String insType;
    private String insGrpName;
    private String insName;
    private String ik;
    private String KTUGrp;
    private String mfr;
    private String status;
    private String statusAdd;
    /**
     * Validity kept as text; setValid(Date) stores only month and two-digit year in the MMyy
     * pattern, four characters in all.
     */
    private String valid;
    /**
     * Last read day kept as text in ddMMyyyy, eight digits with no separators. getLastReadDate and
     * setLastRead(Date) both convert with this pattern.
     */
    private String lastRead;
    private String insNo;
    /**
     * This is the only field that clear() sets to null instead of empty text. read also stores the
     * column without iniVal, so a NULL kvk_id stays null here.
     */
    private String kvkID;
    private String visitIdInt;
    private String patPrefix;
    private String patGivenName;
    private String patMiddleName;
    private String patLastname;
    /**
     * Kept as yyyy.MM.dd text. It can only be set through a Date setter or by read, and its getter
     * parses it back into a Date.
     */
    private String patDateOfBirth;
    private String patStreet;
    private String patCity;
    private String patZip;
    private String patCountry;


    /**
     * Default-Konstruktor.
     */
    public MHisInsuranceOld() {
        super();
        clear();
    }


    /**
     * Konstruktur mit Verbindungsobjekt.
     *
     * @param con die Datenbank-Verbindung.
     */
    public MHisInsuranceOld(Connection con) {
        super(con);
        clear();
    }


    /**
     * Konstruktur mit Verbindungsobjekt
     * und Datensatz-ID.
     *
     * @param con die Datenbank-Verbindung.
     * @param hisKvkID die ID des Krankenkassen-Datensatzes.
     */
    public MHisInsuranceOld(Connection con, String hisKvkID) {
        // Unlike the other two constructors with a connection or no argument, this one does not
        // call clear(), so the fields keep whatever the super constructor leaves.
        super(con, hisKvkID);
    }


    /**
     * Konstruktor, der sofort einen Result-Set-Datensatz
     * einliest.
     *
     * @param rs das ResultSet, das den Datensatz enthält.
     */
    public MHisInsuranceOld(ResultSet rs) throws Exception {
        // The fields have no initializers, so values that read assigns while super(rs) is running
        // survive the return from the super constructor.
        super(rs);
    }



    // daten löschen
    public void clear() {
        super.clear();
        pid = "";
        insType = "";
        insGrpName = "";
        insName = "";
        ik = "";
        KTUGrp = "";
        mfr = "";
        status = "";
        statusAdd = "";
        valid = "";
        lastRead = "";
        insNo = "";
        kvkID = null;
        visitIdInt = "";
        patPrefix = "";
        patGivenName = "";
        patMiddleName = "";
        patLastname = "";
        patDateOfBirth = "";
        patStreet = "";
        patCity = "";
        patZip = "";
        patCountry = "";
    }



    // liefert den Query
    public String getDbQuery(String hisKvkID) {
        // The ID is inlined as a quoted literal with single quotes doubled, so an ID such as A'1
        // appears as 'A''1'.
        return "select first * from kis_kvk where kis_kvk_id = "+sqlLiteral(hisKvkID);
    }

    // setzt einen Wert als SQL-Zeichenkette in Hochkommata
    private static String sqlLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }


    /**
     * Liest die Krankenkassendaten eines Patienten
     * ein.
     *
     * @param pid die Patienten-ID.
     */
    public boolean readPID(String pid) throws SQLException {
        // The patient ID is bound as a parameter rather than inlined. Rows are ordered by
        // kis_kvk_id descending, so the highest ID comes first. Any exception from readFromQuery
        // is caught, logged and turned into false, so this body never throws the declared
        // SQLException.
        try {
            return readFromQuery(new PreparedStorage("select first * from kis_kvk where pat_id = ? order by kis_kvk_id desc", new String[] {pid}));
        }
        catch (Exception e) {
            e.printStackTrace();
            Logger logger = Logger.getLogger("de.ixderex.his");
            logger.error(e, e);
            return false;
        }
    }


    // schreibt den Datensatz
    public boolean write(ResultSet rs) {
        try {
            // ID must be non-null because length() is called on it. An empty ID leaves kis_kvk_id
            // untouched in the row.
            if (ID.length() != 0)
                rs.updateString("kis_kvk_id", ID);

            rs.updateString("pat_id", pid);
            rs.updateString("kis_kvk_vart", insType);
            rs.updateString("kis_kvk_vgname", insGrpName);
            rs.updateString("kis_kvk_vname", insName);
            rs.updateString("ik", ik);
            rs.updateString("ktuntergruppe", KTUGrp);
            rs.updateString("mfr", mfr);
            rs.updateString("status", status);
            rs.updateString("statusergaenzung", statusAdd);
            rs.updateString("gueltigkeitsdatum", valid);
            rs.updateString("LetzterEinlTag", lastRead);
            rs.updateString("versichertennummer", insNo);
            rs.updateString("kvk_id", kvkID);
            // creationDate must be non-null. Otherwise format throws, the outer catch logs the
            // exception, and write returns false without reaching the IHE columns.
            rs.updateString("angelegt", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(creationDate));
            // IHE
            try {
                // These columns run in their own try block, so a failure among them is logged but
                // write still returns true. The IHE columns after the failing one are not set.
                rs.updateString("IHE_VISIT_ID", visitIdInt);
                rs.updateString("INS_PAT_Prefix", patPrefix);
                rs.updateString("INS_PAT_GivenName", patGivenName);
                rs.updateString("INS_PAT_MiddleName", patMiddleName);
                rs.updateString("INS_PAT_LastName", patLastname);
                rs.updateString("INS_PAT_DateOfBirth", patDateOfBirth);
                rs.updateString("INS_PAT_Street", patStreet);
                rs.updateString("INS_PAT_City", patCity);
                rs.updateString("INS_PAT_Zip", patZip);
                rs.updateString("INS_PAT_Country", patCountry);
            }
            catch (Exception e) {
                e.printStackTrace();
                Logger logger = Logger.getLogger("de.ixderex.his");
                logger.error(e, e);
            }

            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            Logger logger = Logger.getLogger("de.ixderex.his");
            logger.error(e, e);
            return false;
        }
    }


    // liest den Datensatz ein
    public boolean read(ResultSet rs) {
        try {
            ID = iniVal(rs.getString("kis_kvk_id"));
            pid = iniVal(rs.getString("pat_id"));
            insType = iniVal(rs.getString("kis_kvk_vart"));
            insGrpName = iniVal(rs.getString("kis_kvk_vgname"));
            insName = iniVal(rs.getString("kis_kvk_vname"));
            ik = iniVal(rs.getString("ik"));
            KTUGrp = iniVal(rs.getString("ktuntergruppe"));
            mfr = iniVal(rs.getString("mfr"));
            status = iniVal(rs.getString("status"));
            statusAdd = iniVal(rs.getString("statusergaenzung"));
            valid = iniVal(rs.getString("gueltigkeitsdatum"));
            lastRead = iniVal(rs.getString("LetzterEinlTag"));
            insNo = iniVal(rs.getString("versichertennummer"));
            // Read without iniVal, so a NULL column keeps the null that clear() also uses.
            kvkID = rs.getString("kvk_id");
            try {
                // A null or malformed angelegt value makes parse throw, which leaves creationDate
                // null without failing the read.
                creationDate = new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(rs.getString("angelegt"));
            }
            catch (Exception e) {
                creationDate = null;
            }

            // IHE
            try {
                // As in write, a failing IHE column is logged without failing read. Fields after
                // the failing column keep their earlier values.
                visitIdInt = iniVal(rs.getString("IHE_VISIT_ID"));
                patPrefix = iniVal(rs.getString("INS_PAT_Prefix"));
                patGivenName = iniVal(rs.getString("INS_PAT_GivenName"));
                patMiddleName = iniVal(rs.getString("INS_PAT_MiddleName"));
                patLastname = iniVal(rs.getString("INS_PAT_LastName"));
                patDateOfBirth = iniVal(rs.getString("INS_PAT_DateOfBirth"));
                patStreet = iniVal(rs.getString("INS_PAT_Street"));
                patCity = iniVal(rs.getString("INS_PAT_City"));
                patZip = iniVal(rs.getString("INS_PAT_Zip"));
                patCountry = iniVal(rs.getString("INS_PAT_Country"));
            }
            catch (Exception e) {
                e.printStackTrace();
                Logger logger = Logger.getLogger("de.ixderex.his");
                logger.error(e, e);
            }

            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            Logger logger = Logger.getLogger("de.ixderex.his");
            logger.error(e, e);
            return false;
        }
    }


    public String getIK() {
        return this.ik;
    }

    public String getInsGrpName() {
        return this.insGrpName;
    }

    public String getInsName() {
        return this.insName;
    }

    public String getInsNo() {
        return this.insNo;
    }

    public String getKTUGrp() {
        return this.KTUGrp;
    }

    public String getLastRead() {
        return this.lastRead;
    }

    /**
     * Parses lastRead with ddMMyyyy, and empty or malformed text yields null. SimpleDateFormat is
     * lenient by default, so a day of 32 rolls over into the following month instead of failing.
     */
    public java.util.Date getLastReadDate() {
        try {
            return new SimpleDateFormat("ddMMyyyy").parse(this.lastRead);
        }
        catch (Exception e) {
            return null;
        }
    }

    public String getMFR() {
        return this.mfr;
    }

    public String getPID() {
        return this.pid;
    }

    public String getStatus() {
        return this.status;
    }

    public String getStatusAdd() {
        return this.statusAdd;
    }

    public String getType() {
        return this.insType;
    }

    /**
     * Returns the raw text; unlike lastRead and the birth date, validity has no Date getter.
     */
    public String getValid() {
        return this.valid;
    }

    public String getVisitIdInt() {
        return this.visitIdInt;
    }

    public String getInsuredsNamePrefix() {
        return this.patPrefix;
    }

    public String getInsuredsGivenName() {
        return this.patGivenName;
    }

    public String getInsuredsMiddleName() {
        return this.patMiddleName;
    }

    public String getInsuredsLastName() {
        return this.patLastname;
    }

    /**
     * Parses the stored yyyy.MM.dd text. Empty text, as left by clear() or by a failed setter,
     * yields null.
     */
    public java.util.Date getInsuredsDateOfBirth() {
        try {
            return new SimpleDateFormat("yyyy.MM.dd").parse(this.patDateOfBirth);
        }
        catch (Exception e) {
            return null;
        }
    }

    public String getInsuredsStreet() {
        return this.patStreet;
    }

    public String getInsuredsCity() {
        return this.patCity;
    }

    public String getInsuredsZip() {
        return this.patZip;
    }

    public String getInsuredsCountry() {
        return this.patCountry;
    }

    public void setIK(String value) {
        this.ik = value;
    }

    public void setInsGrpName(String value) {
        this.insGrpName = value;
    }

    public void setInsName(String value) {
        this.insName = value;
    }

    public void setInsNo(String value) {
        this.insNo = value;
    }

    public void setKTUGrp(String value) {
        this.KTUGrp = value;
    }

    public void setLastRead(String value) {
        this.lastRead = value;
    }

    /**
     * A null Date makes format throw, so lastRead becomes empty text, which getLastReadDate later
     * turns into null.
     */
    public void setLastRead(Date value) {
        try {
            this.lastRead = new SimpleDateFormat("ddMMyyyy").format(value);
        }
        catch (Exception e) {
            this.lastRead = "";
        }
    }

    public void setMFR(String value) {
        this.mfr = value;
    }

    public void setPID(String value) {
        this.pid = value;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public void setStatusAdd(String value) {
        this.statusAdd = value;
    }

    public void setType(String value) {
        this.insType = value;
    }

    public void setValid(String value) {
        this.valid = value;
    }

    /**
     * Keeps only month and two-digit year, so the day and the century are lost. A null Date leaves
     * empty text.
     */
    public void setValid(Date value) {
        try {
            this.valid = new SimpleDateFormat("MMyy").format(value);
        }
        catch (Exception e) {
            this.valid = "";
        }
    }

    public void setVisitIdInt(String value) {
        this.visitIdInt = value;
    }

    public void setInsuredsNamePrefix(String value) {
        this.patPrefix = value;
    }

    public void setInsuredsGivenName(String value) {
        this.patGivenName = value;
    }

    public void setInsuredsMiddleName(String value) {
        this.patMiddleName = value;
    }

    public void setInsuredsLastName(String value) {
        this.patLastname = value;
    }

    /**
     * A null Date makes format throw, which stores empty text, so getInsuredsDateOfBirth returns
     * null afterwards.
     */
    public void setInsuredsDateOfBirth(java.util.Date value) {
        try {
            this.patDateOfBirth = new SimpleDateFormat("yyyy.MM.dd").format(value);
        }
        catch (Exception e) {
            this.patDateOfBirth = "";
        }
    }

    public void setInsuredsStreet(String value) {
        this.patStreet = value;
    }

    public void setInsuredsCity(String value) {
        this.patCity = value;
    }

    public void setInsuredsZip(String value) {
        this.patZip = value;
    }

    public void setInsuredsCountry(String value) {
        this.patCountry = value;
    }

    public void setKvkID(String value) {
        this.kvkID = value;
    }

}
