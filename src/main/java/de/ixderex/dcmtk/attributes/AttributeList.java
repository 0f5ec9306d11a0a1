package de.ixderex.dcmtk.attributes;

import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.SpecificCharacterSet;
import de.ixderex.dcmtk.io.DicomInputStream;
import de.ixderex.dcmtk.io.DicomOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A DICOM data set: its attributes by tag, in tag order. Reads and writes Part 10 files (preamble and file meta
 * information) and bare data sets in Implicit VR Little Endian, Explicit VR Little Endian (also deflated) and
 * Explicit VR Big Endian, with sequences and items of defined and undefined length and encapsulated pixel data kept
 * as it is. Text values are decoded and encoded in the Specific Character Set of the data set.
 */
public class AttributeList extends TreeMap<AttributeTag, Attribute> {

	private static final long serialVersionUID = 1L;

	/** UID of this implementation, written into the file meta information */
	public static final String IMPLEMENTATION_CLASS_UID = "2.25.78549234029795481484546305761344132570";

	/** Name of this implementation, written into the file meta information */
	public static final String IMPLEMENTATION_VERSION_NAME = "IXDEREX_DCMTK";

	private static final int ITEM = 0xFFFEE000;

	private static final int ITEM_DELIMITATION = 0xFFFEE00D;

	private static final int SEQUENCE_DELIMITATION = 0xFFFEE0DD;

	private static final long UNDEFINED_LENGTH = 0xFFFFFFFFL;

	private static Dictionary dictionary;

	private SpecificCharacterSet specificCharacterSet;

	/**
	 * @return the data dictionary
	 */
	public static synchronized Dictionary getDictionary() {
		if (dictionary == null) {
			dictionary = new Dictionary();
		}
		return dictionary;
	}

	/**
	 * Puts an attribute under its own tag.
	 *
	 * @param attribute the attribute
	 */
	public void put(Attribute attribute) {
		put(attribute.getTag(), attribute);
	}

	/**
	 * Puts a new empty attribute of the dictionary's VR for the tag (UN if the dictionary lacks the tag), replacing
	 * one that is there.
	 *
	 * @param tag the tag
	 * @return the new attribute
	 */
	public Attribute putNewAttribute(AttributeTag tag) {
		Attribute a = AttributeFactory.newAttribute(tag, getDictionary().getValueRepresentationFromTag(tag));
		put(a);
		return a;
	}

	/**
	 * @param tag a tag
	 * @return true if the list holds an attribute of this tag
	 */
	public boolean contains(AttributeTag tag) {
		return containsKey(tag);
	}

	/**
	 * Sets the character set in which text values are written (instead of the one (0008,0005) names).
	 *
	 * @param cs the character set
	 */
	public void setSpecificCharacterSet(SpecificCharacterSet cs) {
		specificCharacterSet = cs;
	}

	/**
	 * @param parent the character set of the enclosing data set
	 * @return the character set of the text values of this list
	 */
	private SpecificCharacterSet getEffectiveCharacterSet(SpecificCharacterSet parent) {
		if (specificCharacterSet != null) {
			return specificCharacterSet;
		}
		Attribute a = get(TagFromName.SpecificCharacterSet);
		if (a != null) {
			return new SpecificCharacterSet(Attribute.getStringValues(a));
		}
		return parent != null ? parent : new SpecificCharacterSet(null);
	}

	/**
	 * Removes the group length attributes (gggg,0000), also in the items of sequences.
	 */
	public void removeGroupLengthAttributes() {
		for (Iterator<Map.Entry<AttributeTag, Attribute>> i = entrySet().iterator(); i.hasNext();) {
			Map.Entry<AttributeTag, Attribute> e = i.next();
			if (e.getKey().isGroupLength()) {
				i.remove();
			} else if (e.getValue() instanceof SequenceAttribute) {
				for (Iterator<SequenceItem> s = ((SequenceAttribute) e.getValue()).iterator(); s.hasNext();) {
					s.next().getAttributeList().removeGroupLengthAttributes();
				}
			}
		}
	}

