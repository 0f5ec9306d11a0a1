package de.ixderex.dcmtk.attributes;

/**
 * An item of a sequence: a nested data set.
 */
public class SequenceItem {

	private final AttributeList list;

	/**
	 * @param list the attributes of the item
	 */
	public SequenceItem(AttributeList list) {
		this.list = list;
	}

	/**
	 * @return the attributes of the item
	 */
	public AttributeList getAttributeList() {
		return list;
	}

	@Override
	public String toString() {
		return list.toString();
	}

}
