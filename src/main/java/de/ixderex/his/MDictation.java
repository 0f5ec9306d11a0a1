/*
 * Maps one dictation row of the DIK table to a bean. getDbQuery selects a row by DIK_ID,
 * read(ResultSet) copies its columns into the fields, and write(ResultSet) copies them back into
 * the current row. The ID and ResultSet constructors hand off to the base class, while the
 * document constructor looks the dictation up by DOC_ID. The creation date is stored as text and
 * passes through RisDate in both directions.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

public class MDictation extends MHisObject
{

  private String benID; //user id
  private String docID; //doc id
  private String number;  //number
  private String indication; //indication
  private Date   date;    //date of dictation
  private String file; //file name of dictation
  private String reference;

  public MDictation()
  {
  }


  public MDictation(Connection _con)
  {
    super(_con);
  }

  public MDictation(Connection _con, String UID)
  {
    super(_con, UID);
  }

  public MDictation(ResultSet rs) throws Exception
  {
    super(rs);
  }

  /**
   * Looks the dictation up by the document's ID in the DOC_ID column rather than by its own
   * DIK_ID.
   */
  public MDictation(Connection _con, MDocument doc) throws Exception
  {
    super(_con);
    String query = "SELECT * FROM DIK WHERE DOC_ID ='" + doc.ID + "'";
    this.readFromQuery(query);
  }

  /**
   * Holds the user id that write() puts into BEN_ID.
   */
  public void setBeanID(String _benID)
  {
    benID = _benID;
  }

  public void setDocID(String _docID)
  {
    docID = _docID;
  }

  public void setNumber(String _number)
  {
    number = _number;
  }

  public void setIndication(String _indication)
  {
    indication = _indication;
  }

  public void setDate(Date _date)
  {
    date = _date;
  }

  public void setFile(String _file)
  {
    file = _file;
  }

  public void setReference(String _reference)
  {
    reference = _reference;
  }

  public String getBeanID()
  {
    return(benID);
  }

//CLUSTER Begin
  public String getDocID()
  {
    return(docID);
  }
//CLUSTER End

//CLUSTER Begin
  public String getNumber()
  {
    return(number);
  }
//CLUSTER End

//CLUSTER Begin
  public String getIndication()
  {
    return(indication);
  }
//CLUSTER End

//CLUSTER Begin
  public Date getDate()
  {
    return(date);
  }
//CLUSTER End

//CLUSTER Begin
  public String getFile()
  {
    return(file);
  }
//CLUSTER End

//CLUSTER Begin
  public String getReference()
  {
    return(reference);
  }
//CLUSTER End

  public void clear()
  {
      // Base fields are reset first; then every string becomes empty and the date null.
      super.clear();
      benID = "";
      docID = "";
      number = "";
      indication = "";
      date = null;
      file = "";
      reference = "";
  }

  public String getDbQuery(String ID)
  {
    return("SELECT * FROM DIK WHERE DIK_ID='" + ID + "'"
      );
  }

  public boolean read(ResultSet rs)
  {
    try
    {
      // Each text column passes through iniVal before assignment; the creation date is parsed from
      // its stored text by RisDate.
      ID = iniVal(rs.getString("DIK_ID"));
      benID = iniVal(rs.getString("BEN_ID"));
      docID = iniVal(rs.getString("DOC_ID"));
      number = iniVal(rs.getString("DIK_Nummer"));
      indication = iniVal(rs.getString("DIK_Bezeichnung"));
      date = RisDate.insertToDate(iniVal(rs.getString("DIK_Angelegt")));
      file = iniVal(rs.getString("DIK_Datei"));
      reference = iniVal(rs.getString("DIK_Referenz"));

      return(true);
    }
    catch ( Exception e )
    {
      // Any failure makes read report false, with the fields up to the failing column already
      // overwritten.
      return(false);
    }
  }

  public boolean write(ResultSet rs)
  {
    try
    {
      // An empty ID leaves DIK_ID in the row untouched.
      if ( !ID.equals("") )
      {
        rs.updateString("DIK_ID", ID);
      }

      rs.updateString("BEN_ID", benID);
      rs.updateString("DOC_ID", docID);
      rs.updateString("DIK_Nummer", number);
      rs.updateString("DIK_Bezeichnung", indication);
      // The date is turned into text by RisDate, the counterpart of the parse in read().
      rs.updateString("DIK_Angelegt", RisDate.dateToInsertString(date));
      rs.updateString("DIK_Datei", file);
      rs.updateString("DIK_Referenz", reference);

      return(true);
    }
    catch ( Exception e )
    {
      // The failure is printed and reported as false; the row may already hold some updated
      // columns.
      e.printStackTrace();
      return(false);
    }
  }
}
