package de.ixderex.dcmtk.network;

import de.ixderex.dcmtk.pdu.AssociatePDU;

/**
 * Answers an association request: rejects it for a wrong called or calling
 * AE title, else accepts each presentation context whose SOP class is
 * supported with a supported transfer syntax.
 */
public class ResponsePolicy {
	/** transfer syntax named in the answers to rejected presentation contexts */
	private static final String IMPLICIT_LITTLE_ENDIAN = "1.2.840.10008.1.2";

	/**
	 * @param request the association request
	 * @param calledTitle the called AE title to require, null for any
	 * @param callingTitle the calling AE title to require, null for any
	 * @param sopClasses supported SOP class constants
	 * @param transferSyntaxes supported transfer syntax constants, in order of preference
	 * @param ourPreference true: choose by the order of transferSyntaxes, false: by the requester's order
	 * @return a {@link Reject} or an {@link Acknowledge}
	 */
	public static Response prepareResponse(Request request, Object calledTitle, Object callingTitle,
		int[] sopClasses, int[] transferSyntaxes, boolean ourPreference) {
		if (calledTitle != null && !calledTitle.toString().trim().equals(request.getCalledTitle()))
			return new Reject(Reject.REJECTED_PERMANENT, Reject.DICOM_UL_SERVICE_USER, Reject.CALLED_AE_TITLE_NOT_RECOGNIZED);
		if (callingTitle != null && !callingTitle.toString().trim().equals(request.getCallingTitle()))
			return new Reject(Reject.REJECTED_PERMANENT, Reject.DICOM_UL_SERVICE_USER, Reject.CALLING_AE_TITLE_NOT_RECOGNIZED);
		AssociatePDU ac = new AssociatePDU(true);
		ac.calledAETitle = request.getCalledTitle();
		ac.callingAETitle = request.getCallingTitle();
		for (AssociatePDU.Context rq : request.pdu.contexts) {
			AssociatePDU.Context c = new AssociatePDU.Context(rq.id, null, AssociatePDU.ABSTRACT_SYNTAX_NOT_SUPPORTED);
			boolean known = false;
			for (int s : sopClasses)
				known |= uidOf(s).equals(rq.abstractSyntax);
			if (known) {
				String chosen = null;
				if (ourPreference) {
					for (int t : transferSyntaxes)
						if (chosen == null && rq.transferSyntaxes.contains(uidOf(t)))
							chosen = uidOf(t);
				} else {
					for (String t : rq.transferSyntaxes)
						for (int o : transferSyntaxes)
							if (chosen == null && uidOf(o).equals(t))
								chosen = t;
				}
				c.result = chosen == null ? AssociatePDU.TRANSFER_SYNTAXES_NOT_SUPPORTED : AssociatePDU.ACCEPTANCE;
				if (chosen != null)
					c.transferSyntaxes.add(chosen);
			}
			if (c.transferSyntaxes.isEmpty())
				c.transferSyntaxes.add(IMPLICIT_LITTLE_ENDIAN);
			ac.contexts.add(c);
		}
		return new Acknowledge(ac, request);
	}

	private static String uidOf(int constant) {
		try {
			return Request.uid(constant);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
