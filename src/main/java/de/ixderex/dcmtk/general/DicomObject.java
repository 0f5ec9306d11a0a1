package de.ixderex.dcmtk.general;

import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.tool.MultiVRInputStream;
import de.ixderex.dcmtk.tool.MultiVROutputStream;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * A DICOM data set (or an item of a sequence) of the older object model. Elements are addressed
 * by their index into the data dictionary {@link DDict} ("dname") or by group and element
 * (the <tt>_ge</tt> methods). The file meta information (group 0002) of a Part 10 file is kept
 * as a DicomObject of its own.
 * <P>
 * Read and written are DICOM Part 10 files (preamble, meta header) and bare data sets in the
 * transfer syntaxes 0x2001 implicit VR little endian, 0x2002 explicit VR little endian and
 * 0x2003 explicit VR big endian, with sequences and items of defined and undefined length.
 * Encapsulated pixel data are kept as they are, one byte[] per fragment (the offset table first).
 */
public class DicomObject extends GroupList {

	private static final Logger LOG = Logger.getLogger(DicomObject.class);

	/** implementation class UID written into the meta header (a UUID derived UID) */
	private static final String IMPLEMENTATION_CLASS_UID = "2.25.186472395044131052640812213856709843351";
	/** implementation version name written into the meta header */
	private static final String IMPLEMENTATION_VERSION_NAME = "IXDEREX_DCMTK";
	private static final long UNDEFINED = 0xFFFFFFFFL;
	private static final int ITEM = 0xE000, ITEM_END = 0xE00D, SEQ_END = 0xE0DD;

	/** length of this object as a sequence item (item header and delimiter included), as last calculated */
	int length;

	private DicomObject fileMetaInformation;

	/**
	 * Creates an empty object.
	 */
	public DicomObject() {
		super();
	}

