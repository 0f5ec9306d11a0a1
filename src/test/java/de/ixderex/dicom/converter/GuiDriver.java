package de.ixderex.dicom.converter;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Drives the Importer's windows in tests: reacts to windows when they open, finds and presses buttons.
 */
final class GuiDriver {

	private GuiDriver() {
	}

	/**
	 * Runs the action (on the event thread, after the window is shown) for the next window that opens and matches.
	 * @param match which window
	 * @param action what to do with it
	 */
	static void onNextWindow(Predicate<Window> match, Consumer<Window> action) {
		Toolkit.getDefaultToolkit().addAWTEventListener(new java.awt.event.AWTEventListener() {
			public void eventDispatched(AWTEvent e) {
				if (e.getID() == WindowEvent.WINDOW_OPENED && match.test(((WindowEvent) e).getWindow())) {
					Toolkit.getDefaultToolkit().removeAWTEventListener(this);
					Window w = ((WindowEvent) e).getWindow();
					SwingUtilities.invokeLater(() -> action.accept(w));
				}
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
	}

	/**
	 * @param c a container
	 * @param text the button text
	 * @return the first button with that text below the container, or null
	 */
	static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
				return (AbstractButton) k;
			}
			if (k instanceof Container) {
				AbstractButton b = button((Container) k, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/**
	 * Presses the button with the given text in the window.
	 * @param w the window
	 * @param text the button text
	 */
	static void press(Window w, String text) {
		AbstractButton b = button(w, text);
		if (b == null) {
			throw new IllegalStateException("no button " + text + " in " + w);
		}
		b.doClick();
	}
}
