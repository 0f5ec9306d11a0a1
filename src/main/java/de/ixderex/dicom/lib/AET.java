/*
 * Holds one DICOM application entity's title, node, port, image gate and PPS port. It is filled
 * either from a pacs_pc row through read, or directly from strings and setters, and write copies
 * it back into a row. The constructors taking a Connection and an AE title or address run the
 * inherited readFromQuery keyed on pacs_pc_aet or pacs_pc_node. The string constructors, setNode
 * and read each resolve node to the InetAddress that AETList.getAET compares against. Port falls
 * back to 104 when it is missing or unparsable.
 */
package de.ixderex.dicom.lib;

import de.ixderex.his.MHisObject;
import de.ixderex.his.PreparedStorage;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Application Entity.
 */
public class AET extends MHisObject {
  private String aet;
  private String gate;
  private String node;
  private int port;
  /**
   * Resolved from node; if resolution fails it stays null in the constructor, while setNode keeps
   * the earlier value.
   */
  private InetAddress inet;
  private int ppsPort;

  public AET() {
    // The cast selects AET(Connection), since a bare null would match both this constructor and
    // AET(String).
    this((Connection) null);
  }

  public AET(final Connection conn) {
    super(conn);
  }

  public AET(final Connection con, final String dbAET) {
    super(con);
    try {
      // Any failure of the lookup is ignored and leaves the fields at their defaults, so callers
      // get no sign that no row matched.
      readFromQuery("SELECT * FROM pacs_pc WHERE pacs_pc_aet = ?", new String[] { dbAET });
    } catch (Exception e) {
      /* */
    }
  }

  public AET(final Connection con, final InetAddress in) {
    super(con);
    try {
      // Matches the node column against the textual address from getHostAddress, so a row storing
      // a host name instead of a numeric address is not found; a null address throws inside the
      // try and is ignored.
      readFromQuery("SELECT * FROM pacs_pc WHERE pacs_pc_node = ?", new String[] { in.getHostAddress() });
    } catch (Exception e) {
      /* */
    }

  }

  public AET(final String aet) {
    this(null, aet, "127.0.0.1", "104");
  }

  public AET(final String aet, final String node, final String port) {
    this(null, aet, node, port);
  }

  public AET(final Connection con, final String aet, final String node, final String port) {
    super(con);
    // The title "localhost" is replaced by the upper-cased local host name, or "DEFAULTAET" when
    // that cannot be found.
    if ("localhost".equals(aet)) {
      this.aet = getDefaultLocalAET();
    } else {
      this.aet = aet;
    }
    this.node = node;
    try {
      inet = InetAddress.getByName(this.node);
    } catch (Exception e) {
      /* */
    }
    try {
      // For example, "11112" gives 11112, while "abc" or null gives 104.
      this.port = Integer.parseInt(port);
    } catch (Exception e) {
      this.port = 104;
    }
  }

  @Override
  public void clear() {
    aet = "";
    gate = "";
    inet = null;
    node = "";
    port = 104;
    ppsPort = 0;
  }

  public String getAET() {
    return aet;
  }

  @Override
  public String getDbQuery(final String uID) {
    // Same lookup as getPreparedDbQuery, but uID is placed into the SQL text rather than bound as
    // a parameter.
    return "SELECT * FROM PACS_PC WHERE PACS_PC_ID=" + uID;
  }

  public String getImageGate() {
    return gate;
  }

  @Override
  public PreparedStorage getPreparedDbQuery(final String uID) {
    return new PreparedStorage("SELECT * FROM pacs_pc WHERE pacs_pc_id = ?", new String[] { uID });
  }

  public InetAddress getInet() {
    return inet;
  }

  public String getNode() {
    return node;
  }

  public int getPort() {
    return port;
  }

  public int getPpsPort() {
    return ppsPort;
  }

  @Override
  public boolean read(final ResultSet rs) {
    try {
      ID = iniVal(rs.getString("PACS_PC_ID"));
      aet = iniVal(rs.getString("PACS_PC_AET"));
      gate = iniVal(rs.getString("PACS_PC_Imagegate"));
      node = iniVal(rs.getString("PACS_PC_Node"));
      port = rs.getInt("PACS_PC_Port");
      // getInt returns 0 for SQL NULL, so wasNull is needed to tell a stored 0 from NULL; NULL
      // becomes 104 here and 0 for the PPS port.
      if (rs.wasNull()) { port = 104; }
      ppsPort = rs.getInt("PACS_PC_PpsPort");
      if (rs.wasNull()) { ppsPort = 0; }
      // All other fields are already set when this runs, so a node that cannot be resolved still
      // leaves them filled while read returns false.
      inet = InetAddress.getByName(node);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public void setAET(final String aet) {
    this.aet = aet;
  }

  public void setImageGate(final String imgGate) {
    gate = imgGate;
  }

  public void setNode(final String node) {
    this.node = node;
    try {
      inet = InetAddress.getByName(this.node);
    } catch (Exception e) {
      /* */
    }
  }

  public void setPort(final int port) {
    this.port = port;
  }

  public void setPpsPort(final int port) {
    ppsPort = port;
  }

  @Override
  public String toString() {
    // For example, "STORESCP@host:104".
    return aet + "@" + node + ":" + port;
  }

  @Override
  public boolean write(final ResultSet rs) {
    try {
      // Only updates the current row of rs; the database changes once updateRow or insertRow is
      // called on it, and inet is not stored.
      rs.updateString("PACS_PC_ID", ID);
      rs.updateString("PACS_PC_AET", aet);
      rs.updateString("PACS_PC_Imagegate", gate);
      rs.updateString("PACS_PC_Node", node);
      rs.updateInt("PACS_PC_Port", port);
      rs.updateInt("PACS_PC_PpsPort", ppsPort);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Returns the local host name in upper case, or a fixed default if it cannot be determined.
   */
  public static String getDefaultLocalAET() {
    try {
      return InetAddress.getLocalHost().getHostName().toUpperCase();
    } catch (Exception e) {
      return "DEFAULTAET";
    }
  }

}
