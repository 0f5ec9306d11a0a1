/*
 * Lets the user pick, add, rename, delete and comment on modality worklist configurations stored
 * as rows of hl7_conf, and edit the selected one's XML in an embedded XmlSettingsPanel. readMods
 * builds the combo model from the database, and choosing an entry runs modSelected, which loads
 * that entry's stored XML or the template into the panel. The rename, delete and comment actions
 * write SQL directly, each matching rows by both conf_name and serviceID. Every configuration name
 * carries the four-character prefix "MWL_", which readMods filters on and the UI strips for
 * display. The model field is replaced after a delete or a panel save, so handlers always read it
 * fresh rather than keeping a reference.
 */
package de.ixderex.dicom.gui;

import de.ixderex.daemon.XmlSettingsPanel;
import de.ixderex.gui.GuiManager;
import de.ixderex.gui.MGIconFactory;
import de.ixderex.gui.PercentLayout;
import de.ixderex.gui.SimpleDialog;
import de.ixderex.his.MServiceConfiguration;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.Validate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * This class implements a JDialog for all modality configurations for
 * DICOM MWL.
 */

public class MGModalityEditorDialog extends JDialog
{
	/**
	 * caches the xml schema of the comman modality settings
	 */
	private URL schema;

	/**
	 * the service id of the da@mon instance
	 */
	private String serviceID;

	/**
	 * an xml panel representing the curent modality configuration
	 */
	private XmlSettingsPanel xPan;

	/**
	 * a label displaying the modality count and "Modalities"
	 */
	private JLabel lbMod;

	/**
	 * This combobox allows the user to select a modality
	 * configuration.
	 */
	private JComboBox comboMod;

	/**
	 * the model holding the modality configurations
	 */
	private DefaultComboBoxModel model;

	/**
	 * this button allows to edit a modalities comment
	 */
	private JButton butCom;

	/**
	 * the resource url for the xml template
	 */
	private String templateURL = "de/ixderex/dicom/mwl/MWL_Template.xml"; //$NON-NLS-1$

	/**
	 * the default resource url for the xml template
	 */
	public static final String TEMPLATE_URL = "de/ixderex/dicom/mwl/MWL_Template.xml"; //$NON-NLS-1$

	/**
	 * Instantiates a new dialog for modality configurations.
	 */
	public MGModalityEditorDialog(JFrame owner, URL modSchema, String serviceId, Dimension prefSize)
	{
		this(owner, modSchema, serviceId, prefSize, null);
	}

