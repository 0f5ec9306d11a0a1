/*
 * Loads every wwwu2study link row for one web user ID into an MList of MWebUser2Study items. The
 * two-argument constructor calls read with the user ID, and the rows are selected by the query
 * that getDbQuery builds. read(ResultSet) turns each row into an item, and getWebUser2Study gives
 * typed access by position.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/***********************************************************************
*      This class represents all studies for a web user 
***********************************************************************/
public class MWebUser2StudyList extends MList {
                                                                                                                                                              
/*******************************************/
/*         Constructor                     */
/*******************************************/
public MWebUser2StudyList(Connection connect)
   {
    super(connect);
   }
                                                                                                                                                              
/*******************************************/
/*         Constructor                     */
/*    read list with, ID as restriction    */
/*******************************************/
public MWebUser2StudyList(Connection connect,String _ID)
   throws Exception
   {
    super(connect);
    read(_ID);
   }
                                                                                                                                                              

/*******************************************/
/*         returns the SQL command string  */
/*******************************************/
public  String getDbQueryRestrict(String wwwu_ID,String _id)
   {
    // The second argument is ignored, so a restricted read selects the same rows as an
    // unrestricted one for the given user.
    return getDbQuery( wwwu_ID );
   }
                                                                                                                                                             
/*******************************************/
/*         returns the SQL command string  */
/*******************************************/
public String getDbQuery(String _id)
   {
    // Filters on wwwu_id; quoteLiteral doubles any single quote in the ID before it is placed
    // inside the literal.
    return "SELECT * FROM wwwu2study WHERE wwwu_id='"+quoteLiteral(_id)+"'";
   }

private static String quoteLiteral(String value)
   {
    return value == null ? null : value.replace("'", "''");
   }
                                                                                                                                                             

/*********************************************************
* read from list and return the item at the given index                                                                                                                            
*********************************************************/
public MWebUser2Study getWebUser2Study(int index) {
   // The cast holds for items added by read, which are all MWebUser2Study; an index out of range
   // is left to itemAt.
   return (MWebUser2Study)itemAt(index);
   }




/*******************************************/
/*         reading a list                  */
/*******************************************/
public boolean read(ResultSet rs)
   {
    // Earlier items are dropped first, so each read replaces the list rather than appending to it.
    clear();
    try
      {
       // The do-while handles the current row before it calls next, so the cursor must already sit
       // on the first row. A cursor over rows A, B and C yields three items in that order.
       do {
           MWebUser2Study wu2s = new MWebUser2Study(con);
           wu2s.read(rs);
           addItem(wu2s);
      } while(rs.next());
      return true;
    } catch(Exception e) {
       e.printStackTrace();
       // An exception in the middle of the loop returns false, and the items read so far stay in
       // the list.
       return false;
   }
}
}
