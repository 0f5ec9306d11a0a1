package de.ixderex.dcmtk.attributes;

/**
 * The tag of a DICOM attribute: group and element number. Tags sort by group, then element, the order in which
 * attributes are encoded.
 */
public class AttributeTag implements Comparable<AttributeTag> {

	private final int group;

	private final int element;

	/**
	 * @param group the group number (0 to 0xFFFF)
	 * @param element the element number (0 to 0xFFFF)
	 */
	public AttributeTag(int group, int element) {
		this.group = group & 0xFFFF;
		this.element = element & 0xFFFF;
	}

	/**
	 * @return the group number
	 */
	public int getGroup() {
		return group;
	}

	/**
	 * @return the element number
	 */
	public int getElement() {
		return element;
	}

	/**
	 * @return true for a group length element (gggg,0000)
	 */
	public boolean isGroupLength() {
		return element == 0;
	}

	/**
	 * @return true for a tag of a private (odd) group
	 */
	public boolean isPrivate() {
		return (group & 1) != 0;
	}

	@Override
	public int compareTo(AttributeTag o) {
		if (group != o.group) {
			return group < o.group ? -1 : 1;
		}
		return Integer.compare(element, o.element);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AttributeTag && ((AttributeTag) o).group == group && ((AttributeTag) o).element == element;
	}

	@Override
	public int hashCode() {
		return (group << 16) | element;
	}

	@Override
	public String toString() {
		return String.format("(%04X,%04X)", group, element);
	}

}
