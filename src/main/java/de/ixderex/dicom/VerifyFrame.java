/*
 * Non-modal dialog that collects the host, AE title and port for a C-ECHO test. The text fields
 * and buttons are public and are created during construction, so the owner reads the fields and
 * attaches its own listener to Send. Only Cancel is wired here, and it just hides the dialog.
 */
package de.ixderex.dicom;

import de.ixderex.gui.GuiManager;
import de.ixderex.gui.PercentLayout;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class VerifyFrame extends JDialog {
	
	public JTextField hostTextfield;
	public JTextField aetTextfield;
	public JTextField portTextfield;
	public JButton sendButton, cancelButton;


	public VerifyFrame(Frame owner) {
		super(owner, "C-ECHO", false);
		getContentPane().setLayout(new java.awt.BorderLayout());
		getContentPane().add(createGui(),java.awt.BorderLayout.CENTER);
		setResizable(false);
		// pack runs after the content is added, so the fixed, non-resizable size fits the finished
		// panel.
		pack();
	}


	private JComponent createGui() {		
		JPanel pan = new JPanel(new PercentLayout(1,5));
		pan.setBorder(BorderFactory.createEmptyBorder(7, 7, 0, 7));

		aetTextfield = new JTextField();
		hostTextfield = new JTextField();
		portTextfield = new JTextField();
		sendButton = new JButton("Send",
				GuiManager.getIconResource("de/ixderex/dicom/gui/resources/arcStore.gif"));
		cancelButton = new JButton("Cancel",
				GuiManager.getIconResource("de/ixderex/dicom/gui/resources/delete.gif"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog is hidden, not disposed, so the entered values are still there when
				// it is shown again.
				setVisible(false);
			}
		});
		
		JPanel pan1 = new JPanel(new PercentLayout(0,3));
		pan1.add(new JLabel("Host"),"25%");
		pan1.add(hostTextfield,"*");
		JPanel pan2 = new JPanel(new PercentLayout(0,3));
		pan2.add(new JLabel("AET"),"25%");
		pan2.add(aetTextfield,"*");
		JPanel pan3 = new JPanel(new PercentLayout(0,3));
		pan3.add(new JLabel("Port"),"25%");
		pan3.add(portTextfield,"*");
		JPanel pan4 = new JPanel(new PercentLayout(0,15));
		pan4.add(sendButton,"50%");
		pan4.add(cancelButton,"50%");
		// Rows are added in the order host, AET, port, buttons, each with an empty constraint
		// string.
		pan.add(pan1,"");
		pan.add(pan2,"");
		pan.add(pan3,"");
		pan.add(pan4,"");

		return pan;
	}

}
