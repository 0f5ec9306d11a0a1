package de.ixderex.dicom.dicomdir;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.lib.DicomObjectList;
import de.ixderex.dicom.tool.DicomUtils;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.WaitCursorToolkit;
import de.ixderex.gui.datatip.DataTipManager;
import de.ixderex.gui.swing.MGJTable;
import de.ixderex.tools.FileUtils;
import de.ixderex.tools.IOUtils;

import java.awt.BorderLayout;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.SwingPropertyChangeSupport;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
* Visualisiert den Inhalt eines DICOMDIR einer baumartigen Struktur.
* Benötigt für die Auswahl der angezeigten Attribute jedes DirectoryRecords die Application-
* Logik externe Flags, die den Typ des Attributs bestimmen, z.B. PATIENT, IMAGE etc.
* */
public class DicomDirectoryBrowser extends JPanel implements TreeSelectionListener  {

    /**
     * Property, das gefeuert wird, wenn das Laden eines DICOMDIR bzw. DICOMobject beendet ist.
     */
    public static final String PROP_LOADING_DONE = "loadingDone";


    /**
     * Der jeweils aktuelle DirectoryRecord oder null.
     */
    private DicomDirectoryRecord curDirRecord;

    /**
     * Der jeweils aktuelle Knoten 'Serien 1..n' oder null.
     */
    private DicomFilesNode curFilesNode;

    /**
     * Das DICOM Objekt des aktuell ausgewählten Knotens oder null.
     */
    private DicomObject curDcmObject;

    private SwingPropertyChangeSupport listeners;

    /**
     * Der Baum, in dem der Inhalt des DICOMDIR angezeigt wird;
     */
    private JTree tree;

    /**
     * Der ScrollPane, in dem 'tree' angezeigt wird.
     */
    private JScrollPane treeBrowserScrollPane;

    /**
     * Der 'CellRenderer', der die Anzeige der einzelnen Elemente des Trees regelt.
     */
    private DefaultTreeCellRenderer treeCellRenderer;

    /**
     * Der Namen des Browsers.
     */
    private String name;

    /**
     * Der ganze Pfad des Dateinamens, der in 'tree' angezeigt wird. Der Name wird benötigt,
     * um relative Referenzen aus den DirectoryRecords wieder auf ganze Pfadnamen zurückrechnen
     * zu können.
     */
    private String parentFilePath;

    /**
     * Exclude-Liste, die auf alle DirectoryRecords angesetzt wird.
     * Nimmt die Verwaltungsfelder raus.
     */
    private HashSet defaultExcludeList;

    /**
     * Exclude-Liste, die auf den Patienten-Knoten angewendet wird,
     * nimmt die Meta-Felder für Study und Series raus.
     */
    private HashSet patientExcludeList;

    /**
     * Attribute, die beim Patienten-Knoten angezeigt werden.
     */
    private HashSet patientIncludeList;
    private HashSet studyExcludeList;
    private HashSet studyIncludeList;
    private HashSet seriesExcludeList;
    private HashSet seriesIncludeList;
    private HashSet imageExcludeList;
    private HashSet srExcludeList;

    /**
     * Standard Konstruktor.
     */
    public DicomDirectoryBrowser() {
        doCommonConstructorStuff();
        buildGUI();
    }

    /**
     * Erzeugt einen neuen Browser, der einen Baum erzeugt, in dem die
     * RecordDirectory-Records eines DicomObject-Objekts eingetragen werden.
     *
     * @param tree der von extern gesteuerte JTree.
     */
    public DicomDirectoryBrowser(JTree tree) {
        // Must be set before buildGUI, which creates a new tree only when none is present.
        this.tree = tree;
        doCommonConstructorStuff();
        buildGUI();
    }


    /**
     * Erzeugt einen neuen Browser, der einen Baum erzeugt, in dem die
     * RecordDirectory-Records eines DicomObject-Objekts eingetragen werden, typischerweise
     * eines Dicomdir.
     *
     * @param dcm das Dicom-Objekt, in diesem Fall das DICOMDIR.
     * @param path der Pfad, auf dem sich das DICOMDIR befindet. Dadurch können die relativen Pfadangaben
     * aufgelöst werden.
     *
     */
    public DicomDirectoryBrowser(DicomObject dcm, String path) {
        try {
            // Read before doCommonConstructorStuff, which replaces a null name with an empty
            // string. A failed read leaves the name empty.
            name = dcm.getS(0x0038);
        } catch (DicomException de) {

        }

        doCommonConstructorStuff();
        buildGUI();
        loadDicom(dcm, path);
    }

