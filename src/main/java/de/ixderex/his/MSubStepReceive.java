/*
 * Maps one row of the SUBSTEP_RCV table onto a mutable object. read copies the columns of a
 * ResultSet's current row into the fields, write copies the fields back through update calls on an
 * updatable ResultSet, and clear resets them to neutral values. The fields are the only shared
 * state; ID comes from the superclass and is filled and written alongside them. getDbQuery gives
 * the lookup by ID, while readFromMaxOrderNumber and getMaxOrderNo each work out the highest
 * SUBSTEP_RCV_OrderNo for one filler number, the first through SQL and the second by scanning rows
 * in Java.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Substeps (HIS Empfänger)
 *
 */
public class MSubStepReceive extends MHisObject
{
    /**
     * Holds the BEN_ID column; it is exposed through getUser and set through setBenId.
     */
    protected int benId;
    protected int patId;
    protected int substepId;
    protected int substepMdId;
    protected String substepRcvActoriddest;
    protected String substepRcvActoridsource;
    protected String substepRcvCode;
    protected String substepRcvCreated;
    protected String substepRcvDescription;
    protected String substepRcvGroup;
    protected String substepRcvIndicator;
    protected String substepRcvModified;
    protected int substepRcvOrderno;
    protected String substepRcvRegion;
    /**
     * The only Date field: read converts the stored string through RisDate, and write leaves the
     * column untouched while this is null.
     */
    protected Date substepRcvServicedate;
    protected String substepRcvShortdescription;
    protected String substepRcvStatus;
    protected int substepRcvSubid;
    protected String substepRcvTime;
    protected String substepRcvUser;
    protected String substepRcvValue1;
    protected String substepRcvValue2;
    protected String substepRcvValue3;
    protected String substepRcvValuelong1;
    protected String substepRcvValuelong2;
    /**
     * Holds the TER_ID column; it is read back through getAppointmentID and set through setTerId.
     */
    protected int terId;
    protected String substepRcvUnit;
    /**
     * The filler number is the key used by both max-order-number lookups and is stored in
     * SUBSTEP_RCV_FillerNumber.
     */
    protected String fillerNumber;
    /**
     * Unlike the other fields, clear does not reset this one, and both read and write tolerate a
     * missing SUBSTEP_RCV_Count column.
     */
    protected String substepRcvCount;

    /**
     * Each constructor only delegates to the matching superclass constructor and adds no setup of
     * its own.
     */
    public MSubStepReceive(){
        super();
    }

    public MSubStepReceive(Connection con){
        super(con);
    }

    public MSubStepReceive(Connection con, String id){
        super(con, id);
    }

    public MSubStepReceive(ResultSet rs) throws Exception{
        super(rs);
    }
    /**
     * Datenbankabfrage zum Anlegen des Kurzeintrages
     * Der Platzhalter wird mit der Eintrags-ID gefüllt.
     * @param id
     * @return String
     */
    @Override
	public String getDbQuery(String id){
        // The id is embedded as a literal, so single quotes are doubled first: the id a'b yields
        // WHERE SUBSTEP_RCV_ID='a''b'. A null id becomes the text null inside the quotes, because
        // Java string concatenation turns null into "null".
        return "SELECT * FROM SUBSTEP_RCV WHERE SUBSTEP_RCV_ID='"+quoteLiteral(id)+"'";
    }

