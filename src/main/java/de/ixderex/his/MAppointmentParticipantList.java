package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * This class is used to store the participants of an appointment object in one
 * list
 */

public class MAppointmentParticipantList extends MList {

  /**
   * Constructor
   * 
   * @param conn
   *          Connection
   */
  public MAppointmentParticipantList(Connection conn) {
    // Creates an empty list bound to the given connection.
    super(conn);
  } // MAppointmentParticipantList //

  /**
   * Constructor
   * 
   * @param conn
   *          Connection
   * @param terId
   *          String
   * @throws Exception
   */
  public MAppointmentParticipantList(Connection conn, String terId) throws Exception {
    // Passes terId to the superclass constructor, which may throw.
    super(conn, terId);
  } // MAppointmentParticipantList //

  /**
   * Get the participant at index.
   * 
   * @param index
   *          Index
   * @return The participant at index <i>index</i>
   */
  public MAppointmentParticipant getParticipant(int index) {
    return (MAppointmentParticipant) itemAt(index);
  } // getParticipant //

  /**
   * Get the database query that would read all participant object for one appointment object
   * 
   * @param id
   *          ID of the appointment object
   * @return the database query that would read all participant object for one appointment object
   */
  @Override
  public String getDbQuery(String id) {
    // The id is passed through MHisObject.escapeSql before it is embedded between single quotes.
    return "SELECT * FROM TEROBJ,HAT_TER where HAT_TER.TEROBJ_ID=TEROBJ.TEROBJ_ID and HAT_TER.TER_ID='" + MHisObject.escapeSql(id) + "'";
  } // getDbQuery //

  /**
   * Get the database query that would read all participant objects for one terminobjekt. If id of
   * appoitment is null than get all terobj
   * 
   * @param terId
   *          ID of the appointment object
   * @param part
   *          object type of the participants
   * @return the database query that would read all participant object for one appointment object
   */
  @Override
  public String getDbQueryRestrict(String terId, String part) {
    // A null terId drops the HAT_TER join and lists every TEROBJ of the given type, sorted by
    // name. The joined form has no ORDER BY.
    if (terId == null) {
      return "SELECT * FROM TEROBJ WHERE TEROBJ_ObjTyp='" + MHisObject.escapeSql(part) + "' ORDER BY TEROBJ_OBJName";
    } // if //
    else {
      return "SELECT * FROM TEROBJ,HAT_TER where HAT_TER.TEROBJ_ID=TEROBJ.TEROBJ_ID and HAT_TER.TER_ID='" + MHisObject.escapeSql(terId) + "' and TEROBJ.TEROBJ_ObjTyp='" + MHisObject.escapeSql(part) + "'";
    } // else //
  } // getDbQueryRestrict //  

  /**
   * Read the participant object for one appointment object
   * 
   * @param terId
   *          ID of the appointment object
   * @param part
   *          object type of the participants
   * @return true, if the participant object was read, else false
   * @throws Exception
   */
  public boolean readFromTerPart(String terId, String part) throws Exception {
    // The order of v must match the placeholders: terId first, then part. Only TEROBJ columns are
    // selected, while getDbQuery selects the columns of both tables.
    String q = "SELECT TEROBJ.* FROM TEROBJ,HAT_TER where HAT_TER.TEROBJ_ID=TEROBJ.TEROBJ_ID and HAT_TER.TER_ID=? and TEROBJ.TEROBJ_ObjTyp=?";
    String[] v;
    v = new String[2];
    v[0] = terId;
    v[1] = part;
    return readFromQuery(q, v);
  } // readFromTerPart //

  /**
   * Get the html code for displaying the list of participants as a combo box
   * 
   * @param name
   *          Name of the combo box
   * @param selectedID
   *          ID of the selected participant
   * @return HTML code for displaying the list of participants as a combo box
   */
  @Override
  public String toHtmlComboBox(String name, String selectedID) {
    StringBuffer html;

    html = new StringBuffer();

    html.append("<SELECT NAME=\"");
    html.append(name);
    html.append("\" SIZE=\"1\">");
    // A fixed first option with the value AAA always comes before the participants. Its caption
    // means "delete".
    html.append("<OPTION VALUE=\"");
    html.append("AAA");
    html.append("\"");
    html.append("AAA".endsWith(selectedID) ? " SELECTED>" : ">");
    html.append("***  l\u00f6schen  ***");
    for (int i = 0; i < size(); i++) {
      html.append("<OPTION VALUE=\"");
      html.append(escapeHtml(itemAt(i).ID));
      html.append("\"");
      // An option is marked SELECTED only when its ID equals selectedID exactly.
      html.append(itemAt(i).ID.equals(selectedID) ? " SELECTED>" : ">");
      html.append(escapeHtml(itemAt(i).toString()));
    } // for //
    // OPTION end tags are left out, which HTML permits. Each option ends at the next OPTION or at
    // </SELECT>.
    html.append("</SELECT>\n");

    return html.toString();
  } // toHtmlComboBox //

  /**
   * Read a participant object from the database
   * 
   * @param rs
   *          ResultSet containing the database result
   * @return true, if the participant object was read, else false
   */
  @Override
  public boolean read(ResultSet rs) {
    MAppointmentParticipant part;

    // The list is cleared first, so it holds only the rows from rs.
    clear();
    try {
      // The first row is read before rs.next() is called, so the caller must already have
      // positioned rs on a row.
      do {
        part = new MAppointmentParticipant(con);
        part.read(rs);
        addItem(part);
      } while (rs.next()); // do //
      return true;
    } // try //
    catch (Exception e) {
      e.printStackTrace();
      // Participants added before the exception stay in the list, and false is returned.
      return false;
    } // catch //
  } // read //

} // MAppointmentParticipantList //
