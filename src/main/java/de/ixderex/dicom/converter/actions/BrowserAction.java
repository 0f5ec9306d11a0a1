package de.ixderex.dicom.converter.actions;

import de.ixderex.gui.BrowserLauncher;
import de.ixderex.gui.GuiManager;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.log4j.Logger;

/**
 * Opens the index page (INDEX.HTM) of the loaded medium in the web browser.
 */
public class BrowserAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger("DicomConverter");
	private final ResourceBundle bundle;
	private String url;

	/**
	 * Sets the page to open; the action is enabled while there is one.
	 * @param url the URL of the page or null
	 */
	public void setURL(String url) {
		this.url = url;
		setEnabled(url != null);
	}

	/**
	 * Creates the action.
	 * @param bundle the bundle for internationalization
	 */
	public BrowserAction(ResourceBundle bundle) {
		super(bundle.getString("Media_Browser"));
		this.bundle = bundle;
		putValue(SMALL_ICON, GuiManager.getIconResource("de/medavis/dicom/converter/resources/browser.png"));
		putValue(SHORT_DESCRIPTION, bundle.getString("Open_the_index_page_of_the_medium"));
	}

	/**
	 * Opens the index page (INDEX.HTM) of the loaded medium in the web browser.
	 * @param e the event (may be null)
	 */
	public void actionPerformed(ActionEvent e) {
		if (url != null) {
			try {
				BrowserLauncher.openURL(url);
			} catch (IOException ex) {
				LOG.error("cannot open " + url, ex);
			}
		}
	}
}
