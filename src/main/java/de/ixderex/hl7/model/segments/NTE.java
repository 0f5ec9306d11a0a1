package de.ixderex.hl7.model.segments;

import de.ixderex.hl7.model.segments.fields.FieldId;
import de.ixderex.hl7.model.segments.fields.datatypes.CE;
import de.ixderex.hl7.model.segments.fields.datatypes.FT;
import de.ixderex.hl7.model.segments.fields.datatypes.ID;
import de.ixderex.hl7.model.segments.fields.datatypes.SI;

/**
 * HL7-Segment NTE
 *
 */
public class NTE extends Segment {
	
	public NTE() {
		super("NTE");
	}
	
	public NTE(Segment segment) {
		super(segment);
	}
	
	/**
	 * Sets only NTE.1 and NTE.3, and both are encoded with the delimiters. NTE.2 and NTE.4 stay
	 * unset.
	 */
	public NTE(String id, String comment) {
		super("NTE");
		this.setID(id);
		this.setComment(comment);
	}

	/**
	 * NTE.1 (Set ID)
	 * @return NTE.1 as SI
	 */
	public SI getID() {
		// NTE.1 is read as SI, matching SI.class mapped for index 1.
		return new SI(getField(1));
	}

	/**
	 * NTE.2 (Source of Comment)
	 * @return NTE.2 as ID
	 */
	public ID getSourceOfComment() {
		return new ID(getField(2));
	}

	/**
	 * NTE.3 (Comment)
	 * @return NTE.3 as FT
	 */
	public FT getComment() {
		return new FT(getField(3));
	}

	/**
	 * NTE.4 (Comment Type)
	 * @return NTE.4 as CE
	 */
	public CE getCommentType() {
		return new CE(getField(4));
	}
	
	/**
	 * Setzt das Feld <i>Set Id</i> (NTE.1).
	 * @param value der Wert
	 */
	public void setID(String value) {
		setField(1, encodeString(value, delimiters));
	}
	
	/**
	 * Setzt das Feld <i>SourceofComment</i> (NTE.2).
	 * @param value der Wert
	 */
	public void setSourceOfComment(String value) {
		setField(2, encodeString(value, delimiters));
	}

	/**
	 * Setzt das Feld <i>Comment</i> (NTE.3).
	 * @param value der Wert
	 */
	public void setComment(String value) {
		setField(3, encodeString(value, delimiters));
	}

	/**
	 * Setzt das Feld <i>Comment Type</i> (NTE.4).
	 * @param value der Wert
	 */
	public void setCommentType(String value) {
		setField(4, value);
	}

	/**
	 * Returns the {@link FieldId} for a given field in this segment. 
	 * @param indexOfField the field's index, for example <i>1</i>
	 * @return the FieldId for the field
	 */
	@Override
	protected FieldId getFieldId(int indexOfField) {
		
		// Only indexes 1 to 4 are mapped; any other index returns null.
		switch (indexOfField) {
		case 1: return new FieldId(96, SI.class);
		case 2: return new FieldId(97, ID.class);
		case 3: return new FieldId(98, FT.class);
		case 4: return new FieldId(1318, CE.class);
		}
		return null;
	}
}
