/*
 * Shows a table model in a scroll pane, with a footer row holding a disabled filter field, a
 * row-count label and print and reload buttons. The model is either passed in or built from an
 * MList through DefaultMListTableModel. The panel listens to that model, so the count label
 * follows its changes. When an MList is set, selecting a row opens a detail dialog for the list
 * item at that row if the item is GuiDisplayable. Printing starts only after the print dialog is
 * accepted, and it runs on a background thread.
 */
package de.ixderex.gui.his;

import de.ixderex.gui.GuiManager;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.PercentLayout;
import de.ixderex.gui.print.JComponentVista;
import de.ixderex.his.GuiDisplayable;
import de.ixderex.his.MHisObject;
import de.ixderex.his.MList;
import de.ixderex.his.MPatientList;
import de.ixderex.i18n.MDbReportLocale;
import de.ixderex.tools.SQL;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * The panel is its own listener for table selection, model changes and both buttons. The widget
 * fields stay null until buildMainPanel has run.
 */
public class MGSelectScroller extends JPanel implements ListSelectionListener,TableModelListener,
        ActionListener {
    protected JButton butPrint;
    protected JButton butReload;

    /**
     * Source of objects for the detail dialog. Table row indices are passed straight to itemAt, so
     * rows map one to one onto list items. May be null, and then selecting a row opens nothing.
     */
    protected MList list;
    protected JTextField filter;
    protected JLabel labelSum;
    protected TableModel tableModel;

    protected JScrollPane scrollPane;
    protected JTable table;

    /**
     * Starts with an empty table; setTableModel can supply a model later.
     */
    public MGSelectScroller() {
        this(null,null);
    }

    public MGSelectScroller(TableModel model) {
        this(null,model);
    }

    /**
     * Either argument may be null. When model is null and l is not, buildMainPanel wraps the list
     * in a DefaultMListTableModel.
     */
    public MGSelectScroller(MList l,TableModel model) {
        super(new PercentLayout(PercentLayout.VERTICAL,0));
        list = l;
        tableModel = model;
        buildMainPanel();
    }

    /**
     * The listener goes on the table's selection model, so it is notified alongside this panel's
     * own valueChanged.
     */
    public void addListSelectionListener(ListSelectionListener listener) {
        table.getSelectionModel().addListSelectionListener(listener);
    }

    public void calcColumnWidths() {
        GuiUtils.calcColumnWidths(table);
    }

    public JButton getReloadButton() {
        return butReload;
    }

    /**
     * Returns the view row index, or -1 when nothing is selected. Under single selection at most
     * one row is selected.
     */
    public int getSelectedIndex() {
        return table.getSelectedRow();
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    /**
     * The label shows the sum sign and the row count; for example, 500 rows gives "∑ 500". The
     * label is left as it is when no model is set.
     */
    public void refreshGUI() {
        if (tableModel != null) {
            labelSum.setText("\u2211 " + tableModel.getRowCount());
        }
    }

    public void removeListSelectionListener(ListSelectionListener listener) {
        table.getSelectionModel().removeListSelectionListener(listener);
    }

    /**
     * Unlike buildMainPanel, this does not register the panel as a TableModelListener on model, so
     * the count is refreshed only here and on changes to a model registered earlier.
     */
    public void setTableModel(TableModel model) {
        tableModel = model;
        table.setModel(tableModel);

        refreshGUI();
    }

    public void setPrintToolTipText(String text) {
        if (butPrint != null) {
            butPrint.setToolTipText(text);
        }
    }

    /**
     * Takes effect only when font is non-null and the footer widgets exist. The table keeps the
     * font given through setFont.
     */
    public void setLowerFont(Font font) {
        if (font != null && labelSum != null && filter != null) {
            filter.setFont(font);
            labelSum.setFont(font);
        }
    }

    /**
     * Passes the font on to the table and its header. The null check is needed because the JPanel
     * constructor can call setFont while installing look-and-feel defaults, before table is
     * assigned.
     */
    public void setFont(Font font) {
        super.setFont(font);
        if (table != null) {
            table.setFont(font);
            table.getTableHeader().setFont(font);
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == butPrint) {
            final PrinterJob printJob = PrinterJob.getPrinterJob();
            // printDialog returns false when the user cancels, and then nothing is printed.
            if (printJob.printDialog()) {
                Runnable r = new Runnable() {
                    public void run() {
                        try {
                            // The table is wrapped as a Pageable with a default page format, and
                            // scaleToFitX is applied before the job receives it.
                            JComponentVista v = new JComponentVista(table,new PageFormat());
                            v.scaleToFitX();

                            printJob.setPageable(v);
                            printJob.print();
                        } catch (PrinterException pe) {
                            System.err.println("Error printing: " + pe);
                        }
                    }
                };
                // Printing happens on a new thread, so the event thread is free while the job
                // runs.
                new Thread(r).start();
            }
        } else {
            if (e.getSource() == butReload) {
            }
        }
    }

    protected void buildMainPanel() {
        // An explicit model takes precedence; the list is wrapped only when no model was given.
        if (tableModel == null && list != null) {
            tableModel = new DefaultMListTableModel(list);
        }

        if (tableModel != null) {
            // Registering here lets tableChanged keep the count label current for this model.
            tableModel.addTableModelListener(this);
        }

        butPrint = new JButton(GuiManager.getIconResource("de/ixderex/gui/his/resources/print12.gif"));
        butReload = new JButton(GuiManager.getIconResource("de/ixderex/gui/his/resources/reload12.gif"));
        filter = new JTextField();
        labelSum = new JLabel("\u2211 0");
        table = new JTable();
        scrollPane = GuiUtils.createStrippedScrollPane(table);
        JPanel pan = new JPanel(new PercentLayout());

        butPrint.setMargin(new Insets(0,2,0,2));
        butPrint.addActionListener(this);
        butReload.setMargin(new Insets(0,2,0,2));
        butReload.addActionListener(this);
        labelSum.setBorder(new EmptyBorder(0,2,0,2));

        filter.setEnabled(false);
        table.getSelectionModel().addListSelectionListener(this);
        // This relies on createStrippedScrollPane having given the table a parent; before that,
        // getParent would return null, so this line must stay after the scroll pane is created.
        table.getParent().setBackground(table.getBackground());

        table.setColumnSelectionAllowed(false);
        // Single selection matches valueChanged, which reads only one row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // ab in die tabelle
        if (tableModel != null) {
            table.setModel(tableModel);
        }

        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Layout
        pan.add(filter,"*");
        pan.add(labelSum,"");
        pan.add(butPrint,"");
        pan.add(butReload,"");

        add(scrollPane,"*");
        add(pan,"");

        refreshGUI();
    }

    /**
     * Skips events while a selection is still being adjusted, and skips cleared selections, where
     * the index is -1.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (list != null && !e.getValueIsAdjusting() && getSelectedIndex() >= 0) {
            MHisObject o = list.itemAt(getSelectedIndex());
            if (o instanceof GuiDisplayable) {
                // A new dialog with no owner frame is made for each selection and uses this
                // panel's font.
                MGDetailDialog dd = new MGDetailDialog((Frame) null,(GuiDisplayable) o);
                dd.setFont(getFont());
                dd.show();
            }
        }
    }

    /**
     * Any model change, such as rows added or removed, recounts the rows.
     */
    public void tableChanged(TableModelEvent e) {
        refreshGUI();
    }

    /**
     * Manual test. It sets the server property, reads up to 500 rows from the pat table into a
     * patient list over the default connection, and shows them in a frame. It needs a reachable
     * database.
     */
    public static void main(String[] args) throws Exception {
        GuiUtils.setLookAndFeel();
        System.setProperty("ixderex.server","db-server.example");

        JFrame frame = new JFrame("Test");

        MPatientList list = new MPatientList(SQL.getDefaultConnection());

        list.readFromQuery("SELECT top 500 * FROM pat");

        MGSelectScroller s1 = new MGSelectScroller(list,null);

        MDbReportLocale.getInstance().setLocale(MDbReportLocale.RISLOCALE_DE);

        frame.getContentPane().add(s1);

        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.pack();
        frame.show();
    }
}
