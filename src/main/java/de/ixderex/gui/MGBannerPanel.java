package de.ixderex.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * The banner at the top of the ixderex dialogs: a bold title, a subtitle below it (HTML
 * allowed) and an icon on the right, on a light background with a line below.
 */
public class MGBannerPanel extends JPanel {

	private final JLabel titleLabel = new JLabel();
	private final JLabel subtitleLabel = new JLabel();
	private final JLabel iconLabel = new JLabel();
	private final JPanel text = new JPanel(new BorderLayout(0, 4));

	/** An empty banner. */
	public MGBannerPanel() {
		super(new BorderLayout(10, 0));
		Color bg = UIManager.getColor("controlLtHighlight");
		setBackground(bg != null ? bg : Color.WHITE);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY),
		        BorderFactory.createEmptyBorder(8, 10, 8, 10)));
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, titleLabel.getFont().getSize2D() + 2f));
		text.setOpaque(false);
		text.add(titleLabel, BorderLayout.NORTH);
		text.add(subtitleLabel, BorderLayout.CENTER);
		super.addImpl(text, BorderLayout.CENTER, -1);
		super.addImpl(iconLabel, BorderLayout.EAST, -1);
	}

	/** @param title the title */
	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	/** @param subtitle the subtitle; HTML fragments such as &lt;br&gt; are allowed */
	public void setSubtitle(String subtitle) {
		subtitleLabel.setText(subtitle == null ? null : subtitle.startsWith("<html>") ? subtitle : "<html>" + subtitle);
	}

	/** @param icon the icon on the right, may be null */
	public void setIcon(Icon icon) {
		iconLabel.setIcon(icon);
	}

	/** Further components go below the subtitle. */
	protected void addImpl(java.awt.Component comp, Object constraints, int index) {
		text.add(comp, BorderLayout.SOUTH);
		revalidate();
	}
}
