/*
 * Computes byte offsets of elements in a DicomObject's encoding by summing header and data lengths
 * of the VRs before the target, in the group-then-element order enumerateVRs returns after
 * recomputing lengths. File offsets add preamble, prefix and file meta information; sequence
 * variants add the sequence header and earlier items, then recurse into one item.
 */
package de.ixderex.dcmtk.general;

import de.ixderex.dcmtk.dict.DDict;

import java.util.Enumeration;

public class Offsets {

	DicomObject dcm;

	public Offsets(DicomObject dcm) {
		this.dcm = dcm;
	}

	private int getSize(DicomObject dcm, boolean grouplens,
		int ts, boolean seq_undefined) {
		int size = 0;
		for(Enumeration e = dcm.enumerateVRs(grouplens, ts, seq_undefined);
			 e.hasMoreElements(); ) {
			VR vr = (VR)e.nextElement();
			size += vr.headerLen + vr.dataLen;
		}
		return size;
	}
	
	/**
	 * Returns 0 if the tag is absent; otherwise the loop stops at the target, so its own length is
	 * never added.
	 */
	public long calculateOffset_ge(DicomObject d, int g, int e, int ts, 
		boolean seq_undef, boolean grouplens, boolean file) {
		
		VR vr = d.getVR(g, e);
		long total = 0;
	
		if (vr == null) return 0;
	
		if (file) {
			try { 
				d.changeDICOMFileMetaInformation(ts);
			} catch (DicomException ex) {
				ex.printStackTrace();
			}
			DicomObject fmi = d.getFileMetaInformation();
			if (fmi != null) {
				// 128 byte preamble and 4 byte prefix
				total = 128 + 4 + getSize(fmi, true, 8194, seq_undef);
			}
		}
		
		for(Enumeration en = d.enumerateVRs(grouplens, ts, seq_undef);
			 en.hasMoreElements(); ) {
			vr = (VR)en.nextElement();
				if (vr.group == g && vr.element == e) break;				
				total += vr.dataLen + vr.headerLen;
		}
		
		return total;
	}
	
	public long calculateOffset_ge(int g,int e,int ts,boolean seq_undef,
		boolean grouplens,boolean file) {
		return calculateOffset_ge(dcm,g,e,ts,seq_undef,grouplens,file);
	}

	public long calculateOffset(int dct, int ts, boolean seq_undef,
		boolean grouplens, boolean file) {
		
		int g = DDict.getGroup(dct);
		int e = DDict.getElement(dct);
		return calculateOffset_ge(g,e,ts,seq_undef,grouplens,file);		
	}

	public long calculateOffset(int seq,int i,int ts,boolean seq_undef,
		boolean grouplens,boolean file) {

		long off = calculateOffset(seq,ts,seq_undef,grouplens,file);
		VR vr = dcm.getVR(DDict.getGroup(seq),DDict.getElement(seq));

		if (vr == null || i >= vr.val.size()) return 0;
		if (vr.dcm_type != 10) return 0;
			
		// Enumerating dcm above refreshed each item's length, so for i = 2 the offset is the
		// sequence start plus its header plus the lengths of items 0 and 1.
		off += vr.headerLen;
		for (int j = 0; j < i; j++) {
			off += ((DicomObject)(vr.val.elementAt(j))).length;
		}
		return off;
	}

	public long calculateOffset(int seq,int i,int dct,
		int ts,boolean seq_undef,boolean grouplens,boolean file) {
		long off = calculateOffset(seq,i,ts,seq_undef,grouplens,file);
		VR vr = dcm.getVR(DDict.getGroup(seq),DDict.getElement(seq));	
		if (vr == null) return 0;
		DicomObject sequence = (DicomObject)vr.val.elementAt(i);
		// The 8 bytes cover the item's own tag and length; the inner offset leaves out group
		// lengths and file meta information.
		off +=	8 + calculateOffset_ge(sequence,DDict.getGroup(dct),
			DDict.getElement(dct),ts,seq_undef,false,false);
		return off;
	}
}