	// ---------------------------------------------------------------- reading

	/**
	 * Reads a whole data set (and the file meta information, if the stream holds a Part 10 file).
	 *
	 * @param in the stream
	 * @throws IOException if reading fails
	 * @throws DicomException if the encoding is broken
	 */
	public void read(DicomInputStream in) throws IOException, DicomException {
		read(in, null);
	}

	/**
	 * Reads a data set up to (not including) the first attribute whose tag is stopTag or beyond.
	 *
	 * @param in the stream
	 * @param stopTag where to stop (e.g. PixelData), null to read all
	 * @throws IOException if reading fails
	 * @throws DicomException if the encoding is broken
	 */
	public void read(DicomInputStream in, AttributeTag stopTag) throws IOException, DicomException {
		if (in.isMetaHeaderPending()) {
			readMetaInformation(in);
		}
		readAttributes(in, this, -1, false, stopTag, new SpecificCharacterSet(null));
	}

	/**
	 * Reads a file.
	 *
	 * @param name the file name
	 * @param transferSyntaxUID the transfer syntax if the file holds a bare data set (null: guess it)
	 * @param hasMeta true if the file may be a Part 10 file with preamble and meta information
	 * @param useBufferedStream true to read through a buffer
	 * @throws IOException if reading fails
	 * @throws DicomException if the encoding is broken
	 */
	public void read(String name, String transferSyntaxUID, boolean hasMeta, boolean useBufferedStream) throws IOException, DicomException {
		try (FileInputStream f = new FileInputStream(name);
				DicomInputStream in = new DicomInputStream(useBufferedStream ? new BufferedInputStream(f) : f, transferSyntaxUID, hasMeta)) {
			read(in);
		}
	}

	private void readMetaInformation(DicomInputStream in) throws IOException, DicomException {
		String ts = null;
		while (true) {
			in.mark(8);
			int a = in.read();
			int b = in.read();
			in.reset();
			if (a != 0x02 || b != 0x00) {
				break;
			}
			Attribute attr = readAttribute(in, this, new SpecificCharacterSet(null));
			if (attr != null && attr.getTag().equals(TagFromName.TransferSyntaxUID)) {
				ts = attr.getFirstStringValue();
			}
		}
		if (ts == null) {
			throw new DicomException("file meta information lacks the transfer syntax UID");
		}
		in.setTransferSyntaxUID(ts);
	}

	/**
	 * Reads attributes into a list: to the end offset (end &gt;= 0), to an item delimiter, or to the end of the
	 * stream (top level).
	 */
	private static void readAttributes(DicomInputStream in, AttributeList list, long end, boolean toDelimiter, AttributeTag stopTag,
			SpecificCharacterSet cs) throws IOException, DicomException {
		while (end < 0 || in.getOffset() < end) {
			if (end < 0 && !toDelimiter) {
				in.mark(8);
				int first = in.read();
				in.reset();
				if (first < 0) {
					return;
				}
			}
			if (stopTag != null) {
				in.mark(8);
				AttributeTag tag = new AttributeTag(in.readUnsigned16(), in.readUnsigned16());
				in.reset();
				if (tag.compareTo(stopTag) >= 0) {
					return;
				}
			}
			Attribute a = readAttribute(in, list, cs);
			if (a == null) {
				return; // item delimitation
			}
			if (a.getTag().equals(TagFromName.SpecificCharacterSet)) {
				cs = new SpecificCharacterSet(Attribute.getStringValues(a));
			}
		}
	}

