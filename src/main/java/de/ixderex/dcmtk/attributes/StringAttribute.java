package de.ixderex.dcmtk.attributes;

import de.ixderex.dcmtk.general.SpecificCharacterSet;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An attribute with text values (AE, AS, CS, DS, DT, IS, LO, LT, PN, SH, ST, TM, UC, UI, UR, UT; DA is a
 * DateAttribute). Several values are separated by backslashes in the encoding; LT, ST, UT and UR hold one value.
 */
public class StringAttribute extends Attribute {

	private final byte[] vr;

	private final List<String> values = new ArrayList<>();

	/**
	 * @param tag the tag
	 * @param vr the text value representation
	 */
	public StringAttribute(AttributeTag tag, byte[] vr) {
		super(tag);
		this.vr = vr;
	}

	@Override
	public byte[] getVR() {
		return vr;
	}

	@Override
	public int getVM() {
		return values.size();
	}

	@Override
	public void addValue(String value) {
		values.add(value == null ? "" : value);
	}

	@Override
	public String[] getStringValues() {
		return values.toArray(new String[0]);
	}

	@Override
	void decode(byte[] value, boolean bigEndian, SpecificCharacterSet cs) {
		values.clear();
		if (value.length == 0) {
			return;
		}
		String s = ValueRepresentation.isAffectedBySpecificCharacterSet(vr) ? cs.decode(value, 0, value.length)
				: new String(value, StandardCharsets.ISO_8859_1);
		if (ValueRepresentation.isSingleValueText(vr)) {
			values.add(trim(s, false));
		} else {
			boolean text = ValueRepresentation.is(vr, "UC") || ValueRepresentation.is(vr, "PN");
			for (String v : s.split("\\\\", -1)) {
				values.add(trim(v, !text));
			}
		}
	}

	/**
	 * Removes the padding of a value: trailing spaces and NULs, and leading spaces where they are not significant.
	 */
	private static String trim(String s, boolean leading) {
		int end = s.length();
		while (end > 0 && (s.charAt(end - 1) == ' ' || s.charAt(end - 1) == 0)) {
			end--;
		}
		int begin = 0;
		if (leading) {
			while (begin < end && s.charAt(begin) == ' ') {
				begin++;
			}
		}
		return s.substring(begin, end);
	}

	@Override
	byte[] encode(boolean bigEndian, SpecificCharacterSet cs) {
		String s = String.join("\\", values);
		byte[] b = ValueRepresentation.isAffectedBySpecificCharacterSet(vr) ? cs.encode(s) : s.getBytes(StandardCharsets.ISO_8859_1);
		if ((b.length & 1) != 0) {
			byte[] p = new byte[b.length + 1];
			System.arraycopy(b, 0, p, 0, b.length);
			p[b.length] = ValueRepresentation.is(vr, "UI") ? 0 : (byte) ' ';
			b = p;
		}
		return b;
	}

}
