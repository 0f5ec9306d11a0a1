package de.ixderex.dcmtk.network;

import de.ixderex.dcmtk.general.UID;
import de.ixderex.dcmtk.general.UIDEntry;
import de.ixderex.dcmtk.pdu.AssociatePDU;

/**
 * An association request (A-ASSOCIATE-RQ) of the older network layer: AE
 * titles and presentation contexts, SOP classes and transfer syntaxes given
 * by their UID constants.
 */
public class Request {
	final AssociatePDU pdu;

	/** Creates an empty request. */
	public Request() {
		pdu = new AssociatePDU(false);
	}

	Request(AssociatePDU pdu) {
		this.pdu = pdu;
	}

	/** @param title the called AE title */
	public void setCalledTitle(String title) {
		pdu.calledAETitle = title;
	}

	/** @param title the calling AE title */
	public void setCallingTitle(String title) {
		pdu.callingAETitle = title;
	}

	/** @return the called AE title */
	public String getCalledTitle() {
		return pdu.calledAETitle;
	}

	/** @return the calling AE title */
	public String getCallingTitle() {
		return pdu.callingAETitle;
	}

	/** @return the requester's implementation class UID */
	public String getImplementationClassUID() {
		return pdu.implementationClassUID;
	}

	/** @return the requester's implementation version name */
	public String getImplementationVersionName() {
		return pdu.implementationVersionName;
	}

	/**
	 * Adds a presentation context with the next free odd ID.
	 * @param abstractSyntax SOP class constant
	 * @param transferSyntaxes transfer syntax constants
	 */
	public void addPresentationContext(int abstractSyntax, int[] transferSyntaxes) {
		AssociatePDU.Context c = new AssociatePDU.Context(2 * pdu.contexts.size() + 1, uid(abstractSyntax), 0);
		for (int ts : transferSyntaxes)
			c.transferSyntaxes.add(uid(ts));
		pdu.contexts.add(c);
	}

	/**
	 * Proposes an SCU/SCP role selection; negative roles propose none.
	 * @param sopClass SOP class constant
	 * @param scuRole 1 if the requester can be SCU
	 * @param scpRole 1 if the requester can be SCP
	 */
	public void setScuScpRoleSelection(int sopClass, int scuRole, int scpRole) {
		if (scuRole >= 0 && scpRole >= 0)
			pdu.roles.put(uid(sopClass), new int[] { scuRole, scpRole });
	}

	/**
	 * @param sopClass SOP class constant
	 * @return the proposed SCP role for the SOP class, -1 if none was proposed
	 */
	public int getScpRole(int sopClass) {
		int[] r = pdu.roles.get(uid(sopClass));
		return r == null ? -1 : r[1];
	}

	/**
	 * @return the presentation contexts whose abstract syntax the UID table knows; the index
	 * based methods see only these, the others are answered as not supported
	 */
	java.util.List<AssociatePDU.Context> known() {
		java.util.List<AssociatePDU.Context> l = new java.util.ArrayList<AssociatePDU.Context>();
		for (AssociatePDU.Context c : pdu.contexts)
			if (entry(c.abstractSyntax) != null)
				l.add(c);
		return l;
	}

	private static java.util.List<String> knownTransferSyntaxes(AssociatePDU.Context c) {
		java.util.List<String> l = new java.util.ArrayList<String>();
		for (String ts : c.transferSyntaxes)
			if (entry(ts) != null)
				l.add(ts);
		return l;
	}

	/** @return the number of presentation contexts */
	public int getPresentationContexts() {
		return known().size();
	}

	/**
	 * @param index index of the presentation context
	 * @return its ID
	 */
	public int getID(int index) {
		return known().get(index).id;
	}

	/**
	 * @param index index of the presentation context
	 * @return its abstract syntax, null if unknown to the UID table
	 */
	public UIDEntry getAbstractSyntax(int index) {
		return entry(known().get(index).abstractSyntax);
	}

	/**
	 * @param index index of the presentation context
	 * @return the number of its transfer syntaxes
	 */
	public int getTransferSyntaxes(int index) {
		return knownTransferSyntaxes(known().get(index)).size();
	}

	/**
	 * @param index index of the presentation context
	 * @param tsIndex index of the transfer syntax in it
	 * @return the transfer syntax
	 */
	public UIDEntry getTransferSyntax(int index, int tsIndex) {
		return entry(knownTransferSyntaxes(known().get(index)).get(tsIndex));
	}

	@Override
	public String toString() {
		return pdu.toString();
	}

	/**
	 * @param constant UID constant
	 * @return the UID string
	 */
	static String uid(int constant) {
		try {
			return UID.getUIDEntry(constant).getValue();
		} catch (Exception e) {
			throw new IllegalArgumentException("unknown UID constant 0x" + Integer.toHexString(constant), e);
		}
	}

	/**
	 * @param uid UID string
	 * @return the UID table entry or null
	 */
	static UIDEntry entry(String uid) {
		if (uid == null)
			return null;
		try {
			return UID.getUIDEntry(uid);
		} catch (Exception e) {
			return null;
		}
	}
}
