package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * List of MWebRoom entries, loaded by user id and optionally restricted by room status.
 */
public class MWebRoomList extends MList
{
/**
 * Constructor
 * @param connect Connection
 */
  public MWebRoomList( Connection connect)
  {
    super(connect);
  }

  /**
   * Constructor loading the rooms
   * @param connect Connection
   * @param terID - terID
   */
  public MWebRoomList( Connection connect,String terID) throws Exception
  { super(connect);
    this.read(terID);
  }
  /**
   * constructor loading rooms restricted by status
   * @param connect Connection
   * @param terID - terID
   * @param restriction - room status
   */
  public MWebRoomList( Connection connect,String terID,String restriction) throws Exception
  { super(connect);
    this.readRestrict(terID,restriction);
  }

  @Override
  public String getDbQuery(String UID) {
    // Same query as MWebRoom.getDbQuery, so keep the two in step.
    return  "SELECT DISTINCT TEROBJ.TEROBJ_ID,TEROBJ_ObjName,TEROBJ_ObjTyp,TEROBJ_ObjTypLong,TEROBJ_OBJ_ID,TEROBJ_Angelegt,TEROBJ_Geaendert,RAU_Status FROM TEROBJ,RAU WHERE TEROBJ_ObjTyp='RAU' AND RAU_Name <> '--' AND RAU.RAU_ID = TEROBJ.TEROBJ_OBJ_ID AND TEROBJ.TEROBJ_ID NOT IN ( SELECT WWWU2TEROBJ.TEROBJ_ID  FROM WWWU2TEROBJ WHERE WWWU_ID ='"+UID+"') order by RAU_Name";
  }

  @Override
  public String getDbQueryRestrict(String UID,String restriction)
  {
      // Like getDbQuery, but also requires RAU_STATUS to equal restriction. No space is needed
      // before AND because the closing quote ends the literal.
      return  "SELECT DISTINCT TEROBJ.TEROBJ_ID,RAU.RAU_Name,TEROBJ_ObjName,TEROBJ_ObjTyp,TEROBJ_ObjTypLong,TEROBJ_OBJ_ID,TEROBJ_Angelegt,TEROBJ_Geaendert,RAU_Status FROM TEROBJ,RAU WHERE TEROBJ_ObjTyp='RAU' AND TEROBJ.TEROBJ_OBJ_ID = RAU.RAU_ID AND RAU.RAU_Name <>'--' AND RAU_STATUS ='"+restriction+"'"+"AND TEROBJ.TEROBJ_ID NOT IN ( SELECT WWWU2TEROBJ.TEROBJ_ID  FROM WWWU2TEROBJ WHERE WWWU_ID ='"+UID+"') order by RAU.RAU_Name";
  }



  @Override
  public boolean read(ResultSet rs) {
    // The list is emptied first. The cursor must already be on the first row, because that row is
    // read before next().
    clear();
    try
    { do
      { MWebRoom room = new MWebRoom(con);
        room.read(rs);
        addItem(room);
      } while (rs.next());
    } catch (Exception e){
        e.printStackTrace();
      return false;
      }

    return true;
  }

  /**
   * generic string representation of all objects
   * @param nameTag HTML-Tag
   * @param selectedID SelectedID
   * @return The String representation
   */
  public String toHtmlComboBox(String nameTag,String selectedID)
  { StringBuffer html=new StringBuffer();
    html.append("<SELECT NAME=\"");
    html.append(nameTag);
    html.append("\" SIZE=\"1\">");
    // The list is rendered as a single-row drop-down. Options are left unclosed, which HTML
    // allows.
    for (int i=0;i<size();i++)
    { html.append("<OPTION VALUE=\"");
      html.append(itemAt(i).ID);
      html.append("\"");
      // Only the entry whose ID equals selectedID is preselected. If none matches, none is
      // selected.
      html.append(((itemAt(i).ID.equals(selectedID))?" SELECTED>":">"))
        ;
      html.append(((MWebRoom)itemAt(i)).getName());
    }
    html.append("</SELECT>\n");
    return html.toString();
  }


  /**
   * generates html code snippet select list of all rooms
   * @param nameTag - name tag in html
   * @param selectedID - selected list item (input parameter)
   * @return - the string representing the html select list
   */
  public String toHtmlList(String nameTag,String selectedID)
  { StringBuffer html=new StringBuffer();
    html.append("<SELECT NAME=\"");
    html.append(nameTag);
    html.append("\" SIZE=\"6\">"); // <-- 6 is for 6 rows in multi select
    for (int i=0;i<size();i++)
    { html.append("<OPTION VALUE=\"");
      html.append(itemAt(i).ID);
      html.append("\"");
      html.append(((itemAt(i).ID.equals(selectedID))?" SELECTED>":">"));
      String s = ((MWebRoom)itemAt(i)).getObjType();
      html.append(((MWebRoom)itemAt(i)).getName());
      // The type is added only when it is non-empty. For example, name "R1" with type "CT" gives
      // "R1 (CT) ".
      if ( !s.equals("") )
        html.append(" (" +
                    s +
                     ") ");

    }
    html.append("</SELECT>\n");
    return html.toString();
  }

}
