package de.ixderex.dcmtk.tool;

import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.general.DDate;
import de.ixderex.dcmtk.general.DDateRange;
import de.ixderex.dcmtk.general.DicomUtils;
import de.ixderex.dcmtk.general.Person;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This DicomInputStream derivative can read multiple 
 * values from real DICOM dump files.
 * <P>
 * This DicomInputStream reads values from a real DICOM dump file. 
 * It returns multiple values for Data Elements, as opposed
 * to the vanilla DicomInputStream, which works on a conceptional level,
 * i.e. trying to read multiple values can not be used as
 * indicator for determining the end of a Data Element.
 * Instead, it provides methods for reading
 * a predetermined number of values (<code>readFixed()</code>) or
 * returning all values until EOF (<code>readVariable()</code>).
 * <P>
 */
public class MultiVRInputStream extends SingleVRInputStream {
    
    /**
     * Each readFixed, readStrings or readSingleValue call replaces this vector. Callers keep the
     * returned reference.
     */
    Vector v;

  /**
   * Constructor of a MultiVRInputStream, wrapping around the arbitrary 
   * <code>InputStream</code> passed. The MultiVRInputStream starts with a
   * offset of 0.
   *
   * @param in <code>InputStream</code> to be wrapped around.
   */
  public MultiVRInputStream(InputStream in) {
   super(in);
  }

  /**
   * Constructor of a MultiVRInputStream, wrapping around the arbitrary 
   * <code>InputStream</code> passed. The MultiVRInputStream starts with a
   * offset of beginoff.	
   *
   * @param in <code>InputStream</code> to be wrapped around.
   * @param beginoff The offset where the MultiVRInputStream should start.
   */
  public MultiVRInputStream(InputStream in, int beginoff) {
   super(in, beginoff);
  }

  /**
   * Read in a fixed number of VRs of a predefined DicomDict type
   * and return them as a vector.
   *
   * @param dcm_type the DicomDict type of the VRs which will be read in.
   * @param num the number of VRs to read in.
   * @return VRs read in, in a vector structure.
   * @exception IOException whenever a read exception has occurred.
   */
  public Vector readFixed(int dcm_type, int num) throws IOException {
   v = new Vector();
    resetCounter();
   for (int i = 0; i < num; i++) {
        // This delegates to the single-value readFixed of the superclass, once per value.
        v.addElement(readFixed(dcm_type));
   }
   return v;
  }

  /**
   * Return the <code>AE</code> value of the passed <code>String</code>
   * read in from the input file.
   * The default <code>getAE()</code> simply returns the passed
   * <code>String</code> without any conversion. This method should be
   * overwritten if the passed <code>String</code> needs
   * to be converted into some other type.
   *
   * @param s the <code>String</code> containing the raw Data Element value just read in.
   * @return a <code>String</code> type derived from the passed parameter.
   */
  public String getAE(String s) {
   return s;
  }

  /**
   * Return the <code>CS</code> value of the passed <code>String</code>
   * read in from the input file.
   * The default <code>getCS()</code> simply returns the passed
   * <code>String</code> without any conversion. This method should be
   * overwritten if the passed <code>String</code> needs
   * to be converted into some other type.
   *
   * @param s the <code>String</code> containing the raw Data Element value just read in.
   * @return a <code>String</code> type derived from the passed parameter.
   */
  public String getCS(String s) {
   return s;
  }

  /**
   * Return the <code>LO</code> value of the passed <code>String</code>
   * read in from the input file.
   * The default <code>getLO()</code> simply returns the passed
   * <code>String</code> without any conversion. This method should be
   * overwritten if the passed <code>String</code> needs
   * to be converted into some other type.
   *
   * @param s the <code>String</code> containing the raw Data Element value just read in.
   * @return a <code>String</code> type derived from the passed parameter.
   */
  public String getLO(String s) {
   return s;
  }

