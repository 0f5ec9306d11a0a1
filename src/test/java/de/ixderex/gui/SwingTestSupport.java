package de.ixderex.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

/**
 * Helpers of the GUI tests: find components, wait for windows, run on the event thread.
 */
public final class SwingTestSupport {

	private SwingTestSupport() {
	}

	/** All components of a type below a container, in tree order. */
	public static <T extends Component> List<T> findAll(Container root, Class<T> type) {
		List<T> out = new ArrayList<T>();
		// Descends into every child that is a Container, so a match is listed before the matches
		// below it.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				out.add(type.cast(c));
			}
			if (c instanceof Container) {
				out.addAll(findAll((Container) c, type));
			}
		}
		return out;
	}

	/** Waits up to 10 s for a showing window that matches. */
	public static Window waitForWindow(Predicate<Window> p) throws InterruptedException {
		// 200 rounds of 50 ms give the 10 s of the javadoc; windows that exist but are not showing
		// are passed over.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && p.test(w)) {
					return w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("window did not appear");
	}

	/** Runs code on the event thread and returns its result. */
	public static <T> T onEdt(Callable<T> c) throws Exception {
		AtomicReference<T> r = new AtomicReference<T>();
		AtomicReference<Exception> ex = new AtomicReference<Exception>();
		// invokeAndWait cannot be called from the event thread itself, so onEdt must be called
		// from another thread.
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.set(c.call());
			} catch (Exception e) {
				// The callable's exception is kept and rethrown as it is, not wrapped, so tests
				// see the original type.
				ex.set(e);
			}
		});
		if (ex.get() != null) {
			throw ex.get();
		}
		return r.get();
	}

	/** Disposes all windows left open. */
	public static void disposeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				// Swing's shared owner frame of ownerless dialogs is left alone; every other
				// displayable window is disposed.
				if (w.isDisplayable() && w.getClass().getName().indexOf("SharedOwnerFrame") < 0) {
					w.dispose();
				}
			}
		});
	}
}
