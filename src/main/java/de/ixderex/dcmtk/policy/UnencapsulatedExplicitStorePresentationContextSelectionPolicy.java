package de.ixderex.dcmtk.policy;

import java.util.Arrays;

/**
 * Accepts Verification and the storage SOP classes in the unencapsulated
 * transfer syntaxes, preferring explicit VR little endian.
 */
public class UnencapsulatedExplicitStorePresentationContextSelectionPolicy extends PresentationContextSelectionPolicy {
	/** prefix of the storage SOP class UIDs */
	public static final String STORAGE_PREFIX = "1.2.840.10008.5.1.4.1.1.";

	/** Creates the policy. */
	public UnencapsulatedExplicitStorePresentationContextSelectionPolicy() {
		transferSyntaxes = Arrays.asList(EXPLICIT_LE, IMPLICIT_LE, EXPLICIT_BE);
	}

	@Override
	protected boolean isAcceptableAbstractSyntax(String abstractSyntaxUID) {
		return VERIFICATION.equals(abstractSyntaxUID) || abstractSyntaxUID.startsWith(STORAGE_PREFIX);
	}
}
