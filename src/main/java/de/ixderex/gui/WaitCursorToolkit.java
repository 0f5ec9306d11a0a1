package de.ixderex.gui;

import java.awt.Cursor;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Shows the wait cursor over a component while work runs; may be called from any thread.
 */
public final class WaitCursorToolkit {

	private WaitCursorToolkit() {
	}

	/** @param c the component (e.g. a root pane) to show the wait cursor on */
	public static void startWaitCursor(JComponent c) {
		setCursor(c, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/** @param c the component to show the normal cursor on again */
	public static void stopWaitCursor(JComponent c) {
		setCursor(c, Cursor.getDefaultCursor());
	}

	private static void setCursor(final JComponent c, final Cursor cursor) {
		if (c == null) {
			return;
		}
		if (SwingUtilities.isEventDispatchThread()) {
			c.setCursor(cursor);
		} else {
			SwingUtilities.invokeLater(() -> c.setCursor(cursor));
		}
	}
}
