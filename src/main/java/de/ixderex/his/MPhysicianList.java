package de.ixderex.his;

import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * <p>Title: Physician List</p>
 */
public class MPhysicianList extends MList implements MListComparator{

  //CONSTRUCTORS
    public MPhysicianList(Connection conn){
      super(conn);
    }



    public MPhysicianList(Connection conn, String patientID) throws Exception {
      super(conn,patientID);
    }


  /** CREATE A LIST OF ACTIVE PHYSICIANS NOT YET ASSIGNED TO THE MAIL USER,
   *  RESTRICTED TO SHORT NAMES STARTING WITH KURZEL
   */
  public MPhysicianList(Connection conn, MMailUser user, String kurzel) throws Exception {
  	super(conn);
  	// The short-name prefix is passed inside the restrict string. "MAILUSER"+"AB" gives
  	// "MAILUSERAB". An empty kurzel gives plain "MAILUSER", the unfiltered query. A null kurzel
  	// becomes the prefix "null".
  	readRestrict(user.ID,"MAILUSER"+kurzel);
  }

  /** CREATE A LIST OF PHYSICIANS THAT ARE TO BE FETCHED BY USER.
   *  IF KURZ AND NAME ARE NULL, LIST WILL CONTAIN PHYSICIANS FROM ASSIGNED LIST.
   */
  public MPhysicianList(Connection conn, MWebUser user, String kurzel, String name) throws Exception {
  	super(conn);
    String query = "";
    // Both null selects the user's assigned physicians. Otherwise both values are used as LIKE
    // prefixes on active physicians.
    if(kurzel==null && name==null)
      query = "SELECT ARZ.* FROM ARZ WHERE ARZ_ID IN (SELECT ARZ_ID FROM WWWU2ARZ WHERE WWWU_ID='"+user.ID+"') ORDER BY ARZ_Kurzbezeichnung";
    else
      query = "SELECT ARZ.* FROM ARZ WHERE ARZ_Kurz <>'-' AND ARZ_Kurz LIKE '"+MHisObject.escapeSql(kurzel)+"%'AND ARZ_Kurzbezeichnung LIKE '"+MHisObject.escapeSql(name)+"%' AND ARZ_Kurzbezeichnung <>'--' AND ARZ_Status ='aktiv'";
    readFromQuery(query);
  }

  /** QUERY FOR GETTING ACTUAL LIST */
  public String getDbQuery(String physAdtID) {
    // Any non-null argument gives active physicians that have an ADT ID. The argument's value
    // itself never appears in the query.
    if(physAdtID==null)
    	return "SELECT * FROM ARZ ORDER BY ARZ_Kurz";
    else
    	return "SELECT * FROM ARZ WHERE (ARZ_AdtID<>'' AND ARZ_AdtID IS NOT NULL) AND ARZ_Status='aktiv' ORDER BY ARZ_Kurz";
  }

  /** QUERY FOR GETTING OTHER LISTS [but only physicians that are actual] */
  public String getDbQueryRestrict(String someID, String restrict) {

    // MAILUSER is tested before WEBUSER and matches anywhere in restrict. Removing the marker
    // leaves the prefix, so "WEBUSERAB" filters on ARZ_Kurz LIKE 'AB%'. restrict must not be null.
    if(restrict.indexOf("MAILUSER") != -1){
    	if(restrict.equals("MAILUSER"))
	    	return "SELECT ARZ.* FROM ARZ WHERE ARZ_Kurz <>'-' AND ARZ_Kurzbezeichnung <>'--' AND ARZ_Status ='aktiv' AND ARZ.ARZ_ID NOT IN ( SELECT ARZ_ID FROM POPU2ARZ WHERE POPU_ID='"+someID+"')";
	    String kurzel = MHisObject.escapeSql(StringFormat.replaceString(restrict,"MAILUSER",""));
	    return "SELECT ARZ.* FROM ARZ WHERE ARZ_Kurz <>'-' AND ARZ_Kurz LIKE '"+kurzel+"%'AND ARZ_Kurzbezeichnung <>'--' AND ARZ_Status ='aktiv' AND ARZ.ARZ_ID NOT IN ( SELECT ARZ_ID FROM POPU2ARZ WHERE POPU_ID='"+someID+"')";
    }
    else if(restrict.indexOf("WEBUSER") != -1){
    	if(restrict.equals("WEBUSER"))
	    	return "SELECT ARZ.* FROM ARZ WHERE ARZ_Kurz <>'-' AND ARZ_Kurzbezeichnung <>'--' AND ARZ_Status ='aktiv' AND ARZ.ARZ_ID NOT IN ( SELECT ARZ_ID FROM WWWU2ARZ WHERE WWWU_ID='"+someID+"')";
	    String kurzel = MHisObject.escapeSql(StringFormat.replaceString(restrict,"WEBUSER",""));
	    return "SELECT ARZ.* FROM ARZ WHERE ARZ_Kurz <>'-' AND ARZ_Kurz LIKE '"+kurzel+"%'AND ARZ_Kurzbezeichnung <>'--' AND ARZ_Status ='aktiv' AND ARZ.ARZ_ID NOT IN ( SELECT ARZ_ID FROM WWWU2ARZ WHERE WWWU_ID='"+someID+"')";
    }
    else
      return getDbQuery(someID);
  }

  /** INITIALIZE PHYSICIANS FROM DATABASE */
  public boolean read(ResultSet rs) {
    // The list is cleared first, so it is replaced rather than appended to. The first item is
    // built before next(), so rs must already be positioned on a row.
    clear();
    try {
      do {
        addItem(new MPhysician(rs));
      } while(rs.next());
      return true;
    }catch (Exception e) {
      e.printStackTrace();
      return false;
    }

  }

  /**
   * Transforms list into HTML format
   * @param nameTag String Name of the select field
   * @param selectedID String
   * @return String HTML format
   */
  public String toHtmlList(String nameTag, String selectedID){
    StringBuffer html = new StringBuffer();
    html.append("<SELECT NAME=\"");
    html.append(nameTag);
    html.append("\" SIZE=\"6\">");

    for(int i=0; i<this.size(); i++) {
      html.append("<OPTION VALUE=\"");
      html.append(itemAt(i).ID);
      html.append("\"");
      // A selectedID that matches no ID leaves every option unselected.
      html.append(itemAt(i).ID.equals(selectedID) ? " SELECTED>" : ">");
      html.append(((MPhysician)itemAt(i)).getShortDesc());
    }
    html.append("</SELECT>\n");

    return html.toString();
  }


  /** Comma separated ADT IDs of all physicians, empty if the list is empty */
   public String toSqlAdtIDs(){
    StringBuffer query = new StringBuffer();
    try{
      for(int i=0; i<list.size(); i++)
        query.append(((MPhysician)itemAt(i)).getAdtID()).append(",");

      // Drops the trailing comma, so IDs "A1" and "B2" give "A1,B2". On an empty list this throws,
      // and the catch returns "".
      query.deleteCharAt(query.length()-1);
    }catch(Exception e){
      return "";
    }
    return query.toString();
  }

/**
  * Implementation of compare for MListComparator, ordering by toString()
  */
public int compare(Object o1, Object o2) {
 if (o1 instanceof MPhysician && o2 instanceof MPhysician){
	  MPhysician p1 = (MPhysician) (sortAsc ? o1 : o2);
	  MPhysician p2 = (MPhysician) (sortAsc ? o2 : o1);
	  return p1.toString().compareTo(p2.toString());
 }
 else throw new ClassCastException();
}


}
