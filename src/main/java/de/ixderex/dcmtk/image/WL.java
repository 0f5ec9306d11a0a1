package de.ixderex.dcmtk.image;

/**
 * A window (width) and level (center) of the gray values to display; GrayColorModel maps the pixel values inside
 * the window onto black to white.
 */
public class WL {

	/** width of the window */
	public int window;

	/** center of the window */
	public int level;

	/**
	 * @param window width of the window
	 * @param level center of the window
	 */
	public WL(int window, int level) {
		this.window = window;
		this.level = level;
	}

}
