package de.ixderex.gui.dirchooser;

import javax.swing.JFileChooser;

/**
 * A file chooser that picks folders only.
 */
public class JDirectoryChooser extends JFileChooser {

	/**
	 * @param currentDirectory the folder to start in (null = home)
	 */
	public JDirectoryChooser(String currentDirectory) {
		super(currentDirectory);
		setFileSelectionMode(DIRECTORIES_ONLY);
		setAcceptAllFileFilterUsed(false);
	}
}
