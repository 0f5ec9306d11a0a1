package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * List of diagnoses to exams (MDiagnosis2Exam objects)
 */

public class MDiagnosis2ExamList extends MList
{
  /**
   * standard constructor
   */
  public MDiagnosis2ExamList(Connection connect)
  {
    super(connect);
  }

  /**
   * standard constructor creation and directly calling read(ID)
   * @param connect
   * @param ID
   */
  public MDiagnosis2ExamList(Connection connect, String ID ) throws Exception
  {
    super(connect);
    read(ID);
  }

  /**
   * standard constructor creation and directly calling readRestrict(ID, restriction)
   * @param connect
   * @param ID
   * @param restriction
   */
  public MDiagnosis2ExamList(Connection connect, String ID, String restriction) throws Exception
  {
    super(connect);
    // The restriction goes through getDbQueryRestrict, which ignores it.
    this.readRestrict(ID, restriction);
  }

  /**
   * compile all codes for a patient case
   * @param connect Connection to the database
   * @param mCase MCase2Visit object or superclass
   * @throws Exception
   */
  public MDiagnosis2ExamList(Connection connect, MCase2Visit mCase) throws Exception
  {
    super(connect);
    // Builds the same query getDbQuery would for this case ID.
    String query = "SELECT * FROM UNT_AN2Diag WHERE UNT_AN_ID='" + mCase.getCaseID() + "'";
    readFromQuery(query);
  }

  /**
   * return query for all diagnoses of a case
   */
  public String getDbQuery(String ID)
  {
    return("SELECT * FROM UNT_AN2Diag WHERE UNT_AN_ID='" + ID + "'");
  }

  /**
   * return query for all diagnoses of a case, the restriction is not used
   */
  public String getDbQueryRestrict(String ID, String restriction)
  {
    // The restriction is not applied, so the result is identical to getDbQuery(ID).
    return("SELECT * FROM UNT_AN2Diag WHERE UNT_AN_ID='" + ID + "'");

  }

  /**
   * fill this MList with contents from a ResultSet
   * @param rs
   * @return true, if reading was succesfull
   */
  public boolean read(ResultSet rs)
  {
    clear();
    try
    {
      // rs must already point at the first row. Each item is added even when its read() returned
      // false.
      do
      {
        MDiagnosis2Exam myDia = new MDiagnosis2Exam(con);
        myDia.read(rs);
        addItem(myDia);
      }
      while ( rs.next() );
      return(true);
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      return(false);
    }
  }

  /**
   * compile html code for all diagnosis-bean in this list.
   * @return String containing the HTML code
   */
  public String toHtml()
  {
    int i;
    String txt = "";
    try
    {
      // An empty list still produces an empty TABLE element.
      txt = "<TABLE>\n";
      for ( i = 0; i < this.size(); i++ )
      {
        txt += "\t<TR>\n";
        // Code1 goes in a header cell, while Code2 and the notes go in data cells. All values are
        // passed through escapeHtml.
        txt += "\t\t<TH NOWRAP>" + escapeHtml(((MDiagnosis2Exam) itemAt(i)).getCode1()) + "</TH>\n";
        txt += "\t\t<TD NOWRAP>" + escapeHtml(((MDiagnosis2Exam) itemAt(i)).getCode2()) + "</TD>\n";
        txt += "\t\t<TD>" + escapeHtml(((MDiagnosis2Exam) itemAt(i)).getNotes( )) + "</TD>\n";
        txt += "\t</TR>\n";
      }
      return(txt + "</TABLE>\n");
    }
    catch ( Exception e )
    {
      // On any error the caller gets null, not a partial table.
      return(null);
    }
  }

}
