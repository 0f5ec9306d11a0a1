package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * data class for examinations
 */
public class MExam extends MHisObject
{
    /** abbreviation */
    protected String  abbrev;

    /** date of the appointment */
    protected String  appDate;

    /** ID of the appointment */
    protected String  appID;

    /**
     * Written to the row as SQL NULL when empty; see write().
     */
    protected String  befID;

    /** case ID */
    protected String  caseID;

    /** ID of this client */
    protected int     clientID;

    /** comment */
    protected String  comment;

    /** ID of current user */
    protected String  curUserID;

    /** date of the examination, string in RIS format */
    protected String  date;

    /** true if ordering has been deducted */
    protected boolean deducted;

    /** intern ID of examination code */
    protected String  examCodeID;

    /** ID of the examining user */
    protected String  examiningUserID;

    /** name of the examining user */
    protected String  examiningUserName;

    /** number of the examination */
    protected int     examNo;

    /** examination group */
    protected String  group;

    /**
     * The image count is kept as text. It is read and written as a string column and never parsed
     * here.
     */
    protected String  imageCount;

    /** localisation of the organ */
    protected String  localisation;

    /** detailed examination description */
    protected String  name;

    /** short examination description */
    protected String  nameShort;

    /** detailed examination options (multi-line text) */
    protected String  options;

    /** short examination options, in {}, () and [] format */
    protected String  optionsShort;

    /** patient ID */
    protected String  patID;

    /** initials of current status */
    protected String  status;

    /**
     * End time in the form given by RisDate.dateToTimeString. getDateTimeEnd() expects it to parse
     * as HH:mm after the date.
     */
    protected String timeEnd;

    /**
     * Start time in the same form as timeEnd. getDateTimeStart() appends it to the date.
     */
    protected String timeStart;

    /**
     * Held as a Date, unlike date. It is converted to RIS text only in write() and is null after
     * clear().
     */
    protected Date resultDate;

    protected String resultExportType;

    protected String userID;

    protected String resultUserID;

    protected String resultUserName;

    protected String scheduleUserID;

    protected String scheduleUserName;

    /**
     * Stored in the row as the text "true" or "false"; see read().
     */
    protected boolean technicalReport;

    protected String technician;

    protected String technicianId;

    /**
     * Uses the RisDate insert format in both read() and write(), not the RIS format used for
     * resultDate.
     */
    protected Date transcriptionDate;

    protected String transcriptionist;

    protected String phySign;

    /**
     * Waiting time kept as a time string; getWaitingTime() converts it back to a Date.
     */
    protected String waitTime;

    /**
     * constructor
     */
    public MExam()
    {
        // Only this constructor calls clear() itself. The others rely on MHisObject for
        // initialisation.
        clear();
    }

    /**
     * constructor with connection
     * 
     * the client id is read as system property 'ixderex.server.uid'
     * 
     * @param con connection
     */
    public MExam(Connection con)
    {
        super(con);
        // A missing property gives client 0. A non-numeric value makes this constructor throw
        // NumberFormatException.
        this.setClientID(Integer.valueOf(System.getProperty("ixderex.server.uid", "0")));
    }

    /**
     * constructor with result set for read()
     */
    public MExam(java.sql.ResultSet rs) throws Exception
    {
        super(rs);
    }

    /**
     * constructor with connection and UID
     */
    public MExam(Connection con, String examID)
    {
        super(con, examID);
    }

    /**
     * clear all data
     */
    @Override
    public void clear()
    {
        super.clear();
        abbrev = "";
        appDate = "";
        appID = "";
        caseID = "";
        clientID = 0;
        comment = "";
        curUserID = "";
        date = "";
        deducted = false;
        examCodeID = "";
        examiningUserID = "";
        examiningUserName = "";
        examNo = 0;
        group = "";
        name = "";
        nameShort = "";
        options = "";
        optionsShort = "";
        befID = "";
        localisation = "";
        patID = "";
        status = "";
        timeStart = "";
        timeEnd = "";
        resultDate = null;
        resultExportType = "";
        userID = "";
        resultUserID = "";
        resultUserName = "";
        scheduleUserID = "";
        scheduleUserName = "";
        technicalReport = false;
        technician = "";
        technicianId = "";
        transcriptionDate = null;
        transcriptionist = "";
        phySign = "";
        waitTime = "";
        imageCount = "";
    }

