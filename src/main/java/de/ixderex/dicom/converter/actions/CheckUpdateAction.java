package de.ixderex.dicom.converter.actions;

import de.ixderex.gui.BrowserLauncher;
import de.ixderex.gui.GuiManager;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;

/**
 * Checks for updates by opening the product homepage in the web browser.
 */
public class CheckUpdateAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	/**
	 * Opens the product homepage (bundle key order_url) in the web browser.
	 * @param bundle the bundle holding the URL
	 */
	public static void launchProductHome(ResourceBundle bundle) {
		try {
			BrowserLauncher.openURL(bundle.getString("order_url"));
		} catch (IOException ex) {
			LOG.error("cannot open the product homepage", ex);
		}
	}

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 */
	public CheckUpdateAction(ResourceBundle bundle) {
		super(bundle.getString("Check_for_Updates"));
		this.bundle = bundle;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/update.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Check_medavis_homepage_for_updates"));
	}

	/**
	 * Checks for updates by opening the product homepage in the web browser.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		launchProductHome(bundle);
	}
}
