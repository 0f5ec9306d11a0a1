/*
 * Represents one row of IHE_OrderGrp: a group of requested examinations with patient, visit, case,
 * provider, actor and free-text fields. read copies the columns into fields, and write copies them
 * back into an updatable result set; the locked and parked flags are stored as "t"/"f" both ways.
 * The referring physician, report workflow and site columns are handled in a nested try, so a
 * failure on them does not fail the whole read or write. generatePlacerGroupID builds the placer
 * group id from the internal ID, so the ID must be set before it is called.
 */
package de.ixderex.his;

import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * IHE Orders, angemeldete Untersuchungen.
 */
 
public class MOrderGroup extends MHisObject {
	/**
	 * Placer group id, column OrderGrp_PlacerGroupId; generatePlacerGroupID fills it.
	 */
	private String groupIdExt;
	private String visitIdInt; // ID der Visit-Tabelle
	private String fid;
	private String pid;
	private String caseId;
	/**
	 * Read and written as "t"/"f"; no accessor here.
	 */
	private boolean locked;
	private boolean parked;
	private String anamnesis;
	private String comment;
	private String servFac;
	private String orderText;
	private String ofActorId;		// Actor ID
	private String opActorId;
	/**
	 * Loaded from MAN_ID by read; write does not store it.
	 */
	private String clientId;
	private String fillerUserId;
	private String pregStatus;
	private String provider;		 // ADTID des anmeldenden Arztes
	private String providerText;	 // Erklaeungstext des anmeldenden Arztes
	private String refID;			// Id des zuweisenden Arztes
	/**
	 * Has a setter only; read and written through OrderGrp_Remark.
	 */
	private String remark;
	private String cashMode;
	private String hl7_fid_id;
	private String reportWF;
	private String siteId;
	
	public MOrderGroup() {
		// Sets every field to "" or false, so the getters return empty text instead of null.
		clear();
  }

  public MOrderGroup(Connection conn) {
    super(conn);
  }

	public MOrderGroup(String orderGrpIDint) throws SQLException,ClassNotFoundException  {
		super(SQL.getDefaultConnection(),orderGrpIDint);
	}

  public MOrderGroup(Connection conn,String orderGrpIDint) {
		super(conn,orderGrpIDint);
  }

  public MOrderGroup(ResultSet rs) throws Exception {
    super(rs);
  }

	public String getDbQuery(String orderGrpIDint) {
	   return "SELECT * FROM IHE_OrderGrp WHERE OrderGrp_Id = '" + orderGrpIDint + "'";
	}

	public PreparedStorage getPreparedDbQuery(String orderGrpIdint) {
	  // Same lookup as getDbQuery, but the id is bound as a parameter.
	  return new PreparedStorage("SELECT * FROM IHE_OrderGrp WHERE OrderGrp_Id = ?",new String[]{orderGrpIdint});
	}

	public boolean readPlacerGroupNumber(String placerGroupNumber) throws Exception {
		// Finds a group by its placer group id, such as the "4711^IXDEREX" built by
		// generatePlacerGroupID.
		return readFromQuery("SELECT * FROM IHE_ORDERGrp WHERE OrderGrp_PlacerGroupId = ?",new String[]{placerGroupNumber});
	}

  public void clear() {
  	// The parent is cleared first, then every field here gets "" or false.
  	super.clear();
		groupIdExt="";
		visitIdInt="";
		fid="";
		pid="";
		caseId="";
		locked=false;
		clientId="";
		provider="";
		providerText="";
		fillerUserId="";
		parked=false;
		anamnesis="";
		comment="";
		servFac="";
		orderText="";
		ofActorId="";
		opActorId="";
		pregStatus="";
		remark="";
		cashMode="";
		refID="";
		hl7_fid_id="";
		reportWF="";
		siteId="";
  }
  
	public String getPlacerGroupId() {
		return groupIdExt;
	}

	public void setPlacerGroupId(String value) {
		groupIdExt=value;
	}

	public String getVisitIdInt() {
		return visitIdInt;
	}

	public void setVisitIdInt(String value) {
		visitIdInt=value;
	}

  public String getFid() {
  	return fid;
  }

  public void setFid(String value) {
  	fid=value;
  }

  public String getPid() {
  	return pid;
  }

