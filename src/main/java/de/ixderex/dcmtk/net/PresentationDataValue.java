package de.ixderex.dcmtk.net;

/**
 * One presentation data value (PDV) item of a P-DATA-TF PDU: a fragment of a
 * command or data set, sent in one presentation context.
 */
public class PresentationDataValue {
	private final byte presentationContextID;
	private final boolean command;
	private final boolean lastFragment;
	private final byte[] value;

	/**
	 * @param presentationContextID the presentation context the fragment is sent in
	 * @param command true for a command fragment, false for a data set fragment
	 * @param lastFragment true for the last fragment of the command or data set
	 * @param value the fragment bytes
	 */
	public PresentationDataValue(byte presentationContextID, boolean command, boolean lastFragment, byte[] value) {
		this.presentationContextID = presentationContextID;
		this.command = command;
		this.lastFragment = lastFragment;
		this.value = value;
	}

	/** @return the presentation context ID */
	public byte getPresentationContextID() {
		return presentationContextID;
	}

	/** @return the fragment bytes (without the message control header) */
	public byte[] getValue() {
		return value;
	}

	/** @return true for a command fragment */
	public boolean isCommand() {
		return command;
	}

	/** @return true for the last fragment of a command or data set */
	public boolean isLastFragment() {
		return lastFragment;
	}

	@Override
	public String toString() {
		return "PDV pc=" + (presentationContextID & 0xff) + (command ? " command" : " data")
			+ (lastFragment ? " last" : "") + " length=" + value.length;
	}
}
