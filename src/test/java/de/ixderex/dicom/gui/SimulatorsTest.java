/*
 * Starts each simulator through its static main via reflection, finds its window by title, types a
 * free port into its second text field and clicks Start SCP. It then drives the running SCP with
 * command-line DICOM clients (echoscu, findscu, storescu) and disposes the window in finally. A
 * test is skipped when a tool it needs is not on the PATH. The look and feel is saved before each
 * test and put back after it, so whatever a simulator's main sets does not carry into later tests.
 */
package de.ixderex.dicom.gui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The worklist and storage simulators, started from their mains: the SCP fields and the Start button are laid out,
 * "Start SCP" starts the SCP, which answers C-ECHO, C-FIND (empty) and C-STORE of Debian's dcmtk.
 */
public class SimulatorsTest {
	/**
	 * Look and feel in effect before the test; put back on the event thread afterwards.
	 */
	private javax.swing.LookAndFeel before;

	@org.junit.Before
	public void keepLookAndFeel() {
		before = javax.swing.UIManager.getLookAndFeel();
	}

	@org.junit.After
	public void restoreLookAndFeel() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				javax.swing.UIManager.setLookAndFeel(before);
			} catch (Exception e) {
				// setLookAndFeel throws checked exceptions that cannot leave the Runnable, so they
				// are wrapped.
				throw new IllegalStateException(e);
			}
		});
	}

	/**
	 * Binding port 0 lets the system choose a free port, which is then released for the simulator
	 * to use.
	 */
	private static int freePort() throws Exception {
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * True as soon as any PATH entry holds an executable file of that name.
	 */
	private static boolean have(String cmd) {
		for (String d : System.getenv("PATH").split(File.pathSeparator)) {
			if (new File(d, cmd).canExecute()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Collects every descendant of the given type, depth-first in component order; start relies on
	 * this order when it picks text fields by index.
	 */
	private static <T extends Component> void all(Container c, Class<T> type, java.util.List<T> out) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				out.add(type.cast(k));
			}
			if (k instanceof Container) {
				all((Container) k, type, out);
			}
		}
	}

	/** starts the simulator from its main, sets its port, presses Start SCP and returns its window */
	private static JFrame start(Class<?> sim, String title, int port) throws Exception {
		// One-element array, so the lambda can hand the frame it finds back out.
		JFrame[] f = new JFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				// The cast to Object makes reflection pass the empty array as main's single
				// String[] argument, not spread it as the argument list.
				sim.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
		// A second invokeAndWait runs after any event-thread work that main queued, so the window
		// is showing by then. If several showing frames match the title the last one wins; if none
		// does, f[0] stays null.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JFrame && w.isShowing() && ((JFrame) w).getTitle().startsWith(title)) {
					f[0] = (JFrame) w;
				}
			}
			java.util.List<JTextField> fields = new java.util.ArrayList<JTextField>();
			all(f[0].getContentPane(), JTextField.class, fields);
			// Index 1 is taken as the port field, so this depends on the order in which the
			// simulator lays out its text fields.
			fields.get(1).setText(String.valueOf(port));
			java.util.List<AbstractButton> buttons = new java.util.ArrayList<AbstractButton>();
			all(f[0].getContentPane(), AbstractButton.class, buttons);
			for (AbstractButton b : buttons) {
				if ("Start SCP".equals(b.getText())) {
					b.doClick();
					// A disabled button after the click is taken as the sign that the SCP started.
					assertTrue("the SCP did not start", !b.isEnabled());
				}
			}
		});
		// Gives the SCP half a second before the first client connects.
		Thread.sleep(500);
		return f[0];
	}

	private static boolean run(String... cmd) throws Exception {
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// Success means exit code 0 within 30 seconds; a tool that has not ended by then counts as
		// failure.
		return p.waitFor(30, TimeUnit.SECONDS) && p.exitValue() == 0;
	}

	@Test(timeout = 60000)
	public void theWorklistSimulatorAnswersEchoAndFind() throws Exception {
		assumeTrue("echoscu, findscu (Debian's dcmtk) are needed", have("echoscu") && have("findscu"));
		int port = freePort();
		JFrame f = start(MGWorklistSCP.class, "Acme MWL Simulator", port);
		try {
			assertTrue(run("echoscu", "-aec", "ACME_MWL", "127.0.0.1", String.valueOf(port)));
			assertTrue(run("findscu", "-W", "-aec", "ACME_MWL", "-k", "(0010,0010)", "127.0.0.1", String.valueOf(port)));
		} finally {
			SwingUtilities.invokeAndWait(() -> f.dispose());
		}
	}

	@Test(timeout = 60000)
	public void theStorageSimulatorAnswersEchoAndStore() throws Exception {
		assumeTrue("echoscu, storescu, img2dcm (Debian's dcmtk) are needed", have("echoscu") && have("storescu") && have("img2dcm"));
		int port = freePort();
		File dir = java.nio.file.Files.createTempDirectory("sim").toFile();
		File img = de.ixderex.dicom.converter.TestDicom.files(dir, 1)[0];
		// a JPEG Baseline object: stored through the extra transfer syntaxes (the box is checked)
		File jpg = new File(dir, "x.jpg");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		File jpeg = new File(dir, "x.dcm");
		assertTrue(run("img2dcm", jpg.getPath(), jpeg.getPath()));
		JFrame f = start(MGStorageSCP.class, "Acme Storage Simulator", port);
		try {
			assertTrue(run("echoscu", "-aec", "ACME", "127.0.0.1", String.valueOf(port)));
			assertTrue(run("storescu", "-aec", "ACME", "127.0.0.1", String.valueOf(port), img.getPath()));
			// Second store, of the encapsulated JPEG object; the first sent the native-pixel test
			// file.
			assertTrue(run("storescu", "-xy", "-aec", "ACME", "127.0.0.1", String.valueOf(port), jpeg.getPath()));
		} finally {
			SwingUtilities.invokeAndWait(() -> f.dispose());
		}
	}
}
