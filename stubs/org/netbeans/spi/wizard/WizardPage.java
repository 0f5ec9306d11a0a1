/*
 * Stand-in for the Wizard library (Tim Boudreau, org.netbeans.spi.wizard / org.netbeans.api.wizard), which is
 * not served. Written from its callers in de.ixderex.dicom.converter.wizards; only the members they call, plus
 * what the displayer (MWizardDisplayerImpl) needs to walk the pages.
 */
package org.netbeans.spi.wizard;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

/**
 * One page of a wizard. Components with a name put their value into the settings map under that name.
 */
public class WizardPage extends JPanel {
	private static final long serialVersionUID = 1L;
	private final String stepId;
	private final String stepDescription;

	/**
	 * @param description text of the step
	 */
	public WizardPage(String description) {
		this(description, description);
	}

	/**
	 * @param stepId id of the step
	 * @param description text of the step
	 */
	public WizardPage(String stepId, String description) {
		this.stepId = stepId;
		this.stepDescription = description;
	}

	/**
	 * @return id of the step
	 */
	public String getStepId() {
		return stepId;
	}

	/**
	 * @return text of the step
	 */
	public String getStepDescription() {
		return stepDescription;
	}

	/**
	 * May the wizard go on from this page?
	 * @param stepName the step
	 * @param settings values so far
	 * @param wizard the wizard
	 * @return PROCEED or REMAIN_ON_PAGE
	 */
	public WizardPanelNavResult allowNext(String stepName, Map settings, Wizard wizard) {
		return WizardPanelNavResult.PROCEED;
	}

	/**
	 * Puts the values of the named components of this page into the settings.
	 * @param settings values of the wizard
	 */
	@SuppressWarnings("unchecked")
	public void collect(Map settings) {
		collect(this, settings);
	}

	@SuppressWarnings("unchecked")
	private static void collect(Container c, Map settings) {
		for (Component k : c.getComponents()) {
			if (k.getName() != null && k instanceof JToggleButton) {
				settings.put(k.getName(), Boolean.valueOf(((JToggleButton) k).isSelected()));
			} else if (k.getName() != null && k instanceof JTextComponent) {
				settings.put(k.getName(), ((JTextComponent) k).getText());
			}
			if (k instanceof Container) {
				collect((Container) k, settings);
			}
		}
	}

	/**
	 * Makes a wizard of page classes (each with a public no-argument constructor).
	 * @param pages the page classes
	 * @param producer makes the result at the end
	 * @return the wizard
	 */
	public static Wizard createWizard(Class[] pages, WizardResultProducer producer) {
		List<WizardPage> l = new ArrayList<WizardPage>();
		for (Class<?> c : pages) {
			try {
				l.add((WizardPage) c.getConstructor().newInstance());
			} catch (Exception e) {
				throw new IllegalArgumentException("cannot create page " + c.getName(), e);
			}
		}
		return new Wizard(l, null, producer);
	}

	/**
	 * Makes the result of a wizard when it is finished.
	 */
	public interface WizardResultProducer {
		/**
		 * @param wizardData the values of the wizard
		 * @return the result
		 * @throws WizardException when no result can be made
		 */
		Object finish(Map wizardData) throws WizardException;

		/**
		 * @param settings the values of the wizard
		 * @return true when the wizard may close
		 */
		boolean cancel(Map settings);
	}
}