    /**
     * Doubles every single quote so the value stays inside one SQL string literal; null passes
     * through unchanged.
     */
    private static String quoteLiteral(String value){
        return value == null ? null : value.replace("'", "''");
    }
    /**
     * Einlesen des Eintrages des Fillers
     * mit der höchsten Auftragsnummer
     * @param con
     * @param fillerID
     * @return boolean
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public boolean readFromMaxOrderNumber(Connection con, String fillerID)
    throws Exception {
        // The innermost subquery finds the highest OrderNo for the filler. The middle one picks
        // the ID of the row with that filler and number. The outer one returns just that ID. Both
        // placeholders receive the same fillerID in order. Because the middle subquery is compared
        // with '=', at most one row per filler may carry the top order number.
        return this.readFromQuery("SELECT SUBSTEP_RCV_ID FROM SUBSTEP_RCV " +
                "WHERE SUBSTEP_RCV_ID = (SELECT SUBSTEP_RCV_ID FROM SUBSTEP_RCV " +
                "WHERE SUBSTEP_RCV_FillerNumber = ? " +
                "AND SUBSTEP_RCV_OrderNo = (SELECT  MAX(SUBSTEP_RCV_OrderNo) " +
                "FROM SUBSTEP_RCV WHERE SUBSTEP_RCV_FillerNumber = ?))",
                new String[] {
            fillerID, fillerID
        });
    }

    /**
     * Datenbankobjekte auf Neutralzustand bringen.
     */
    @Override
	public void clear(){
        // Inherited state is reset by the superclass first, then every field of this class except
        // substepRcvCount.
        super.clear();
        benId = 0;
        patId = 0;
        substepId = 0;
        substepMdId = 0;
        substepRcvActoriddest = "";
        substepRcvActoridsource = "";
        substepRcvCode = "";
        substepRcvCreated = "";
        substepRcvDescription = "";
        substepRcvGroup = "";
        substepRcvIndicator = "";
        substepRcvModified = "";
        substepRcvOrderno = 0;
        substepRcvRegion = "";
        // The service date is set to null rather than a placeholder value, so a later write skips
        // the SUBSTEP_RCV_ServiceDate column.
        substepRcvServicedate = null;
        substepRcvShortdescription = "";
        substepRcvStatus = "";
        substepRcvSubid = 0;
        substepRcvTime = "";
        substepRcvUser = "";
        substepRcvValue1 = "";
        substepRcvValue2 = "";
        substepRcvValue3 = "";
        substepRcvValuelong1 = "";
        substepRcvValuelong2 = "";
        terId = 0;
        substepRcvUnit = "";
        fillerNumber = "";
    }
    /**
     * Returns the BEN_ID value, not the SUBSTEP_RCV_User text.
     */
    public int    getUser(){
        return benId;
    }
    public int    getPatientId(){
        return patId;
    }
    public int    getSubstepId(){
        return substepId;
    }
    public int    getSubstepMdId(){
        return substepMdId;
    }
    public String getActorIDDest(){
        return substepRcvActoriddest;
    }
    public String getActorIDSrc(){
        return substepRcvActoridsource;
    }
    public String getSubstepRcvCode(){
        return substepRcvCode;
    }
    public String getSubstepRcvCreated(){
        return substepRcvCreated;
    }
    public String getSubstepRcvDescription(){
        return substepRcvDescription;
    }
    public String getSubstepRcvGroup(){
        return substepRcvGroup;
    }
    public String getSubstepRcvIndicator(){
        return substepRcvIndicator;
    }
    public String getSubstepRcvModified(){
        return substepRcvModified;
    }
    public int getSubstepRcvOrderno(){
        return substepRcvOrderno;
    }
    public String getSubstepRcvRegion(){
        return substepRcvRegion;
    }
    public Date getSubstepRcvServicedate(){
        return substepRcvServicedate;
    }
    public String getSubstepRcvShortdescription(){
        return substepRcvShortdescription;
    }
    public String getSubstepRcvStatus(){
        return substepRcvStatus;
    }
    public int getSubstepRcvSubID(){
        return substepRcvSubid;
    }
    public String getSubstepRcvTime(){
        return substepRcvTime;
    }
    public String getSubstepRcvUser(){
        return substepRcvUser;
    }
    public String getSubstepRcvValue1(){
        return substepRcvValue1;
    }
    public String getSubstepRcvValue2(){
        return substepRcvValue2;
    }
    public String getSubstepRcvValue3(){
        return substepRcvValue3;
    }
    public String getSubstepRcvValuelong1(){
        return substepRcvValuelong1;
    }
    public String getSubstepRcvValuelong2(){
        return substepRcvValuelong2;
    }
    /**
     * Returns the TER_ID value.
     */
    public int getAppointmentID(){
        return terId;
    }
    public String getFillerNumber() {
        return this.fillerNumber;
    }
    /**
     * May return null if neither read nor setSubstepRcvCount has assigned the field, since clear
     * leaves it alone.
     */
    public String getSubstepRcvCount(){
        return substepRcvCount;
    }
    public void setBenId(int val){
        benId=val;
    }
    public void setPatId(int val){
        patId=val;
    }
    public void setSubstepId(int val){
        substepId=val;
    }
    public void setSubstepMdId(int val){
        substepMdId=val;
    }
    public void setSubstepRcvActoriddest(String val){
        substepRcvActoriddest=val;
    }
    public void setSubstepRcvActoridsource(String val){
        substepRcvActoridsource=val;
    }
    public void setSubstepRcvCode(String val){
        substepRcvCode=val;
    }
    public void setSubstepRcvCreated(String val){
        substepRcvCreated=val;
    }
    public void setSubstepRcvDescription(String val){
        substepRcvDescription=val;
    }
    public void setSubstepRcvGroup(String val){
        substepRcvGroup=val;
    }
    public void setSubstepRcvIndicator(String val){
        substepRcvIndicator=val;
    }
    public void setSubstepRcvModified(String val){
        substepRcvModified=val;
    }
    public void setSubstepRcvOrderno(int val){
        substepRcvOrderno=val;
    }
    public void setSubstepRcvRegion(String val){
        substepRcvRegion=val;
    }
    public void setSubstepRcvServicedate(Date val){
        substepRcvServicedate=val;
    }
    public void setSubstepRcvShortdescription(String val){
        substepRcvShortdescription=val;
    }
    public void setSubstepRcvStatus(String val){
        substepRcvStatus=val;
    }
    public void setSubstepRcvSubid(int val){
        substepRcvSubid=val;
    }
    public void setSubstepRcvTime(String val){
        substepRcvTime=val;
    }
    public void setSubstepRcvUser(String val){
        substepRcvUser=val;
    }
    public void setSubstepRcvValue1(String val){
        substepRcvValue1=val;
    }
    public void setSubstepRcvValue2(String val){
        substepRcvValue2=val;
    }
    public void setSubstepRcvValue3(String val){
        substepRcvValue3=val;
    }
    public void setSubstepRcvValuelong1(String val){
        substepRcvValuelong1=val;
    }
    public void setSubstepRcvValuelong2(String val){
        substepRcvValuelong2=val;
    }
    public void setTerId(int val){
        terId=val;
    }
    /**
     * Sets the value written to SUBSTEP_RCV_Unit.
     */
    public void setUnit(String val){
        substepRcvUnit=val;
    }
    public void setFillerNumber(String val){
        this.fillerNumber=val;
    }
    /**
     * Setzen des Feldes Menge.
     * @param val
     */
    public void setSubstepRcvCount(String val){
        this.substepRcvCount=val;
    }
    /**
     * Getter for the max order number of the calling filler.
     *
     * @param fillerNumber
     * @param con Connection
     * @return int value
     */
    public int getMaxOrderNo(String fillerNumber, Connection con) {
        // Both counters start at 0, so the result is 0 when the filler has no rows or only order
        // numbers of 0 or less. Example: stored numbers 3, 7 and 5 give 7.
        int orderNo = 0, maxOrderNo = 0;
        try {
            String query = "SELECT * FROM SUBSTEP_RCV WHERE SUBSTEP_RCV_FillerNumber " +
                    "=  ?";
            // The filler number is bound as a parameter, so no quoting is needed here, unlike
            // getDbQuery.
            PreparedStatement state = con.prepareStatement(query);
            state.setString(1, fillerNumber);
            ResultSet rs = state.executeQuery();
            // Every row of the filler is fetched and compared in Java, where the SQL in
            // readFromMaxOrderNumber lets the database compute MAX.
            while (rs.next()) {
                orderNo = rs.getInt("SUBSTEP_RCV_OrderNo");
                if (orderNo > maxOrderNo) {
                    maxOrderNo = orderNo;
                }
            }
            state.close();
            rs.close();
        } catch (Exception e) {
            // Any failure is printed and swallowed, and the largest number seen before the failure
            // is returned, so a caller cannot tell an error from an empty result.
            e.printStackTrace();
        }
        return maxOrderNo;
    }
    /**
     * Einlesen eines ResultSets in das Objekt.<br>
     * Der CurrentRow des ResultSets wird verwendet.
     * Die Methode schließt nicht die Datenbankverbindung, erwartet also ein geöffnetes ResultSet.
     * @param rs ResultSet
     * @return true wurde erfolgreich gelesen
     */
    @Override
	public boolean read(ResultSet rs){
        try{
            // Copies the current row only; the caller must have positioned the cursor, for example
            // with next(), before calling.
            ID = iniVal(rs.getString("SUBSTEP_RCV_ID"));
            benId = rs.getInt("BEN_ID");
            patId = rs.getInt("PAT_ID");
            substepId = rs.getInt("SUBSTEP_ID");
            substepMdId = rs.getInt("SUBSTEP_MD_ID");
            substepRcvActoriddest = iniVal(rs.getString("SUBSTEP_RCV_ActorIDDest"));
            substepRcvActoridsource = iniVal(rs.getString("SUBSTEP_RCV_ActorIDSource"));
            substepRcvCode = iniVal(rs.getString("SUBSTEP_RCV_CODE"));
            substepRcvCreated = iniVal(rs.getString("SUBSTEP_RCV_Created"));
            substepRcvDescription = iniVal(rs.getString("SUBSTEP_RCV_Description"));
            substepRcvGroup = iniVal(rs.getString("SUBSTEP_RCV_Group"));
            substepRcvIndicator = iniVal(rs.getString("SUBSTEP_RCV_Indicator"));
            substepRcvModified = iniVal(rs.getString("SUBSTEP_RCV_Modified"));
            substepRcvOrderno = rs.getInt("SUBSTEP_RCV_OrderNo");
            substepRcvRegion = iniVal(rs.getString("SUBSTEP_RCV_Region"));
            // The service date is kept in the table as a string and is converted here rather than
            // passed through iniVal.
            substepRcvServicedate = RisDate.insertToDate(rs.getString("SUBSTEP_RCV_ServiceDate"));
            substepRcvShortdescription = iniVal(rs.getString("SUBSTEP_RCV_ShortDescription"));
            substepRcvStatus = iniVal(rs.getString("SUBSTEP_RCV_Status"));
            substepRcvSubid = rs.getInt("SUBSTEP_RCV_SubID");
            substepRcvTime = iniVal(rs.getString("SUBSTEP_RCV_Time"));
            substepRcvUser = iniVal(rs.getString("SUBSTEP_RCV_User"));
            substepRcvValue1 = iniVal(rs.getString("SUBSTEP_RCV_Value1"));
            substepRcvValue2 = iniVal(rs.getString("SUBSTEP_RCV_Value2"));
            substepRcvValue3 = iniVal(rs.getString("SUBSTEP_RCV_Value3"));
            substepRcvValuelong1 = iniVal(rs.getString("SUBSTEP_RCV_ValueLong1"));
            substepRcvValuelong2 = iniVal(rs.getString("SUBSTEP_RCV_ValueLong2"));
            terId = rs.getInt("TER_ID");
            substepRcvUnit = iniVal(rs.getString("SUBSTEP_RCV_Unit"));
            fillerNumber =  iniVal(rs.getString("SUBSTEP_RCV_FillerNumber"));
            // This column is read in its own try block so that a result set without
            // SUBSTEP_RCV_Count still reads successfully, with the count set to an empty string.
            try {
                substepRcvCount =  iniVal(rs.getString("SUBSTEP_RCV_Count"));
            } catch (Exception ex) {
                substepRcvCount = "";
            }
            return true;
        }
        catch (Exception e){
            // Fields assigned before the failing column keep their new values, so after a false
            // return the object may hold a mix of old and new data.
            Logger.getLogger("de.ixderex.his").error(e);
            return false;
        }
    }


