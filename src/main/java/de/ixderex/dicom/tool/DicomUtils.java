package de.ixderex.dicom.tool;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.general.SOPClass;
import de.ixderex.dcmtk.general.Sequences;
import de.ixderex.dcmtk.general.UnknownUIDException;
import de.ixderex.dcmtk.network.Acknowledge;
import de.ixderex.dcmtk.network.Request;
import de.ixderex.dcmtk.pdu.AssociatePDU;
import de.ixderex.tools.FileUtils;
import de.ixderex.tools.IOUtils;
import de.ixderex.tools.StringFormat;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

public class DicomUtils {
	private DicomUtils() {}

	public static final boolean containsAcceptance(Acknowledge ack) {
		// Returns true as soon as any context is accepted; with zero contexts the result is false.
		for (int i = 0; i < ack.getPresentationContexts(); i++) {
			// result 0 means the presentation context was accepted
			if (ack.getResult(i) == AssociatePDU.ACCEPTANCE) {
				return true;
			}
		}
		return false;
	}

	public static final void copy(DicomObject src, DicomObject dst, int dname) {
		if (exists(src, dname)) {
			set(dst, dname, src.get(dname));
		}
	}

	/**
	 * Copy an element from src into a sequence in the destination
	 * object.
	 *
	 * @param src
	 *            source from which the value is to be copied
	 * @param dst
	 *            where the element will be copied to
	 * @param dname
	 *            which element we are interested in
	 * @param dstSeq
	 *            which sequence to copy the item into
	 */
	public static final void copy(DicomObject src, DicomObject dst, int dname,
			int dstSeq) {
		Sequences seq = new Sequences(dst);

		try {
			// The value goes into item 0 of the dstSeq sequence and is appended, not replaced; a
			// DicomException is dropped silently.
			seq.append(dstSeq, 0, dname, src.get(dname));
		} catch (DicomException e) {
		}
	}

	/**
	 * Copies the value from the source dicom object if it exists of the defined
	 * type, otherwise set to the given default value.
	 *
	 * @param src
	 *            the original dicom object
	 * @param dst
	 *            the destination dicom object
	 * @param dname
	 *            the DICOM designator
	 * @param def
	 *            the defualt value
	 */
	public static final void copyDefault(DicomObject src, DicomObject dst,
			int dname, Object def) {
		// The default is used both when the element is empty and when get returns null.
		if (exists(src, dname)) {

			Object o = src.get(dname);
			if (o != null) {
				set(dst, dname, o);
				return;
			}
		}

		set(dst, dname, def);

	}

	/**
	 * Sets an element into a sequence in the destination object, taking the
	 * value from src if it exists there, otherwise from the destination object
	 * itself.
	 *
	 * @param src
	 *            source from which the value is to be copied
	 * @param dst
	 *            where the element will be copied to
	 * @param dname
	 *            which element we are interested in
	 * @param dstSeq
	 *            which sequence to set the item in
	 */
	public static final void copyExists(DicomObject src, DicomObject dst,
			int dname, int dstSeq) {
		// Unlike the five-argument overload, this one replaces the value in item 0 rather than
		// appending, and falls back to dst itself.
		Sequences seq = new Sequences(dst);

		if (exists(src, dname)) {
			try {
				seq.set(dstSeq, 0, dname, src.get(dname));
			} catch (DicomException e) {
			}
		} else {
			try {
				seq.set(dstSeq, 0, dname, dst.get(dname));
			} catch (DicomException e) {
			}
		}
	}

	/**
	 * Appends an element into a sequence in the destination object, taking the
	 * value from src if it exists there, otherwise from cpy.
	 *
	 * @param src
	 *            source from which the value is to be copied
	 * @param cpy
	 *            fallback source if src doesn't contain the element
	 * @param dst
	 *            where the element will be copied to
	 * @param dname
	 *            which element we are interested in
	 * @param dstSeq
	 *            which sequence to append the item to
	 */
	public static final void copyExists(DicomObject src, DicomObject cpy,
			DicomObject dst, int dname, int dstSeq) {
		Sequences seq = new Sequences(dst);

		try {
			if (exists(src, dname)) {
				seq.append(dstSeq, 0, dname, src.get(dname));
			} else {
				seq.append(dstSeq, 0, dname, cpy.get(dname));
			}
		} catch (DicomException e) {
		}
	}

