/*
 * Holds one IHE_PPSDOSE row: the exposure mode, tube voltage, current and time of a performed
 * step, linked to the step by ppsID. read and write map these fields to a ResultSet by column
 * name. setMode normalises the mode to a one-letter code, and toString prints only the fields that
 * are set. CTDIvol and DLP are kept only through their accessors, and MPpsData.setFromObject takes
 * them from there.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MPpsDose
   extends MHisObject
{
   // Constants
   public static final String MODE_CONTINUOUS = "C";
   public static final String MODE_PULSED = "P";
   
   protected static final String MODE_FULL_CONTINUOUS = "CONTINUOUS";
   protected static final String MODE_FULL_PULSED = "PULSED";

   // Members
   protected String               current;
   /**
    * These two start empty at construction; clear, read and write never touch them.
    */
   protected String               ctdivol = "";
   protected String               dlp = "";
   protected String               kvp;
   protected String               mode;
   protected String               ppsID;
   protected int                  time;

   // Constructor
   public MPpsDose ()
   {
      super ();
   }

   public MPpsDose (Connection con)
   {
      super (con);
   }

   public MPpsDose (Connection con, String UID)
   {
      super (con, UID);
   }

   public MPpsDose (ResultSet rs)
      throws Exception
   {
      super (rs);
   }

   /**
    * Resets the column-backed fields to empty or zero; ctdivol and dlp keep their values.
    */
   public void clear () {
      super.clear ();
      current = "";
      kvp = "";
      mode = "";
      ppsID = "";
      time = 0;
   }

   public String getDbQuery (String UID) {
      // Literal-SQL lookup by row id, with single quotes doubled by escapeLiteral.
      return "SELECT * FROM IHE_PPSDOSE WHERE PPSDOSE_ID='"+escapeLiteral (UID)+"'";
   }
   public PreparedStorage getPreparedDbQuery (String UID) {
      return new PreparedStorage ("SELECT * FROM IHE_PPSDOSE WHERE PPSDOSE_ID=?",
                                  new String[] {UID});
   }
   private static String escapeLiteral (String val) {
      return val == null ? null : val.replace ("'", "''");
   }
   /**
    * Lists each non-empty field in brackets, and any mode other than C prints as PULSED. For
    * example, mode P with kVp 120 and nothing else set gives "PPS Dose: KVp[120] Mode[PULSED] ".
    */
   public String toString () {
      StringBuffer buf = new StringBuffer ("PPS Dose: ");
      if (!dlp.equals (""))
         buf.append ("DLP[").append (dlp).append ("] ");
      if (!current.equals (""))
         buf.append ("Current[").append (current).append ("] ");
      if (!ctdivol.equals (""))
         buf.append ("CTDIvol[").append (ctdivol).append ("] ");
      if (!kvp.equals (""))
         buf.append ("KVp[").append (kvp).append ("] ");
      if (!mode.equals (""))
         buf.append ("Mode[")
            .append ((mode.equals (MODE_CONTINUOUS)?
                         MODE_FULL_CONTINUOUS:MODE_FULL_PULSED))
            .append ("] ");
      if (time != 0)
         buf.append ("Time[").append (time).append ("]");
      return buf.toString ();
   }

   public String getDLP () {
      return dlp;
   }
   
   public String getCurrent () {
      return current;
   }

   public String getCTDIvol () {
      return ctdivol;
   }

   public int getExposureTime () {
      return time;
   }
   
   public String getKVp () {
      return kvp;
   }
   
   public String getMode () {
      return mode;
   }

   public String getPpsID () {
      return ppsID;
   }

   public void setDLP (String value) {
      dlp = value;
   }
   
   public void setCurrent (String microampere) {
      current = microampere;
   }

   public void setCTDIvol (String ctdl) {
      ctdivol = ctdl;
   }
   
   public void setExposureTime (int msecs) {
      time = msecs;
   }

   public void setKVp (String kilovoltage) {
      kvp = kilovoltage;
   }

   /**
    * Takes either the full or the one-letter form and stores the letter, so "PULSED" becomes "P".
    * Any other value, null included, leaves mode as it was.
    */
   public void setMode (String value) {
      if (MODE_FULL_CONTINUOUS.equals (value) || MODE_CONTINUOUS.equals (value))
         mode = MODE_CONTINUOUS;
      else if (MODE_FULL_PULSED.equals (value) || MODE_PULSED.equals (value))
         mode = MODE_PULSED;
   }
   
   public void setPpsID (String id) {
      ppsID = id;
   }
   
   /**
    * Reads the current row by column name. Any exception is printed and returned as false, and
    * fields assigned before it keep their values.
    */
   public boolean read (ResultSet rs)
   {
      try {
         ID = iniVal (rs.getString ("PPSDOSE_ID"));
         mode = iniVal (rs.getString ("DOSE_Mode"));
         kvp = iniVal (rs.getString ("DOSE_KVp"));
         current = iniVal (rs.getString ("DOSE_Current"));
         time = rs.getInt ("DOSE_Time");
         ppsID = iniVal (rs.getString ("PPS_ID"));
         return true;
      }
      catch (Exception e) {
         e.printStackTrace ();
         return false;
      }
   }

   /**
    * Writes the column-backed fields into the current updatable row. An empty ID leaves PPSDOSE_ID
    * unchanged, and an exception is printed and returned as false.
    */
   public boolean write (ResultSet rs) {
      try {
         if (!ID.equals (""))
            rs.updateString ("PPSDOSE_ID", ID);
         rs.updateString ("DOSE_Mode", mode);
         rs.updateString ("DOSE_KVp", kvp);
         rs.updateString ("DOSE_Current", current);
         rs.updateInt ("DOSE_Time", time);
         rs.updateString ("PPS_ID", ppsID);
         return true;
      }
      catch (Exception e) {
         e.printStackTrace ();
         return false;
      }
   }
}
