package de.ixderex.dcmtk.dimse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * The elements of a DIMSE command set (group 0000, DICOM part 7, E.1), encoded
 * and decoded in the implicit VR little endian form that commands always use.
 * Keys are the element numbers of group 0000; values are Integer (US, UL) or
 * String (UI, AE, LO) or int[] of tags (AT).
 */
public class CommandSet {
	/** (0000,0000) Command Group Length */
	public static final int GROUP_LENGTH = 0x0000;
	/** (0000,0002) Affected SOP Class UID */
	public static final int AFFECTED_SOP_CLASS_UID = 0x0002;
	/** (0000,0003) Requested SOP Class UID */
	public static final int REQUESTED_SOP_CLASS_UID = 0x0003;
	/** (0000,0100) Command Field */
	public static final int COMMAND_FIELD = 0x0100;
	/** (0000,0110) Message ID */
	public static final int MESSAGE_ID = 0x0110;
	/** (0000,0120) Message ID Being Responded To */
	public static final int MESSAGE_ID_BEING_RESPONDED_TO = 0x0120;
	/** (0000,0600) Move Destination */
	public static final int MOVE_DESTINATION = 0x0600;
	/** (0000,0700) Priority */
	public static final int PRIORITY = 0x0700;
	/** (0000,0800) Command Data Set Type */
	public static final int DATA_SET_TYPE = 0x0800;
	/** (0000,0900) Status */
	public static final int STATUS = 0x0900;
	/** (0000,1000) Affected SOP Instance UID */
	public static final int AFFECTED_SOP_INSTANCE_UID = 0x1000;
	/** (0000,1001) Requested SOP Instance UID */
	public static final int REQUESTED_SOP_INSTANCE_UID = 0x1001;
	/** (0000,1002) Event Type ID */
	public static final int EVENT_TYPE_ID = 0x1002;
	/** (0000,1008) Action Type ID */
	public static final int ACTION_TYPE_ID = 0x1008;
	/** (0000,1030) Move Originator Application Entity Title */
	public static final int MOVE_ORIGINATOR_AE = 0x1030;
	/** (0000,1031) Move Originator Message ID */
	public static final int MOVE_ORIGINATOR_MESSAGE_ID = 0x1031;

	/** Command Data Set Type value: no data set follows */
	public static final int NO_DATA_SET = 0x0101;
	/** Command Data Set Type value used when a data set follows */
	public static final int DATA_SET_PRESENT = 0x0000;

	private final TreeMap<Integer, Object> elements = new TreeMap<Integer, Object>();

	/** Creates an empty command set. */
	public CommandSet() {
	}

	/**
	 * Decodes an implicit VR little endian command set.
	 * @param bytes the encoded command set
	 * @throws IOException if it is malformed
	 */
	public CommandSet(byte[] bytes) throws IOException {
		int p = 0;
		while (p + 8 <= bytes.length) {
			int group = u16(bytes, p);
			int element = u16(bytes, p + 2);
			int len = (int) (u16(bytes, p + 4) | ((long) u16(bytes, p + 6) << 16));
			p += 8;
			if (len < 0 || p + len > bytes.length)
				throw new IOException("malformed command element (" + group + "," + element + ")");
			if (group == 0) {
				Object v;
				switch (vr(element)) {
					case 'S':
						v = len >= 2 ? Integer.valueOf(u16(bytes, p)) : null;
						break;
					case 'L':
						v = len >= 4 ? Integer.valueOf(u16(bytes, p) | (u16(bytes, p + 2) << 16)) : null;
						break;
					case 'T': {
						int[] tags = new int[len / 4];
						for (int i = 0; i < tags.length; i++)
							tags[i] = (u16(bytes, p + 4 * i) << 16) | u16(bytes, p + 4 * i + 2);
						v = tags;
						break;
					}
					default:
						v = new String(bytes, p, len, StandardCharsets.ISO_8859_1).replace('\0', ' ').trim();
				}
				if (v != null)
					elements.put(element, v);
			}
			p += len;
		}
	}

	/**
	 * Sets an element; null removes it.
	 * @param element element number in group 0000
	 * @param value Integer, String or int[]
	 * @return this command set
	 */
	public CommandSet put(int element, Object value) {
		if (value == null)
			elements.remove(element);
		else
			elements.put(element, value);
		return this;
	}

