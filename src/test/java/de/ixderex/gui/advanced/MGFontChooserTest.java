package de.ixderex.gui.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Window;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.SwingTestSupport;

/**
 * Choosing a font: pick family and size in the dialog's lists, press OK, get that font.
 */
public class MGFontChooserTest {

	@After
	public void tearDown() throws Exception {
		// Closes any chooser still open when a test failed before OK was pressed.
		SwingTestSupport.disposeAll();
	}

	@Test
	public void chooseAFont() throws Exception {
		MGFontChooser fc = choose(new Font("Dialog", Font.PLAIN, 12), "Monospaced", 18);
		assertTrue(fc.getResult());
		assertEquals("Monospaced", fc.getFont().getName());
		assertEquals(18, fc.getFont().getSize());
	}

	@Test
	public void chooseASizeForAFontNotInTheList() throws Exception {
		// The family is not selected in the list, so only the size selection is made.
		MGFontChooser fc = choose(new Font("NoSuchFamily", Font.PLAIN, 12), null, 18);
		assertTrue(fc.getResult());
		assertEquals(18, fc.getFont().getSize());
	}

	/**
	 * Shows the chooser for the initial font and, as the user, selects the family (unless null) and the size
	 * in its lists and presses OK (also when the selection fails).
	 */
	private static MGFontChooser choose(Font initial, final String family, final int size) throws Exception {
		GuiUtils.setLookAndFeel();
		final MGFontChooser fc = new MGFontChooser(null, null, initial);
		// fc.show() keeps this thread until the dialog closes, so the user's clicks come from a
		// thread of their own.
		Thread user = new Thread(() -> {
			try {
				Window w = SwingTestSupport.waitForWindow(x -> x == fc);
				try {
					SwingUtilities.invokeAndWait(() -> {
						// In tree order the family list comes first and the size list second.
						List<JList> lists = SwingTestSupport.findAll(fc.getContentPane(), JList.class);
						if (family != null) {
							lists.get(0).setSelectedValue(family, true);
						}
						// setSelectedValue matches with equals, so the size goes in as an Integer.
						lists.get(1).setSelectedValue(Integer.valueOf(size), true);
					});
				} finally {
					// OK is pressed even when a selection throws, so the dialog closes and show()
					// returns instead of keeping the test.
					SwingUtilities.invokeAndWait(() -> {
						for (AbstractButton b : SwingTestSupport.findAll(((JDialog) w).getContentPane(), AbstractButton.class)) {
							if ("OK".equals(b.getText())) {
								b.doClick();
							}
						}
					});
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		user.start();
		fc.show();
		// The wait is bounded; an exception on the user thread ends only that thread and does not
		// fail the test by itself.
		user.join(10000);
		return fc;
	}
}
