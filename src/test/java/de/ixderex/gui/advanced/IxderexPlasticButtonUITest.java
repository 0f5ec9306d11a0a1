package de.ixderex.gui.advanced;

import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.UIManager;

import org.junit.Test;

import de.ixderex.gui.GuiUtils;

/**
 * Under the dark ixderex look every button gets the ixderex button UI and a real size.
 */
public class IxderexPlasticButtonUITest {

	@Test
	public void buttonsOfTheDarkLookHaveAUiAndASize() throws Exception {
		// This sets the look globally through UIManager, so only buttons made after it get the
		// ixderex UI.
		GuiUtils.setLookAndFeel();
		try {
			JButton b = new JButton("OK");
			assertTrue(String.valueOf(b.getUI()), b.getUI() instanceof IxderexPlasticButtonUI);
			assertTrue(b.getPreferredSize().width > 20 && b.getPreferredSize().height > 10);
		} finally {
			// Restores the cross-platform look so later tests in the same JVM do not build their
			// components under the dark look.
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		}
	}
}
