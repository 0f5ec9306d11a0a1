package de.ixderex.dicom.gui;

import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.io.DicomInputStream;
import de.ixderex.gui.GuiUtils;
import de.ixderex.tools.CompressionUtils;
import de.ixderex.tools.pause;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Displays the attributes of a DICOM file as a tree table.
 */
public class DicomDisplay implements WindowListener {
    /** True when started from main; closing the window then exits the program */
    protected static boolean standalone = false;
    JFrame frame;

    public DicomDisplay() {
        frame = new JFrame();
    }

    /**
     * Reads the given DICOM file (without pixel data) and shows it in a frame.
     * @param file the path of the DICOM file
     */
    public void go(String file) {
        try {
            frame.setTitle(file + " Dicom Tree View 2.1 © 2010 Example Software");
            AttributeList list = new AttributeList();
            BufferedInputStream bin = new BufferedInputStream(new FileInputStream(file));
            InputStream in = CompressionUtils.handlePossiblyCompressedDICOMStream(bin);

            DicomInputStream dis = new DicomInputStream(in);
            // Reading stops at the PixelData tag, so the image data is never loaded and only the
            // attributes before it appear in the tree.
            list.read(dis, TagFromName.PixelData);
            dis.close();
            // Group length elements are dropped so the tree shows only the data attributes.
            list.removeGroupLengthAttributes();

            DicomJTreeTable dtt = new DicomJTreeTable(list);
            // The icon path is resolved relative to this class's package. If the file is missing,
            // getResource gives null, ImageIcon throws, and the catch below leaves the frame
            // hidden.
            final ImageIcon icon = new ImageIcon(getClass().getResource("resources/property.gif"));
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.addWindowListener(this);
            frame.setIconImage(icon.getImage());
            // Columns are looked up by header name, so these names must match the model's column
            // names or getColumn throws.
            dtt.getColumn("Tag").setPreferredWidth(80);
            dtt.getColumn("Name").setPreferredWidth(150);
            dtt.getColumn("Value").setPreferredWidth(150);

            //set main Layout :
            JPanel pan = new JPanel();
            pan.setLayout(new BorderLayout());

            //set JTreeTable Options :
            dtt.setLeafIcon(icon);
            // Expanding before pack lets the frame size itself to the fully expanded tree.
            dtt.expandAll(true);

            JScrollPane scroll = new JScrollPane(dtt);
            pan.add(scroll, BorderLayout.CENTER);

            //Add everything to screen
            frame.getContentPane().add(pan);
            frame.pack();
            frame.setVisible(true);

            // In standalone mode go never returns, and the process ends only through System.exit
            // in windowClosing.
            if (standalone) {
                // Keep running until the window is closed
                while (true) {
                    pause.pause(1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String args[]) throws Exception {
        standalone = true;
        GuiUtils.setLookAndFeel();
        try {
            String filename = "";

            // && binds tighter than ||. The chooser opens for no arguments, or for one argument
            // ending in the file separator (for example /data/), which then becomes its start
            // directory.
            if (args.length == 0 || args.length == 1 && args[0].endsWith(System.getProperty("file.separator"))) {

                // No file specified -> open file chooser dialog!
                String initPath = (args.length == 1) ? args[0] : "";

                JFileChooser fc = new JFileChooser(initPath);

                int retVal = fc.showOpenDialog(null);
                if (retVal == JFileChooser.APPROVE_OPTION) {
                    // File was chosen -> build the full filename
                    filename = fc.getCurrentDirectory().getCanonicalPath();
                    if (!filename.endsWith(System.getProperty("file.separator"))) {
                        filename += System.getProperty("file.separator");
                    }
                    filename += fc.getSelectedFile().getName();
                } else {
                    System.exit(0);
                }
            } else {
                // File name specified as argument -> open file and display content
                filename = args[0];
            }
            DicomDisplay dd = new DicomDisplay();
            dd.go(filename);
        } catch (Exception e) {
            e.printStackTrace();
            // go handles its own errors, so this catches only chooser and path failures; the exit
            // status is 0 in every case.
            System.exit(0);
        }
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    /**
     * Exits the program when standalone, otherwise disposes the frame.
     * @param e the window event
     */
    public void windowClosing(WindowEvent e) {
        if (standalone) {
            System.exit(0);
        } else {
            frame.dispose();
        }
    }
}
