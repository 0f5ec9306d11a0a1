/*
 * Holds one appointment row from table TER, converting between a ResultSet and typed fields, and
 * turns its data into HTML or text for display. read fills every field and derives the duration
 * from start and end, and write puts them back into an updatable ResultSet. The colour methods
 * scan the flags string for tagged items and look the number up in two paired colour tables, so
 * they depend on flags having been set, normally by read. getParticipantList opens the
 * participants for this appointment's ID on the same connection.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.Stack;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.Validate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

public class MAppointment extends MHisObject {

  /**
   * Background colours indexed by the number taken from a COLOR= or CCC= flag item; COLORS_FRONT
   * uses the same positions, so both arrays must keep the same length and order.
   */
  private static final String[] COLORS_BACK = new String[] {
      "FFFFB9", "800000", "008000", "808000", "000080", "800080", "008080", "808080",
          "C0C0C0", "FF0000", "00FF00", "FFFF00", "0000FF", "FF00FF", "00FFFF", "FFFFFF"};
  /**
   * Text colour paired with the background at the same index: white on the dark entries, black on
   * the light ones.
   */
  private static final String[] COLORS_FRONT = new String[] {
      "000000", "FFFFFF", "FFFFFF", "000000", "FFFFFF", "FFFFFF", "FFFFFF", "000000",
          "000000", "FFFFFF", "000000", "000000", "FFFFFF", "000000", "000000", "000000"};

  /**
   * Length in milliseconds; read derives it from end minus start instead of a column, and write
   * does not store it.
   */
  private long duration;
  private Date endDate;
  private String flags;
  private String kind;
  private String longName;
  private String shortName;
  private Date startDate;
  private String status;
  private String type;
  private int clientID;

  /**
   * Creates new MAppointment
   */
  public MAppointment() {
    super();
  }

  public MAppointment(Connection con) {
    super(con);
  }

  public MAppointment(Connection con, String terID) {
    super(con, terID);
  }

  public MAppointment(ResultSet rs) throws Exception {
    super(rs);
  }

  /**
   * flags and clientID are not reset here and keep their previous values.
   */
  public void clear() {
    super.clear();
    duration = 0L;
    endDate = null;
    kind = "";
    longName = "";
    shortName = "";
    startDate = null;
    status = "";
    type = "";
  }

  public String getDbQuery(String uID) {
    // Doubles single quotes so the ID stays inside the literal; a null uID becomes the text null
    // through String.valueOf.
    return "SELECT * FROM TER WHERE TER_ID='" + String.valueOf(uID).replace("'", "''") + "'";
  }

  public PreparedStorage getPreparedDbQuery(String UID) {
    return new PreparedStorage("SELECT * FROM TER WHERE TER_ID=?", new String[] {UID});
  }

  public long getDuration() {
    return this.duration;
  }

  public Date getEndDate() {
    return endDate;
  }

  public String getFlags() {
    return flags;
  }

  public String getKind() {
    return kind;
  }

  public String getLongName() {
    return longName;
  }

  public String getShortName() {
    return shortName;
  }

  public Date getStartDate() {
    return startDate;
  }

  public String getStatus() {
    return this.status;
  }

  public String getType() {
    return this.type;
  }

  public int getClientID() {
    return clientID;
  }

  public de.ixderex.his.MAppointmentParticipantList getParticipantList() throws Exception {
    // Builds a new participant list on each call from this object's connection and ID.
    return new de.ixderex.his.MAppointmentParticipantList(con, ID);
  }

  public boolean isAnchor() {
    // True when ANK appears anywhere in flags, also as part of a longer item.
    return (flags.indexOf("ANK") > -1);
  }

  public void setDuration(long date) {
    duration = date;
  }

  public void setEndDate(Date date) {
    endDate = date;
  }

  public void setFlags(String flag) {
    flags = flag;
  }

  public void setKind(String value) {
    kind = value;
  }

  public void setLongName(String name) {
    longName = name;
  }

  public void setShortName(String name) {
    shortName = name;
  }

  public void setStartDate(Date date) {
    startDate = date;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setClientID(int val) {
    clientID = val;
  }

  public String toHtml() {
    // toHtml and toHtmlAnon share the time range and text colour; only toHtml adds longName, so
    // the anonymous form omits the memo.
    return "<FONT COLOR=\"#" + getColorFront() + "\"> <B>" +
        RisDate.dateToTimeString(startDate) + " - " +
        RisDate.dateToTimeString(endDate) + "</B><BR>" +
        longName + "</FONT>";
  }

  public String toHtmlAnon() {
    return "<FONT COLOR=\"#" + getColorFront() + "\"> <B>" +
        RisDate.dateToTimeString(startDate) + " - " +
        RisDate.dateToTimeString(endDate) + "</B><BR>" +
        "</FONT>";
  }

  public String toString() {
    return RisDate.dateToTimeString(startDate) + " - " + RisDate.dateToTimeString(endDate) + " " + shortName;
  }

  public String getColorBack() {
    // # ist serverseitig hardcodiert
    return getColorBack("COLOR=", "FFFFB9");
  }

  public String getColorFront() {
    // # ist serverseitig hardcodiert
    return getColorFront("COLOR=", "000000");
  }

  public String getCostCarrierColorBack() {
    // DEF is not a table entry, so it marks that no usable CCC= item exists; only then does type
    // choose: Pri gives red, Kas gives green, and any other type returns DEF itself.
    String back = getColorBack("CCC=", "DEF");
    if ("DEF".equals(back)) {
      if (type.equals("Pri")) {
        return "FF0000";
      }
      if (type.equals("Kas")) {
        return "008200";
      }
    }
    return back;
  }

  public String getCostCarrierColorFront() {
    // Same sentinel as above; without a usable CCC= item the text is white for every type.
    String front = getColorFront("CCC=", "DEF");
    if ("DEF".equals(front)) {
      return "FFFFFF";
    }
    return front;
  }

  private String getColorBack(String checkTag, String defColor) {
    int color = getColor(checkTag);
    if (color >= 0 && color < COLORS_BACK.length) {
      return COLORS_BACK[color];
    }
    return defColor;
  }

  private String getColorFront(String checkTag, String defColor) {
    int color = getColor(checkTag);
    if (color >= 0 && color < COLORS_FRONT.length) {
      return COLORS_FRONT[color];
    }
    return defColor;
  }

  private int getColor(String checkTag) {
    // Walks the flag items in order and returns the value Validate.makeNum gives for the first
    // non-blank item starting with the tag; a value of 3 with COLOR= selects background 808000 and
    // text 000000, while no match gives -1, which the callers turn into their default colour.
    Stack stack = new Stack(flags);
    for (int i = 0; i < stack.itemCount; i++) {
      String item = stack.item(i);
      if (StringFormat.isNotBlank(item) && item.startsWith(checkTag)) {
        return Validate.makeNum(item);
      }
    }
    return -1;
  }

  public boolean read(ResultSet rs) {
    // Any failing column logs the error and returns false, leaving the fields read before it
    // already overwritten.
    try {
      ID = iniVal(rs.getString("TER_ID"));
      kind = iniVal(rs.getString("TER_Typ"));
      longName = iniVal(rs.getString("TER_Memo"));
      endDate = RisDate.longIsoToDate(rs.getString("TER_DateTimeEnd"));
      flags = iniVal(rs.getString("TER_Flags"));
      shortName = iniVal(rs.getString("TER_Kurz"));
      startDate = RisDate.longIsoToDate(rs.getString("TER_DateTime"));
      status = iniVal(rs.getString("TER_Status"));
      type = iniVal(rs.getString("TER_Art"));
      // For example, a start at 10:00 and an end at 10:45 give 2,700,000 ms; the result is 0 when
      // either date is missing.
      duration =
          endDate != null && startDate != null ? endDate.getTime() - startDate.getTime() : 0L;
      creationDate = RisDate.insertToDate(rs.getString("TER_Angelegt"));
      modifiedDate = RisDate.insertToDate(rs.getString("TER_Geaendert"));
      clientID = rs.getInt("man_id");
      return true;
    } catch (Exception e) {
      log.error(e, e);
      e.printStackTrace();
    }
    return false;
  }

  public boolean write(ResultSet rs) {
    try {
      // An empty ID leaves TER_ID unchanged in the row; the dates are written through the RisDate
      // counterparts of the parsers used in read.
      if (!ID.equals("")) {rs.updateString("TER_ID", ID);}
      rs.updateString("TER_Typ", kind);
      rs.updateString("TER_Memo", longName);
      rs.updateString("TER_DateTimeEnd", RisDate.dateToLongISOString(endDate));
      rs.updateString("TER_Flags", flags);
      rs.updateString("TER_Kurz", shortName);
      rs.updateString("TER_DateTime", RisDate.dateToLongISOString(startDate));
      rs.updateString("TER_Status", status);
      rs.updateString("TER_Art", type);
      rs.updateString("TER_Angelegt", RisDate.dateToInsertString(creationDate));
      rs.updateString("TER_Geaendert", RisDate.dateToInsertString(modifiedDate));
      rs.updateInt("man_id", clientID);
      return true;
    } catch (Exception e) {
      log.error(e, e);
      e.printStackTrace();
    }
    return false;
  }
}
