package de.ixderex.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints the raised 3D edge of the ixderex panels.
 */
public final class ThreeDUtils {

	private ThreeDUtils() {
	}

	/**
	 * Draws a light top/left and a dark bottom/right edge inside a component of the given size.
	 * @param g the component's graphics
	 * @param bounds the component's bounds (only its size is used)
	 */
	public static void add3DEffekt(Graphics g, Rectangle bounds) {
		int w = bounds.width - 1, h = bounds.height - 1;
		Color old = g.getColor();
		g.setColor(new Color(255, 255, 255, 160));
		g.drawLine(0, 0, w, 0);
		g.drawLine(0, 0, 0, h);
		g.setColor(new Color(0, 0, 0, 120));
		g.drawLine(0, h, w, h);
		g.drawLine(w, 0, w, h);
		g.setColor(old);
	}
}
