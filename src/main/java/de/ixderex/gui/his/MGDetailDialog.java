package de.ixderex.gui.his;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import de.ixderex.gui.GuiUtils;
import de.ixderex.his.GuiDisplayable;
import de.ixderex.i18n.MDbReportLocale;

/**
 * Shows the visible fields of one RIS object (name and value, read only).
 */
public class MGDetailDialog extends JDialog {

	private final JPanel fields;

	/**
	 * @param owner the owner frame, may be null
	 * @param obj the object to show
	 */
	public MGDetailDialog(Frame owner, GuiDisplayable obj) {
		super(owner, obj.toString(), true);
		int loc = MDbReportLocale.getInstance().getIntLocale();
		String[] names = obj.getVisibleFieldNames(loc);
		String[] values = obj.getVisibleFields(loc);
		DefaultFormBuilder b = new DefaultFormBuilder(new FormLayout("r:p, 4dlu, f:max(150dlu;p):g", ""));
		b.setDefaultDialogBorder();
		for (int i = 0; i < names.length; i++) {
			JTextField tf = new JTextField(i < values.length && values[i] != null ? values[i] : "");
			tf.setEditable(false);
			b.append(new JLabel(names[i]), tf);
		}
		fields = b.getPanel();
		JButton close = new JButton("OK");
		close.addActionListener(e -> dispose());
		JPanel south = new JPanel();
		south.add(close);
		getContentPane().add(new JScrollPane(fields), BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(close);
		pack();
		GuiUtils.positionDialog(true, this, owner);
	}

	/** {@inheritDoc} The font of the field names and values. */
	public void setFont(Font f) {
		super.setFont(f);
		if (fields != null && f != null) {
			for (java.awt.Component c : fields.getComponents()) {
				c.setFont(f);
			}
			pack();
		}
	}
}