	/**
	 * Reads one attribute and puts it into the list.
	 *
	 * @return the attribute, null at an item or sequence delimitation
	 */
	private static Attribute readAttribute(DicomInputStream in, AttributeList list, SpecificCharacterSet cs) throws IOException, DicomException {
		int group = in.readUnsigned16();
		int element = in.readUnsigned16();
		int tagValue = group << 16 | element;
		if (tagValue == ITEM_DELIMITATION || tagValue == SEQUENCE_DELIMITATION) {
			in.readUnsigned32();
			return null;
		}
		AttributeTag tag = new AttributeTag(group, element);
		byte[] vr;
		long length;
		if (in.isExplicitVR() && group != 0xFFFE) {
			byte[] v = new byte[2];
			in.readFully(v);
			vr = ValueRepresentation.getFromString(ValueRepresentation.getAsString(v));
			if (vr == null) {
				throw new DicomException("no VR \"" + ValueRepresentation.getAsString(v) + "\" for " + tag + " at offset " + (in.getOffset() - 6));
			}
			if (ValueRepresentation.isLongLength(vr)) {
				in.readUnsigned16();
				length = in.readUnsigned32();
			} else {
				length = in.readUnsigned16();
			}
		} else {
			vr = getDictionary().getValueRepresentationFromTag(tag);
			length = in.readUnsigned32();
		}
		if (group == 0xFFFE) {
			throw new DicomException("item tag " + tag + " outside a sequence at offset " + (in.getOffset() - 8));
		}
		if (vr == null) {
			vr = ValueRepresentation.UN;
		}
		Attribute a;
		if (ValueRepresentation.is(vr, "SQ") || length == UNDEFINED_LENGTH && ValueRepresentation.is(vr, "UN")) {
			boolean[] old = ValueRepresentation.is(vr, "UN") ? in.switchEncoding(DicomInputStream.IMPLICIT_VR_LITTLE_ENDIAN) : null;
			a = readSequence(in, tag, length, cs);
			if (old != null) {
				in.restoreEncoding(old);
			}
		} else if (length == UNDEFINED_LENGTH) {
			a = readFragments(in, tag, vr);
		} else {
			byte[] value = new byte[(int) length];
			in.readFully(value);
			a = AttributeFactory.newAttribute(tag, vr);
			try {
				a.decode(value, in.isBigEndian(), cs);
			} catch (IOException | RuntimeException e) {
				// a value that does not fit its VR is kept as bytes
				OtherAttribute o = new OtherAttribute(tag, ValueRepresentation.UN);
				o.setValues(value);
				a = o;
			}
		}
		list.put(a);
		return a;
	}

	private static SequenceAttribute readSequence(DicomInputStream in, AttributeTag tag, long length, SpecificCharacterSet cs) throws IOException, DicomException {
		SequenceAttribute seq = new SequenceAttribute(tag);
		long end = length == UNDEFINED_LENGTH ? -1 : in.getOffset() + length;
		while (end < 0 || in.getOffset() < end) {
			int itemTag = in.readUnsigned16() << 16 | in.readUnsigned16();
			long itemLength = in.readUnsigned32();
			if (itemTag == SEQUENCE_DELIMITATION) {
				break;
			}
			if (itemTag != ITEM) {
				throw new DicomException(String.format("item tag expected in sequence %s, found (%04X,%04X)", tag, itemTag >>> 16, itemTag & 0xFFFF));
			}
			AttributeList item = new AttributeList();
			if (itemLength == UNDEFINED_LENGTH) {
				readAttributes(in, item, -1, true, null, cs);
			} else {
				readAttributes(in, item, in.getOffset() + itemLength, false, null, cs);
			}
			seq.addItem(item);
		}
		return seq;
	}

	private static OtherAttribute readFragments(DicomInputStream in, AttributeTag tag, byte[] vr) throws IOException, DicomException {
		OtherAttribute a = new OtherAttribute(tag, ValueRepresentation.is(vr, "OW") ? ValueRepresentation.OB : vr);
		while (true) {
			int itemTag = in.readUnsigned16() << 16 | in.readUnsigned16();
			long itemLength = in.readUnsigned32();
			if (itemTag == SEQUENCE_DELIMITATION) {
				break;
			}
			if (itemTag != ITEM || itemLength == UNDEFINED_LENGTH) {
				throw new DicomException("broken encapsulated value " + tag + " at offset " + in.getOffset());
			}
			byte[] fragment = new byte[(int) itemLength];
			in.readFully(fragment);
			a.addFragment(fragment);
		}
		if (a.getFragments() == null) {
			a.addFragment(new byte[0]);
		}
		return a;
	}

