package de.ixderex.dicom.converter;

import java.util.ResourceBundle;

import javax.swing.JDialog;

/**
 * Starts the DICOM Importer as its main does, and answers its licence dialog as a user would: it says which
 * dialog came up and presses its Cancel button. Run in its own process by DicomConverterStartTest.
 */
public final class LicenceGateDriver {

	private LicenceGateDriver() {
	}

	/**
	 * @param args passed on to DicomConverter.main
	 * @throws Exception what main throws
	 */
	public static void main(String[] args) throws Exception {
		ResourceBundle b = ResourceBundle.getBundle("ImporterBundle");
		// The handler is registered before main runs, so it is in place when main opens the
		// licence dialog.
		GuiDriver.onNextWindow(w -> w instanceof LicenseDialog, w -> {
			// SHOWN and MAIN RETURNED go to standard output for the process that started this one.
			System.out.println("SHOWN " + w.getClass().getSimpleName() + ": " + ((JDialog) w).getTitle());
			GuiDriver.press(w, b.getString("Close"));
		});
		DicomConverter.main(args);
		System.out.println("MAIN RETURNED");
	}
}
