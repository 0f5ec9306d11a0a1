/*
 * Records a DICOM query as an audit message. The query keys, requestor IP, host name and AET, CUID
 * and syntax UID go into field slots 1 to 6. Keys can be set as text or as raw bytes; raw bytes
 * are stored Base64-encoded and getKeysByte decodes them again. The user setters are overridden to
 * do nothing, so calls to them are ignored. write() does not use the parent's write: it puts the
 * fields straight into IHE_AUDITQ over the inherited connection, either inserting a row or
 * updating the row whose AUDITQ_ID equals ID.
 */
package de.ixderex.audit;

import de.ixderex.tools.Base64;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Initial message to be send for each DICOM messages.
 *
 */
public class MDICOMQuery extends MTypeMessage {


    public MDICOMQuery() {
        super();
        this.clear();
    }


    public MDICOMQuery(Connection con) {
        super(con);
        this.clear();
    }


    public MDICOMQuery(Connection con, String ID) {
        super(con, ID);
    }

    // Override the User-field, because not there is needed
    public void setUser(String user) {

    }

    // Override the User-field, because not there is needed
    public void setUser_RemoteNode_IP(String ip) {

    }

    // Override the User-field, because not there is needed
    public void setUser_RemoteNode_AET(String aet) {

    }

    // Override the User-field, because not there is needed
    public void setUser_RemoteNode_HName(String hname) {

    }

    public String getKeys() {
    	return getField1();
    }

    /**
     * Reverses setKeys(byte[]): the stored Base64 text is turned into bytes with the platform
     * default charset and then decoded, so bytes {1,2,3} that were set come back as {1,2,3}.
     */
    public byte[] getKeysByte() {
    	byte[] in = this.getField1().getBytes();
    	byte[] erg = Base64.decode(in);

    	return erg;
    }

    public String getRequestor_IP() {
    	return getField2();
    }

    public String getRequestor_HName() {
    	return getField3();
    }

    public String getRequestor_AET() {
    	return getField4();
    }

    public String getCUID() {
    	return getField5();
    }

    public String getSyntaxUID() {
    	return getField6();
    }

    /**
     * Set the field Keys
     */
    public void setKeys(String keys) {
        this.setField1(keys);
    }

    /**
     * Encodes the bytes as Base64 text so that binary query keys fit in the String slot 1.
     */
    public void setKeys(byte [] b) {
    	this.setField1(new String(Base64.encode(b)));
    }


    /**
     * Set the field RequestorIPAddress
     */
    public void setRequestor_IP(String address) {
        this.setField2(address);
    }

    /**
     * Set the field Requestor_HName
     */
    public void setRequestor_HName(String hname) {
        this.setField3(hname);
    }

    /**
     * Set the field Requestor_AET
     */
    public void setRequestor_AET(String aet) {
        this.setField4(aet);
    }

    /**
     * Set the field CUID
     */
    public void setCUID(String cuid) {
        this.setField5(cuid);
    }

    /**
     * Set the field SyntaxUID
     */
    public void setSyntaxUID(String syntaxUID) {
        this.setField6(syntaxUID);
    }

    /**
     * Get a readable output String
     */
    public String toString() {
        return  "  CUID:" + this.getCUID() + "  SyntaxUID:" + this.getSyntaxUID();
    }


    /**
     * Writes the information to the database.
     */
    public boolean write() {
        PreparedStatement state = null;
        String query = "";

        // An ID equal to "" takes the INSERT branch; any other ID updates the row with that
        // AUDITQ_ID.
        if (this.ID.equals("")) {
            // INSERT
            try {
                query =
                    "INSERT INTO IHE_AUDITQ (AUDITQ_Type,AUDITQ_Host,AUDITQ_TimeStamp," +
                    "AUDITQ_F1,AUDITQ_F2,AUDITQ_F3,AUDITQ_F4,AUDITQ_F5,AUDITQ_F6)";
                // The type column gets the literal '14', not a value from setAuditType. The eight
                // placeholders take host, timestamp and F1 to F6 in that order, so the nine values
                // match the nine listed columns.
                query += "VALUES('14',?,?,?,?,?,?,?,? )";

                state = con.prepareStatement(query);
                // String.valueOf turns a null getter result into the text "null", not a SQL NULL.
                state.setString(1, String.valueOf(this.getHost()));
                state.setString(2, String.valueOf(this.getTimeStamp()));
                state.setString(3, String.valueOf(this.getKeys()));
                state.setString(4, String.valueOf(this.getRequestor_IP()));
                state.setString(5, String.valueOf(this.getRequestor_HName()));
                state.setString(6, String.valueOf(this.getRequestor_AET()));
                state.setString(7, String.valueOf(this.getCUID()));
                state.setString(8, String.valueOf(this.getSyntaxUID()));

                state.execute();
            }
            catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            finally {
                try {
                    // If prepareStatement failed, state is still null; the exception that close()
                    // then raises is absorbed by the empty catch, as is any failure of close
                    // itself.
                    state.close();
                } catch (Exception e2) {
                }
            }
            return true;
        } else {
            // UPDATE
          try {
              query =
              "UPDATE IHE_AUDITQ SET "
              + "AUDITQ_Type='14',"
              + "AUDITQ_Host=?,"
              + "AUDITQ_TimeStamp=?,"
              + "AUDITQ_F1=?,"
              + "AUDITQ_F2=?,"
              + "AUDITQ_F3=?,"
              + "AUDITQ_F4=?,"
              + "AUDITQ_F5=?,"
              + "AUDITQ_F6=?"
              + " WHERE AUDITQ_ID=?";
              state = con.prepareStatement(query);
              state.setString(1, String.valueOf(this.getHost()));
              state.setString(2, String.valueOf(this.getTimeStamp()));
              state.setString(3, String.valueOf(this.getKeys()));
              state.setString(4, String.valueOf(this.getRequestor_IP()));
              state.setString(5, String.valueOf(this.getRequestor_HName()));
              state.setString(6, String.valueOf(this.getRequestor_AET()));
              state.setString(7, String.valueOf(this.getCUID()));
              state.setString(8, String.valueOf(this.getSyntaxUID()));
              // Parameter 9 binds only the WHERE clause, so the row's AUDITQ_ID itself is not
              // changed.
              state.setString(9, this.ID);
              state.executeUpdate();
          }
          catch (Exception e) {
              // Failures are printed and reported as false; true is returned only after the
              // statement ran without an exception.
              e.printStackTrace();
              return false;
          }
          finally {
              try {
                  state.close();
              } catch (Exception e2) {
              }
          }
          return true;
        }
    }
}
