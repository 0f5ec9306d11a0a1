/*
 * Represents one TEROBJ row, a participant object with a name, a type code with its long name, and
 * the ID of the record it refers to. read and write copy the same columns between a ResultSet and
 * the fields, converting the creation and change dates with RisDate's ris format. The constants
 * list the type codes the class names.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;

public class MAppointmentParticipant extends MHisObject {
    public static final String PARTICIPANT_TYPE_ROOM = "RAU";
    public static final String PARTICIPANT_TYPE_USER = "BEN";
    public static final String PARTICIPANT_TYPE_PATIENT = "PAT";
    public static final String PARTICIPANT_TYPE_PATIENT_UNKNOWN = "PAT_TMP";
    public static final String PARTICIPANT_TYPE_DEVICE = "GER";

    private String name;
    private String objType;
    private String objTypeName;
    private String objID;

    /**
     * Creates new MAppointmentParticipant
     */
    public MAppointmentParticipant() {
        super();
    }

    public MAppointmentParticipant(Connection con) {
        super(con);
    }

    public MAppointmentParticipant(Connection con, String UID) {
        super(con, UID);
    }

    public MAppointmentParticipant(ResultSet rs) throws Exception {
        super(rs);
    }

    public void clear() {
        super.clear();
        name = "";
        objType = "";
        objTypeName = "";
        objID = "";
    }

    public String getDbQuery(String UID) {
        // The ID is appended without quotes, so it must be text the SQL accepts as it stands;
        // getPreparedDbQuery binds it as a parameter instead.
        return "SELECT * FROM TEROBJ WHERE TEROBJ_ID=" + UID;
    }

    public PreparedStorage getPreparedDbQuery(String UID) {
        return new PreparedStorage("SELECT * FROM TEROBJ WHERE TEROBJ_ID=?", new String[]{UID});
    }

    public String getName() {
        return name;
    }

    public String getObjType() {
        return objType;
    }

    public String getObjectTypeName() {
        return objTypeName;
    }

    public String getObjectID() {
        return objID;
    }

    public void setName(String value) {
        name = value;
    }

    public void setObjectType(String value) {
        objType = value;
    }

    public void setObjectTypeName(String value) {
        objTypeName = value;
    }

    public void setObjectID(String value) {
        objID = value;
    }

    public String toString() {
        return name;
    }

    public boolean read(ResultSet rs) {
        // On any exception the stack trace is printed and false is returned; fields read before
        // the failing column keep their new values.
        try {
            ID = iniVal(rs.getString("TEROBJ_ID"));
            name = iniVal(rs.getString("TEROBJ_ObjName"));
            objType = iniVal(rs.getString("TEROBJ_ObjTyp"));
            objTypeName = iniVal(rs.getString("TEROBJ_ObjTypLong"));
            objID = iniVal(rs.getString("TEROBJ_Obj_ID"));
            creationDate = RisDate.risToDate(rs.getString("TEROBJ_Angelegt"));
            modifiedDate = RisDate.risToDate(rs.getString("TEROBJ_Geaendert"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean write(ResultSet rs) {
        try {
            // An empty ID leaves TEROBJ_ID unchanged; the dates go through dateToRisDate, the
            // counterpart of the risToDate calls in read.
            if (!ID.equals("")) {
                rs.updateString("TEROBJ_ID", ID);
            }
            rs.updateString("TEROBJ_ObjName", name);
            rs.updateString("TEROBJ_ObjTyp", objType);
            rs.updateString("TEROBJ_ObjTypLong", objTypeName);
            rs.updateString("TEROBJ_Obj_ID", objID);
            rs.updateString("terobj_angelegt", RisDate.dateToRisDate(creationDate));
            rs.updateString("terobj_geaendert", RisDate.dateToRisDate(modifiedDate));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
