package de.ixderex.gui.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import de.ixderex.gui.SwingTestSupport;
import de.ixderex.his.MUserRis;
import de.ixderex.testsupport.TestDatabase;
import de.ixderex.tools.SQL;

/**
 * The RIS login dialog with the RIS user check behind it: a wrong password is refused with
 * its message and the dialog stays; the right one closes it as logged in. The checker gets its
 * connection as the Importer gives it (DiConvController.login).
 */
public class MGLoginDialogTest {

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.start();
		// The active user 't' whose login and password the test types.
		TestDatabase.execute("INSERT INTO BEN (BEN_ID, BEN_Nachname, BEN_Login, BEN_Passwort, BEN_Aktiv)"
		        + " VALUES ('947301', 'Login', 'dlguser', 'dlgpass', 't')");
	}

	@After
	public void tearDown() throws Exception {
		SwingTestSupport.disposeAll();
	}

	@Test
	public void loginIsRefusedThenAccepted() throws Exception {
		final MGLoginDialog ld = new MGLoginDialog(new MUserRis(SQL.getDefaultConnection()));
		ld.setApplicationName("Referrer Workstation");
		final AtomicBoolean loggedIn = new AtomicBoolean();
		// ask() returns only when the dialog closes, so it runs on its own thread; its result is
		// the logged-in flag.
		Thread user = new Thread(() -> loggedIn.set(ld.ask()));
		user.start();
		SwingTestSupport.waitForWindow(w -> w == ld);

		// The label is read in the same event-thread task as the click, so it holds the text set
		// by the refused login.
		String refused = SwingTestSupport.onEdt(() -> {
			ld.loginUserName.setText("dlguser");
			ld.loginPassword.setText("wrong");
			ld.loginButton.doClick();
			return ld.textLabel.getText();
		});
		assertEquals(ResourceBundle.getBundle(MGLoginDialog.BUNDLE_NAME).getString("login.error_wrongpass"), refused);
		// A refused login leaves the dialog open for another try.
		assertTrue(ld.isVisible());

		SwingTestSupport.onEdt(() -> {
			ld.loginPassword.setText("dlgpass");
			ld.loginButton.doClick();
			return null;
		});
		// The right password closes the dialog, which lets ask() return true; the wait is bounded
		// at 5 s.
		user.join(5000);
		assertTrue(loggedIn.get());
	}
}
