package de.ixderex.dcmtk.attributes;

/**
 * Makes the attribute of the right kind for a value representation.
 */
public class AttributeFactory {

	private AttributeFactory() {
	}

	/**
	 * @param tag the tag
	 * @param vr the value representation (null or unknown: UN)
	 * @return an empty attribute of the kind that holds values of this VR
	 */
	public static Attribute newAttribute(AttributeTag tag, byte[] vr) {
		if (vr == null || ValueRepresentation.getFromString(ValueRepresentation.getAsString(vr)) == null) {
			vr = ValueRepresentation.UN;
		}
		if (ValueRepresentation.is(vr, "SQ")) {
			return new SequenceAttribute(tag);
		}
		if (ValueRepresentation.is(vr, "DA")) {
			return new DateAttribute(tag);
		}
		if (ValueRepresentation.isString(vr)) {
			return new StringAttribute(tag, vr);
		}
		if ("US SS UL SL FL FD AT SV UV".contains(ValueRepresentation.getAsString(vr))) {
			return new NumericAttribute(tag, vr);
		}
		return new OtherAttribute(tag, vr);
	}

}
