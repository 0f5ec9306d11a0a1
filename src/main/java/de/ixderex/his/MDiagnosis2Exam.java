package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MDiagnosis2Exam extends MHisObject
{
  public final static String DIAG_TYPE_ICD13 = "ICD";
  public final static String DIAG_TYPE_ICD20 = "ICD2";
  public final static String DIAG_TYPE_OPS   = "OPS";
  public final static String DIAG_TYPE_ACR   = "ACR";

  private String caseID;
  private String type;
  private String code1;
  private String code2;
  private String userID;
  private String notes;
  private String examID;
  private String version;

  private Date   dateTime;

  public MDiagnosis2Exam()
  {
    clear();
  }

  /**
   * standard constructor
   */
  public MDiagnosis2Exam(Connection con)
  {
    super(con);
  }

  /**
   * must be overriden with the same signature for creation in MList
   * @param rs
   * @throws Exception
   */
  public MDiagnosis2Exam(ResultSet rs) throws Exception
  {
    super(rs);
  }

  /**
   * compile an simple bean with values from db query result
   * @param diagnosis2ExamID
   * @param con
   */
  public MDiagnosis2Exam(Connection con, String diagnosis2ExamID)
  {
    super(con,diagnosis2ExamID);
  }

  public void clear()
  {
      super.clear();
      caseID = "";
      type = "";
      code1 = "";
      code2 = "";
      userID = "";
      notes = "";
      examID = "";
      dateTime = null;
  }

  public String getDbQuery(String diagnosis2ExamID)
  {
    return("select * from unt_an2diag where id = '" + diagnosis2ExamID + "'");
  }

  ////CLUSTER Begin
  public void setCaseID(String value)
  {
    caseID = value;
  }
//CLUSTER End

  ////CLUSTER Begin
  public void setType(String value)
  {
    type = value;
  }
//CLUSTER End

  ////CLUSTER Begin
  public void setCode1(String value)
  {
    code1 = value;
  }
//CLUSTER End

  ////CLUSTER Begin
  public void setCode2(String value)
  {
    code2 = value;
  }
//CLUSTER End

  ////CLUSTER Begin
  public void setUserID(String value)
  {
    userID = value;
  }
//CLUSTER End

  ////CLUSTER Begin
  public void setNotes(String value)
  {
    notes = value;
  }
//CLUSTER End

  ////CLUSTER Begin
  public void setExamID(String value)
  {
    examID = value;
  }
//CLUSTER End

  ////CLUSTER Begin
  public void setDateTime(Date value)
  {
    dateTime = value;
  }
//CLUSTER End

  ////CLUSTER Begin
  public void setVersion(String value)
  {
    version = value;
  }
//CLUSTER End

  ////CLUSTER Begin
  public String getCaseID()
  {
    return(caseID);
  }
//CLUSTER End

  ////CLUSTER Begin
  public String getType()
  {
    return(type);
  }
//CLUSTER End

  ////CLUSTER Begin
  public String getCode1()
  {
    return(code1);
  }
//CLUSTER End

  ////CLUSTER Begin
  public String getCode2()
  {
    return(code2);
  }
//CLUSTER End

  ////CLUSTER Begin
  public String getUserID()
  {
    return(userID);
  }
//CLUSTER End

  ////CLUSTER Begin
  public String getNotes()
  {
    return(notes);
  }
//CLUSTER End

  ////CLUSTER Begin
  public String getExamID()
  {
    return(examID);
  }
//CLUSTER End

  ////CLUSTER Begin
  public Date getDateTime()
  {
    return(dateTime);
  }
//CLUSTER End

  ////CLUSTER Begin
  public String getVersion()
  {
    return(version);
  }
//CLUSTER End

  public boolean write(ResultSet rs)
  {
    try
    {
      // ID is always written, even when empty.
      rs.updateString("ID", ID);
      rs.updateString("UNT_AN_ID", caseID);
      rs.updateString("Type", type);
      rs.updateString("Code1", code1);
      rs.updateString("Code2", code2);
      rs.updateString("BEN_ID", userID);
      rs.updateString("Notes", notes);
      rs.updateString("UNT_PA_ID", examID);
      rs.updateString("Version", version);

      try
      {
        // Minute precision only, so seconds are lost. A null dateTime makes format() throw, and
        // the column is set to SQL NULL instead.
        rs.updateString("DateTime", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(dateTime));
      }

      catch ( Exception ex )
      {
        rs.updateNull("DateTime");
      }
      return(true);
    }
    catch ( Exception e )
    {
      // Columns updated before the failure stay changed in the row.
      e.printStackTrace();
      return(false);
    }
  }

  /**
   * read contents from a ResultSet
   * @param rs
   * @return true
   */
  public boolean read(ResultSet rs)
  {
    try
    {
      ID       = iniVal(rs.getString("ID"));
      caseID   = iniVal(rs.getString("UNT_AN_ID"));
      type     = iniVal(rs.getString("Type"));
      code1    = iniVal(rs.getString("Code1"));
      code2    = iniVal(rs.getString("Code2"));
      userID   = iniVal(rs.getString("BEN_ID"));
      notes    = iniVal(rs.getString("Notes"));
      examID   = iniVal(rs.getString("UNT_PA_ID"));
      version  = iniVal(rs.getString("Version"));
      try
      {
        // Parses the same pattern write() uses. A null or unparseable value gives null.
        dateTime = new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(rs.getString("DateTime"));
      }
      catch ( Exception e )
      {
        dateTime = null;
      }
      return(true);
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      return(false);
    }
  }
}
