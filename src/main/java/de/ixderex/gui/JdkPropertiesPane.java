package de.ixderex.gui;

import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Provides a view into all {@link System#getProperties()} in a sortable data
 * table ({@link TableSorter}).
 *
 */
public class JdkPropertiesPane extends JScrollPane {
	/**
	 * Create a properties view.
	 *
	 * @param initTable true to read all properties from
	 * {@link System#getProperties()}, false to not read them initially (you can
	 * initiate the read via a right-click menu).
	 */
	public JdkPropertiesPane(boolean initTable) {
		initClass(initTable);
	}

	/**
	 * Create a properties view and reads all properties from
	 * {@link System#getProperties()}.
	 */
	public JdkPropertiesPane() {
		initClass(true);
	}

	/**
	 * Builds the table, popup menu and listeners once. The table gets a model only in init(), so
	 * with initTable false it stays empty until "Refresh" is chosen.
	 */
	private void initClass(boolean initTable) {

		// init properties table

		propTable.setCellSelectionEnabled(false);
		propTable.setRowSelectionAllowed(true);

		propTable.setToolTipText(
				"Press right mouse button to popup menu for refresh or save jre properties.");

		// The table goes into the viewport, not into the pane itself, so that it scrolls inside
		// this pane.
		this.getViewport().add(propTable, null);

		JMenuItem mi = new JMenuItem("Refresh");
		mi.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Refresh builds a new model and sorter, so the sort order goes back to ascending
				// by name.
				init();
			}

		});
		popupMenu.add(mi);

		mi = new JMenuItem("Save...");
		mi.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser(".\\");
				fc.setDialogTitle("Save jre properties to file");
				fc.setSelectedFile(new File("JRE-Properties.txt"));
				int returnVal = fc.showSaveDialog(JdkPropertiesPane.this);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					try {
						fc.getSelectedFile().delete();
						FileWriter fout = new FileWriter(fc.getSelectedFile());
						try {
							BufferedWriter bout = new BufferedWriter(fout);
							try {
								// Rows are read through the table's current model, the sorter set
								// in init(), one line per property written as "name","value". For
								// example, key a with value b gives "a","b". Values are written as
								// they stand between the quotes.
								TableModel model = propTable.getModel();
								for (int i = 0; i < model.getRowCount(); i++) {
									bout.write(
											"\"".concat(model.getValueAt(i, 0).toString()).concat("\",\"").concat(model.getValueAt(i, 1).toString()).concat("\""));
									bout.newLine();
								}
							} finally {
								// Closing bout flushes its buffer and also closes fout. The outer
								// finally still closes fout if the failure came before bout
								// existed.
								bout.close();
							}
						} finally {
							fout.close();
						}
					} catch (Exception ee) {
						// Any failure ends the loop, so the file may hold only the rows written
						// before it.
						SimpleDialog.error(ee, "Can not write file.");
					}
				}
			}

		});
		popupMenu.add(mi);

		propTable.addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if ((e.getModifiers() | InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
					popupMenu.show(propTable, e.getX(), e.getY());
				}
			}

		});

		// The header gets the same listener, so the menu also opens from the column titles.
		propTable.getTableHeader().addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if ((e.getModifiers() | InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
					popupMenu.show(propTable, e.getX(), e.getY());
				}
			}

		});

		// set the properties table

		if (initTable) {
			init();
		}

	}

	private JTable propTable = new JTable();

	private PropertiesTableModel dataModel;

	private JPopupMenu popupMenu = new JPopupMenu();

	/**
	 * Re-reads the properties object and updates the display.
	 */
	public void init() {

		// initialize the static fix to display xerces version as system
		// property
		try {
			// Loaded through the system class loader. If the class or method is not there, the
			// exception is swallowed and no property is added. The value is put into the JVM-wide
			// system properties, so it stays there for all code after the first call.
			Class<?> c = ClassLoader.getSystemClassLoader().loadClass(
					"org.apache.xerces.impl.Version");
			Method m = c.getMethod("getVersion", (java.lang.Class[]) null);
			String version = m.invoke(null, (java.lang.Object[]) null)
					.toString();
			System.getProperties().put("org.apache.xerces.impl.version",
					version);
		} catch (Exception e) {
			// xerces is not available, nothing to add
		}

		// create the data model
		dataModel = new PropertiesTableModel();
		// create a sorter model
		TableSorter dataSortModel = new TableSorter(dataModel,
				propTable.getTableHeader());
		// sort properties by the first column
		dataSortModel.setSortingStatus(0, TableSorter.ASCENDING);
		// set the cell renderer
		propTable.setDefaultRenderer(Object.class, new CellRenderer());
		// set the model in the table
		propTable.setModel(dataSortModel);
		// set the table layout
		propTable.setAutoResizeMode(
				propTable.AUTO_RESIZE_LAST_COLUMN);
		// The name column stays between its preferred 150 and at most 250 pixels.
		// AUTO_RESIZE_LAST_COLUMN gives the rest of the width to the value column.
		propTable.getColumnModel().getColumn(0).setMaxWidth(250);
		propTable.getColumnModel().getColumn(0).setPreferredWidth(150);

	}

	/**
	 * Provides access to all {@link System#getProperties()} as a table model.
	 *
	 */
	public class PropertiesTableModel extends AbstractTableModel {

		/**
		 * Creates the table model and reads all properties from
		 * {@link System#getProperties()} .
		 */
		public PropertiesTableModel() {
			super();
			// The model is a snapshot. Later changes to system properties show only after read()
			// or a refresh.
			read();
		} // PropertiesTableModel()

		/**
		 * Reads all properties from {@link System#getProperties()} into this
		 * table model.
		 */
		public void read() {
			// Cleared first so that a repeated read() does not duplicate rows.
			list.clear();

			// propertyNames() also covers default properties. It throws ClassCastException if any
			// key is not a String.
			Enumeration<?> en = System.getProperties().propertyNames();
			while (en.hasMoreElements()) {
				String key = (String) en.nextElement();
				String value = System.getProperties().getProperty(key);
				list.add(new PropertyObject(key, value));
			}

		}

		@Override
		public String getColumnName(int index) {
			switch (index) {
				case 0:
					return "Name";
				case 1:
					return "Value";
				default:
					return "FOO";
			} // switch
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			// An out-of-range rowIndex fails in elementAt, before the try. Column indexes other
			// than 0 and 1 return null.
			PropertyObject o = (PropertyObject) list.elementAt(rowIndex);
			try {
				switch (columnIndex) {
					case 0:
						return o.name;
					case 1:
						return o.value;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return null;
		} // getValueAt

		@Override
		public int getRowCount() {
			return list.size();
		}

		/**
		 * maintains array of PropertyObjects.
		 */
		protected Vector list = new Vector();

	}

	/**
	 * Simple property object (key-value pair).
	 */
	public class PropertyObject {

		public PropertyObject(String _name, String _value) {
			name = _name;
			value = _value;
		}

		/**
		 * The constructor always overwrites these defaults, so they hold whatever was passed, null
		 * included.
		 */
		protected String name = "";
		protected String value = "";

	} // PropertyObject

	/**
	 * Used to style the data table.
	 *
	 */
	public class CellRenderer extends JLabel implements TableCellRenderer {

		/**
		 * Creates a cell renderer.
		 */
		public CellRenderer() {
			// A JLabel paints its background only when opaque. Without this, the colours set below
			// would not show.
			setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			setText(value.toString());
			// Every cell of a row whose name contains IXDEREX, in any case, gets the info
			// background unless it is selected.
			String k = table.getModel().getValueAt(row, 0).toString().toUpperCase();
			final boolean isIxderex = k.indexOf("IXDEREX") != -1;
			if (isIxderex & !isSelected) {
				setBackground(SystemColor.info);
			} else if (isSelected) {
				setBackground(SystemColor.textHighlight);
			} else {
				setBackground(SystemColor.text);
			}

			if (isSelected) {
				setForeground(SystemColor.textHighlightText);
			} else {
				setForeground(SystemColor.textText);
			}
			return this;
		} // getTableCellRendererComponent
	}

}
