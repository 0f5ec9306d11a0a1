package de.ixderex.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A transparent panel that paints a soft drop shadow of the text of the labels it holds,
 * offset down and to the right, behind them.
 */
public class MGShadowPanel extends JPanel {

	private static final int OFFSET = 2;

	/** An empty, transparent shadow panel. */
	public MGShadowPanel() {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		setOpaque(false);
	}

	/** {@inheritDoc} */
	protected void paintChildren(Graphics g) {
		for (Component c : getComponents()) {
			if (c instanceof JLabel && c.isVisible()) {
				JLabel l = (JLabel) c;
				// This Graphics is placed at the label's position shifted by OFFSET and clipped to
				// the label's size.
				Graphics2D g2 = (Graphics2D) g.create(l.getX() + OFFSET, l.getY() + OFFSET, l.getWidth(), l.getHeight());
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				// paint the label once more in a translucent dark colour as its shadow
				if (l.getWidth() > 0 && l.getHeight() > 0) {
					BufferedImage img = new BufferedImage(l.getWidth(), l.getHeight(), BufferedImage.TYPE_INT_ARGB);
					Graphics2D ig = img.createGraphics();
					ig.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
					l.paint(ig);
					// SrcIn keeps the alpha of the pixels the label painted and replaces their
					// colour, so the shadow has the label's shape in black at alpha 90.
					ig.setComposite(AlphaComposite.SrcIn);
					ig.setColor(new Color(0, 0, 0, 90));
					ig.fillRect(0, 0, l.getWidth(), l.getHeight());
					ig.dispose();
					g2.drawImage(img, 0, 0, null);
				}
				g2.dispose();
			}
		}
		// The children are painted after their shadows, so they sit on top.
		super.paintChildren(g);
	}
}
