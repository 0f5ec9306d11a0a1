package de.ixderex.dcmtk.general;

import de.ixderex.dcmtk.dict.DDict;

import java.util.Enumeration;
import java.util.Vector;

class LengthUtils {

	/**
	 * Lengths are padded to even: 7 becomes 8, and 8 stays 8.
	 */
	static int addOneIfOdd(int n) {
		if ((n&1)==0) return n;
		return n+1;
	}

	/**
	 * There is one separator between each pair of values: 3 values give 2, and an empty vector
	 * gives 0.
	 */
	private static int delimLength(Vector val) {
		if (val.size() > 0) return val.size() - 1;
		return 0;
	}

	private static int stringLength(Vector val) {

		int len = 0;
		for (int i=0;i<val.size();i++) {
			len += ((String)val.elementAt(i)).length();
		}
		return len;
	}

	// Returns the length of a float
	private static int floatLength(Vector val) {
		int len = 0;
		for (int i=0;i<val.size();i++)
			len += ((Float)val.elementAt(i)).toString().length();

		return len;
	}

	// Returns the length of an integer
	private static int integerLength(Vector val) {
		int len = 0;
		for (int i=0;i<val.size();i++)
			len += ((Integer)val.elementAt(i)).toString().length();

		return len;
	}

	// Returns the length of a person if it were written into a file
	private static int personLength(Vector val) {
		int len = 0;
		for (int i=0;i<val.size();i++)
			len += ((Person)val.elementAt(i)).toDICOMString('^').length();

		return len;
	}

	// Returns the length of a DDate
	private static int dateLength(Vector val) {

		int len = 0;
		// A DDateRange first value decides the whole length. Any other value type counts 8 per
		// value.
		if (val.size() == 0) return 0;
		try {
			len = ((DDateRange)val.elementAt(0)).toDICOMString().length();
		} catch(ClassCastException e) {
			len = val.size() * 8;
		}
		return len;
	}	

	// Returns the length of byte
	private static int byteLength(Vector val) {
		int len = 0;
		for (int i = 0;i<val.size();i++)
			len += ((byte[])val.elementAt(i)).length;

		return len;
	}

	/**
	* Calculates the size of a sequence item with the seqeuncedelimination item, if there is existing one
	*
	* @param si DicomObject containing the sequence item
	* @param ts transfersyntax
	* @return length of sequence item
	*/
	static int sequenceItemLength(DicomObject si, int ts, boolean seq_undef) {

		VR vr;
		int len = 0;

		// Per-item overhead is 16 with undefined lengths and 8 otherwise.
		if (seq_undef) len = 16;
		else len = 8;

		for (Enumeration e = si.enumerateVRs(false, ts, seq_undef); e.hasMoreElements();) {

			vr = (VR)e.nextElement();
			len += calculateHeaderLength(vr.val, vr.dcm_type, ts, seq_undef);
			len += calculateDataLength(vr.val, vr.dcm_type, ts, seq_undef);	
		}
		return len;
	}

	// seqdelimitationitem and item length inclusive
	private static int sequenceLength(Vector val, int ts, boolean seq_undef) {
		int len = 0;
	
		for (int i=0;i<val.size();i++) {
			DicomObject item = (DicomObject)val.elementAt(i);
			// Each item's length is stored on the item. Offsets reads it to skip earlier items.
			item.length = sequenceItemLength(item, ts, seq_undef);
			len += item.length;
		}
		return len;
	}

	// Returns the header length in a sequence (seqdelimlen)
	private static int sequenceHeaderLength(Vector val, boolean seq_undefined) {

		int seqdelimlen, seqitemdelimlen;

		if (seq_undefined) {
			seqdelimlen = 8;
			seqitemdelimlen = 16;
		} else {
			seqdelimlen = 0;
			seqitemdelimlen = 8;
		}
		return seqdelimlen;
	}	

	// Returns the length of an encapsluated pixel in header
	private static int encapsulatedPixelHeaderLength(Vector val) {

		// Zero or one value adds no header. For n values it adds 8 + 8n, so 3 values give 32.
		if ((val.size() == 1) || (val.size() == 0))
			return 0;
		else
			return 8 + val.size() * 8;
	}

	// THIS FUNCTION CALCULATES THE DATA LENGTH WITHOUT THE VR-HEADER
	static int calculateDataLength(Vector val, int dcm_type, int ts, boolean seq_undef) {

		int fix = DDict.getTypeFixed(dcm_type);
		int len = 0;

		// Fixed-size types are size times count, for example 4 × 3 = 12, with no separators or
		// padding.
		if (fix != 0) return fix * val.size();
		else {
			switch(dcm_type) {
				case 2 : case 4 : case 6 : case 7 : case 9 :
				case 12 : case 13 : case 17 : case 18 : case 27 : case 28 :
					len = stringLength(val); 
					break;

				case 8 : case 22 : case 24 :
					return addOneIfOdd(byteLength(val) + encapsulatedPixelHeaderLength(val));

				case 10 : 
					return addOneIfOdd(	sequenceLength(val, ts, seq_undef) +
												sequenceHeaderLength(val, seq_undef));

				case 11 : 
					len = dateLength(val); 
					break;

				case 14 :
					len = personLength(val); 
					break;

				case 15 : 
					len = integerLength(val); 
					break;

				case 16 : 
					len = floatLength(val); 
					break;

				default	   : 
					len = byteLength(val); 
					break;
			}
			// add possible delimeter length
			len += delimLength(val);

			// even length-fields
			return addOneIfOdd(len);
		}
	}// end of calculateDataLength

	// Returns GEL (group element length)
	private static int gelLength(int dcm_type, int ts) {

		// implicit transfer syntax: tag and length (32 bit)
		if (ts == 8193) return 8;

		// group number, element number, VR and length (32 bit)
		switch(dcm_type) {
			case 0:
			case 8:
			case 10:
			case 22:
			case 24:
			case 27: return 12;
			default   : return 8;
		}
	}

	// Returns the length of VR without the data length	
	static int calculateHeaderLength(
	   Vector val, int dcm_type, int ts, boolean seq_undefined) {

		return gelLength(dcm_type, ts);
	}// end of calculateHeaderLength 

	// Returns the length of a group element (just for the elements in a sequence)
	static int calculateGroupLength(
			IntHashtable ge, int ts, boolean seq_undefined) {

		int len = 0;

		for (Enumeration e = ge.elements(); e.hasMoreElements();) {
			VR vr = (VR)e.nextElement();
			len += calculateHeaderLength(vr.val, vr.dcm_type, ts, seq_undefined);
			len += calculateDataLength(vr.val, vr.dcm_type, ts, seq_undefined);
		}
		return len;
	}
}
