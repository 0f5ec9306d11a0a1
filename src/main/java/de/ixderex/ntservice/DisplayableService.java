package de.ixderex.ntservice;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * A service that has a window of its own: the service wrapper shows it when the service has
 * started and tells it when the service stops.
 */
public interface DisplayableService {

	/** Hides the service's window. */
	void hide();

	/** Shows the service's window. */
	void show();

	/**
	 * @return true if the service's window is shown
	 */
	boolean isVisible();

	/**
	 * @return the icon for the system tray, or null
	 */
	URL getTrayIcon();

	/**
	 * Called when the service is stopped.
	 * @param reason the exit code the service stops with
	 */
	void shutdownHook(int reason);

	/**
	 * @return the URL of the service's icon
	 */
	URL getIconURL();

	/**
	 * @return the service's icon, or null
	 */
	ImageIcon getIcon();
}
