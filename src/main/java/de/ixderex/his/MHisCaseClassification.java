/*
 * Maps a row of KIS_FKL: an episode and a visit id (VisitIDint) with a typed text entry and a from
 * and to value, all kept as strings. The row key KIS_FKL_ID goes into the inherited ID and can be
 * queried as literal SQL or as a parameterised PreparedStorage. read copies the current ResultSet
 * row into the fields, and write copies them back into an updatable row. Both log only the
 * exception itself and return false instead of throwing. toString lists every field for logging.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class MHisCaseClassification extends MHisObject {

    protected String episode;

    /**
     * Read as plain text from KIS_FKL_Bis with no date conversion; kisFklVon is kept the same way.
     */
    protected String kisFklBis;

    protected String kisFklText;

    protected String kisFklTyp;

    protected String kisFklVon;

    protected String visitidint;

    public MHisCaseClassification() {
    }

    public MHisCaseClassification(Connection con) {
        super(con);
    }

    public MHisCaseClassification(Connection con, String id) {
        super(con, id);
    }

    public MHisCaseClassification(ResultSet rs) throws Exception {
        super(rs);
    }

    /**
     * Doubles single quotes for literal SQL; a null id becomes the text null.
     */
    public String getDbQuery(String id) {
        return "SELECT * FROM KIS_FKL WHERE KIS_FKL_ID='" + String.valueOf(id).replace("'", "''") + "'";
    }

    @Override
    public PreparedStorage getPreparedDbQuery(String id) {
        return new PreparedStorage("SELECT * FROM KIS_FKL WHERE KIS_FKL_ID=?", new String[] { id });
    }

    /**
     * These fields have no initializers, so they are null until clear or read assigns them;
     * toString prints most such null fields as <null>.
     */
    public void clear() {
        super.clear();
        episode = "";
        kisFklBis = "";
        kisFklText = "";
        kisFklTyp = "";
        kisFklVon = "";
        visitidint = "";
    }

    public String getEpisode() {
        return episode;
    }

    public String getKisFklBis() {
        return kisFklBis;
    }

    public String getKisFklText() {
        return kisFklText;
    }

    public String getKisFklTyp() {
        return kisFklTyp;
    }

    public String getKisFklVon() {
        return kisFklVon;
    }

    public String getVisitidint() {
        return visitidint;
    }

    public void setEpisode(String val) {
        this.episode = val;
    }

    public void setKisFklBis(String val) {
        this.kisFklBis = val;
    }

    public void setKisFklText(String val) {
        this.kisFklText = val;
    }

    public void setKisFklTyp(String val) {
        this.kisFklTyp = val;
    }

    public void setKisFklVon(String val) {
        this.kisFklVon = val;
    }

    public void setVisitidint(String val) {
        this.visitidint = val;
    }

    public boolean read(ResultSet rs) {
        try {

            ID = iniVal(rs.getString("KIS_FKL_ID"));
            episode = iniVal(rs.getString("episode"));
            kisFklBis = iniVal(rs.getString("KIS_FKL_Bis"));
            kisFklText = iniVal(rs.getString("KIS_FKL_Text"));
            kisFklTyp = iniVal(rs.getString("KIS_FKL_Typ"));
            kisFklVon = iniVal(rs.getString("KIS_FKL_Von"));
            visitidint = iniVal(rs.getString("VisitIDint"));
            // Returns true only after all seven columns were read; an exception partway leaves the
            // earlier fields already overwritten.
            return true;

        } catch (Exception e) {
            Logger.getLogger("de.ixderex.his").error(e);
            return false;
        }
    }

    public boolean write(ResultSet rs) {
        try {

            // An empty ID leaves KIS_FKL_ID untouched, so a new row keeps its database key. A null
            // ID throws on length() and ends in false.
            if (ID.length() > 0)
                rs.updateString("KIS_FKL_ID", ID);
            rs.updateString("episode", episode);
            rs.updateString("KIS_FKL_Bis", kisFklBis);
            rs.updateString("KIS_FKL_Text", kisFklText);
            rs.updateString("KIS_FKL_Typ", kisFklTyp);
            rs.updateString("KIS_FKL_Von", kisFklVon);
            rs.updateString("VisitIDint", visitidint);


            return true;

        } catch (Exception e) {
            Logger.getLogger("de.ixderex.his").error(e);
            return false;
        }
    }

    public String toString() {

        StringBuffer buf = new StringBuffer();
        buf.append("MHisCaseClassification[");
        buf.append("ID=").append(ID).append(",");
        // Null fields print as <null>, except ID and visitidint, which are appended directly and
        // so appear as null through StringBuffer.
        buf.append("episode=").append(episode == null ? "<null>" : episode).append(",");
        buf.append("kisFklBis=").append(kisFklBis == null ? "<null>" : kisFklBis).append(",");
        buf.append("kisFklText=").append(kisFklText == null ? "<null>" : kisFklText).append(",");
        buf.append("kisFklTyp=").append(kisFklTyp == null ? "<null>" : kisFklTyp).append(",");
        buf.append("kisFklVon=").append(kisFklVon == null ? "<null>" : kisFklVon).append(",");
        buf.append("visitidint=").append(visitidint).append(",");
        // Swaps the trailing comma for the closing bracket, so the text ends in visitidint=7]
        // rather than in a comma.
        buf.replace(buf.length() - 1, buf.length(), "]");

        return buf.toString();
    }

}
