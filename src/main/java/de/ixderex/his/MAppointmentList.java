/*
 * Loads the appointments linked to one object through HAT_TER, skipping statuses SP and IN and
 * sorting by start and then end, and renders them as an HTML schedule table. The constructors that
 * take a room ID load the list at once through read or readRestrict. read(ResultSet) adds one
 * MAppointment per row, and toHtmlTable walks the items in list order, building one table row for
 * each.
 */
package de.ixderex.his;

import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ResourceBundle;

/**
 * This class represents a List of Appointments.
 */
public class MAppointmentList extends MList {
  public MAppointmentList(Connection connect) {
    super(connect);
  }

  public MAppointmentList(Connection connect, String roomID) throws Exception {
    super(connect);
    read(roomID);
  }

  public MAppointmentList(Connection connect, String roomID, String date) throws Exception {
    super(connect);
    readRestrict(roomID, date);
  }

  public String getDbQuery(String UID) {
    return "SELECT TER.TER_ID,TER_Angelegt,TER_Geaendert,TER_Memo,TER_DateTimeEnd,TER_Kurz,TER_DateTime,TER_STATUS,TER_Art,TER_Flags FROM TER,HAT_TER WHERE TER.TER_ID=HAT_TER.TER_ID AND TER_Status<>'SP' AND TER_Status<>'IN' AND HAT_TER.TEROBJ_ID='" + MHisObject.escapeSql(UID) + "' ORDER BY TER_DateTime,TER_DateTimeEnd";
  }

  /**
   * Keeps rows that start before the end of the given day and end after the restriction string.
   * Appointments overlapping that day are therefore returned, including ones that run past
   * midnight; the restriction is used as a day prefix ahead of a time.
   */
  public String getDbQueryRestrict(String UID, String restriction) {
    return "SELECT TER.TER_ID,TER_Angelegt,TER_Geaendert,TER_Memo,TER_DateTimeEnd,TER_Kurz,TER_DateTime,TER_STATUS,TER_Art,TER_Flags FROM TER,HAT_TER WHERE TER.TER_ID=HAT_TER.TER_ID AND TER_Status<>'SP' AND TER_Status<>'IN' AND HAT_TER.TEROBJ_ID='" + MHisObject.escapeSql(UID) + "' AND (TER_DateTime < '"+MHisObject.escapeSql(restriction)+" 23:59:99' AND TER_DateTimeEnd > '"+MHisObject.escapeSql(restriction)+"') ORDER BY TER_DateTime,TER_DateTimeEnd";
  }

  public String toHtmlTable(String url, int timeScale, boolean nonAnon, ResourceBundle bundle) {
    MAppointment myApp;
    StringBuffer html = new StringBuffer();
    long height;

    html.append("<TABLE WIDTH=\"100%\" CELLSPACING=\"0\">\n");
    for (int i = 0; i < size(); i++) {
      myApp = (MAppointment) itemAt(i);
      // Each full timeScale minutes gives 5em, truncated by integer division. For example, 30
      // minutes at scale 15 gives 1,800,000 / 900,000 = 2, so 10em, while 20 minutes gives 5em. A
      // timeScale of 0 throws ArithmeticException.
      height = (myApp.getDuration() / (timeScale * 1000 * 60)) * 5;
      html.append("<TR STYLE=\"height:");
      html.append(height);
      html.append("em\"><TD CLASS=\"");
      // Each status matches at most one of these checks; any other status leaves the CSS class
      // empty.
      if (myApp.getStatus().equals("..")) {
        html.append("schedmarktel");
      }
      if (myApp.getStatus().equals("Wa")) {
        html.append("schedmarkwait");
      }
      if (myApp.getStatus().equals("U.")) {
        html.append("schedmarkexam");
      }
      if (myApp.getStatus().equals("LE")) {
        html.append("schedmarkinput");
      }
      if (myApp.getStatus().equals("OK")) {
        html.append("schedmarkok");
      }
      html.append("\">&nbsp;</TD><TD VALIGN=\"TOP\" WIDTH=\"40\" BGCOLOR=\"#" + myApp.getColorBack() + "\" CLASS=\"schedmainl\">");
      // The suffix is 12 characters long, matching the cut below; the cut changes the stored short
      // name, so rendering the same item again shows no telephone icon.
      if (myApp.getShortName().endsWith("- telef. ver")) {
        html.append("<IMG SRC=\"telefon.gif\" ALIGN=\"TOP\"> ");
        // strip away the 'ending'
        myApp.setShortName(myApp.getShortName().substring(0,	myApp.getShortName().length() - 12));
      }
      // Kostentraeger
      if((nonAnon) && (StringFormat.isNotBlank(myApp.getType()))) {
        html.append("<DIV STYLE=\"border:1px Black solid; padding:1px 1px 1px 1px; font-weight:bold; display:inline; background-color:");
        html.append(myApp.getCostCarrierColorBack());
        html.append(";color:");
        html.append(myApp.getCostCarrierColorFront());
        html.append(";\">");
        html.append(myApp.getType());
        html.append("</DIV>");
      }
      html.append("</TD><TD BGCOLOR=\"#");
      html.append(myApp.getColorBack());
      html.append("\" CLASS=\"schedmainr\">");
      // nonAnon also gates the cost-carrier box above, so anonymous output shows neither the type
      // nor the memo.
      if (nonAnon) {
        html.append(myApp.toHtml());
      } else {
        html.append(myApp.toHtmlAnon());
      }
      html.append("</TD></TR>\n");
    }
    html.append("</TABLE>\n");
    return html.toString();
  }

  public boolean read(ResultSet rs) {
    // Expects rs to be on its first row already. Each row becomes one MAppointment, and an
    // exception returns false while keeping the rows read so far in the list.
    clear();
    try {
      do {
        this.addItem(new MAppointment(rs));
      }
      while (rs.next());
      return true;
    } catch (Exception e) {
      return false;
    }
  }
}
