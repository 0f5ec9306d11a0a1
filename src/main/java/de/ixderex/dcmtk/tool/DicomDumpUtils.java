/*
 * Renders VR elements as dump text lines: dumpVR writes the tag, a two-letter type name, the
 * bracketed values, then padded columns with data length, value count and dictionary description.
 * Each value goes through objectToDescription by type code, except sequences, whose nested VRs
 * seqToDescription dumps by calling dumpVR again at depth d + 1, so indentation grows by TAB_SIZE
 * per level.
 */
package de.ixderex.dcmtk.tool;

import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.general.DDate;
import de.ixderex.dcmtk.general.DDateRange;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.Person;
import de.ixderex.dcmtk.general.VR;
import de.ixderex.tools.StringFormat;

import java.util.Enumeration;

public class DicomDumpUtils {

  /**
   * Indexed by type code, in the same order as the switch cases below; a code outside 0..28 throws
   * ArrayIndexOutOfBoundsException.
   */
  private static final String[] TYPECODE_NAMES =
  {	"UNKNOWN", "UL", "UI", "US", "AE", "AT", "LO", "SH", "OB", "CS", "SQ", "DA", "TM",
    "ST", "PN", "IS", "DS", "AS", "LT", "SL", "FD", "US_SS", "OW_OB", "SS", "OW", "NONE",
    "FL", "UT", "DT"};
  /**
   * Same order with two-character names, so US_SS prints as US, OW_OB as OW and NONE as NO.
   */
  private static final String[] TYPECODE_NAMES2 =
  {	"UN", "UL", "UI", "US", "AE", "AT", "LO", "SH", "OB", "CS", "SQ", "DA", "TM",
    "ST", "PN", "IS", "DS", "AS", "LT", "SL", "FD", "US", "OW", "SS", "OW", "NO",
    "FL", "UT", "DT"};
  private static final String CR = System.getProperty("line.separator");
  private static final int TAB_SIZE = 2;
  private static final int MAX_OB = 21;

  /**
   * Each case casts o to the type that code's value must hold; a mismatch throws
   * ClassCastException, which dumpVR catches. An unlisted code returns null, and dumpVR then
   * appends nothing for that value.
   */
  public static String objectToDescription(Object o, int dcm_type) {
    if (o == null) return null;
    String s = "";
    switch (dcm_type) {
      case 0: // UNKNOWN
        s = new String((byte[])o);
        break;
      case 1: // UL
      case 19: // SL
        s = ((Long)o).toString();
        break;
      case 2: // UI
      case 9: // CS
      case 4: // AE
      case 6: // LO
      case 7: // SH
        case 18: // LT
      case 13: // ST
      case 27: // UT
        case 12: // TM
        case 17: // AS
      case 28: // DT
        s = ((String)o).trim();
        break;
      case 15: // IS
        case 21: // US_SS
        s = ((Integer)o).toString();
        break;
      case 23: // SS
        s = ((Short)o).toString();    		
        break;
      case 3: // US
        s = ((Integer)o).toString();
        break;
      case 14: // PN
        s = ((Person)o).toDICOMString();
        break;
      case 5: // AT
        s = handleAT((Integer)o);
        break;
      case 24: // OW
        case 8: // OB
        case 22: // OW_OB
        s = handleOB((byte[])o);	    
        break;
      case 16: // DS
        case 26: // FL
        s = ((Float)o).toString();
        break;
      case 11: // DA
        s = handleDA(o);
        break;
        case 20: // FD
        s = ((Double)o).toString();
        break;
      default:
        return null;
    }
	// Control characters become '?' so that, for example, a newline inside an LT value cannot
	// split the dump line.
	char[] chars = s.toCharArray();
	for (int i = 0; i < chars.length; i++) {	    
	    if (Character.isISOControl(chars[i])) {
			chars[i] = '?';	
	    }	
	}
    return new String(chars);
  }

