/*
 * Maps one STUDY_UID row to an object holding an examination id, accession number, study instance
 * UID and creator, and moves it to and from a ResultSet through the MHisObject base. Lookups by
 * exam id, study instance UID or accession number sort by STUDY_UID_ID descending, so the newest
 * row comes first. createOrRead reuses an existing row for an exam or fills a new one with values
 * derived from the exam id and writes it. create always inserts a fresh row in a transaction,
 * derives its accession number and UID from the generated row id, then rereads it. The String exam
 * id overloads are deprecated wrappers over a Long id.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class MStudyUID extends MHisObject {
    
    private static final Logger LOG = Logger.getLogger(MStudyUID.class);

    private String accessionNumber;

    private String creator;

    private Long examId;

    private String studyInstanceUID;

    @Override
    public PreparedStorage getPreparedDbQuery(final String id) {
        // The id is bound as a parameter rather than spliced into the SQL text, so no quoting is
        // needed here.
        return new PreparedStorage("SELECT * FROM STUDY_UID WHERE STUDY_UID_ID=?", new String[]{id});
    }

    @Override
    public String getDbQuery(final String id) {
        // single quotes are doubled so the id cannot end the SQL string literal
        return "SELECT * FROM STUDY_UID WHERE STUDY_UID_ID='" + (id == null ? null : id.replace("'", "''")) + "'";
    }

    @Override
    public void clear() {
        // Base fields are reset first; strings go back to empty rather than null, while a null
        // examId marks "no examination".
        super.clear();
        accessionNumber = "";
        creator = "";
        examId = null;
        studyInstanceUID = "";
    }

    @Override
    public boolean read(final ResultSet rs) {
        try {
            ID = iniVal(rs.getString("STUDY_UID_ID"));
            examId = readLong(rs, "UNT_PA_ID");
            // Both dates are stored as strings and converted through RisDate before being held in
            // the base date fields.
            creationDate = RisDate.insertSecondsToDate(iniVal(rs.getString("STUDY_UID_Creation_Date")));
            modifiedDate = RisDate.insertSecondsToDate(iniVal(rs.getString("STUDY_UID_Modified_Date")));
            studyInstanceUID = iniVal(rs.getString("STUDY_UID_StudyInsUID"));
            accessionNumber = iniVal(rs.getString("STUDY_UID_AccessionNumber"));
            creator = iniVal(rs.getString("STUDY_UID_Creator"));
            // On an SQLException the fields already assigned keep their new values, so a false
            // result can leave the object partly filled.
            return true;
        }
        catch (final SQLException ex) {
            LOG.error(ex.getMessage(), ex);
            return false;
        }
    }

    @Override
    public boolean write(final ResultSet rs) {
        try {
            // The id column is only set when an id is known, so a new row leaves STUDY_UID_ID
            // untouched on the result set.
            if (!ID.isEmpty()) {
                rs.updateString("STUDY_UID_ID", ID);
            }
            updateLong(rs, "UNT_PA_ID", examId);
            rs.updateString("STUDY_UID_Creation_Date", RisDate.dateToLongISOString(creationDate));
            rs.updateString("STUDY_UID_Modified_Date", RisDate.dateToLongISOString(modifiedDate));
            rs.updateString("STUDY_UID_StudyInsUID", studyInstanceUID);
            rs.updateString("STUDY_UID_AccessionNumber", accessionNumber);
            rs.updateString("STUDY_UID_Creator", creator);
            return true;
        }
        catch (final SQLException ex) {
            LOG.error(ex.getMessage(), ex);
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static MStudyUID readFromExamID(Long examID) throws Exception {
        MStudyUID o = new MStudyUID();
        o.readFromQuery("SELECT * FROM STUDY_UID WHERE UNT_PA_ID=? ORDER BY STUDY_UID_ID DESC", new Object[]{examID});
        return o;
    }
    
    public boolean readFromStudyInstanceUID(String studyInstanceUID) throws Exception {
        return readFromQuery("SELECT * FROM STUDY_UID WHERE STUDY_UID_StudyInsUID=? ORDER BY STUDY_UID_ID DESC", new Object[] {studyInstanceUID});
    }

    public boolean readFromAccessionNumber(String accessionNumber) throws Exception {
        return readFromQuery("SELECT * FROM STUDY_UID WHERE STUDY_UID_AccessionNumber=? ORDER BY STUDY_UID_ID DESC", new Object[] {accessionNumber});
    }

    public static MStudyUID createOrRead(final String rootUID, Long examID, final String creator) throws Exception,
            ClassNotFoundException {
        if (StringFormat.isBlank(rootUID))
            throw new IllegalArgumentException("rootUID may not be empty or null");

        if (examID == null)
            throw new IllegalArgumentException("examID may not be null");

        if (creator == null)
            throw new IllegalArgumentException("creator may not be null");

        // Reuse takes precedence: if any row exists for the exam, nothing is generated or written.
        MStudyUID studyuid = MStudyUID.readFromExamID(examID);
        if (studyuid.getIdent() == null) {
            // A connection is opened only for MAccessionNumber.init and released in finally even
            // if init throws.
            final Connection con = SQL.getDefaultConnection();
            try {
                MAccessionNumber.init(con);
            }
            finally {
                SQL.closeConnection(con);
            }
            studyuid.setCreator(creator);
            studyuid.setExaminationId(examID);
            // Both generated values are keyed on the exam id as text, e.g. exam 42 passes "42" to
            // the accession number and UID builders.
            studyuid.setAccessionNumber(MAccessionNumber.make(String.valueOf(examID)));
            studyuid.setStudyInstanceUID(RootUID.getStudyInstanceUID(rootUID, String.valueOf(examID)));
            // write is the only persistence step here; it runs outside any explicit transaction.
            studyuid.write();
        }
        return studyuid;
    }

    public static MStudyUID create(final String rootUID, Long examID, final String creator)
            throws ClassNotFoundException, Exception {
        if (StringFormat.isBlank(rootUID))
            throw new IllegalArgumentException("rootUID may not be empty or null");

        if (examID == null)
            throw new IllegalArgumentException("examID may not be null");

        if (creator == null)
            throw new IllegalArgumentException("creator may not be null");

        // init runs before the transaction opens, on its own, so createTransactionally can call
        // makeCollision directly.
        MAccessionNumber.init();

        return MStudyUID.createTransactionally(rootUID, examID, creator);
    }

    @SuppressWarnings("resource")
    protected static MStudyUID createTransactionally(final String rootUID, Long examID, final String creator)
            throws Exception,
            ClassNotFoundException {
        final MStudyUID studyuid = new MStudyUID();

        final Connection con = SQL.getDefaultConnection();
        final DatabaseTransaction transaction = new DatabaseTransaction(con);

        Integer studyUidId;
        try {
            // Only creator and exam id are inserted; STUDY_UID_ID is generated by the database and
            // read back next.
            final PreparedStatement insertStatement = con
                    .prepareStatement("INSERT INTO STUDY_UID (STUDY_UID_Creator, UNT_PA_ID) VALUES (?, ?)");
            insertStatement.setString(1, creator);
            insertStatement.setLong(2, examID);
            try {
                insertStatement.executeUpdate();
            }
            finally {
                SQL.closeStatement(insertStatement);
            }

            // @@IDENTITY returns the last identity value generated on this connection, so it must
            // run on the same connection right after the insert.
            final PreparedStatement getIdStatement = con.prepareStatement("SELECT @@IDENTITY");

            final ResultSet idResultSet = getIdStatement.executeQuery();
            try {
                if (idResultSet.next()) {
                    studyUidId = idResultSet.getInt(1);
                }
                else {
                    LOG.debug("No object id was created (MStudyUID.create)");
                    studyUidId = null;
                }
            }
            finally {
                SQL.closeResultSet(idResultSet);
                SQL.closeStatement(getIdStatement);
            }

            // With no generated id the insert is rolled back and the returned object stays empty.
            if (studyUidId != null) {
                final PreparedStatement updateStatement = con
                        .prepareStatement("update STUDY_UID set STUDY_UID_AccessionNumber = ?, STUDY_UID_StudyInsUID = ? where STUDY_UID_ID = ?");

                // These values are keyed on the new row id, not the exam id, so repeated creates
                // for one exam still get distinct values, e.g. row 17 passes "17".
                updateStatement.setString(1, MAccessionNumber.makeCollision(studyUidId.toString()));
                updateStatement.setString(2,
                        RootUID.getCollisionStudyInstanceUID(rootUID, studyUidId.toString()));
                updateStatement.setInt(3, studyUidId);

                try {
                    updateStatement.executeUpdate();
                }
                finally {
                    SQL.closeStatement(updateStatement);
                }

                con.commit();
            }
            else {
                con.rollback();
            }
        }
        catch (Throwable e) {
            try {
                con.rollback();
            }
            catch (SQLException sqlEx) {
                LOG.error("Create study uid: Failed rollback after error.", sqlEx);
            }
            throw new TransactionFailedException(e);
        }
        finally {
            // Runs on every path, after commit, rollback or exception.
            transaction.close();
            SQL.closeConnection(con);
        }

        if (studyUidId != null) {
            // The row is reread after the connection is closed, which loads the dates and the
            // updated accession number and UID into the object.
            studyuid.read(Integer.toString(studyUidId));
        }

        return studyuid;
    }

    public String getAccessionNumber() {
        return accessionNumber;
    }

    public void setAccessionNumber(final String accessionNumber) {
        this.accessionNumber = accessionNumber;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(final String creator) {
        this.creator = creator;
    }

    public Long getExaminationId() {
        return examId;
    }

    public void setExaminationId(Long examID) {
        this.examId = examID;
    }

    public String getStudyInstanceUID() {
        return studyInstanceUID;
    }

    public void setStudyInstanceUID(final String studyInstanceUID) {
        this.studyInstanceUID = studyInstanceUID;
    }


    @Deprecated
    public boolean readFromExamID(String examID) throws Exception {
        return readFromQuery("SELECT * FROM STUDY_UID WHERE UNT_PA_ID=? ORDER BY STUDY_UID_ID DESC", new Object[] { examID });
    }

    @Deprecated
    public static MStudyUID createOrRead(final String rootUID, String examID, final String creator) throws Exception,
            ClassNotFoundException {
        if (StringFormat.isBlank(rootUID))
            throw new IllegalArgumentException("rootUID may not be empty or null");

        if (StringFormat.isBlank(examID))
            throw new IllegalArgumentException("examID may not be empty or null");

        if (creator == null)
            throw new IllegalArgumentException("creator may not be null");

        MStudyUID studyuid = new MStudyUID();
        studyuid.readFromExamID(examID);
        // An empty ID, not a null ident, is the "not found" test in this variant.
        if (studyuid.getID().isEmpty()) {
            MAccessionNumber.init();
            studyuid.setCreator(creator);
            studyuid.setExamID(examID);
            studyuid.setAccessionNumber(MAccessionNumber.make(examID));
            studyuid.setStudyInstanceUID(RootUID.getStudyInstanceUID(rootUID, examID));
            studyuid.write();
        }
        return studyuid;
    }


    @Deprecated
    public static MStudyUID create(final String rootUID, String examID, final String creator)
            throws ClassNotFoundException, Exception {
        if (StringFormat.isBlank(rootUID))
            throw new IllegalArgumentException("rootUID may not be empty or null");

        if (StringFormat.isBlank(examID))
            throw new IllegalArgumentException("examID may not be empty or null");

        if (creator == null)
            throw new IllegalArgumentException("creator may not be null");

        MAccessionNumber.init();

        // Long.valueOf throws NumberFormatException for a non-numeric id such as "12a", after the
        // blank check has passed.
        MStudyUID studyuid = createTransactionally(rootUID, Long.valueOf(examID), creator);

        return studyuid;
    }


    @Deprecated
    public String getExamID() {
        // A missing exam id reads as an empty string rather than null.
        return examId == null ? "" : examId.toString();
    }


    @Deprecated
    public void setExamID(String examID) {
        // Null or empty clears the exam id; anything else is parsed, so "007" becomes 7 and
        // non-numeric text throws NumberFormatException.
        this.examId = (examID == null || examID.isEmpty()) ? null : Long.parseLong(examID);
    }
}
