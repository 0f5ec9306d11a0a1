/*
 * Translates exam status strings into a position in the workflow and from there into a DICOM
 * status name. Each four-character status string has a matching int constant, and the static block
 * fills VALUES with these pairs when the class loads, so lookups work before any other call.
 * getDicomStatusID looks up the position and picks a name by comparing it against ascending
 * thresholds. The private constructor keeps the class from being instantiated.
 */
package de.ixderex.his;

import java.util.Hashtable;

/**
 * This class is used for static translation of statuses from strings to integers and to DICOM status IDs.
 */
public class MExamStatus
{
  // privates Konstruktor
  // --------------------
  private MExamStatus()
  {
  }

  // string constants for risStatus
  public static final String S00_ACCEPT_ALL = "-";
  /**
   * The strings are the stored status codes; the int constants below give their order, and VALUES
   * ties each string to its int.
   */
  public static final String S01_APPOINTMENT = "....";
  public static final String S02_WAITING = "Wa..";
  public static final String S03_EXAM_RUNNING = "U...";
  public static final String S04_EXAM_DONE = "B...";
  public static final String S05_DICTATION_WAITING = "WiB.";
  public static final String S06_DICTATED_EXPRESS = "Dex.";
  public static final String S07_DICTATED_EXTERNAL = "Dext";
  public static final String S08_DICTATED = "Di..";
  public static final String S09_DICTATED_DIRECT = "DiDi";
  public static final String S10_TYPIST_EXTERNAL = "DOut";
  public static final String S11_TYPIST_EXPRESS = "WiDe";
  public static final String S12_TYPIST = "WiDi";
  public static final String S13_SIGNED_1ST_EXPRESS = "Un!1";
  public static final String S14_SIGNED_1ST = "Un.1";
  public static final String S15_SIGNED_BACK_FROM_2ND = "WiOA";
  public static final String S16_SIGNED_2ND_WAITING = "WiUn";
  public static final String S17_SIGNED_2ND_EXPRESS = "Un!2";
  public static final String S18_SIGNED_2ND = "Un.2";
  public static final String S19_SIGNED_BACK_FROM_3RD = "WiCA";
  public static final String S20_SIGNED_3RD_EXPRESS = "Un!3";
  public static final String S21_SIGNED_3RD = "Un.3";
  public static final String S22_REPORT_PRELIMINARY = "Pr..";
  public static final String S23_COMPLETE = "OK..";
  public static final String S24_COMPLETE_BARCODE = "OK||";
  public static final String S25_COMPLETE_BDT = "BDT.";
  public static final String S26_COMPLETE_OLD = "OLD.";

  // int constants for the status order
  public static final int I00_ACCEPT_ALL = 0;
  /**
   * Positions rise as an exam advances, and getDicomStatusID relies on this by testing ranges with
   * <= rather than single values.
   */
  public static final int I01_APPOINTMENT = 1;
  public static final int I02_WAITING = 2;
  public static final int I03_EXAM_RUNNING = 3;
  public static final int I04_EXAM_DONE = 4;
  public static final int I05_DICTATION_WAITING = 5;
  public static final int I06_DICTATED_EXPRESS = 6;
  public static final int I07_DICTATED_EXTERNAL = 7;
  public static final int I08_DICTATED = 8;
  public static final int I09_DICTATED_DIRECT = 9;
  public static final int I10_TYPIST_EXTERNAL = 10;
  public static final int I11_TYPIST_EXPRESS = 11;
  public static final int I12_TYPIST = 12;
  public static final int I13_SIGNED_1ST_EXPRESS = 13;
  public static final int I14_SIGNED_1ST = 14;
  public static final int I15_SIGNED_BACK_FROM_2ND = 15;
  public static final int I16_SIGNED_2ND_WAITING = 16;
  public static final int I17_SIGNED_2ND_EXPRESS = 17;
  public static final int I18_SIGNED_2ND = 18;
  public static final int I19_SIGNED_BACK_FROM_3RD = 19;
  public static final int I20_SIGNED_3RD_EXPRESS = 20;
  public static final int I21_SIGNED_3RD = 21;
  public static final int I22_REPORT_PRELIMINARY = 22;
  public static final int I23_COMPLETE = 23;
  public static final int I24_COMPLETE_BARCODE = 24;
  public static final int I25_COMPLETE_BDT = 25;
  public static final int I26_COMPLETE_OLD = 26;

