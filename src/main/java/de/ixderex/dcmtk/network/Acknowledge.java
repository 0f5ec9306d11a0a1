package de.ixderex.dcmtk.network;

import de.ixderex.dcmtk.general.IllegalValueException;
import de.ixderex.dcmtk.general.UIDEntry;
import de.ixderex.dcmtk.pdu.AssociatePDU;

/**
 * An association acknowledge (A-ASSOCIATE-AC) of the older network layer:
 * the result and the accepted transfer syntax of each presentation context.
 */
public class Acknowledge extends Response {
	final AssociatePDU pdu;
	private final Request request;

	/**
	 * @param pdu the A-ASSOCIATE-AC
	 * @param request the request it answers; the index based methods see the answers to its known contexts
	 */
	Acknowledge(AssociatePDU pdu, Request request) {
		this.pdu = pdu;
		this.request = request;
	}

	private java.util.List<AssociatePDU.Context> visible() {
		if (request == null)
			return pdu.contexts;
		java.util.List<AssociatePDU.Context> l = new java.util.ArrayList<AssociatePDU.Context>();
		for (AssociatePDU.Context rq : request.known()) {
			AssociatePDU.Context c = pdu.getContext(rq.id);
			if (c != null)
				l.add(c);
		}
		return l;
	}

	/** @return the number of presentation contexts answered */
	public int getPresentationContexts() {
		return visible().size();
	}

	/**
	 * @param index index of the presentation context
	 * @return its ID
	 */
	public int getID(int index) {
		return visible().get(index).id;
	}

	/**
	 * @param index index of the presentation context
	 * @return 0 acceptance, 1 user rejection, 2 no reason, 3 abstract syntax / 4 transfer syntaxes not supported
	 */
	public int getResult(int index) {
		return visible().get(index).result;
	}

	/**
	 * @param index index of the presentation context
	 * @return the accepted transfer syntax, null if none or unknown
	 */
	public UIDEntry getTransferSyntax(int index) {
		return Request.entry(visible().get(index).getTransferSyntax());
	}

	/**
	 * @param sopClass SOP class constant
	 * @return the accepted SCP role (1 if the requester acts as SCP)
	 * @throws IllegalValueException if no role selection was answered for the SOP class
	 */
	public int getScpRole(int sopClass) throws IllegalValueException {
		int[] r = pdu.roles.get(Request.uid(sopClass));
		if (r == null)
			throw new IllegalValueException("no role selection for " + Request.uid(sopClass));
		return r[1];
	}

	/** @param size maximum PDU length this side receives (0 = unlimited) */
	public void setMaxPduSize(int size) {
		pdu.maxLength = size;
	}

	/**
	 * Answers a role selection.
	 * @param sopClass SOP class constant
	 * @param scuRole 1 if the requester may be SCU
	 * @param scpRole 1 if the requester may be SCP
	 */
	public void setScuScpRoleSelection(int sopClass, int scuRole, int scpRole) {
		pdu.roles.put(Request.uid(sopClass), new int[] { scuRole, scpRole });
	}

	@Override
	public String toString() {
		return pdu.toString();
	}
}