	/**
	 * Copies the value from the source dicom object if it exists there.
	 *
	 * @param src
	 *            the original dicom object
	 * @param dst
	 *            the destination dicom object
	 * @param dname
	 *            the DICOM designator
	 */
	public static final void copyExists(DicomObject src, DicomObject dst,
			int dname) {
		if (exists(src, dname)) {
			set(dst, dname, src.get(dname));
		}
	}

	/**
	 * Copies the value from the source dicom object if it exists there,
	 * otherwise from cpy if it exists there.
	 *
	 * @param src
	 *            the original dicom object
	 * @param cpy
	 *            the fallback dicom object
	 * @param dst
	 *            the destination dicom object
	 * @param dname
	 *            the DICOM designator
	 */
	public static final void copyExists(DicomObject src, DicomObject cpy,
			DicomObject dst, int dname) {
		if (exists(src, dname)) {
			set(dst, dname, src.get(dname));
		} else if (exists(cpy, dname)) {
			set(dst, dname, cpy.get(dname));
		}
	}

	/**
	 * Creates a Byte Array from an Short Array.
	 *
	 * @param s
	 *            the short array
	 * @return the byte array
	 */
	public static final byte[] createByteArray(short[] s) {
		// Little-endian, low byte first: 0x1234 becomes {0x34, 0x12}, so the result is always
		// twice the input length.
		byte[] t = new byte[s.length * 2];

		for (int i = 0; i < s.length; i++) {
			t[2 * i] = (byte) s[i];
			t[2 * i + 1] = (byte) (s[i] >> 8);
		}

		return t;
	}

	/**
	 * Creates a Short Array from an Byte Array.
	 *
	 * @param b
	 *            the byte array
	 * @return the short array
	 */
	public static final short[] createShortArray(byte[] b) {
		// Length rounds up, so an odd byte count leaves a last short of 0 and ignores the trailing
		// byte; 3 bytes give 2 shorts, the second one 0.
		short[] s = new short[(b.length + 1) / 2];

		for (int i = 0; i < (b.length / 2); i++) {
			int j = 2 * i;
			// Masking with 0xff stops sign extension, so bytes {0xFF, 0x00} give 255 rather than
			// -1; the cast to short then wraps, so {0x00, 0x80} gives -32768.
			int val = ((b[j] & 0xff | (b[j + 1] & 0xff) << 8));
			s[i] = (short) val;
		}

		return s;
	}

	public static final boolean exists(DicomObject dcm, int dname) {
		// Null-safe; a present but zero-length element counts as absent.
		return dcm != null && dcm.getSize(dname) > 0;
	}

	public static final Object get(DicomObject dcm, int dname) {

		if (dcm != null) {
			return dcm.get(dname);
		} else {
			return null;
		}
	}

	public static final double getD(DicomObject dcm, int dname,
			double defaultValue) {
		double retVal = defaultValue;

		try {
			Object temp = dcm.get(dname);

			// A stored Double is used as is; anything else goes through the string form. Any
			// exception, including a null dcm, an unparsable string or a null string, leaves the
			// default.
			if (temp != null && temp instanceof Double) {
				retVal = ((Double) temp).doubleValue();
			} else {
				retVal = Double.parseDouble(dcm.getS(dname));
			}

		} catch (Exception e) {
		}

		return retVal;
	}

	/**
	 * Gets the Double value at the given index of the given Dicomelement.
	 *
	 * @param dcm
	 *            the DicomObject
	 * @param dname
	 *            the Dicomelementdesignator
	 * @param i
	 *            the value index
	 * @return the double value, or -1 if it can't be read
	 */
	public static final double getD(DicomObject dcm, int dname, int i) {
		// -1 is returned both for an unreadable entry and for a stored value of -1.
		double retVal = -1;
		try {
			Object temp = dcm.get(dname, i);

			if (temp != null && temp instanceof Double) {
				retVal = ((Double) temp).doubleValue();
			} else {
				retVal = Double.parseDouble(dcm.getS(dname, i));
			}

		} catch (Exception e) {

		}
		return retVal;
	}

