package de.ixderex.audit;

import java.sql.Connection;

/**
 * This message should be send when an exportation has been
 * done.
 *
 */
public class MExport extends MTypeMessage {


    public MExport() {
        super();
        this.clear();
    }


    public MExport(Connection con) {
        super(con);
        this.clear();
    }


    /**
     * This constructor skips clear(), keeping fields the superclass constructor set for this ID.
     */
    public MExport(Connection con, String ID) {
        super(con, ID);
    }

    /**
     * Media uses fields 1-2, study and patient 3-5, printer 6 and destination node 7-9. This is
     * the same layout as MImport.
     */
    public void setMediaID(String mediaID) {
        this.setField1(mediaID);
    }

   /**
    * Set the field MediaType
    */
    public void setMedaType(String mediaType) {
        // setMedaType writes field 2, which getMediaType reads back.
        this.setField2(mediaType);
    }

   /**
    * Set the field SUID
    */
    public void setSUID(String suid) {
        this.setField3(suid);
    }

   /**
    * Set the field PatientID
    */
    public void setPatientID(String patID) {
        this.setField4(patID);
    }

   /**
    * Set the field PatientName
    */
    public void setPatientName(String patName) {
        this.setField5(patName);
    }

   /**
    * Set the field Destination_Printer
    */
    public void setDestination_Printer(String printer) {
        this.setField6(printer);
    }

   /**
    * Set the field Destination_Node_IP
    */
    public void setDestination_Node_IP(String address) {
        this.setField7(address);
    }

   /**
    * Set the field Destination_Node_Host
    */
    public void setDestination_Node_Host(String host) {
        this.setField8(host);
    }

   /**
    * Set the field Destination_Node_AET
    */
    public void setDestination_Node_AET(String aet) {
        this.setField9(aet);
    }

   public String getMediaID() {
       return getField1();
   }

   public String getMediaType() {
       return getField2();
   }

   public String getSUID() {
       return getField3();
   }

   public String getPatientID() {
       return getField4();
   }

   public String getPatientName() {
       return getField5();
   }

   public String getDestination_Printer() {
       return getField6();
   }

   public String getDestination_Node_IP() {
       return getField7();
   }

   public String getDestination_Node_Host() {
       return getField8();
   }

   public String getDestination_Node_AET() {
       return getField9();
   }

   /**
     * Writes the information to the database.
     */
    public boolean write() {
        try {
            // The type is set before super.write(). True is returned whenever no exception is
            // thrown, because the result of super.write() is not used.
            this.setAuditType(IHEYR4_EXPORT);
            super.write();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
