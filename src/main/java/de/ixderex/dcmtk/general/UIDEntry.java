package de.ixderex.dcmtk.general;

/**
 * One entry of the UID table: the int constant the toolkit uses, the UID and its name.
 */
public class UIDEntry {

	private final int constant;
	private final String value;
	private final String name;
	private final char kind;

	UIDEntry(int constant, String value, String name, char kind) {
		this.constant = constant;
		this.value = value;
		this.name = name;
		this.kind = kind;
	}

	/**
	 * @return the int constant of the UID (SOP classes 0x1xxx, transfer syntaxes 0x2xxx, SOP instances 0x4xxx)
	 */
	public int getConstant() {
		return constant;
	}

	/**
	 * @return the UID
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return the name of the UID
	 */
	public String getName() {
		return name;
	}

	/** @return the kind: I image storage, S structured report, K key object, P presentation state, O other storage, - other */
	char getKind() {
		return kind;
	}

	@Override
	public String toString() {
		return name + " [" + value + "]";
	}
}
