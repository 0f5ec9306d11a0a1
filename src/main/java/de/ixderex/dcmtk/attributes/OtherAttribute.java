package de.ixderex.dcmtk.attributes;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.SpecificCharacterSet;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An attribute holding binary data: OB, OW, OF, OD, OL, OV and UN. The bytes are kept in little endian order (words
 * of a big endian encoding are swapped on reading and writing). Encapsulated pixel data (undefined length) is kept
 * as it is: its items (offset table and fragments) in order.
 */
public class OtherAttribute extends Attribute {

	private final byte[] vr;

	private byte[] bytes = new byte[0];

	private List<byte[]> fragments;

	/**
	 * @param tag the tag
	 * @param vr a binary value representation
	 */
	public OtherAttribute(AttributeTag tag, byte[] vr) {
		super(tag);
		this.vr = vr;
	}

	@Override
	public byte[] getVR() {
		return vr;
	}

	@Override
	public int getVM() {
		return fragments != null || bytes.length > 0 ? 1 : 0;
	}

	/**
	 * Appends the bytes of a text (ISO 8859-1) to the value.
	 */
	@Override
	public void addValue(String value) {
		setValues(concat(bytes, (value == null ? "" : value).getBytes(StandardCharsets.ISO_8859_1)));
	}

	/**
	 * @throws DicomException always: binary data has no text form
	 */
	@Override
	public String[] getStringValues() throws DicomException {
		throw new DicomException(getTag() + " " + ValueRepresentation.getAsString(vr) + " holds binary data");
	}

	/**
	 * @return the bytes of the value; for encapsulated data the fragments after the offset table, joined
	 */
	@Override
	public byte[] getByteValues() {
		if (fragments == null) {
			return bytes;
		}
		byte[] all = new byte[0];
		for (int i = 1; i < fragments.size(); i++) {
			all = concat(all, fragments.get(i));
		}
		return all;
	}

	/**
	 * @param values the bytes of the value (little endian words)
	 */
	public void setValues(byte[] values) {
		bytes = values == null ? new byte[0] : values;
		fragments = null;
	}

	/**
	 * @return the items of encapsulated data (the basic offset table first, then the fragments), null if the value is
	 *         not encapsulated
	 */
	public List<byte[]> getFragments() {
		return fragments;
	}

	/**
	 * Adds an item of encapsulated data (the first is the basic offset table).
	 *
	 * @param fragment the bytes of the item
	 */
	public void addFragment(byte[] fragment) {
		if (fragments == null) {
			fragments = new ArrayList<>();
			bytes = new byte[0];
		}
		fragments.add(fragment);
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] r = new byte[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	/**
	 * Swaps the bytes of each word (little to big endian and back).
	 */
	private byte[] swap(byte[] b) {
		int size = ValueRepresentation.getWordSize(vr);
		if (size <= 1) {
			return b;
		}
		byte[] r = b.clone();
		for (int i = 0; i + size <= r.length; i += size) {
			for (int j = 0; j < size; j++) {
				r[i + j] = b[i + size - 1 - j];
			}
		}
		return r;
	}

	@Override
	void decode(byte[] value, boolean bigEndian, SpecificCharacterSet cs) {
		setValues(bigEndian ? swap(value) : value);
	}

	@Override
	byte[] encode(boolean bigEndian, SpecificCharacterSet cs) {
		byte[] b = bigEndian ? swap(bytes) : bytes;
		return (b.length & 1) != 0 ? concat(b, new byte[1]) : b;
	}

	@Override
	String getDumpValue() {
		if (fragments != null) {
			return "(encapsulated, " + fragments.size() + " items)";
		}
		return "(" + bytes.length + " bytes)";
	}

}