  public void setPid(String value) {
  	pid=value;
  }

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String value) {
		caseId=value;
	}

	public boolean isParked() {
		return parked;
	}

	public void setParked(boolean value) {
		parked=value;
	}

	public String getAnamnesis() {
		return anamnesis;
	}

	public void setAnamnesis(String value) {
		anamnesis=value;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String value) {
		comment=value;
	}

	public String getServicingFacility() {
		return servFac;
	}

	public void setServicingFacility(String value) {
		servFac=value;
	}

	public String getOrderText() {
		return orderText;
	}

	public void setOrderText(String value) {
		orderText = value;
	}

	public String getOrderFillerActorID() {
		return ofActorId;
	}

	public void setOrderFillerActorID(String actID) {
		ofActorId=actID;
	}

	public String getOrderPlacerActorID() {
		return opActorId;
	}

	public void setOrderPlacerActorID(String actID) {
		opActorId=actID;
	}

	public String getPregnancyStatus() {
		return pregStatus;
	}

	public void setPregnancyStatus(String value) {
		pregStatus=value;
	}

	public String getReportWF() {
		return reportWF;
	}

	public void setReportWF(String value) {
		reportWF=value;
	}

	public void setRemark(String value) {
		remark=value;
	}

	public void setCashMode(String value) {
		cashMode=value;
	}

	public String getCashMode() {
		return cashMode;
	}

	public void setOrderingProviderId(String adtID) {
		provider=adtID;
	}

	public String getOrderingProviderId() {
		return provider;
	}

	public String getOrderingProviderText() {
		return providerText;
	}

	public void setOrderingProviderText(String val) {
		providerText=val;
	}

	public String getReferringPhysicianID() {
		return refID;
	}

	public void setReferringPhysicianID(String val) {
		refID=val;
	}

	public String getSiteID() {
		return siteId;
	}

	public void setSiteID(String val) {
		siteId=val;
	}

	public void setHL7_FID_ID(String val) {
		hl7_fid_id=val;
	}

	public String getHL7_FID_ID() {
		return hl7_fid_id;
	}
	
	public boolean read(ResultSet rs) {
  	try {
    	// The ID is taken directly from the row, without iniVal, unlike the other fields.
    	ID=rs.getString("OrderGrp_ID"); // ID
    	groupIdExt=iniVal(rs.getString("OrderGrp_PlacerGroupId"));
    	visitIdInt=iniVal(rs.getString("Visit_IDint"));
    	fid=iniVal(rs.getString("PAT_FID"));
    	pid=iniVal(rs.getString("PAT_ID"));
			caseId=iniVal(rs.getString("UNT_AN_ID"));
 			// Only the exact text "t" sets the flag; parked below follows the same rule.
 			locked=iniVal(rs.getString("OrderGrp_locked")).equals("t");
			clientId=iniVal(rs.getString("MAN_ID"));
			fillerUserId=iniVal(rs.getString("BEN_ID"));
			parked=iniVal(rs.getString("OrderGrp_Parked")).equals("t");
			provider=iniVal(rs.getString("OrderGrp_Provider"));
			providerText=iniVal(rs.getString("OrderGrp_Provider_Text"));
			anamnesis=iniVal(rs.getString("OrderGrp_Anamnesis"));
			comment=iniVal(rs.getString("OrderGrp_Comment"));
			servFac=iniVal(rs.getString("OrderGrp_ServFac"));
			orderText=iniVal(rs.getString("OrderGrp_OrderText"));
			opActorId=iniVal(rs.getString("OrderGrp_OPActorID"));
			ofActorId=iniVal(rs.getString("OrderGrp_OFActorID"));
			pregStatus=iniVal(rs.getString("OrderGrp_PregnancyStatus"));
			remark=iniVal(rs.getString("OrderGrp_Remark"));
			cashMode=iniVal(rs.getString("OrderGrp_CashMode"));
			hl7_fid_id=iniVal(rs.getString("hl7_fid_id"));
			// Fehler bei diesen Spalten werden ignoriert
			try {
				refID=iniVal(rs.getString("ARZ_ID"));
				reportWF=iniVal(rs.getString("ORDERGRP_REPORTWF"));
				siteId=iniVal(rs.getString("Site_id"));
			} catch (Exception e) {
			}
			return true;
 	  } catch (Exception e) {
  		e.printStackTrace();
  		Logger.getLogger("de.ixderex.his").error(e,e);
	  	return false;
    }
	}

	public boolean write(ResultSet rs) {
		try {
      // An empty ID leaves the key column untouched.
      if (ID.length()!=0) rs.updateString("OrderGrp_ID",ID);
			rs.updateString("OrderGrp_PlacerGroupId",groupIdExt);
			rs.updateString("Visit_IDint",visitIdInt);
			rs.updateString("PAT_FID",fid);
			rs.updateString("PAT_ID",pid);
   		rs.updateString("UNT_AN_ID",caseId);
    	// Flags are written as "t"/"f", the encoding read expects.
    	rs.updateString("OrderGrp_locked",locked?"t":"f");
 			rs.updateString("BEN_ID",fillerUserId);
			rs.updateString("OrderGrp_Parked",parked?"t":"f");
			rs.updateString("OrderGrp_Provider",provider);
			rs.updateString("OrderGrp_Provider_Text",providerText);
			rs.updateString("OrderGrp_Anamnesis",anamnesis);
			rs.updateString("OrderGrp_Comment",comment);
			rs.updateString("OrderGrp_ServFac",servFac);
			rs.updateString("OrderGrp_OrderText",orderText);
			rs.updateString("OrderGrp_OPActorID",opActorId);
			rs.updateString("OrderGrp_OFActorID",ofActorId);
			rs.updateString("OrderGrp_PregnancyStatus",pregStatus);
			rs.updateString("OrderGrp_Remark",remark);
			rs.updateString("OrderGrp_CashMode",cashMode);
			rs.updateString("hl7_fid_id",hl7_fid_id);
			// Fehler bei diesen Spalten werden ignoriert
			try {
				// When StringFormat.isEmpty reports refID as empty, SQL NULL is stored instead of
				// text.
				if (StringFormat.isEmpty(refID)) rs.updateString("ARZ_ID",null);
				else rs.updateString("ARZ_ID",refID);
				// Normalised to "t"/"f": empty or "f" gives "f", and any other text, such as "x",
				// gives "t".
				if (StringFormat.isEmpty(reportWF) || reportWF.equals("f")) rs.updateString("ORDERGRP_reportWF","f");
				else rs.updateString("ORDERGRP_REPORTWF","t");
				// Same rule as ARZ_ID: an empty site id is stored as SQL NULL.
				if (StringFormat.isEmpty(siteId)) rs.updateString("Site_Id",null);
				else rs.updateString("Site_id",siteId);
			} catch (Exception e) {
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.getLogger("de.ixderex.his").error(e,e);
			return false;
		}
	}

	public void generatePlacerGroupID() throws Exception {
		// The placer id is built from ID, so ID must be set first; with an empty ID this throws.
		if (ID.length()==0) throw new Exception("Order ID not set. Can't generate placer ID.");
		// For example, ID "4711" gives "4711^IXDEREX".
		setPlacerGroupId(ID+"^IXDEREX");
	}
}	// Klasse