  // hashtable for fast lookup
  public static Hashtable<String, Integer> VALUES = new Hashtable<String, Integer>();
  /**
   * VALUES is a public static Hashtable, so every caller shares these entries, and the block runs
   * once when the class is loaded.
   */
  static
  {
    VALUES.put(S00_ACCEPT_ALL,I00_ACCEPT_ALL);
    VALUES.put(S01_APPOINTMENT, I01_APPOINTMENT);
    VALUES.put(S02_WAITING, I02_WAITING);
    VALUES.put(S03_EXAM_RUNNING, I03_EXAM_RUNNING);
    VALUES.put(S04_EXAM_DONE, I04_EXAM_DONE);
    VALUES.put(S05_DICTATION_WAITING, I05_DICTATION_WAITING);
    VALUES.put(S06_DICTATED_EXPRESS, I06_DICTATED_EXPRESS);
    VALUES.put(S07_DICTATED_EXTERNAL, I07_DICTATED_EXTERNAL);
    VALUES.put(S08_DICTATED, I08_DICTATED);
    VALUES.put(S09_DICTATED_DIRECT, I09_DICTATED_DIRECT);
    VALUES.put(S10_TYPIST_EXTERNAL, I10_TYPIST_EXTERNAL);
    VALUES.put(S11_TYPIST_EXPRESS, I11_TYPIST_EXPRESS);
    VALUES.put(S12_TYPIST, I12_TYPIST);
    VALUES.put(S13_SIGNED_1ST_EXPRESS, I13_SIGNED_1ST_EXPRESS);
    VALUES.put(S14_SIGNED_1ST, I14_SIGNED_1ST);
    VALUES.put(S15_SIGNED_BACK_FROM_2ND, I15_SIGNED_BACK_FROM_2ND);
    VALUES.put(S16_SIGNED_2ND_WAITING, I16_SIGNED_2ND_WAITING);
    VALUES.put(S17_SIGNED_2ND_EXPRESS, I17_SIGNED_2ND_EXPRESS);
    VALUES.put(S18_SIGNED_2ND, I18_SIGNED_2ND);
    VALUES.put(S19_SIGNED_BACK_FROM_3RD, I19_SIGNED_BACK_FROM_3RD);
    VALUES.put(S20_SIGNED_3RD_EXPRESS, I20_SIGNED_3RD_EXPRESS);
    VALUES.put(S21_SIGNED_3RD, I21_SIGNED_3RD);
    VALUES.put(S22_REPORT_PRELIMINARY, I22_REPORT_PRELIMINARY);
    // This uppercase spelling maps to the same position 22 as S22_REPORT_PRELIMINARY, so both
    // spellings resolve; any other difference in case finds no entry.
    VALUES.put("PR..", I22_REPORT_PRELIMINARY);
    VALUES.put(S23_COMPLETE, I23_COMPLETE);
    VALUES.put(S24_COMPLETE_BARCODE, I24_COMPLETE_BARCODE);
    VALUES.put(S25_COMPLETE_BDT, I25_COMPLETE_BDT);
    VALUES.put(S26_COMPLETE_OLD, I26_COMPLETE_OLD);
  }

  // returns the dicomStatusID for a given risStatus
  public static final String getDicomStatusID(String risStatus)
  {
    // risStatus must be a key of VALUES; for an unknown or null status, get returns null (or a
    // null key throws), and the unboxing throws NullPointerException.
    int status = VALUES.get(risStatus).intValue();

    // Only position 0, the "-" entry, is below 1 and gives CREATED.
    if (status < I01_APPOINTMENT) // -
    {
      return "CREATED";
    }
    else if (status <= I01_APPOINTMENT) // ....
    {
      return "SCHEDULED";
    }
    else if (status <= I02_WAITING) // Wa..
    {
      return "ARRIVED";
    }
    else if (status <= I03_EXAM_RUNNING)// U...
    {
      return "STARTED";
    }
    else if (status <= I04_EXAM_DONE) // B...
    {
      // The exam itself is finished from B... onward, so position 4 already counts as COMPLETED.
      return "COMPLETED";
    }
    else if (status <= I22_REPORT_PRELIMINARY)// Pr..,..
    {
      // Positions 5 through 22 land here, e.g. WiB. at 5 or Pr.. at 22, and share COMPLETED with
      // B...
      return "COMPLETED";
    }
    else
    // OK.. and later
    {
      // Positions 23 to 26, e.g. OK|| at 24 or OLD. at 26, give READ.
      return "READ";
    }
  }

}