    /** @return SQL query string to read the exam with the ID UID */
    @Override
    public String getDbQuery(String UID)
    {
        // Single quotes in the ID are doubled so it stays inside the string literal, and a null ID
        // becomes the text "null". FIRST limits the result to a single row.
        return "SELECT FIRST * FROM UNT_PA WHERE UNT_PA_ID='" + String.valueOf(UID).replace("'", "''") + "'";
    }

    /**
     * get abbreviation
     */
    public String getAbbrev()
    {
        return abbrev;
    }

    /**
     * get appointment date
     */
    public Date getAppointmentDate()
    {
        return RisDate.risToDate(appDate);
    }

    /**
     * get appointment ID
     */
    public String getAppointmentID()
    {
        return appID;
    }

    public String getBefID()
    {
        return befID;
    }

    /**
     * get case ID
     */
    public String getCaseID()
    {
        return caseID;
    }

    /**
     * get ID of this client
     */
    public int getClientID()
    {
        return clientID;
    }

    /**
     * get comment
     */
    public String getComment()
    {
        return comment;
    }

    /**
     * get ID of current user
     */
    public String getCurrentUserID()
    {
        return curUserID;
    }

    /**
     * get date of the examination
     */
    public Date getDate()
    {
        return RisDate.risToDate(date);
    }

    /**
     * get date of the examination as string
     */
    public String getDateString()
    {
        return date;
    }

    /**
     * get true if ordering has been deducted
     */
    public boolean isDeducted()
    {
        return deducted;
    }

    /**
     * get schedule status in dicom status terminology, returns "SCHEDULED" if status=="Wa..", otherwise "ARRIVED"
     */
    public String getDicomStatus()
    {
        // This is an exact, case-sensitive match. Every other status, including an empty one,
        // reports ARRIVED.
        return ((status.equals("Wa..")) ? "SCHEDULED" : "ARRIVED");
    }

    /**
     * get intern ID of examination code
     */
    public String getExamCodeID()
    {
        return examCodeID;
    }

    /**
     * get ID of the examining user
     */
    public String getExaminingUserID()
    {
        return examiningUserID;
    }

    /**
     * get name of the examining user
     */
    public String getExaminingUserName()
    {
        return examiningUserName;
    }

    /**
     * @return the number of the examination
     */
    public int getExamNumber()
    {
        return examNo;
    }

    /**
     * get examination group
     */
    public String getGroup()
    {
        return group;
    }

    /**
     * @return the number of images as string
     */
    public String getImageCount()
    {
        return imageCount;
    }

    /**
     * get localisation of the organ
     */
    public String getLocalisation()
    {
        return localisation;
    }

    /**
     * get detailed examination description
     */
    public String getName()
    {
        return name;
    }

    /**
     * get short examination description
     */
    public String getNameShort()
    {
        return nameShort;
    }

    /**
     * get detailed examination options (multi-line text)
     */
    public String getOptions()
    {
        return options;
    }

    /**
     * get short examination options, in {}, () and [] format
     */
    public String getOptionsShort()
    {
        return optionsShort;
    }

    /**
     * get patient ID
     */
    public String getPatID()
    {
        return patID;
    }

    public String getScheduleUserID()
    {
        return scheduleUserID;
    }

    public String getScheduleUserName()
    {
        return scheduleUserName;
    }

    /**
     * get initials of current status
     */
    public String getStatus()
    {
        return status;
    }

    public Date getTimeEnd()
    {
        return RisDate.stringTimeToDate(timeEnd);
    }