  /**
   * Return the <code>LT</code> value of the passed <code>String</code>
   * read in from the input file.
   * The default <code>getLT()</code> simply returns the passed
   * <code>String</code> without any conversion. This method should be
   * overwritten if the passed <code>String</code> needs
   * to be converted into some other type.
   *
   * @param s the <code>String</code> containing the raw Data Element value just read in.
   * @return a <code>String</code> type derived from the passed parameter.
   */
  public String getLT(String s) {
   return s;
  }

  /**
   * Return the <code>SH</code> value of the passed <code>String</code>
   * read in from the input file.
   * The default <code>getSH()</code> simply returns the passed
   * <code>String</code> without any conversion. This method should be
   * overwritten if the passed <code>String</code> needs
   * to be converted into some other type.
   *
   * @param s the <code>String</code> containing the raw Data Element value just read in.
   * @return a <code>String</code> type derived from the passed parameter.
   */
  public String getSH(String s) {
   return s;
  }

  /**
   * Return the <code>ST</code> value of the passed <code>String</code>
   * read in from the input file.
   * The default <code>getST()</code> simply returns the passed
   * <code>String</code> without any conversion. This method should be
   * overwritten if the passed <code>String</code> needs
   * to be converted into some other type.
   *
   * @param s the <code>String</code> containing the raw Data Element value just read in.
   * @return a <code>String</code> type derived from the passed parameter.
   */
  public String getST(String s) {
   return s;
  }

  /**
   * Return the <code>TM</code> value of the passed <code>String</code>
   * read in from the input file.
   * The default <code>getTM()</code> simply returns the passed
   * <code>String</code> without any conversion. This method should be
   * overwritten if the passed <code>String</code> needs
   * to be converted into some other type.
   *
   * @param s the <code>String</code> containing the raw Data Element value just read in.
   * @return a <code>String</code> type derived from the passed parameter.
   */
  public String getTM(String s) {
   return s;
  }

  /**
   * Return the <code>UT</code> value of the passed <code>String</code>
   * read in from the input file.
   * The default <code>getUT()</code> simply returns the passed
   * <code>String</code> without any conversion. This method should be
   * overwritten if the passed <code>String</code> needs
   * to be converted into some other type.
   *
   * @param s the <code>String</code> containing the raw Data Element value just read in.
   * @return a <code>String</code> type derived from the passed parameter.
   */
  public String getUT(String s) {
   return s;
  }
  /**
   * Return the <code>DT</code> value of the passed <code>String</code>
   * read in from the input file.
   * The default <code>getDT()</code> simply returns the passed
   * <code>String</code> without any conversion. This method should be
   * overwritten if the passed <code>String</code> needs
   * to be converted into some other type.
   *
   * @param s the <code>String</code> containing the raw Data Element value just read in.
   * @return a <code>String</code> type derived from the passed parameter.
   */ 
  public String getDT(String s) {
   return s;
  }
  /**
   * Return the <code>UI</code> value of the passed <code>String</code>
   * read in from the input file.
   * The default <code>getUI()</code> simply returns the passed
   * <code>String</code> without any conversion. This method should be
   * overwritten if the passed <code>String</code> needs
   * to be converted into some other type.
   *
   * @param s the <code>String</code> containing the raw Data Element value just read in.
   * @return a <code>String</code> type derived from the passed parameter.
   */
  public String getUI(String s) {
   return s;
  }
  /**
   * Return a <code>Float</code> of the passed <code>String</code>
   * read in from the input file.
   * The default <code>getDS()</code> simply returns the passed
   * <code>String</code> as a <code>Float</code>. This method should be
   * overwritten if the passed <code>String</code> needs
   * to be converted differently, or if the Data Element should result in
   * a different type.
   *
   * @param s the <code>String</code> containing the raw Data Element value just read in.
   * @return a <code>Float</code> type derived from the passed parameter.
   */
  public Float getDS(String s) {
   // A non-numeric string throws NumberFormatException. readVariable trims the value beforehand.
   return new Float(s);
  }

