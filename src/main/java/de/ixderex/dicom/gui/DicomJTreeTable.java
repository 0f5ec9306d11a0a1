package de.ixderex.dicom.gui;

import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.gui.JTreeTable;
import de.ixderex.gui.print.JComponentVista;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * <p>
 * Class extending the JTreeTable, for copying and printing the DICOM attributes.
 * <p>
 * <b>CTRL-C (or CTRL-X) copies ALL values of the DICOM table into the
 * Clipboard, CTRL-P prints them.</b>
 * 
 */
public class DicomJTreeTable extends JTreeTable {

    /** The DicomObject which has been displayed */
    private AttributeList dcmObj;

    /**
     * An action which copies the text of the whole DICOM object
     * into the Clipboard
     */
    private Action copyAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            // This copies the whole list as text, not just the selected rows, and does nothing
            // when there is no list.
            if (dcmObj != null) {
                Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
                StringSelection sel = new StringSelection(dcmObj.toString());
                clip.setContents(sel, sel);
            }
        }
    };
    
   /**
    * An action which prints the Dicom table
    */
   
   private  Action printAction=new AbstractAction() {
         public void actionPerformed(ActionEvent e)
         {
            PrinterJob printJob = PrinterJob.getPrinterJob();
            final AttributeList dcm=dcmObj;
            // printDialog returns false when the user cancels, and then nothing is printed.
            boolean ret = printJob.printDialog();
            if (ret)
            {
               /**
                * We have to do this because the Run method needs final variables
                */
               final JFrame frame = new JFrame();
               final JTextArea textArea=new JTextArea(dcm.toString());
               textArea.setFont(new Font("Monospaced", Font.PLAIN, 8));
               frame.getContentPane().add(textArea);
               // The frame is packed but never shown. Pack gives the text area a real size so it
               // can be laid out on the page.
               frame.pack();

               Runnable printTask = new Runnable()
               {
                  public void run()
                  {
                     try
                     {
                        JComponentVista jcvPage = new JComponentVista(textArea,new PageFormat());
                        /**
                         * Scale the text to fit the page width
                         */
                        jcvPage.scaleToFitX();
                        printJob.setPageable(jcvPage);
                        printJob.print();
                        frame.dispose();
                     }
                     catch (PrinterException pe)
                     {
                        System.err.println("Error printing: " + pe);
                     }
                  }
               };
               (new Thread(printTask)).start();

            }
         }
      };


    /**
     * <p>
     * Constructor for the DicomJTreeTable
     * <p>
     * It simply recreates the JTreeTable with an AttributeListTreeModel.
     * 
     * @param dcm The DICOM object which has been displayed
     */
    public DicomJTreeTable(AttributeList dcm) {
        super(new AttributeListTreeModel(dcm));
        dcmObj = dcm;
        registerClipboard();
    }

    /**
     * @see #copyAction
     * @see #printAction
     */
    private void registerClipboard() {
        // Putting "copy" in this table's own ActionMap replaces the copy action that JTable's look
        // and feel installs for CTRL-C. The keys work only while the table has focus.
        getInputMap().put(KeyStroke.getKeyStroke("ctrl C"), "copy");
        getInputMap().put(KeyStroke.getKeyStroke("ctrl P"), "print");
        // CTRL-X also just copies; nothing is removed from the table.
        getInputMap().put(KeyStroke.getKeyStroke("ctrl X"), "copy");
        getActionMap().put("copy", copyAction);
        getActionMap().put("print", printAction);
    }
}