    public Date getTimeStart()
    {
        return RisDate.stringTimeToDate(timeStart);
    }

    public String getTimeStartString()
    {
        return timeStart;
    }

    public Date getResultDate()
    {
        return resultDate;
    }

    public String getResultExportType()
    {
        return resultExportType;
    }

    public String getUserID()
    {
        return userID;
    }

    public String getResultUserID()
    {
        return resultUserID;
    }

    public String getResultUserName()
    {
        return resultUserName;
    }

    public boolean isTechnicalReport()
    {
        return technicalReport;
    }

    /**
     * Returns the same value as getTechnician().
     */
    public String getTechnican()
    {
        return technician;
    }

    public String getTechnician()
    {
        return technician;
    }

    public String getTechnicianId()
    {
        return technicianId;
    }

    public Date getTranscriptionDate()
    {
        return transcriptionDate;
    }

    public String getTranscriptionist()
    {
        return transcriptionist;
    }

    /**
     * Combines date and start time in the form "yyyy.MM.dd HH:mm". SimpleDateFormat is not
     * thread-safe, so a new formatter is built on each call.
     */
    public Date getDateTimeStart()
    {
        Date d = null;
        try
        {
            d = (new SimpleDateFormat("yyyy.MM.dd HH:mm")).parse(date.concat(" " + timeStart));
        }
        catch (Exception e)
        {
            try
            {
                // If the time is empty or unparsable, the result is the date at midnight. If the
                // date fails too, null is returned.
                d = (new SimpleDateFormat("yyyy.MM.dd")).parse(date);
            }
            catch (Exception e2)
            {}
        }
        return d;
    }

    /**
     * Same parsing and fallback as getDateTimeStart(), using the end time.
     */
    public Date getDateTimeEnd()
    {
        Date d = null;
        try
        {
            d = (new SimpleDateFormat("yyyy.MM.dd HH:mm")).parse(date.concat(" " + timeEnd));
        }
        catch (Exception e)
        {
            try
            {
                d = (new SimpleDateFormat("yyyy.MM.dd")).parse(date);
            }
            catch (Exception e2)
            {}
        }
        return d;
    }

    public String getPhysicianSign()
    {
        return phySign;
    }

    public Date getWaitingTime()
    {
        return RisDate.stringTimeToDate(waitTime);
    }

    /**
     * set abbreviation
     */
    public void setAbbrev(String value)
    {
        abbrev = value;
    }

    /**
     * set appointment date
     */
    public void setAppointmentDate(Date val)
    {
        appDate = RisDate.dateToRisDate(val);
    }

    /**
     * set appointment ID
     */
    public void setAppointmentID(String value)
    {
        appID = value;
    }

    public void setBefID(String value)
    {
        befID = value;
    }

    /**
     * set case ID
     */
    public void setCaseID(String value)
    {
        caseID = value;
    }

    /**
     * set ID of this client
     */
    public void setClientID(int val)
    {
        clientID = val;
    }

    /**
     * set comment
     */
    public void setComment(String value)
    {
        comment = value;
    }

    /**
     * set ID of current user
     */
    public void setCurrentUserID(String val)
    {
        curUserID = val;
    }

    /**
     * set date of the examination
     */
    public void setDate(Date value)
    {
        date = RisDate.dateToRisDate(value);
    }

    /**
     * set true if ordering has been deducted
     */
    public void setDeducted(boolean val)
    {
        deducted = val;
    }

    /**
     * set intern ID of examination code
     */
    public void setExamCodeID(String value)
    {
        examCodeID = value;
    }

    /**
     * set ID of the examining user
     */
    public void setExaminingUserID(String val)
    {
        examiningUserID = val;
    }

    /**
     * set name of the examining user
     */
    public void setExaminingUserName(String v)
    {
        examiningUserName = v;
    }

    /**
     * set number of the examination
     */
    public void setExamNumber(int num)
    {
        examNo = num;
    }

