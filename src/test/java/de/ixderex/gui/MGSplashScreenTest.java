package de.ixderex.gui;

import static org.junit.Assert.assertFalse;

import java.awt.Window;

import org.junit.After;
import org.junit.Test;

/**
 * The splash screen shows its image in a window of the image's size with a progress bar and
 * goes away on close.
 */
public class MGSplashScreenTest {

	@After
	public void tearDown() throws Exception {
		// This disposes the windows left open when an assert fails, so the next test does not find
		// them.
		SwingTestSupport.disposeAll();
	}

	@Test
	public void showsImageAndProgressThenCloses() throws Exception {
		MGSplashScreen ss = new MGSplashScreen("de/ixderex/gui/images/ixderex_splash.gif", true, false);
		ss.setProgressBarLocation(5, 117, 490, 30);
		ss.setText("Detecting Database Servers...", 105, 137, GuiUtils.COLOR_IXDEREX_DARKBLUE, 20f);
		// The splash window is found by its size, the size of the splash image.
		Window w = SwingTestSupport.waitForWindow(x -> x.getWidth() == 500 && x.getHeight() == 152);
		ss.setProgress(50);
		ss.close();
		assertFalse(w.isDisplayable());
	}
}
