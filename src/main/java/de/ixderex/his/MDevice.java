package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;

public class MDevice extends MHisObject
{
  private String  name;          //Name of the entry.
  private String  status;        //Status ("active", "faulty", "defect").
  private String  comment;       //Comment on entry.
  private String  costCenter;    //Name of the cost center.
  private String  aet;           //Application Entity Title in dicom.
  private String  modality;      //Name of modality type ("CR","CT").
  private String  mwl;           //Modality work list.
  private String  wlAet;         //Work list application entity title.
  private String  examType;

  /**
   * standard constructor
   */
  public MDevice()
  {
    // Starts with empty strings instead of nulls, so getMWL() and the write calls have values to
    // work with.
    clear();
  }

  /**
   * standard constructor
   */
  public MDevice(Connection con)
  {
    super(con);
    clear();
  }

  /**
   * reads the device in the constructor
   * @param deviceID
   */
  public MDevice(Connection con, String deviceID)
  {
    super(con,deviceID);
  }

  public MDevice(ResultSet rs) throws Exception
  {
    super(rs);
  }

  /**
   * clear all class members
   */
  public void clear()
  {
      super.clear();
      name        = "";
      status      = "";
      comment     = "";
      costCenter  = "";
      aet         = "";
      modality    = "";
      mwl         = "";
      wlAet       = "";
      examType  = "";
  }

  public String getDbQuery(String deviceID)
  {
    // Single quotes are doubled so the ID stays inside the SQL literal. A null ID becomes the text
    // 'null' in the query.
    return("select * from ger where ger_id = '"+(deviceID == null ? null : deviceID.replace("'", "''"))+"'");
  }

  /**
   * store contents in current row
   * @param rs
   */
  public boolean write(ResultSet rs)
  {
    try
    {
      // An empty ID leaves ger_id untouched in the row.
      if ( ID.length() != 0 ) rs.updateString("ger_id",ID);
      rs.updateString("GER_Name", name);
      rs.updateString("GER_Status", status);
      rs.updateString("GER_Bemerkung", comment);
      rs.updateString("GER_CostCenter", costCenter);
      rs.updateString("GER_AET", aet);
      rs.updateString("GER_Modality", modality);
      rs.updateString("GER_MWL", mwl);
      rs.updateString("GER_WLAET", wlAet);
      // Dates are stored as yyyy.MM.dd text. A null creationDate or modifiedDate throws here, the
      // method returns false, and the columns already updated above stay changed.
      rs.updateString("ger_angelegt", new SimpleDateFormat("yyyy.MM.dd").format(creationDate));
      rs.updateString("ger_geaendert", new SimpleDateFormat("yyyy.MM.dd").format(modifiedDate));
      rs.updateString("ger_unterart", examType);
      return(true);
      

    }
    catch ( Exception e )
    {
      e.printStackTrace();
      // Errors are logged and reported as false rather than thrown.
      Logger.getLogger("de.ixderex.his").error(e, e);
      return(false);
    }
  }

  /**
   * read contents from current row
   * @param rs
   */
  public boolean read(ResultSet rs)
  {
    try
    {
      ID          = iniVal(rs.getString("ger_id"));
      name        = iniVal(rs.getString("GER_Name"));
      status      = iniVal(rs.getString("GER_Status"));
      comment     = iniVal(rs.getString("GER_Bemerkung"));
      costCenter  = iniVal(rs.getString("GER_CostCenter"));
      aet         = iniVal(rs.getString("GER_AET"));
      modality    = iniVal(rs.getString("GER_Modality"));
      mwl         = iniVal(rs.getString("GER_MWL"));
      wlAet       = iniVal(rs.getString("GER_WLAET"));
      try
      {
        // A null or unparseable date becomes null instead of failing the whole read.
        creationDate = new SimpleDateFormat("yyyy.MM.dd").parse(rs.getString("ger_angelegt"));
      }
      catch ( Exception e )
      {
        creationDate = null;
      }
      try
      {
        modifiedDate = new SimpleDateFormat("yyyy.MM.dd").parse(rs.getString("ger_geaendert"));
      }
      catch ( Exception e )
      {
        modifiedDate = null;
      }
      examType = iniVal(rs.getString("ger_unterart"));
      return(true);
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      Logger.getLogger("de.ixderex.his").error(e, e);
      return(false);
    }
  }

//CLUSTER Begin
  public String getName()
  {
    return(name);
  }
//CLUSTER End

//CLUSTER Begin
  public String getStatus()
  {
    return(status);
  }
//CLUSTER End

//CLUSTER Begin
  public String getComment()
  {
    return(comment);
  }
//CLUSTER End

//CLUSTER Begin
  public String getCostCenter()
  {
    return(costCenter);
  }
//CLUSTER End

//CLUSTER Begin
  public String getAET()
  {
    return(aet);
  }
//CLUSTER End

//CLUSTER Begin
  public String getModality()
  {
    return(modality);
  }
//CLUSTER End

//CLUSTER Begin
  public boolean getMWL()
  {
    // True only for "true" in any letter case. An empty or other value gives false.
    return(mwl.equalsIgnoreCase("true"));
  }
//CLUSTER End

//CLUSTER Begin
  public String getWLAET()
  {
    return(wlAet);
  }
//CLUSTER End

//CLUSTER Begin
  public String getExamType()
  {
    return(examType);
  }
//CLUSTER End

////CLUSTER Begin
  public void setName(String value)
  {
    name = value;
  }
//CLUSTER End

////CLUSTER Begin
  public void setStatus(String value)
  {
    status = value;
  }
//CLUSTER End

////CLUSTER Begin
  public void setComment(String value)
  {
    comment = value;
  }
//CLUSTER End

////CLUSTER Begin
  public void setCostCenter(String value)
  {
    costCenter = value;
  }
//CLUSTER End

////CLUSTER Begin
  public void setAET(String value)
  {
    aet = value;
  }
//CLUSTER End

////CLUSTER Begin
  public void setModality(String value)
  {
    modality = value;
  }
//CLUSTER End

////CLUSTER Begin
  public void setMWL(boolean value)
  {
    // The flag is kept as the text "true" or "false" to match the GER_MWL column.
    mwl = (value) ? "true" : "false";
  }
//CLUSTER End

////CLUSTER Begin
  public void setWLAET(String value)
  {
    wlAet = value;
  }
//CLUSTER End

////CLUSTER Begin
  public void setExamType(String value)
  {
    examType = value;
  }
//CLUSTER End

}
