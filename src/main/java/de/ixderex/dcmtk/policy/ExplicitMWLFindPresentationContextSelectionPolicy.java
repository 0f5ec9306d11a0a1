package de.ixderex.dcmtk.policy;

/**
 * Accepts Verification and Modality Worklist C-FIND, preferring explicit VR
 * little endian over implicit VR little endian.
 */
public class ExplicitMWLFindPresentationContextSelectionPolicy extends PresentationContextSelectionPolicy {
	/** Modality Worklist Information Model - FIND */
	public static final String MWL_FIND = "1.2.840.10008.5.1.4.31";

	@Override
	protected boolean isAcceptableAbstractSyntax(String abstractSyntaxUID) {
		return VERIFICATION.equals(abstractSyntaxUID) || MWL_FIND.equals(abstractSyntaxUID);
	}
}
