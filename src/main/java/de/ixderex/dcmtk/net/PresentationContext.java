package de.ixderex.dcmtk.net;

import java.util.ArrayList;
import java.util.List;

/**
 * A presentation context as proposed by a requester: ID, abstract syntax and
 * the transfer syntaxes offered; after negotiation the result and the one
 * accepted transfer syntax.
 */
public class PresentationContext {
	private final byte identifier;
	private final String abstractSyntaxUID;
	private final List<String> transferSyntaxUIDs;

	/**
	 * @param identifier presentation context ID (odd)
	 * @param abstractSyntaxUID abstract syntax
	 * @param transferSyntaxUIDs proposed transfer syntaxes, in order of preference
	 */
	public PresentationContext(byte identifier, String abstractSyntaxUID, List<String> transferSyntaxUIDs) {
		this.identifier = identifier;
		this.abstractSyntaxUID = abstractSyntaxUID;
		this.transferSyntaxUIDs = new ArrayList<String>(transferSyntaxUIDs);
	}

	/** @return the presentation context ID */
	public byte getIdentifier() {
		return identifier;
	}

	/** @return the abstract syntax UID */
	public String getAbstractSyntaxUID() {
		return abstractSyntaxUID;
	}

	/** @return the proposed transfer syntaxes */
	public List<String> getTransferSyntaxUIDs() {
		return transferSyntaxUIDs;
	}

	@Override
	public String toString() {
		return "pc " + (identifier & 0xff) + " " + abstractSyntaxUID + " " + transferSyntaxUIDs;
	}
}