    /**
     * Erzeugt einen neuen Browser, der einen existierenden Baum aufnimmt
     * und darstellt. Der Baum wird dann mit dem dcm-Objekt gefüllt.
     *
     * Der Pfad wird benötigt, um relative Positionsangaben auflösen zu können.
     *
     * @param tree der bereits existierende JTree.
     * @param dcm das Dicom-Objekt, i. d. R. das DICOMDIR.
     * @param path der Pfad, auf dem sich das DICOMDIR oder SOPInstance befindet.
     */
    public DicomDirectoryBrowser(JTree tree, DicomObject dcm, String path) {
        this.tree = tree;
        try {
            name = dcm.getS(0x0038);
        } catch (DicomException de) {

        }

        doCommonConstructorStuff();
        buildGUI();
        loadDicom(dcm, path);
    }

    /**
     * Erzeugt einen neuen Browser, der einen Baum erzeugt, in dem die
     * RecordDirectory-Records eines DicomObject-Objekts eingetragen werden, typischerweise
     * eines Dicomdir. Die Instanz-Objekte werden in eine DicomObjectList aufgenommen.
     * <p/>
     * Wenn path ein DICOMDIR enthält wird das DICOMDIR geladen. Wenn nicht wird die Verzeichnnisstruktur
     * traversiert (nur nach dcm-files), und der Inhalt in einem Dicom-Baum angezeigt.
     *
     *
     * @param path         der Pfad, auf dem sich das DICOMDIR bzw. die SOPInstances befinden. Dadurch können die relativen Pfadangaben
     *                     aufgelöst werden.
     * @param gatherString der zu zeigende String wärend der Liste der Objekte gesammelt wird
     * @param loadProgressString
     *                     der zu zeigende String, waehrend die gefundenen Dateien geladen werden
     * @param nothingFound die Resource, die bei keinen DCR-Elementen gezeigt werden soll
     */
    public DicomDirectoryBrowser(String path, String gatherString, String loadProgressString, String nothingFound) {
        doCommonConstructorStuff();
        buildGUI();
        loadDicom(path, gatherString, loadProgressString, nothingFound);
    }


    /**
     * Erzeugt einen neuen Browser, der einen Baum erzeugt, in dem die
     * RecordDirectory-Records eines DicomObject-Objekts bzw. die Instanz-Objekte eingetragen werden.
     *
     * Benötigt für das Laden das path.
     *
     * <p>Benötigt einen gesetzten Tree, in den eingefügt wird.</p>
     *
     * @param tree         der von extern gesteuerte JTree.
     * @param path         der Pfad, auf dem sich das DICOMDIR bzw. die SOPInstances befinden. Dadurch können die relativen Pfadangaben
     *                     aufgelöst werden.
     * @param gatherString der zu zeigende String wärend der Liste der Objekte gesammelt wird
     * @param loadProgressString
     *                     der zu zeigende String, waehrend die gefundenen Dateien geladen werden
     * @param nothingFound die Resource, die bei keinen DCR-Elementen gezeigt werden soll
     */
    public DicomDirectoryBrowser(JTree tree, String path, String gatherString, String loadProgressString, String nothingFound) {
        this.tree = tree;

        doCommonConstructorStuff();
        buildGUI();
        loadDicom(path, gatherString, loadProgressString, nothingFound);
    }


    /**
     * Initialises the fields shared by all constructors.<br>
     * This is a private function, so it cannot be overridden by a subclass
     * of this class.
     */
    private void doCommonConstructorStuff() {
        curDirRecord = null;
        curDcmObject = null;
        curFilesNode = null;
        listeners = new SwingPropertyChangeSupport(this);
        // Keeps a name already set by a constructor.
        if (name == null) {
            name = "";
        }
    }