	/**
	 * Gets the double value array of the given DICOM element.
	 *
	 * @param dcm
	 *            the DICOM object
	 * @param dname
	 *            the DICOM element designator
	 * @return the DICOM value
	 */
	public static final double[] getDoubleValues(DicomObject dcm, int dname) {
		// Null when dcm is null or the element is empty; entries that cannot be read come out as
		// -1.
		if (!exists(dcm, dname)) {
			return null;
		}

		int size = dcm.getSize(dname);
		double[] d = new double[size];

		for (int i = 0; i < size; i++) {
			d[i] = getD(dcm, dname, i);
		}

		return d;
	}

	public static final int getI(DicomObject dcm, int dname, int defaultValue) {
		int retVal = defaultValue;

		try {
			retVal = dcm.getI(dname);
			// A result of Integer.MAX_VALUE is treated as no value and replaced by the default.
			if (retVal == Integer.MAX_VALUE) {
				retVal = defaultValue;
			}
		} catch (DicomException e) {
		}

		return retVal;
	}

	/**
	 * Gets the String value of an element inside a sequence item.
	 *
	 * @param seq
	 *            the sequences accessor
	 * @param sname
	 *            the sequence designator
	 * @param item_nr
	 *            the item number
	 * @param dname
	 *            the Dicomelementdesignator
	 * @return the String value, or null if it can't be read
	 */
	public static final String getS(Sequences seq, int sname, int item_nr,
			int dname) {
		try {
			// Any exception from the accessor, not only DicomException, gives null.
			if (seq == null) {
				return null;
			}
			return (seq.getS(sname, item_nr, dname));
		} catch (Exception e) {
			return null;
		}
	}

	public static final String getS(DicomObject dcm, int dname) {
		try {
			if (dcm == null) {
				return null;
			}

			return dcm.getS(dname);
		} catch (DicomException e) {
			return null;
		}
	}

	public static final String getS(DicomObject dcm, int dname, int i) {
		try {
			if (dcm == null) {
				return null;
			}

			return dcm.getS(dname, i);
		} catch (DicomException e) {
			return null;
		}
	}

	/**
	 * Gets the Dicomelement (tag, group) as a String. If the designator is not
	 * valid, returns the defaultValue.
	 *
	 * @param dcm
	 *            the DicomObject
	 * @param dname
	 *            the Dicomelementdesignator
	 * @param defaultValue
	 *            the defaultvalue
	 * @return return the String value of the given Dicomelement. If deisgnator
	 *         is not valid, return defaultValue.
	 */
	public static final String getS(DicomObject dcm, int dname,
			String defaultValue) {
		String s = getS(dcm, dname);
		return s == null ? defaultValue : s;
	}

	/**
	 * Gets the code meaning of a DICOM code item. If the designator is not
	 * valid, returns the defaultValue.
	 *
	 * @param dcm
	 *            the DICOM dataset
	 * @param seqDName
	 *            the sequence designator
	 * @param defaultValue
	 *            the default value
	 * @return the code meaning or the default value
	 */
	public static final String getCodeMeaning(DicomObject dcm, int seqDName,
			String defaultValue) {
		String meaning = defaultValue;
		Sequences seq = new Sequences(dcm);

		try {
			// Reads designator 124 from the first item (index 0) of the sequence; a null result or
			// DicomException keeps the default.
			String s = seq.getS(seqDName, 0, 124);

			if (s != null) {
				meaning = s;
			}
		} catch (DicomException e) {
			// ignore
		}

		return meaning;
	}

	public static final int getSOPClassID(DicomObject dcm) {
		String sop = getSOPClassUID(dcm);

		if (sop == null) {
			// -1 both when no UID is found and when SOPClass does not know the UID.
			return -1;
		}

		try {
			return SOPClass.getUIDEntry(sop).getConstant();
		} catch (UnknownUIDException ex) {
			return -1;
		}
	}

