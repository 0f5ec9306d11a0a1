package de.ixderex.gui.advanced;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

/**
 * Lets the user choose the RIS database server. The known candidates (the server set in the
 * system properties and this machine) are probed on the database port; those that answer are
 * listed. On OK the choice is stored in the system properties <code>medavis.server</code> and
 * <code>medavis.port</code>.
 */
public class MGDbSelectDialog extends JDialog {

	private static final Logger logger = Logger.getLogger(MGDbSelectDialog.class);

	/** System property holding the database host. */
	public static final String PROP_SERVER = "medavis.server";
	/** System property holding the database port. */
	public static final String PROP_PORT = "medavis.port";
	/** The port of the database server when none is set. */
	public static final String DEFAULT_PORT = "2638";

	private final JTextField tHost = new JTextField(System.getProperty(PROP_SERVER, "localhost"), 20);
	private final JTextField tPort = new JTextField(System.getProperty(PROP_PORT, System.getProperty("medavis.server.port", DEFAULT_PORT)), 6);
	private final DefaultListModel<String> found = new DefaultListModel<String>();
	private final JLabel status = new JLabel(" ");
	private boolean ok = false;

	/** A modal dialog without owner. */
	public MGDbSelectDialog() {
		this(null);
	}

	/** @param owner the owner frame, may be null */
	public MGDbSelectDialog(Frame owner) {
		super(owner, "Database server", true);
		final JList<String> list = new JList<String>(found);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(e -> {
			String s = list.getSelectedValue();
			if (s != null) {
				tHost.setText(s.substring(0, s.lastIndexOf(':')));
				tPort.setText(s.substring(s.lastIndexOf(':') + 1));
			}
		});
		DefaultFormBuilder b = new DefaultFormBuilder(new FormLayout("r:p, 3dlu, f:p:g", ""));
		b.setDefaultDialogBorder();
		b.append("Server", tHost);
		b.append("Port", tPort);
		JScrollPane sp = new JScrollPane(list);
		sp.setPreferredSize(new java.awt.Dimension(250, 90));
		JPanel main = new JPanel(new BorderLayout(0, 6));
		main.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		main.add(sp, BorderLayout.CENTER);
		main.add(b.getPanel(), BorderLayout.SOUTH);
		main.add(status, BorderLayout.NORTH);
		JButton bOk = new JButton("OK");
		JButton bCancel = new JButton("Cancel");
		JButton bSearch = new JButton("Search");
		bOk.addActionListener(e -> {
			ok = true;
			setVisible(false);
		});
		bCancel.addActionListener(e -> setVisible(false));
		bSearch.addActionListener(e -> search());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(bSearch);
		buttons.add(bOk);
		buttons.add(bCancel);
		getContentPane().add(main, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(bOk);
	}

	/** Probes the candidate servers in the background and lists those that answer. */
	private void search() {
		final Set<String> candidates = new LinkedHashSet<String>();
		candidates.add(tHost.getText().trim() + ":" + tPort.getText().trim());
		candidates.add("localhost:" + DEFAULT_PORT);
		found.clear();
		status.setText("Searching...");
		new Thread(() -> {
			for (String c : candidates) {
				String host = c.substring(0, c.lastIndexOf(':'));
				try (Socket s = new Socket()) {
					s.connect(new InetSocketAddress(host, Integer.parseInt(c.substring(c.lastIndexOf(':') + 1))), 1000);
					SwingUtilities.invokeLater(() -> found.addElement(c));
				} catch (IOException | RuntimeException e) {
					logger.debug("no database server at " + c + ": " + e);
				}
			}
			SwingUtilities.invokeLater(() -> status.setText(found.isEmpty() ? "No server found" : " "));
		}, "DbSelectSearch").start();
	}

	/**
	 * Shows the dialog and waits.
	 * @return true when a server was chosen with OK; then it is in the system properties
	 */
	public boolean ask() {
		ok = false;
		search();
		// packed only here: callers may still change the decoration before
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
		if (ok) {
			System.setProperty(PROP_SERVER, tHost.getText().trim());
			System.setProperty(PROP_PORT, tPort.getText().trim());
		}
		dispose();
		return ok;
	}
}