	// ---------------------------------------------------------------- writing

	/**
	 * Writes the data set, as a Part 10 file if useMeta is true (preamble, "DICM" and file meta information made
	 * from the group 0002 attributes of the list, SOP Class and SOP Instance UID and the transfer syntax).
	 *
	 * @param out the stream (left open)
	 * @param transferSyntaxUID the transfer syntax of the data set
	 * @param useMeta true to write preamble and file meta information
	 * @param useBufferedStream true to write through a buffer
	 * @throws IOException if writing fails
	 * @throws DicomException if a value cannot be encoded
	 */
	public void write(OutputStream out, String transferSyntaxUID, boolean useMeta, boolean useBufferedStream) throws IOException, DicomException {
		OutputStream o = useBufferedStream ? new BufferedOutputStream(out) : out;
		DicomOutputStream dos = new DicomOutputStream(o, DicomInputStream.EXPLICIT_VR_LITTLE_ENDIAN);
		if (useMeta) {
			dos.write(new byte[128]);
			dos.write(new byte[] { 'D', 'I', 'C', 'M' });
			writeGroups(dos, makeMetaInformation(transferSyntaxUID), null, true);
		}
		dos.setTransferSyntaxUID(transferSyntaxUID);
		writeGroups(dos, this, null, false);
		dos.finish();
	}

	private AttributeList makeMetaInformation(String transferSyntaxUID) {
		AttributeList meta = new AttributeList();
		for (Attribute a : values()) {
			if (a.getGroup() == 0x0002 && !a.getTag().isGroupLength()) {
				meta.put(a);
			}
		}
		OtherAttribute version = new OtherAttribute(TagFromName.FileMetaInformationVersion, ValueRepresentation.OB);
		version.setValues(new byte[] { 0, 1 });
		meta.put(version);
		putDefault(meta, TagFromName.MediaStorageSOPClassUID, Attribute.getSingleStringValueOrEmptyString(this, TagFromName.SOPClassUID));
		putDefault(meta, TagFromName.MediaStorageSOPInstanceUID, Attribute.getSingleStringValueOrEmptyString(this, TagFromName.SOPInstanceUID));
		meta.putNewAttribute(TagFromName.TransferSyntaxUID).addValue(transferSyntaxUID);
		meta.putNewAttribute(TagFromName.ImplementationClassUID).addValue(IMPLEMENTATION_CLASS_UID);
		meta.putNewAttribute(TagFromName.ImplementationVersionName).addValue(IMPLEMENTATION_VERSION_NAME);
		meta.put(new NumericAttribute(TagFromName.FileMetaInformationGroupLength, ValueRepresentation.UL));
		return meta;
	}

	private static void putDefault(AttributeList list, AttributeTag tag, String value) {
		if (Attribute.getSingleStringValueOrNull(list, tag) == null) {
			list.putNewAttribute(tag).addValue(value);
		}
	}