	/**
	 * Gets the SOPClassUID of the given DicomObject, trying the file meta
	 * information first and then several elements of the dataset
	 * itself.</br></br>
	 *
	 * This is necessary because if DicomObject loaded from a files which have
	 * no DICOM metainformation header , then no readable
	 * Media_Storage_SOP_Class_UID (0002,0002) will be available.
	 *
	 * @param dcm
	 *            the DICOM object
	 * @return the SOPClassUID as UID String
	 */
	public static final String getSOPClassUID(DicomObject dcm) {
		if (dcm == null) {
			return null;
		}

		// The first non-null value wins, so this order sets the priority: file meta information
		// first, then the dataset, then the command elements.
		String sopClassUID = getS(dcm.getFileMetaInformation(), 70);

		if (sopClassUID == null) {
			sopClassUID = getS(dcm.getFileMetaInformation(), 48);
		}

		if (sopClassUID == null) {
			sopClassUID = getS(dcm, 82);
		}

		// hold on maybe it is a command object
		if (sopClassUID == null) {
			sopClassUID = getS(dcm, 2);
		}

		if (sopClassUID == null) {
			sopClassUID = getS(dcm, 3);
		}

		return sopClassUID;
	}

	/**
	 * Gets the SOPInstanceUID of the given DicomObject, trying the file meta
	 * information first and then several elements of the dataset
	 * itself.</br></br>
	 *
	 * This is necessary because if DicomObject loaded from a files which have
	 * no DICOM metainformation header , then no readable
	 * Media_Storage_SOP_Instance_UID will be available.
	 *
	 * @param dcm
	 *            the DICOM object
	 * @return the SOPInstanceUID as UID String
	 */
	public static final String getSOPInstanceUID(DicomObject dcm) {
		// dcm must be non-null, since getFileMetaInformation is called on it directly; the lookup
		// order gives the same priority as for the class UID.
		String sopInstanceUID = getS(dcm.getFileMetaInformation(), 71);

		if (sopInstanceUID == null) {
			sopInstanceUID = getS(dcm.getFileMetaInformation(), 49);
		}

		if (sopInstanceUID == null) {
			sopInstanceUID = getS(dcm, 83);
		}

		// hold on maybe it is a command object
		if (sopInstanceUID == null) {
			sopInstanceUID = getS(dcm, 20);
		}

		if (sopInstanceUID == null) {
			sopInstanceUID = getS(dcm, 21);
		}

		return sopInstanceUID;
	}

	/**
	 * Gets the description of an study. If none of the fields which possible
	 * containing an description is available, this method return null.
	 *
	 * @param dcm
	 *            the DICOM object
	 * @return the study description
	 */
	public static final String getStudyDescription(DicomObject dcm) {
		// The first element that yields a value wins; null only when all four are unreadable.
		String studyDesc = DicomUtils.getS(dcm, 141);

		if (studyDesc == null) {
			studyDesc = DicomUtils.getS(dcm, 1344);
		}

		if (studyDesc == null) {
			studyDesc = DicomUtils.getS(dcm, 1239);
		}

		if (studyDesc == null) {
			studyDesc = DicomUtils.getS(dcm, 1315);
		}

		return studyDesc;
	}

	/**
	 * Gets the TransferSyntaxUID of the given DicomObject (if file contains
	 * DICOM file tag TransferSyntax).
	 *
	 * @param dcm
	 *            the DicomObject
	 * @return the TransferSyntaxUID as String
	 */
	public static final String getTransferSyntaxUID(DicomObject dcm) {
		// dcm must be non-null; the result is null when there is no readable file meta
		// information.
		return getS(dcm.getFileMetaInformation(), 50);
	}

	/**
	 * Loads a DICOM file with or without meta information header.
	 *
	 * @param file
	 *            the DICOM file
	 * @param loadPixelData flag to load the pixel data
	 * @return the DICOM object
	 */
	public static DicomObject load(String file, boolean loadPixelData) {
		return load(new File(file), loadPixelData);
	}

