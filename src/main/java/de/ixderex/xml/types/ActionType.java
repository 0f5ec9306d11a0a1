package de.ixderex.xml.types;

/**
 * What a user did: logged in, logged out or failed to log in.
 * An enumeration of the IHE Yr4 audit schema, in the style whose {@link #valueOf(String)} takes the XML value.
 */
public final class ActionType {

	/** The value "Login". */
	public static final ActionType LOGIN = new ActionType("Login");

	/** The value "Logout". */
	public static final ActionType LOGOUT = new ActionType("Logout");

	/** The value "Failure". */
	public static final ActionType FAILURE = new ActionType("Failure");

	private static final ActionType[] VALUES = { LOGIN, LOGOUT, FAILURE };

	private final String value;

	private ActionType(String value) {
		this.value = value;
	}

	/**
	 * @param value the XML value, e.g. "Login"
	 * @return the constant of this value
	 * @throws IllegalArgumentException if no constant has this value
	 */
	public static ActionType valueOf(String value) {
		for (ActionType t : VALUES) {
			if (t.value.equals(value)) {
				return t;
			}
		}
		throw new IllegalArgumentException("'" + value + "' is not a valid ActionType");
	}

	/**
	 * @return the XML value
	 */
	@Override
	public String toString() {
		return value;
	}
}
