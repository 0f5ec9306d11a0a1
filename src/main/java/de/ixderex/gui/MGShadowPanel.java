package de.ixderex.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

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
				Color old = l.getForeground();
				Graphics2D g2 = (Graphics2D) g.create(l.getX() + OFFSET, l.getY() + OFFSET, l.getWidth(), l.getHeight());
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				// paint the label once more in a translucent dark colour as its shadow
				l.setForeground(new Color(0, 0, 0, 90));
				l.paint(g2);
				l.setForeground(old);
				g2.dispose();
			}
		}
		super.paintChildren(g);
	}
}
