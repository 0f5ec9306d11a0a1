/*
 * Shows a text file read-only in a monospaced text area under a toolbar, optionally with a
 * drop-down of the plain files in one directory. The constructors only record the file name or
 * build the list and then lay out the widgets; nothing is loaded until the Display button calls
 * loadFile with the current or chosen name. For names ending in .zip, in any case, the first
 * archive entry is shown instead of the raw file. Other toolbar buttons launch notepad and
 * explorer as external processes, and Search steps through matches of the typed text, keeping its
 * position across clicks.
 */
package de.ixderex.gui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * Title:        FileViewerPanel
 * Description:  Panel for viewing text files; including Zip/Jar files.
 *
 **/
public class FileViewerPanel extends JPanel {

    private static final String sep = System.getProperty ("file.separator");

    private JComboBox bChooseFile = null;
    private JTextArea memo;
    private JTextField tSearch;

    /**
     * searchPos is where the next search starts in the text. searchStr is the text of the previous
     * search, used to detect when the user has typed something new.
     */
    private int  searchPos = 0;
    private String searchStr = "$GKJN$I$I";

    private String fileName = "";
    /**
     * Absolute paths for the drop-down. The list stays empty for the file-name constructor and
     * when the directory constructor gets a plain file, in which case no drop-down is built.
     */
    private Vector fileList = new Vector();

    /**
     *  Constructor
     */
    public FileViewerPanel() {
        this ("");
    }

    /**
     *  Constructor with file name.
     *  
     *  @param _fileName the file name.
     */
    public FileViewerPanel (String _fileName) {
        // Failures while building the GUI are printed and swallowed, leaving a possibly incomplete
        // panel instead of throwing from the constructor.
        try {
            fileName = _fileName;
            initGUI();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     *  Constructor with Directory structure. In this case only Files of the dir
     *  are displayed. Subdirectories are not handeled.
     *  
     *  @param dir the directory where the files are in.
     */
    public FileViewerPanel (File dir) {
        try {
            
            // A plain file is treated like a file name. Otherwise the directory, or the working
            // directory when null, is listed, and only its regular files are kept, sorted by
            // File's natural path order.
            if (dir != null && dir.isFile()) {
                fileName = dir.getAbsolutePath();
            }
            else {
                if (dir == null)
                    dir = new File (System.getProperty("user.dir"));
                
                File[] tmp = dir.listFiles();
                Arrays.sort (tmp);
                for (int i = 0; i<tmp.length; i++) {
                    File f = tmp[i];
                    if (f.isFile())
                        fileList.add (f.getAbsolutePath());
                }
            }
            
            initGUI();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ------- public methods

    /** 
     *  Use this method to set a new file name to be displayed.
     *
     *  @param _fileName the name of file which should be displayed.
     */
    public void loadFile (String _fileName) {
        // An empty name leaves the current contents untouched.
        if (_fileName.length() == 0)
            return;

        fileName = _fileName;

        String s = null;
        Reader in = null;
        ZipFile zf = null;
        try {
            // --- load file contents; for zip files the first entry is shown
            if (fileName.toUpperCase().endsWith (".ZIP")) {
                zf = new ZipFile (fileName);
                // Only the first entry returned by entries() is read; the others are ignored.
                ZipEntry ze = (ZipEntry) zf.entries().nextElement();
                in = new InputStreamReader (zf.getInputStream (ze));
            }
            else
                in = new FileReader (_fileName);

            // The inner finally closes the reader even when reading fails. The outer finally
            // closes the ZipFile, which is non-null only in the zip case, and ignores errors from
            // closing.
            try {
                memo.read (in, "");
            }
            finally {
                in.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog (
                this, e.toString(), 
                "Error while loading setup", JOptionPane.ERROR_MESSAGE);
        }
        finally {
            try { if (zf != null) zf.close(); } catch (Exception e) {}
        }
        // Runs after both success and error, moving the caret back to the start of the text.
        memo.setCaretPosition (0);
    }

    // ------- Creates the GUI

    /**
     *  Creates the GUI.
     */
    private void initGUI() throws Exception {

        JToolBar topBar = new JToolBar();
        topBar.setFloatable (false);
        // The drop-down exists only when fileList has entries. Choosing an item just updates
        // fileName; the Display button still has to be pressed to load it.
        if (!fileList.isEmpty()) {
            bChooseFile = new JComboBox (fileList);
            bChooseFile.addActionListener (new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    fileName = (String)bChooseFile.getSelectedItem();
                }
            });
            topBar.add (bChooseFile);
        }

        JButton bDisplayFile = new JButton ("Display");
        bDisplayFile.addActionListener (new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                bDisplayFile_actionPerformed();
            }
        });

        JButton bOpenFile = new JButton ("Notepad...");
        bOpenFile.addActionListener (new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                bOpenFile_actionPerformed();
            }
        });

