package de.ixderex.dcmtk.attributes;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.SpecificCharacterSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An attribute of VR SQ: a sequence of items, each a nested data set.
 */
public class SequenceAttribute extends Attribute {

	private final List<SequenceItem> items = new ArrayList<>();

	/**
	 * @param tag the tag
	 */
	public SequenceAttribute(AttributeTag tag) {
		super(tag);
	}

	@Override
	public byte[] getVR() {
		return ValueRepresentation.SQ;
	}

	@Override
	public int getVM() {
		return 1;
	}

	/**
	 * @throws UnsupportedOperationException always: a sequence holds items, not values
	 */
	@Override
	public void addValue(String value) {
		throw new UnsupportedOperationException(getTag() + " is a sequence");
	}

	/**
	 * @throws DicomException always: a sequence holds items, not values
	 */
	@Override
	public String[] getStringValues() throws DicomException {
		throw new DicomException(getTag() + " is a sequence");
	}

	/**
	 * Appends an item.
	 *
	 * @param list the attributes of the item
	 */
	public void addItem(AttributeList list) {
		items.add(new SequenceItem(list));
	}

	/**
	 * @param index the number of the item, from 0
	 * @return the item, null if there is no such item
	 */
	public SequenceItem getItem(int index) {
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	/**
	 * @return the number of items
	 */
	public int getNumberOfItems() {
		return items.size();
	}

	/**
	 * @return the items (SequenceItem) in order
	 */
	public Iterator<SequenceItem> iterator() {
		return items.iterator();
	}

	/**
	 * @param list a list
	 * @param tag the tag of a sequence in it
	 * @return the attributes of the first item of the sequence, null if the sequence is absent, not a sequence or has
	 *         no item
	 */
	public static AttributeList getAttributeListFromWithinSequenceWithSingleItem(AttributeList list, AttributeTag tag) {
		Attribute a = list == null ? null : list.get(tag);
		if (a instanceof SequenceAttribute && ((SequenceAttribute) a).getNumberOfItems() > 0) {
			return ((SequenceAttribute) a).getItem(0).getAttributeList();
		}
		return null;
	}

	@Override
	void decode(byte[] value, boolean bigEndian, SpecificCharacterSet cs) {
		throw new UnsupportedOperationException("sequences are read item by item");
	}

	@Override
	byte[] encode(boolean bigEndian, SpecificCharacterSet cs) {
		throw new UnsupportedOperationException("sequences are written item by item");
	}

	@Override
	String getDumpValue() {
		return "(Sequence with " + items.size() + " items)";
	}

}
