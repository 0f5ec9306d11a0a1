package de.ixderex.gui.advanced;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import de.ixderex.gui.MGGradientPanel;

/**
 * A panel that looks like a small internal frame: a title bar with a gradient above its
 * content, framed by a thin line.
 */
public class SimpleInternalFrame extends JPanel {

	private Component content;

	/**
	 * @param title the text of the title bar
	 */
	public SimpleInternalFrame(String title) {
		super(new BorderLayout());
		Color line = UIManager.getColor("controlShadow");
		setBorder(BorderFactory.createLineBorder(line != null ? line : Color.GRAY));
		Color c1 = UIManager.getColor("SimpleInternalFrame.activeTitleBackground");
		if (c1 == null) {
			c1 = UIManager.getColor("activeCaption");
		}
		Color c2 = UIManager.getColor("control");
		JPanel header = c1 != null && c2 != null ? new MGGradientPanel(c1, c2, javax.swing.SwingConstants.HORIZONTAL, false)
		        : new JPanel();
		header.setLayout(new BorderLayout());
		JLabel l = new JLabel(title);
		l.setFont(l.getFont().deriveFont(Font.BOLD));
		Color fg = UIManager.getColor("SimpleInternalFrame.activeTitleForeground");
		if (fg != null) {
			l.setForeground(fg);
		}
		l.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
		header.add(l, BorderLayout.CENTER);
		add(header, BorderLayout.NORTH);
	}

	/**
	 * @param c the content below the title bar, replacing the previous one
	 */
	public void setContent(Component c) {
		if (content != null) {
			remove(content);
		}
		content = c;
		add(c, BorderLayout.CENTER);
		revalidate();
	}
}
