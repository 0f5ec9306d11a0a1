/*
 * Reads physicians from the arz table by ADT ID rather than by internal ID, and after a read
 * adopts that ADT ID as the object's ID.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MHisPhysician extends MPhysician {
  public MHisPhysician() {
    super();
    clear();
  }

  public MHisPhysician(Connection con) {
    super(con);
    clear();
  }

  public MHisPhysician(Connection con, String adtID) {
    super(con, adtID);
  }

  public MHisPhysician(ResultSet rs) throws Exception {
    super(rs);
  }

  public PreparedStorage getPreparedDbQuery(String UID) {
    return new PreparedStorage("SELECT * FROM arz WHERE arz_adtid=?", new String[] {UID});
  }

  public String getDbQuery(String ID) {
    return "select * from arz where arz_adtID = '" + MHisObject.escapeSql(ID) + "'";
  }

  public boolean read(ResultSet rs) {
    boolean result = super.read(rs);
    // A row with an empty ADT ID clears the object, but the result of the superclass read is still
    // returned.
    if(adtID.length() == 0)
      clear();
    else
      this.ID = adtID;
    return result;
  }
}
