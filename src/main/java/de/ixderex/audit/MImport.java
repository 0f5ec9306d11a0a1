package de.ixderex.audit;

import java.sql.Connection;

/**
 * This message should be send after and import was done.
 *
 */
public class MImport extends MTypeMessage {


    public MImport() {
        super();
        this.clear();
    }


    public MImport(Connection con) {
        super(con);
        this.clear();
    }


    /**
     * This constructor skips clear(), keeping fields the superclass constructor set for this ID.
     */
    public MImport(Connection con, String ID) {
        super(con, ID);
    }

    /**
     * The slots follow the MExport layout: media 1-2, study and patient 3-5, printer 6 and
     * destination node 7-9.
     */
    public void setMediaID(String mediaID) {
        this.setField1(mediaID);
    }

   /**
    * Set the field MediaType
    */
   public void setMediaType(String mediaType) {
       this.setField2(mediaType);
   }


   /**
    * Set the field SUID
    */
   public void setSUID(String SUID) {
       this.setField3(SUID);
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
    * Set the field Destination_LocalPrinter
    */
   public void setDestination_LocalPrinter(String printer) {
       this.setField6(printer);
   }


   /**
    * Set the field Destination_Node_IP
    */
   public void setDestination_Node__IP(String ipAdress) {
       // setDestination_Node__IP writes field 7, which getDestination_Node_IP reads back.
       this.setField7(ipAdress);
   }


   /**
    * Set the field Destination_Node_HName
    */
   public void setDestination_Node_HName(String hname) {
       this.setField8(hname);
   }


   /**
    * Set the field Destination_Node_AET
    */
   public void setDestination_Node_AET(String AET) {
       this.setField9(AET);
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

   public String getDestination_LocalPrinter() {
       return getField6();
   }

   public String getDestination_Node_IP() {
       return getField7();
   }

   public String getDestination_Node_HName() {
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
            this.setAuditType(IHEYR4_IMPORT);
            // The result of super.write() is passed through. False also covers any exception.
            return super.write();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
