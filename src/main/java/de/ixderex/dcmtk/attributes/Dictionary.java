package de.ixderex.dcmtk.attributes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The DICOM data dictionary: value representation and keyword of each tag. The table is the resource
 * dictionary.txt beside this class (generated from Debian dcmtk's dicom.dic, see etc/gen-dicom-dictionary.py);
 * the repeating groups 50xx and 60xx, group lengths and private creators are known by rule.
 */
public class Dictionary {

	private static final Logger log = Logger.getLogger(Dictionary.class);

	private final Map<AttributeTag, String[]> byTag = new HashMap<>();

	private final Map<String, AttributeTag> byName = new HashMap<>();

	/**
	 * Loads the dictionary from its resource.
	 */
	public Dictionary() {
		try (InputStream in = Dictionary.class.getResourceAsStream("dictionary.txt")) {
			if (in == null) {
				log.error("data dictionary resource dictionary.txt is missing");
				return;
			}
			BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII));
			for (String line; (line = r.readLine()) != null;) {
				if (line.startsWith("#")) {
					continue;
				}
				String[] f = line.split("\t");
				AttributeTag tag = new AttributeTag(Integer.parseInt(f[0].replace("xx", "00"), 16), Integer.parseInt(f[1], 16));
				byTag.put(tag, new String[] { f[2], f[3] });
				byName.put(f[3], tag);
			}
		} catch (IOException e) {
			log.error("cannot read the data dictionary", e);
		}
	}

	private String[] lookup(AttributeTag tag) {
		String[] e = byTag.get(tag);
		int g = tag.getGroup();
		if (e == null && (g & 0xFF01) == 0x5000 || e == null && (g & 0xFF01) == 0x6000) {
			e = byTag.get(new AttributeTag(g & 0xFF00, tag.getElement()));
		}
		return e;
	}

	/**
	 * @param tag a tag
	 * @return the value representation of the tag; UL for group lengths, LO for private creators, null if unknown
	 */
	public byte[] getValueRepresentationFromTag(AttributeTag tag) {
		String[] e = lookup(tag);
		if (e != null) {
			return ValueRepresentation.getFromString(e[0]);
		}
		if (tag.getElement() == 0) {
			return ValueRepresentation.UL;
		}
		if (tag.isPrivate() && tag.getElement() >= 0x10 && tag.getElement() <= 0xFF) {
			return ValueRepresentation.LO;
		}
		return null;
	}

	/**
	 * @param tag a tag
	 * @return the keyword of the tag, e.g. "PatientName"; "GroupLength", "PrivateCreator", "PrivateTag" or
	 *         "UnknownTag" for tags the table lacks
	 */
	public String getNameFromTag(AttributeTag tag) {
		String[] e = lookup(tag);
		if (e != null) {
			return e[1];
		}
		if (tag.getElement() == 0) {
			return "GroupLength";
		}
		if (tag.isPrivate()) {
			return tag.getElement() >= 0x10 && tag.getElement() <= 0xFF ? "PrivateCreator" : "PrivateTag";
		}
		return "UnknownTag";
	}

	/**
	 * @param name a keyword
	 * @return its tag, null if the dictionary has no such keyword
	 */
	public AttributeTag getTagFromName(String name) {
		return byName.get(name);
	}

}
