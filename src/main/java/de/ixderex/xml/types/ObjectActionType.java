package de.ixderex.xml.types;

/**
 * What was done to a record.
 * An enumeration of the IHE Yr4 audit schema, in the style whose {@link #valueOf(String)} takes the XML value.
 */
public final class ObjectActionType {

	/** The value "Create". */
	public static final ObjectActionType CREATE = new ObjectActionType("Create");

	/** The value "Modify". */
	public static final ObjectActionType MODIFY = new ObjectActionType("Modify");

	/** The value "Access". */
	public static final ObjectActionType ACCESS = new ObjectActionType("Access");

	/** The value "Delete". */
	public static final ObjectActionType DELETE = new ObjectActionType("Delete");

	private static final ObjectActionType[] VALUES = { CREATE, MODIFY, ACCESS, DELETE };

	private final String value;

	private ObjectActionType(String value) {
		this.value = value;
	}

	/**
	 * @param value the XML value, e.g. "Create"
	 * @return the constant of this value
	 * @throws IllegalArgumentException if no constant has this value
	 */
	public static ObjectActionType valueOf(String value) {
		for (ObjectActionType t : VALUES) {
			if (t.value.equals(value)) {
				return t;
			}
		}
		throw new IllegalArgumentException("'" + value + "' is not a valid ObjectActionType");
	}

	/**
	 * @return the XML value
	 */
	@Override
	public String toString() {
		return value;
	}
}
