package de.ixderex.gui.advanced;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

import com.jgoodies.looks.plastic.PlasticButtonUI;

/**
 * The button look of the dark ixderex theme ({@link IxderexPlasticThemeDark}): JGoodies
 * Plastic buttons that light up in the theme's focus colour while the mouse is over them.
 */
public class IxderexPlasticButtonUI extends PlasticButtonUI {

	private static final IxderexPlasticButtonUI INSTANCE = new IxderexPlasticButtonUI();

	/**
	 * @param b the button
	 * @return the shared button UI
	 */
	public static ComponentUI createUI(JComponent b) {
		return INSTANCE;
	}

	/** {@inheritDoc} Adds the rollover highlight over the Plastic button. */
	public void update(Graphics g, JComponent c) {
		super.update(g, c);
		AbstractButton b = (AbstractButton) c;
		ButtonModel m = b.getModel();
		if (b.isRolloverEnabled() && m.isRollover() && m.isEnabled() && !m.isPressed() && b.isContentAreaFilled()) {
			Color focus = UIManager.getColor("Button.focus");
			if (focus != null) {
				g.setColor(new Color(focus.getRed(), focus.getGreen(), focus.getBlue(), 60));
				g.fillRect(1, 1, c.getWidth() - 2, c.getHeight() - 2);
			}
		}
	}
}
