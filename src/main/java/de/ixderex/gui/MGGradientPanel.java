package de.ixderex.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A panel whose background is a colour gradient, horizontal or vertical, optionally mirrored
 * at the middle (from, to, from).
 */
public class MGGradientPanel extends JPanel {

	private final Color from;
	private final Color to;
	private final int orientation;
	private final boolean mirrored;

	/** A vertical gradient from the light to the normal control colour of the look. */
	public MGGradientPanel() {
		this(null, null, SwingConstants.VERTICAL, false);
	}

	/**
	 * @param from start colour
	 * @param to end colour
	 * @param orientation {@link SwingConstants#HORIZONTAL}: from left to right, else from top to bottom
	 * @param mirrored run from start to end colour and back
	 */
	public MGGradientPanel(Color from, Color to, int orientation, boolean mirrored) {
		this.from = from;
		this.to = to;
		this.orientation = orientation;
		this.mirrored = mirrored;
	}

	/** {@inheritDoc} */
	protected void paintComponent(Graphics g) {
		Color c1 = from != null ? from : UIManager.getColor("controlLtHighlight");
		Color c2 = to != null ? to : UIManager.getColor("control");
		if (c1 == null || c2 == null) {
			super.paintComponent(g);
			return;
		}
		int w = getWidth(), h = getHeight();
		float end = orientation == SwingConstants.HORIZONTAL ? w : h;
		if (mirrored) {
			end /= 2f;
		}
		GradientPaint gp = orientation == SwingConstants.HORIZONTAL ? new GradientPaint(0, 0, c1, end, 0, c2, mirrored)
		        : new GradientPaint(0, 0, c1, 0, end, c2, mirrored);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setPaint(gp);
		g2.fillRect(0, 0, w, h);
		g2.dispose();
	}
}
