/*
 * Represents one line of an order list, built from a join of the order, order group, visit,
 * patient and order code tables. The constructors that take an order id run that join with the id
 * as the only bound parameter and hand it to readFromQuery. read maps the joined columns onto the
 * fields, and write stores nothing. getColumnHeaders and getColumnData return seven matching cells
 * for an HTML table. Their positions are the sort indices that MOrderPatExamList.compare switches
 * on.
 */
package de.ixderex.his;

import de.ixderex.his.html.HtmlColumn;
import de.ixderex.his.html.HtmlRenderable;
import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Auftrag als eine Zeile in einer Auftragsliste.
 *
 */
public class MOrderPatExam extends MHisObject implements HtmlRenderable
{
  private String orderID;
  private Date   requestDate;
  private String visitIDExt;
  private String patLastName;
  private String patFirstName;
  /**
   * Code value and meaning of the ordered exam. Only the meaning is shown in the list.
   */
  private String excValue;
  private String excMeaning;
  private String ordStatus;
  private String arzName;
  private String placerGroupID;


  public MOrderPatExam()
  {
    super();
    clear();
  }

  public MOrderPatExam(Connection con)
  {
    super(con);
    clear();
  }

  public MOrderPatExam(Connection con,String id)
  {
    super(con,id);
  }

  public MOrderPatExam(ResultSet rs) throws Exception
  {
    super(rs);
  }

  public MOrderPatExam(Connection con, String orderID, String patID, String examCodeID, String phy_id) throws Exception
  {
    super(con);
    // patID, examCodeID and phy_id do not enter the query. Only orderID is bound, and FIRST limits
    // the result to one row.
    String query = "SELECT FIRST OrderGrp_Provider_Text,CODE_Value,CODE_Meaning,PAT_Nachname,PAT_Vorname,VisitIDext," +
    "Order_ID,Order_ReqDate,Order_Status,OrderGrp_PlacerGroupID " +
    "FROM IHE_MASTER_OrderCode,PAT,IHE_ORDER,IHE_ORDERGRP,IHE_VISIT " +
    "WHERE IHE_VISIT.Visit_id=ihe_ordergrp.visit_idint AND Order_ID=? AND " +
    "ihe_order.ordergrp_id=ihe_ordergrp.ordergrp_id AND ihe_ordergrp.pat_id=PAT.PAT_ID " +
    "  AND ihe_order.ihe_code_id=IHE_Master_OrderCode_ID";
    readFromQuery(query, new String[]{orderID});
  }

  public MOrderPatExam(Connection con, String orderID, String patID, String examCodeID, String phy_id, boolean justification) throws Exception
  {
    super(con);
    // Same join as the constructor above. The extra justification flag, like the other id
    // parameters, leaves the query unchanged.
    String query = "SELECT FIRST OrderGrp_Provider_Text,CODE_Value,CODE_Meaning,PAT_Nachname,PAT_Vorname,VisitIDext," +
    "Order_ID,Order_ReqDate,Order_Status,OrderGrp_PlacerGroupID FROM IHE_MASTER_OrderCode,PAT,IHE_ORDER,IHE_ORDERGRP,IHE_VISIT " +
    "WHERE IHE_VISIT.Visit_id=ihe_ordergrp.visit_idint AND Order_ID=? AND "+
    "ihe_order.ordergrp_id=ihe_ordergrp.ordergrp_id AND ihe_ordergrp.pat_id=PAT.PAT_ID AND " +
    " ihe_order.ihe_code_id=IHE_Master_OrderCode_ID";
    readFromQuery(query,new String[]{orderID});
  }


  public void clear()
  {
    super.clear();
    orderID     = "";
    requestDate = null;
    patLastName = "";
    patFirstName = "";
    excValue    = "";
    excMeaning  = "";
    ordStatus   = "";
    arzName     = "";
    visitIDExt  = "";
    placerGroupID = "";
  }
  /*
   * Zugriffsmethoden
   */
   @Override
  public String getDbQuery(String id)
  {
    // No query by id is built here. The data comes from the join queries in the constructors or
    // from a ResultSet passed in.
    return "";
  }

  public String getOrderID()
  {
    return orderID;
  }

  public Date getRequestDate()
  {
    return requestDate;
  }

  public String getVisitIDExt()
  {
    return visitIDExt;
  }

  public String getPatLastName()
  {
    return patLastName;
  }

  public String getPatFirstName()
  {
    return patFirstName;
  }

  public String getExcValue()
  {
    return excValue;
  }

  public String getExcMeaning()
  {
    return excMeaning;
  }

  public String getOrderStatus()
  {
    return ordStatus;
  }

  public String getArzName()
  {
    return arzName;
  }

  public String getPlacerGroupID()
  {
    return placerGroupID;
  }

  public boolean read(ResultSet rs)
  {
    try
    {
      // ID and orderID both take Order_ID. A failing column aborts the read with false and leaves
      // the fields read so far set.
      ID          = iniVal(rs.getString("Order_ID"));
      orderID     = iniVal(rs.getString("Order_ID"));
      visitIDExt  = iniVal(rs.getString("VisitIDext"));
      requestDate = RisDate.risToDate(rs.getString("Order_ReqDate"));
      patLastName = iniVal(rs.getString("PAT_Nachname"));
      patFirstName= iniVal(rs.getString("PAT_Vorname"));
      excValue    = iniVal(rs.getString("CODE_Value"));
      excMeaning  = iniVal(rs.getString("CODE_Meaning"));
      ordStatus   = iniVal(rs.getString("Order_Status"));
      arzName     = iniVal(rs.getString("OrderGrp_Provider_Text"));
      placerGroupID = iniVal(rs.getString("OrderGrp_PlacerGroupID"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  public boolean write(ResultSet rs)
  {
    // List rows are not written back. The method returns false without touching the ResultSet.
    return false;
  }

  /**
   * HtmlRenderable interface implementation
   */
  public HtmlColumn[]  getColumnData(java.util.Locale loc, ResourceBundle bundle)
  {
    // Dates are shown in the locale's short form, and a missing request date gives an empty cell.
    // The patient cell reads "last, first".
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, loc);

    HtmlColumn[] temp =
    {
      new HtmlColumn(getRequestDate()==null?"":df.format(getRequestDate()),"NOWRAP"),
      new HtmlColumn(getPatLastName()+", "+getPatFirstName()),
      new HtmlColumn(getExcMeaning()),
      new HtmlColumn(getOrderStatus(),"NOWRAP"),
      new HtmlColumn(getArzName()),
      new HtmlColumn(getPlacerGroupID()),
      new HtmlColumn(getVisitIDExt(),"NOWRAP ALIGN=\"RIGHT\"")
    };
    return temp;
  }

  public HtmlColumn[] getColumnHeaders(java.util.Locale loc, ResourceBundle bundle)
  {
    // Headers come from the bundle keys order.*; a missing key makes getString throw
    // MissingResourceException. Their order must match getColumnData and the sort indices in
    // MOrderPatExamList.
    HtmlColumn[] temp =
    {
      new HtmlColumn(bundle.getString("order.date"),"listbut","NOWRAP"),
      new HtmlColumn(bundle.getString("order.patient"),"listbut",""),
      new HtmlColumn(bundle.getString("order.exam"),"listbut",""),
      new HtmlColumn(bundle.getString("order.status"),"listbut","NOWRAP"),
      new HtmlColumn(bundle.getString("order.provider"),"listbut",""),
			new HtmlColumn(bundle.getString("order.groupnumber"),"listbut",""),
      new HtmlColumn(bundle.getString("order.visit"),"listbut","NOWRAP")

    };
    return temp;
  }

}
