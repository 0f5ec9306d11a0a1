/*
 * Maps one row of IHE_MASTER_OrderCode to a code object, adding an enabled flag to the value,
 * meaning, designator and version that the parent holds, and renders it as a four-column HTML
 * table row. The query methods (getDbQuery, readFromValue, readFirstFromExamCode) select rows.
 * read fills the ID and the flag from the row and then lets the parent read the rest. write
 * mirrors this for updates. getColumnData and getColumnHeaders list their columns in the same
 * order, so data and headers line up.
 */
package de.ixderex.his;

import de.ixderex.his.html.HtmlColumn;
import de.ixderex.his.html.HtmlRenderable;
import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class MOrderCode extends MCode implements HtmlRenderable {
	/**
	 * Stored in Code_Enabled as "t" or "f"; any other stored text reads as false.
	 */
	private boolean enabled;

	public MOrderCode() {
  }

	public MOrderCode(String UID) throws ClassNotFoundException, java.sql.SQLException {
		super(SQL.getDefaultConnection(),UID);
	}

  public MOrderCode(Connection con) {
    super(con);
  }

	public MOrderCode(Connection con,String UID) {
		super(con,UID);
	}

  public MOrderCode(ResultSet rs) throws Exception {
    super(rs);
  }

  public MOrderCode(String cValue,String cMeaning,String cDesignator,String cVersion) {
  	super(cValue,cMeaning,cDesignator,cVersion);
  }

	public void clear() {
  	super.clear();
  	// Resets the flag after the parent reset, so a reused object does not keep the previous row's
  	// setting.
  	enabled=false;
	}

	public String getDbQuery(String UID) {
	  // String.valueOf turns a null UID into the text "null". Single quotes are doubled, so O'Neil
	  // becomes O''Neil inside the literal.
	  return "SELECT * FROM IHE_MASTER_OrderCode WHERE IHE_MASTER_OrderCode_ID = '" + String.valueOf(UID).replace("'", "''") + "'";
	}

	public boolean readFromValue(String value,String designator) throws Exception {
		// Both value and designator must match; a value is only unique together with its
		// designator.
		return readFromQuery(new PreparedStorage("SELECT * FROM IHE_MASTER_OrderCode WHERE Code_Value=? AND Code_Designator=?",new String[]{value,designator}));
	}

	public boolean readFirstFromExamCode(String code) throws Exception {
		// Walks exam code (UNT_WR) to SPS, SPS to RPC, and RPC to order code. With First and ORDER
		// BY ID DESC, only the linked order code with the highest ID is loaded.
		return readFromQuery(new PreparedStorage("SELECT First IHE_MASTER_ORDERCODE.* "+
			"FROM IHE_MASTER_OrderCode, MASTER_ORDER2RPC, MASTER_RPC2SPS, UNT_WR "+
		  "WHERE UNT_WR_ID=? "+
		  "AND UNT_WR.UNT_WR_ID = MASTER_RPC2SPS.SPS_CODE_ID "+
			"and MASTER_RPC2SPS.RPC_CODE_ID = MASTER_ORDER2RPC.RPC_CODE_ID "+
			"and MASTER_ORDER2RPC.ORDER_CODE_ID = IHE_MASTER_ORDERCODE.IHE_MASTER_ORDERcode_id "+
		  "ORDER by IHE_MASTER_ORDERCODE_ID DESC",new String[]{code}));
	}

	public boolean read(ResultSet rs) {
  	try {
			ID=iniVal(rs.getString("IHE_MASTER_OrderCode_ID")); // ID
			// Only the exact text "t" counts as enabled.
			enabled=iniVal(rs.getString("Code_Enabled")).equals("t");
			// The subclass columns are read first; a SQLException there skips the parent read and
			// returns false.
			return super.read(rs);
 	  } catch (SQLException se) {
 	  	se.printStackTrace();
	  	return false;
    }
	}

	public boolean write(ResultSet rs) {
  	try {
	  	// An empty ID leaves the key column untouched.
	  	if (!ID.equals("")) rs.updateString("IHE_MASTER_OrderCode_ID",ID);
			// Written as "t"/"f", the same encoding that read expects.
			rs.updateString("Code_Enabled",enabled?"t":"f");
			return super.write(rs);
 	  } catch (SQLException se) {
 	  	se.printStackTrace();
			return false;
		}
	}

  public boolean getEnabled() {
  	return enabled;
  }

  public void setEnabled(boolean value) {
  	enabled=value;
  }

	/**
	 * Order must match getColumnHeaders: value, meaning, designator, version; only the value cell
	 * gets NOWRAP.
	 */
	public HtmlColumn[] getColumnData(Locale loc, ResourceBundle bundle) {
		return new HtmlColumn[]{
      new HtmlColumn(getValue(),"NOWRAP"),new HtmlColumn(getMeaning()),new HtmlColumn(getDesignator()),new HtmlColumn(getVersion())};
	}

	/**
	 * Return headers for html table
	 */
	public HtmlColumn[] getColumnHeaders(Locale loc, ResourceBundle bundle) {
		// Labels come from the code.* bundle keys; a missing key makes ResourceBundle.getString
		// throw MissingResourceException.
		return new HtmlColumn[] {new HtmlColumn(bundle.getString("code.value"),"listbut","NOWRAP"),
			new HtmlColumn(bundle.getString("code.meaning"),"listbut",""),
			new HtmlColumn(bundle.getString("code.designator"),"listbut",""),
			new HtmlColumn(bundle.getString("code.version"),"listbut","")
		};
	}

  public String toString() {
  	// The meaning is the display text; MOrderCodeList.toString joins these.
  	return getMeaning();
  }
}
