package de.ixderex.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays out components in one row or one column. Each component's constraint says how much room
 * it takes along the axis: <code>""</code> or none = its preferred size, <code>"15"</code> = 15
 * pixels, <code>"35%"</code> = that share of the room left after fixed and preferred sizes,
 * <code>"*"</code> = an equal share of what remains after that. Across the axis each component
 * fills the container.
 */
public class PercentLayout implements LayoutManager2 {

	/** Components side by side. */
	public static final int HORIZONTAL = 0;
	/** Components one below the other. */
	public static final int VERTICAL = 1;

	private final int axis;
	private final int gap;
	private final Map<Component, String> constraints = new HashMap<Component, String>();

	/** A horizontal layout without gaps. */
	public PercentLayout() {
		this(HORIZONTAL, 0);
	}

	/**
	 * @param axis {@link #HORIZONTAL} or {@link #VERTICAL}
	 * @param gap pixels between two components
	 */
	public PercentLayout(int axis, int gap) {
		this.axis = axis;
		this.gap = gap;
	}

	/** {@inheritDoc} */
	public void addLayoutComponent(Component comp, Object constr) {
		constraints.put(comp, constr == null ? "" : constr.toString().trim());
	}

	/** {@inheritDoc} */
	public void addLayoutComponent(String name, Component comp) {
		addLayoutComponent(comp, name);
	}

	/** {@inheritDoc} */
	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	private String constraint(Component c) {
		String s = constraints.get(c);
		return s == null ? "" : s;
	}

	private int along(Dimension d) {
		return axis == HORIZONTAL ? d.width : d.height;
	}

	private int across(Dimension d) {
		return axis == HORIZONTAL ? d.height : d.width;
	}

	private Dimension size(Container parent, boolean preferred) {
		int a = 0, b = 0, n = 0;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible()) {
				continue;
			}
			Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
			String s = constraint(c);
			a += isFixed(s) ? Integer.parseInt(s) : along(d);
			b = Math.max(b, across(d));
			n++;
		}
		a += Math.max(0, n - 1) * gap;
		Insets in = parent.getInsets();
		return axis == HORIZONTAL ? new Dimension(a + in.left + in.right, b + in.top + in.bottom)
		        : new Dimension(b + in.left + in.right, a + in.top + in.bottom);
	}

	private static boolean isFixed(String s) {
		return s.length() > 0 && s.chars().allMatch(Character::isDigit);
	}

	/** {@inheritDoc} */
	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, true);
	}

	/** {@inheritDoc} */
	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, false);
	}

	/** {@inheritDoc} */
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	/** {@inheritDoc} */
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		Dimension total = parent.getSize();
		int length = axis == HORIZONTAL ? total.width - in.left - in.right : total.height - in.top - in.bottom;
		int breadth = axis == HORIZONTAL ? total.height - in.top - in.bottom : total.width - in.left - in.right;
		Component[] comps = parent.getComponents();
		int[] sizes = new int[comps.length];
		int used = 0, visible = 0, stars = 0;
		for (int i = 0; i < comps.length; i++) {
			if (!comps[i].isVisible()) {
				continue;
			}
			visible++;
			String s = constraint(comps[i]);
			if (isFixed(s)) {
				sizes[i] = Integer.parseInt(s);
			} else if (s.length() == 0) {
				sizes[i] = along(comps[i].getPreferredSize());
			} else if ("*".equals(s)) {
				stars++;
			}
			used += sizes[i];
		}
		int free = Math.max(0, length - used - Math.max(0, visible - 1) * gap);
		int percentUsed = 0;
		for (int i = 0; i < comps.length; i++) {
			String s = constraint(comps[i]);
			if (comps[i].isVisible() && s.endsWith("%")) {
				sizes[i] = (int) (free * Double.parseDouble(s.substring(0, s.length() - 1)) / 100.0);
				percentUsed += sizes[i];
			}
		}
		int rest = Math.max(0, free - percentUsed);
		int pos = axis == HORIZONTAL ? in.left : in.top;
		for (int i = 0; i < comps.length; i++) {
			if (!comps[i].isVisible()) {
				continue;
			}
			if ("*".equals(constraint(comps[i]))) {
				sizes[i] = rest / stars;
			}
			if (axis == HORIZONTAL) {
				comps[i].setBounds(pos, in.top, sizes[i], breadth);
			} else {
				comps[i].setBounds(in.left, pos, breadth, sizes[i]);
			}
			pos += sizes[i] + gap;
		}
	}

	/** {@inheritDoc} */
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	/** {@inheritDoc} */
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	/** {@inheritDoc} */
	public void invalidateLayout(Container target) {
	}
}
