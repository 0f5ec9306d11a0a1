package de.ixderex.dcmtk.tool;

import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.general.DDate;
import de.ixderex.dcmtk.general.DDateRange;
import de.ixderex.dcmtk.general.DicomUtils;
import de.ixderex.dcmtk.general.Person;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * This DicomOutputStream derivative can write multiple 
 * values to DICOM files.
 */
public class MultiVROutputStream extends SingleVROutputStream {
    protected Vector v;

  /**
   * Constructor of a MultiVROutputStream, wrapping around the arbitrary 
   * <code>OutputStream</code> passed. The MultiVROutputStream starts with a
   * offset of 0.
   *
   * @param out <code>OutputStream</code> to be wrapped around.
   */
  public MultiVROutputStream(OutputStream out) {
      super(out);
  }

  /**
   * Constructor of a MultiVROutputStream, wrapping around the arbitrary 
   * <code>OutputStream</code> passed. The MultiVROutputStream starts with a
   * offset of beginoff.	
   *
   * @param out <code>OutputStream</code> to be wrapped around.
   * @param beginoff The offset where the MultiVROutputStream should start.
   */
  public MultiVROutputStream(OutputStream out, int beginoff) {
      super(out, beginoff);
  }
  
  /**
   * Determines the padding character according to the Dicom type
   * @param dcm_type Dicom type 
   * @return padding character  
   */
  private int padChar(int dcm_type) {
  	// Binary types and UI are padded with a zero byte, all others with a space (32).
  	switch (dcm_type) {
  		case 8: // OB
  		case 24: // OW
  		case 22: // OW_OB
  		case 2: // UI
  			return 0;
  		default:
  			return 32;
  	}
  }
  /**
   * Write out an array of fixed length Data Element values
   * of the <code>dcm_type</code> passed. This method does not
   * attempt to concatenate successive calls end to end.
   *
   * @param val The <code>java.util.Vector</code> containing
   * the values.
   * @param dcm_type the DicomDict type of the <code>Data Element</code>, within
   * <code>VR.java</code>
   * @return the length of the <code>Data Element</code> just written
   * out, in bytes.
   * @exception IOException whenever an IO problem occurred.
   */
  public int writeFixed(Vector val, int dcm_type) throws IOException {
    int len = 0;
    for (int i = 0; i < val.size(); i++) {
          // The total is the sum of the bytes each single value reports.
          len += writeFixed(val.elementAt(i), dcm_type);
    }
    return len;
  }
  /**
   * Return a <code>String</code> of the <code>Object</code>
   * passed. This method will attempt to translate the <code>Object</code>
   * to a <code>String</code>, and formalize the form for the parameter
   * <code>dcm_type</code> passed. <code>Person</code> objects are
   * written using <code>Person.toDICOMString(char)</code>,
   * (using '^' as separator) and so on.
   *
   * @param o the <code>Object</code> containing the
   * value.
   * @param dcm_type the DicomDict type of the <code>Data Element</code>, within
   * <code>VR.java</code>.
   * @return the <code>String</code> representation of the
   * <code>Object</code> passed.
   */
  public String getString(Object o, int dcm_type) {
    // Each cast assumes the object matches dcm_type. Unlisted codes return null.
    switch (dcm_type) {
        case 2: // UI
        case 9: // CS
        case 4: // AE
        case 6: // LO
        case 7: // SH
        case 13: // ST
        case 12: // TM
        case 18: // LT
        case 27: // UT
        case 28: // DT
        case 17: // AS
        // String types are written as passed, with no trimming or padding here.
        return (String)o;
        case 11: // DA
        // A ClassCastException is what distinguishes a DDateRange from a DDate.
        try {
          return ((DDate)o).toDICOMString();
        } catch (ClassCastException e) {} // ok, not a DDate but DDateRange	  
        return ((DDateRange)o).toDICOMString();
        case 14: // PN
        return ((Person)o).toDICOMString('^');	    
        case 15: // IS
        return ((Integer)o).toString();
        case 16: // DS
        return ((Float)o).toString();
        case 0: // UN
        // UN bytes are decoded with the platform default charset.
        return new String((byte[])o);
    }
    return null;
  }

  /**
   * Write out an array of variable length Data Element values
   * of the <code>dcm_type</code> passed. Multiple values are written out with
   * a proceeding backslash '\'.
   *
   * @param val The <code>java.util.Vector</code> containing
   *	the values.
   * @param dcm_type the DicomDict type of the <code>Data Element</code>, within
   * <code>VR.java</code>.
   * @return the length of the <code>Data Element</code> just written
   * out, in bytes.
   * @exception IOException whenever an IO problem occurred.
   */
  public int writeVariable(Vector val , int dcm_type) throws IOException {
    int len = 0;
    for (int i = 0; i < val.size(); i++) {
        String s = getString(val.elementAt(i),dcm_type);
        len += writeString(s);
        // The backslash goes between values only, and each separator adds one to the length.
        if (i != val.size() - 1) {
            write((int)'\\');
            len ++;
        }
    }
    return len;
  }

  /**
   * Write out an array with a single Data Element value,
   * of the <code>dcm_type</code> passed.
   *
   * @param val The <code>java.util.Vector</code> which
   *	contains the values.
   * @param dcm_type The DicomDict type of the <code>Data Element</code>, within
   * <code>VR.java</code>
   * @return the length of the <code>Data Element</code> just written
   * out, in bytes.
   * @exception IOException whenever an IO problem occurred.
   */
  public int writeSingleValue(Vector val, int dcm_type) throws IOException {
  	// Only the first element is written, so the vector must hold at least one value.
  	byte[] temp = (byte[])val.elementAt(0);

  	// This mirrors the swap in MultiVRInputStream.readSingleValue for the same type and transfer
  	// syntax code.
  	if (dcm_type == 24 && getTransferSyntax() == 8195) {
  		// swap a copy so the caller's data stays untouched
  		byte[] t = new byte[temp.length];
  		System.arraycopy(temp, 0, t, 0, t.length);
	    DicomUtils.swapBytes(t);
	    write(t);
        return t.length;
  	}
    else {
  		write(temp);
        return temp.length;
  	}
  }

  /**
   * Write out an array of any type of AbstractData Element values, will recognize
   * if the <code>dcm_type</code> passed is a multiple length type
   * and call the specified write function. This method will add a trailing
   * space or null character if necessary, for odd lengths.
   *
   * @param val <code>java.util.Vector</code> containing
   * the vector to be written out.
   * @param dcm_type the DicomDict type of the <code>Data Element</code>.
   * @return the length of the <code>Data Element</code> just written
   * out, in bytes.
   * @exception IOException whenever an IO problem occurred.
   */  
  public int writeVRValues(Vector val, int dcm_type) throws IOException {
    int fix = DDict.getTypeFixed(dcm_type);
        int len =0;
    // Fixed-size values return before the odd-length padding below.
    if (fix != 0) return writeFixed(val, dcm_type);
    switch (dcm_type) {
        // UN is not listed here, so it goes through writeVariable and getString.
        case 24: // OW
        case 22: // OW_OB
        case 8: // OB
        len += writeSingleValue(val, dcm_type);
        break;
       default:
        len += writeVariable(val, dcm_type);
        break;
    }
    // An odd total gets one pad byte so the written length is even. For example, "ABC" becomes
    // "ABC " (4 bytes), and a UI gets a trailing zero byte instead.
    if (len % 2 == 1) {
		write(padChar(dcm_type));
	    len ++;	
    }	
    return len;
  }
}
