package de.ixderex.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The about box of an application: its name, image(s), descriptions, versions and copyright
 * lines. One instance per program; {@link #getDialog()} builds the window from what was set.
 */
public class MGAboutBox {

	private static MGAboutBox instance;

	private String applicationName = "";
	private ImageIcon image;
	private ImageIcon image2;
	private final List<String> descriptions = new ArrayList<String>();
	private final List<String> copyrights = new ArrayList<String>();
	private final List<String> versions = new ArrayList<String>();

	private MGAboutBox() {
	}

	/** @return the about box of this program */
	public static synchronized MGAboutBox getInstance() {
		if (instance == null) {
			instance = new MGAboutBox();
		}
		return instance;
	}

	/** @param name the application name, shown as title */
	public void setApplicationName(String name) {
		applicationName = name;
	}

	/** @param icon the main image (may be null) */
	public void setImage(ImageIcon icon) {
		image = icon;
	}

	/** @param icon a second image below the text (may be null) */
	public void setImage2(ImageIcon icon) {
		image2 = icon;
	}

	/** @param text a line of description */
	public void addDescription(String text) {
		descriptions.add(text);
	}

	/** @param text a copyright line */
	public void addCopyright(String text) {
		copyrights.add(text);
	}

	/** @param text a version line */
	public void addVersion(String text) {
		versions.add(text);
	}

	/**
	 * Builds a new, not yet shown, modal dialog with the content set so far. The OK button
	 * closes and disposes it.
	 * @return the dialog; the caller packs, places and shows it
	 */
	public JDialog getDialog() {
		final JDialog d = new JDialog((java.awt.Frame) null, applicationName, true);
		JPanel text = new JPanel();
		text.setLayout(new BoxLayout(text, BoxLayout.Y_AXIS));
		text.add(new JLabel("<html><b><font size=+1>" + applicationName));
		text.add(Box.createVerticalStrut(8));
		for (List<String> lines : List.of(versions, descriptions, copyrights)) {
			for (String s : lines) {
				text.add(new JLabel(s));
			}
			text.add(Box.createVerticalStrut(8));
		}
		if (image2 != null) {
			text.add(new JLabel(image2));
		}
		JPanel main = new JPanel(new BorderLayout(15, 0));
		main.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		if (image != null) {
			main.add(new JLabel(image), BorderLayout.WEST);
		}
		main.add(text, BorderLayout.CENTER);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> d.dispose());
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(ok);
		main.add(south, BorderLayout.SOUTH);
		d.setContentPane(main);
		d.getRootPane().setDefaultButton(ok);
		return d;
	}
}
