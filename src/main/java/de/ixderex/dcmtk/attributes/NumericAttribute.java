/*
 * Keeps the numbers of one numeric VR in a list of Number: Long for the integer VRs and AT, Double
 * for FL and FD. The VR's two-letter text in name decides how each path works. Text enters through
 * addValue and leaves through getStringValues. decode fills the list from value bytes in the given
 * byte order, and encode writes the values back at the VR's word size.
 */
package de.ixderex.dcmtk.attributes;

import de.ixderex.dcmtk.general.SpecificCharacterSet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * An attribute with binary numbers as values: US, SS, UL, SL, SV, UV (integers), FL, FD (floating point) and AT
 * (tags, as text "ggggeeee" in hexadecimal).
 */
public class NumericAttribute extends Attribute {

	private final byte[] vr;

	private final String name;

	private final List<Number> values = new ArrayList<>();

	/**
	 * @param tag the tag
	 * @param vr a numeric value representation
	 */
	public NumericAttribute(AttributeTag tag, byte[] vr) {
		super(tag);
		this.vr = vr;
		this.name = ValueRepresentation.getAsString(vr);
	}

	@Override
	public byte[] getVR() {
		return vr;
	}

	@Override
	public int getVM() {
		return values.size();
	}

	private boolean isFloat() {
		return name.equals("FL") || name.equals("FD");
	}

	@Override
	public void addValue(String value) {
		String s = value == null ? "" : value.trim();
		if (name.equals("AT")) {
			// AT text such as "(0010,0020)" loses its parentheses, comma and spaces, leaving
			// "00100020", which is parsed as hexadecimal 0x00100020.
			s = s.replaceAll("[(), ]", "");
			values.add(Long.parseLong(s, 16));
		} else if (isFloat()) {
			values.add(Double.parseDouble(s));
		} else if (name.equals("UV")) {
			// UV is parsed as unsigned, so values above Long.MAX_VALUE are stored as negative
			// longs; getStringValues prints them unsigned again.
			values.add(Long.parseUnsignedLong(s));
		} else {
			values.add(Long.parseLong(s));
		}
	}

	/**
	 * Adds a number.
	 *
	 * @param value the value
	 */
	public void addValue(long value) {
		// FL and FD values are stored as Double, so that encode and getStringValues get the same
		// boxed type as from decode.
		values.add(isFloat() ? (Number) Double.valueOf(value) : (Number) Long.valueOf(value));
	}

	@Override
	public String[] getStringValues() {
		String[] s = new String[values.size()];
		for (int i = 0; i < s.length; i++) {
			Number n = values.get(i);
			if (name.equals("AT")) {
				s[i] = String.format("%08X", n.longValue());
			} else if (name.equals("FL")) {
				s[i] = Float.toString(n.floatValue());
			} else if (name.equals("FD")) {
				s[i] = Double.toString(n.doubleValue());
			} else if (name.equals("UV")) {
				s[i] = Long.toUnsignedString(n.longValue());
			} else {
				s[i] = Long.toString(n.longValue());
			}
		}
		return s;
	}

	@Override
	void decode(byte[] value, boolean bigEndian, SpecificCharacterSet cs) throws IOException {
		values.clear();
		int size = ValueRepresentation.getWordSize(vr);
		if (name.equals("AT")) {
			// An AT value is a group and an element of 16 bits each, so it always takes 4 bytes.
			size = 4;
		}
		// For example, a 6-byte UL value is rejected here; readAttribute catches this and keeps
		// the bytes as UN.
		if (value.length % size != 0) {
			throw new IOException("value length " + value.length + " of " + getTag() + " " + name + " is no multiple of " + size);
		}
		ByteBuffer b = ByteBuffer.wrap(value).order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		while (b.remaining() >= size) {
			switch (name) {
				case "US": values.add((long) (b.getShort() & 0xFFFF)); break;
				case "SS": values.add((long) b.getShort()); break;
				case "UL": values.add(b.getInt() & 0xFFFFFFFFL); break;
				case "SL": values.add((long) b.getInt()); break;
				case "FL": values.add((double) b.getFloat()); break;
				case "FD": values.add(b.getDouble()); break;
				// Group and element are read as separate shorts, each in the stream's byte order;
				// little endian bytes 10 00 20 00 give 0x00100020.
				case "AT": values.add((long) ((b.getShort() & 0xFFFF) << 16 | (b.getShort() & 0xFFFF)) & 0xFFFFFFFFL); break;
				// SV and UV take 8 bytes each.
				default: values.add(b.getLong()); break;
			}
		}
	}

	@Override
	byte[] encode(boolean bigEndian, SpecificCharacterSet cs) {
		int size = name.equals("AT") ? 4 : ValueRepresentation.getWordSize(vr);
		ByteBuffer b = ByteBuffer.allocate(size * values.size()).order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		for (Number n : values) {
			switch (name) {
				// The narrowing cast keeps the low bits: US 65535 is written as FF FF, which
				// decode masks back to 65535.
				case "US": case "SS": b.putShort((short) n.longValue()); break;
				case "UL": case "SL": b.putInt((int) n.longValue()); break;
				case "FL": b.putFloat(n.floatValue()); break;
				case "FD": b.putDouble(n.doubleValue()); break;
				case "AT": b.putShort((short) (n.longValue() >> 16)); b.putShort((short) n.longValue()); break;
				default: b.putLong(n.longValue()); break;
			}
		}
		return b.array();
	}

}
