package de.ixderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * An animated busy indicator: a circle of bars in the foreground colour, one of them bright,
 * turning while running.
 */
public class MGCircleProgress extends JComponent {

	private static final int BARS = 12;
	private int step = 0;
	/**
	 * The Timer runs on the event thread. step cycles through 0 to 11, one full turn in 12 × 80 =
	 * 960 ms.
	 */
	private final Timer timer = new Timer(80, e -> {
		step = (step + 1) % BARS;
		repaint();
	});

	/** A stopped indicator in the look's default colour. */
	public MGCircleProgress() {
		setForeground(new Color(102, 153, 204));
		setPreferredSize(new Dimension(80, 80));
	}

	/** Starts the animation. */
	public void start() {
		timer.start();
	}

	/** Stops the animation. */
	public void stop() {
		timer.stop();
		repaint();
	}

	/** @return whether the animation runs */
	public boolean isRunning() {
		return timer.isRunning();
	}

	/** {@inheritDoc} */
	protected void paintComponent(Graphics g) {
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		// A copy of the Graphics, so the translate and rotate below do not reach the caller's
		// Graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int size = Math.min(getWidth(), getHeight());
		double r = size / 2.0;
		g2.translate(getWidth() / 2.0, getHeight() / 2.0);
		Color fg = getForeground();
		for (int i = 0; i < BARS; i++) {
			// age is how many steps ago bar i was the bright one. Adding BARS keeps the value
			// non-negative: step 0 and i 3 give (0 - 3 + 12) % 12 = 9.
			int age = (step - i + BARS) % BARS;
			// Alpha falls by 20 per step and is floored at 40: age 0 gives 255, age 10 gives 55,
			// age 11 gives 40. When stopped, all bars use 80.
			int alpha = isRunning() ? Math.max(40, 255 - age * 20) : 80;
			g2.setColor(new Color(fg.getRed(), fg.getGreen(), fg.getBlue(), alpha));
			// Each bar runs from 0.45r to 0.95r out from the centre, 12% of r high but at least 2
			// px.
			g2.fillRoundRect((int) (r * 0.45), (int) (-r * 0.06), (int) (r * 0.5), (int) Math.max(2, r * 0.12), 4, 4);
			g2.rotate(2 * Math.PI / BARS);
		}
		g2.dispose();
	}
}
