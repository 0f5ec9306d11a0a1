package de.ixderex.his;

import de.ixderex.tools.Validate;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Details about this class are declared in base class
 */
public class MCustomerGroup extends MHisObject
{
	/** alternative for patient specific tarmed kprice based on caseText **/
	public static final String TARMED_TG = "TG";
	/** alternative for patient specific tarmed kprice based on caseText **/
	public static final String TARMED_TP = "TP";
	
	/** alternative for patient specific tarmed kprice based on caseText **/
	public static final String TARMED_TG_IVG = "TG IVG";
	/** alternative for patient specific tarmed kprice based on caseText **/
	public static final String TARMED_TG_KVG = "TG KVG";
	/** alternative for patient specific tarmed kprice based on caseText **/
	public static final String TARMED_TG_MVG = "TG MVG";
	/** alternative for patient specific tarmed kprice based on caseText **/
	public static final String TARMED_TG_UVG = "TG UVG";
	/** alternative for patient specific tarmed kprice based on caseText **/
	public static final String TARMED_TG_VVG = "TG VVG";
	
	/** alternative for patient specific tarmed kprice based on caseText **/
	public static final String TARMED_TP_IVG = "TP IVG";
	/** alternative for patient specific tarmed kprice based on caseText **/
	public static final String TARMED_TP_KVG = "TP KVG";
	/** alternative for patient specific tarmed kprice based on caseText **/
	public static final String TARMED_TP_MVG = "TP MVG";
	/** alternative for patient specific tarmed kprice based on caseText **/
	public static final String TARMED_TP_UVG = "TP UVG";
	/** alternative for patient specific tarmed kprice based on caseText **/
	public static final String TARMED_TP_VVG = "TP VVG";
	
	/**
	 * Default constructor to be used when determined later via read()
	 */
	public MCustomerGroup() 
	{
	}

	/**
	 * Use this constructor if you already have a connection
	 *
	 * @param con						will be stored as instance variable
	 */
	public MCustomerGroup(Connection con)
	{
		super(con);
		// Only this constructor seeds the client from the system property ixderex.server.uid,
		// falling back to "0". The other constructors do not, and clear() sets clientID to ""
		// rather than to this default. It runs after super(con) has returned, so nothing in the
		// base constructor can overwrite it.
		setClientID(System.getProperty("ixderex.server.uid", "0"));
	}

	/**
	 * Use this constructor if you already have a connection and know the identifier
	 *
	 * @param con						will be stored as instance variable
	 * @param ID						the identifier
	 */
	public MCustomerGroup(Connection con, String ID)
	{
		// Unlike MCustomerGroup(Connection), this constructor does not set clientID from
		// ixderex.server.uid.
		super(con, ID);
	}

	/**
	 * Use this constructor to initialize directly from a ResultSet
	 * @param rs
	 */
	public MCustomerGroup(ResultSet rs) throws Exception
	{
		super(rs);
	}

