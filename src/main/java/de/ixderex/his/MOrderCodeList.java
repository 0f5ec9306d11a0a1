/*
 * Holds MOrderCode objects loaded from IHE_Master_OrderCode by several queries and sorts them by a
 * chosen column. Each read method passes a query to the parent's readFromQuery, and
 * read(ResultSet) turns every row into an MOrderCode. compare uses the parent's sortCol and
 * sortAsc fields to order by value, meaning, designator or version.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
  * Liste von Untersuchungsbeduerfnissen
  */
  
public class MOrderCodeList extends MList implements MListComparator {

	public MOrderCodeList(Connection conn) {
	  super(conn);
	}

  public MOrderCodeList(Connection conn,String caseID) throws Exception {
    super(conn,caseID);
  }

	public MOrderCodeList(Connection conn,String refID,String restriction) throws Exception {
		super(conn);
		// Loads at construction time through readRestrict, so the list is filled once the
		// constructor returns.
		readRestrict(refID,restriction);
	}

	public String getDbQuery(String id) {
		// The id is ignored: all codes, enabled or not, ordered by value.
		return "SELECT * FROM IHE_Master_OrderCode ORDER BY CODE_Value";
	}

  public String getDbQueryRestrict(String id,String restrict) {
    // restrict is a prefix on the code value and id a substring of the meaning; only enabled codes
    // match. For example, restrict "CT" with id "head" matches value "CT01" when its meaning
    // contains "head". A null id or restrict throws NullPointerException at replace.
    return "SELECT * FROM IHE_Master_OrderCode WHERE CODE_Value LIKE '"+restrict.replace("'","''")+"%' AND CODE_Meaning LIKE '%"+id.replace("'","''")+"%' AND CODE_Enabled='t'";
  }

	public boolean readFromQueryParams(String value, String meaning) throws SQLException {
  	// Both terms are wrapped in %, so they match anywhere. An empty term gives "%%", which matches
  	// every non-null value. A null term becomes "%null%" through string concatenation.
  	return readFromQuery("SELECT * FROM IHE_Master_OrderCode WHERE CODE_Value LIKE ? AND CODE_Meaning LIKE ? AND CODE_Enabled='t' ORDER BY CODE_Value",new String[]{"%"+value+"%","%"+meaning+"%"});
	}

	public boolean readFromOrderGroup(MOrderGroup orderGroup) throws SQLException {
		// Codes used by the orders of one group, joined through IHE_Order. A code used by two
		// orders in the group appears twice.
		return readFromQuery("select IHE_Master_OrderCode.* from IHE_Master_OrderCode,IHE_Order WHERE ordergrp_id=? AND IHE_Code_ID=IHE_Master_OrderCode_ID",new String[]{orderGroup.ID});
	}

	public boolean readFromExamMaskID(String id) throws SQLException {
		// Codes assigned to an exam mask through the link table; only enabled ones, ordered by
		// value.
		return readFromQuery("SELECT ihe_master_ordercode.* FROM ihe_master_ordercode,www_exam_mask2master_ordercode "+
			"WHERE ihe_master_ordercode.ihe_master_ordercode_id=www_exam_mask2master_ordercode.ihe_master_ordercode_id AND www_exam_mask_id=? AND code_enabled='t' ORDER BY code_value",new String[]{id});
	}

  public String toString() {
    StringBuffer buf=new StringBuffer();

    for (int i=0;i<size();i++) {
      MOrderCode code=(MOrderCode)itemAt(i);
      buf.append(code);
      buf.append(", ");
    }
    // Drops the trailing ", ", so "A, B, " becomes "A, B". An empty list leaves the buffer empty
    // and nothing is cut.
    if (buf.length()>=2) buf.setLength(buf.length()-2);
    return buf.toString();
  }

	public boolean read(ResultSet rs) {
  	// Clears first so the list holds only this result set.
  	clear();
  	try {
			// The cursor must already be on the first row, because that row is read before next()
			// is called. If a row fails, false is returned, but the rows added before it stay in
			// the list.
			do {
				addItem(new MOrderCode(rs));
			} while (rs.next());
	 	  return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
    }
	}

  public int compare(Object o1, Object o2) {
    if (o1 instanceof MOrderCode && o2 instanceof MOrderCode) {
    	// Descending order is made by swapping the operands, not by negating the result.
    	MOrderCode p1 = sortAsc?(MOrderCode)o1:(MOrderCode)o2;
      MOrderCode p2 = sortAsc?(MOrderCode)o2:(MOrderCode)o1;

      // Nach folgenden Kriterien wird sortiert
      switch (sortCol) {
				case 0:
	    		return p1.getValue().compareTo(p2.getValue());
	    	case 1:
	    		return p1.getMeaning().compareTo(p2.getMeaning());
				case 2:
					return p1.getDesignator().compareTo(p2.getDesignator());
				case 3:
					return p1.getVersion().compareTo(p2.getVersion());
	    	default:
  	  		// An unknown column resets sorting to the first column, ascending, and reports the
  	  		// pair as equal.
  	  		sortCol=0; sortAsc=true;
	      	return 0;
      }
    } else throw new ClassCastException();
  }
}
