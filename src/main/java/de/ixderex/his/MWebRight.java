/*
 * Holds one web right from table WWWR: its id, display name and two flag columns telling whether
 * the row is a right and whether it is a module. The constants give the known right ids as
 * strings. initLocal can replace the stored name with localized text looked up by id in a resource
 * bundle. compareTo orders rights by that name, so sorted collections follow the display text.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MWebRight extends MHisObject implements Comparable {
    public static final String RIGHT_IXDEREX = "0"; //=0
    public static final String RIGHT_ADMIN = "1"; //=1
    public static final String RIGHT_PATIENT_SEARCH = "2"; //=2
    public static final String RIGHT_REPORT_VIEW = "3"; //=3
    public static final String RIGHT_ORDER = "4"; //=4
    public static final String RIGHT_TRANS_LIST = "5"; //=5
    public static final String RIGHT_REPORT_ANY_STATUS = "6"; //=6
    public static final String RIGHT_PACS_ROUTING = "7"; //=7
    public static final String RIGHT_PASSWORD_CHANGE = "8"; //=8
    public static final String RIGHT_MAIL = "9"; //=9
    public static final String RIGHT_IMAGE_GATE = "10"; //=10
    public static final String RIGHT_SCHEDULER = "11"; //=11
    public static final String RIGHT_SCHEDULE_FULL = "12"; //=12
    public static final String RIGHT_ADT = "13"; //=13
    public static final String RIGHT_MAIL_SERVER = "14"; //=14
    public static final String RIGHT_MAIL_CRYPT = "15"; //=15
    public static final String RIGHT_ADT_EASY = "16"; //=16
    public static final String RIGHT_TRANS_LIST_HIS = "17"; //=17
    public static final String RIGHT_PACS_Access = "18"; //=18
    public static final String RIGHT_JUSTIFICATION = "19"; //=19
    public static final String RIGHT_DEMO_FOLDER = "20"; //=20
    public static final String RIGHT_WEB_DEMO = "21";  //=21
    public static final String RIGHT_TEACHING = "22"; //=22
    public static final String RIGHT_TEACHING_ADMIN = "23"; //=23
    /**
     * One more than the highest id above, so it equals the count of ids 0 to 23.
     */
    public static final String RIGHT_COUNT = "24"; //=24 ... max Anzahl

    private String right;
    private String isMod;
    private String isRight;


    /**
     * clear resets only right, so isMod and isRight stay null here until set or read.
     */
    public MWebRight() {
        clear();
    }

    public MWebRight(Connection con) {
        super(con);
        clear();
    }

    public MWebRight(Connection con, String RefID) {
        super(con, RefID);
    }

    public MWebRight(ResultSet rs) throws Exception {
        super(rs);
    }

    /**
     * isMod and isRight are not reset, so a cleared object keeps any flags it held before.
     */
    public void clear() {
        super.clear();
        right = "";
    }
    public String getIsMod() {
        return isMod;
    }

    public String getIsRight() {
        return isRight;
    }

    public String getWWWRight() {
        return right;
    }

    /**
     * Returns a bundle key rather than text: for ID "3" this gives "general.rights.name_3".
     */
    public String getWWWRightLocalized(){
        return "general.rights.name_"+ID;
    }

    public void setIsRight(String _isRight) {
        isRight = _isRight;
    }

    public void setIsMod(String _isMod) {
        isMod = _isMod;
    }

    public void setWWWRight(String _right) {
        right = _right;
    }

    public String toString() {
        return right;
    }

    /**
     * Compares display names, so rights sort by text; passing an object that is not an MWebRight
     * throws ClassCastException.
     */
    public int compareTo(Object o) {
        return this.getWWWRight().compareTo(((MWebRight) o).getWWWRight());
    }

    @Override
    public String getDbQuery(String refID) {
        return "SELECT * FROM WWWR WHERE WWWR_ID ='" + refID + "'";
    }
    
    /**
     * If the bundle has no such key, right keeps the name read from the database.
     */
    public void initLocal(ResourceBundle bundle){
        try{
            right = bundle.getString(this.getWWWRightLocalized());
        }catch(MissingResourceException e){}
    }

    @Override
    public boolean read(ResultSet rs)
    {
        try {
            // ID and right are assigned first, so with the two-column queries in MWebRightList the
            // flag reads fail and false is returned while ID and right are already filled.
            ID = iniVal(rs.getString("WWWR_ID"));
        right = iniVal(rs.getString("WWWR_Right"));
        isRight = iniVal(rs.getString("WWWR_IS_RIGHT"));
        isMod = iniVal(rs.getString("WWWR_IS_MOD"));
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    @Override
    public boolean write(ResultSet rs){
        try{
            // An empty ID leaves the id column of the row as it is.
            if (!ID.equals(""))
                rs.updateString("WWWR_ID", ID);
          rs.updateString("WWWR_Right",right);
          rs.updateString("WWWR_IS_RIGHT",isRight);
          rs.updateString("WWWR_IS_MOD",isMod);
        }
        catch(Exception ex){
          return false;
        }
        return true;
  }
}