	/**
	 * @return a dump of the elements, one line each
	 */
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		try {
			for (Enumeration e = enumerateVRs(false); e.hasMoreElements();)
				b.append(de.ixderex.dcmtk.tool.DicomDumpUtils.dumpVR((VR) e.nextElement(), 0));
		} catch (DicomException e) {
			b.append(e.getMessage());
		}
		return b.toString();
	}

	// ------------------------------------------------------------------ access

	private VR vr(int dname) {
		int g = DDict.getGroup(dname);
		return g < 0 ? null : getVR(g, DDict.getElement(dname));
	}

	private static Object valueAt(VR vr, int index) {
		if (vr == null || index < 0 || index >= vr.val.size())
			return null;
		return vr.val.elementAt(index);
	}

	/**
	 * @param dname dictionary index
	 * @return the first value of the element (a DicomObject for a sequence), null if absent or empty
	 */
	public Object get(int dname) {
		return valueAt(vr(dname), 0);
	}

	/**
	 * @param dname dictionary index
	 * @param index value index (item index of a sequence)
	 * @return the value, null if there is none
	 */
	public Object get(int dname, int index) {
		return valueAt(vr(dname), index);
	}

	/**
	 * @param g group
	 * @param e element
	 * @return the first value, null if there is none
	 */
	public Object get_ge(int g, int e) {
		return valueAt(getVR(g, e), 0);
	}

	/**
	 * @param g group
	 * @param e element
	 * @param index value index
	 * @return the value, null if there is none
	 */
	public Object get_ge(int g, int e, int index) {
		return valueAt(getVR(g, e), index);
	}

	/**
	 * @param dname dictionary index
	 * @return the first value as text, null if absent or empty
	 * @throws DicomException never for present values; declared for the callers
	 */
	public String getS(int dname) throws DicomException {
		return getS(dname, 0);
	}

	/**
	 * @param dname dictionary index
	 * @param index value index
	 * @return the value as text, null if there is none
	 * @throws DicomException never for present values; declared for the callers
	 */
	public String getS(int dname, int index) throws DicomException {
		return asString(valueAt(vr(dname), index));
	}

	/**
	 * @param g group
	 * @param e element
	 * @return the first value as text, null if there is none
	 */
	public String getS_ge(int g, int e) {
		return asString(valueAt(getVR(g, e), 0));
	}

	/**
	 * @param dname dictionary index
	 * @return the first value as int, Integer.MAX_VALUE if absent or empty
	 * @throws DicomException if the value is no number
	 */
	public int getI(int dname) throws DicomException {
		return asInt(valueAt(vr(dname), 0));
	}

	/**
	 * @param dname dictionary index
	 * @param index value index
	 * @return the value as int, Integer.MAX_VALUE if there is none or it is no number
	 */
	public int getI(int dname, int index) {
		try {
			return asInt(valueAt(vr(dname), index));
		} catch (DicomException e) {
			return Integer.MAX_VALUE;
		}
	}

	/**
	 * @param dname dictionary index
	 * @return the number of values (items), -1 if the element is absent
	 */
	public int getSize(int dname) {
		VR v = vr(dname);
		return v == null ? -1 : v.val.size();
	}

	/**
	 * @param g group
	 * @param e element
	 * @return the number of values (items), -1 if the element is absent
	 */
	public int getSize_ge(int g, int e) {
		VR v = getVR(g, e);
		return v == null ? -1 : v.val.size();
	}

	/**
	 * Sets the element to a single value (null: present without value). Text is converted to the
	 * type of the element (PN to Person, DA to DDate/DDateRange, IS to Integer, DS to Float ...),
	 * a DicomObject becomes the single item of a sequence.
	 *
	 * @param dname dictionary index
	 * @param value the value
	 * @throws DicomException for an unknown index or a value the type cannot take
	 */
	public void set(int dname, Object value) throws DicomException {
		VR v = make(dname);
		v.val = convert(value, v.dcm_type);
	}

	/**
	 * Sets one value of the element (index = number of values appends).
	 *
	 * @param dname dictionary index
	 * @param value the value
	 * @param index value index
	 * @throws DicomException for an unknown index, a gap in the values or a value the type cannot take
	 */
	public void set(int dname, Object value, int index) throws DicomException {
		VR v = make(dname);
		Vector c = convert(value, v.dcm_type);
		if (index < 0 || index > v.val.size())
			throw new DicomException("no value " + index + " of " + DDict.getDescription(dname));
		if (index < v.val.size())
			v.val.removeElementAt(index);
		for (int i = 0; i < c.size(); i++)
			v.val.insertElementAt(c.elementAt(i), index + i);
	}

	/**
	 * Adds a value at the end of the element, creating it if absent.
	 *
	 * @param dname dictionary index
	 * @param value the value
	 * @throws DicomException for an unknown index or a value the type cannot take
	 */
	public void append(int dname, Object value) throws DicomException {
		VR v = make(dname);
		v.val.addAll(convert(value, v.dcm_type));
	}

	/**
	 * Removes the element.
	 *
	 * @param dname dictionary index
	 */
	public void deleteItem(int dname) {
		int g = DDict.getGroup(dname);
		if (g >= 0)
			removeVR(g, DDict.getElement(dname));
	}

	/**
	 * Removes the element.
	 *
	 * @param g group
	 * @param e element
	 */
	public void deleteItem_ge(int g, int e) {
		removeVR(g, e);
	}

	/**
	 * @return the file meta information (group 0002) read from or written to a Part 10 file, null if none
	 */
	public DicomObject getFileMetaInformation() {
		return fileMetaInformation;
	}

	/**
	 * @param fmi the file meta information (a DicomObject of group 0002), null to drop it
	 */
	public void setFileMetaInformation(Object fmi) {
		fileMetaInformation = (DicomObject) fmi;
	}

	/**
	 * Makes the file meta information fit this data set: version, SOP class and instance from
	 * (0008,0016)/(0008,0018) (kept from the meta information where the data set has none),
	 * the transfer syntax and the implementation.
	 *
	 * @param ts transfer syntax constant
	 * @throws DicomException for an unknown transfer syntax
	 */
	public void changeDICOMFileMetaInformation(int ts) throws DicomException {
		UIDEntry tsEntry = UID.getUIDEntry(Integer.valueOf(ts));
		if (tsEntry == null || (ts & 0xF000) != 0x2000)
			throw new DicomException("unknown transfer syntax 0x" + Integer.toHexString(ts));
		DicomObject f = fileMetaInformation == null ? new DicomObject() : fileMetaInformation;
		f.setGE(2, 0x0001, new byte[] { 0, 1 });
		// a data set without SOP class and instance (DICOMDIR, MPPS) keeps those of its meta information
		if (getS_ge(0x0008, 0x0016) != null || f.getS_ge(2, 0x0002) == null)
			f.setGE(2, 0x0002, getS_ge(0x0008, 0x0016));
		if (getS_ge(0x0008, 0x0018) != null || f.getS_ge(2, 0x0003) == null)
			f.setGE(2, 0x0003, getS_ge(0x0008, 0x0018));
		f.setGE(2, 0x0010, tsEntry.getValue());
		f.setGE(2, 0x0012, IMPLEMENTATION_CLASS_UID);
		f.setGE(2, 0x0013, IMPLEMENTATION_VERSION_NAME);
		fileMetaInformation = f;
	}

	private void setGE(int g, int e, Object value) throws DicomException {
		int idx = DDict.lookupDDict(g, e);
		VR v = getVR(g, e);
		if (v == null) {
			v = new VR(g, e, DDict.getTypeCode(idx), (Vector) null);
			push(v);
		}
		v.val = convert(value, v.dcm_type);
	}

	private VR make(int dname) throws DicomException {
		int g = DDict.getGroup(dname);
		if (g < 0)
			throw new DicomException("unknown dictionary index " + dname);
		int e = DDict.getElement(dname);
		VR v = getVR(g, e);
		if (v == null) {
			v = new VR(g, e, DDict.getTypeCode(dname), (Vector) null);
			push(v);
		}
		return v;
	}

	// ------------------------------------------------------------------ values

	private static boolean isText(int type) {
		switch (type) {
		case 2: case 4: case 6: case 7: case 9: case 12: case 13: case 17: case 18: case 27: case 28:
			return true;
		default:
			return false;
		}
	}

	private static boolean isBinary(int type) {
		return type == 0 || type == 8 || type == 22 || type == 24 || type == 25;
	}

	/**
	 * Converts a value given by a caller to the value objects of a type.
	 */
	static Vector convert(Object value, int type) throws DicomException {
		Vector v = new Vector();
		if (value == null)
			return v;
		if (value instanceof Vector) {
			for (Object o : (Vector) value)
				v.addAll(convert(o, type));
			return v;
		}
		if (value instanceof int[]) {
			int[] a = (int[]) value;
			if (type == 5 && a.length == 2)
				v.addElement(Integer.valueOf((a[0] << 16) | (a[1] & 0xffff)));
			else
				for (int i : a)
					v.addAll(convert(Integer.valueOf(i), type));
			return v;
		}
		if (value instanceof DicomObject || value instanceof byte[] && isBinary(type)) {
			v.addElement(value);
			return v;
		}
		if (type == 10)
			throw new DicomException("a sequence takes items, not " + value);
		if (value instanceof byte[])
			value = new String((byte[]) value, StandardCharsets.ISO_8859_1).trim();
		try {
			if (isText(type)) {
				v.addElement(value instanceof String ? value : asString(value));
			} else if (isBinary(type)) {
				v.addElement(asString(value).getBytes(StandardCharsets.ISO_8859_1));
			} else if (value instanceof String) {
				String s = (String) value;
				if (type == 14) {
					v.addElement(new Person(s));
				} else {
					for (String p : s.split("\\\\")) {
						p = p.trim();
						if (p.length() == 0)
							continue;
						if (type == 11)
							v.addElement(date(p));
						else if (type == 5)
							v.addElement(Integer.valueOf((int) Long.parseLong(p.replaceAll("[(),]", ""), 16)));
						else
							v.addElement(number(p.indexOf('.') >= 0 || p.indexOf('E') >= 0 || p.indexOf('e') >= 0
									? (Number) Double.valueOf(p) : (Number) Long.valueOf(p), type));
					}
				}
			} else if (value instanceof Number) {
				v.addElement(number((Number) value, type));
			} else if (type == 14 && value instanceof Person || type == 11
					&& (value instanceof DDate || value instanceof DDateRange)) {
				v.addElement(value);
			} else {
				return convert(asString(value), type);
			}
		} catch (NumberFormatException e) {
			throw new DicomException("value '" + value + "' does not fit type " + type);
		}
		return v;
	}

	private static Object date(String s) {
		try {
			return new DDate(s);
		} catch (NumberFormatException e) {
			return new DDateRange(s);
		}
	}

	private static Object number(Number n, int type) {
		switch (type) {
		case 1: case 19:
			return Long.valueOf(n.longValue());
		case 3: case 5: case 15: case 21:
			return Integer.valueOf(n.intValue());
		case 16: case 26:
			return Float.valueOf(n.floatValue());
		case 20:
			return Double.valueOf(n.doubleValue());
		case 23:
			return Short.valueOf(n.shortValue());
		case 11:
			return date(n.toString());
		default:
			throw new NumberFormatException("no number type: " + type);
		}
	}

	private static String asString(Object o) {
		if (o == null || o instanceof DicomObject)
			return null;
		if (o instanceof Person)
			return ((Person) o).toDICOMString('^');
		if (o instanceof DDate)
			return ((DDate) o).toDICOMString();
		if (o instanceof DDateRange)
			return ((DDateRange) o).toDICOMString();
		if (o instanceof byte[])
			return new String((byte[]) o, StandardCharsets.ISO_8859_1).replace('\0', ' ').trim();
		return o.toString();
	}

	private static int asInt(Object o) throws DicomException {
		if (o == null)
			return Integer.MAX_VALUE;
		if (o instanceof Number)
			return ((Number) o).intValue();
		String s = asString(o);
		if (s == null)
			return Integer.MAX_VALUE;
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			try {
				return (int) Double.parseDouble(s.trim());
			} catch (NumberFormatException e2) {
				throw new DicomException("not a number: " + s);
			}
		}
	}

	// ------------------------------------------------------------------ reading

	/**
	 * Reads a Part 10 file or a bare data set (transfer syntax guessed) with its pixel data.
	 *
	 * @param in the stream
	 * @throws DicomException if the contents are no DICOM data or cannot be read
	 */
	public void read(InputStream in) throws DicomException {
		read(in, true);
	}

	/**
	 * Reads a Part 10 file or a bare data set; the transfer syntax of a bare data set is guessed
	 * from its first element.
	 *
	 * @param in the stream
	 * @param loadPixelData false to skip the pixel data
	 * @throws DicomException if the contents are no DICOM data or cannot be read
	 */
	public void read(InputStream in, boolean loadPixelData) throws DicomException {
		try {
			BufferedInputStream bin = in instanceof BufferedInputStream ? (BufferedInputStream) in
					: new BufferedInputStream(in);
			bin.mark(140);
			byte[] head = new byte[132];
			int n = readUpTo(bin, head);
			bin.reset();
			if (n == 132 && head[128] == 'D' && head[129] == 'I' && head[130] == 'C' && head[131] == 'M') {
				skipFully(bin, 132);
			} else if (n >= 4 && head[0] == 'D' && head[1] == 'I' && head[2] == 'C' && head[3] == 'M') {
				skipFully(bin, 4);
			} else if (n < 8) {
				throw new DicomException("not a DICOM stream (" + n + " bytes)");
			}
			bin.mark(8);
			head = new byte[8];
			n = readUpTo(bin, head);
			bin.reset();
			int ts;
			if (n >= 2 && (head[0] & 0xff) == 2 && head[1] == 0) {
				// meta information header, explicit VR little endian
				DicomObject fmi = new DicomObject();
				MultiVRInputStream min = new MultiVRInputStream(bin);
				min.setTransferSyntax(0x2002);
				new Reader(min, true).readDataSet(fmi, -1, 2);
				fileMetaInformation = fmi;
				String tsuid = fmi.getS_ge(2, 0x0010);
				UIDEntry e = TransferSyntax.getUIDEntry(tsuid);
				if (e == null)
					throw new DicomException("unknown transfer syntax " + tsuid);
				ts = e.getConstant();
				if (ts == 0x200D)
					throw new DicomException("deflated transfer syntax is not supported");
				if (ts > 0x2003)
					ts = 0x2002;
			} else {
				ts = guessTransferSyntax(head);
			}
			read(bin, ts, loadPixelData);
		} catch (IOException e) {
			throw new DicomException(e);
		}
	}

	/**
	 * Reads a bare data set (no preamble, no meta information) in a given transfer syntax,
	 * as a command or data set of a DIMSE message.
	 *
	 * @param in the stream, read to its end
	 * @param ts transfer syntax constant (0x2001, 0x2002, 0x2003)
	 * @param loadPixelData false to skip the pixel data
	 * @throws IOException on read errors
	 * @throws DicomException if the contents cannot be parsed
	 */
	public void read(InputStream in, int ts, boolean loadPixelData) throws IOException, DicomException {
		MultiVRInputStream min = new MultiVRInputStream(in);
		min.setTransferSyntax(ts);
		new Reader(min, loadPixelData).readDataSet(this, -1, -1);
	}

	private static int guessTransferSyntax(byte[] h) {
		boolean explicit = Character.isUpperCase(h[4]) && Character.isUpperCase(h[5])
				&& DDict.typeCodeOf(new String(h, 4, 2, StandardCharsets.ISO_8859_1)) != 0
				|| h[4] == 'U' && h[5] == 'N';
		int le = (h[0] & 0xff) | (h[1] & 0xff) << 8;
		int be = (h[0] & 0xff) << 8 | (h[1] & 0xff);
		if (!explicit)
			return 0x2001;
		return le <= be ? 0x2002 : 0x2003;
	}

	private static int readUpTo(InputStream in, byte[] b) throws IOException {
		int off = 0;
		while (off < b.length) {
			int n = in.read(b, off, b.length - off);
			if (n < 0)
				break;
			off += n;
		}
		return off;
	}

	private static void skipFully(InputStream in, long n) throws IOException {
		while (n > 0) {
			long s = in.skip(n);
			if (s <= 0) {
				if (in.read() < 0)
					throw new EOFException();
				s = 1;
			}
			n -= s;
		}
	}

	/** Parser of the elements of a data set. */
	private static final class Reader {
		private final MultiVRInputStream in;
		private final boolean loadPixelData;

		Reader(MultiVRInputStream in, boolean loadPixelData) {
			this.in = in;
			this.loadPixelData = loadPixelData;
		}

		/**
		 * Reads elements into d until limit bytes are read (-1: to the end of the stream or an
		 * item delimiter) or, with onlyGroup &gt;= 0, until an element of another group follows.
		 */
		void readDataSet(DicomObject d, long limit, int onlyGroup) throws IOException, DicomException {
			long start = in.getCounter();
			while (limit < 0 || in.getCounter() - start < limit) {
				if (onlyGroup >= 0) {
					in.mark(2);
					int b0 = in.read(), b1 = in.read();
					in.reset();
					if (b0 < 0 || ((b0 | b1 << 8) != onlyGroup))
						return;
				}
				int b0 = in.read();
				if (b0 < 0) {
					if (limit < 0)
						return;
					throw new EOFException("data set ends early");
				}
				int b1 = in.read();
				if (b1 < 0)
					throw new EOFException("data set ends early");
				int g = in.getTransferSyntax() == 0x2003 ? (b0 << 8 | b1) : (b1 << 8 | b0);
				int e = in.readUnsignedShort();
				if (g == 0xFFFE) {
					in.readUnsignedInt();
					if (e == ITEM_END || e == SEQ_END)
						return;
					throw new DicomException("unexpected item in data set");
				}
				readElement(d, g, e);
			}
		}

		private void readElement(DicomObject d, int g, int e) throws IOException, DicomException {
			int type;
			long len;
			boolean explicit = in.getTransferSyntax() != 0x2001;
			if (explicit) {
				String vr = in.readString(2);
				type = DDict.typeCodeOf(vr);
				if ("OB OW OF OD OL OV SQ UT UN UC UR SV UV".contains(vr)) {
					in.readUnsignedShort();
					len = in.readUnsignedInt();
				} else {
					len = in.readUnsignedShort();
				}
			} else {
				int idx = DDict.lookupDDict(g, e);
				type = idx >= 0 ? DDict.getTypeCode(idx) : (g % 2 == 1 && e >= 0x10 && e <= 0xFF ? 6 : 0);
				if (e == 0)
					type = 1;
				len = in.readUnsignedInt();
			}
			if (type == 25)
				type = 0;
			if (len != UNDEFINED && len > 1 << 30)
				throw new DicomException("length > 1GByte, probably not a DICOM object");
			boolean pixel = g == 0x7FE0 && e == 0x0010;
			Vector values;
			if (type == 10 || len == UNDEFINED && !pixel) {
				int ts = in.getTransferSyntax();
				if (type != 10 && explicit)
					in.setTransferSyntax(0x2001); // UN of undefined length: a sequence in implicit VR
				values = readSequence(len);
				in.setTransferSyntax(ts);
				type = 10;
			} else if (len == UNDEFINED) {
				values = readFragments();
				if (type != 24)
					type = 8;
			} else if (pixel && !loadPixelData) {
				skip(len);
				return;
			} else {
				byte[] raw = new byte[(int) len];
				in.readFully(raw);
				values = parse(raw, type);
				if (values == null) {
					values = new Vector();
					values.addElement(raw);
					type = 0;
				}
			}
			d.push(new VR(g, e, type, values));
		}

		private Vector parse(byte[] raw, int type) {
			try {
				MultiVRInputStream p = new MultiVRInputStream(new ByteArrayInputStream(raw));
				p.setTransferSyntax(in.getTransferSyntax());
				if (isBinary(type)) {
					Vector v = p.readSingleValue(type == 25 ? 0 : type, raw.length);
					return v;
				}
				int fix = DDict.getTypeFixed(type);
				if (fix != 0 && raw.length % fix != 0)
					return null;
				if ((type == 11 || type == 15 || type == 16) && new String(raw, StandardCharsets.ISO_8859_1).replace('\0', ' ').trim().length() == 0)
					return new Vector(); // a blank date or number is no value
				Vector v = p.readVRValues(type, raw.length);
				for (Object o : v)
					if (o == null)
						return null;
				return v;
			} catch (IOException | RuntimeException ex) {
				LOG.debug("value kept as bytes: " + ex);
				return null;
			}
		}

		private void skip(long len) throws IOException {
			byte[] b = new byte[8192];
			while (len > 0) {
				int n = (int) Math.min(b.length, len);
				in.readFully(n == b.length ? b : new byte[n]);
				len -= n;
			}
		}

		private Vector readSequence(long len) throws IOException, DicomException {
			Vector items = new Vector();
			long start = in.getCounter();
			while (len == UNDEFINED || in.getCounter() - start < len) {
				int g = in.readUnsignedShort();
				int e = in.readUnsignedShort();
				long ilen = in.readUnsignedInt();
				if (g != 0xFFFE)
					throw new DicomException("no item in sequence: (" + Integer.toHexString(g) + ","
							+ Integer.toHexString(e) + ")");
				if (e == SEQ_END)
					break;
				if (e != ITEM)
					continue;
				DicomObject item = new DicomObject();
				readDataSet(item, ilen == UNDEFINED ? -1 : ilen, -1);
				items.addElement(item);
			}
			return items;
		}

		private Vector readFragments() throws IOException, DicomException {
			Vector frags = new Vector();
			while (true) {
				int g = in.readUnsignedShort();
				int e = in.readUnsignedShort();
				long flen = in.readUnsignedInt();
				if (g != 0xFFFE)
					throw new DicomException("no item in encapsulated pixel data");
				if (e == SEQ_END)
					return frags;
				byte[] f = new byte[(int) flen];
				in.readFully(f);
				frags.addElement(f);
			}
		}
	}

	// ------------------------------------------------------------------ writing

	/**
	 * Writes this object as a Part 10 file (preamble, meta information, data set) in the transfer
	 * syntax of its meta information (explicit VR little endian if it has none), sequences of
	 * defined length.
	 *
	 * @param out the stream
	 * @param grouplens true to write group length elements into the data set
	 * @throws IOException on write errors
	 * @throws DicomException if the contents cannot be written
	 */
	public void write(OutputStream out, boolean grouplens) throws IOException, DicomException {
		int ts = 0x2002;
		if (fileMetaInformation != null) {
			UIDEntry e = TransferSyntax.getUIDEntry(fileMetaInformation.getS_ge(2, 0x0010));
			if (e != null && e.getConstant() <= 0x2003)
				ts = e.getConstant();
			else if (e != null && isEncapsulated())
				ts = e.getConstant();
		}
		write(out, true, ts, false, grouplens);
	}

	private boolean isEncapsulated() {
		VR p = getVR(0x7FE0, 0x0010);
		return p != null && p.val.size() > 1;
	}

	/**
	 * Writes this object as a Part 10 file or as a bare data set (a DIMSE command or data set).
	 *
	 * @param out the stream
	 * @param file true for a Part 10 file (preamble and meta information, made to fit by
	 *        {@link #changeDICOMFileMetaInformation(int)})
	 * @param ts transfer syntax constant (0x2001, 0x2002, 0x2003; for encapsulated pixel data the
	 *        compressed syntax, written as explicit VR little endian)
	 * @param seq_undef true to write sequences and items with undefined length
	 * @param grouplens true to write group length elements
	 * @throws IOException on write errors
	 * @throws DicomException if the contents cannot be written
	 */
	public void write(OutputStream out, boolean file, int ts, boolean seq_undef, boolean grouplens)
			throws IOException, DicomException {
		MultiVROutputStream mout = new MultiVROutputStream(out);
		int encoding = ts > 0x2003 ? 0x2002 : ts;
		if (file) {
			changeDICOMFileMetaInformation(ts);
			mout.write(new byte[128]);
			mout.write(new byte[] { 'D', 'I', 'C', 'M' });
			new Writer(mout, 0x2002, false).writeDataSet(fileMetaInformation, true);
		}
		int bitsAllocated = getI(1101, 0);
		new Writer(mout, encoding, seq_undef, bitsAllocated != Integer.MAX_VALUE && bitsAllocated > 8)
				.writeDataSet(this, grouplens);
		mout.flush();
	}

	/** Encoder of the elements of a data set. */
	private static final class Writer {
		private final MultiVROutputStream out;
		private final int ts;
		private final boolean seqUndef;
		private final boolean wordPixels;

		Writer(MultiVROutputStream out, int ts, boolean seqUndef) {
			this(out, ts, seqUndef, false);
		}

		Writer(MultiVROutputStream out, int ts, boolean seqUndef, boolean wordPixels) {
			this.out = out;
			this.ts = ts;
			this.seqUndef = seqUndef;
			this.wordPixels = wordPixels;
		}

		void writeDataSet(DicomObject d, boolean grouplens) throws IOException, DicomException {
			out.setTransferSyntax(ts);
			for (Enumeration en = d.enumerateVRs(grouplens, ts, seqUndef); en.hasMoreElements();)
				writeElement((VR) en.nextElement());
		}

		private String vrName(VR vr, boolean encapsulated) {
			switch (vr.dcm_type) {
			case 21:
				return "US";
			case 22:
				return encapsulated || !wordPixels && vr.group == 0x7FE0 ? "OB" : "OW";
			case 25:
				return "UN";
			default:
				return de.ixderex.dcmtk.tool.DicomDumpUtils.getTypeName2(vr.dcm_type);
			}
		}

		private void tag(int g, int e) throws IOException {
			out.writeShort(g);
			out.writeShort(e);
		}

		private void writeElement(VR vr) throws IOException, DicomException {
			int type = vr.dcm_type;
			boolean encapsulated = isBinary(type) && type != 0 && vr.val.size() > 1;
			boolean undefined = type == 10 && seqUndef || encapsulated;
			long len = undefined ? UNDEFINED : vr.dataLen;
			tag(vr.group, vr.element);
			String name = vrName(vr, encapsulated);
			if (ts != 0x2001) {
				out.writeString(name);
				if ("OB OW SQ UT UN".contains(name)) {
					out.writeShort(0);
					out.writeInt(len);
				} else {
					if (len > 0xFFFF)
						throw new DicomException("value of (" + Integer.toHexString(vr.group) + ","
								+ Integer.toHexString(vr.element) + ") too long for " + name);
					out.writeShort((int) len);
				}
			} else {
				out.writeInt(len);
			}
			if (type == 10) {
				for (Object o : vr.val) {
					DicomObject item = (DicomObject) o;
					tag(0xFFFE, ITEM);
					out.writeInt(seqUndef ? UNDEFINED : item.length - (seqUndef ? 16 : 8));
					writeDataSet(item, false);
					if (seqUndef) {
						tag(0xFFFE, ITEM_END);
						out.writeInt(0);
					}
				}
				if (seqUndef) {
					tag(0xFFFE, SEQ_END);
					out.writeInt(0);
				}
				return;
			}
			if (encapsulated) {
				for (Object o : vr.val) {
					byte[] f = (byte[]) o;
					tag(0xFFFE, ITEM);
					out.writeInt(f.length);
					out.write(f);
				}
				tag(0xFFFE, SEQ_END);
				out.writeInt(0);
				return;
			}
			int written;
			if (type == 0 || type == 25) {
				written = 0;
				for (Object o : vr.val) {
					byte[] b = (byte[]) o;
					out.write(b);
					written += b.length;
				}
				if (written % 2 == 1) {
					out.write(0);
					written++;
				}
			} else {
				written = out.writeVRValues(vr.val, type == 22 && name.equals("OW") ? 24 : type);
			}
			if (written != vr.dataLen)
				throw new DicomException("(" + Integer.toHexString(vr.group) + "," + Integer.toHexString(vr.element)
						+ "): " + written + " bytes written, " + vr.dataLen + " calculated");
		}
	}
}
