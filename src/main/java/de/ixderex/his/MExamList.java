package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * This class holds combined entries from UNT_PA (more then one line).
 * 
 * @see de.ixderex.his.MExam
 * @see de.ixderex.his.MList
 */
public class MExamList extends MList
{
  public MExamList(Connection conn)
  {
    super(conn);
  }

  public MExamList(Connection conn, String caseID) throws Exception
  {
    super(conn, caseID);
  }

  public MExamList(Connection conn, String popuID, String type, String startDate, int maxMails) throws Exception
  {
    super(conn);

    // The N of top is concatenated, but it is an int, so it cannot carry quotes. Already queued
    // exams (MAILQ) are left out, and so are reports with a latest, unrevised BEF_AUS entry of the
    // given type.
    String query = "select distinct top " + maxMails + " UNT_PA.* from UNT_AN,"
        + " UNT_PA, POPU2ARZ,BEF where BEF.BEF_ID=UNT_PA.BEF_ID AND "
        + "UNT_AN_Angelegt >= ? "
        + "AND UNT_AN.ARZ_ID = POPU2ARZ.ARZ_ID and POPU_ID=?"
        + " and UNT_PA_Status = 'OK..' and UNT_AN.UNT_AN_ID = UNT_PA.UNT_AN_ID AND UNT_PA.UNT_PA_ID NOT IN (SELECT EXAM_ID FROM MAILQ) AND BEF.BEF_ID not in (" + "select bef_id from BEF_AUS where Art = ? AND BEF_ID >0 and BEF_Latest='t' and (BEF_AUS_REV = '0' OR BEF_AUS_REV is NULL))"
        + " order by UNT_PA.PAT_ID";

    // The order must follow the placeholders: start date (after RisDate.toRisDate), popuID, then
    // type.
    readFromQuery(query, new Object[] { RisDate.toRisDate(startDate), popuID, type });
  }

  @Override
  public String getDbQuery(String caseID)
  {
    return "SELECT * FROM UNT_PA WHERE UNT_AN_ID='" + escapeLiteral(caseID) + "'";
  }

  private static String escapeLiteral(String s)
  {
    return s == null ? null : s.replace("'", "''");
  }

  @Override
  public String getDbQueryRestrict(String caseID, String caseStatus)
  {
    return "SELECT * FROM UNT_PA WHERE UNT_AN_ID='" + escapeLiteral(caseID) + "' and UNT_PA_Status = '" + escapeLiteral(caseStatus) + "'";
  }

  /**
   * This method gets the exam item at the given position
   * 
   * @param index
   *          the position
   * @return a MExam class
   */
  public MExam getExam(int index)
  {
    return (MExam) itemAt(index);
  }

  /**
   * This method returns all exams with that belongs to a given befID (document
   * name)
   * 
   * @param befID
   *          The bef_ID entry in the document table
   * 
   */
  public boolean readExamWithBef(String befID) throws Exception
  {
    return readFromQuery("SELECT * FROm UNT_PA where (bef_id=?)", new String[] { befID });
  }

  /**
   * This method returns all exams with that belongs to a given patient and date
   * 
   * @param patID
   *          PAT_ID
   * @param date
   *          the date UNT_PA_DatumRoentgen and UNT_PA_Termin.
   * 
   */
  public boolean readPatientDate(String patID, Date date) throws Exception
  {
    String d = RisDate.dateToRisDate(date);
    // The same date string is bound twice, so a row matches if either column equals it.
    return readFromQuery("SELECT * FROM UNT_PA WHERE (PAT_ID=?) AND (UNT_PA_DatumRoentgen=? OR UNT_PA_Termin=?)", new String[] { patID, d, d });
  }

