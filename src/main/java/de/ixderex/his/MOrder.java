package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * this class represents an IHE_ORDER object
 * contains all data associated with a order,
 * comes with DB query anf IO methods
 *
 */

public class MOrder extends MHisObject {
  // Attributes
    private Date reqDate;
    private Date reqDateEnd;
    private Date transDate;
    private String IHE_Code_ID,originalCodeValue,clinicalInfo,dangerCode,enterBy;
    private String enterOrg,fillerID,orderGroupId,mobility,newOrder,parent,placerID,priority,reason,risMobility;
    private String risPriority,specSource,status,transArranged,transArrangResp,specSourceAdd;
    private String reasonOfCancel,accNumber,studyInsUid,studyAv,localisation,options,phone;

    // Constructors
    public MOrder() { clear(); }
    public MOrder(String orderID) throws SQLException, ClassNotFoundException { super(SQL.getDefaultConnection(), orderID); }
    public MOrder(java.sql.Connection con) { super(con); clear(); }
    public MOrder(java.sql.Connection con, String orderID) { super(con, orderID); }
    public MOrder(java.sql.ResultSet rs) throws Exception { super(rs); }

    /**
     * returns a querry to read a table from database,
     * order ID refers to IHE_ORDER table
     */
    public String getDbQuery(String UID) {
        // Single quotes are doubled so the ID stays one SQL literal: O'Brien becomes 'O''Brien'. A
        // null ID becomes the literal 'null'.
        return "select * from IHE_Order where Order_ID = " + quote(UID);
    }

