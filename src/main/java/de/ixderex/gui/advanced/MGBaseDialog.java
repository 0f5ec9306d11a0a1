package de.ixderex.gui.advanced;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import de.ixderex.gui.MGBannerPanel;

/**
 * The base of the ixderex dialogs: a banner on top, the subclass's content in the middle
 * ({@link #getContentPane()}) and the buttons below, either OK and Cancel or Close only.
 * {@link #ask()} shows the dialog and tells whether it was left with OK.
 */
public class MGBaseDialog extends JDialog {

	/** Dialog mode: OK and Cancel buttons. */
	public static final int OK_CANCEL_DIALOG = 0;
	/** Dialog mode: one Close button. */
	public static final int CLOSE_DIALOG = 1;

	private final MGBannerPanel banner = new MGBannerPanel();
	private final JPanel content = new JPanel(new BorderLayout());
	private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	/** The OK button (also the Close button in close mode). */
	protected JButton okButton = new JButton("OK");
	/** The Cancel button. */
	protected JButton cancelButton = new JButton("Cancel");
	private boolean cancelled = true;

	private final Action okAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			ok();
		}
	};
	private final Action cancelAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			cancel();
		}
	};

	/**
	 * @param owner the owner frame, may be null
	 * @param modal whether the dialog blocks its owner
	 */
	public MGBaseDialog(Frame owner, boolean modal) {
		super(owner, modal);
		JPanel main = new JPanel(new BorderLayout());
		main.add(banner, BorderLayout.NORTH);
		main.add(content, BorderLayout.CENTER);
		buttons.setBorder(BorderFactory.createEmptyBorder(4, 8, 8, 8));
		main.add(buttons, BorderLayout.SOUTH);
		setContentPane(main);
		okButton.addActionListener(okAction);
		cancelButton.addActionListener(cancelAction);
		getRootPane().registerKeyboardAction(cancelAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
		        JComponent.WHEN_IN_FOCUSED_WINDOW);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});
		setDialogMode(OK_CANCEL_DIALOG);
	}

	/** @return the panel below the banner that holds the dialog's own content */
	public Container getContentPane() {
		return content;
	}

	/** @return the banner on top */
	public MGBannerPanel getBanner() {
		return banner;
	}

	/**
	 * @param mode {@link #OK_CANCEL_DIALOG} or {@link #CLOSE_DIALOG}
	 */
	public void setDialogMode(int mode) {
		buttons.removeAll();
		if (mode == CLOSE_DIALOG) {
			buttons.add(okButton);
		} else {
			buttons.add(okButton);
			buttons.add(cancelButton);
		}
		buttons.revalidate();
	}

	/**
	 * @param icon the icon of the OK button, may be null
	 * @param text its text
	 */
	public void setOkButton(Icon icon, String text) {
		okButton.setIcon(icon);
		okButton.setText(text);
	}

	/**
	 * @param icon the icon of the Cancel button, may be null
	 * @param text its text
	 */
	public void setCancelButton(Icon icon, String text) {
		cancelButton.setIcon(icon);
		cancelButton.setText(text);
	}

	/** @param text the text of the Close button (close mode) */
	public void setCloseButtonText(String text) {
		okButton.setText(text);
	}

	/** Closes the dialog as confirmed. */
	protected void ok() {
		cancelled = false;
		setVisible(false);
	}

	/** Closes the dialog as cancelled. */
	protected void cancel() {
		cancelled = true;
		setVisible(false);
	}

	/**
	 * Shows the dialog and waits until it is closed (when modal).
	 * @return true when it was left with OK
	 */
	public boolean ask() {
		cancelled = true;
		setVisible(true);
		return !cancelled;
	}
}
