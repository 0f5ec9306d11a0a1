/*
 * Stand-in for the Wizard library (Tim Boudreau, org.netbeans.spi.wizard / org.netbeans.api.wizard), which is
 * not served. Written from its callers in de.ixderex.dicom.converter.wizards; only the members they call, plus
 * what the displayer (MWizardDisplayerImpl) needs to walk the pages.
 */
package org.netbeans.spi.wizard;

import java.util.List;
import java.util.Map;

/**
 * A sequence of pages, optionally continued by a branch controller, and the producer of its result.
 */
public class Wizard {
	private final List<WizardPage> pages;
	private final WizardBranchController branch;
	private final WizardPage.WizardResultProducer producer;

	Wizard(List<WizardPage> pages, WizardBranchController branch, WizardPage.WizardResultProducer producer) {
		this.pages = pages;
		this.branch = branch;
		this.producer = producer;
	}

	/**
	 * @return the pages of this wizard
	 */
	public List<WizardPage> getPages() {
		return pages;
	}

	/**
	 * @param step the last step
	 * @param settings values so far
	 * @return the wizard that continues after the pages, or null
	 */
	public Wizard getBranch(String step, Map settings) {
		return branch == null ? null : branch.getWizardForStep(step, settings);
	}

	/**
	 * @param settings the values
	 * @return the result, or the settings when there is no producer
	 * @throws WizardException when no result can be made
	 */
	public Object finish(Map settings) throws WizardException {
		return producer == null ? settings : producer.finish(settings);
	}

	/**
	 * @param settings the values
	 * @return true when the wizard may close
	 */
	public boolean cancel(Map settings) {
		return producer == null || producer.cancel(settings);
	}
}