	/**
	 * Writes the attributes of a list group by group; a group whose length attribute is in the list (and the
	 * command group) gets its length written anew.
	 */
	private static void writeGroups(DicomOutputStream out, AttributeList list, SpecificCharacterSet parentCs, boolean meta) throws IOException, DicomException {
		SpecificCharacterSet cs = list.getEffectiveCharacterSet(parentCs);
		List<Attribute> group = new ArrayList<>();
		Iterator<Attribute> i = list.values().iterator();
		Attribute next = i.hasNext() ? i.next() : null;
		while (next != null) {
			int g = next.getGroup();
			group.clear();
			boolean withLength = false;
			while (next != null && next.getGroup() == g) {
				if (next.getTag().isGroupLength()) {
					withLength = true;
				} else {
					group.add(next);
				}
				next = i.hasNext() ? i.next() : null;
			}
			if (g == 0x0002 && !meta || group.isEmpty()) {
				continue;
			}
			if (withLength || g == 0x0000) {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				DicomOutputStream b = new DicomOutputStream(buffer, out.isBigEndian() ? DicomInputStream.EXPLICIT_VR_BIG_ENDIAN
						: out.isExplicitVR() ? DicomInputStream.EXPLICIT_VR_LITTLE_ENDIAN : DicomInputStream.IMPLICIT_VR_LITTLE_ENDIAN);
				for (Attribute a : group) {
					writeAttribute(b, a, cs);
				}
				NumericAttribute length = new NumericAttribute(new AttributeTag(g, 0), ValueRepresentation.UL);
				length.addValue(buffer.size());
				writeAttribute(out, length, cs);
				buffer.writeTo(out);
			} else {
				for (Attribute a : group) {
					writeAttribute(out, a, cs);
				}
			}
		}
	}

	private static void writeHeader(DicomOutputStream out, AttributeTag tag, byte[] vr, long length) throws IOException {
		out.writeUnsigned16(tag.getGroup());
		out.writeUnsigned16(tag.getElement());
		if (out.isExplicitVR()) {
			if (!ValueRepresentation.isLongLength(vr) && length > 0xFFFF) {
				vr = ValueRepresentation.UN;
			}
			out.write(vr);
			if (ValueRepresentation.isLongLength(vr)) {
				out.writeUnsigned16(0);
				out.writeUnsigned32(length);
			} else {
				out.writeUnsigned16((int) length);
			}
		} else {
			out.writeUnsigned32(length);
		}
	}

	private static void writeItemTag(DicomOutputStream out, int tag, long length) throws IOException {
		out.writeUnsigned16(tag >>> 16);
		out.writeUnsigned16(tag & 0xFFFF);
		out.writeUnsigned32(length);
	}

	private static void writeAttribute(DicomOutputStream out, Attribute a, SpecificCharacterSet cs) throws IOException, DicomException {
		if (a instanceof SequenceAttribute) {
			writeHeader(out, a.getTag(), ValueRepresentation.SQ, UNDEFINED_LENGTH);
			for (Iterator<SequenceItem> i = ((SequenceAttribute) a).iterator(); i.hasNext();) {
				writeItemTag(out, ITEM, UNDEFINED_LENGTH);
				writeGroups(out, i.next().getAttributeList(), cs, false);
				writeItemTag(out, ITEM_DELIMITATION, 0);
			}
			writeItemTag(out, SEQUENCE_DELIMITATION, 0);
		} else if (a instanceof OtherAttribute && ((OtherAttribute) a).getFragments() != null) {
			writeHeader(out, a.getTag(), a.getVR(), UNDEFINED_LENGTH);
			for (byte[] f : ((OtherAttribute) a).getFragments()) {
				writeItemTag(out, ITEM, f.length + (f.length & 1));
				out.write(f);
				if ((f.length & 1) != 0) {
					out.write(0);
				}
			}
			writeItemTag(out, SEQUENCE_DELIMITATION, 0);
		} else {
			byte[] value = a.encode(out.isBigEndian(), cs);
			writeHeader(out, a.getTag(), a.getVR(), value.length);
			out.write(value);
		}
	}

	// ---------------------------------------------------------------- dump

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		dump(b, "");
		return b.toString();
	}

	private void dump(StringBuilder b, String indent) {
		for (Attribute a : values()) {
			b.append(indent).append(a).append('\n');
			if (a instanceof SequenceAttribute) {
				int n = 0;
				for (Iterator<SequenceItem> i = ((SequenceAttribute) a).iterator(); i.hasNext();) {
					b.append(indent).append("  > Item ").append(++n).append('\n');
					i.next().getAttributeList().dump(b, indent + "  > ");
				}
			}
		}
	}

}