	/**
	 * @param element element number in group 0000
	 * @return the value or null
	 */
	public Object get(int element) {
		return elements.get(element);
	}

	/** @return all elements by element number */
	public Map<Integer, Object> getElements() {
		return elements;
	}

	/**
	 * @param element element number in group 0000
	 * @param def value returned if absent or not numeric
	 * @return the numeric value
	 */
	public int getInt(int element, int def) {
		Object v = elements.get(element);
		if (v instanceof Integer)
			return (Integer) v;
		if (v instanceof String) {
			try {
				return Integer.parseInt(((String) v).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
		return def;
	}

	/**
	 * @param element element number in group 0000
	 * @return the value as string, or null if absent
	 */
	public String getString(int element) {
		Object v = elements.get(element);
		return v == null ? null : v.toString();
	}

	/** @return true if a data set follows this command */
	public boolean hasDataSet() {
		return getInt(DATA_SET_TYPE, NO_DATA_SET) != NO_DATA_SET;
	}

	/** @return the encoded command set with a correct group length */
	public byte[] getBytes() {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (Map.Entry<Integer, Object> e : elements.entrySet()) {
			int element = e.getKey();
			if (element == GROUP_LENGTH)
				continue;
			byte[] v = encode(element, e.getValue());
			header(body, element, v.length);
			body.write(v, 0, v.length);
		}
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		header(all, GROUP_LENGTH, 4);
		int len = body.size();
		all.write(len);
		all.write(len >> 8);
		all.write(len >> 16);
		all.write(len >> 24);
		all.write(body.toByteArray(), 0, len);
		return all.toByteArray();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Integer, Object> e : elements.entrySet()) {
			Object v = e.getValue();
			sb.append(String.format("(0000,%04X) ", e.getKey()));
			if (v instanceof Integer)
				sb.append("0x").append(Integer.toHexString((Integer) v));
			else if (v instanceof int[])
				sb.append(java.util.Arrays.toString((int[]) v));
			else
				sb.append(v);
			sb.append('\n');
		}
		return sb.toString();
	}

	/**
	 * The value representation of a command element: 'S' US, 'L' UL, 'T' AT, else a string VR.
	 */
	private static char vr(int element) {
		switch (element) {
			case GROUP_LENGTH:
				return 'L';
			case 0x0100: case 0x0110: case 0x0120: case 0x0700: case 0x0800: case 0x0900: case 0x0903:
			case 0x1002: case 0x1008: case 0x1020: case 0x1021: case 0x1022: case 0x1023: case 0x1031:
			case 0x0850: case 0x0860:
				return 'S';
			case 0x0901: case 0x1005:
				return 'T';
			default:
				return 'U';
		}
	}

	private static byte[] encode(int element, Object value) {
		char vr = vr(element);
		if (vr == 'S' || vr == 'L') {
			int v = value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
			return vr == 'S' ? new byte[] { (byte) v, (byte) (v >> 8) }
				: new byte[] { (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24) };
		}
		if (vr == 'T') {
			int[] tags = (int[]) value;
			byte[] b = new byte[tags.length * 4];
			for (int i = 0; i < tags.length; i++) {
				b[4 * i] = (byte) (tags[i] >> 16);
				b[4 * i + 1] = (byte) (tags[i] >> 24);
				b[4 * i + 2] = (byte) tags[i];
				b[4 * i + 3] = (byte) (tags[i] >> 8);
			}
			return b;
		}
		String s = value.toString();
		if (s.length() % 2 != 0)
			s = s + (element == AFFECTED_SOP_CLASS_UID || element == REQUESTED_SOP_CLASS_UID
				|| element == AFFECTED_SOP_INSTANCE_UID || element == REQUESTED_SOP_INSTANCE_UID ? '\0' : ' ');
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	private static void header(ByteArrayOutputStream b, int element, int len) {
		b.write(0);
		b.write(0);
		b.write(element);
		b.write(element >> 8);
		b.write(len);
		b.write(len >> 8);
		b.write(len >> 16);
		b.write(len >> 24);
	}

	private static int u16(byte[] b, int p) {
		return (b[p] & 0xff) | ((b[p + 1] & 0xff) << 8);
	}
}
