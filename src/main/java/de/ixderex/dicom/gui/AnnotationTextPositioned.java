package de.ixderex.dicom.gui;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A line of text drawn in one corner of an image display (patient data, technique), and helpers that draw text
 * centred on an edge of a component.
 */
public class AnnotationTextPositioned {
	private final String text;
	private final boolean left;
	private final boolean top;
	private final int line;

	/**
	 * @param text the text
	 * @param left true for the left corners
	 * @param top true for the upper corners
	 * @param line line number counted from the edge (0 = next to it)
	 */
	public AnnotationTextPositioned(String text, boolean left, boolean top, int line) {
		this.text = text;
		this.left = left;
		this.top = top;
		this.line = line;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * Draws the text in its corner.
	 * @param a the annotation
	 * @param g graphics
	 * @param c the component drawn on
	 * @param hMargin horizontal distance to the edge
	 * @param vMargin vertical distance to the edge
	 */
	public static void drawPositionedString(AnnotationTextPositioned a, Graphics g, Component c, int hMargin, int vMargin) {
		FontMetrics fm = g.getFontMetrics();
		int h = fm.getHeight();
		int x = a.left ? hMargin : c.getWidth() - hMargin - fm.stringWidth(a.text);
		int y = a.top ? vMargin + fm.getAscent() + a.line * h : c.getHeight() - vMargin - fm.getDescent() - a.line * h;
		g.drawString(a.text, x, y);
	}

	/**
	 * Draws text centred vertically at the left or right edge.
	 * @param s the text
	 * @param left true for the left edge
	 * @param g graphics
	 * @param c the component drawn on
	 * @param margin distance to the edge
	 */
	public static void drawVerticallyCenteredString(String s, boolean left, Graphics g, Component c, int margin) {
		drawVerticallyCenteredString(s, left, g, c, margin, 0);
	}

	/**
	 * Draws text centred vertically at the left or right edge, moved down by some lines.
	 * @param s the text
	 * @param left true for the left edge
	 * @param g graphics
	 * @param c the component drawn on
	 * @param margin distance to the edge
	 * @param lineOffset lines to move the text down from the centre
	 */
	public static void drawVerticallyCenteredString(String s, boolean left, Graphics g, Component c, int margin, int lineOffset) {
		FontMetrics fm = g.getFontMetrics();
		int x = left ? margin : c.getWidth() - margin - fm.stringWidth(s);
		int y = (c.getHeight() + fm.getAscent()) / 2 + lineOffset * fm.getHeight();
		g.drawString(s, x, y);
	}

	/**
	 * Draws text centred horizontally at the top or bottom edge.
	 * @param s the text
	 * @param top true for the top edge
	 * @param g graphics
	 * @param c the component drawn on
	 * @param margin distance to the edge
	 */
	public static void drawHorizontallyCenteredString(String s, boolean top, Graphics g, Component c, int margin) {
		FontMetrics fm = g.getFontMetrics();
		int x = (c.getWidth() - fm.stringWidth(s)) / 2;
		int y = top ? margin + fm.getAscent() : c.getHeight() - margin - fm.getDescent();
		g.drawString(s, x, y);
	}
}