    private static String quote(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Parameterised form of getDbQuery. The ID is bound to the "?" rather than spliced into the
     * SQL text.
     */
    public PreparedStorage getPreparedDbQuery(String orderId)
    {
        return new PreparedStorage("select * from IHE_Order where Order_ID = ?", new String[] {orderId});
    }

    /**
     * finds order for a given filler ID. returns true if object exists
     */
    public boolean readFillerID(String fillerID)   throws Exception {
        // The stored filler ID includes the "^" and authority suffix (see generateFillerID), so
        // the full composed value must be passed to match.
        return readFromQuery("SELECT * FROM IHE_ORDER WHERE ORDER_FillerID = ?", new String[]{fillerID});
    }

    /**
     * finds order for a given placer ID. returns true if object exists
     */
    public boolean readPlacerID(String placerID) throws Exception {
        // Like readFillerID, this matches the full composed placer ID, authority suffix included.
        return readFromQuery("SELECT * FROM IHE_ORDER WHERE ORDER_PlacerID = ?", new String[]{placerID});
    }

    /**
     * clears object
     */
    public void clear() {
        // The RIS defaults set below match the fallbacks of setPriority and setRISMobility, so a
        // cleared order reads as non-urgent and walking.
        super.clear();
        fillerID = "";
        placerID = "";
        phone = "";
        reqDate = null;
        reqDateEnd = null;
        transDate = null;
        enterBy = "";
        enterOrg = "";
        dangerCode = "";
        mobility = "";
        reason = "";
        transArranged = "";
        status = "";
        clinicalInfo = "";
        specSource = "";
        parent = "";
        priority = "";
        IHE_Code_ID = "";
        accNumber = "";
        // Default RIS priority. It is the same value setPriority uses for R, P, C and unknown
        // codes.
        risPriority = "kein Notfall";
        risMobility = "Gehend";
        // Stored as "t"/"f" text. getNew treats anything other than "t" (any case) as false.
        newOrder = "f";
        studyInsUid = "";
        transArrangResp = "";
        specSourceAdd = "";
        orderGroupId = "";
        originalCodeValue = "";
        reasonOfCancel = "";
        studyAv = "";
        localisation = "";
        options = "";
    }

    /*****************************************************************************************/
    /**************   set / get methods
    /*****************************************************************************************/
    /**
     * @param value short clinical information (free text)
     */
    public void setClinicalInfo(String value) { clinicalInfo = value; }
    /**
     * @return short clinical information
     */
    public String getClinicalInfo() { return clinicalInfo; }
    /**
     * @param value danger code
     */
    public void setDangerCode(String value) { dangerCode = value; }
    /**
     * @return danger code
     */
    public String getDangerCode() { return dangerCode; }
    public void setEnterByID(String adtID) { enterBy = adtID;  }
    public String getEnterByID() { return enterBy; }
    public void setEnterOrganisation(String value) { enterOrg = value; }
    public String getEnterOrganisation() { return enterOrg; }
    /**
     * @param value IHE_CODE RVG code
     */
    public void setExamCodeID(String value) { IHE_Code_ID = value; }
    /**
     * @return IHE Code RVG code
     */
    public String getExamCodeID() { return IHE_Code_ID; }
    /**
     * @param value The fillerID is composed of the Order ID plus the assigning authority.
     * The delimiting character between the Order ID and assigning authority values is "^".
     */
    public void setFillerID(String value) { fillerID = value; }
    /**
     * @return fillerID
     */
    public String getFillerID() { return fillerID; }
    /**
     * @param  value patient mobility<br>
     * PORT, WALK,WHLC,CART, CLSD,AMBU, LWCH
     */
    public void setMobility(String value) {
        // Mapping runs one way only. Codes not listed here (CLSD, AMBU, LWCH, unknown) leave
        // risMobility unchanged. A null value throws on the first comparison.
        mobility = value;
        // CART and PORT both map to "Liegend". setRISMobility maps "Liegend" back to PORT, so CART
        // does not survive a round trip.
        if (value.equalsIgnoreCase("CART")) { risMobility = "Liegend"; }
        if (value.equalsIgnoreCase("PORT")) { risMobility = "Liegend"; }
        if (value.equalsIgnoreCase("WALK")) { risMobility = "Gehend"; }
        if (value.equalsIgnoreCase("WHLC")) { risMobility = "Sitzend"; }
    }
    /**
     * @return value patient mobility
     */
    public String getMobility() { return mobility; }
    /**
     * @param value is new order?
     */
    public void setNew(boolean value) { newOrder = value?"t":"f"; }
    /**
     * @return is new order?
     */
    public boolean getNew() { return newOrder.equalsIgnoreCase("t"); }
    /**
     * @param value parent reference
     */
    public void setParent(String value) { parent = value; }
    /**
     * @return parent reference
     */
    public String getParent() { return parent; }
    /**
     * @param value The placerID is composed of the Order ID plus the assigning authority.
     * The delimiting character between the Order ID and assigning authority values is "^".
     */
    public void setPlacerID(String value) { placerID = value; }
    /**
     * @return placerID
     */
    public String getPlacerID() { return placerID; }
    /**
     * @param value patient priority<br>
     * R,P,C,A,S,T<br>
     * R: routine order; study anytime<br>
     * P: preoperative order; pre-op requires result<br>
     * C: callback order<br>
     * A: ASAP order; do first<br>
     * S: Scheduled request<br>
     * T: stat (immediate)<br>
     *  KEIN NOTFALL, NOTFALL, 1., 2., 3.
     */
    public void setPriority(String value) {
        // Only risPriority is derived here. Unknown codes, and P and C, all fall back to "kein
        // Notfall", so setRISPriority later turns them into R.
        priority = value;
        // Example: A gives "1. Stufe" and T gives "Notfall". An empty string reaches the else
        // branch. A null value throws on this first comparison.
        if ( value.equalsIgnoreCase("R") ) {  risPriority = "kein Notfall"; }
        else if ( value.equalsIgnoreCase("P") ) {  risPriority = "kein Notfall"; }
        else if ( value.equalsIgnoreCase("C") ) {  risPriority = "kein Notfall"; }
        else if ( value.equalsIgnoreCase("T") ) {  risPriority = "Notfall"; }
        else if ( value.equalsIgnoreCase("A") ) {  risPriority = "1. Stufe"; }
        else if ( value.equalsIgnoreCase("2") ) {  risPriority = "2. Stufe"; }
        else if ( value.equalsIgnoreCase("S") ) {  risPriority = "3. Stufe"; }
        else { risPriority = "kein Notfall"; }
    }
    /**
     * @return value patient priority
     */
    public String getPriority() { return priority;  }
    /**
     * @param value phone number for call back phone
     */
    public void setCallBackPhone(String value) { phone = value;   }
    /**
     * @return value call back phone
     */
    public String getCallBackPhone() { return phone;   }
    /**
     * @param value patient mobility<br>
     * Liegend, Gehend, Sitzend, Anästhesie
     */
    public void setRISMobility(String value) {
        // Uses substring matches, so compound values such as "Liegend, Begleitet" still map (to
        // PORT). The checks are not exclusive, so when several words occur the last match wins,
        // with "Gehend" last. Values matching none of them leave mobility unchanged.
        risMobility = value;
        if ( value.indexOf("Liegend")!=-1 ) { mobility = "PORT"; }
        if ( value.indexOf("Sitzend")!=-1 ) { mobility = "WHLC"; }
        if ( value.indexOf("Gehend")!=-1 ) { mobility = "WALK"; }
    }
    /**
     * @return value patient mobility
     */
    public String getRISMobility() { return risMobility; }
    /**
     * Only exact, case-insensitive values get their own key. Anything else, including an empty
     * string, shows as walking. A missing key in the bundle throws MissingResourceException.
     */
    public String getRISMobility(Locale loc, ResourceBundle bundle) {
      if ( risMobility.equalsIgnoreCase("Gehend") ) { return bundle.getString("order.rismobility_walk"); }
      else if ( risMobility.equalsIgnoreCase("Gehend, Begleitet") ) { return bundle.getString("order.rismobility_walkassisted"); }
      else if ( risMobility.equalsIgnoreCase("Sitzend") ) { return bundle.getString("order.rismobility_sitting"); }
      else if ( risMobility.equalsIgnoreCase("Sitzend, Begleitet") ) { return bundle.getString("order.rismobility_sittingassisted"); }
      else if ( risMobility.equalsIgnoreCase("Sitzend, Anästhesie") ) { return bundle.getString("order.rismobility_sittinganesthetized"); }
      else if ( risMobility.equalsIgnoreCase("Liegend") ) { return bundle.getString("order.rismobility_lying"); }
      else if ( risMobility.equalsIgnoreCase("Liegend, Begleitet") ) { return bundle.getString("order.rismobility_lyingassisted"); }
      else if ( risMobility.equalsIgnoreCase("Liegend, Anästhesie") ) { return bundle.getString("order.rismobility_lyinganesthetized"); }
      else { return bundle.getString("order.rismobility_walk"); }
    }

    /**
     * @param value patient priority<br>
     * KEIN Notfall, NOTFALL, 1. Stufe, 2. Stufe, 3. Stufe  <br>
     */
    public void setRISPriority(String value) {
        // Reverse mapping. "1. Stufe" and "2. Stufe" both become A, so setPriority("A") then
        // yields "1. Stufe". Unknown text becomes R.
        risPriority = value;
        if ( value.equalsIgnoreCase("KEIN Notfall") ) {  priority = "R"; }
        else if ( value.equalsIgnoreCase("NOTFALL") ) {  priority = "T"; }
        else if ( value.equalsIgnoreCase("1. Stufe") ) {  priority = "A"; }
        else if ( value.equalsIgnoreCase("2. Stufe") ) {  priority = "A"; }
        else if ( value.equalsIgnoreCase("3. Stufe") ) {  priority = "S"; }
        else { priority = "R"; }
    }
    /**
     * @return value patient priority
     */
    public String getRISPriority() { return risPriority;  }
    /**
     * Same fallback rule as getRISMobility: unrecognised values show with the "kein Notfall" text
     * (order.risprio1).
     */
    public String getRISPriority(Locale loc, ResourceBundle bundle) {
      if ( risPriority.equalsIgnoreCase("KEIN Notfall") ) { return bundle.getString("order.risprio1"); }
      else if ( risPriority.equalsIgnoreCase("NOTFALL") ) { return bundle.getString("order.risprio2"); }
      else if ( risPriority.equalsIgnoreCase("1. Stufe") ) { return bundle.getString("order.risprio3"); }
      else if ( risPriority.equalsIgnoreCase("2. Stufe") ) { return bundle.getString("order.risprio4"); }
      else if ( risPriority.equalsIgnoreCase("3. Stufe") ) { return bundle.getString("order.risprio5"); }
      else { return bundle.getString("order.risprio1"); }
    }

    /**
     * @param value reason for study (free text)
     */
    public void setReasonForStudy(String value) { reason = value;   }
     /**
     * @return value reason for study
     */
    public String getReasonForStudy() { return reason;   }
    /**
     * @param value Reason of cancelation (free text)
     */
    public void setReasonOfCancel(String value) { reasonOfCancel = value;   }
    /**
     * @return Reason of cancelation
     */
    public String getReasonOfCancel() { return reasonOfCancel;   }
    /**
     * @param date requested date
     */
    public void setRequestedDate(Date date) { reqDate = date; }
    /**
     * @return reqdate.
     */
    public Date getRequestedDate() { return reqDate; }
    /**
     * @param date requested end date
     */
    public void setRequestedDateEnd(Date date) { reqDateEnd = date; }
    /**
     * @return reqdateEnd.
     */
    public Date getRequestedDateEnd() { return reqDateEnd; }
    /**
     * @param value examination/spcecimen source
     */
    public void setSpecimenSource(String value) { specSource = value;  }
    /**
     * @return specimen source
     */
    public String getSpecimenSource() { return specSource;  }
    /**
     * @param value patient order status.
     * NW, CM, IP, CA, DC
     */
    public void setStatus(String value) { status = value;  }
    /**
     * @return status
     */
    public String getStatus() { return status;  }
    /**
     * @param date Transaction date
     */
    public void setTransactionDate(Date date) { transDate = date; }
    /**
     * @return transDate
     */
    public Date getTransactionDate() { return transDate; }
    /**
     * @param value mean of transport.
     * BIKE,AMBU,LWCH,OTHR, T
     */
    public void setTransportArranged(String value) { transArranged = value;   }
    /**
     * @return mean of transport.
     */
    public String getTransportArranged(Locale locale, ResourceBundle bundle) {
      // An empty code returns "" without a bundle lookup. Otherwise the key is built from the
      // lower-cased code: "AMBU" looks up order.transarr_ambu, so every code in use needs such a
      // key.
      if ( "".equalsIgnoreCase(transArranged) ) { return ""; }
      else { return bundle.getString("order.transarr_"+transArranged.toLowerCase()); }
    }
    public String getTransportArranged() { return transArranged;   }

    /**
     * @return Order transport arrangement responsibility code.
     */
    public String getTransportArrangementResponsibility() { return transArrangResp;    }
    /**
     * @param value Order transport arrangement responsibility code.
     */
    public void setTransportArrangementResponsibility(String value) { transArrangResp = value;  }
    /**
     * @return Specimen source additional (free text)
     */
    public String getSpecimenSourceAdditional() { return specSourceAdd;  }
    /**
     * @param value Specimen source additional (free text)
     */
    public void setSpecimenSourceAdditional(String value) { specSourceAdd = value;  }
    /**
     * @return Order original code value
     */
    public String getOriginalCodeValue() { return originalCodeValue;  }
    /**
     * @param value Order original code value (free text)
     */
    public void setOriginalCodeValue(String value) { originalCodeValue = value; }
    /**
     * @param value Accession Number for RIS
     */
    public void setAccNumber(String value) { accNumber = value; }
    /**
     * @return Accession Number for RIS
     */
    public String getAccNumber() { return accNumber; }
    /**
     * @param value Options for RIS
     */
    public void setOptions(String value) { options = value; }
    /**
     * @return Options for RIS
     */
    public String getOptions() { return options; }
    /**
     * @param value Localisation for RIS
     */
    public void setLocalisation(String value) { localisation = value; }
    /**
     * @return Localisation
     */
    public String getLocalisation() { return localisation; }
    /**
     * @param value Study Instance UID
     */
    public void setStudyInsUid(String value) { studyInsUid = value; }
    /**
     * @return Study Instance UID
     */
    public String getStudyInsUid() { return studyInsUid; }
    /**
     * @param value Study available
     */
    public void setStudyAv(String value) { studyAv = value; }
    /**
     * @return Study available
     */
    public String getStudyAv() { return studyAv; }

    /*****************************************************************************************/
    /**************   other methods
    /*****************************************************************************************/
    /**
     * generates filler ID from object ID.
     * Filler ID composition: ID + "^" + assigning authority
     * @throws Exception if the object ID hasn't been set
     */
    public void generateFillerID() throws Exception {
        // Example: ID "123" gives filler ID "123^EXAMPLEAUTH". The ID must be set first, usually
        // by a prior read or write.
        if ( ID.length() == 0 ) { throw new Exception("Order ID not set. Can't generate filler ID."); }
        setFillerID(ID+"^EXAMPLEAUTH");
    }
    /**
     * generates placer ID from object ID.
     * Placer ID composition: ID + "^" + assigning authority
     * @throws Exception if the object ID hasn't been set
     */
    public void generatePlacerID() throws Exception {
        // Same composition as generateFillerID, with the same suffix, so filler and placer IDs of
        // one order are equal.
        if ( ID.length() == 0 ) { throw new Exception("Order ID not set. Can't generate placer ID."); }
        setPlacerID(ID+"^EXAMPLEAUTH");
    }

    /**
     * @param rs reference to ORDER table of OrderDB
     * sets the content of ORDER data object for given result set
     * @see java.sql.ResultSet
     */
    public boolean read(java.sql.ResultSet rs) {
        // Maps one row onto the fields. The cursor must already be positioned on the row, because
        // this method never calls next().
        try {
            // Unlike the other columns, the ID is taken without iniVal, so it can end up null.
            ID = rs.getString("Order_ID");
            fillerID = iniVal(rs.getString("Order_FillerID"));
            placerID = iniVal(rs.getString("Order_PlacerID"));
            // Date columns are stored as text and converted through RisDate, not read as SQL
            // dates.
            reqDate = RisDate.insertToDate(rs.getString("Order_ReqDate"));
            reqDateEnd = RisDate.insertToDate(rs.getString("Order_ReqDateEnd"));
            transDate = RisDate.insertToDate(rs.getString("Order_TransDate"));
            enterBy = iniVal(rs.getString("Order_EnterBy"));
            phone = iniVal(rs.getString("Order_Phone"));
            enterOrg = iniVal(rs.getString("Order_EnterOrg"));
            dangerCode = iniVal(rs.getString("Order_DangerCode"));
            mobility = iniVal(rs.getString("Order_Mobility"));
            reason = iniVal(rs.getString("Order_Reason"));
            transArranged = iniVal(rs.getString("Order_TransArranged"));
            // Creation and modification dates come from this row, overwriting whatever the object
            // held.
            creationDate = RisDate.insertToDate(rs.getString("Order_Create"));
            modifiedDate = RisDate.insertToDate(rs.getString("Order_Modified"));
            status = iniVal(rs.getString("Order_Status"));
            clinicalInfo = iniVal(rs.getString("Order_ClinicalInfo"));
            specSource = iniVal(rs.getString("Order_SpecSource"));
            parent = iniVal(rs.getString("Order_Parent"));
            priority = iniVal(rs.getString("Order_Priority"));
            IHE_Code_ID = iniVal(rs.getString("IHE_Code_ID"));
            risPriority = iniVal(rs.getString("Order_RISPriority"));
            risMobility = iniVal(rs.getString("Order_RISMobility"));
            newOrder = iniVal(rs.getString("Order_New"));
            /* read optional fields */
            try {
                transArrangResp = iniVal(rs.getString("Order_TransArrangResp"));
                specSourceAdd = iniVal(rs.getString("Order_SpecSourceAdd"));
                orderGroupId = iniVal(rs.getString("OrderGrp_ID"));
                originalCodeValue = iniVal(rs.getString("IHE_Code_Id_Original"));
                reasonOfCancel = iniVal(rs.getString("ORDER_ReasonOfCancel"));
                accNumber = iniVal(rs.getString("AccNumber"));
                studyInsUid = iniVal(rs.getString("StudyInsUID"));
                studyAv = iniVal(rs.getString("Order_StudyAv"));
                localisation = iniVal(rs.getString("Order_Location"));
                options = iniVal(rs.getString("Order_CodeOptions"));
            } catch (Exception e) { }

            // false is returned only for failures outside the optional block. The fields read
            // before the failure are already overwritten.
            return true;
        } catch (Exception e) { e.printStackTrace(); return false; }
    }

    /**
     * @param rs reference to ORDER table of OrderDB
     * writes order object to a DB.
     * @see java.sql.ResultSet
     */
    public boolean write(java.sql.ResultSet rs) {
        // Fills the current row of an updatable ResultSet. Committing it with insertRow or
        // updateRow is left to the caller.
        try {
            // An empty ID leaves Order_ID untouched, so an insert gets no ID value from this
            // object.
            if ( ID.length() != 0 ) { rs.updateString("Order_ID", ID); }
            rs.updateString("Order_FillerID", fillerID);
            rs.updateString("Order_PlacerID", placerID);
            // A null date is stored as an empty string, not SQL NULL. read passes that text back
            // through RisDate.insertToDate.
            if ( reqDate != null) {
                rs.updateString("Order_ReqDate", RisDate.dateToInsertString(reqDate));
            } else {
                rs.updateString("Order_ReqDate", "");
            }
            if ( reqDateEnd != null) {
                rs.updateString("Order_ReqDateEnd", RisDate.dateToInsertString(reqDateEnd));
            } else {
                rs.updateString("Order_ReqDateEnd", "");
            }
            if ( transDate != null) {
                rs.updateString("Order_TransDate", RisDate.dateToInsertString(transDate));
            } else {
                rs.updateString("Order_TransDate", "");
            }
            rs.updateString("Order_EnterBy", enterBy);
            rs.updateString("Order_Phone", phone);
            rs.updateString("Order_EnterOrg", enterOrg);
            rs.updateString("Order_DangerCode", dangerCode);
            rs.updateString("Order_Mobility", mobility);
            rs.updateString("Order_Reason", reason);
            rs.updateString("Order_TransArranged", transArranged);
            // Written on every call, so the row takes whatever creation and modification dates the
            // object currently holds.
            rs.updateString("Order_Create",RisDate.dateToInsertString(creationDate));
            rs.updateString("Order_Modified", RisDate.dateToInsertString(modifiedDate));
            rs.updateString("Order_Status", status);
            rs.updateString("Order_ClinicalInfo", clinicalInfo);
            rs.updateString("Order_SpecSource", specSource);
            rs.updateString("Order_Parent", parent);
            rs.updateString("Order_Priority", priority);
            rs.updateString("IHE_Code_ID", IHE_Code_ID);
            rs.updateString("Order_RISPriority", risPriority);
            rs.updateString("Order_RISMobility", risMobility);
            rs.updateString("Order_New", newOrder);
            /* write optional fields */
            try {
                rs.updateString("Order_TransArrangResp", transArrangResp);
                rs.updateString("Order_SpecSourceAdd", specSourceAdd);
                rs.updateString("OrderGrp_ID", orderGroupId);
                rs.updateString("IHE_Code_Id_Original", originalCodeValue);
                rs.updateString("ORDER_ReasonOfCancel", reasonOfCancel);
                rs.updateString("AccNumber", accNumber);
                rs.updateString("StudyInsUID", studyInsUid);
                // Normalised to "t"/"f": any non-empty value other than exactly "f" is written as
                // "t". Example: "yes" or "F" become "t", so the value read back differs.
                if ( !StringFormat.isEmpty( studyAv ) && !studyAv.equals("f") ) {
                    rs.updateString("ORDER_StudyAv", "t");
                } else {
                    rs.updateString("ORDER_StudyAv", "f");
                }
                rs.updateString("ORDER_LOCATION", localisation);
                rs.updateString("ORDER_CodeOptions", options);
            } catch (Exception e) { }

            return true;
        } catch (Exception e) { e.printStackTrace(); return false; }
    }

    /**
     * Returns the 1-based position of this order within its group: how many group members have an
     * Order_Id up to and including this one, in the database's ordering of Order_Id. Example:
     * group IDs 5, 7, 9 and ID 7 give 2.
     */
    public int calculateIndexOfGroup() throws Exception {
        int result = -1;
        // The check throws only when both IDs are empty. If just one is set, the query runs with
        // an empty value for the other.
        if ( ID.length()==0 && orderGroupId.length()==0 ) { throw new Exception("Order ID or order group ID is unknown."); }
        String sql = "SELECT COUNT(*) FROM IHE_Order WHERE Order_Id <= ? AND OrderGrp_Id = ?";
        // Runs on the default connection, not on the one this object was built with.
        PreparedStatement stmt = SQL.getDefaultConnection().prepareStatement(sql);
        try
        {
          stmt.setString(1, ID);
          stmt.setString(2, orderGroupId);
          ResultSet rs = stmt.executeQuery();
          // COUNT(*) always yields one row, so the -1 start value is replaced. 0 means no group
          // member matched.
          try  { if ( rs.next() ) { result = rs.getInt(1); } }
          finally { rs.close(); }
        }
        finally { stmt.close(); }
        return result;
    }
    /**********************************************************/
    /********* HL7 adapter stubs **********************/
    /**********************************************************/
    public void setAccountNumber(String value) { }
    /**
     * HL7 adapter stubs: these setters discard their value and these getters always return "". The
     * order group accessors below are the only real ones.
     */
    public String getAccountNumber() { return ""; }
    public void setAdmittingPhysicianID(String adtID) { }
    public String getAdmittingPhysicianID() { return ""; }
    public void setAttendingPhysicianID(String adtID) { }
    public String getAttendingPhysicianID() { return ""; }
    public void setConsultingPhysicianID(String adtID) { }
    public String getConsultingPhysicianID() { return ""; }
    public void setFID(String value) { }
    public String getFID() { return ""; }
    public void setOrderFillerActorID(String actID) { }
    public String getOrderFillerActorID() { return ""; }
    public void setOrderPlacerActorID(String actID) { }
    public String getOrderPlacerActorID() { return ""; }
    /**
     * Unlike the surrounding stubs, these two use a real field that is read and written with
     * OrderGrp_ID.
     */
    public String getOrderGroupId() { return orderGroupId; }
    public void setOrderGroupId(String value) { orderGroupId = value; }
    public void setPatientLocation(String value) { }
    public String getPatientLocation() { return ""; }
    public void setPlacerGroupID(String value) { }
    public String getPlacerGroupID() { return ""; }
    public void setReferingPhysicianID(String adtID) { }
    public String getReferingPhysicianID() { return ""; }
    public void setVisitIDext(String value) { }
    public String getVisitIDext() { return ""; }
    public void setVisitIDint(String value) { }
    public String getVisitIDint() { return ""; }
}