    /**
     * Schreiben des Objektes in ein ResultSet.
     * Das Überprüfen des Rückgabewertes 'false' erlaubt
     * Aussagen über den korrekten Datentyp innerhalb des RisTable
     * @return Bei false ist der eingegebene Datentyp falsch.
     */
    @SuppressWarnings("deprecation")
    @Override
	public boolean write(ResultSet rs){
        try{
            // An empty ID leaves the SUBSTEP_RCV_ID column untouched, so it keeps whatever value
            // the row or the database gives it.
            if (ID.length() > 0)
                rs.updateString("SUBSTEP_RCV_ID",ID);
            // These calls change only the ResultSet; the caller must still call updateRow or
            // insertRow for the changes to reach the database.
            rs.updateInt("BEN_ID",benId);
            rs.updateInt("PAT_ID",patId);
            // A substep id of 0 means unset, so the column is skipped instead of being written as
            // 0.
            if (substepId != 0)
                rs.updateInt("SUBSTEP_ID",substepId);
            rs.updateInt("SUBSTEP_MD_ID",substepMdId);
            rs.updateString("SUBSTEP_RCV_ActorIDDest",substepRcvActoriddest);
            rs.updateString("SUBSTEP_RCV_ActorIDSource",substepRcvActoridsource);
            rs.updateString("SUBSTEP_RCV_CODE",substepRcvCode);
            rs.updateString("SUBSTEP_RCV_Created",substepRcvCreated);
            rs.updateString("SUBSTEP_RCV_Description",substepRcvDescription);
            rs.updateString("SUBSTEP_RCV_Group",substepRcvGroup);
            rs.updateString("SUBSTEP_RCV_Indicator",substepRcvIndicator);
            rs.updateString("SUBSTEP_RCV_Modified",substepRcvModified);
            rs.updateInt("SUBSTEP_RCV_OrderNo",substepRcvOrderno);
            rs.updateString("SUBSTEP_RCV_Region",substepRcvRegion);
            // A null service date is skipped rather than written, so an existing stored date
            // survives.
            if (substepRcvServicedate != null)
                rs.updateString("SUBSTEP_RCV_ServiceDate",RisDate.dateToInsertString(substepRcvServicedate));
            rs.updateString("SUBSTEP_RCV_ShortDescription",substepRcvShortdescription);
            rs.updateString("SUBSTEP_RCV_Status",substepRcvStatus);
            rs.updateInt("SUBSTEP_RCV_SubID",substepRcvSubid);
            rs.updateString("SUBSTEP_RCV_Time",substepRcvTime);
            rs.updateString("SUBSTEP_RCV_User",substepRcvUser);
            rs.updateString("SUBSTEP_RCV_Value1",substepRcvValue1);
            rs.updateString("SUBSTEP_RCV_Value2",substepRcvValue2);
            rs.updateString("SUBSTEP_RCV_Value3",substepRcvValue3);
            rs.updateString("SUBSTEP_RCV_ValueLong1",substepRcvValuelong1);
            rs.updateString("SUBSTEP_RCV_ValueLong2",substepRcvValuelong2);
            rs.updateString("SUBSTEP_RCV_Unit",substepRcvUnit);
            rs.updateString("SUBSTEP_RCV_FillerNumber",fillerNumber);
            // TER_ID is written after the filler number; its place in the order has no effect,
            // since each update targets its column by name.
            rs.updateInt("TER_ID",terId);
            // Errors from the optional count column are swallowed so that the remaining updates
            // still count as a successful write.
            try {
                rs.updateString("SUBSTEP_RCV_Count",substepRcvCount);
            } catch (Exception e) {
            }
            return true;
        }
        catch (Exception e){
            // Any other failed update is printed and reported as false; updates made before it
            // stay pending on the ResultSet.
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Ausgabe der Objektfelder als einzeiliger String.
     * @return String
     */
    @Override
	public String toString(){
        // String fields print as <null> when null, while ints and ID are appended directly. The
        // service date, unit, filler number and count are not included.
        StringBuffer buf = new StringBuffer();
        buf.append("MSubStepReceive[");
        buf.append("ID=").append(ID).append(",");
        buf.append("benId=").append(benId).append(",");
        buf.append("patId=").append(patId).append(",");
        buf.append("substepId=").append(substepId).append(",");
        buf.append("substepMdId=").append(substepMdId).append(",");
        buf.append("substepRcvActoriddest=").append(substepRcvActoriddest==null?"<null>":substepRcvActoriddest).append(",");
        buf.append("substepRcvActoridsource=").append(substepRcvActoridsource==null?"<null>":substepRcvActoridsource).append(",");
        buf.append("substepRcvCode=").append(substepRcvCode==null?"<null>":substepRcvCode).append(",");
        buf.append("substepRcvCreated=").append(substepRcvCreated==null?"<null>":substepRcvCreated).append(",");
        buf.append("substepRcvDescription=").append(substepRcvDescription==null?"<null>":substepRcvDescription).append(",");
        buf.append("substepRcvGroup=").append(substepRcvGroup==null?"<null>":substepRcvGroup).append(",");
        buf.append("substepRcvIndicator=").append(substepRcvIndicator==null?"<null>":substepRcvIndicator).append(",");
        buf.append("substepRcvModified=").append(substepRcvModified==null?"<null>":substepRcvModified).append(",");
        buf.append("substepRcvOrderno=").append(substepRcvOrderno).append(",");
        buf.append("substepRcvRegion=").append(substepRcvRegion==null?"<null>":substepRcvRegion).append(",");
        buf.append("substepRcvShortdescription=").append(substepRcvShortdescription==null?"<null>":substepRcvShortdescription).append(",");
        buf.append("substepRcvStatus=").append(substepRcvStatus==null?"<null>":substepRcvStatus).append(",");
        buf.append("substepRcvSubid=").append(substepRcvSubid).append(",");
        buf.append("substepRcvTime=").append(substepRcvTime==null?"<null>":substepRcvTime).append(",");
        buf.append("substepRcvUser=").append(substepRcvUser==null?"<null>":substepRcvUser).append(",");
        buf.append("substepRcvValue1=").append(substepRcvValue1==null?"<null>":substepRcvValue1).append(",");
        buf.append("substepRcvValue2=").append(substepRcvValue2==null?"<null>":substepRcvValue2).append(",");
        buf.append("substepRcvValue3=").append(substepRcvValue3==null?"<null>":substepRcvValue3).append(",");
        buf.append("substepRcvValuelong1=").append(substepRcvValuelong1==null?"<null>":substepRcvValuelong1).append(",");
        buf.append("substepRcvValuelong2=").append(substepRcvValuelong2==null?"<null>":substepRcvValuelong2).append(",");
        buf.append("terId=").append(terId).append(",");
        // Every entry ends with a comma, so the last one is replaced by the closing bracket:
        // ...terId=5, becomes ...terId=5].
        buf.replace(buf.length()-1,buf.length(),"]");
        return buf.toString();
    }
}