    /**
     * set examination group
     */
    public void setGroup(String value)
    {
        group = value;
    }

    /**
     * set the number of images as string
     */
    public void setImageCount(String value)
    {
        imageCount = value;
    }

    /**
     * set localisation of the organ
     */
    public void setLocalisation(String value)
    {
        localisation = value;
    }

    /**
     * set detailed examination description
     */
    public void setName(String value)
    {
        name = value;
    }

    /**
     * set short examination description
     */
    public void setNameShort(String value)
    {
        nameShort = value;
    }

    /**
     * set detailed examination options (multi-line text)
     */
    public void setOptions(String value)
    {
        options = value;
    }

    /**
     * set short examination options, in {}, () and [] format
     */
    public void setOptionsShort(String value)
    {
        optionsShort = value;
    }

    /**
     * set patient ID
     */
    public void setPatID(String value)
    {
        patID = value;
    }

    /**
     * set ID of the scheduling user
     */
    public void setScheduleUserID(String value)
    {
        scheduleUserID = value;
    }

    public void setScheduleUserName(String val)
    {
        scheduleUserName = val;
    }

    /**
     * set initials of current status
     */
    public void setStatus(String value)
    {
        status = value;
    }

    public void setTranscriptionDate(Date dat)
    {
        transcriptionDate = dat;
    }

    public void setTechnicalReport(boolean val)
    {
        technicalReport = val;
    }

    public void setTimeEnd(Date time)
    {
        timeEnd = RisDate.dateToTimeString(time);
    }

    public void setTimeStart(Date time)
    {
        timeStart = RisDate.dateToTimeString(time);
    }

    public void setResultDate(Date date)
    {
        resultDate = date;
    }

    public void setResultExportType(String val)
    {
        resultExportType = val;
    }

    public void setUserID(String value)
    {
        userID = value;
    }

    public void setResultUserID(String value)
    {
        resultUserID = value;
    }

    public void setResultUserName(String value)
    {
        resultUserName = value;
    }

    public void setPhysicianSign(String value)
    {
        phySign = value;
    }

    public void setWaitTime(Date time)
    {
        waitTime = RisDate.dateToTimeString(time);
    }

