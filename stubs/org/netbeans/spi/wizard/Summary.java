/*
 * Stand-in for the Wizard library (Tim Boudreau, org.netbeans.spi.wizard / org.netbeans.api.wizard), which is
 * not served. Written from its callers in de.ixderex.dicom.converter.wizards; only the members they call, plus
 * what the displayer (MWizardDisplayerImpl) needs to walk the pages.
 */
package org.netbeans.spi.wizard;

import java.awt.Component;

/**
 * The closing page of a wizard and the result behind it.
 */
public final class Summary {
	private final Component component;
	private final Object result;

	private Summary(Component component, Object result) {
		this.component = component;
		this.result = result;
	}

	/**
	 * @param component what to show
	 * @param result the result of the wizard
	 * @return the summary
	 */
	public static Summary create(Component component, Object result) {
		return new Summary(component, result);
	}

	/**
	 * @return what to show
	 */
	public Component getComponent() {
		return component;
	}

	/**
	 * @return the result of the wizard
	 */
	public Object getResult() {
		return result;
	}
}
