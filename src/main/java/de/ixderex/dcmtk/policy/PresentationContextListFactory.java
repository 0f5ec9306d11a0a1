package de.ixderex.dcmtk.policy;

import de.ixderex.dcmtk.net.PresentationContext;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

/**
 * Builds the presentation contexts a requester proposes for one SOP class.
 */
public class PresentationContextListFactory {
	/**
	 * Proposes the abstract syntax once with explicit and implicit VR little
	 * endian and once with implicit VR little endian only, or with the one
	 * transfer syntax given.
	 * @param abstractSyntaxUID the SOP class
	 * @param transferSyntaxUID a transfer syntax UID to propose alone, or null for the defaults
	 * @param compressionLevel 0: no compressed transfer syntaxes are proposed
	 * @param theirChoice unused: the acceptor always chooses
	 * @param ourChoice unused: the acceptor always chooses
	 * @param proposeAllInOne true: all default transfer syntaxes in one presentation context only
	 * @return the presentation contexts, IDs 1, 3, ...
	 */
	public static LinkedList<PresentationContext> createNewPresentationContextList(String abstractSyntaxUID,
		Object transferSyntaxUID, int compressionLevel, boolean theirChoice, boolean ourChoice, boolean proposeAllInOne) {
		LinkedList<PresentationContext> list = new LinkedList<PresentationContext>();
		if (transferSyntaxUID != null) {
			list.add(new PresentationContext((byte) 1, abstractSyntaxUID,
				Collections.singletonList(transferSyntaxUID.toString())));
			return list;
		}
		list.add(new PresentationContext((byte) 1, abstractSyntaxUID,
			Arrays.asList(PresentationContextSelectionPolicy.EXPLICIT_LE, PresentationContextSelectionPolicy.IMPLICIT_LE)));
		if (!proposeAllInOne)
			list.add(new PresentationContext((byte) 3, abstractSyntaxUID,
				Collections.singletonList(PresentationContextSelectionPolicy.IMPLICIT_LE)));
		return list;
	}
}