	/**
	 * Loads a DICOM file, with or without meta information header.
	 *
	 * @param file
	 *            the DICOM file
	 * @param loadPixelData flag to load the pixel data
	 * @return the DICOM object
	 */
	public static DicomObject load(File file, boolean loadPixelData) {
		BufferedInputStream bin = null;
		DicomObject dcm = null;

		// Zip-Ordner
		ZipFile z = null;

		// test if file is zip
		if (FileUtils.isZipFile(file)) {
			try {
				z = new ZipFile(file);
				if (z.size() > 0) {
					Enumeration en = z.entries();
					ZipEntry ze = (ZipEntry) en.nextElement();
					bin = new BufferedInputStream(z.getInputStream(ze));
				} else {
					try {
						z.close();
					} catch (IOException e) {
						// report no errors
					}
				}
			} catch (Exception e) {
				if (z != null) {
					// Kann nicht als Zip gelesen werden, also schließen!
					try {
						z.close();
					} catch (IOException e1) {
						// report no errors
					}
				}
			}
		}

		// Reached for non-zip files and for zips that gave no entry stream.
		if (bin == null) {
			try {
				bin = new BufferedInputStream(new FileInputStream(file));
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			}
		}

		// now read DICOM content
		if (bin != null) {
			dcm = new DicomObject();
			try {
				// A read failure is only printed, so a non-null but partly or wholly empty object
				// can be returned. The result is null only when the file could not be opened.
				dcm.read(bin, loadPixelData);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// The entry stream is closed before the ZipFile it reads from.
		IOUtils.closeQuietly(bin);
		if (z != null) {
			try {
				z.close();
			} catch (IOException e) {
				// report no errors
			}
		}

		return dcm;
	}

	/**
	 * Loads a DICOM file with DICOM prefix. Tries to load DICOM files
	 * with or without DICOM file meta information.
	 *
	 * @param file
	 *            the DICOM file
	 * @param loadPixelData flag to load the pixel data too
	 * @return the DICOM object
	 */
	public static DicomObject loadPart10(File file, boolean loadPixelData) {
		return loadPart10(file, loadPixelData, false);
	}

	/**
	 * Loads a DICOM file. Tries to load DICOM files
	 * with or without DICOM file meta information.
	 *
	 * @param file the DICOM file
	 * @param loadPixelData flag to load the pixel data too
	 * @param forceLoad if <b>false</b> only try to read files with DICOM prefix
	 *            but if force load no DICOM prefix is neccessary; an empty or
	 *            unreadable dataset then yields <b>null</b>.
	 * @return the DICOM object
	 */
	public static DicomObject loadPart10(File file, boolean loadPixelData,
			boolean forceLoad) {
		BufferedInputStream bin = null;
		DicomObject dcm = null;

		// Zip-Ordner
		ZipFile z = null;

		// test if file is zip
		if (FileUtils.isZipFile(file)) {
			try {
				z = new ZipFile(file);
				if (z.size() > 0) {
					Enumeration en = z.entries();
					ZipEntry ze = (ZipEntry) en.nextElement();
					bin = new BufferedInputStream(z.getInputStream(ze));
				} else {
					try {
						z.close();
					} catch (IOException e) {
						// report no errors
					}
				}
			} catch (Exception e) {
				if (z != null) {
					// Kann nicht als Zip gelesen werden, also schließen!
					try {
						z.close();
					} catch (IOException e1) {
						// report no errors
					}
				}
			}
		}

		if (bin == null) {
			try {
				bin = new BufferedInputStream(new FileInputStream(file));
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			}
		}

		// now read DICOM content
		if (bin != null) {
			// With forceLoad an empty dataset or any read exception yields null. Without it, a
			// file failing the prefix check yields null, but a read failure after a passed check
			// still returns the object.
			if (forceLoad) {
				dcm = new DicomObject();
				try {
					dcm.read(bin, loadPixelData);
					if (dcm.isEmpty()) {
						dcm = null;
					}
				} catch (Exception ex) {
					dcm = null;
				}
			} else if (FileUtils.isDicomFile(bin)) {
				dcm = new DicomObject();
				try {
					dcm.read(bin, loadPixelData);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		IOUtils.closeQuietly(bin);
		if (z != null) {
			try {
				z.close();
			} catch (IOException e) {
				// report no errors
			}
		}
		return dcm;
	}

	public static String getAckResultName(int res) {
		// Case labels must be distinct constants, so the AssociatePDU constants below cannot share
		// -1, 0 or 1 without a compile error. Result codes 0 and 1 carry several meanings
		// depending on context, hence the combined labels.
		switch (res) {
		case -1:
			return "DEFAULT";
		case 0:
			return "NO SUPPORT SCP/SCU || USER REJECTION || ACCEPTANCE";
		case 1:
			return "SUPPORT SCP/SCU ROLE";
		case AssociatePDU.NO_REASON:
			return "NO_REASON";
		case AssociatePDU.ABSTRACT_SYNTAX_NOT_SUPPORTED:
			return "ABSTRACT_SYNTAX_NOT_SUPPORTED";
		case AssociatePDU.TRANSFER_SYNTAXES_NOT_SUPPORTED:
			return "TRANSFER_SYNTAXES_NOT_SUPPORTED";
		default:
			return "unknown (" + res + ")";
		}
	}

	public static final void logAcknowledge(Logger log, Request request,
			Acknowledge ack) {
		if (log != null && log.isDebugEnabled()) {
			// A count mismatch is only reported; the loop still runs over the acknowledged count
			// and indexes the request with it, so the request needs at least as many contexts.
			if (ack.getPresentationContexts() != request.getPresentationContexts()) {
				log.error("number of requested PCs != acknowledged PCS");
			}
			for (int i = 0; i < ack.getPresentationContexts(); i++) {
				log.debug("Abstr.SynValue = "
						+ request.getAbstractSyntax(i));
				log.debug("Abstr.SynName  = "
						+ request.getAbstractSyntax(i).getName());
				log.debug("TransferSyntax = "
						+ ack.getTransferSyntax(i).getName());
				log.debug("Result         = "
						+ getAckResultName(ack.getResult(i)));
				try {
					log.debug("SCU / SCP Role = "
							+ ack.getScpRole(request.getAbstractSyntax(i)
									.getConstant())
							+ " / "
							+ ack.getScpRole(request.getAbstractSyntax(i)
									.getConstant()));
				} catch (IllegalValueException e) {
				}
			}
		}
	}

	/**
	 * Logs the command and data as a DicomObject string.
	 *
	 * @param log the Logger
	 * @param type the label used in the log headers
	 * @param dcmCmd the DICOM command
	 * @param dcmData the DICOM data
	 */
	public static final void logCommandAndData(Logger log, String type,
			DicomObject dcmCmd, DicomObject dcmData) {

		// The objects are passed to the logger as they are, so their text form is produced only
		// when debug is enabled.
		if ((log != null) && log.isDebugEnabled()) {
			if (dcmCmd != null) {
				log.debug("---- " + type + " COMMAND ----");
				log.debug(dcmCmd);
			}

			if (dcmData != null) {
				log.debug("---- " + type + " DATA ----");
				log.debug(dcmData);
			}
		}

	}

	public static final void logRequest(Logger log, Request request) {
		// log must be non-null; unlike the other log methods there is no debug-level check, so the
		// strings are always built.
		log.debug("  Implem.Version  = "
				+ request.getImplementationVersionName());
		log.debug("  Implem.ClassUID = "
				+ request.getImplementationClassUID());

		for (int i = 0; i < request.getPresentationContexts(); i++) {
			log.debug("  AbstractSyntaxValue  = "
					+ request.getAbstractSyntax(i));
			log.debug("  AbstractSyntaxName   = "
					+ request.getAbstractSyntax(i).getName());
			log.debug("  ID                   = " + request.getID(i));

			for (int ii = 0; ii < request.getTransferSyntaxes(i); ii++) {
				log.debug("                           "
						+ request.getTransferSyntax(i, ii).getName());
			}
		}
	}

	/**
	 * Merges an DICOM element from source dicom object into a DICOM element
	 * of the destination dicom object.
	 * <br>If the source contains the element, the values of the source are
	 * appended after the existing values of the destination.
	 * <br>Values must be supplied by valid data types according to the
	 * Value Represenation types, supported by the {@link DicomObject#append(int, Object)}.
	 *
	 * @param src the source of the DICOM element
	 * @param dst the destination DICOM object
	 * @param dname the DICOM element designator
	 */
	public static final void mergeExists(DicomObject src, DicomObject dst,
			int dname) {
		if (exists(src, dname)) {
			// Math.max keeps a negative size from causing a NegativeArraySizeException.
			Object[] oDst = new Object[Math.max(0, dst.getSize(dname))];
			Object[] oSrc = new Object[Math.max(0, src.getSize(dname))];

			for (int i = 0; i < oDst.length; i++) {
				oDst[i] = dst.get(dname, i);
			}

			for (int i = 0; i < oSrc.length; i++) {
				oSrc[i] = src.get(dname, i);
			}

			// Both value lists are read into arrays first because deleting the element would lose
			// the destination's values. With dst [a, b] and src [c] the result is [a, b, c]; a
			// value that fails to append is skipped alone.
			dst.deleteItem(dname);

			for (int i = 0; i < oDst.length; i++) {
				try {
					dst.append(dname, oDst[i]);
				} catch (DicomException e) {}
			}

			for (int i = 0; i < oSrc.length; i++) {
				try {
					dst.append(dname, oSrc[i]);
				} catch (DicomException e) {}
			}
		}
	}

	/**
	 * Sets the value of the Dicomelement if the DicomObject is not
	 * <b>null</b>.
	 *
	 * @param dcm
	 *            the DicomObject
	 * @param dname
	 *            the Dicomelementdesignator
	 * @param value
	 *            the value
	 */
	public static final void set(DicomObject dcm, int dname, Object value) {
		// A null dcm is a no-op and DicomException is dropped, so callers cannot tell whether the
		// value was stored.
		if (dcm != null) {
			try {
				dcm.set(dname, value);
			} catch (DicomException e) {
			}
		}
	}

	/**
	 * Sets the value if it is not blank, otherwise the given default value
	 * will be set.
	 *
	 * @param dcm the DicomObject
	 * @param dname the Dicomelementdesignator
	 * @param value the value
	 * @param def the default value
	 */
	public static final void setDefault(DicomObject dcm, int dname,
			String value, String def) {
		if (dcm != null) {
			// A blank value is replaced by def, and def itself is set without any blank check.
			if (StringFormat.isNotBlank(value)) {
				try {
					dcm.set(dname, value);
				} catch (DicomException e) {
				}
			} else {
				try {
					dcm.set(dname, def);
				} catch (DicomException e) {
				}
			}
		}
	}

	/**
	 * Sets the value of the Dicomelement if the DicomObject is not <b>null</b>
	 * and if the value is not <b>null</b>, <b>empty</b> or <b>blank</b>.
	 *
	 * @param dcm
	 *            the DicomObject
	 * @param dname
	 *            the Dicomelementdesignator
	 * @param value
	 *            the value
	 */
	public static final void setExists(DicomObject dcm, int dname, String value) {
		if (dcm != null && StringFormat.isNotBlank(value)) {
			try {
				dcm.set(dname, value);
			} catch (DicomException e) {
			}
		}
	}

	/**
	 * Set a new value for the given tag, if the dataset doesn't have this tag.
	 * @param dcm the dataset
	 * @param dname the DICOM tag
	 * @param value the value to set
	 */
	public static void setUnlessExists(DicomObject dcm, int dname, Object value) {
		// A null dcm is also a no-op here, since exists is false and set ignores null.
		if (!exists(dcm, dname)) {
			set(dcm, dname, value);
		}
	}

	/**
	 * Copy an element from a source dataset to a destination dataset, if the
	 * destination dataset doesn't have this tag.
	 * @param src the source dataset
	 * @param dst the destination dataset
	 * @param dname the DICOM tag
	 */
	public static void copyUnlessExistsInDst(DicomObject src, DicomObject dst, int dname) {
		// Also a no-op for a null dst, because set ignores it.
		if (!exists(dst, dname)) {
			copy(src, dst, dname);
		}
	}

	/**
	 * Copy a value from a source dataset into a destination dataset, if the
	 * value exists in the source dataset and the destination dataset doesn't
	 * have this tag.
	 * @param src the source dataset
	 * @param dst the destination dataset
	 * @param dname the DICOM tag
	 */
	public static final void copyExistsUnlessExistsInDst(DicomObject src, DicomObject dst, int dname) {
		if (!exists(dst, dname) && exists(src, dname)) {
			set(dst, dname, src.get(dname));
		}
	}

	/**
	 * Sets a value into a sequence of the destination dataset (see
	 * {@link #copyExists(DicomObject, DicomObject, int, int)}), unless the
	 * destination sequence already holds a value for this tag.
	 * @param src the source dataset
	 * @param dst the destination dataset
	 * @param dname the DICOM tag
	 * @param dstSeq the destination sequence
	 */
	public static final void copyExistsUnlessExistsInDst(DicomObject src, DicomObject dst,
			int dname, int dstSeq) {
		// The destination value is checked only when dstSeq holds a DicomObject; in every other
		// case the copy goes ahead.
		Object dstSequence = dst.get(dstSeq);
		if (!(dstSequence instanceof DicomObject) || ((DicomObject) dstSequence).get(dname) == null) {
			copyExists(src, dst, dname, dstSeq);
		}
	}
}
