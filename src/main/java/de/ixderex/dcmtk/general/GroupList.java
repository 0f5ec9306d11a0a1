package de.ixderex.dcmtk.general;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/**
* The GroupList class handles all the groups inside a DicomObject.
* This class also includes methods to add or remove dicom objects.
*
*
*/
public class GroupList {

	// group number -> hashtable of VR objects keyed by element number
	private IntHashtable groups = new IntHashtable();

    // Stores a readed VR into the groups hashtables
	void push(VR vr) {

		// A null VR is ignored, and so is any element 0: enumerateVRs creates group-length entries
		// itself, so a stored one would appear twice.
		if (vr == null) return;
		if (vr.element == 0) return;

		// search group
		IntHashtable ge = (IntHashtable) groups.get(vr.group);
		// A group's table is created on first use. A later VR with the same group and element
		// replaces the earlier one.
		if (ge == null) {
			ge = new IntHashtable();
			groups.put(vr.group, ge);
		}
		ge.put(vr.element, vr);
	}

	// Clear all elements from the dicom object.
	public void clear() {
		// Inner tables are emptied too, not just dropped. A table passed on by addGroup is the
		// same object in both lists, so the other list loses its entries as well.
		Enumeration e = groups.elements();
		while(e.hasMoreElements()) {
			IntHashtable el = (IntHashtable)e.nextElement();
			el.clear();
		}
		groups.clear();
	}

	// Returns VR with group nr g and element nr e
	public VR getVR(int g, int e) {
		VR vr;
		// search group
		IntHashtable ge = (IntHashtable)groups.get(g);
		if (ge == (IntHashtable)null) return null;
	
		// group found
		vr = (VR)ge.get(e);
		return vr;
	}

	// Removes VR with group nr g and element nr e
	VR removeVR(int g, int e) {
		VR vr;
		// search group
		IntHashtable ge = (IntHashtable)groups.get(g);
		// Removing a group's last element leaves an empty table, so that group still counts in
		// containsGroup and numberOfGroups.
		if (ge == null) return null;

		// group found
		vr = (VR)ge.remove(e);
		return vr;
	}

	// Returns true, if contains no elements
	public boolean isEmpty() {
		return groups.isEmpty();
	}

	// Calculates the lengths
	private void addAllLengths(int ts, boolean seq_undef) {

		// Stores headerLen and dataLen on every VR, which the group-length sums and Offsets read
		// back. Group 2 is always sized with syntax 8194, whatever ts is.
		Enumeration e, g;	// enumerators of hashtables
		IntHashtable subgroup;	// group hashtable
		VR vr;

		for (g = groups.keys(); g.hasMoreElements();) {
			// get group
			Integer gnr = (Integer) g.nextElement();
			subgroup = (IntHashtable) groups.get(gnr);

			int transyn; 
			if (gnr.intValue() == 2) transyn = 8194;
			else transyn = ts;

			for (e = subgroup.elements(); e.hasMoreElements();) {
				vr =(VR) e.nextElement();

				vr.dataLen = LengthUtils.calculateDataLength(vr.val, vr.dcm_type, transyn, seq_undef);
				vr.headerLen =
					LengthUtils.calculateHeaderLength(vr.val, vr.dcm_type, transyn, seq_undef);
			}
		}
	}

	/**
	* Enumerate all the VR in this Dicom-Object
	*
	* @param grouplens true = includes Group Length elements,
	*                  false = doesn't include Group Length elements
	* @return an enumerator of all the VR in this Dicom-Object
	*/
	public Enumeration enumerateVRs(boolean grouplens) {
		// Uses syntax 8193 and undefined sequence lengths.
		return enumerateVRs(grouplens, 8193, true);
	}

