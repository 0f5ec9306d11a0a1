package de.ixderex.gui.linkbutton;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Draws a button as a hyperlink: no border or background, underlined text, hand cursor.
 */
public class BasicLinkButtonUI extends BasicButtonUI {

	/**
	 * @param c the button
	 * @return a new link button UI
	 */
	public static ComponentUI createUI(JComponent c) {
		return new BasicLinkButtonUI();
	}

	/** {@inheritDoc} */
	protected void installDefaults(AbstractButton b) {
		super.installDefaults(b);
		b.setBorderPainted(false);
		b.setContentAreaFilled(false);
		b.setRolloverEnabled(true);
		b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	/** {@inheritDoc} Underlines the text. */
	protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
		super.paintText(g, b, textRect, text);
		int y = textRect.y + g.getFontMetrics().getAscent() + 1;
		g.setColor(b.getForeground());
		g.drawLine(textRect.x, y, textRect.x + textRect.width - 1, y);
	}
}
