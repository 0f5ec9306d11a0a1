/*
 * Stand-in for the Wizard library (Tim Boudreau, org.netbeans.spi.wizard / org.netbeans.api.wizard), which is
 * not served. Written from its callers in de.ixderex.dicom.converter.wizards; only the members they call, plus
 * what the displayer (MWizardDisplayerImpl) needs to walk the pages.
 */
package org.netbeans.spi.wizard;

/**
 * Answer of a page to "may the wizard go on?".
 */
public final class WizardPanelNavResult {
	/** go on */
	public static final WizardPanelNavResult PROCEED = new WizardPanelNavResult();
	/** stay on the page */
	public static final WizardPanelNavResult REMAIN_ON_PAGE = new WizardPanelNavResult();

	private WizardPanelNavResult() {
	}
}
