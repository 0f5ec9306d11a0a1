package de.ixderex.tools;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class SoftwareVersion
{
	public static void main(String[] args) throws Exception
	{
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		
		// Null when the manifest carries no implementation version, e.g. when running outside a
		// jar.
		String version = SoftwareVersion.class.getPackage().getImplementationVersion();
		
		if ((version == null) || version.isEmpty())
			version = "1.0.0.1";
		
		JOptionPane.showMessageDialog(null, "The version of this software is " + version, "Software Version Information", JOptionPane.INFORMATION_MESSAGE);
	}

}
