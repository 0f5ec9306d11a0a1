/*
 * Holds one row of the rechnung table as an invoice object and moves it between the database and
 * memory. read fills the fields from the current ResultSet row, write pushes them back into the
 * row buffer of an updatable ResultSet, and clear resets them. Amounts are BigDecimal except three
 * amount variants kept as text; dates are converted through RisDate in both directions; flags are
 * stored as the letters t and f. Each of the thirteen partial amounts and the deleted flag is read
 * and written in its own guarded block, so a table without those columns still loads and saves.
 * isXmlInvoiceCapable reports whether all partials hold a value.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

import org.apache.log4j.Logger;

public class MInvoice extends MHisObject
{
  // IDCODETYPE Codes
  public static final String IDCODE_TYPE_BESR = "BESR";

  // Invoice fields    
  protected BigDecimal amount;
  /**
   * Kept as text, not BigDecimal, and copied to and from rechnung_osk unchanged; the two string
   * amount fields after it are handled the same way.
   */
  protected String amountNoMaterial;
  protected String amountNoMaterialNoReduction;
  protected String amountNoReduction;
  /**
   * First of thirteen partial amounts; each is null when its column is absent or NULL or after
   * clear, and any null one makes isXmlInvoiceCapable false.
   */
  protected BigDecimal amountPartial01;
  protected BigDecimal amountPartial02;
  protected BigDecimal amountPartial03;
  protected BigDecimal amountPartial04;
  protected BigDecimal amountPartial05;
  protected BigDecimal amountPartial06;
  protected BigDecimal amountPartial07;
  protected BigDecimal amountPartial08;
  protected BigDecimal amountPartial09;
  protected BigDecimal amountPartial10;
  protected BigDecimal amountPartial11;
  protected BigDecimal amountPartial12;
  protected BigDecimal amountPartial13;
  protected String caseID;
  protected String clientID;
  protected String comment;
  protected String costUnitID;
  /**
   * Has no accessor in this class; only read, write and clear touch it.
   */
  protected boolean deleted;
  protected String docID;
  protected Date dueDate;
  /**
   * Read with getInt, so a NULL rechnung_mahnung_nr arrives as 0, the same value clear sets.
   */
  protected int dunningLevel;
  protected String idCode;
  protected String idCodeType;
  protected Date invoiceDate;
  protected BigDecimal materialCosts;
  /**
   * True only when rechnung_mahnfrei holds exactly t.
   */
  protected boolean noReminder;
  protected BigDecimal openItem;
  protected BigDecimal paidAmount;
  protected String patientID;
  protected String paymentMode;
  protected Date paymentTerm;
  protected Date printDate;
  protected BigDecimal reduction;
  protected Date reminderDate;
  protected String userID;

  public MInvoice()
  {
    super();
  }

  /**
   * Only this constructor presets clientID, taking the system property ixderex.server.uid, or 0
   * when that property is unset.
   */
  public MInvoice(Connection con)
  {
    super(con);
    // Runs after super(con) returns, so this is the clientID the object holds when construction
    // ends.
    setClientID(System.getProperty("ixderex.server.uid", "0"));
  }

  /**
   * Passes the invoice id to the base class; clientID is not preset here, unlike the
   * Connection-only constructor.
   */
  public MInvoice(Connection con, String invoiceID)
  {
    super(con, invoiceID);
  }

  public MInvoice(ResultSet rs) throws Exception
  {
    super(rs);
  }

  /**
   * Builds the lookup as literal SQL; doubling single quotes turns an id such as a'b into
   * rechnung_id='a''b', and a null id becomes the text null.
   */
  public String getDbQuery(String UID)
  {
    // quotes in the id are doubled so it stays inside the SQL literal
    return "SELECT * FROM rechnung WHERE rechnung_id='" + String.valueOf(UID).replace("'", "''") + "'";
  }

  /**
   * Same lookup with the id bound to the placeholder, so no quoting is needed.
   */
  public PreparedStorage getPreparedDbQuery(String UID)
  {
    return new PreparedStorage("SELECT * FROM rechnung WHERE rechnung_id=?", new String[]{UID});
  }

  /**
   * True only when all thirteen partial amounts are non-null; if rechnung_betrag_partial13 is
   * NULL, for example, amountPartial13 stays null and the result is false.
   */
  public boolean isXmlInvoiceCapable()
  {
    return amountPartial01 != null
    && amountPartial02 != null
    && amountPartial03 != null
    && amountPartial04 != null
    && amountPartial05 != null
    && amountPartial06 != null
    && amountPartial07 != null
    && amountPartial08 != null
    && amountPartial09 != null
    && amountPartial10 != null
    && amountPartial11 != null
    && amountPartial12 != null
    && amountPartial13 != null;
  }

  public BigDecimal getAmount()
  {
    return amount;
  }

  public String getAmountNoMaterial()
  {
    return amountNoMaterial;
  }

  public String getAmountNoMaterialNoReduction()
  {
    return amountNoMaterialNoReduction;
  }

  public String getAmountNoReduction()
  {
    return amountNoReduction;
  }

  public BigDecimal getAmountPartial01()
  {
    return amountPartial01;
  }

  public BigDecimal getAmountPartial02()
  {
    return amountPartial02;
  }

  public BigDecimal getAmountPartial03()
  {
    return amountPartial03;
  }

  public BigDecimal getAmountPartial04()
  {
    return amountPartial04;
  }

  public BigDecimal getAmountPartial05()
  {
    return amountPartial05;
  }

  public BigDecimal getAmountPartial06()
  {
    return amountPartial06;
  }

  public BigDecimal getAmountPartial07()
  {
    return amountPartial07;
  }

  public BigDecimal getAmountPartial08()
  {
    return amountPartial08;
  }

  public BigDecimal getAmountPartial09()
  {
    return amountPartial09;
  }

  public BigDecimal getAmountPartial10()
  {
    return amountPartial10;
  }

  public BigDecimal getAmountPartial11()
  {
    return amountPartial11;
  }

  public BigDecimal getAmountPartial12()
  {
    return amountPartial12;
  }

  public BigDecimal getAmountPartial13()
  {
    return amountPartial13;
  }

  public String getCaseID()
  {
    return caseID;
  }

  public String getClientID()
  {
    return clientID;
  }

  public String getComment()
  {
    return comment;
  }

  public String getCostUnitID()
  {
    return costUnitID;
  }

  public String getDocumentID()
  {
    return docID;
  }

  public Date getDueDate()
  {
    return dueDate;
  }

  public int getDunningLevel()
  {
    return dunningLevel;
  }

  public String getIDCode()
  {
    return idCode;
  }

  public String getIDCodeType()
  {
    return idCodeType;
  }

  public Date getInvoiceDate()
  {
    return invoiceDate;
  }

  public BigDecimal getMaterialCosts()
  {
    return materialCosts;
  }

  public boolean isNoReminder()
  {
    return noReminder;
  }

  public BigDecimal getOpenItem()
  {
    return openItem;
  }

  public BigDecimal getPaidAmount()
  {
    return paidAmount;
  }

  public String getPatientID()
  {
    return patientID;
  }

  public String getPaymentMode()
  {
    return paymentMode;
  }

  public Date getPaymentTerm()
  {
    return paymentTerm;
  }

  public Date getPrintDate()
  {
    return printDate;
  }

  public BigDecimal getReduction()
  {
    return reduction;
  }

  public Date getReminderDate()
  {
    return reminderDate;
  }

  public String getUserID()
  {
    return userID;
  }

  public void setAmount(BigDecimal bd)
  {
    this.amount = bd;
  }

  public void setAmountNoMaterial(String s)
  {
    this.amountNoMaterial = s;
  }

  public void setAmountNoMaterialNoReduction(String s)
  {
    this.amountNoMaterialNoReduction = s;
  }

  public void setAmountNoReduction(String s)
  {
    this.amountNoReduction = s;
  }

  public void setAmountPartial01(BigDecimal bd)
  {
    this.amountPartial01 = bd;
  }

  public void setAmountPartial02(BigDecimal bd)
  {
    this.amountPartial02 = bd;
  }

  public void setAmountPartial03(BigDecimal bd)
  {
    this.amountPartial03 = bd;
  }

  public void setAmountPartial04(BigDecimal bd)
  {
    this.amountPartial04 = bd;
  }

  public void setAmountPartial05(BigDecimal bd)
  {
    this.amountPartial05 = bd;
  }

  public void setAmountPartial06(BigDecimal bd)
  {
    this.amountPartial06 = bd;
  }

  public void setAmountPartial07(BigDecimal bd)
  {
    this.amountPartial07 = bd;
  }

  public void setAmountPartial08(BigDecimal bd)
  {
    this.amountPartial08 = bd;
  }

  public void setAmountPartial09(BigDecimal bd)
  {
    this.amountPartial09 = bd;
  }

  public void setAmountPartial10(BigDecimal bd)
  {
    this.amountPartial10 = bd;
  }

  public void setAmountPartial11(BigDecimal bd)
  {
    this.amountPartial11 = bd;
  }

  public void setAmountPartial12(BigDecimal bd)
  {
    this.amountPartial12 = bd;
  }

  public void setAmountPartial13(BigDecimal bd)
  {
    this.amountPartial13 = bd;
  }

  public void setCaseID(String s)
  {
    this.caseID = s;
  }

  public void setClientID(String s)
  {
    this.clientID = s;
  }

  public void setComment(String s)
  {
    this.comment = s;
  }

  public void setCostUnitID(String s)
  {
    this.costUnitID = s;
  }

  public void setDocumentID(String s)
  {
    this.docID = s;
  }

  public void setDueDate(Date d)
  {
    this.dueDate = d;
  }

  public void setDunningLevel(int i)
  {
    this.dunningLevel = i;
  }

  public void setIDCode(String s)
  {
    this.idCode = s;
  }

  public void setIDCodeType(String s)
  {
    this.idCodeType = s;
  }

  public void setInvoiceDate(Date d)
  {
    this.invoiceDate = d;
  }

  public void setMaterialCosts(BigDecimal bd)
  {
    this.materialCosts = bd;
  }

  public void setNoReminder(boolean b)
  {
    this.noReminder = b;
  }

  public void setOpenItem(BigDecimal bd)
  {
    this.openItem = bd;
  }

  public void setPaidAmount(BigDecimal bd)
  {
    this.paidAmount = bd;
  }

  public void setPatientID(String s)
  {
    this.patientID = s;
  }

  public void setPaymentMode(String s)
  {
    this.paymentMode = s;
  }

  public void setPaymentTerm(Date d)
  {
    this.paymentTerm = d;
  }

  public void setPrintDate(Date d)
  {
    this.printDate = d;
  }

  public void setReduction(BigDecimal bd)
  {
    this.reduction = bd;
  }

  public void setReminderDate(Date d)
  {
    this.reminderDate = d;
  }

  public void setUserID(String s)
  {
    this.userID = s;
  }

  /**
   * Resets amounts and dates to null, text to empty strings, flags to false and dunningLevel to 0.
   * isXmlInvoiceCapable is therefore false after clear until all thirteen partials are set again.
   */
  public void clear()
  {
    super.clear();

    this.amount = null;
    this.amountNoMaterial = "";
    this.amountNoMaterialNoReduction = "";
    this.amountNoReduction = "";
    this.amountPartial01 = null;
    this.amountPartial02 = null;
    this.amountPartial03 = null;
    this.amountPartial04 = null;
    this.amountPartial05 = null;
    this.amountPartial06 = null;
    this.amountPartial07 = null;
    this.amountPartial08 = null;
    this.amountPartial09 = null;
    this.amountPartial10 = null;
    this.amountPartial11 = null;
    this.amountPartial12 = null;
    this.amountPartial13 = null;
    this.caseID = "";
    this.clientID = "";
    this.comment = "";
    this.costUnitID = "";
    this.deleted = false;
    this.docID = "";
    this.dueDate = null;
    this.dunningLevel = 0;
    this.idCode = "";
    this.idCodeType = "";
    this.invoiceDate = null;
    this.materialCosts = null;
    this.noReminder = false;
    this.openItem = null;
    this.paidAmount = null;
    this.patientID = "";
    this.paymentMode = "";
    this.paymentTerm = null;
    this.printDate = null;
    this.reduction = null;
    this.reminderDate = null;
    this.userID = "";
  }

  /**
   * Copies the current row into the fields. A failure inside a guarded block is swallowed and
   * leaves that field at its previous value, so a stale partial survives a read unless clear ran
   * first. Any other failure is logged and returns false, and fields already assigned stay
   * changed.
   */
  public boolean read(ResultSet rs)
  {
    try
    {
      this.ID = iniVal(rs.getString("rechnung_id"));
      // getBigDecimal yields null for a NULL column, so amount and the other BigDecimal fields can
      // be null after read.
      this.amount = rs.getBigDecimal("rechnung_betrag");
      // The no-material and no-reduction amounts are read as text, so they keep exactly the string
      // form the column returns.
      this.amountNoMaterial = iniVal(rs.getString("rechnung_osk"));
      this.amountNoMaterialNoReduction = iniVal(rs.getString("rechnung_osk2"));
      this.amountNoReduction = iniVal(rs.getString("rechnung_betrag_b"));
      // Each partial column is fetched in its own try, so a missing column skips only that one
      // field and does not fail the whole read.
      try
      {
        this.amountPartial01 = rs.getBigDecimal("rechnung_betrag_partial01");
      }
      catch (Exception e)
      {
      }
      try
      {
        this.amountPartial02 = rs.getBigDecimal("rechnung_betrag_partial02");
      }
      catch (Exception e)
      {
      }
      try
      {
        this.amountPartial03 = rs.getBigDecimal("rechnung_betrag_partial03");
      }
      catch (Exception e)
      {
      }
      try
      {
        this.amountPartial04 = rs.getBigDecimal("rechnung_betrag_partial04");
      }
      catch (Exception e)
      {
      }
      try
      {
        this.amountPartial05 = rs.getBigDecimal("rechnung_betrag_partial05");
      }
      catch (Exception e)
      {
      }
      try
      {
        this.amountPartial06 = rs.getBigDecimal("rechnung_betrag_partial06");
      }
      catch (Exception e)
      {
      }
      try
      {
        this.amountPartial07 = rs.getBigDecimal("rechnung_betrag_partial07");
      }
      catch (Exception e)
      {
      }
      try
      {
        this.amountPartial08 = rs.getBigDecimal("rechnung_betrag_partial08");
      }
      catch (Exception e)
      {
      }
      try
      {
        this.amountPartial09 = rs.getBigDecimal("rechnung_betrag_partial09");
      }
      catch (Exception e)
      {
      }
      try
      {
        this.amountPartial10 = rs.getBigDecimal("rechnung_betrag_partial10");
      }
      catch (Exception e)
      {
      }
      try
      {
        this.amountPartial11 = rs.getBigDecimal("rechnung_betrag_partial11");
      }
      catch (Exception e)
      {
      }
      try
      {
        this.amountPartial12 = rs.getBigDecimal("rechnung_betrag_partial12");
      }
      catch (Exception e)
      {
      }
      try
      {
        this.amountPartial13 = rs.getBigDecimal("rechnung_betrag_partial13");
      }
      catch (Exception e)
      {
      }
      this.caseID = iniVal(rs.getString("unt_an_id"));
      this.clientID = iniVal(rs.getString("man_id"));
      this.comment = iniVal(rs.getString("rechnung_kommentar"));
      this.costUnitID = iniVal(rs.getString("ktl_id"));
      // rechnung_deleted is optional in the same way; only the exact text t counts as deleted.
      try
      {
        this.deleted = iniVal(rs.getString("rechnung_deleted")).equals("t");
      }
      catch (Exception e)
      {
      }
      this.docID = iniVal(rs.getString("doc_id"));
      // Date columns are read as text and converted by RisDate.risToDate. write uses
      // dateToRisDate, so both sides must agree on that format.
      this.dueDate = RisDate.risToDate(rs.getString("rechnung_faelligdatum"));
      this.dunningLevel = rs.getInt("rechnung_mahnung_nr");
      this.idCode = iniVal(rs.getString("rechnung_idcode"));
      this.idCodeType = iniVal(rs.getString("rechnung_idcodetype"));
      this.invoiceDate = RisDate.risToDate(rs.getString("rechnung_datum"));
      this.materialCosts = rs.getBigDecimal("rechnung_sk");
      // Unlike deleted, rechnung_mahnfrei is not guarded; if the column is missing, the whole read
      // fails.
      this.noReminder = iniVal(rs.getString("rechnung_mahnfrei")).equals("t");
      this.openItem = rs.getBigDecimal("rechnung_offen");
      this.paidAmount = rs.getBigDecimal("rechnung_bezahlt");
      this.patientID = iniVal(rs.getString("pat_id"));
      this.paymentMode = iniVal(rs.getString("rechnung_zahlart"));
      this.paymentTerm = RisDate.risToDate(rs.getString("rechnung_zieldatum"));
      this.printDate = RisDate.risToDate(rs.getString("rechnung_gedruckt"));
      this.reduction = rs.getBigDecimal("rechnung_rabatt");
      this.reminderDate = RisDate.risToDate(rs.getString("rechnung_gemahnt"));
      this.userID = iniVal(rs.getString("ben_id"));

      return true;
    }
    catch (Exception e)
    {
      // The exception is passed only as the message object, not as a separate throwable.
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }
  }

  /**
   * Fills the columns of the current row without calling updateRow or insertRow; the caller must
   * do that. Optional columns are guarded as in read. Any other failure is logged and returns
   * false, and earlier column updates stay in the row buffer.
   */
  public boolean write(ResultSet rs)
  {
    try
    {
      // An empty ID leaves rechnung_id as it is in the row; a null ID throws here, so write
      // returns false before any column is set.
      if (this.ID.length() > 0)
      {
        rs.updateString("rechnung_id", this.ID);
      }
      rs.updateBigDecimal("rechnung_betrag", this.amount);
      // The three text amounts go back through updateString exactly as read or the setters stored
      // them.
      rs.updateString("rechnung_osk", this.amountNoMaterial);
      rs.updateString("rechnung_osk2", this.amountNoMaterialNoReduction);
      rs.updateString("rechnung_betrag_b", this.amountNoReduction);
      // Each partial is written in its own try, so a table lacking some partial columns still
      // accepts the rest of the row.
      try
      {
        rs.updateBigDecimal("rechnung_betrag_partial01", this.amountPartial01);
      }
      catch (Exception e)
      {
      }
      try
      {
        rs.updateBigDecimal("rechnung_betrag_partial02", this.amountPartial02);
      }
      catch (Exception e)
      {
      }
      try
      {
        rs.updateBigDecimal("rechnung_betrag_partial03", this.amountPartial03);
      }
      catch (Exception e)
      {
      }
      try
      {
        rs.updateBigDecimal("rechnung_betrag_partial04", this.amountPartial04);
      }
      catch (Exception e)
      {
      }
      try
      {
        rs.updateBigDecimal("rechnung_betrag_partial05", this.amountPartial05);
      }
      catch (Exception e)
      {
      }
      try
      {
        rs.updateBigDecimal("rechnung_betrag_partial06", this.amountPartial06);
      }
      catch (Exception e)
      {
      }
      try
      {
        rs.updateBigDecimal("rechnung_betrag_partial07", this.amountPartial07);
      }
      catch (Exception e)
      {
      }
      try
      {
        rs.updateBigDecimal("rechnung_betrag_partial08", this.amountPartial08);
      }
      catch (Exception e)
      {
      }
      try
      {
        rs.updateBigDecimal("rechnung_betrag_partial09", this.amountPartial09);
      }
      catch (Exception e)
      {
      }
      try
      {
        rs.updateBigDecimal("rechnung_betrag_partial10", this.amountPartial10);
      }
      catch (Exception e)
      {
      }
      try
      {
        rs.updateBigDecimal("rechnung_betrag_partial11", this.amountPartial11);
      }
      catch (Exception e)
      {
      }
      try
      {
        rs.updateBigDecimal("rechnung_betrag_partial12", this.amountPartial12);
      }
      catch (Exception e)
      {
      }
      try
      {
        rs.updateBigDecimal("rechnung_betrag_partial13", this.amountPartial13);
      }
      catch (Exception e)
      {
      }
      rs.updateString("unt_an_id", this.caseID);
      rs.updateString("man_id", this.clientID);
      rs.updateString("rechnung_kommentar", this.comment);
      rs.updateString("ktl_id", this.costUnitID);
      // Written as t or f, the forms read accepts, in a guarded block because the column is
      // optional.
      try
      {
        rs.updateString("rechnung_deleted", this.deleted ? "t" : "f");
      }
      catch (Exception e)
      {
      }
      rs.updateString("doc_id", this.docID);
      rs.updateString("rechnung_faelligdatum", RisDate.dateToRisDate(this.dueDate));
      // The int is always written, so a NULL column that read turned into 0 comes back as 0, not
      // NULL.
      rs.updateInt("rechnung_mahnung_nr", this.dunningLevel);
      rs.updateString("rechnung_idcode", this.idCode);
      rs.updateString("rechnung_idcodetype", this.idCodeType);
      rs.updateString("rechnung_datum", RisDate.dateToRisDate(this.invoiceDate));
      rs.updateBigDecimal("rechnung_sk", this.materialCosts);
      // Written as t or f; read treats only t as true, so the flag round-trips.
      rs.updateString("rechnung_mahnfrei", this.noReminder ? "t" : "f");
      rs.updateBigDecimal("rechnung_offen", this.openItem);
      rs.updateBigDecimal("rechnung_bezahlt", this.paidAmount);
      rs.updateString("pat_id", this.patientID);
      rs.updateString("rechnung_zahlart", this.paymentMode);
      rs.updateString("rechnung_zieldatum", RisDate.dateToRisDate(this.paymentTerm));
      rs.updateString("rechnung_gedruckt", RisDate.dateToRisDate(this.printDate));
      rs.updateBigDecimal("rechnung_rabatt", this.reduction);
      rs.updateString("rechnung_gemahnt", RisDate.dateToRisDate(this.reminderDate));
      rs.updateString("ben_id", this.userID);

      return true;
    }
    catch (Exception e)
    {
      // Logs like read, with the exception as the message only.
      Logger.getLogger("de.ixderex.his").error(e);
      return false;
    }
  }
}