	/*
	 * (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#getDbQuery(java.lang.String)
	 */
	public String getDbQuery(String ID)
	{
		// quotes are doubled so the identifier cannot end the SQL literal
		return "SELECT * FROM kundengrp WHERE kundengrp_id='" + (ID == null ? null : ID.replace("'", "''")) + "'";
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.ixderex.his.MHisObject#getPreparedDbQuery(java.lang.String)
	 */
	public PreparedStorage getPreparedDbQuery(String ID)
	{
		// ID is bound as a parameter, so no quote doubling is needed, unlike in getDbQuery. For
		// example, an ID of O'Neil is passed unchanged.
		return new PreparedStorage("SELECT * FROM kundengrp WHERE kundengrp_id=?", new String[] { ID } );
	}
	
	
//-----------------------------------------------------------------------------------------------------------------------;
//  The following are instance variables
//-----------------------------------------------------------------------------------------------------------------------;
	
	/**
	 * Value: kundengrp_id
	 * Column: ID
	 * Type: 12 (String)
	 */
	/* the instance variable for the getter/setter methods for ID is declared in base class */

	/**
	 * Value: man_id
	 * Column: clientID
	 * Type: 12 (String)
	 * Default: System property ixderex.server.uid (or "0" if not set)
	 */
	protected String clientID;

	/**
	 * Value: kundengrp_field1
	 * Column: field1
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String field1;

	/**
	 * Value: kundengrp_rkopien
	 * Column: invoiceCopies
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int invoiceCopies;

	/**
	 * Value: vorlage_id
	 * Column: invoiceTemplateID
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String invoiceTemplateID;

	/**
	 * Value: kundengrp_zahlschein
	 * Column: paymentFormID
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String paymentFormID;

	/**
	 * Value: kundengrp_zahlart
	 * Column: paymentMode
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String paymentMode;

	/**
	 * Value: kundengrp_frist
	 * Column: paymentTime1
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int paymentTime1;

	/**
	 * Value: kundengrp_frist2
	 * Column: paymentTime2
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int paymentTime2;

	/**
	 * Value: kundengrp_frist3
	 * Column: paymentTime3
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int paymentTime3;

	/**
	 * Value: kundengrp_frist4
	 * Column: paymentTime4
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int paymentTime4;

	/**
	 * Value: hptvorlage_id
	 * Column: phInvoiceTemplateID
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String phInvoiceTemplateID;

	/**
	 * Value: kundengrp_hptzahlschein
	 * Column: phPaymentFormID
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String phPaymentFormID;

	/**
	 * Value: hptmahnung1_vor_doc_id
	 * Column: phReminderTemplateID1
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String phReminderTemplateID1;

	/**
	 * Value: hptmahnung2_vor_doc_id
	 * Column: phReminderTemplateID2
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String phReminderTemplateID2;

	/**
	 * Value: hptmahnung3_vor_doc_id
	 * Column: phReminderTemplateID3
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String phReminderTemplateID3;

	/**
	 * Value: hptmahnung4_vor_doc_id
	 * Column: phReminderTemplateID4
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String phReminderTemplateID4;

	/**
	 * Value: kundengrp_state
	 * Column: state
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String state;

	/**
	 * Value: kundengrp_druckzs
	 * Column: printPaymentForm
	 * Type: 12 (String, stored as boolean text)
	 * Default: false
	 */
	protected boolean printPaymentForm;

	/**
	 * Value: kundengrp_rabatt
	 * Column: rebate
	 * Type: 3 (BigDecimal)
	 */
	protected BigDecimal rebate;

	/**
	 * Value: kundengrp_kfix1
	 * Column: reminderAmount1
	 * Type: 3 (BigDecimal)
	 */
	protected BigDecimal reminderAmount1;

	/**
	 * Value: kundengrp_kfix2
	 * Column: reminderAmount2
	 * Type: 3 (BigDecimal)
	 */
	protected BigDecimal reminderAmount2;

	/**
	 * Value: kundengrp_kfix3
	 * Column: reminderAmount3
	 * Type: 3 (BigDecimal)
	 */
	protected BigDecimal reminderAmount3;

	/**
	 * Value: kundengrp_kfix4
	 * Column: reminderAmount4
	 * Type: 3 (BigDecimal)
	 */
	protected BigDecimal reminderAmount4;

	/**
	 * Value: kundengrp_kproz1
	 * Column: reminderPercent1
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int reminderPercent1;

	/**
	 * Value: kundengrp_kproz2
	 * Column: reminderPercent2
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int reminderPercent2;

	/**
	 * Value: kundengrp_kproz3
	 * Column: reminderPercent3
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int reminderPercent3;

	/**
	 * Value: kundengrp_kproz4
	 * Column: reminderPercent4
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int reminderPercent4;

	/**
	 * Value: mahnung1_vor_doc_id
	 * Column: reminderTemplateID1
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String reminderTemplateID1;

	/**
	 * Value: mahnung2_vor_doc_id
	 * Column: reminderTemplateID2
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String reminderTemplateID2;

	/**
	 * Value: mahnung3_vor_doc_id
	 * Column: reminderTemplateID3
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String reminderTemplateID3;

	/**
	 * Value: mahnung4_vor_doc_id
	 * Column: reminderTemplateID4
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String reminderTemplateID4;

	/**
	 * Value: kundengrp_mahnzeit
	 * Column: reminderTime1
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int reminderTime1;

	/**
	 * Value: kundengrp_mahnzeit2
	 * Column: reminderTime2
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int reminderTime2;

	/**
	 * Value: kundengrp_mahnzeit3
	 * Column: reminderTime3
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int reminderTime3;

	/**
	 * Value: kundengrp_mahnzeit4
	 * Column: reminderTime4
	 * Type: 4 (int)
	 * Default: 0
	 */
	protected int reminderTime4;

	/**
	 * Value: kundengrp_kurz
	 * Column: shortName
	 * Type: 12 (String)
	 * Default: ""
	 */
	protected String shortName;

//-----------------------------------------------------------------------------------------------------------------------;
//  The remaining methods reset, get, set, read and write the instance variables.
//-----------------------------------------------------------------------------------------------------------------------;
	public void clear()
	{
		// The base fields are reset first. After that every string here becomes "", every int 0,
		// the flag false and the decimals null.
		super.clear();
		clientID = "";
		field1 = "";
		invoiceCopies = 0;
		invoiceTemplateID = "";
		paymentFormID = "";
		paymentMode = "";
		paymentTime1 = 0;
		paymentTime2 = 0;
		paymentTime3 = 0;
		paymentTime4 = 0;
		phInvoiceTemplateID = "";
		phPaymentFormID = "";
		phReminderTemplateID1 = "";
		phReminderTemplateID2 = "";
		phReminderTemplateID3 = "";
		phReminderTemplateID4 = "";
		printPaymentForm = false;
		// The decimal fields are reset to null, not to zero. getRebate and getReminderAmount1 to 4
		// can therefore return null, and callers must check before doing arithmetic.
		rebate = null;
		reminderAmount1 = null;
		reminderAmount2 = null;
		reminderAmount3 = null;
		reminderAmount4 = null;
		reminderPercent1 = 0;
		reminderPercent2 = 0;
		reminderPercent3 = 0;
		reminderPercent4 = 0;
		reminderTemplateID1 = "";
		reminderTemplateID2 = "";
		reminderTemplateID3 = "";
		reminderTemplateID4 = "";
		reminderTime1 = 0;
		reminderTime2 = 0;
		reminderTime3 = 0;
		reminderTime4 = 0;
		shortName = "";
		state = "";
	}

	public String getClientID()
	{
		return clientID;
	}

	public String getField1()
	{
		return field1;
	}

	public int getInvoiceCopies()
	{
		return invoiceCopies;
	}

	public String getInvoiceTemplateID()
	{
		return invoiceTemplateID;
	}

	public String getPaymentFormID()
	{
		return paymentFormID;
	}

	public boolean isPaymentFormPrinted()
	{
		return printPaymentForm;
	}
	
	public String getPaymentMode()
	{
		return paymentMode;
	}

	public int getPaymentTime1()
	{
		return paymentTime1;
	}

	public int getPaymentTime2()
	{
		return paymentTime2;
	}

	public int getPaymentTime3()
	{
		return paymentTime3;
	}

	public int getPaymentTime4()
	{
		return paymentTime4;
	}

	public String getPolicyHolderInvoiceTemplateID()
	{
		return phInvoiceTemplateID;
	}

	public String getPolicyHolderPaymentFormID()
	{
		return phPaymentFormID;
	}

	public String getPolicyHolderReminderTemplateID1()
	{
		return phReminderTemplateID1;
	}

	public String getPolicyHolderReminderTemplateID2()
	{
		return phReminderTemplateID2;
	}

	public String getPolicyHolderReminderTemplateID3()
	{
		return phReminderTemplateID3;
	}

	public String getPolicyHolderReminderTemplateID4()
	{
		return phReminderTemplateID4;
	}

	public BigDecimal getRebate()
	{
		return rebate;
	}

	public BigDecimal getReminderAmount1()
	{
		return reminderAmount1;
	}

	public BigDecimal getReminderAmount2()
	{
		return reminderAmount2;
	}

	public BigDecimal getReminderAmount3()
	{
		return reminderAmount3;
	}

	public BigDecimal getReminderAmount4()
	{
		return reminderAmount4;
	}

	public int getReminderPercent1()
	{
		return reminderPercent1;
	}

	public int getReminderPercent2()
	{
		return reminderPercent2;
	}

	public int getReminderPercent3()
	{
		return reminderPercent3;
	}

	public int getReminderPercent4()
	{
		return reminderPercent4;
	}

	public String getReminderTemplateID1()
	{
		return reminderTemplateID1;
	}

	public String getReminderTemplateID2()
	{
		return reminderTemplateID2;
	}

	public String getReminderTemplateID3()
	{
		return reminderTemplateID3;
	}

	public String getReminderTemplateID4()
	{
		return reminderTemplateID4;
	}

	public int getReminderTime1()
	{
		return reminderTime1;
	}

	public int getReminderTime2()
	{
		return reminderTime2;
	}

	public int getReminderTime3()
	{
		return reminderTime3;
	}

	public int getReminderTime4()
	{
		return reminderTime4;
	}

	public String getShortName()
	{
		return shortName;
	}

	public String getState()
	{
		return state;
	}

	public void setClientID(String clientID)
	{
		this.clientID = clientID;
	}

	public void setField1(String field1)
	{
		this.field1 = field1;
	}

	public void setInvoiceCopies(int invoiceCopies)
	{
		this.invoiceCopies = invoiceCopies;
	}

	public void setInvoiceTemplateID(String invoiceTemplateID)
	{
		this.invoiceTemplateID = invoiceTemplateID;
	}

	public void setPaymentFormID(String paymentFormID)
	{
		this.paymentFormID = paymentFormID;
	}

	public void setPaymentFormPrinted(boolean printPaymentForm)
	{
		this.printPaymentForm = printPaymentForm;
	}

	public void setPaymentMode(String paymentMode)
	{
		this.paymentMode = paymentMode;
	}

	public void setPaymentTime1(int paymentTime1)
	{
		this.paymentTime1 = paymentTime1;
	}

	public void setPaymentTime2(int paymentTime2)
	{
		this.paymentTime2 = paymentTime2;
	}

	public void setPaymentTime3(int paymentTime3)
	{
		this.paymentTime3 = paymentTime3;
	}

	public void setPaymentTime4(int paymentTime4)
	{
		this.paymentTime4 = paymentTime4;
	}

	public void setPolicyHolderInvoiceTemplateID(String phInvoiceTemplateID)
	{
		this.phInvoiceTemplateID = phInvoiceTemplateID;
	}

	public void setPolicyHolderPaymentFormID(String phPaymentFormID)
	{
		this.phPaymentFormID = phPaymentFormID;
	}

	public void setPolicyHolderReminderTemplateID1(String phReminderTemplateID1)
	{
		this.phReminderTemplateID1 = phReminderTemplateID1;
	}

	public void setPolicyHolderReminderTemplateID2(String phReminderTemplateID2)
	{
		this.phReminderTemplateID2 = phReminderTemplateID2;
	}

	public void setPolicyHolderReminderTemplateID3(String phReminderTemplateID3)
	{
		this.phReminderTemplateID3 = phReminderTemplateID3;
	}

	public void setPolicyHolderReminderTemplateID4(String phReminderTemplateID4)
	{
		this.phReminderTemplateID4 = phReminderTemplateID4;
	}

	public void setRebate(BigDecimal rebate)
	{
		this.rebate = rebate;
	}

	public void setReminderAmount1(BigDecimal reminderAmount1)
	{
		this.reminderAmount1 = reminderAmount1;
	}

	public void setReminderAmount2(BigDecimal reminderAmount2)
	{
		this.reminderAmount2 = reminderAmount2;
	}

	public void setReminderAmount3(BigDecimal reminderAmount3)
	{
		this.reminderAmount3 = reminderAmount3;
	}

	public void setReminderAmount4(BigDecimal reminderAmount4)
	{
		this.reminderAmount4 = reminderAmount4;
	}

	public void setReminderPercent1(int reminderPercent1)
	{
		this.reminderPercent1 = reminderPercent1;
	}

	public void setReminderPercent2(int reminderPercent2)
	{
		this.reminderPercent2 = reminderPercent2;
	}

	public void setReminderPercent3(int reminderPercent3)
	{
		this.reminderPercent3 = reminderPercent3;
	}

	public void setReminderPercent4(int reminderPercent4)
	{
		this.reminderPercent4 = reminderPercent4;
	}

	public void setReminderTemplateID1(String reminderTemplateID1)
	{
		this.reminderTemplateID1 = reminderTemplateID1;
	}

	public void setReminderTemplateID2(String reminderTemplateID2)
	{
		this.reminderTemplateID2 = reminderTemplateID2;
	}

	public void setReminderTemplateID3(String reminderTemplateID3)
	{
		this.reminderTemplateID3 = reminderTemplateID3;
	}

	public void setReminderTemplateID4(String reminderTemplateID4)
	{
		this.reminderTemplateID4 = reminderTemplateID4;
	}

	public void setReminderTime1(int reminderTime1)
	{
		this.reminderTime1 = reminderTime1;
	}

	public void setReminderTime2(int reminderTime2)
	{
		this.reminderTime2 = reminderTime2;
	}

	public void setReminderTime3(int reminderTime3)
	{
		this.reminderTime3 = reminderTime3;
	}

	public void setReminderTime4(int reminderTime4)
	{
		this.reminderTime4 = reminderTime4;
	}

	public void setShortName(String shortName)
	{
		this.shortName = shortName;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public boolean read(ResultSet rs)
	{
		try
		{
			// String columns go through iniVal, while int and decimal columns are taken as the
			// driver returns them.
			ID = iniVal(rs.getString("kundengrp_id"));
			clientID = iniVal(rs.getString("man_id"));
			// getInt returns 0 for SQL NULL, so a NULL copy count, payment time, reminder percent
			// or reminder time reads the same as a stored 0.
			invoiceCopies = rs.getInt("kundengrp_rkopien");
			invoiceTemplateID = iniVal(rs.getString("vorlage_id"));
			paymentFormID = iniVal(rs.getString("kundengrp_zahlschein"));
			paymentMode = iniVal(rs.getString("kundengrp_zahlart"));
			paymentTime1 = rs.getInt("kundengrp_frist");
			paymentTime2 = rs.getInt("kundengrp_frist2");
			paymentTime3 = rs.getInt("kundengrp_frist3");
			paymentTime4 = rs.getInt("kundengrp_frist4");
			phInvoiceTemplateID = iniVal(rs.getString("hptvorlage_id"));
			phPaymentFormID = iniVal(rs.getString("kundengrp_hptzahlschein"));
			phReminderTemplateID1 = iniVal(rs.getString("hptmahnung1_vor_doc_id"));
			phReminderTemplateID2 = iniVal(rs.getString("hptmahnung2_vor_doc_id"));
			phReminderTemplateID3 = iniVal(rs.getString("hptmahnung3_vor_doc_id"));
			phReminderTemplateID4 = iniVal(rs.getString("hptmahnung4_vor_doc_id"));
			// The column holds text rather than a boolean; write() fills it with Boolean.toString
			// of the flag.
			printPaymentForm = Validate.makeBoolean(rs.getString("kundengrp_druckzs"));
			// Unlike the int columns, getBigDecimal returns null for SQL NULL. Rebate and the four
			// reminder amounts can therefore be null after a read, just as after clear().
			rebate = rs.getBigDecimal("kundengrp_rabatt");
			reminderAmount1 = rs.getBigDecimal("kundengrp_kfix1");
			reminderAmount2 = rs.getBigDecimal("kundengrp_kfix2");
			reminderAmount3 = rs.getBigDecimal("kundengrp_kfix3");
			reminderAmount4 = rs.getBigDecimal("kundengrp_kfix4");
			reminderPercent1 = rs.getInt("kundengrp_kproz1");
			reminderPercent2 = rs.getInt("kundengrp_kproz2");
			reminderPercent3 = rs.getInt("kundengrp_kproz3");
			reminderPercent4 = rs.getInt("kundengrp_kproz4");
			reminderTemplateID1 = iniVal(rs.getString("mahnung1_vor_doc_id"));
			reminderTemplateID2 = iniVal(rs.getString("mahnung2_vor_doc_id"));
			reminderTemplateID3 = iniVal(rs.getString("mahnung3_vor_doc_id"));
			reminderTemplateID4 = iniVal(rs.getString("mahnung4_vor_doc_id"));
			reminderTime1 = rs.getInt("kundengrp_mahnzeit");
			reminderTime2 = rs.getInt("kundengrp_mahnzeit2");
			reminderTime3 = rs.getInt("kundengrp_mahnzeit3");
			reminderTime4 = rs.getInt("kundengrp_mahnzeit4");
			shortName = iniVal(rs.getString("kundengrp_kurz"));
			// Both optional columns share one try, so a missing kundengrp_field1 column also skips
			// kundengrp_state. Each field then keeps the value it held before this call, such as
			// the "" from clear() or a value from an earlier read, and the method still returns
			// true.
			try {
				field1 = iniVal(rs.getString("kundengrp_field1"));
				state = iniVal(rs.getString("kundengrp_state"));
			} catch (java.lang.Exception ex) {
				// do nothing (column may not exist)
			}
			return true;
		}
		catch (Exception ex)
		{
			// A failure returns false after logging, but fields assigned before the failing column
			// keep their new values. The object can therefore be partly read, with the false
			// result as the only sign of it.
			Logger.getLogger("de.ixderex.his").error(ex);
			return false;
		}
	}

	public boolean write(ResultSet rs)
	{
		try
		{
			// An empty ID leaves kundengrp_id untouched, so the key stays whatever the row already
			// holds. A null ID throws here, and the outer catch logs it and returns false.
			if (!ID.equals(""))
			{
				rs.updateString("kundengrp_id", ID);
			}
			// These calls only stage values in the updatable ResultSet. The caller must still call
			// updateRow or insertRow for them to reach the database.
			rs.updateString("man_id", clientID);
			rs.updateInt("kundengrp_rkopien", invoiceCopies);
			rs.updateString("vorlage_id", invoiceTemplateID);
			rs.updateString("kundengrp_zahlschein", paymentFormID);
			rs.updateString("kundengrp_zahlart", paymentMode);
			rs.updateInt("kundengrp_frist", paymentTime1);
			rs.updateInt("kundengrp_frist2", paymentTime2);
			rs.updateInt("kundengrp_frist3", paymentTime3);
			rs.updateInt("kundengrp_frist4", paymentTime4);
			rs.updateString("hptvorlage_id", phInvoiceTemplateID);
			rs.updateString("kundengrp_hptzahlschein", phPaymentFormID);
			rs.updateString("hptmahnung1_vor_doc_id", phReminderTemplateID1);
			rs.updateString("hptmahnung2_vor_doc_id", phReminderTemplateID2);
			rs.updateString("hptmahnung3_vor_doc_id", phReminderTemplateID3);
			rs.updateString("hptmahnung4_vor_doc_id", phReminderTemplateID4);
			// Stored as the text "true" or "false". read() turns the column back into the flag
			// with Validate.makeBoolean.
			rs.updateString("kundengrp_druckzs", Boolean.toString(printPaymentForm));
			rs.updateBigDecimal("kundengrp_rabatt", rebate);
			rs.updateBigDecimal("kundengrp_kfix1", reminderAmount1);
			rs.updateBigDecimal("kundengrp_kfix2", reminderAmount2);
			rs.updateBigDecimal("kundengrp_kfix3", reminderAmount3);
			rs.updateBigDecimal("kundengrp_kfix4", reminderAmount4);
			rs.updateInt("kundengrp_kproz1", reminderPercent1);
			rs.updateInt("kundengrp_kproz2", reminderPercent2);
			rs.updateInt("kundengrp_kproz3", reminderPercent3);
			rs.updateInt("kundengrp_kproz4", reminderPercent4);
			rs.updateString("mahnung1_vor_doc_id", reminderTemplateID1);
			rs.updateString("mahnung2_vor_doc_id", reminderTemplateID2);
			rs.updateString("mahnung3_vor_doc_id", reminderTemplateID3);
			rs.updateString("mahnung4_vor_doc_id", reminderTemplateID4);
			rs.updateInt("kundengrp_mahnzeit", reminderTime1);
			rs.updateInt("kundengrp_mahnzeit2", reminderTime2);
			rs.updateInt("kundengrp_mahnzeit3", reminderTime3);
			rs.updateInt("kundengrp_mahnzeit4", reminderTime4);
			rs.updateString("kundengrp_kurz", shortName);
			// As in read, a missing kundengrp_field1 column throws before kundengrp_state is
			// updated. In that case neither optional column is written and the method still
			// returns true.
			try {
				rs.updateString("kundengrp_field1", field1);
				rs.updateString("kundengrp_state", state);
			} catch (java.lang.Exception ex) {
				// do nothing (column may not exist)
			}
			return true;
		}
		catch (Exception ex)
		{
			// Updates staged before the failing column stay in the ResultSet and are not undone
			// here. A false result means the row holds only some of this object's values.
			Logger.getLogger("de.ixderex.his").error(ex);
			return false;
		}
	}
}