    /**
     * @param conn The database connection.
     * @param patID Patient Id.
     * @return Minimum exam number for patient
     * @throws Exception
     */
    public static int readMinExamNumber(Connection conn, String patID) throws Exception
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            // MIN over no rows still returns one row holding SQL NULL, and getInt() turns that
            // into 0. So 0 means either the patient has no exams or the smallest number is 0.
            ps = conn.prepareStatement("SELECT MIN(unt_pa_unt_nr) FROM unt_pa WHERE pat_id=?");
            ps.setString(1, patID);
            rs = ps.executeQuery();
            if (rs.next())
            {
                return rs.getInt(1);
            }
            else
            {
                // Reached only if the driver returns no row at all.
                return 0;
            }
        }
        finally
        {
            // Done in finally so that both return paths close the result set first and then its
            // statement.
            SQL.closeResultSet(rs);
            SQL.closeStatement(ps);
        }
    }

    /**
     * read exam from SQL result set
     * 
     * @param rs current ResultSet from UNT_PA query
     */
    @Override
    public boolean read(java.sql.ResultSet rs)
    {
        try
        {
            // Column names here must stay paired with write(). Since any failure only returns
            // false, a renamed column breaks the round trip without an exception reaching the
            // caller.
            this.ID = iniVal(rs.getString("UNT_PA_ID"));
            this.befID = iniVal(rs.getString("BEF_ID"));
            this.abbrev = iniVal(rs.getString("UNT_PA_Abkuerzung"));
            this.appDate = iniVal(rs.getString("UNT_PA_Termin"));
            this.appID = iniVal(rs.getString("TER_ID"));
            this.caseID = iniVal(rs.getString("UNT_AN_ID"));
            this.clientID = rs.getInt("man_id");
            this.comment = iniVal(rs.getString("UNT_PA_Kommentar"));
            this.curUserID = iniVal(rs.getString("unt_pa_signatur_id"));
            this.date = iniVal(rs.getString("UNT_PA_DatumRoentgen"));
            // Boolean.valueOf gives true only for "true" in any case; "t", "1" and NULL all give
            // false. write() stores Boolean.toString, so values written by this class read back
            // unchanged.
            this.deducted = Boolean.valueOf(rs.getString("unt_pa_abgerechnet")).booleanValue();
            this.examCodeID = iniVal(rs.getString("LeistungsNrIntern"));
            this.examiningUserID = iniVal(rs.getString("UNT_PA_RoentgenArztNr"));
            this.examiningUserName = iniVal(rs.getString("UNT_PA_RoentgenArzt"));
            this.examNo = rs.getInt("unt_pa_unt_nr");
            this.group = iniVal(rs.getString("unt_pa_gruppe"));
            this.imageCount = iniVal(rs.getString("unt_pa_Aufnahmen"));
            this.localisation = iniVal(rs.getString("UNT_PA_Localisation"));
            this.name = iniVal(rs.getString("UNT_PA_Bezeichnung"));
            this.nameShort = iniVal(rs.getString("UNT_PA_BezeichnungKurz"));
            this.options = iniVal(rs.getString("UNT_PA_AusgewOKlartext"));
            this.optionsShort = iniVal(rs.getString("UNT_PA_AusgewOptionen"));
            this.patID = iniVal(rs.getString("PAT_ID"));
            this.status = iniVal(rs.getString("UNT_PA_Status"));
            this.technicalReport = Boolean.valueOf(rs.getString("unt_pa_leistungerfasst")).booleanValue();
            this.timeEnd = iniVal(rs.getString("UNT_PA_Ende"));
            this.timeStart = iniVal(rs.getString("UNT_PA_Anfang"));
            this.resultDate = RisDate.risToDate(rs.getString("UNT_PA_DatumBefundung"));
            // creationDate and modifiedDate are inherited from MHisObject but are filled here from
            // this table.
            this.creationDate = RisDate.risToDate(rs.getString("UNT_PA_Angelegt"));
            this.modifiedDate = RisDate.risToDate(rs.getString("UNT_PA_Geaendert"));
            this.resultExportType = iniVal(rs.getString("UNT_PA_BefRaus"));
            this.userID = iniVal(rs.getString("BEN_ID"));
            this.resultUserID = iniVal(rs.getString("unt_pa_befundungsarztNr"));
            this.resultUserName = iniVal(rs.getString("unt_pa_befundungsarzt"));
            this.scheduleUserID = iniVal(rs.getString("UNT_PA_TerminArztNr"));
            this.scheduleUserName = iniVal(rs.getString("UNT_PA_TerminArzt"));
            this.technician = iniVal(rs.getString("UNT_PA_MTR"));
            this.technicianId = iniVal(rs.getString("UNT_PA_MtrNr"));
            // The dictation date uses the insert format, which dateToInsertString mirrors in
            // write().
            this.transcriptionDate = RisDate.insertToDate(rs.getString("UNT_PA_DatumDiktat"));
            this.transcriptionist = iniVal(rs.getString("UNT_PA_Diktat"));
            this.phySign = iniVal(rs.getString("AKZ_Z"));
            this.waitTime = iniVal(rs.getString("UNT_PA_Wartend"));
            return true;
        }
        catch (Exception e)
        {
            // Fields assigned before the failing column keep their new values, so the object may
            // be only partly read when false is returned.
            e.printStackTrace();
            Logger.getLogger("de.ixderex.his").error(e,e);
            return false;
        }
    }

    /**
     * write exam to SQL result set
     * 
     * @param rs current ResultSet from UNT_PA query
     */
    @Override
    public boolean write(java.sql.ResultSet rs)
    {
        // This method only stages column updates on the current row. It never calls updateRow() or
        // insertRow().
        try
        {
            // An empty ID leaves UNT_PA_ID untouched. A null ID throws here, which makes write()
            // return false.
            if (!this.ID.equals(""))
            {
                rs.updateString("UNT_PA_ID", this.ID);
            }
            // BEF_ID is the only string column where an empty value becomes SQL NULL. All other
            // strings are written as they are, empty ones included.
            rs.updateString("BEF_ID",this.befID.length()!=0 ? this.befID : null);
            rs.updateString("UNT_PA_Abkuerzung", this.abbrev);
            rs.updateString("UNT_PA_Termin", this.appDate);
            rs.updateString("TER_ID", this.appID);
            rs.updateString("UNT_AN_ID", this.caseID);
            rs.updateInt("man_id", this.clientID);
            rs.updateString("UNT_PA_Kommentar", this.comment);
            rs.updateString("unt_pa_signatur_id", this.curUserID);
            rs.updateString("UNT_PA_DatumRoentgen", this.date);
            // Written as "true" or "false" so read() can restore it with Boolean.valueOf.
            rs.updateString("unt_pa_abgerechnet", Boolean.toString(this.deducted));
            rs.updateString("LeistungsNrIntern", this.examCodeID);
            rs.updateString("UNT_PA_RoentgenArztNr", this.examiningUserID);
            rs.updateString("UNT_PA_RoentgenArzt", this.examiningUserName);
            rs.updateInt("unt_pa_unt_nr", this.examNo);
            rs.updateString("unt_pa_gruppe", this.group);
            rs.updateString("unt_pa_Aufnahmen", this.imageCount);
            rs.updateString("UNT_PA_Localisation", this.localisation);
            rs.updateString("UNT_PA_Bezeichnung", this.name);
            rs.updateString("UNT_PA_BezeichnungKurz", this.nameShort);
            rs.updateString("UNT_PA_AusgewOKlartext", this.options);
            rs.updateString("UNT_PA_AusgewOptionen", this.optionsShort);
            rs.updateString("PAT_ID", this.patID);
            rs.updateString("UNT_PA_Status", this.status);
            rs.updateString("UNT_PA_Ende", this.timeEnd);
            rs.updateString("UNT_PA_Anfang", this.timeStart);
            // Dates are turned back into text using the same RisDate format that read() parses.
            rs.updateString("UNT_PA_DatumBefundung", RisDate.dateToRisDate(this.resultDate));
            rs.updateString("UNT_PA_Angelegt", RisDate.dateToRisDate(this.creationDate));
            rs.updateString("UNT_PA_Geaendert", RisDate.dateToRisDate(this.modifiedDate));
            rs.updateString("UNT_PA_BefRaus", this.resultExportType);
            rs.updateString("BEN_ID", this.userID);
            rs.updateString("unt_pa_befundungsarztNr", this.resultUserID);
            rs.updateString("unt_pa_befundungsarzt", this.resultUserName);
            rs.updateString("UNT_PA_TerminArztNr", this.scheduleUserID);
            rs.updateString("UNT_PA_TerminArzt", this.scheduleUserName);
            rs.updateString("unt_pa_leistungerfasst", Boolean.toString(this.technicalReport));
            rs.updateString("UNT_PA_MTR", this.technician);
            rs.updateString("UNT_PA_MtrNr", this.technicianId);
            rs.updateString("UNT_PA_DatumDiktat", RisDate.dateToInsertString(this.transcriptionDate));
            rs.updateString("UNT_PA_Diktat", this.transcriptionist);
            rs.updateString("AKZ_Z", this.phySign);
            rs.updateString("UNT_PA_Wartend", this.waitTime);
            return true;
        }
        catch (Exception e)
        {
            // Updates applied before the failure stay staged on the row; nothing here undoes them.
            e.printStackTrace();
            Logger.getLogger("de.ixderex.his").error(e,e);
            return false;
        }
    }
}
