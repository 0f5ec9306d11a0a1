/*
 * Stand-in for the Wizard library (Tim Boudreau, org.netbeans.spi.wizard / org.netbeans.api.wizard), which is
 * not served. Written from its callers in de.ixderex.dicom.converter.wizards; only the members they call, plus
 * what the displayer (MWizardDisplayerImpl) needs to walk the pages.
 */
package org.netbeans.api.wizard;

import java.awt.Rectangle;
import java.util.Map;

import javax.swing.Action;

import org.netbeans.spi.wizard.Wizard;

/**
 * Shows a wizard. The class named by the system property "WizardDisplayer.default" does the showing.
 */
public abstract class WizardDisplayer {

	/**
	 * Shows the wizard modally.
	 * @param wizard the wizard
	 * @param bounds where
	 * @param help help action or null
	 * @param initialProperties first values
	 * @return the result of the wizard, null when cancelled
	 */
	protected abstract Object show(Wizard wizard, Rectangle bounds, Action help, Map initialProperties);

	/**
	 * Shows the wizard with the configured displayer.
	 * @param wizard the wizard
	 * @param bounds where
	 * @param help help action or null
	 * @param initialProperties first values
	 * @return the result of the wizard, null when cancelled
	 */
	public static Object showWizard(Wizard wizard, Rectangle bounds, Action help, Map initialProperties) {
		String cls = System.getProperty("WizardDisplayer.default");
		if (cls == null) {
			throw new IllegalStateException("no WizardDisplayer.default set");
		}
		try {
			WizardDisplayer d = (WizardDisplayer) Class.forName(cls).getConstructor().newInstance();
			return d.show(wizard, bounds, help, initialProperties);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot create " + cls, e);
		}
	}
}