  /**
   * This method returns all exams with that belongs to a given patient and dates
   * 
   * @param patID
   *          PAT_ID
   * @param lowerDate
   *          the lower date UNT_PA_DatumRoentgen and UNT_PA_Termin.
   * @param upperDate
   *          the upper date UNT_PA_DatumRoentgen and UNT_PA_Termin.
   * 
   */
  public boolean readPatientDate(String patID, Date lowerDate, Date upperDate) throws Exception
  {
    String lower = RisDate.dateToRisDate(lowerDate);
    String upper = RisDate.dateToRisDate(upperDate);

    // A null bound leaves that side open by using a far-off date instead.
    if (lower == null)
      lower = "1800.01.1";

    if (upper == null)
      upper = "2999.12.31";

    // Both bounds are inclusive. A row matches if either the exam date or the appointment date
    // lies in the range.
    return readFromQuery("SELECT * FROM UNT_PA WHERE (PAT_ID=?)" + " AND ( (UNT_PA_DatumRoentgen>=? AND UNT_PA_DatumRoentgen<=?)" + " OR (UNT_PA_Termin>=? AND UNT_PA_Termin<=?)) ORDER BY UNT_PA_DatumRoentgen DESC",
        new String[] { patID, lower, upper, lower, upper });
  }

  public boolean readWebPatientExams(String userID, String patID) throws Exception
  {
    return readWebPatientExams(userID, patID, null);
  }

  public boolean readWebPatientExams(String userID, String patID, String kaID) throws Exception
  {
    String query;
    Object[] params;

    // A null kaID drops the UNT_AN.KA_ID condition. Either way, only exams whose UNT_AN.ARZ_ID is
    // linked to the user in WWWU2ARZ are returned.
    if (kaID == null)
    {
      query = "SELECT DISTINCT UNT_PA.* FROM UNT_PA,UNT_AN,WWWU2ARZ" + " WHERE (UNT_PA.PAT_ID=?)" + " AND (WWWU2ARZ.WWWU_ID=?)" + " AND (WWWU2ARZ.ARZ_ID=UNT_AN.ARZ_ID)" + " AND (UNT_AN.UNT_AN_ID=UNT_PA.UNT_AN_ID)" + " ORDER BY UNT_PA.UNT_PA_ID";
      params = new Object[] { patID, userID };
    }
    else
    {
      query = "SELECT DISTINCT UNT_PA.* FROM UNT_PA,UNT_AN,WWWU2ARZ" + " WHERE (UNT_PA.PAT_ID=?)" + " AND (WWWU2ARZ.WWWU_ID=?)" + " AND (UNT_AN.KA_ID=?)" + " AND (WWWU2ARZ.ARZ_ID=UNT_AN.ARZ_ID)" + " AND (UNT_AN.UNT_AN_ID=UNT_PA.UNT_AN_ID)" + " ORDER BY UNT_PA.UNT_PA_ID";
      params = new Object[] { patID, userID, kaID };
    }

    return readFromQuery(query, params);
  }

  /**
   * This method returns the exams that were not yet sent (Art)
   * 
   * @param art
   *          the type
   * @return true if okay
   */
  public boolean readNotYetSentArt(String art) throws SQLException
  {
    String query = "";

    // Falls der Artikel in der Bef_Aus nicht vorhanden, dann wird er als
    // unverschickt definiert
    query = "SELECT UNT_PA.* FROM UNT_PA INNER JOIN BEF ON UNT_PA.BEF_ID = BEF.BEF_ID INNER JOIN DOC ON BEF.DOC_ID = DOC.DOC_ID";
    query += " WHERE BEF.DOC_ID NOT IN (SELECT ";
    query += "BEF.DOC_ID FROM BEF INNER JOIN BEF_AUS";
    // The exclusion works on DOC_ID, not BEF_ID, so one BEF_AUS entry of this type excludes every
    // exam whose report shares that document.
    query += " ON BEF_AUS.ART = ? AND BEF.BEF_ID = BEF_AUS.BEF_ID AND BEF.DOC_ID = BEF_AUS.DOC_ID) AND UNT_PA.UNT_PA_STATUS = 'OK..' ORDER BY UNT_PA.BEF_ID";

    return readFromQuery(query, new Object[] { art });
  }

