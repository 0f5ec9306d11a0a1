package de.ixderex.dcmtk.general;

/**
 * Addresses the elements inside the items of the sequences of a {@link DicomObject}:
 * (sequence, item, element) and (sequence, item, sequence, item, element), all as dictionary
 * indices. Setting creates the sequence and the item (the next item index appends one).
 */
public class Sequences {

	private final DicomObject dcm;

	/**
	 * @param dcm the object whose sequences are addressed
	 */
	public Sequences(DicomObject dcm) {
		this.dcm = dcm;
	}

	private static DicomObject item(DicomObject d, int seq, int item, boolean create) throws DicomException {
		if (d == null)
			return null;
		Object o = d.get(seq, item);
		if (o instanceof DicomObject)
			return (DicomObject) o;
		if (!create)
			return null;
		int size = Math.max(d.getSize(seq), 0);
		if (item != size)
			throw new DicomException("item " + item + " cannot be added to a sequence of " + size + " items");
		DicomObject it = new DicomObject();
		d.append(seq, it);
		return it;
	}

	/**
	 * @param seq sequence
	 * @param item item index
	 * @param dname element in the item
	 * @param value the value (see {@link DicomObject#set(int, Object)})
	 * @throws DicomException if the value cannot be set
	 */
	public void set(int seq, int item, int dname, Object value) throws DicomException {
		item(dcm, seq, item, true).set(dname, value);
	}

	/**
	 * @param seq sequence
	 * @param item item index
	 * @param seq2 sequence in the item
	 * @param item2 item index in seq2
	 * @param dname element in the inner item
	 * @param value the value
	 * @throws DicomException if the value cannot be set
	 */
	public void set(int seq, int item, int seq2, int item2, int dname, Object value) throws DicomException {
		item(item(dcm, seq, item, true), seq2, item2, true).set(dname, value);
	}

	/**
	 * @param seq sequence
	 * @param item item index
	 * @param dname element in the item
	 * @param value the value to append
	 * @throws DicomException if the value cannot be set
	 */
	public void append(int seq, int item, int dname, Object value) throws DicomException {
		item(dcm, seq, item, true).append(dname, value);
	}

	/**
	 * @param seq sequence
	 * @param item item index
	 * @param dname element in the item
	 * @return its first value, null if there is none
	 */
	public Object get(int seq, int item, int dname) {
		try {
			DicomObject it = item(dcm, seq, item, false);
			return it == null ? null : it.get(dname);
		} catch (DicomException e) {
			return null;
		}
	}

	/**
	 * @param seq sequence
	 * @param item item index
	 * @param dname element in the item
	 * @return its first value as text, null if there is none
	 * @throws DicomException declared for the callers
	 */
	public String getS(int seq, int item, int dname) throws DicomException {
		DicomObject it = item(dcm, seq, item, false);
		return it == null ? null : it.getS(dname);
	}

	/**
	 * @param seq sequence
	 * @param item item index
	 * @param seq2 sequence in the item
	 * @param item2 item index in seq2
	 * @param dname element in the inner item
	 * @return its first value as text, null if there is none
	 */
	public String getS(int seq, int item, int seq2, int item2, int dname) {
		try {
			DicomObject it = item(item(dcm, seq, item, false), seq2, item2, false);
			return it == null ? null : it.getS(dname);
		} catch (DicomException e) {
			return null;
		}
	}

	/**
	 * @param seq sequence
	 * @param item item index
	 * @param seq2 sequence in the item
	 * @param item2 item index in seq2
	 * @param dname element in the inner item
	 * @return its first value as int, Integer.MAX_VALUE if there is none or it is no number
	 */
	public int getI(int seq, int item, int seq2, int item2, int dname) {
		try {
			DicomObject it = item(item(dcm, seq, item, false), seq2, item2, false);
			return it == null ? Integer.MAX_VALUE : it.getI(dname);
		} catch (DicomException e) {
			return Integer.MAX_VALUE;
		}
	}

	/**
	 * @param seq sequence
	 * @param item item index
	 * @param dname element in the item
	 * @return its number of values, -1 if absent
	 */
	public int getSize(int seq, int item, int dname) {
		try {
			DicomObject it = item(dcm, seq, item, false);
			return it == null ? -1 : it.getSize(dname);
		} catch (DicomException e) {
			return -1;
		}
	}
}