        JButton bOpenFolder = new JButton ("Explorer...");
        bOpenFolder.setToolTipText ("Open folder \"" + 
                                    System.getProperty ("user.dir") + "\"");
        bOpenFolder.addActionListener (new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                bOpenFolder_actionPerformed();
            }
        });

        JButton bSearch = new JButton ("Search");
        bSearch.setMnemonic ('S');
        bSearch.addActionListener (new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                bSearch_actionPerformed();
            }
        });

        tSearch = new JTextField();
        tSearch.setColumns (15);


        topBar.add (bDisplayFile);
        topBar.add (bOpenFile);
        topBar.add (bOpenFolder);
        topBar.addSeparator();
        topBar.add (tSearch);
        topBar.add (bSearch);

        memo = new JTextArea();
        memo.setEditable (false);
        memo.setFont (new Font ("Monospaced", Font.PLAIN, 11));


        setLayout (new BorderLayout());
        add (topBar, BorderLayout.NORTH);
        add (new JScrollPane (memo), BorderLayout.CENTER);
    }

    private void bDisplayFile_actionPerformed() {
        // Re-reads the combo selection so the file shown matches the drop-down even if no
        // selection event fired.
        if (bChooseFile != null)
            fileName = (String)bChooseFile.getSelectedItem();
        loadFile (fileName);
    }

    private void bOpenFile_actionPerformed() {
        // With no directory list and a relative name, the name is prefixed with the working
        // directory and a backslash, so notes.txt in C:\work becomes C:\work\notes.txt. Absolute
        // names and listed paths pass through unchanged.
        String tmp =
            fileList.isEmpty() && !new File (fileName).isAbsolute() ?
            System.getProperty("user.dir") + "\\" + fileName
            :
            fileName;
        String not = "notepad \"" + tmp + "\"";
        try {
            Runtime.getRuntime().exec (not);
        }
        catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog (
                this, e.toString(), "Error Message", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void bOpenFolder_actionPerformed() {
        String exe = "explorer \"" + System.getProperty("user.dir") + "\"";

        try {
            Runtime.getRuntime().exec (exe);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog (
                this, ex.toString(), "Error Message", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void bSearch_actionPerformed() {
        // search; trivial algorithm
        memo.requestFocus();
        String txt = memo.getText();
        String src = tSearch.getText();
        if (src != null ) {
            // Changing the search text restarts from the top; repeating the same text continues
            // after the last match.
            if (! src.equals (searchStr)) {
                searchStr = src;
                searchPos = 0;
            }

            // For example, with text abcabc and search bc, the first click finds position 1,
            // selects 1 to 3 and sets searchPos to 3. The next click finds 4 and sets it to 6. The
            // click after that finds nothing, resets to 0 and reports no result, so a further
            // click starts over.
            int pos = txt.indexOf (src, searchPos);
            if (pos >= 0) {
                searchPos = pos + src.length();
                memo.setCaretPosition (pos);
                memo.moveCaretPosition (searchPos);
            }
            else {
                searchPos = 0;
                JOptionPane.showMessageDialog (
                    this,
                    "no search result for " + src,
                    "No Results",
                    JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
}