  public static String seqToDescription(Object o, int dcm_type, int d) throws DicomException {
    if (o == null) return null;
    StringBuffer s = new StringBuffer();
    switch (dcm_type) {
      case 10: // SQ
        // The leading line break starts the nested block on its own line; each nested dumpVR line
        // ends with CR.
        s.append(CR);
        for (Enumeration e = ((DicomObject)o).enumerateVRs(false); e.hasMoreElements(); ) {
          s.append(dumpVR((VR)e.nextElement(),d + 1)); 
        }
        return s.toString();	
      default:
        return null;	
    }
  }

  
  /**
   * Dump a VR to a String
   *
   *
   * @param      vr a VR to dump
   * @param		d	   recursive nesting depth(for SQ)	  
   * @exception DicomException whenever something breaks	 
   */
  public static String dumpVR(VR vr, int d)
         throws DicomException {
    String tab = StringFormat.fillLeft("",d * TAB_SIZE,' ');
   StringBuffer s = new StringBuffer();
   try {
     boolean seq = vr.dcm_type == 10;
     StringBuffer val = new StringBuffer();
     int vrSize = vr.size();
     s.append(tab);
     s.append("(");
     s.append(toHexString(vr.getGroup(), 4));
     s.append(",");
     s.append(toHexString(vr.getElement(), 4));
     s.append(") ");
     s.append(getTypeName2(vr.dcm_type));
     s.append(" [");
     for (int k = 0; k < vrSize; k++) {
         if (seq) {
             String el = seqToDescription(vr.getValue(k), vr.dcm_type, d);
             if (el != null) val.append(el);
         }
         else {
             String el = objectToDescription(vr.getValue(k), vr.dcm_type);
             if (el != null) val.append(el);   
         }
         if (k != vrSize - 1) {
        // For sequences the backslash is indented to line up with the nested lines above it.
        if (seq) val.append(tab);
            val.append("\\");
         }
    }
    // Sequences only indent the closing bracket; other values are cut so indent plus text fits 64
    // columns, e.g. at d = 1 a value keeps 62 characters and gains "...".
    if (seq) val.append(tab);
    else if (val.length() > 64 - d * TAB_SIZE) {
        val = new StringBuffer(val.substring(0,64 - d * TAB_SIZE));
        val.append("...");
    }
     s.append(val);
     s.append("]");
        // find the start of the last line to align the trailing columns
        int newline = s.length();
        char c = CR.charAt(CR.length() - 1);
        while (newline-- > 0 && s.charAt(newline) != c);
        String lastline = s.substring(newline + 1);
     	
        s.append(StringFormat.fillLeft("",84 - lastline.length(),' '));
     s.append("#  ");
     s.append(vr.dataLen);
     // The length column is padded to 8 characters and the count column to 3.
     s.append(StringFormat.fillLeft("",8 - new Integer(vr.dataLen).toString().length(),' '));
     s.append(vr.size());
     s.append(StringFormat.fillLeft("",3 - new Integer(vr.size()).toString().length(),' '));
     String desc = DDict.getDescription(DDict.lookupDDict(vr.getGroup(),vr.getElement()));
     // Odd group numbers with no dictionary entry are labelled as proprietary.
     if (desc.equals("Undefined") && vr.getGroup() % 0x2 == 0x1) {
     	 desc = "Proprietary Tag";		    	
     }
     s.append(desc);
     s.append(CR);
   }      
   catch (DicomException e) {
    // rethrow dc exceptions
      e.printStackTrace();
    throw e;
   }
  catch (Exception e) { 
      // Any other exception, such as a failed cast, is only printed and the partly built line is
      // returned.
      e.printStackTrace();
   }
   return s.toString();
  }

  /**
   * Longer hex strings keep their first n digits, e.g. 0x12345 with n = 4 gives "1234"; shorter
   * ones are filled to n with '0'.
   */
  public static String toHexString(int i, int n) {
    String s = Integer.toHexString(i);
    if (n < s.length()) s = s.substring(0,n);
    return StringFormat.fillLeft(s,n,'0');
  }

  public final static String getTypeName(int typecode) {
    return TYPECODE_NAMES[typecode];
  }

  public final static String getTypeName2(int typecode) {
    return TYPECODE_NAMES2[typecode];
  }

  private final static String handleAT(Integer i) {
    int d = i.intValue();
    // The group sits in the high 16 bits and the element in the low 16, so 0x00100020 prints as
    // "(0010,0020)".
    return "(" + toHexString(d >>> 16, 4) + "," + toHexString(d & 0xffff, 4) + ")";
  }

  /**
   * Any value that is not a DDate is cast to DDateRange.
   */
  private final static String handleDA(Object o) {
    if (o instanceof DDate) {
      return ((DDate)o).toDICOMString(); 	
    }
    else {
      return ((DDateRange)o).toDICOMString();
    }
  }

  private final static String handleOB(byte[] b) {
    StringBuffer sb = new StringBuffer();
    int len = Math.min(b.length, MAX_OB);	
    for (int i = 0; i < len; i++) {
	// Masking with 0xff prints negative bytes as two digits, e.g. -1 gives "ff".
	sb.append(toHexString(b[i] & 0xff, 2));
	if (i != len - 1) sb.append("\\");
    }
    // Appended whenever MAX_OB bytes were shown, so a value of exactly 21 bytes also ends with
    // "...".
    if (len == MAX_OB) sb.append("...");
    return sb.toString();
  }

}