	// This method exist only for use by other members from the dcmtoolkit
	Enumeration enumerateVRs(boolean grouplens, int ts, boolean seq_undef) {

		Vector	evec = new Vector(),	// elements
					gvec = new Vector(),	// groups
					allvec = new Vector(); // sorted all vectors of this DICOM object

		// Must run before the group-length sums below, which read the stored headerLen and
		// dataLen.
		addAllLengths(ts, seq_undef);

		Enumeration e, g;	// enumerators of hashtables

		for (g = groups.keys(); g.hasMoreElements();) gvec.addElement(g.nextElement());
		// Integer keys sort numerically, so groups come out in ascending order.
		Collections.sort(gvec);

		for (int i = 0; i < gvec.size(); i++) {

			evec = new Vector();
			int gkey = ((Integer) gvec.elementAt(i)).intValue();
			IntHashtable elements = (IntHashtable)groups.get(gkey);

			if (grouplens) {

				// get transfer syntax
				int transyn;
				if (gkey == 2)
					transyn = 8194;
				else
					transyn = ts;
				// summiere die Laenge
				int glen = 0;
				// The sum leaves out the group-length element itself. Example: headers 8 and 8
				// with data 4 and 10 give glen 30.
				for (e = elements.elements(); e.hasMoreElements(); ) {
					VR vr = (VR)e.nextElement();
					glen += vr.headerLen + vr.dataLen;
				}
				// add it to vector
				allvec.addElement(new VR(gkey, 0, 1, new Long(glen), 4));
			}

			// create a sorted element vector
			for (e = elements.keys(); e.hasMoreElements();)
				evec.addElement(e.nextElement());
			// Elements come out in ascending order within a group, after that group's element 0
			// entry when grouplens is set.
			Collections.sort(evec);

			for (int j=0; j<evec.size(); j++) {
				VR vr = (VR)elements.get(evec.elementAt(j));
				allvec.addElement(vr);
			}
		}
		return allvec.elements();
	}

	/**
	 * Returns a new DicomObject containing the VRs of the specified group in this DicomObject.
	 *
	 * @param groupnr 	group number to copy
	 * @return 			DicomObject with the specified group
	 */
	public DicomObject copyGroup(int groupnr) {

		DicomObject dcmObj = new DicomObject();

		IntHashtable ght = (IntHashtable)groups.get(groupnr);
		Enumeration e = ght.keys();
		while (e.hasMoreElements() ) {
			VR vr = (VR) ght.get(e.nextElement());
			dcmObj.push(vr);
		}
		return dcmObj;
	}

    /**
	 * Returns a new DicomObject containing the VRs of the specified group in this DicomObject.
	 * The specified group is then removed from this DicomObject.
	 *
	 * @param groupnr group number to remove
	 * @return 			DicomObject with the specified group, or null if the group does not exist
	 */
	public DicomObject removeGroup(int groupnr) {

		DicomObject dcmObj = new DicomObject();

		if (groups == null) return null;

		IntHashtable ght = (IntHashtable)groups.get(groupnr);
		if (ght == null) return null;

		Enumeration e = ght.keys();
		while (e.hasMoreElements() ) {
			VR vr = (VR) ght.get(e.nextElement());
			dcmObj.push(vr);
		}
		// The group is removed only after its VRs have been pushed into the result.
		groups.remove(groupnr);
		return dcmObj;
	}

	/**
	 * Returns true, if this is a dicom-object containing a specified group
	 *
	 * @param groupnr The number of the group that has to be included
	 * @return true, if the object includes this group
	 */
	public boolean containsGroup(int groupnr) {
		return groups.containsKey(groupnr);
	}

	/**
	 * Adds a group into this DicomObject
	 *
	 * @param o object that contains only one group
	 */
	void addGroup(DicomObject o) {

		// Only o's first group key is read. A group already present is kept as it is, not merged,
		// and the table stored is o's own.
		Enumeration e = ((GroupList)o).groups.keys();
		int g = ((Integer)e.nextElement()).intValue();
		if (!containsGroup(g))
			groups.put(g, ((GroupList)o).groups.get(g));
	}

	/**
	 * Adds groups to the DicomObject
	 *
	 * @param o object that contains only one or more groups
	 */
	public void addGroups(DicomObject o) {

		Enumeration e = ((GroupList)o).groups.keys();
		while (e.hasMoreElements()) {
			int g = ((Integer)e.nextElement()).intValue();
			// Each group is copied into its own object because addGroup takes only the first group
			// of its argument.
			DicomObject tmp = o.copyGroup(g);
			addGroup(tmp);
		}
	}

	/**
	 * Returns the number of groups in this DicomObject
	 *
	 * @return number of groups in this DicomObject
	 */
	public int numberOfGroups() {
		return groups.size();
	}
		
	/**
	 * Returns the number of elements in this DicomObject
	 *
	 * @return number of elements in this DicomObject
	 */
	public int numberOfElements() {
		int len = 0;
		// Counts only stored elements. Group-length entries made by enumerateVRs are not included.
		for (Enumeration e = groups.elements(); e.hasMoreElements(); ) {
			IntHashtable g =(IntHashtable)e.nextElement();	
			len += g.size();
		}
		return len;
	}

}
