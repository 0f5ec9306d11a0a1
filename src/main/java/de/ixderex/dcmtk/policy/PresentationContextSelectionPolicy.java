package de.ixderex.dcmtk.policy;

import de.ixderex.dcmtk.pdu.AssociatePDU;

import java.util.Arrays;
import java.util.List;

/**
 * Decides, as acceptor, which of the requested presentation contexts are
 * accepted and with which transfer syntax. This base policy accepts every
 * abstract syntax and prefers explicit over implicit VR little endian.
 */
public class PresentationContextSelectionPolicy {
	/** Verification SOP class */
	public static final String VERIFICATION = "1.2.840.10008.1.1";
	/** implicit VR little endian */
	public static final String IMPLICIT_LE = "1.2.840.10008.1.2";
	/** explicit VR little endian */
	public static final String EXPLICIT_LE = "1.2.840.10008.1.2.1";
	/** explicit VR big endian */
	public static final String EXPLICIT_BE = "1.2.840.10008.1.2.2";

	/** transfer syntaxes accepted, in order of preference */
	protected List<String> transferSyntaxes = Arrays.asList(EXPLICIT_LE, IMPLICIT_LE);

	/**
	 * @param abstractSyntaxUID a requested abstract syntax
	 * @return true if this policy accepts it
	 */
	protected boolean isAcceptableAbstractSyntax(String abstractSyntaxUID) {
		return true;
	}

	/**
	 * Fills the presentation context results of an acknowledge from a request.
	 * @param rq the association request
	 * @param ac the acknowledge to fill
	 */
	public void applyTo(AssociatePDU rq, AssociatePDU ac) {
		for (AssociatePDU.Context c : rq.contexts) {
			AssociatePDU.Context r = new AssociatePDU.Context(c.id, null, AssociatePDU.ACCEPTANCE);
			if (c.abstractSyntax == null || !isAcceptableAbstractSyntax(c.abstractSyntax)) {
				r.result = AssociatePDU.ABSTRACT_SYNTAX_NOT_SUPPORTED;
			} else {
				String chosen = null;
				for (String ts : transferSyntaxes)
					if (chosen == null && c.transferSyntaxes.contains(ts))
						chosen = ts;
				if (chosen == null)
					r.result = AssociatePDU.TRANSFER_SYNTAXES_NOT_SUPPORTED;
				else
					r.transferSyntaxes.add(chosen);
			}
			ac.contexts.add(r);
		}
	}
}
