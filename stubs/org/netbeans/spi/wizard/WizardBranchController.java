/*
 * Stand-in for the Wizard library (Tim Boudreau, org.netbeans.spi.wizard / org.netbeans.api.wizard), which is
 * not served. Written from its callers in de.ixderex.dicom.converter.wizards; only the members they call, plus
 * what the displayer (MWizardDisplayerImpl) needs to walk the pages.
 */
package org.netbeans.spi.wizard;

import java.util.Arrays;
import java.util.Map;

/**
 * A wizard whose first pages are fixed and whose rest depends on the values chosen.
 */
public abstract class WizardBranchController {
	private final WizardPage[] base;

	/**
	 * @param base the first pages
	 */
	protected WizardBranchController(WizardPage[] base) {
		this.base = base;
	}

	/**
	 * @param step the last step
	 * @param settings values so far
	 * @return the wizard that continues, or null to close
	 */
	protected abstract Wizard getWizardForStep(String step, Map settings);

	/**
	 * @return the wizard of the first pages that continues through this controller
	 */
	public Wizard createWizard() {
		return new Wizard(Arrays.asList(base), this, null);
	}
}