    /**
     * Registration goes to this object's support and not to the JComponent's own, so these
     * listeners receive only events fired through listeners.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(property, listener);
    }


    /**
     * Gibt ggf. das hinter dem DirectoryBrowser hängende DicomDirectory zurück,
     * wenn ein Dicomdir geladen wurde.
     *
     * @return das hinter dem DirectoryBrowser hängende DicomDirectory, wenn ein Dicomdir geladen wurde, sonst null.
     */
    public DicomDirectory getDicomDirectory() {
        // The model counts as a DicomDirectory only if the cast and all three reference maps
        // succeed for parentFilePath. The map results are discarded. Any exception, such as a
        // files model or the placeholder model, yields null.
        DicomDirectory dd;
        try {
            dd = (DicomDirectory) tree.getModel();
            dd.getMapOfSOPInstanceUIDToReferencedFileName(parentFilePath);
            dd.getMapOfReferencedFileNameToSOPClassUID(parentFilePath);
            dd.getMapOfReferencedFileNameToTransferSyntaxUID(parentFilePath);
        } catch (Exception e) {
            dd = null;
        }
        return dd;
    }

    /**
     * The selection is cleared before the model is replaced by an empty one. parentFilePath is
     * kept.
     */
    public void clear() {
        curDirRecord = null;
        curDcmObject = null;
        curFilesNode = null;
        tree.clearSelection();
        tree.setModel(new DefaultTreeModel(null));
    }

    public String getName() {
        return name;
    }

