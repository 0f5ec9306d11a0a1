package de.ixderex.gui.print;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import javax.swing.JComponent;

/**
 * Prints a Swing component, scaled as set, cut into as many pages (one below the other) as
 * its height needs. Hand it to {@link java.awt.print.PrinterJob#setPageable}.
 */
public class JComponentVista implements Pageable, Printable {

	private final JComponent component;
	private final PageFormat format;
	private double scale = 1.0;

	/**
	 * @param c the component to print
	 * @param format the page format
	 */
	public JComponentVista(JComponent c, PageFormat format) {
		this.component = c;
		this.format = format;
	}

	/** Scales the component so that its width fills the printable width of the page. */
	public void scaleToFitX() {
		int w = component.getWidth() > 0 ? component.getWidth() : component.getPreferredSize().width;
		if (w > 0) {
			scale = format.getImageableWidth() / w;
		}
	}

	private int componentHeight() {
		return component.getHeight() > 0 ? component.getHeight() : component.getPreferredSize().height;
	}

	/** {@inheritDoc} */
	public int getNumberOfPages() {
		return Math.max(1, (int) Math.ceil(componentHeight() * scale / format.getImageableHeight()));
	}

	/** {@inheritDoc} */
	public PageFormat getPageFormat(int pageIndex) {
		return format;
	}

	/** {@inheritDoc} */
	public Printable getPrintable(int pageIndex) {
		return this;
	}

	/** {@inheritDoc} */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		if (pageIndex >= getNumberOfPages()) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.clipRect(0, 0, (int) pf.getImageableWidth(), (int) pf.getImageableHeight());
		g2.translate(0, -pageIndex * pf.getImageableHeight());
		g2.scale(scale, scale);
		if (component.getWidth() == 0) {
			component.setSize(component.getPreferredSize());
		}
		component.printAll(g2);
		g2.dispose();
		return PAGE_EXISTS;
	}
}
