/*
 * Shows a wizard as a modal dialog whose centre is a CardLayout of pages, each card named by its
 * index in the page list. The pages and the wizards that own them live in two parallel lists,
 * walked by the current index. Next and Finish first let the page collect its values into one
 * settings map, shared by all steps. At the end of a wizard's pages, Next asks that wizard for a
 * branch and splices the branch's pages in after the current one.
 */
package de.ixderex.dicom.converter.wizards;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;
import org.netbeans.api.wizard.WizardDisplayer;
import org.netbeans.spi.wizard.Summary;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardException;
import org.netbeans.spi.wizard.WizardPage;
import org.netbeans.spi.wizard.WizardPanelNavResult;

/**
 * Displays the wizards of the DICOM Importer (the licence wizard) in a modal dialog with Back, Next, Finish and
 * Cancel. Set as "WizardDisplayer.default" by DicomConverter.main.
 */
public class MWizardDisplayerImpl extends WizardDisplayer {
	private static final Logger log = Logger.getLogger(MWizardDisplayerImpl.class);

	/**
	 * owners.get(i) is the wizard that supplied pages.get(i); both lists always change together.
	 */
	private final List<WizardPage> pages = new ArrayList<WizardPage>();
	private final List<Wizard> owners = new ArrayList<Wizard>();
	private int current;
	/**
	 * Set by Finish; stays null when the dialog is cancelled before finishing.
	 */
	private Object result;

	/**
	 * Creates the displayer (the wizard library instantiates it by name).
	 */
	public MWizardDisplayerImpl() {
	}

	/**
	 * Shows the wizard modally; the result is that of the last wizard's result producer (a Summary is shown and
	 * its result returned), null when cancelled.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected Object show(final Wizard wizard, Rectangle bounds, Action help, Map initialProperties) {
		final Map settings = initialProperties != null ? initialProperties : new Hashtable<Object, Object>();
		final JDialog dlg = new JDialog((java.awt.Frame) null, true);
		final CardLayout cards = new CardLayout();
		final JPanel center = new JPanel(cards);
		final JLabel step = new JLabel(" ");
		step.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		final JButton back = new JButton("< Back");
		final JButton next = new JButton("Next >");
		final JButton finish = new JButton("Finish");
		final JButton cancel = new JButton("Cancel");
		addPages(wizard, center);

		final Runnable refresh = new Runnable() {
			public void run() {
				cards.show(center, String.valueOf(current));
				step.setText(pages.get(current).getStepDescription());
				back.setEnabled(current > 0);
				boolean last = current == pages.size() - 1;
				// On the last page, Next stays enabled only if the owning wizard offers a branch
				// from this step.
				next.setEnabled(!last || owners.get(current).getBranch(pages.get(current).getStepId(), settings) != null);
				finish.setEnabled(last);
			}
		};
		back.addActionListener(e -> {
			current--;
			refresh.run();
		});
		next.addActionListener(e -> {
			WizardPage p = pages.get(current);
			p.collect(settings);
			if (p.allowNext(p.getStepId(), settings, owners.get(current)) != WizardPanelNavResult.PROCEED) {
				return;
			}
			// Asks for a branch only where the next page belongs to another wizard or there is
			// none: with pages 0-2 from A and 3-4 from B, Next on page 2 asks A again and may
			// replace pages 3-4.
			if (current == pages.size() - 1 || owners.get(current + 1) != owners.get(current)) {
				Wizard more = owners.get(current).getBranch(p.getStepId(), settings);
				if (more == null) {
					return;
				}
				// a new branch replaces what followed before
				addPages(more, center);
			}
			current++;
			refresh.run();
		});
		finish.addActionListener(e -> {
			WizardPage p = pages.get(current);
			p.collect(settings);
			try {
				Object r = owners.get(current).finish(settings);
				// A Summary is shown as an extra card with navigation off; its result is kept so
				// Close can dispose without asking the wizard.
				if (r instanceof Summary) {
					Summary s = (Summary) r;
					center.add(s.getComponent(), "summary");
					cards.show(center, "summary");
					back.setEnabled(false);
					next.setEnabled(false);
					finish.setEnabled(false);
					cancel.setText("Close");
					result = s.getResult();
				} else {
					result = r;
					dlg.dispose();
				}
			} catch (WizardException ex) {
				// The dialog stays open with the message in the step label, so the user can
				// correct the entries and try again.
				log.error("wizard could not finish", ex);
				step.setText(ex.getMessage());
			}
		});
		cancel.addActionListener(e -> {
			// Once a result exists, Cancel just closes; otherwise the wizard may refuse to be
			// cancelled.
			if (result != null || owners.get(current).cancel(settings)) {
				dlg.dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(back);
		buttons.add(next);
		buttons.add(finish);
		buttons.add(cancel);
		dlg.getContentPane().setLayout(new BorderLayout());
		dlg.getContentPane().add(step, BorderLayout.NORTH);
		dlg.getContentPane().add(center, BorderLayout.CENTER);
		dlg.getContentPane().add(buttons, BorderLayout.SOUTH);
		refresh.run();
		if (bounds != null) {
			dlg.setBounds(bounds);
		} else {
			dlg.pack();
			dlg.setLocationRelativeTo(null);
		}
		// Blocks until dispose, because the dialog is modal, so result holds the outcome when
		// returned.
		dlg.setVisible(true);
		return result;
	}

	/**
	 * Drops every page after current, removing its card too, then appends w's pages under their
	 * new index names so card names keep matching list positions.
	 */
	private void addPages(Wizard w, JPanel center) {
		while (pages.size() > current + 1) {
			center.remove(pages.remove(pages.size() - 1));
			owners.remove(owners.size() - 1);
		}
		for (WizardPage p : w.getPages()) {
			pages.add(p);
			owners.add(w);
			center.add(p, String.valueOf(pages.size() - 1));
		}
	}
}