    public String getParentFilePath() {
        return parentFilePath;
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * The exclude lists must exist before createTreeModel starts its thread, because selection
     * handling reads them.
     */
    public void loadDicom(DicomObject dcm, String path) {
        parentFilePath = path;
        createExcludeLists();
        createTreeModel(dcm);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        listeners.removePropertyChangeListener(listener);
    }

    /**
     * Swing calls setFont from the JPanel constructor, before this class assigns tree, so the null
     * check is required there. The font goes to the tree, not to the panel.
     */
    public void setFont(Font font) {
        if (tree != null) {
            tree.setFont(font);
        }
    }

    public void setName(String newName) {
        name = newName;
    }
    
    /**
     * The TreeSet sorts the file names and drops duplicates from overlapping selections, such as a
     * study together with one of its series. Other node types add nothing, and an empty selection
     * gives an empty set.
     */
    public Collection getSelectedFiles() {
    	TreePath[] tps = tree.getSelectionPaths();
    	TreeSet names = new TreeSet();
    	if (tps != null) {
        	for (int i = 0; i < tps.length; i++) {
                TreePath tp =  tps[i];
                Object lpc = tp.getLastPathComponent();
                
                if (lpc instanceof DicomDirectoryRecord) {
                    DicomDirectoryRecord ddr = (DicomDirectoryRecord) lpc;
                    names.addAll(DicomDirectory.findAllContainedReferencedFileNames(ddr, parentFilePath));
                } else if (lpc instanceof DicomFilesNode) {
                    DicomFilesNode node = (DicomFilesNode) lpc;
                    names.addAll(DicomFilesTreeModel.findAllContainedReferencedFileNames(node));
                }
        	}
    	}
    	return names;
    }

    /**
     * Gibt den ScrollPane zurück, in der die aktuell ausgewählten Elemente des Trees, entweder
     * ein DicomDirectoryRecord oder Elemente aus einer DicomObjectList, angezeigt werden.
     *
     * @return der ScrollPane, in der der aktuell ausgewählte DirectoryRecord-Knoten
     *         angezeigt wird bzw. die DicomElemente aus dem aktuellen Knoten,
     *         oder einen leeren ScrollPane, wenn gerade kein Knoten selektiert ist.
     */
    public JComponent getCurrentDirectoryRecordPanel() {
        DicomTableModelVertical dtm;
        // A selected directory record takes precedence. curDcmObject is shown only while
        // curDirRecord is null, which loading and clear restore.
        if (curDirRecord != null) {
            dtm = new DicomTableModelVertical(curDirRecord.getDicomObject(), null, chooseExcludeList(curDirRecord));
        } else if (curDcmObject != null) {
            dtm = new DicomTableModelVertical(curDcmObject, chooseIncludeList(curFilesNode), chooseExcludeList(curFilesNode));
        } else {
            dtm = new DicomTableModelVertical();
        }
        MGJTable tab = new MGJTable(dtm);
        JScrollPane sp = GuiUtils.createStrippedScrollPane(tab);
        // Gives the viewport the table's background so the area below the last row matches the
        // rows.
        tab.getParent().setBackground(tab.getBackground());

        return sp;
    }


    /**
     * Reads the DirectoryBrowser from a file. If the file is a DICOMDIR the DICOMDIR will be read,
     * otherwise the pathname will be traversed (only dcm-files)
     *
     * @param pathName         the file
     * @param gatherString     the String that should be showen, whilst the directory records are collected again
     * @param loadProgressString
     *                         the String that should be showen while the files are loading
     * @param nothingFound     the Resource thats should be shown when no DCR-Elements are found
     */
    public void loadDicom(String pathName, String gatherString, String loadProgressString, String nothingFound) {
        parentFilePath = pathName;
        curDirRecord = null;
        curDcmObject = null;
        curFilesNode = null;
        WaitCursorToolkit.startWaitCursor(this);

        //erzeugt die Excludelisten neu
        createExcludeLists();

        if (parentFilePath != null) {
            File path = new File(parentFilePath);
            File dicomdirFile = null;
            if (path != null && path.exists()) {
                // A file is accepted under any spelling of DICOMDIR. Inside a directory only
                // DICOMDIR, Dicomdir and dicomdir are tried, in that order.
                if (path.isFile() && path.getName().toUpperCase().equals("DICOMDIR")) {
                    dicomdirFile = path;
                } else if (path.isDirectory()) {
                    File tryFile = new File(path, "DICOMDIR");

                    if (tryFile != null && tryFile.exists()) {
                        dicomdirFile = tryFile;
                    } else {
                        tryFile = new File(path, "Dicomdir");
                        if (tryFile != null && tryFile.exists()) {
                            dicomdirFile = tryFile;
                        } else {
                            tryFile = new File(path, "dicomdir");
                            if (tryFile != null && tryFile.exists()) {
                                dicomdirFile = tryFile;
                            }
                        }
                    }
                }
            }
            //Das eigentliche Laden des DICOMDIR
            if (dicomdirFile != null) {
               
                // createTreeModel parses on its own thread, so the wait cursor stops as soon as
                // parsing starts. Only PROP_LOADING_DONE marks the moment the tree is filled.
                createTreeModel(dicomdirFile);
                WaitCursorToolkit.stopWaitCursor(this);
               

            } else {
                final JProgressBar pbar = new JProgressBar();
                pbar.setString(gatherString);
                pbar.setStringPainted(true);
                pbar.setIndeterminate(true);
                // Replaces the tree with the progress bar while files are gathered. setTreeModel
                // later removes everything and puts the tree's scroll pane back.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        DicomDirectoryBrowser.this.removeAll();
                        DicomDirectoryBrowser.this.add(pbar, "South");
                        DicomDirectoryBrowser.this.validate();
                    }
                });

                Thread t = new Thread(new Runnable() {
                    public void run() {
                        DicomObjectList dobl = new DicomObjectList();
                        // The progress bar is handed over so the search can report on it while it
                        // walks the directory tree.
                        final ArrayList listOfAllFiles = FileUtils.listFilesRecursively(path, pbar);

                        //Fortschrittsbalken auf die gefundene Anzahl einstellen
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                pbar.setString(loadProgressString);
                                // Progress values run from 0 to size - 1, so the last file fills
                                // the bar. For example, with 10 files the maximum is 9 and the
                                // last file sets 9.
                                pbar.setMaximum(listOfAllFiles.size() - 1);
                                pbar.setIndeterminate(false);
                                DicomDirectoryBrowser.this.validate();
                                DicomDirectoryBrowser.this.repaint();
                            }
                        });
                        for (int i = 0; i < listOfAllFiles.size(); i++) {
                            File mediaFile = (File) listOfAllFiles.get(i);
                            if (mediaFile != null) {
                                DicomObject dcm = DicomUtils.loadPart10(mediaFile, false);
                                final int progress = i;

                                try {
                                    // Blocks the loader thread until the bar shows the current
                                    // index. Failures are ignored so that loading goes on with the
                                    // next file.
                                    SwingUtilities.invokeAndWait(new Runnable() {
                                        public void run() {
                                            pbar.setValue(progress);
                                        }
                                    });
                                } catch (Exception e2) {}
                                if (dcm != null) {
                                    dobl.addItem(dcm, mediaFile);
                                }
                            }
                        }
                        if (dobl.size() > 0) {
                            setTreeModel(new DicomFilesTreeModel(dobl));
                        } else {
                            // The root is hidden, so only the nothingFound entry is visible.
                            DefaultMutableTreeNode root = new DefaultMutableTreeNode();
                            root.add(new DefaultMutableTreeNode(nothingFound));
                            setTreeModel(new DefaultTreeModel(root));
                        }
                        // The wait cursor is stopped and PROP_LOADING_DONE is fired on the loader
                        // thread, not on the event dispatch thread. Listeners get the event on
                        // that thread.
                        WaitCursorToolkit.stopWaitCursor(DicomDirectoryBrowser.this);
                        //bekräftigt dass das Loadingdone erreicht wurde
                        listeners.firePropertyChange(PROP_LOADING_DONE, null, null);
                    }
                });
                t.start();
            }
        }
    }

    /**
     * Loads synchronously on the calling thread. Null entries and files that do not load are
     * skipped. A null array keeps the current model but still fires PROP_LOADING_DONE.
     */
    public void loadDicom(File[] files, String nothingFound) {
        WaitCursorToolkit.startWaitCursor(this);
        //erzeugt die Excludelisten neu
        createExcludeLists();
        curDirRecord = null;
        curDcmObject = null;
        curFilesNode = null;
         if (files != null) {
             DicomObjectList dobl = new DicomObjectList();
             for (int i = 0; i < files.length; i++) {
                 File mediaFile = files[i];
                 if (mediaFile != null) {
                     DicomObject dcm = DicomUtils.loadPart10(mediaFile, false, false);
                     if (dcm != null) {
                         dobl.addItem(dcm, mediaFile);
                     }
                 }
             }
             if (dobl.size() > 0) {
                 setTreeModel(new DicomFilesTreeModel(dobl));
             } else {
                 DefaultMutableTreeNode root = new DefaultMutableTreeNode();
                 root.add(new DefaultMutableTreeNode(nothingFound));
                 setTreeModel(new DefaultTreeModel(root));
             }
         }
         WaitCursorToolkit.stopWaitCursor(DicomDirectoryBrowser.this);
         //bekräftigt dass das Loadingdone erreicht wurde
         listeners.firePropertyChange(PROP_LOADING_DONE, null, null);
     }


    /**
     * Callback, der die Behandlung eines Klicks in einem Eintrag des DicomDirectory-Baums darstellt.
     * Merkt sich das ausgewählte Element und feuert ein PropertyChange mit dem Typ des Elements
     * als Property-Namen und den enthaltenen Dateinamen als neuem Wert.
     *
     * @param e das Selektionsereignis des Baums.
     */
    public void valueChanged(TreeSelectionEvent e) {
        // Only the new lead path is evaluated. With discontiguous selection, getSelectedFiles
        // gathers files from all selected nodes.
        TreePath tp = e.getNewLeadSelectionPath();
        if (tp != null) {
            Object lastPathComponent = tp.getLastPathComponent();
            if (lastPathComponent instanceof DicomDirectoryRecord) { // DirectoryRecords
                curDirRecord = (DicomDirectoryRecord) lastPathComponent;
                Vector names = new Vector(DicomDirectory.findAllContainedReferencedFileNames((DicomDirectoryRecord) lastPathComponent, parentFilePath));
                // The record type is used as the property name, so listeners register for a type
                // such as "PATIENT". Records without a type fire nothing.
                if (names != null && curDirRecord.getType() != null) {
                    listeners.firePropertyChange(curDirRecord.getType(), null, names);
                }
            } else if (lastPathComponent instanceof DicomFilesNode) {
                curFilesNode = (DicomFilesNode) lastPathComponent;
                curDcmObject = curFilesNode.getDicomObject();
                Vector names = new Vector(DicomFilesTreeModel.findAllContainedReferencedFileNames(curFilesNode));
                listeners.firePropertyChange(curFilesNode.getType(), null, names);
            }
        }
    }


    protected void buildGUI() {
        if (tree == null) {
            tree = new JTree((TreeModel) null);
        }
          treeBrowserScrollPane= GuiUtils.createStrippedScrollPane(tree);
        treeCellRenderer = new DicomDirectoryTreeCellRenderer();
        // A hidden root lets both loaded models and the placeholder show only their children.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.addTreeSelectionListener(this);
        tree.setCellRenderer(treeCellRenderer);
        // Discontiguous selection lets getSelectedFiles combine files from several unrelated
        // nodes.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        tree.setDragEnabled(false);
        DataTipManager.get().register(tree);

        treeBrowserScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        setLayout(new BorderLayout());
        add(treeBrowserScrollPane, BorderLayout.CENTER);
    }

    /**
     * Accepts a DicomObject or a DICOMDIR File and parses on a new thread. With null, nothing
     * happens and no PROP_LOADING_DONE is fired. Any other type, or a read failure, is only
     * printed, and no event is fired either.
     */
    protected void createTreeModel(final Object dcm) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    if (dcm != null) {
                        if (dcm instanceof DicomObject) {
                            setTreeModel(new DicomDirectory((DicomObject) dcm));
                        } else {
                            DicomObject dob = new DicomObject();
                            FileInputStream fin = null;
                            BufferedInputStream bin = null;
                            try {
                                fin = new FileInputStream((File) dcm);
                                bin = new BufferedInputStream(fin);
                                dob.read(bin, false);
                                setTreeModel(new DicomDirectory(dob));
                            } finally {
                                /* FileInputStream wird durch das BufferedInputStream
                                 * behandelt, also auch geschlossen */
                                IOUtils.closeQuietly(bin);
                            }
                        }
                        //bekräftigt dass das Loadingdone erreicht wurde
                        listeners.firePropertyChange(PROP_LOADING_DONE, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * Only PATIENT, STUDY and SERIES nodes have include lists. Other types, and nodes without a
     * DicomObject, get null.
     */
    protected HashSet chooseIncludeList(DicomFilesNode node) {
        HashSet includeList = null;
        String directoryRecordType = node.getType();
        DicomObject dcm = node.getDicomObject();
        if (dcm == null) {
            return null;
        }
        if (directoryRecordType.equals("PATIENT")) {
            includeList = patientIncludeList;
        } else if (directoryRecordType.equals("STUDY")) {
            includeList = studyIncludeList;
        } else if (directoryRecordType.equals("SERIES")) {
            includeList = seriesIncludeList;
        }
        return includeList;
    }

    /**
     * For file nodes a null type means the default list. KEY OBJECT DOC and PRESENTATION share the
     * image list, and types that are not listed get null.
     */
    protected HashSet chooseExcludeList(DicomFilesNode node) {
        HashSet excludeList = null;
        String directoryRecordType = node.getType();
        DicomObject dcm = node.getDicomObject();
        if (dcm == null) {
            return null;
        }
        if (directoryRecordType == null) {
            excludeList = defaultExcludeList;
        } else if (directoryRecordType.equals("PATIENT")) {
            excludeList = patientExcludeList;
        } else if (directoryRecordType.equals("STUDY")) {
            excludeList = studyExcludeList;
        } else if (directoryRecordType.equals("SERIES")) {
            excludeList = seriesExcludeList;
        } else if (directoryRecordType.equals("IMAGE")) {
            excludeList = imageExcludeList;
        } else if (directoryRecordType.equals("KEY OBJECT DOC")) {
            excludeList = imageExcludeList;
        } else if (directoryRecordType.equals("PRESENTATION")) {
            excludeList = imageExcludeList;
        } else if (directoryRecordType.equals("SR DOCUMENT")) {
            excludeList = srExcludeList;
        }
        return excludeList;
    }

    /**
     * Here the type is read from the record's own DicomObject, not taken from a getType call. A
     * read failure leaves it null and selects the default list. An unlisted type gets null.
     */
    protected HashSet chooseExcludeList(DicomDirectoryRecord dirRecord) {
        if (dirRecord == null) {
            // With no record at all, the default list applies.
            return defaultExcludeList;
        }
        HashSet excludeList = null;
        String directoryRecordType = null;
        DicomObject dcm = dirRecord.getDicomObject();
        if (dcm == null) {
            return null;
        }
        try {
            directoryRecordType = dcm.getS(0x0042);
        } catch (DicomException de) {}
        if (directoryRecordType == null) {
            excludeList = defaultExcludeList;
        } else if (directoryRecordType.equals("PATIENT")) {
            excludeList = patientExcludeList;
        } else if (directoryRecordType.equals("STUDY")) {
            excludeList = studyExcludeList;
        } else if (directoryRecordType.equals("SERIES")) {
            excludeList = seriesExcludeList;
        } else if (directoryRecordType.equals("IMAGE")) {
            excludeList = imageExcludeList;
        } else if (directoryRecordType.equals("KEY OBJECT DOC")) {
            excludeList = imageExcludeList;
        } else if (directoryRecordType.equals("OVERLAY")) {
            excludeList = imageExcludeList;
        } else if (directoryRecordType.equals("PRESENTATION")) {
            excludeList = imageExcludeList;
        } else if (directoryRecordType.equals("SR DOCUMENT")) {
            excludeList = srExcludeList;
        }
        return excludeList;
    }

    /**
     * Rebuilt on every load. Each level's exclude list starts as a copy of the default list and
     * then takes in the include lists of the other levels, so an attribute listed for one level is
     * hidden at the others.
     */
    protected void createExcludeLists() {
        defaultExcludeList = new HashSet();
        defaultExcludeList.add(new Integer(0x003f));
        defaultExcludeList.add(new Integer(0x0040));
        defaultExcludeList.add(new Integer(0x0041));
        defaultExcludeList.add(new Integer(0x0042));
        defaultExcludeList.add(new Integer(2689));


        // Each list gets its own copy, so adding to a level list never changes defaultExcludeList.
        patientExcludeList = new HashSet(defaultExcludeList);
        studyExcludeList = new HashSet(defaultExcludeList);
        seriesExcludeList = new HashSet(defaultExcludeList);
        imageExcludeList = new HashSet(defaultExcludeList);
        srExcludeList = new HashSet(defaultExcludeList);

        patientIncludeList = new HashSet();
        patientIncludeList.add(new Integer(0x010a));
        patientIncludeList.add(new Integer(0x00fc));
        patientIncludeList.add(new Integer(0x00f9));
        patientIncludeList.add(new Integer(0x00ef));
        patientIncludeList.add(new Integer(0x0119));
        patientIncludeList.add(new Integer(0x00eb));
        patientIncludeList.add(new Integer(0x00ea));
        patientIncludeList.add(new Integer(0x00f1));
        patientIncludeList.add(new Integer(0x00fa));
        patientIncludeList.add(new Integer(0x0106));
        patientIncludeList.add(new Integer(0x00fb));

        studyIncludeList = new HashSet();
        studyIncludeList.add(new Integer(0x0066));
        studyIncludeList.add(new Integer(0x0075));
        studyIncludeList.add(new Integer(0x04da));
        studyIncludeList.add(new Integer(0x0056));
        studyIncludeList.add(new Integer(0x008d));
        studyIncludeList.add(new Integer(0x0395));
        studyIncludeList.add(new Integer(0x0393));
        studyIncludeList.add(new Integer(0x005d));

        seriesIncludeList = new HashSet();
        seriesIncludeList.add(new Integer(0x006c));
        seriesIncludeList.add(new Integer(0x0097));
        seriesIncludeList.add(new Integer(0x0057));
        seriesIncludeList.add(new Integer(0x008f));
        seriesIncludeList.add(new Integer(0x0394));
        seriesIncludeList.add(new Integer(0x0396));
        seriesIncludeList.add(new Integer(0x005e));
        seriesIncludeList.add(new Integer(0x0678));

        // For example, every study or series include attribute is hidden when a patient node is
        // shown.
        patientExcludeList.addAll(studyIncludeList);
        patientExcludeList.addAll(seriesIncludeList);

        studyExcludeList.addAll(patientIncludeList);
        studyExcludeList.addAll(seriesIncludeList);

        seriesExcludeList.addAll(patientIncludeList);
        seriesExcludeList.addAll(studyIncludeList);

        // Image-type nodes hide all three level include lists. SR documents hide only the default
        // entries.
        imageExcludeList.addAll(patientIncludeList);
        imageExcludeList.addAll(studyIncludeList);
        imageExcludeList.addAll(seriesIncludeList);
    }

    protected static JComponent createComp(String cont) {
        JTextField t = new JTextField(cont);
        t.setEditable(false);
        return t;
    }

    /**
     * Callable from any thread. Off the event dispatch thread it blocks until the model is set.
     * Exceptions are swallowed and leave the old model in place. removeAll drops a progress bar
     * that is showing.
     */
    protected void setTreeModel(final TreeModel model) {
        try {
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        tree.setModel(model);
                        removeAll();
                        add(treeBrowserScrollPane, BorderLayout.CENTER);
                        validate();
                        repaint();
                    }
                });
            } else {
                tree.setModel(model);
                removeAll();
                add(treeBrowserScrollPane, BorderLayout.CENTER);
                validate();
                repaint();
            }
        } catch (Exception e1) {
        }
    }
}
