/*
 * Lays out labels of known preferred size in a panel of set size and checks the bounds the layout
 * gives them.
 */
package de.ixderex.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * The rules of the percent layout: fixed pixels, preferred size, shares of the free room and
 * the rest, with gaps; invisible components take no room.
 */
public class PercentLayoutTest {

	private static JLabel label(int w, int h) {
		JLabel l = new JLabel();
		l.setPreferredSize(new Dimension(w, h));
		return l;
	}

	@Test
	public void sharesTheRoomByConstraint() {
		JPanel p = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 10));
		// A number means fixed pixels, an empty string the preferred size, a percent a share of
		// the free room, and * the rest.
		JLabel fixed = label(5, 5), pref = label(40, 20), half = label(1, 1), rest = label(1, 1), hidden = label(50, 50);
		hidden.setVisible(false);
		p.add(fixed, "30");
		p.add(pref, "");
		p.add(hidden, "");
		p.add(half, "50%");
		p.add(rest, "*");
		p.setSize(500, 60);
		p.doLayout();
		// free room: 500 - 30 - 40 - 3 gaps of 10 = 400
		assertEquals(30, fixed.getWidth());
		assertEquals(40, pref.getWidth());
		// 50% of the 400 free pixels is 200, which leaves 200 for *.
		assertEquals(200, half.getWidth());
		assertEquals(200, rest.getWidth());
		assertEquals(500, rest.getX() + rest.getWidth());
		assertEquals(60, half.getHeight());
		// The preferred width adds the preferred widths of the four visible labels and three gaps.
		// The height is the tallest visible label, 20; the hidden 50 is not counted.
		assertEquals(new Dimension(30 + 40 + 1 + 1 + 30, 20), p.getPreferredSize());
	}

	@Test
	public void verticalStacksTopToBottom() {
		JPanel p = new JPanel(new PercentLayout(PercentLayout.VERTICAL, 0));
		JLabel top = label(10, 15), fill = label(10, 10);
		p.add(top, "");
		p.add(fill, "*");
		p.setSize(80, 100);
		p.doLayout();
		// The top label takes its preferred 15, so with no gap the filler starts at 15 and gets
		// 100 - 15 = 85.
		assertEquals(15, fill.getY());
		assertEquals(85, fill.getHeight());
		assertEquals(80, fill.getWidth());
	}
}
