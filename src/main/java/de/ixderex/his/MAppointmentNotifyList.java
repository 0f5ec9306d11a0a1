package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MAppointmentNotifyList extends MList {

  public MAppointmentNotifyList(Connection conn) {
    super(conn);
  }

  public MAppointmentNotifyList(Connection conn, String notID) throws Exception {
    super(conn, notID);
  }

  public MAppointmentNotify getNotify(int index) {
    return (MAppointmentNotify) itemAt(index);
  }

  public String getDbQuery(String notifyID) {
    return "SELECT * FROM TER_Notify where TER_NOTIFY.TER_NOTIFY_ID='" + notifyID + "'";
  }

  /**
   * The restriction is ignored, so this gives the same query as getDbQuery.
   */
  public String getDbQueryRestrict(String notifyID, String restrict) {
    return getDbQuery(notifyID);
  }

  /**
   * Fills the list with Notifies that are not yet sent (TER_NOTIFY_SENT = 'f') and TER_NOTIFY_ERRORCNT < 5 and TER_NOTIFY_TYPE = the given type<br>
   * The maximum number of items processed per Query is 20.
   *
   * @param type the type of notification you are looking for
   * @return the result of reading the query
   * @throws SQLException
   */
  public boolean readNotYetSentType(String type) throws SQLException {
    // Ordered by appointment time, so the earliest pending notifications are taken first.
    return readFromQuery("SELECT TOP 20 * FROM TER_NOTIFY WHERE TER_NOTIFY_SENT = 'f' AND TER_NOTIFY_ERRORCNT < 5 AND TER_NOTIFY_TYPE = ? ORDER BY TER_DATETIME", new Object[]{type});
  }
  
  public boolean readOutDated() throws SQLException {
    // Unsent notifications whose appointment time has passed, newest first. Unlike
    // readNotYetSentType, there is no error-count limit and no row cap.
    return readFromQuery("SELECT * FROM TER_NOTIFY WHERE TER_NOTIFY_SENT = 'f' AND TER_DATETIME < NOW() ORDER BY TER_DATETIME DESC");
  }

  /**
   * Read method.
   *
   * @param rs the record set to read from
   * @return <code>true</code> if reading succeeded; <code>false</code> otherwise
   */
  public boolean read(ResultSet rs) {
    // Each item is built with the connection constructor, so its default client ID is then
    // overwritten by MAN_ID. A row whose read fails is still added.
    clear();
    try {
      do {
        MAppointmentNotify part = new MAppointmentNotify(con);
        part.read(rs);
        addItem(part);
      }
      while (rs.next());
      return true;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

}
