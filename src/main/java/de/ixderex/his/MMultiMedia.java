/*
 * Holds one record of the MM multimedia table and moves it between a JDBC ResultSet row and its
 * fields. read copies the current row's columns into the fields, and write copies the fields back
 * into the same columns of the current row. clear resets every field, and the getters and setters
 * expose them one at a time. The date column is the only value converted in each direction,
 * through RisDate; every other column is handled as a string.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * This class provides access to multi media objects in the HIS.
 */
public class MMultiMedia extends MHisObject {

    /** Can be used as the value for a reference belonging to a patient. */
    public static final String REFERENCE_PATIENT = "PAT";

    /** Can be used as the value for a reference belonging to a case. */
    public static final String REFERENCE_CASE = "UNT_AN";

    /** Can be used as the value for a reference belonging to an exam. */
    public static final String REFERENCE_EXAM = "UNT_PA";

    /**
     * String constants for callers; no method in this class reads them.
     */
    public static final String TYPE_IMAGE = "Bild";
    public static final String TYPE_CDA = "CDA";
    public static final String TYPE_MISC = "Sonstiges";
    public static final String TYPE_FILM = "Film";
    public static final String TYPE_AUDIO = "Ton";
    public static final String TYPE_TEXT = "Text";

    protected String userID;
    protected String userName;
    protected String dataID;
    protected String type;
    protected String remark;
    /**
     * The only non-String field; null means no date, and clear sets it back to null.
     */
    protected Date dateTime;
    protected String identifier;
    protected String size;
    protected String association;
    protected String patID;
    protected String reference;
    protected String referenceID;
    protected String caseID;
    protected String examID;
    protected String category;

    public MMultiMedia() {
    }

    public MMultiMedia(Connection con) {
        super(con);
    }

    public MMultiMedia(Connection con, String ID) {
        super(con, ID);
    }

    /**
     * Passes the result set straight to the superclass constructor.
     */
    public MMultiMedia(ResultSet rs) throws Exception {
        super(rs);
    }

    /**
     * @return dbQuery for fetching the MultiMedia object with the given
     * <code>ID</code>.
     */
    public String getDbQuery(String ID) {
        // The ID goes between quotes in the SQL text as given; getPreparedDbQuery gives the same
        // lookup with the ID bound as a parameter.
        return "SELECT * FROM MM WHERE MM_ID='" + ID + "'";
    }

    public PreparedStorage getPreparedDbQuery(String ID) {
        // One "?" placeholder matched by a one-element parameter array holding the ID.
        return new PreparedStorage("SELECT * FROM MM WHERE MM_ID=?", new String[] {ID});
    }

    /**
     * Reset all data members to their initial values.
     */
    public void clear() {
        // The superclass is reset first so that its state, including ID, is cleared as well. Every
        // String field here becomes the empty string rather than null.
        super.clear();
        association = "";
        caseID = "";
		category = "";
		dataID = "";
        dateTime = null;
        examID = "";
        identifier = "";
        patID = "";
        reference = "";
        referenceID = "";
		remark = "";
        size = "";
        type = "";
        userID = "";
        userName = "";
    }

    public String getAssociation() {
        return association;
    }

    public String getCaseID() {
        return caseID;
    }

	public String getCategory() { return category; }