  /**
   * Return an <code>Integer</code> of the passed <code>String</code>
   * read in from the input file.
   * The default <code>getIS()</code> simply returns the passed
   * <code>String</code> as an <code>Integer</code>. This method should be
   * overwritten if the passed <code>String</code> needs
   * to be converted differently, or if the Data Element should result in
   * a different type.
   *
   * @param s the <code>String</code> containing the raw Data Element value just read in.
   * @return an <code>Integer</code> type derived from the passed parameter.
   */
  public Integer getIS(String s) {
   // As in getDS, a non-numeric string throws NumberFormatException.
   return new Integer(s);
  }

  /**
   * Return a <code>Person</code> based on the <code>String</code>
   * passed containing the raw representation of a <code>PN</code>
   * Data Element value read in from the input file.
   * The default <code>getPN()</code> will return the <code>Person</code>
   * built by the constructor <code>Person(String)</code>. This
   * <code>Person</code> may not have the desired outcome. May be over-
   * written if this is the case.
   *
   * @param s the <code>String</code> containing the raw
   * <code>PN</code> Data Element value just read in from the input
   * stream.
   * @return a <code>Person</code> built from the constructor
   * <code>Person(String)</code>.
   */
  public Person getPN(String s) {
   return new Person(s);
  }

  /**
   * Return a <code>DDate</code> (or <code>DDateRange</code>) based
   * on the <code>String</code> passed containing the raw representation
   * of a <code>DA</code> Data Element value read in from the input file.
   * The default <code>getDA()</code> will return a <code>DDate</code>
   * built by the constructor <code>DDate(String)</code> or a
   * <code>DDateRange</code> built by the constructor
   * <code>DDateRange(String)</code> depending on the state. May be over-
   * written if this is not the desired action.
   *
   * @param s the <code>String</code> containing the raw
   * <code>DA</code> Data Element value just read in from the input
   * stream.
   * @return a <code>DDate</code> built from the constructor <code>DDate(String)</code>,
   * or, <code>DDateRange</code> built from the constructor <code>DDateRange(String)</code>.
   */
  public Object getDA(String s) {
   try {
        // A NumberFormatException from DDate is taken to mean the text is a range, such as
        // "20010101-20011231".
        return new DDate(s);
   } catch (NumberFormatException e) {
        // value is a range, not a date
        return new DDateRange(s);
   }
  }

  /**
   * Return the <code>Object</code> representation of the
   * <code>String</code> passed based on the type <code>dcm_type</code>
   * passed. This method will call the corresponding <code>getDICOMType</code>
   * and call the <code>get</code><i>TYPE</i> to return the attached
   * <code>Object</code>.
   *
   * @param s the <code>String</code> passed containing the raw
   * Data Element value just read in from the input stream.
   * @return the <code>Object</code> representation of
   * the <code>String</code> passed, based on the type
   * <code>dcm_type</code> passed.
   */
  public Object getValue(String s, int dcm_type) {
   // Each case calls an overridable get method, so subclasses can change a single type. AS shares
   // getCS. Binary, numeric-binary and SQ codes return null here.
   switch (dcm_type) {
        case 2: // UI
        return getUI(s);
        case 4: // AE
        return getAE(s);
        case 6: // LO
        return getLO(s);
        case 7: // SH
        return getSH(s);
        case 27: // UT
        return getUT(s);	
        case 28: // DT
        return getDT(s);	  	     
        case 9: // CS
        case 17: // AS
        return getCS(s);
        case 11: // DA
        return getDA(s);
        case 12: // TM
        return getTM(s);
        case 13: // ST
        return getST(s);
        case 14: // PN
        return getPN(s);
        case 15: // IS
        return getIS(s);
        case 16: // DS
        return getDS(s);
        case 18: // LT
        return getLT(s);
       default:
        return null;
   }
  }

  /**
   * Return a vector of Strings read in from the input stream. The
   * <code>String</code> representation of the data is broken up into
   * multiple <code>String</code>s by splitting the input at
   * backslashes '\'.
   *
   * @param len the length of the raw data to be read in.
   * @return a <code>java.util.Vector</code> containing the split
   * <code>String</code> values.
   * @exception IOException whenever an IO problem occurred.
   */
  public Vector readStrings(int len) throws IOException {
   v = new Vector();
        // StringTokenizer drops empty tokens. "A\\B" with an empty middle value yields two values,
        // and an empty string yields an empty vector.
        StringTokenizer st = new StringTokenizer(readString(len),"\\");
   while (st.hasMoreTokens()) {
        v.addElement(st.nextToken());
   }
   return v;
  }

