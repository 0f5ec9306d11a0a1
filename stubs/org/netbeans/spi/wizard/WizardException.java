/*
 * Stand-in for the Wizard library (Tim Boudreau, org.netbeans.spi.wizard / org.netbeans.api.wizard), which is
 * not served. Written from its callers in de.ixderex.dicom.converter.wizards; only the members they call, plus
 * what the displayer (MWizardDisplayerImpl) needs to walk the pages.
 */
package org.netbeans.spi.wizard;

/**
 * A wizard cannot make its result.
 */
public class WizardException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * @param message what went wrong
	 */
	public WizardException(String message) {
		super(message);
	}
}