  /**
   * This method returns the exams that were not yet sent (Art)
   * 
   * @param art
   *          the type
   * @param date
   *          only exams with document registist greater date
   * @return true if okay
   */
  public boolean readNotYetSentArtFromDate(String art, String date) throws SQLException
  {
    String query = "";

    // Falls der Artikel in der Bef_Aus nicht vorhanden, dann wird er als
    // unverschickt definiert
    query = "SELECT UNT_PA.* FROM UNT_PA INNER JOIN BEF ON UNT_PA.BEF_ID = BEF.BEF_ID INNER JOIN DOC ON BEF.DOC_ID = DOC.DOC_ID";
    query += " WHERE BEF.DOC_ID NOT IN (SELECT ";
    query += "BEF.DOC_ID FROM BEF INNER JOIN BEF_AUS";
    // BEF_DATUM must be strictly later than date, and date is bound as given, without conversion.
    query += " ON BEF_AUS.ART = ? AND BEF.BEF_ID = BEF_AUS.BEF_ID AND BEF.DOC_ID = BEF_AUS.DOC_ID) AND BEF.BEF_DATUM > ? AND UNT_PA.UNT_PA_STATUS = 'OK..' ORDER BY UNT_PA.BEF_ID";

    return readFromQuery(query, new Object[] { art, date });
  }

  /**
   * This method returns the exams of the order group of the given exam
   * whose status is not OK..
   * 
   * @param examId
   *          the id of an exam in the order group
   * @return true if okay
   */
  public boolean readOrderNotOkFromExamId(String examId) throws java.sql.SQLException
  {
    // The order group is found from the given exam via IHE_SPS, IHE_RPC and IHE_ORDER. FIRST takes
    // one group if the exam belongs to several. The given exam itself is returned only if its
    // status is not OK..
    String query = "SELECT UNT_PA.* FROM UNT_PA WHERE UNT_PA.UNT_PA_ID IN (SELECT UNT_PA_ID FROM IHE_SPS WHERE RPC_ID IN (SELECT RPC_ID FROM IHE_RPC WHERE ORDER_ID IN (SELECT ORDER_ID FROM IHE_ORDER WHERE ORDERGRP_ID = (SELECT FIRST IHE_ORDER.ORDERGRP_ID FROM IHE_ORDER,IHE_RPC,IHE_SPS WHERE IHE_ORDER.ORDER_ID = IHE_RPC.ORDER_ID AND IHE_RPC.RPC_ID = IHE_SPS.RPC_ID AND IHE_SPS.UNT_PA_ID = ?))))" + " AND UNT_PA_STATUS <> 'OK..'";

    return readFromQuery(query, new Object[] { examId });
  }

  /**
   * This method reads the exams in an order group defined by the orderGroupId
   * 
   * @param orderGroupId
   *          The id of the order group
   */
  public boolean readFromOrderGroup(String orderGroupId) throws java.sql.SQLException
  {
    // Exams are linked to the group through IHE_SPS, IHE_RPC and IHE_ORDER. An exam reached by
    // several paths appears more than once, since there is no DISTINCT.
    String query = "SELECT UNT_PA.* FROM unt_pa, IHE_SPS, ihe_rpc, ihe_order " + "WHERE UNT_PA.UNT_PA_ID = IHE_SPS.UNT_PA_ID ";
    query += "AND IHE_SPS.RPC_ID = IHE_RPC.RPC_ID AND IHE_RPC.Order_Id = IHE_Order.Order_ID AND IHE_Order.OrderGrp_Id = ?";

    return readFromQuery(query, new Object[] { orderGroupId });
  }

  /**
   * This method reads the exams belonging to the order Item defined by the
   * orderItemId
   * 
   * @param orderItemId
   *          The id of the order item
   */
  public boolean readFromOrderItem(String orderItemId) throws java.sql.SQLException
  {
    String query = "SELECT UNT_PA.* FROM unt_pa, IHE_SPS, ihe_rpc WHERE UNT_PA.UNT_PA_ID = IHE_SPS.UNT_PA_ID ";
    query += "AND IHE_SPS.RPC_ID = IHE_RPC.RPC_ID AND IHE_RPC.Order_Id = ?";

    return readFromQuery(query, new Object[] { orderItemId });
  }

  @Override
  public boolean read(ResultSet rs)
  {
    clear();
    try
    {
      // The do-while needs rs already on the first row. Each MExam shares this list's connection.
      do
      {
        MExam exam = new MExam(con);
        exam.read(rs);
        addItem(exam);
      }
      while (rs.next());

      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }
}
