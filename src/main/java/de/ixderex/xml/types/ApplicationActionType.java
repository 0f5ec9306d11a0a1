package de.ixderex.xml.types;

/**
 * What an actor did: started or stopped.
 * An enumeration of the IHE Yr4 audit schema, in the style whose {@link #valueOf(String)} takes the XML value.
 */
public final class ApplicationActionType {

	/** The value "Start". */
	public static final ApplicationActionType START = new ApplicationActionType("Start");

	/** The value "Stop". */
	public static final ApplicationActionType STOP = new ApplicationActionType("Stop");

	private static final ApplicationActionType[] VALUES = { START, STOP };

	private final String value;

	private ApplicationActionType(String value) {
		this.value = value;
	}

	/**
	 * @param value the XML value, e.g. "Start"
	 * @return the constant of this value
	 * @throws IllegalArgumentException if no constant has this value
	 */
	public static ApplicationActionType valueOf(String value) {
		for (ApplicationActionType t : VALUES) {
			if (t.value.equals(value)) {
				return t;
			}
		}
		throw new IllegalArgumentException("'" + value + "' is not a valid ApplicationActionType");
	}

	/**
	 * @return the XML value
	 */
	@Override
	public String toString() {
		return value;
	}
}
