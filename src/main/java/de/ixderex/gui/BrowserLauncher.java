package de.ixderex.gui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Opens a web page in the user's browser.
 */
public final class BrowserLauncher {

	private BrowserLauncher() {
	}

	/**
	 * @param url the address to open
	 * @throws IOException when there is no browser or the address is wrong
	 */
	public static void openURL(String url) throws IOException {
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			throw new IOException("No web browser available to open " + url);
		}
		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (URISyntaxException e) {
			throw new IOException("Not a valid address: " + url, e);
		}
	}
}