	/**
	 * Instantiates a new dialog for modality configurations.
	 */
	public MGModalityEditorDialog(JFrame owner, URL modSchema, String serviceId, Dimension prefSize, String template)
	{
		// The dialog is modal, so the owner frame is blocked until it closes.
		super(owner, true);
		schema = modSchema;
		serviceID = serviceId;
		if (template != null)
			templateURL = template;

		try
		{
			// buildUI adds its controls to this panel's toolbar, so the panel must exist before
			// buildUI runs.
			xPan = new XmlSettingsPanel(null, null, "MWL", serviceID); //$NON-NLS-1$
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		buildUI();

		// An explicit preferred size wins; pack() is used only when none is given.
		if (prefSize != null)
			setSize(prefSize);
		else
			pack();
	}

	private void buildUI()
	{
		JPanel pan = new JPanel(new BorderLayout());
		// The model is loaded first because the label below shows its element count.
		model = readMods();

		lbMod = new JLabel("Modalities (" //$NON-NLS-1$
				+ model.getSize() + ") "); //$NON-NLS-1$
		comboMod = new JComboBox();

		JButton butAdd = new JButton(MGIconFactory.getRisAddIcon(16));
		JButton butChg = new JButton(MGIconFactory.getRisChangeIcon(16));
		JButton butDel = new JButton(MGIconFactory.getRisDeleteIcon(16));
		butCom = new JButton(GuiManager.getIconResource("de/ixderex/dicom/gui/resources/dcmdetail.gif")); //$NON-NLS-1$

		butAdd.setToolTipText("Add New Modality"); //$NON-NLS-1$
		butAdd.setFocusPainted(false);
		butChg.setToolTipText("Rename Modality"); //$NON-NLS-1$
		butChg.setFocusPainted(false);
		butDel.setToolTipText("Delete Modality"); //$NON-NLS-1$
		butDel.setFocusPainted(false);
		butCom.setToolTipText("Edit Comment"); //$NON-NLS-1$
		butCom.setFocusPainted(false);

		comboMod.setRenderer(new ComboRenderer());
		comboMod.setModel(model);
		// Capping the maximum at the preferred size keeps the toolbar from stretching the combo
		// box.
		comboMod.setMaximumSize(comboMod.getPreferredSize());

		JToolBar t = xPan.getToolBar();
		t.addSeparator();
		t.add(lbMod);
		t.add(comboMod);
		t.add(butDel);
		t.add(butChg);
		t.add(butAdd);
		t.addSeparator();
		t.add(butCom);

		// After the panel saves to the database, the list is reread so the entries show the stored
		// state, and the previous selection index is restored. That index is reused as it stands,
		// so it assumes the new list keeps the same order.
		xPan.addPropertyChangeListener("savedToDB", new PropertyChangeListener() //$NON-NLS-1$
				{
					public void propertyChange(PropertyChangeEvent e)
					{
						int index = comboMod.getSelectedIndex();
						model = readMods();
						comboMod.setModel(model);
						comboMod.setSelectedIndex(index);
					}
				});

		butAdd.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				addModality();
			}
		});

		butChg.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				chgModality();
			}
		});

		butDel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				delModality();
			}
		});

		butCom.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				edtComment();
			}
		});

		// This listener is registered before the initial selection below, so that selection
		// already fills the panel through modSelected.
		comboMod.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				modSelected();
			}
		});

		pan.add(xPan, "Center"); //$NON-NLS-1$
		pan.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(pan, "Center"); //$NON-NLS-1$

		// With an empty list nothing is selected and the panel stays unloaded.
		if (model.getSize() > 0)
			comboMod.setSelectedIndex(0);
	}

	private void addModality()
	{
		String res = JOptionPane.showInputDialog(this, "AET of the new modality?"); //$NON-NLS-1$
		MServiceConfiguration sc;
		try
		{
			// Cancel (null) and blank input both end the action with no change.
			if (!StringFormat.isNotBlank(res))
				return;

			// The 16-character limit (the DICOM AE title length) is checked after conforming and
			// trimming. For example, "  CT1  " becomes "CT1", which passes.
			res = Validate.makeConformant(res).trim();

			if (res.length() > 16)
			{
				SimpleDialog.error("Please do not enter more than 16 characters"); //$NON-NLS-1$
				return;
			}

			// No SQL runs in this method; the new entry lives only in the combo model.
			sc = new MServiceConfiguration(SQL.getDefaultConnection());
			// The "MWL_" prefix keeps the entry within readMods' LIKE 'MWL_%' filter and lets
			// substring(4) recover the AET.
			sc.setServiceName("MWL_" + res); //$NON-NLS-1$
			sc.setServiceId(serviceID);

			model.addElement(sc);
			lbMod.setText("Modalities (" + model.getSize() + ") "); //$NON-NLS-1$ //$NON-NLS-2$

			// Selecting the new last element fires modSelected, which loads it into the panel.
			comboMod.setSelectedIndex(model.getSize() - 1);
			comboMod.repaint();

			xPan.showInfoMessage("Modality " + res + " successfully added."); //$NON-NLS-1$ //$NON-NLS-2$

		} catch (Exception se)
		{
			se.printStackTrace();
			return;
		}
	}

	private void chgModality()
	{
		String res;
		MServiceConfiguration sc;

		if (model.getSize() > 0)
		{
			int curMod = comboMod.getSelectedIndex();
			sc = (MServiceConfiguration) model.getElementAt(curMod);

			// The current AET is offered as the default text; substring(4) removes "MWL_", so
			// "MWL_CT1" shows as "CT1".
			res = JOptionPane.showInputDialog(this, "Please enter the new AET:", //$NON-NLS-1$
					sc.getServiceName().substring(4));

			try
			{
				if (!StringFormat.isNotBlank(res))
					return;

				if (res.length() > 16)
				{
					SimpleDialog.error("Please do not enter more than 16 characters."); //$NON-NLS-1$
					return;
				}

				res = Validate.makeConformant(res);

				// Rows are matched on the old name and this service ID, so other services' rows
				// with the same name stay untouched. The in-memory object is renamed only after
				// the update succeeds.
				SQL.sql("UPDATE hl7_conf SET conf_name='MWL_" + escapeSql(res) + "' WHERE conf_name='" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						escapeSql(sc.getServiceName()) + "' AND conf_service_id='" + escapeSql(serviceID) + "'"); //$NON-NLS-1$ //$NON-NLS-2$

				sc.setServiceName("MWL_" + res); //$NON-NLS-1$

				// Reselecting the same index refreshes the panel and renderer with the new name.
				comboMod.setSelectedIndex(curMod);
				comboMod.repaint();

				xPan.showInfoMessage("Modality " + res //$NON-NLS-1$
						+ " successfully renamed."); //$NON-NLS-1$

			} catch (Exception se)
			{
				se.printStackTrace();
				return;
			}
		}
	}

	private void delModality()
	{
		if (model.getSize() > 0)
		{
			int curMod = comboMod.getSelectedIndex();
			MServiceConfiguration sc;
			sc = (MServiceConfiguration) model.getElementAt(curMod);

			String delName = sc.getServiceName();
			// Only a confirm result of 0 goes on to delete.
			if (SimpleDialog.confirmYesNo("Do you really want to delete the modality config for " //$NON-NLS-1$
			+ delName.substring(4) + "?") == 0) //$NON-NLS-1$
			{
				try
				{
					SQL.sql("DELETE FROM hl7_conf WHERE conf_name = '" + escapeSql(delName) //$NON-NLS-1$
							+ "' AND conf_service_id='" + escapeSql(serviceID) + "'"); //$NON-NLS-1$ //$NON-NLS-2$

					// The list is reread from the database instead of removing one element, so the
					// model matches the rows that remain.
					model = readMods();
					lbMod.setText("Modalities (" + model.getSize() + ") "); //$NON-NLS-1$ //$NON-NLS-2$

					comboMod.setModel(model);

					// The previous neighbour is selected. For example, deleting index 3 selects 2,
					// and deleting index 0 selects the new first entry. If no rows remain, the
					// panel is cleared.
					if (model.getSize() > 0)
						comboMod.setSelectedIndex(curMod == 0 ? 0 : curMod - 1);
					else
						xPan.clear();

				} catch (Exception e)
				{
					SimpleDialog.error(e, "Deleting of modality in DB failed!"); //$NON-NLS-1$
				}

			}
		}
	}

	private void edtComment()
	{
		if (model.getSize() > 0)
		{
			int curMod = comboMod.getSelectedIndex();
			MServiceConfiguration sc;
			sc = (MServiceConfiguration) model.getElementAt(curMod);

			String res = JOptionPane.showInputDialog(this, "Please enter comment:", //$NON-NLS-1$
					sc.getComment());

			try
			{
				// A blank or cancelled input leaves the comment unchanged, so this dialog cannot
				// clear an existing comment.
				if (StringFormat.isNotBlank(res))
				{
					res = Validate.makeConformant(res);

					// The database is updated before the in-memory comment, so a failed update
					// leaves the displayed comment as it was.
					SQL.sql("UPDATE hl7_conf SET conf_comment='" + escapeSql(res) + "' WHERE conf_name='" + //$NON-NLS-1$ //$NON-NLS-2$
							escapeSql(sc.getServiceName()) + "' AND conf_service_id='" + escapeSql(serviceID) + "'"); //$NON-NLS-1$ //$NON-NLS-2$

					sc.setComment(res);

					comboMod.setSelectedIndex(curMod);
					comboMod.repaint();

					xPan.showInfoMessage("Comment '" + res //$NON-NLS-1$
							+ "' successfully saved."); //$NON-NLS-1$
				}
			} catch (Exception se)
			{
				se.printStackTrace();
				return;
			}
		}
	}

	private void modSelected()
	{
		// An index of -1 (no selection, for example while models are being swapped) is ignored.
		if (comboMod.getSelectedIndex() >= 0)
		{
			MServiceConfiguration sc = (MServiceConfiguration) model.getElementAt(comboMod.getSelectedIndex());

			if (sc != null)
			{
				// The schema is loaded before the document, so the XML is shown against the
				// modality schema.
				xPan.loadXmlSchema(schema);
				byte[] c = sc.getConfiguration();
				// An empty stored configuration falls back to the template resource, loaded
				// through the system class loader.
				if (c.length > 0)
					xPan.loadXml(readDocument(c));
				else
					xPan.loadXml(readDocument(ClassLoader.getSystemClassLoader().getResource(templateURL)));

				xPan.setServiceName(sc.getServiceName());
				xPan.setServiceComment(sc.getComment());

				// The tooltip repeats the current comment so it can be read without opening the
				// editor.
				butCom.setToolTipText("Edit Comment '" + sc.getComment() + "'"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	/**
	 * Escapes single quotes for use inside an SQL string literal.
	 */
	private static String escapeSql(String s)
	{
		// Each single quote is doubled so the value stays inside a quoted SQL literal; A'B becomes
		// A''B. Null passes through as null.
		return s == null ? null : s.replace("'", "''"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The parser is neither validating nor namespace-aware. On any failure it prints the trace and
	 * returns null.
	 */
	private static Document readDocument(URL url)
	{
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(false);
			dbf.setValidating(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			return db.parse(url.openStream());
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Parses an in-memory configuration the same way as the URL variant, also returning null on
	 * failure.
	 */
	private static Document readDocument(byte[] b)
	{
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(false);
			dbf.setValidating(false);

			DocumentBuilder db = dbf.newDocumentBuilder();
			ByteArrayInputStream bis = new ByteArrayInputStream(b);
			return db.parse(bis);
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private DefaultComboBoxModel readMods()
	{
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		Vector names = new Vector();

		try
		{
			con = SQL.getDefaultConnection();

			stmt = con.createStatement();

			// DISTINCT yields each configuration name once, even when the table holds several
			// versions of it.
			rs = stmt.executeQuery("SELECT DISTINCT conf_name FROM hl7_conf WHERE conf_name LIKE 'MWL_%' " + //$NON-NLS-1$
					"AND conf_service_id='" + escapeSql(serviceID) + "'"); //$NON-NLS-1$ //$NON-NLS-2$

			while (rs.next())
			{
				names.add(rs.getString("conf_name")); //$NON-NLS-1$
			}

			DefaultComboBoxModel res = new DefaultComboBoxModel();

			for (int i = 0; i < names.size(); i++)
			{
				// Each name is resolved to its latest stored version. Names whose read returns
				// false are skipped, so the model can hold fewer entries than there are names.
				MServiceConfiguration sc = new MServiceConfiguration(con);

				// read in the latest version
				if (sc.readLatestConf((String) names.get(i), serviceID, 0))
					res.addElement(sc);
			}
			return res;

		} catch (Exception e)
		{
			// On any exception the method returns null instead of a model.
			e.printStackTrace();
			return null;
		} finally
		{
			// The result set, statement and connection are closed in reverse order of opening, on
			// both success and failure.
			SQL.closeResultSet(rs);
			SQL.closeStatement(stmt);
			SQL.closeConnection(con);
		}
	}

	/**
	 * Renderes the combobox items.
	 */
	private class ComboRenderer implements ListCellRenderer
	{
		/**
		 * A single panel is reused for every row. Each call refills the three labels and recolors
		 * the panel, so no row's text or colors carry over to the next.
		 */
		private Color listForeground, listBackground, listSelectionForeground, listSelectionBackground;
		private JPanel prototypeCell;
		private JLabel west, east, south;

		public ComboRenderer()
		{
			init();
		}

		private void init()
		{
			// The list colors are taken from the current look and feel once, when the renderer is
			// built.
			UIDefaults uid = UIManager.getLookAndFeel().getDefaults();

			listForeground = uid.getColor("List.foreground"); //$NON-NLS-1$
			listBackground = uid.getColor("List.background"); //$NON-NLS-1$
			listSelectionForeground = uid.getColor("List.selectionForeground"); //$NON-NLS-1$
			listSelectionBackground = uid.getColor("List.selectionBackground"); //$NON-NLS-1$

			JPanel northCell = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 1));
			JPanel southCell = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 1));

			west = new JLabel();
			east = new JLabel();
			south = new JLabel();

			prototypeCell = new JPanel(new PercentLayout(PercentLayout.VERTICAL, 0));

			// The name is bold and the comment italic; the comment font is derived from the name
			// label's font.
			west.setFont(west.getFont().deriveFont(Font.BOLD));
			south.setFont(west.getFont().deriveFont(Font.ITALIC));

			northCell.add(west, ""); //$NON-NLS-1$
			// The empty label with constraint "*" sits between the name and the last-activity text
			// on the top line.
			northCell.add(new JLabel(), "*"); //$NON-NLS-1$
			northCell.add(east, ""); //$NON-NLS-1$

			// The empty label with constraint "25" comes before the comment on the second line.
			southCell.add(new JLabel(), "25"); //$NON-NLS-1$
			southCell.add(south, ""); //$NON-NLS-1$

			prototypeCell.add(northCell, ""); //$NON-NLS-1$
			prototypeCell.add(southCell, ""); //$NON-NLS-1$

			prototypeCell.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			// Null or plain String values, for example a bare prototype value, render as an empty
			// cell.
			if (value == null || value instanceof String)
			{
				east.setText(""); //$NON-NLS-1$
				west.setText(""); //$NON-NLS-1$
				south.setText(""); //$NON-NLS-1$
				return prototypeCell;
			}

			MServiceConfiguration sc = (MServiceConfiguration) value;
			setColorsForSelectionState(prototypeCell, isSelected);
			if (sc != null)
			{
				String name = sc.getServiceName();
				// The "MWL_" prefix is stripped only when the name is longer than four characters,
				// so a bare "MWL_" is shown as it is.
				if (name.length() > 4)
					name = name.substring(4);
				west.setText(name);

				if (StringFormat.isNotBlank(sc.getComment()))
					south.setText(sc.getComment());
				else
					south.setText("<no comment>"); //$NON-NLS-1$

				// A missing last-access date is shown as "unknown" instead of a formatted date.
				if (sc.getLastAccess() != null)
					east.setText("last activity: " //$NON-NLS-1$
							+ RisDate.dateToInsertString(sc.getLastAccess()) + ""); //$NON-NLS-1$
				else
					east.setText("last activity: unknown"); //$NON-NLS-1$
			}
			return prototypeCell;
		}

		private void setColorsForSelectionState(Container prototype, boolean isSelected)
		{
			// Only the prototype's direct children, the two row panels, are recolored.
			Component[] comps = prototype.getComponents();
			for (int i = 0; i < comps.length; i++)
			{
				if (isSelected)
				{
					comps[i].setForeground(listSelectionForeground);
					comps[i].setBackground(listSelectionBackground);
				}
				else
				{
					comps[i].setForeground(listForeground);
					comps[i].setBackground(listBackground);
				}
			}
		}
	}
}
