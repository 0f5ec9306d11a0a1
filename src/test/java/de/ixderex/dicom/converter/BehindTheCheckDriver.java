package de.ixderex.dicom.converter;

import de.ixderex.license.LicenseProtector;

import java.awt.Container;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Starts the Importer where main goes on after the licence check and uses its Help menu as a user would:
 * Online Help, then File, Quit, answered Yes. Run in its own process by ImporterHelpAndQuitTest (quitting ends
 * the program).
 */
public final class BehindTheCheckDriver {

	private BehindTheCheckDriver() {
	}

	private static JMenuItem item(DiConvFrame f, String menu, String text) {
		for (int i = 0; i < f.getJMenuBar().getMenuCount(); i++) {
			JMenu m = f.getJMenuBar().getMenu(i);
			if (m.getText().equals(menu)) {
				for (int k = 0; k < m.getItemCount(); k++) {
					if (m.getItem(k) != null && text.equals(m.getItem(k).getText())) {
						return m.getItem(k);
					}
				}
			}
		}
		throw new IllegalStateException("no menu item " + menu + "/" + text);
	}

	/**
	 * @param args none
	 * @throws Exception on errors
	 */
	public static void main(String[] args) throws Exception {
		ResourceBundle b = ResourceBundle.getBundle("ImporterBundle");
		DicomConverter.setLicenseProtector(new LicenseProtector());
		DiConvFrame[] f = new DiConvFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			DiConvModel model = new DiConvModel();
			f[0] = new DiConvFrame("DICOM Importer", new DiConvController(model));
			f[0].setVisible(true);
		});
		SwingUtilities.invokeAndWait(() -> item(f[0], b.getString("Help"), b.getString("Online_Help")).doClick());
		Thread.sleep(2000);
		GuiDriver.onNextWindow(w -> w instanceof JDialog && b.getString("Confirmation").equals(((JDialog) w).getTitle()), w -> {
			System.out.println("ASKED " + ((JDialog) w).getTitle());
			javax.swing.AbstractButton yes = GuiDriver.button((Container) w, javax.swing.UIManager.getString("OptionPane.yesButtonText"));
			yes.doClick();
		});
		SwingUtilities.invokeAndWait(() -> item(f[0], b.getString("File"), b.getString("Quit")).doClick());
		System.out.println("QUIT DID NOT END THE PROGRAM");
		System.exit(3);
	}
}
