/*
 * Loads MOrder rows from IHE_Order into a list, selected by placer ID, patient, group, accession
 * number, study instance UID or open status. Each read method hands a query to readFromQuery, and
 * read(ResultSet) turns every row into an MOrder. Several methods catch exceptions and return
 * false instead of throwing.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

public class MOrderList extends MList {
	public MOrderList(Connection connect) {
		super(connect);
	}

	public MOrderList(Connection connect,String placerID) throws Exception {
		super(connect);
		// Loads right away using placerID, so the list is filled once the constructor returns.
		read(placerID);
	}

  public String getDbQuery(String UID) {
	  // The placer ID is escaped by MHisObject.escapeSql before it is placed in the quoted
	  // literal.
	  return "select * from IHE_Order where Order_PlacerID = '" + MHisObject.escapeSql(UID) + "'";
	}

	public String getDbQueryRestrict(String UID,String restriction) {
		// The restriction becomes the body of the NOT IN list, so it must already be a list of
		// quoted statuses such as "'CA','CM'".
		return "select * from IHE_Order where Order_OPActorID = '" + UID + "' AND ORDER_Status NOT IN("+restriction+") ORDER BY ORDER_ID";
	}

	public MOrder getOrder(int index) {
		// Casts the stored item, so every item must be an MOrder.
		return (MOrder)itemAt(index);
	}
	
	public boolean readPatientIDInt(String FID) throws Exception {
		return readFromQuery("SELECT * FROM IHE_ORDER WHERE PAT_FID = ? order by order_id",new String[]{FID});
	}

	public boolean readOpenJustifications(String opID,MWebUser webUser) {
		try {
			// Orders whose status is neither CA nor CM, in groups of this placer actor. With a web
			// user, only groups whose provider is that user's ID are included; without one, any
			// group with a non-empty provider is included.
			if (webUser!=null) return readFromQuery("SELECT DISTINCT * FROM IHE_ORDER WHERE (ORDER_Status NOT IN ('CA','CM')) AND Ordergrp_id IN (SELECT ordergrp_id FROM ihe_ordergrp WHERE "+
		  		"OrderGrp_OPActorID=? AND OrderGrp_Provider=? AND OrderGrp_Provider <>'')",new String[]{opID,webUser.ID});
			return readFromQuery("SELECT DISTINCT * FROM IHE_ORDER WHERE (ORDER_Status NOT IN ('CA','CM')) AND Ordergrp_id IN (SELECT ordergrp_id FROM ihe_ordergrp WHERE "+
		  	"OrderGrp_OPActorID=? AND OrderGrp_Provider <>'')",new String[]{opID});
	  } catch (Exception e) {
  		e.printStackTrace();
	  	return false;
		}
	}
	public boolean readFromAccessionNumber(String accNumber) {
		try {
			// Any exception here gives false with no trace printed; readFromStudyInsUID below does
			// the same.
			return readFromQuery("SELECT * FROM ihe_order WHERE AccNumber=?",new String[]{accNumber});
		} catch (Exception e) {
			return false;
		}
	}

	public boolean readFromStudyInsUID(String studyInsUID) {
		try {
			return readFromQuery("SELECT * FROM ihe_order WHERE StudyInsUID=?",new String[]{studyInsUID});
		} catch (Exception e) {
			return false;
		}
	}

	/***
	 * Liest alle zugehoerige Orders fuer eine GRP_ID, das Ergebnis wird in dem Order List Objekt gespeichert
	 */
	public boolean readOrderFromGRPID(String grpID) {
		try {
			return readFromQuery("SELECT DISTINCT * FROM IHE_ORDER WHERE Ordergrp_id = ?",new String[]{grpID});
	  } catch (Exception e) {
  		e.printStackTrace();
	  	return false;
		}
	}

	public boolean readOpenOrders(String opID,MWebUser webUser,Date date) {
		// The date is formatted by RisDate for comparison with Order_Create, so only orders
		// created on or after it are loaded.
		String begin = RisDate.dateToInsertString(date);
		try {
			new MPhysicianList(con,webUser,null,null);
			return readFromQuery("SELECT DISTINCT * FROM IHE_ORDER WHERE (Order_Create>=? AND ORDER_Status NOT IN ('CA','CM')) AND Ordergrp_id "+
		  	" IN (SELECT Ordergrp_id FROM ihe_ordergrp WHERE OrderGrp_OPActorID=?)",new String[]{begin,opID});
	  } catch (Exception e) {
  		e.printStackTrace();
	  	return false;
		}
	}

	public boolean readOpenOrders(String orderPlacerID,MWebUser webUser,String patID) {
		 try {
			new MPhysicianList(con,webUser,null,null);
			String query="";
			// Open orders of one patient, limited to groups of this placer actor.
			query="SELECT DISTINCT * FROM IHE_ORDER WHERE ORDER_Status NOT IN ('CA','CM') AND Ordergrp_id in (select ordergrp_id from ihe_ordergrp where PAT_ID = ? AND OrderGrp_OPActorID = ?)";
			return readFromQuery(query,new String[]{patID,orderPlacerID});
	  } catch (Exception e) {
  		e.printStackTrace();
	  	return false;
		}
	}


	public boolean read(ResultSet rs) {
		clear();
		try {
			// The cursor must already be on the first row. An exception returns false, and the
			// orders added before it stay in the list.
			do {
			   MOrder order = new MOrder(rs);
			   addItem(order);
			} while (rs.next());
			return true;
		} catch (Exception e) {
			return false;
    }
	}
}