  /**
   * Return a vector of objects of the type <code>dcm_type</code>,
   * read in from the input file, until <code>len</code> bytes have
   * been read.
   * <i>Special Case:</i><br>
   * 	if <code>dcm_type</code> is <code>DA</code> and <code>len</code> is
   * 	a multiple of 8, the input is split into 8 character values.
   *
   * @param dcm_type the DicomDict type of the <code>Data Element</code> 
   * to be read in.
   * @param len the number of bytes to be read in and translated into
   * Objects. 
   * @return a <code>java.util.Vector</code> containing objects
   * representing the <code>Data Element</code> just read in.
   * @exception IOException whenever an IO problem occurred.
   */
  public Vector readVariable(int dcm_type, int len) throws IOException {
   Vector v;
   // A DA whose length is a multiple of 8 is cut into 8-character dates without looking for
   // separators. For example, 16 bytes "2001020320010204" gives two dates. "20010203\20010204" (17
   // bytes) and ranges take the tokenizer path.
   if ((dcm_type == 11) && (len % 8 == 0)) {
        // DA values of 8 characters each, without separators
        String s = readString(len);
        v = new Vector();
        for (int i = 0; i < len / 8; i++) {
            v.addElement(s.substring(i * 8, (i + 1) * 8));
        }
   }
   else {
    v = readStrings(len);
   }
   for (int i = 0; i < v.size(); i++) {
    // Values are trimmed first, so padding spaces never reach the converters.
    Object o = getValue(((String)v.elementAt(i)).trim(), dcm_type);
        v.setElementAt(o,i);
   }
   return v;
  }

  /**
   * Return a vector with a single <code>byte[len]</code> containing
   * the raw input of length <code>len</code> just read in from the
   * input file.
   * <i>Special Case:</i><br>
   * If <code>dcm_type</code> is <code>OW</code> and the
   * transfer syntax is 8195, then the bytes just read in
   * are swapped.
   *
   * @param dcm_type the DicomDict type of the <code>Data Element</code>
   * to be read in.
   * @param len the length of the <code>Data Element</code> to be read
   * in.
   * @return a <code>java.util.Vector</code> with a single
   * <code>byte[len]</code>.
   * @exception IOException whenever an IO problem occurred.
   */
  public Vector readSingleValue(int dcm_type, int len) throws IOException {
   // reject implausibly large lengths
   if (len > 1<<30) {
        throw new IOException("length > 1GByte, probably not a DICOM object");
   }
   byte[] temp = new byte[len];
   readFully(temp);
   // OW data under transfer syntax code 8195 is byte-swapped in place after reading.
   if (dcm_type == 24 && getTransferSyntax() == 8195) {
       DicomUtils.swapBytes(temp);
   }
   v = new Vector();
   v.addElement(temp);
   return v;
  }

    /**
   * Return a <code>Vector</code> of values
   * of the <code>dcm_type</code> passed.
   *
   * @param dcm_type the DicomDict type of the <code>Data Element</code>
   * to be read in.
   * @param len the length of the <code>Data Element</code> to be read
   * in, in bytes.
   * @return a <code>java.util.Vector</code> containing the values
   * just read in.
   * @exception IOException whenever an IO problem occurred.
   */
  public Vector readVRValues(int dcm_type, int len) throws IOException {
   // A non-zero fixed size is the byte width of one value, so len 12 with width 4 reads 3 values.
   // Any remainder of len / fix is not read.
   int fix = DDict.getTypeFixed(dcm_type);
   if (fix != 0) return readFixed(dcm_type,len/fix);
    switch (dcm_type) {
        // UN and the OB/OW kinds are returned as one raw byte array.
        case 0: // UN
        case 8: // OB
        case 24: // OW
        case 22: // OW_OB
        return readSingleValue(dcm_type, len);
       default:
        return readVariable(dcm_type,len);
    }
  }
}