	public String getDataID() {
        return dataID;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public String getExamID() {
        return examID;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPatID() {
        return patID;
    }

    public String getReference() {
        return reference;
    }

    public String getReferenceID() {
        return referenceID;
    }

	public String getRemark() { return remark; }

	public String getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setAssociation(String val) {
        association = val;
	}

    public void setCaseID(String val) {
        caseID = val;
	}

	public void setCategory(String val) { category = val; }

	public void setDataID(String val) {
        dataID = val;
	}

    public void setDateTime(Date val) {
        dateTime = val;
	}

    public void setExamID(String val) {
        examID = val;
	}

    public void setIdentifier(String val) {
        identifier = val;
	}

    public void setPatID(String val) {
        patID = val;
	}

    public void setReference(String val) {
        reference = val;
	}

    public void setReferenceID(String val) {
        referenceID = val;
	}

	public void setRemark(String val) { remark = val; }

	public void setSize(String val) {
        size = val;
	}

    public void setType(String val) {
        type = val;
	}

    public void setUserID(String val) {
        userID = val;
	}

    public void setUserName(String val) {
        userName = val;
	}

    /**
     * Reads the current row only and never moves the cursor. Text columns go through iniVal; on
     * any exception the error is logged and false returned, and fields assigned before the failing
     * column keep their new values.
     */
    public boolean read(ResultSet rs) {
        try {
			// ID is the inherited field, so a later ID.length() check in write depends on this
			// value.
			ID = iniVal(rs.getString("MM_ID"));
			userID      = iniVal(rs.getString("BEN_ID"));
            userName    = iniVal(rs.getString("BEN_Name"));
            dataID      = iniVal(rs.getString("DAT_ID"));
            type        = iniVal(rs.getString("MM_Art"));
            remark      = iniVal(rs.getString("MM_Bemerkung"));
            // Not passed through iniVal: the column text is converted by RisDate.insertToDate, the
            // counterpart of dateToInsertString in write.
            dateTime    = RisDate.insertToDate(rs.getString("MM_DatumZeit"));
            identifier  = iniVal(rs.getString("MM_Kennung"));
            size        = iniVal(rs.getString("MM_Size"));
            association = iniVal(rs.getString("MM_Zuordnung"));
            patID       = iniVal(rs.getString("PAT_ID"));
            reference   = iniVal(rs.getString("Referenz"));
            referenceID = iniVal(rs.getString("Referenz_ID"));
            caseID      = iniVal(rs.getString("UNT_AN_ID"));
            examID      = iniVal(rs.getString("UNT_PA_ID"));
			category   	= iniVal(rs.getString("MM_Category"));

            return true;
        }
        catch (Exception e) {
            Logger.getLogger("de.ixderex.his").error(e);
            return false;
        }
    }

    /**
     * Only sets column values in the result set's current row; this method never calls updateRow
     * or insertRow, so the caller must store the row.
     */
    public boolean write(ResultSet rs) {
        try {
			// With an empty ID the MM_ID column is not touched and keeps whatever value the
			// current row already has.
			if (ID.length() > 0) {
				rs.updateString("MM_ID", ID);
			}
            rs.updateString("BEN_ID", userID);
            rs.updateString("BEN_Name", userName);
            rs.updateString("DAT_ID", dataID);
            rs.updateString("MM_Art", type);
            rs.updateString("MM_Bemerkung", remark);
            // The date is turned back into column text, mirroring the conversion in read.
            rs.updateString("MM_DatumZeit", RisDate.dateToInsertString(dateTime));
            rs.updateString("MM_Kennung", identifier);
            rs.updateString("MM_Size", size);
            rs.updateString("MM_Zuordnung", association);
            rs.updateString("PAT_ID", patID);
            rs.updateString("Referenz", reference);
            rs.updateString("Referenz_ID", referenceID);
            rs.updateString("UNT_AN_ID", caseID);
            rs.updateString("UNT_PA_ID", examID);
			rs.updateString("MM_Category", category);

			return true;
        }
        catch (Exception e) {
            Logger.getLogger("de.ixderex.his").error(e);
            return false;
        }
    }

    public String toString() {
        StringBuilder buf = new StringBuilder();
        // Fields guarded with a null check print "<null>"; the others go to StringBuilder.append
        // unchecked, which writes "null" for a null String.
        buf.append("MMultiMedia[").
            append("ID=").append(ID).append(",").
            append("userID=").append(userID).append(",").
            append("userName=").append(userName == null ? "<null>" : userName).append(",").
            append("dataID=").append(dataID).append(",").
            append("type=").append(type == null ? "<null>" : type).append(",").
            append("remark=").append(remark == null ? "<null>" : remark).append(",").
            append("dateTime=").append(dateTime == null ? "<null>" : dateTime).append(",").
            append("identifier=").append(identifier == null ? "<null>" : identifier).append(",").
            append("size=").append(size == null ? "<null>" : size).append(",").
            append("association=").append(association == null ? "<null>" : association).append(",").
            append("patID=").append(patID).append(",").
            append("reference=").append(reference == null ? "<null>" : reference).append(",").
            append("referenceID=").append(referenceID).append(",").
            append("caseID=").append(caseID).append(",").
            append("examID=").append(examID).append(",").
            append("category=").append(category).append(",");
        // Every field ends with a comma, so the last character is swapped for the closing bracket;
        // for example "...category=X," becomes "...category=X]".
        buf.replace(buf.length() - 1, buf.length(), "]");
        return buf.toString();
    }

}
