/*
 * Builds and runs the main window of a DICOM import tool. It shows a browser tree of source DICOM
 * data, a list of files picked for storing, an image preview and, only when the preferences report
 * the Pro edition, a tabbed data area below them with worklist, RIS, HL7, manual and query tabs.
 * Construction follows a fixed order: initialize creates the components, initActions builds
 * actions that keep references to them, the menu and main panel are assembled from those actions,
 * and readPrefs restores the saved state. The browser reports changes to an inner listener, which
 * records the current selection in currentDDSel, enables the selection actions and refreshes the
 * preview, loading the image on a worker thread. Query and worklist services report completion
 * through callSCUResult, and closing the window saves the preferences before the controller quits.
 */
package de.ixderex.dicom.converter;

import com.jgoodies.forms.factories.Borders;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.converter.actions.AddExamAction;
import de.ixderex.dicom.converter.actions.AddSelectionAction;
import de.ixderex.dicom.converter.actions.AddSelectionAllAction;
import de.ixderex.dicom.converter.actions.AnonAction;
import de.ixderex.dicom.converter.actions.BrowserAction;
import de.ixderex.dicom.converter.actions.CheckUpdateAction;
import de.ixderex.dicom.converter.actions.DcmDetailAction;
import de.ixderex.dicom.converter.actions.DelSelectionAction;
import de.ixderex.dicom.converter.actions.ExamClearAction;
import de.ixderex.dicom.converter.actions.ExamSearchAction;
import de.ixderex.dicom.converter.actions.HL7PatClearAction;
import de.ixderex.dicom.converter.actions.HL7PatSearchAction;
import de.ixderex.dicom.converter.actions.LoadDDAction;
import de.ixderex.dicom.converter.actions.LoadDFAction;
import de.ixderex.dicom.converter.actions.LoadImageAction;
import de.ixderex.dicom.converter.actions.LoadQAction;
import de.ixderex.dicom.converter.actions.LoginAction;
import de.ixderex.dicom.converter.actions.MwlAction;
import de.ixderex.dicom.converter.actions.PatClearAction;
import de.ixderex.dicom.converter.actions.PatSearchAction;
import de.ixderex.dicom.converter.actions.QryAction;
import de.ixderex.dicom.converter.actions.SelMwlCopyAction;
import de.ixderex.dicom.converter.actions.SelMwlPatAction;
import de.ixderex.dicom.converter.actions.SelMwlStudyAction;
import de.ixderex.dicom.converter.actions.SelQryCopyAction;
import de.ixderex.dicom.converter.actions.SelQryPatAction;
import de.ixderex.dicom.converter.actions.SelQryStudyAction;
import de.ixderex.dicom.converter.actions.ShowFramegrabberAction;
import de.ixderex.dicom.converter.actions.ShowLogAction;
import de.ixderex.dicom.converter.actions.ShowManagerAction;
import de.ixderex.dicom.converter.actions.ShowScannerAction;
import de.ixderex.dicom.converter.actions.ShowScannerProfileAction;
import de.ixderex.dicom.converter.actions.StoreAction;
import de.ixderex.dicom.dicomdir.DicomDirectoryBrowser;
import de.ixderex.dicom.gui.CFindMWLTableModel;
import de.ixderex.dicom.gui.CFindTableModel;
import de.ixderex.dicom.gui.DicomPreviewPanel;
import de.ixderex.dicom.service.SCUResultCaller;
import de.ixderex.dicom.tool.DicomUtils;
import de.ixderex.gui.GuiManager;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.LogTextColorPanel;
import de.ixderex.gui.MGAboutBox;
import de.ixderex.gui.MGIconFactory;
import de.ixderex.gui.MGSplitPane;
import de.ixderex.gui.PercentLayout;
import de.ixderex.gui.SimpleDialog;
import de.ixderex.gui.WaitCursorToolkit;
import de.ixderex.gui.border.TitledBorder;
import de.ixderex.gui.dirchooser.JDirectoryChooser;
import de.ixderex.gui.prefs.SwingPreferencesMapper;
import de.ixderex.his.MPatient;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.StringFormat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreeModel;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.jdesktop.swingx.JXBusyLabel;
import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTree;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.PainterHighlighter;
import org.jdesktop.swingx.decorator.ShadingColorHighlighter;
import javax.swing.SortOrder;
import org.jdesktop.swingx.error.ErrorInfo;
import org.jdesktop.swingx.painter.GlossPainter;

/**
 * Implements SCUResultCaller so that services started by the query and worklist actions can report
 * completion back to this frame through callSCUResult.
 */
public class DiConvFrame extends JFrame implements SCUResultCaller
{
	// /////////////////////////////////////////////////////////////////////////////////////////
	// CONST
	// /////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Preferences-Key for tab-index.
	 */
	public static final String PREFERENCES_SELECTED_TAB_INDEX = "tabLower";
	/**
	 * Index of "MWL"-Tab.
	 */
	public static final int TAB_INDEX_MWL = 0;
	/**
	 * Index of "RIS"-Tab.
	 */
	public static final int TAB_INDEX_RIS = 1;
	/**
	 * Index of "HL7"-Tab.
	 */
	public static final int TAB_INDEX_HL7 = 2;
	/**
	 * Index of "manual"-Tab.
	 */
	public static final int TAB_INDEX_MANUAL = 3;
	/**
	 * Index of "query"-Tab.
	 */
	public static final int TAB_INDEX_QUERY = 4;
	// /////////////////////////////////////////////////////////////////////////////////////////
	// Var's
	// /////////////////////////////////////////////////////////////////////////////////////////
	public static final ResourceBundle DICOM_IMPORTER_BUNDLE = ResourceBundle.getBundle((new ObfuscatedString(new long[] { -4856593959046966092l,
	        1131686651535351694l, -8726578524791643722l })).toString());
	/**
	 * no-image-Label
	 */
	private static final JLabel NO_IMAGE = new JLabel(DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 8628002632855316223l,
	        894461397252264798l, 3745781776756726439l, -6653155178451298510l })).toString()), GuiManager.getIconResource((new ObfuscatedString(new long[] {
	        5529792686672102369l, 7324055756301379288l, -750200155231120921l, -4652671106449248303l, -9124144286435760112l, -5947848884439632494l,
	        663479121366457276l })).toString()), JLabel.CENTER);
	/**
	 * The frame's logger. initialize attaches the log panel's appender to it, so messages logged
	 * here at INFO or higher also appear in the window that ShowLogAction opens.
	 */
	private static final Logger log = Logger.getLogger((new ObfuscatedString(new long[] { 7505810964020018928l, -1554535001063551095l,
	        5558948376364737660l })).toString());
	/**
	 * Set once in the constructor. Every action that needs application logic receives this
	 * controller, and the window close handler uses it to quit.
	 */
	private DiConvController controller;
	/**
	 * Created in initialize and handed to several load and selection actions in initActions, so it
	 * must exist before initActions runs. Its property change events drive the preview and the
	 * enabling of actions.
	 */
	public DicomDirectoryBrowser dicomDirBrowser = null;
	private JPanel sourceDicomSelectionPanel;
	/**
	 * The file paths chosen for storing. The store action is enabled only while this list is
	 * non-empty (see refreshSelection), and double-clicking an entry opens its DICOM details.
	 */
	private DefaultListModel<String> sourceDicomList;
	private JTabbedPane dataManipulationTabs;
	public JToggleButton mwlModelNoneButton;
	public JToggleButton mwlModelPatientButton;
	public JToggleButton mwlModelStudyButton;
	public JXTable mwlTable;
	public CFindMWLTableModel mwlTableModel;
	/**
	 * The worklist row chosen last. findListClicked updates it only when a row is selected, so
	 * clearing the selection leaves the previous entry in place.
	 */
	public DicomObject selectedMwlTableEntry	= null;
	public JToggleButton queryModelNoneButton;
	public JToggleButton queryModelPatientButton;
	public JToggleButton queryModelStudyButton;
	public JXTable queryTable;
	public CFindTableModel queryTableModel;
	/**
	 * The query row chosen last, kept under the same rule as selectedMwlTableEntry but set by
	 * queryListClicked.
	 */
	public DicomObject selectedQueryTableEntry = null;
	/**
	 * The browser's current selection, taken from the new value of each property change event.
	 * refreshPreview shows only element 0 of it, and null or empty means no preview.
	 */
	public Vector<String> currentDDSel = null;
	/**
	 * The last source directory used. readPrefs gives it a default with fallbacks, refreshDDir
	 * replaces it with the canonical path of each load, and savePrefs writes it back.
	 */
	private String dicomDir;
	/**
	 * Both choosers are created only in readPrefs, and refreshDDir reads them, so refreshDDir must
	 * not run before construction has finished.
	 */
	public JDirectoryChooser fcDicomDir;
	public JFileChooser fcDicomFile;
	private JLabel labLogin;
	private JLabel labSize;
	private LogTextColorPanel logPanel;
	private DiConvModel model;
	private JPanel panDDir;
	private ExamPanel panExam;
	private ExamInfoPanel panExamRis;
	private PatientPanel panHL7Pat;
	private PatientInfoPanel panHL7PatRis;
	private JPanel panPre;
	private TitledBorder panPreBorder;
	private TitledBorder panSelBorder;
	private PatientPanel panPat;
	private PatientInfoPanel panPatRis;
	/**
	 * Busy indicators for the worklist and query requests. Both start hidden, are handed to their
	 * actions, and are switched off again by callSCUResult.
	 */
	private JXBusyLabel progressMWL;
	private JXBusyLabel progressQry;
	/**
	 * Large busy indicator that takes the preview's place while refreshPreview loads an image in
	 * the background.
	 */
	private JXBusyLabel progressShow;
	/**
	 * One flag shared by both result tables. Whichever table changed its selection last decides
	 * its value, and that also sets the state of the shared detail action.
	 */
	private boolean selected = false;
	private SendManagerDialog sendDiag;
	public DefaultListModel loadModel;
	/**
	 * splitH exists only in the Pro layout, where it stacks the tree/preview split above the data
	 * area. splitV places the source panels to the left of the preview.
	 */
	private JSplitPane splitH;
	private JSplitPane splitV;
	/**
	 * Links Swing component state to the preferences node. It is created in initialize, mappings
	 * are added in readPrefs, and savePrefs commits them.
	 */
	private SwingPreferencesMapper swingPreferences;
	private JTabbedPane tabMain;
	// Actions
	public Action actAddExam;
	public Action actAddSel;
	public Action actAddSelAll;
	public Action actAnon;
	/**
	 * Typed as BrowserAction, not Action, because refreshDDir calls setURL on it to point at an
	 * info file found beside the loaded data.
	 */
	public BrowserAction actBrowser;
	public Action actChkUpd;
	public Action actDelSel;
	public Action actDcmDet;
	public Action actExClear;
	public Action actExSearch;
	public Action actGetWL;
	public Action actHL7PatClear;
	public Action actHL7PatSearch;
	public Action actLoadDD;
	public Action actLoadDF;
	/**
	 * Typed as LoadImageAction so that the menu builder gets the concrete class.
	 */
	public LoadImageAction actLoadImg;
	public Action actLoadQ;
	public Action actLogin;
	public Action actPatClear;
	public Action actPatSearch;
	public Action actQuery;
	public Action actSelCopy;
	public Action actSelPat;
	public Action actSelStdy;
	public Action actSelQCopy;
	public Action actSelQPat;
	public Action actSelQStdy;
	public Action actShowFrame;
	public Action actShowScan;
	public Action actShowProfl;
	public Action actShowLog;
	public Action actShowMan;
	public Action actStore;
	// Listeners
	private MyPropertyListener myProp = new MyPropertyListener();

	// /////////////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	// /////////////////////////////////////////////////////////////////////////////////////////
	public DiConvFrame(final String name, final DiConvController simcon)
	{
		// The frame title comes from the caller; the controller is kept before building because
		// buildWindow and everything it calls use it.
		super(name);
		this.controller = simcon;
		// The model must be fetched before buildWindow, because initialize immediately reads the
		// preferences node from it.
		this.model = controller.getModel();
		buildWindow();
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	// GUI BUILDER
	// /////////////////////////////////////////////////////////////////////////////////////////
	protected void buildWindow()
	{
		// The default close operation below does nothing, so this handler is the only close path.
		// It saves preferences first, because the controller's quit may end the application.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent evt)
			{
				savePrefs();
				controller.quit(DiConvFrame.this);
			}
		});
		// Reacts to maximize and restore by hiding or showing the size-grip icon in the lower
		// right corner.
		this.addWindowStateListener(new WindowStateListener() {
			public void windowStateChanged(final WindowEvent evt)
			{
				maximized(evt);
			}
		});
		// Removes the native title bar and lets the look and feel draw the frame decoration. Swing
		// allows setUndecorated only before the frame becomes displayable, so this must stay ahead
		// of pack.
		this.setUndecorated(true);
		this.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.setIconImage(GuiManager.getIconResource((new ObfuscatedString(new long[] { 2703824257144784110l, 6463452704916315806l,
		        2640181724944619612l, 6367476505129236326l, 3017424943766518640l, -3464117074083015733l, 2150369662248025856l })).toString()).getImage());
		// initialize must run before initActions, because each action constructor receives
		// component fields. If the order were swapped, the actions would hold nulls.
		initialize();
		initActions();
		// The menu is built only after initActions, because it is wired to the load, selection and
		// store actions.
		this.setJMenuBar(GuiFactoryFree.buildMenu(DICOM_IMPORTER_BUNDLE, this.controller, this.model, this, this.actLoadQ, this.actLoadDD,
		        this.actLoadDF, this.actLoadImg, this.actAddSel, this.actAddSelAll, this.actDelSel, this.actStore));
		final JPanel pan = new JPanel(new BorderLayout());
		pan.add(buildMainPanel(), BorderLayout.CENTER);
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(pan, BorderLayout.CENTER);
		// Packing sizes the frame from preferred sizes. readPrefs runs last, once every component,
		// action and chooser it maps or invokes exists.
		pack();
		readPrefs();
	}

	/**
	 * Action-Init.
	 */
	protected void initActions()
	{
		// Each action receives the objects currently held in these fields. Reassigning a field
		// later would not update an action that already holds the old object.
		this.actStore = new StoreAction(DICOM_IMPORTER_BUNDLE, this, this.controller, this.model, this.dataManipulationTabs, this.sourceDicomList,
		        this.panPat, this.panExam, this.panPatRis, this.panExamRis, this.panHL7Pat, this.panHL7PatRis);
		this.actAddExam = new AddExamAction(DICOM_IMPORTER_BUNDLE, this.controller, this, this.panPatRis, this.panExamRis);
		this.actAddSel = new AddSelectionAction(DICOM_IMPORTER_BUNDLE, this, this.dicomDirBrowser, this.sourceDicomList);
		this.actAddSelAll = new AddSelectionAllAction(DICOM_IMPORTER_BUNDLE, this, this.dicomDirBrowser, this.sourceDicomList);
		this.actAnon = new AnonAction(DICOM_IMPORTER_BUNDLE, this.panPat);
		this.actBrowser = new BrowserAction(DICOM_IMPORTER_BUNDLE);
		this.actChkUpd = new CheckUpdateAction(DICOM_IMPORTER_BUNDLE);
		this.actDcmDet = new DcmDetailAction(DICOM_IMPORTER_BUNDLE, this.controller, this);
		this.actDelSel = new DelSelectionAction(DICOM_IMPORTER_BUNDLE, this, this.sourceDicomList);
		this.actExClear = new ExamClearAction(DICOM_IMPORTER_BUNDLE, this.panExamRis);
		this.actExSearch = new ExamSearchAction(DICOM_IMPORTER_BUNDLE, this.controller, this, this.panPatRis, this.panExamRis);
		// The worklist and query actions receive their busy labels. callSCUResult later hides
		// those labels and re-enables the two actions when a request completes.
		this.actGetWL = new MwlAction(DICOM_IMPORTER_BUNDLE, this.controller, this, this.model, this.progressMWL);
		this.actHL7PatClear = new HL7PatClearAction(DICOM_IMPORTER_BUNDLE, this.controller, this, this.panHL7PatRis);
		this.actHL7PatSearch = new HL7PatSearchAction(DICOM_IMPORTER_BUNDLE, this.controller, this, this.panHL7PatRis);
		this.actLoadDD = new LoadDDAction(DICOM_IMPORTER_BUNDLE, this, this.model, this.panDDir, this.dicomDirBrowser, this.sourceDicomList);
		// The quick-import drive is read from preferences once, here, and passed to the action as
		// a plain string.
		this.actLoadQ = new LoadQAction(DICOM_IMPORTER_BUNDLE, this, this.model, this.model.getPreferences().getQuickImportDrive(), this.panDDir,
		        this.dicomDirBrowser, this.sourceDicomList);
		this.actLoadDF = new LoadDFAction(DICOM_IMPORTER_BUNDLE, this, this.model, this.panDDir, this.dicomDirBrowser, this.sourceDicomList);
		this.actLoadImg = new LoadImageAction(DICOM_IMPORTER_BUNDLE, this, this.model, this.panDDir, this.dicomDirBrowser, this.sourceDicomList);
		this.actLogin = new LoginAction(DICOM_IMPORTER_BUNDLE, this.controller, this, this.labLogin);
		this.actPatClear = new PatClearAction(DICOM_IMPORTER_BUNDLE, this.controller, this, this.panPatRis, this.panExamRis);
		this.actPatSearch = new PatSearchAction(DICOM_IMPORTER_BUNDLE, this.controller, this, this.panPatRis);
		this.actQuery = new QryAction(DICOM_IMPORTER_BUNDLE, this.controller, this, this.model, this.progressQry);
		this.actSelCopy = new SelMwlCopyAction(DICOM_IMPORTER_BUNDLE, this.model);
		this.actSelStdy = new SelMwlStudyAction(DICOM_IMPORTER_BUNDLE, this, this.model);
		this.actSelPat = new SelMwlPatAction(DICOM_IMPORTER_BUNDLE, this, this.model);
		this.actSelQCopy = new SelQryCopyAction(DICOM_IMPORTER_BUNDLE, this.model);
		this.actSelQStdy = new SelQryStudyAction(DICOM_IMPORTER_BUNDLE, this, this.model);
		this.actSelQPat = new SelQryPatAction(DICOM_IMPORTER_BUNDLE, this, this.model);
		this.actShowFrame = new ShowFramegrabberAction(DICOM_IMPORTER_BUNDLE, this, this.model);
		this.actShowScan = new ShowScannerAction(DICOM_IMPORTER_BUNDLE, this, this.model);
		this.actShowProfl = new ShowScannerProfileAction(DICOM_IMPORTER_BUNDLE, this, this.model);
		this.actShowLog = new ShowLogAction(DICOM_IMPORTER_BUNDLE, this, this.logPanel);
		this.actShowMan = new ShowManagerAction(DICOM_IMPORTER_BUNDLE, this, this.model, this.sendDiag);
		// These actions start disabled. In this class, the browser's first property change enables
		// add, add-all and delete, and refreshSelection enables store according to whether the
		// source list has entries.
		this.actAddExam.setEnabled(false);
		this.actAddSel.setEnabled(false);
		this.actAddSelAll.setEnabled(false);
		this.actBrowser.setEnabled(false);
		this.actDelSel.setEnabled(false);
		this.actHL7PatClear.setEnabled(false);
		this.actPatClear.setEnabled(false);
		this.actPatSearch.setEnabled(false);
		this.actExClear.setEnabled(false);
		this.actExSearch.setEnabled(false);
		this.actStore.setEnabled(false);
	}

	protected void initialize()
	{
		// The shared preferences node, from which the Swing preference mapper is created.
		final Preferences p = this.model.getPreferences().getPreferences();
		this.swingPreferences = new SwingPreferencesMapper(p);
		// The tree starts with no model, and the DicomDirectoryBrowser fills it when data is
		// loaded. Odd rows are shaded, and the row under the mouse gets a gloss painter.
		JXTree tree = new JXTree((TreeModel) null);
		tree.setHighlighters(new ShadingColorHighlighter(HighlightPredicate.ODD), new PainterHighlighter(HighlightPredicate.ROLLOVER_ROW,
		        new GlossPainter()));
		tree.putClientProperty("JTree.lineStyle", "None");
		tree.setRolloverEnabled(true);
		this.dicomDirBrowser = new DicomDirectoryBrowser(tree);
		// Registers the inner listener, which turns each browser change into a stored selection,
		// enabled actions and a preview refresh.
		this.dicomDirBrowser.addPropertyChangeListener(this.myProp);
		this.dicomDirBrowser.setPreferredSize(new Dimension(400, 150));
		// Size-grip icon, 10 pixels in size, shown in the bottom right. maximized removes it while
		// the frame is fully maximized.
		this.labSize = new JLabel(MGIconFactory.getSizeWidgetIcon(10));
		// Tabs sit on the right edge. The data area is filled in buildDataManipulationPanel, and
		// only in the Pro layout.
		this.dataManipulationTabs = new JTabbedPane(JTabbedPane.RIGHT);
		this.dataManipulationTabs.putClientProperty("jgoodies.noContentBorder", Boolean.TRUE);
		this.mwlTableModel = new CFindMWLTableModel();
		this.mwlTableModel.setBundle(DICOM_IMPORTER_BUNDLE);
		this.mwlTable = new JXTable(this.mwlTableModel);
		this.mwlTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Single selection only, so getSelectedRow in findListClicked always names the one chosen
		// row.
		this.mwlTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(final ListSelectionEvent e)
			{
				findListClicked(e);
			}
		});
		this.mwlTable.setColumnControlVisible(true);
		this.mwlTable.setRolloverEnabled(true);
		// Sorts by the second column, ascending. Sorting is why the selection handlers must
		// convert view rows to model rows.
		this.mwlTable.setSortOrder(1, SortOrder.ASCENDING);
		// Six visible rows set the preferred viewport height of the worklist table.
		this.mwlTable.setVisibleRowCount(6);
		this.mwlTable.setHighlighters(new ShadingColorHighlighter(HighlightPredicate.ODD), new PainterHighlighter(HighlightPredicate.ROLLOVER_ROW,
		        new GlossPainter()));
		// Columns are looked up by their localized header text, so the bundle strings must match
		// the names the table model uses. Prototype values give each column a width that fits
		// typical content.
		this.mwlTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString("PID")).setPrototypeValue("12345678");
		this.mwlTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString("Name")).setPrototypeValue("George_Walker_Bush_Junior");
		this.mwlTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString("Sex")).setPrototypeValue("M");
		this.mwlTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString("DOB")).setPrototypeValue("1950.01.01");
		this.mwlTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString("StudyDescription")).setPrototypeValue("Mammography left");
		this.mwlTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString("ScheduledProcedure")).setPrototypeValue("only import second study");
		this.mwlTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString("Time")).setPrototypeValue("2006.03.10 09:37");
		this.mwlTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString("Mod")).setPrototypeValue("CT");
		this.mwlTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString("AccessionNo")).setPrototypeValue("U-ID12345");
		// packAll then sizes every column from the prototypes set above.
		this.mwlTable.packAll();
		// The mode toggle buttons are created bare here so that readPrefs can map their selected
		// state. This method gives them no action.
		this.mwlModelNoneButton = new JToggleButton();
		this.mwlModelPatientButton = new JToggleButton();
		this.mwlModelStudyButton = new JToggleButton();
		this.queryTableModel = new CFindTableModel();
		this.queryTableModel.setBundle(DICOM_IMPORTER_BUNDLE);
		this.queryTable = new JXTable(this.queryTableModel);
		this.queryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Same pattern as the worklist table: single selection, a handler that records the
		// selected row, sorting on the second column and five visible rows.
		this.queryTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(final ListSelectionEvent e)
			{
				queryListClicked(e);
			}
		});
		this.queryTable.setColumnControlVisible(true);
		this.queryTable.setSortOrder(1, SortOrder.ASCENDING);
		this.queryTable.setVisibleRowCount(5);
		this.queryTable.setHighlighters(new ShadingColorHighlighter(HighlightPredicate.ODD), new PainterHighlighter(HighlightPredicate.ROLLOVER_ROW,
		        new GlossPainter()));
		// Sets prototype widths for the query table columns, again addressing each column by its
		// localized header text from the bundle.
		this.queryTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 5812640370901536917l, -702467630166594848l }))
		        .toString())).setPrototypeValue(
		        (new ObfuscatedString(new long[] { 5464613449467322577l, 2787324986426307623l })).toString());
		this.queryTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { -4708085769905928618l, 6138260640763068668l }))
		        .toString())).setPrototypeValue(
		        (new ObfuscatedString(new long[] { 3080623459138819043l, -4207342119579556172l, -7169507430054728423l, 8551697177949155568l,
		                -7378459141147855071l, -5660914608372156735l, 1053504280735054386l, -6032697853868006194l })).toString());
		this.queryTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 462383735405310857l, 5972788873922250881l }))
		        .toString())).setPrototypeValue(
		        (new ObfuscatedString(new long[] { -7066662191764271666l, -8716373202137313362l })).toString());
		this.queryTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 4397013822168415460l, -7812762800259929744l }))
		        .toString())).setPrototypeValue(
		        (new ObfuscatedString(new long[] { 3292898343578876853l, -5335086077985012922l, -1402970932113050257l })).toString());
		this.queryTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 4026503297582894253l, -2757371275372682264l,
		        6163002902703933600l })).toString())).setPrototypeValue(
		        (new ObfuscatedString(new long[] { -2752738905439645908l, -7963238760478066671l, 203529030557680474l, -1846218279332666893l,
		                8439436231503499169l, -7371420356604497175l, 6301538401861932787l })).toString());
		this.queryTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { -7934413713674654582l, -7067163368929027427l }))
		        .toString())).setPrototypeValue(
		        (new ObfuscatedString(new long[] { -2788914861656657294l, -3529351023333892200l, -1367390615543678561l })).toString());
		this.queryTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { -3834535232228693143l, 7422241870144981679l }))
		        .toString())).setPrototypeValue(
		        (new ObfuscatedString(new long[] { -4780026380001609067l, 1856620611628273363l })).toString());
		this.queryTable.getColumnExt(DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { -4239616287611699322l, -3861444597641200485l,
		        4859403876646252311l })).toString())).setPrototypeValue(
		        (new ObfuscatedString(new long[] { -5585060235882711177l, -2288430268002000670l, -6701257208746535199l })).toString());
		// packAll applies the query column prototypes, just as for the worklist table.
		this.queryTable.packAll();
		this.queryModelNoneButton = new JToggleButton();
		this.queryModelPatientButton = new JToggleButton();
		this.queryModelStudyButton = new JToggleButton();
		this.tabMain = new JTabbedPane();
		this.tabMain.putClientProperty("jgoodies.noContentBorder", Boolean.TRUE);
		// The log panel's appender prints each line as day.month.two-digit-year, a 24-hour time
		// and the message. Its INFO threshold hides DEBUG output.
		this.logPanel = new LogTextColorPanel();
		logPanel.getAppender().setLayout(new PatternLayout("%d{dd.MM.yy HH:mm:ss} %m%n"));
		logPanel.setThreshold(Level.INFO);
		log.addAppender(logPanel.getAppender());
		// NO_IMAGE is static and shared by every frame, so this styling applies to all of them. A
		// Swing component sits in only one container at a time, and refreshPreview re-adds it to
		// panPre.
		DiConvFrame.NO_IMAGE.setForeground(Color.WHITE);
		DiConvFrame.NO_IMAGE.setHorizontalAlignment(SwingConstants.CENTER);
		DiConvFrame.NO_IMAGE.setHorizontalTextPosition(SwingConstants.CENTER);
		DiConvFrame.NO_IMAGE.setVerticalTextPosition(SwingConstants.BOTTOM);
		DiConvFrame.NO_IMAGE.setBorder(BorderFactory.createCompoundBorder(Borders.DLU7_BORDER, new LineBorder(Color.GRAY, 1, true)));
		// The preview area has a black background and a preferred size of 540 by 246 pixels. Its
		// titled border is renamed whenever the preview changes.
		this.panPre = new JPanel(new BorderLayout());
		this.panPreBorder = new TitledBorder(DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 6560766408307200810l, -7192810506424172400l }))
		        .toString()));
		// The worklist and query busy labels stay hidden until their actions show them.
		this.progressMWL = new JXBusyLabel();
		this.progressMWL.setVisible(false);
		this.progressQry = new JXBusyLabel();
		this.progressQry.setVisible(false);
		// A 100 by 100 pixel busy indicator, centered in the preview while an image loads.
		this.progressShow = new JXBusyLabel(new Dimension(100, 100));
		this.progressShow.setHorizontalAlignment(SwingConstants.CENTER);
		this.progressShow.setVisible(false);
		// Patient and exam panels are created before initActions, because the store, search, clear
		// and anonymize actions receive them.
		this.panPat = new PatientPanel();
		this.panHL7Pat = new PatientPanel();
		this.panExam = new ExamPanel();
		this.panExamRis = new ExamInfoPanel();
		this.panPatRis = new PatientInfoPanel();
		this.panHL7PatRis = new PatientInfoPanel();
		this.panDDir = new JPanel(new BorderLayout());
		this.labLogin = new JLabel(DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { -6199582966222173596l, 2551825293718041043l,
		        8923527340903689877l })).toString()));
		this.panPre.setBackground(Color.BLACK);
		this.panPre.setPreferredSize(new Dimension(540, 246));
		// The send manager dialog shares this frame's logger. Closing only hides it, so the single
		// instance handed to ShowManagerAction can be shown again.
		this.sendDiag = new SendManagerDialog(this, log);
		this.sendDiag.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		this.sendDiag.pack();
		// Must exist before refreshPreview and refreshSelection are called below, and before
		// initActions passes it to the list actions.
		this.sourceDicomList = new DefaultListModel<>();
		// With empty set to true, this takes the synchronous branch: it puts NO_IMAGE in the
		// preview, sets the empty title and gives the manual patient panel a fresh MPatient.
		refreshPreview(true, false);
		// At this point actStore and panSelBorder are still null, so both guarded blocks in
		// refreshSelection are skipped and the call changes nothing.
		refreshSelection();
	}

	/**
	 * Erzeugt die Untersuchungsdaten-Leiste
	 * 
	 * @return Panel mit den Daten-Tabs
	 */
	protected Component buildDataManipulationPanel()
	{
		// Tabs are added in the order of the TAB_INDEX constants: worklist 0, RIS 1, HL7 2, manual
		// 3, query 4. readPrefs and savePrefs store the selected tab by position, so this order
		// must stay in line with the constants.
		this.dataManipulationTabs.addTab(DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 3708118403415317229l, -6424687886922780564l,
		        -3194011566293418533l, -8369989533261196344l })).toString()), GuiFactoryPro.buildWorklistPanel(this, this.model, this.progressMWL,
		        this.mwlTable));
		this.dataManipulationTabs.addTab(DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { -3509931461041785797l, 9097202781737595000l,
		        5437365266638607339l })).toString()), GuiFactoryPro.buildRisPanel(this, this.model, this.labLogin, this.panPatRis, this.panExam,
		        this.panExamRis, this.actLogin, this.actPatSearch, this.actPatClear, this.actExSearch, this.actExClear));
		this.dataManipulationTabs.addTab(DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 3389486458533227692l, 301750168782615890l,
		        -7792007313100695940l })).toString()), GuiFactoryPro.buildHL7Panel(this, this.model, this.panHL7PatRis, this.actHL7PatSearch,
		        this.actHL7PatClear));
		this.dataManipulationTabs.addTab(
		        DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 1029573566282057471l, -5199009664294352666l })).toString()),
		        GuiFactoryPro.buildManualPanel(this, this.model, this.panPat, this.panExam, this.actAnon));
		this.dataManipulationTabs.addTab(DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 230582640413346826l, -974928906789795738l,
		        -1072527951791575273l })).toString()), GuiFactoryPro.buildQueryPanel(this, this.model, this.progressQry, this.queryTable));
		// The whole tab area gets a titled border, and the outer panel adds the standard dialog
		// margin.
		this.dataManipulationTabs.setBorder(new TitledBorder(DICOM_IMPORTER_BUNDLE.getString("Data_Manipulation")));
		final JPanel dataManipulationFrame = new JPanel(new BorderLayout());
		dataManipulationFrame.add(this.dataManipulationTabs, BorderLayout.CENTER);
		dataManipulationFrame.setBorder(Borders.DIALOG_BORDER);
		return dataManipulationFrame;
	}

	/**
	 * Main Panel
	 * 
	 * @return JComp
	 */
	protected Component buildMainPanel()
	{
		// Layout: left holds the source tree with the selection list below it, and right holds the
		// preview under its titled border. Both use a 3 pixel vertical gap.
		final JPanel pan = new JPanel(new BorderLayout());
		final JPanel left = new JPanel(new BorderLayout(0, 3));
		final JPanel right = new JPanel(new BorderLayout(0, 3));
		final JPanel main = new JPanel(new BorderLayout());
		final JPanel size = new JPanel(new BorderLayout());
		right.add(this.panPre, BorderLayout.CENTER);
		right.setBorder(this.panPreBorder);
		// Source Tabpanel
		final Component sourceDicomDirTreePanel = GuiFactoryFree.buildSourceDicomDirTreePanel(DICOM_IMPORTER_BUNDLE, this.model, this.panDDir,
		        this.dicomDirBrowser, this.actAddSel, this.actAddSelAll, this.actDelSel, this.actStore);
		left.add(sourceDicomDirTreePanel, BorderLayout.CENTER);
		left.add(buildSourceDicomSelectionPanel(), BorderLayout.SOUTH);
		// Horizontal, Vertical split panes
		this.splitV = new MGSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, left, right);
		this.splitV.setBorder(Borders.DIALOG_BORDER);
		this.splitV.setDividerLocation(-1);
		// Only the Pro layout adds the data area below, in a vertical split. A resize weight of 1
		// gives all extra height to the upper browser and preview part. Otherwise the tab pane is
		// never built.
		if (this.model.getPreferences().isPro())
		{
			this.splitH = new MGSplitPane(JSplitPane.VERTICAL_SPLIT, true, this.splitV, buildDataManipulationPanel());
			this.splitH.setBorder(Borders.EMPTY_BORDER);
			this.splitH.setResizeWeight(1);
			main.add(buildToolBar(), BorderLayout.NORTH);
			main.add(this.splitH, BorderLayout.CENTER);
		} else
		{
			main.add(buildToolBar(), BorderLayout.NORTH);
			main.add(this.splitV, BorderLayout.CENTER);
		}
		// The size-grip label sits at the bottom right of the window.
		size.add(this.labSize, BorderLayout.EAST);
		pan.add(main, BorderLayout.CENTER);
		pan.add(size, BorderLayout.SOUTH);
		return pan;
	}

	protected Component buildSourceDicomSelectionPanel()
	{
		// Builds the panel listing the files picked for storing. refreshSelection later updates
		// its border title from the list.
		this.sourceDicomSelectionPanel = new JPanel(new BorderLayout());
		// The title is computed from the source list, so refreshSelection recomputes it each time
		// the list changes.
		this.panSelBorder = new TitledBorder(GuiFactoryFree.getSelectionTitle(DICOM_IMPORTER_BUNDLE, this.sourceDicomList));
		final JXList sourceDicomSelectionList = new JXList(this.sourceDicomList);
		sourceDicomSelectionList.setRolloverEnabled(true);
		sourceDicomSelectionList.setHighlighters(new ShadingColorHighlighter(HighlightPredicate.ODD), new PainterHighlighter(
		        HighlightPredicate.ROLLOVER_ROW, new GlossPainter()));
		// A double-click opens DICOM details, and only in DICOM store mode. For a click below the
		// last entry, locationToIndex returns the nearest index, which opens the last entry. An
		// empty list gives -1 and is ignored.
		sourceDicomSelectionList.addMouseListener(new MouseAdapter() {
			@SuppressWarnings("synthetic-access")
			public void mouseClicked(final MouseEvent evt)
			{
				if (evt.getClickCount() == 2)
				{
					if (DiConvFrame.this.model.getStoreMode() == DiConvModel.STORE_MODE_DICOM)
					{
						int index = sourceDicomSelectionList.locationToIndex(evt.getPoint());
						if (index >= 0)
						{
							final String file = DiConvFrame.this.sourceDicomList.get(index);
							// Loads the file on the event thread, so the UI waits until loading
							// finishes.
							final DicomObject dcm = DicomUtils.load(file, false);
							DiConvFrame.this.controller.showDetails(DiConvFrame.this, dcm);
						}
					}
				}
			}
		});
		// Uses the list's background color so the area around the scrolled list blends with it.
		this.sourceDicomSelectionPanel.setBackground(UIManager.getColor("List.background"));
		this.sourceDicomSelectionPanel.setBorder(this.panSelBorder);
		this.sourceDicomSelectionPanel.setPreferredSize(new Dimension(128, 128));
		this.sourceDicomSelectionPanel.add(GuiUtils.createStrippedScrollPane(sourceDicomSelectionList), BorderLayout.CENTER);
		return this.sourceDicomSelectionPanel;
	}

	protected Component buildToolBar()
	{
		// Reads the licensed module name. The string comparisons below use it to decide which
		// buttons and license link the toolbar shows.
		final String module = DicomConverter.getLicenseProtector().getVal("",
		        (new ObfuscatedString(new long[] { -4678199849844598171l, 6248170367281738751l })).toString());
		// Spacer labels carry a PercentLayout constraint that spreads space between button groups.
		// Buttons added with an empty constraint keep their preferred size.
		final JPanel tBar = new JPanel(new PercentLayout());
		tBar.add(GuiUtils.createToolBarButton(this.actLoadQ), "");
		tBar.add(new JLabel(), (new ObfuscatedString(new long[] { 6962686058365091707l, -5614229378251985240l })).toString());
		tBar.add(GuiUtils.createToolBarButton(this.actLoadDD), "");
		tBar.add(GuiUtils.createToolBarButton(this.actLoadDF), "");
		tBar.add(GuiUtils.createToolBarButton(this.actLoadImg), "");
		// The frame-grabber and scanner buttons are added only when the module matches one
		// specific value.
		if ((new ObfuscatedString(new long[] { 9069352347672375503l, 3202299976212563894l })).toString().equals(module))
		{
			tBar.add(new JLabel(), (new ObfuscatedString(new long[] { -8454989130756216001l, -8401604192148976365l })).toString());
			tBar.add(GuiUtils.createToolBarButton(this.actShowFrame));
			tBar.add(GuiUtils.createToolBarButton(this.actShowScan));
		}
		tBar.add(new JLabel(), (new ObfuscatedString(new long[] { -1197213834952449268l, 7860024570240784851l })).toString());
		tBar.add(GuiUtils.createToolBarButton(this.actBrowser));
		tBar.add(GuiUtils.createToolBarButton(this.actShowLog));
		tBar.add(GuiUtils.createToolBarButton(this.actShowMan));
		tBar.add(new JLabel(), (new ObfuscatedString(new long[] { 2806820576976159785l, -7562939597213509669l })).toString());
		// remainingDays returns -1 for one case, which selects a fixed bundle text. Any other
		// count is joined with a unit text by concatSpace; for example, 30 becomes the number 30
		// followed by that text.
		final int pro = DicomConverter.getLicenseProtector().remainingDays(module);
		final String sPro = pro == -1 ? this.DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 2814864699222802759l, -8486100756077962223l,
		        -7441752233248975954l })).toString()) : StringFormat.concatSpace(String.valueOf(pro), this.DICOM_IMPORTER_BUNDLE
		        .getString((new ObfuscatedString(new long[] { 8920858686191591319l, 4008228750179846981l, 8748733538020677988l })).toString()));
		String lic = null;
		// Shared by both hyperlinks. It opens the license dialog, and if ask returns true the
		// controller quits the application.
		final ActionListener liclis = new ActionListener() {
			@SuppressWarnings("synthetic-access")
			public void actionPerformed(final ActionEvent e)
			{
				final LicenseDialog dlg = new LicenseDialog(DiConvFrame.this, false);
				if (dlg.ask())
				{
					DiConvFrame.this.controller.quit(DiConvFrame.this);
				}
			}
		};
		// One of three module values picks the link text, and two of them append the
		// remaining-days text. Any other module leaves lic null, and no license link is added.
		if ((new ObfuscatedString(new long[] { 8738452933314824266l, 308011059516934557l })).toString().equals(module))
		{
			lic = (new ObfuscatedString(new long[] { -22188055568096198l, 3588811517341885871l, 1200343431284009333l })).toString();
		} else if ((new ObfuscatedString(new long[] { 3204172781007968423l, -4108866430898494551l })).toString().equals(module))
		{
			lic = (new ObfuscatedString(new long[] { 8159956434189513312l, -7340097042876305206l, -115870611369893767l, -6635229904290218950l }))
			        .toString()
			        + sPro;
		} else if ((new ObfuscatedString(new long[] { 3305686285648877334l, -6256116020217499216l })).toString().equals(module))
		{
			lic = (new ObfuscatedString(new long[] { -5149092718870874521l, -4837267143318910923l, 7993867841850053360l, -2874399589875893463l,
			        -4319734707449078363l })).toString()
			        + sPro;
		}
		if (lic != null)
		{
			final JXHyperlink link = new JXHyperlink();
			link.setText(lic);
			link.setUnclickedColor(UIManager.getColor((new ObfuscatedString(new long[] { 2756009336067107793l, 3888395676346707993l, -2705578878701843545l,
			        -2176503126821733848l, 8356182000572451291l })).toString()));
			link.setClickedColor(UIManager.getColor((new ObfuscatedString(new long[] { 7495887268272840158l, -7001740293800353595l,
			        -5169313876050117845l, 7621438304847544860l })).toString()));
			link.addActionListener(liclis);
			tBar.add(link, "");
		}
		tBar.add(new JLabel(), (new ObfuscatedString(new long[] { 8049282382644924814l, 3794533065747040462l })).toString());
		// This second link is always added. Its text joins fixed pieces, a bundle text and the
		// licensed customer name, and it opens the same license dialog.
		final JXHyperlink link = new JXHyperlink();
		link.setText(
		        (new ObfuscatedString(new long[] { 6034554524679213894l, -2897309106107116727l, -902111489755221691l })).toString()
		                + this.DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { -93514105393781973l, -461929143325955225l,
		                        -4649863733421244802l })).toString())
		                + (new ObfuscatedString(new long[] { -7858470333830157210l, 2978187719372076195l })).toString()
		                + DicomConverter.getLicenseProtector().getCustomer());
		link.setUnclickedColor(UIManager.getColor((new ObfuscatedString(new long[] { 6737153678355410606l, 3625050972896857760l, 5197610625424523624l,
		        663746598041587721l, -91261424525904384l })).toString()));
		link.setClickedColor(UIManager.getColor((new ObfuscatedString(new long[] { -3223547533552283109l, 3072764301190318023l, 142359186809969550l,
		        1462078381774829152l })).toString()));
		link.addActionListener(liclis);
		tBar.add(link, "");
		tBar.add(new JLabel(), (new ObfuscatedString(new long[] { -5395326978172140221l, -3816101870137216036l })).toString());
		// Ends the toolbar with an icon after a final spacer. The empty border leaves 5 pixels on
		// the top, left and right, and 3 pixels at the bottom.
		tBar.add(new JLabel(GuiManager.getIconResource((new ObfuscatedString(new long[] { 4525900505552087123l, -874814135821527873l, -5431621327153677947l,
		        7137172977249697136l, -2088500428627580131l, -753926549683916016l, -534789924718345726l })).toString())), "");
		tBar.setBorder(BorderFactory.createEmptyBorder(5, 5, 3, 5));
		return tBar;
	}

	/**
	 * Compares for exact equality with MAXIMIZED_BOTH. Maximizing in only one direction, or a
	 * state that also carries the iconified bit, restores the grip icon.
	 */
	protected void maximized(final WindowEvent evt)
	{
		if (evt.getNewState() == Frame.MAXIMIZED_BOTH)
		{
			this.labSize.setIcon(null);
		} else
		{
			this.labSize.setIcon(MGIconFactory.getSizeWidgetIcon(10));
		}
	}

	/**
	 * Opens the settings dialog on the preferences object. The result of ask is not used here.
	 */
	protected void showSettings()
	{
		final DiConvSettingsDialogPro dlg = new DiConvSettingsDialogPro(this, this.model.getPreferences());
		dlg.ask();
	}

	/**
	 * Auswahl in der Worklist-Tabelle.
	 * 
	 * @param evt
	 *            {@link ListSelectionEvent}
	 */
	protected void findListClicked(final ListSelectionEvent evt)
	{
		// getSelectedRow returns -1 when the selection is cleared. In that case nothing changes,
		// and the last entry and action states remain.
		final int selectedRowIndex = this.mwlTable.getSelectedRow();
		if (selectedRowIndex > -1)
		{
			// The table is sorted, so the view row must be converted first. For example, view row
			// 0 may hold model row 3 after sorting.
			final DicomObject selectedDicom = this.mwlTableModel.getRow(this.mwlTable.convertRowIndexToModel(selectedRowIndex));
			this.selectedMwlTableEntry = selectedDicom;
			// A null row object disables the three worklist selection actions and resets the
			// worklist mode to NONE. A non-null row enables them.
			this.selected = (selectedDicom != null);
			this.actSelCopy.setEnabled(this.selected);
			this.actSelPat.setEnabled(this.selected);
			this.actSelStdy.setEnabled(this.selected);
			if (!this.selected)
			{
				this.model.setMWLMode(DiConvModel.DATA_MANIPULATION_MODE_NONE);
			}
			// The detail action is shared with the query table, so the table whose selection
			// changed last decides whether it is enabled.
			this.actDcmDet.setEnabled(this.selected);
		}
	}

	/**
	 * Handles the query table the same way as findListClicked: it converts the view row, stores
	 * the entry, enables or disables the query selection actions and resets the query mode when
	 * the row object is null.
	 */
	protected void queryListClicked(final ListSelectionEvent evt)
	{
		final int selectedRowIndex = this.queryTable.getSelectedRow();
		if (selectedRowIndex > -1)
		{
			final DicomObject selectedDicom = this.queryTableModel.getRow(this.queryTable.convertRowIndexToModel(selectedRowIndex));
			this.selectedQueryTableEntry = selectedDicom;
			this.selected = (selectedDicom != null);
			this.actSelQCopy.setEnabled(this.selected);
			this.actSelQPat.setEnabled(this.selected);
			this.actSelQStdy.setEnabled(this.selected);
			if (!this.selected)
			{
				this.model.setQueryMode(DiConvModel.DATA_MANIPULATION_MODE_NONE);
			}
			this.actDcmDet.setEnabled(this.selected);
		}
	}

	/**
	 * Loads source data into the browser in one of three ways, chosen by import mode: the selected
	 * files, the selected directory, or the quick-import drive from preferences.
	 */
	public void refreshDDir()
	{
		try
		{
			if (this.model.getImportMode() == DiConvModel.IMPORT_MODE_FILE)
			{
				// In file mode all selected files are loaded, but dicomDir records only the
				// canonical path of the chooser's single selected file.
				this.dicomDir = this.fcDicomFile.getSelectedFile().getCanonicalPath();
				this.dicomDirBrowser.loadDicom(this.fcDicomFile.getSelectedFiles(), DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] {
				        6697810236709452274l, -4146938002143288503l, -2169218794741672514l, -6385307672202846355l })).toString()));
				// File mode never provides an info page, so the browser action's URL is cleared.
				this.actBrowser.setURL(null);
			} else if (this.model.getImportMode() == DiConvModel.IMPORT_MODE_DIR)
			{
				this.dicomDir = this.fcDicomDir.getSelectedFile().getCanonicalPath();
				this.dicomDirBrowser.loadDicom(this.dicomDir, DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { -1398446715688639677l,
				        3603869234255018608l, 794143236390444501l, 2526996209313717653l, -7177133946749776383l })).toString()), DICOM_IMPORTER_BUNDLE
				        .getString((new ObfuscatedString(new long[] { -495993033342988185l, 683337563804262770l, -5708558631449075240l,
				                8790228678786992023l })).toString()),
				        DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 4873855800777278093l, -2431442916665547660l,
				                -1419996179094193245l, 7036031143646950869l })).toString()));
				// panDDir is revalidated after loading so that its layout picks up the changed
				// browser content.
				this.panDDir.validate();
				// Looks for an info file with a fixed name inside the chosen directory. If it
				// exists, the browser action gets its file URL; otherwise the URL is cleared.
				final File info = new File(this.fcDicomDir.getSelectedFile(), (new ObfuscatedString(new long[] { 5848952957755426841l, -4456003427058685485l,
				        -5760352448550776051l })).toString());
				if (info.exists())
				{
					this.actBrowser.setURL(info.toURL().toString());
				} else
				{
					this.actBrowser.setURL(null);
				}
			} else
			{
				// Quick mode takes its path from preferences. A blank value produces a modal error
				// dialog with look-and-feel decoration, which is disposed once
				// SimpleDialog.createError returns.
				this.dicomDir = this.model.getPreferences().getQuickImportDrive();
				if (StringFormat.isBlank(this.dicomDir))
				{
					final JDialog d = new JDialog(this, true);
					d.setUndecorated(true);
					d.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
					d.setTitle(DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 7804894533548216714l, -173470923721999660l })).toString()));
					SimpleDialog.createError(d, DICOM_IMPORTER_BUNDLE
					        .getString((new ObfuscatedString(new long[] { 5590631865200284398l, -7111698149642195665l, -2549306040075083176l,
					                -2991678938481580784l, -2844908817901289748l })).toString()));
					d.dispose();
				}
				this.dicomDirBrowser.loadDicom(this.dicomDir, DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 3201271719835765927l,
				        -4415770606998969306l, -4388995054501584953l, -7738543912680654463l, 8541476438208147973l })).toString()), DICOM_IMPORTER_BUNDLE
				        .getString((new ObfuscatedString(new long[] { -7748021071605229837l, 5539215095451838219l, 5326873874586261547l,
				                4537355748521038159l })).toString()),
				        DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 7480678596512329600l, 3603052622230060957l, -7320082854642178094l,
				                284609466755100756l })).toString()));
				this.panDDir.validate();
				// Same info file check as in directory mode, resolved against the quick-import
				// drive.
				final File info = new File(this.model.getPreferences().getQuickImportDrive(), (new ObfuscatedString(new long[] { 2762836938409940076l,
				        -5243051309509134859l, -1152298575605531393l })).toString());
				if (info.exists())
				{
					this.actBrowser.setURL(info.toURL().toString());
				} else
				{
					this.actBrowser.setURL(null);
				}
			}
		} catch (final Exception ex)
		{
			// Any exception, such as an IOException from getCanonicalPath or a
			// NullPointerException when a chooser has no selection, ends here. The wait cursor on
			// the browser is stopped and the exception is shown in a JXErrorPane.
			WaitCursorToolkit.stopWaitCursor(this.dicomDirBrowser);
			final ErrorInfo err = new ErrorInfo(null, DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { -4833434294977459169l,
			        796431179042532520l, 573270939270595393l, -4268357199146636622l })).toString()), null, null, ex, null, null);
			JXErrorPane.showDialog(this, err);
		}
	}

	/**
	 * Images Preview Panel
	 * 
	 * @param empty
	 *            boolean
	 * @param hasDicomFiles
	 *            boolean
	 */
	public void refreshPreview(final boolean empty, final boolean hasDicomFiles)
	{
		// Always clears the preview first. The empty case is handled synchronously, while real
		// content is loaded off the event thread to keep the UI responsive.
		this.panPre.removeAll();
		// No preview is shown when the caller asks for empty, or when there is no selection or it
		// has no elements.
		if (empty || (this.currentDDSel == null) || (this.currentDDSel.size() <= 0))
		{
			this.panPre.add(DiConvFrame.NO_IMAGE);
			this.panPreBorder.setTitle(this.DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 2874731003214909839l, 5807421056958054913l })).toString()));
			this.panPre.validate();
			this.panPre.repaint();
			// Resets the manual patient panel to a new blank patient whenever the preview is
			// empty.
			this.panPat.setPatient(new MPatient());
		} else
		{
			// The busy indicator fills the preview while the worker thread loads the image.
			this.panPre.add(this.progressShow, BorderLayout.CENTER);
			this.panPre.validate();
			this.panPre.repaint();
			this.progressShow.setBusy(true);
			this.progressShow.setVisible(true);
			// load the preview off the EDT
			final Thread t = new Thread(new Runnable() {
				public void run()
				{
					// Runs on the worker thread and reads currentDDSel when it runs, not when
					// refreshPreview was called. It asks the controller for a component for the
					// first selected entry.
					final JComponent img = DiConvFrame.this.controller.showImage(DiConvFrame.this.currentDDSel.get(0), hasDicomFiles);
					// show the image or the preview object
					SwingUtilities.invokeLater(new Runnable() {
						public void run()
						{
							DiConvFrame.this.progressShow.setBusy(false);
							DiConvFrame.this.progressShow.setVisible(false);
							DiConvFrame.this.panPre.removeAll();
							DiConvFrame.this.panPre.add(img, BorderLayout.CENTER);
							// A DicomPreviewPanel gets a title with its source image's transfer
							// syntax appended after a space. Any other component gets a fixed
							// bundle title.
							if (img instanceof DicomPreviewPanel)
							{
								DiConvFrame.this.panPreBorder.setTitle(DiConvFrame.this.DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] {
								        -8719359611032614647l, -4069022912401626362l })).toString())
								        + " " + ((DicomPreviewPanel) img).getSourceImage().getTransferSyntax());
							} else
							{
								DiConvFrame.this.panPreBorder.setTitle(DiConvFrame.this.DICOM_IMPORTER_BUNDLE
								        .getString((new ObfuscatedString(new long[] { -7805404354546615116l, 4325381381093489486l })).toString()));
							}
							DiConvFrame.this.panPre.validate();
							DiConvFrame.this.panPre.repaint();
							// The parent is repainted too, because the preview's size or title may
							// have changed the surrounding layout.
							DiConvFrame.this.panPre.getParent().repaint();
							// Fills the patient panel from the model's DICOM patient only after
							// the image is in place, on the event thread.
							DiConvFrame.this.panPat.setPatient(DiConvFrame.this.model.getDicomPatient());
						}
					});
				}
			});
			t.start();
		}
	}

	/**
	 * Refresh selected Source Dicom List.
	 */
	public void refreshSelection()
	{
		// Both guards exist because initialize calls this before the actions and the selection
		// border have been created.
		if (this.actStore != null)
		{
			this.actStore.setEnabled(!this.sourceDicomList.isEmpty());
		}
		if (this.panSelBorder != null)
		{
			this.panSelBorder.setTitle(GuiFactoryFree.getSelectionTitle(DICOM_IMPORTER_BUNDLE, this.sourceDicomList));
			this.sourceDicomSelectionPanel.validate();
			this.sourceDicomSelectionPanel.repaint();
		}
	}

	/**
	 * Preferences lesen.
	 */
	protected void readPrefs()
	{
		// Restores the saved UI state. It needs the fields built by initialize and initActions,
		// and it creates the two file choosers.
		final Preferences preferences = this.model.getPreferences().getPreferences();
		// Maps the frame and the main split to preference keys. The split's default of -1 again
		// means the divider honors the preferred sizes.
		this.swingPreferences.map((new ObfuscatedString(new long[] { -7802560102582907714l, 7468053876233943440l })).toString(), this);
		this.swingPreferences.map((new ObfuscatedString(new long[] { 6460160440907837169l, 6425641325600533031l })).toString(), -1,
		        this.splitV);
		// Pro-only state: the second split and the six mode toggles. Each None toggle defaults to
		// selected and each patient and study toggle to unselected.
		if (this.model.getPreferences().isPro())
		{
			this.swingPreferences.map((new ObfuscatedString(new long[] { -3236483705564400202l, -1034968821606240704l })).toString(),
			        -1, this.splitH);
			this.swingPreferences.map((new ObfuscatedString(new long[] { 2288830253576401748l, 5514746101819104636l })).toString(), true,
			        this.mwlModelNoneButton);
			this.swingPreferences.map((new ObfuscatedString(new long[] { 1685805242836506265l, 4157616266846413050l })).toString(), false,
			        this.mwlModelPatientButton);
			this.swingPreferences.map((new ObfuscatedString(new long[] { -7249043801441931695l, 3374892791112507481l })).toString(), false,
			        this.mwlModelStudyButton);
			this.swingPreferences.map((new ObfuscatedString(new long[] { -4782479694828914421l, 7850797071038172008l })).toString(), true,
			        this.queryModelNoneButton);
			this.swingPreferences.map((new ObfuscatedString(new long[] { 6674481935981356260l, 5969466805601451578l })).toString(), false,
			        this.queryModelPatientButton);
			this.swingPreferences.map((new ObfuscatedString(new long[] { 7281267460150864421l, -3251371612428173684l })).toString(), false,
			        this.queryModelStudyButton);
			// The literal key here equals PREFERENCES_SELECTED_TAB_INDEX, and the default is the
			// worklist tab. A stored index outside 0 to 4 would make setSelectedIndex throw
			// IndexOutOfBoundsException.
			this.dataManipulationTabs.setSelectedIndex(preferences.getInt("tabLower", TAB_INDEX_MWL));
			// The first stored flag that is true wins. The first key defaults to true, so on a
			// first start the copy action runs. Each action is called with a null event and must
			// accept that.
			if (preferences.getBoolean((new ObfuscatedString(new long[] { 2579051634716696401l, 8009606780853185241l })).toString(), true))
			{
				this.actSelCopy.actionPerformed(null);
			} else if (preferences.getBoolean((new ObfuscatedString(new long[] { -7108599041394757910l, -4809738959560497060l })).toString(), false))
			{
				this.actSelPat.actionPerformed(null);
			} else if (preferences
			        .getBoolean((new ObfuscatedString(new long[] { -6197948755637093931l, -8799359265206312932l })).toString(), false))
			{
				this.actSelStdy.actionPerformed(null);
			}
			// Same choice for the query mode: copy by default, otherwise patient, otherwise study,
			// depending on the first stored flag that is true.
			if (preferences.getBoolean((new ObfuscatedString(new long[] { -2937621309237929883l, -2710039605814335826l })).toString(), true))
			{
				this.actSelQCopy.actionPerformed(null);
			} else if (preferences.getBoolean((new ObfuscatedString(new long[] { 4426510479228041410l, 8060696016504603232l })).toString(), false))
			{
				this.actSelQPat.actionPerformed(null);
			} else if (preferences.getBoolean((new ObfuscatedString(new long[] { -4458377830748861604l, -6400707178919590073l })).toString(), false))
			{
				this.actSelQStdy.actionPerformed(null);
			}
		}
		// The default directory is a system property plus the separator and a fixed folder name.
		// fileDir is built the same way and becomes the file chooser's start directory.
		this.dicomDir = preferences.get((new ObfuscatedString(new long[] { 4186055829304810802l, -3627918872106227732l })).toString(), System
		        .getProperty((new ObfuscatedString(new long[] { -1183654303235472107l, 5402021327755287827l })).toString())
		        + File.separator + (new ObfuscatedString(new long[] { 7663838094702898357l, 1315761998118341834l, 6778884442715401648l })).toString());
		final String fileDir = preferences.get((new ObfuscatedString(new long[] { 1627418331898969992l, 2443870617342747004l })).toString(), System
		        .getProperty((new ObfuscatedString(new long[] { -753811027019911442l, 6790181041372784429l })).toString())
		        + File.separator + (new ObfuscatedString(new long[] { -9022530780649824607l, -7827065669568530381l, -7522997730322507487l })).toString());
		// Copies two stored values into system properties, so other code can read them. A missing
		// value becomes an empty string.
		System.setProperty((new ObfuscatedString(new long[] { 2771134675549653874l, 8528102511826161069l, 7433264033924732714l })).toString(),
		        preferences.get((new ObfuscatedString(new long[] { 5054143499399336140l, 8319487907190414726l, -778599399287529707l })).toString(), "")); //$NON-NLS-1$
		System.setProperty((new ObfuscatedString(new long[] { 0x8BD7B9AF5C861CCAL, 0xA77E1C423E7CF14L, 0x7E5DF53BD456E0E4L, 0x679212959A9E1DF8L })).toString(), // medavis.server.port, read by tools.SQL
		        preferences.get((new ObfuscatedString(new long[] { 5944963977966855990l, -4695597207365309096l, 6444829027355121901l })).toString(), "")); //$NON-NLS-1$
		// If the stored directory no longer exists, it falls back to the property-based folder,
		// and if that is missing too, to the bare system property.
		if (!new File(this.dicomDir).exists())
		{
			this.dicomDir = System.getProperty((new ObfuscatedString(new long[] { 7937991247393993691l, -5878008310435630941l })).toString()
			        + File.separator
			        + (new ObfuscatedString(new long[] { 6941418635218664514l, -9088616612504576567l, -5668482058211633399l })).toString());
			if ((this.dicomDir == null) || !new File(this.dicomDir).exists())
			{
				this.dicomDir = System.getProperty((new ObfuscatedString(new long[] { 7937991247393993691l, -5878008310435630941l })).toString());
			}
		}
		// create FC's
		this.fcDicomDir = new JDirectoryChooser(this.dicomDir);
		this.fcDicomFile = new JFileChooser(fileDir);
		this.fcDicomFile.setFileSelectionMode(JFileChooser.FILES_ONLY);
		this.fcDicomFile.setMultiSelectionEnabled(true);
		// Restores the archive selection. With 3 archives, a stored 2 is applied. With 1 archive,
		// 0 is applied and 1 is not. With no archive model, nothing is applied.
		final int i = preferences.getInt(DiConvPrefs.KEY_ARCHIVE_SELECTION, 0);
		if (i >= 0)
		{
			if ((this.model.getPreferences().getArchiveModel() != null) && (((this.model.getPreferences().getArchiveModel().getSize() > 1)
			        && (i <= this.model.getPreferences().getArchiveModel().getSize()))
			        || (i < this.model.getPreferences().getArchiveModel().getSize())))
			{
				this.model.getPreferences().getArchiveModel().setSelectedIndex(i);
			}
		}
	}

	/**
	 * Preferences speichern.
	 */
	protected void savePrefs()
	{
		// Commits every Swing mapping first, then writes the explicit keys: the directory, the
		// first-start flag, the archive index and, in Pro only, the selected tab.
		final Preferences p = this.model.getPreferences().getPreferences();
		this.swingPreferences.commit();
		p.put((new ObfuscatedString(new long[] { -9222337580850350305l, -9064771791434525400l })).toString(), this.dicomDir);
		p.putBoolean(DiConvPrefs.KEY_FIRST_START, false);
		p.putInt(DiConvPrefs.KEY_ARCHIVE_SELECTION, this.model.getPreferences().getArchiveModel().getSelectedIndex());
		if (this.model.getPreferences().isPro())
		{
			p.putInt("tabLower", this.dataManipulationTabs.getSelectedIndex());
		}
		try
		{
			// Stores the file chooser's current directory. If getCanonicalPath fails, the
			// IOException is ignored and the previous value stays stored.
			p.put((new ObfuscatedString(new long[] { 9069336269636918339l, -3029702940348343844l })).toString(), this.fcDicomFile.getCurrentDirectory()
			        .getCanonicalPath());
		} catch (final IOException e)
		{
		}
	}

	/**
	 * Must not be called on the event thread: invokeAndWait throws an Error there, and the catch
	 * blocks below catch only Exception.
	 */
	@Override
	public void callSCUResult(final String someID, final boolean success)
	{
		// One fixed ID selects the query widgets. Any other ID, including null, is handled as a
		// worklist result, and calling equals on the constant avoids a null check.
		if ((new ObfuscatedString(new long[] { -5712343900963045224l, 6369617802553040709l })).toString().equals(someID))
		{
			try
			{
				// Blocks the calling service thread until the busy label is off, the table
				// repainted and the query action re-enabled.
				SwingUtilities.invokeAndWait(new Runnable() {
					@SuppressWarnings("synthetic-access")
					public void run()
					{
						DiConvFrame.this.progressQry.setBusy(false);
						DiConvFrame.this.progressQry.setVisible(false);
						DiConvFrame.this.queryTable.revalidate();
						DiConvFrame.this.queryTable.repaint();
						DiConvFrame.this.actQuery.setEnabled(true);
					}
				});
			} catch (final Exception e1)
			{
			}
			// On failure, a second event-thread task builds a modal error dialog with
			// look-and-feel decoration and disposes it after SimpleDialog.createError returns.
			if (!success)
			{
				try
				{
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run()
						{
							final JDialog d = new JDialog(DiConvFrame.this, true);
							d.setUndecorated(true);
							d.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
							d.setTitle(DiConvFrame.this.DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { -5787049310561085149l,
							        724229860908181306l })).toString()));
							SimpleDialog.createError(d, DiConvFrame.this.DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] {
							        8287182514695689029l, 1213831524623036494l, -5151473625065872528l, 5665223054621571000l })).toString()));
							d.dispose();
						}
					});
				} catch (final Exception e1)
				{
				}
			}
		} else
		{
			try
			{
				// Worklist completion mirrors the query branch: it stops the busy label, repaints
				// the table and re-enables the worklist action.
				SwingUtilities.invokeAndWait(new Runnable() {
					@SuppressWarnings("synthetic-access")
					public void run()
					{
						DiConvFrame.this.progressMWL.setBusy(false);
						DiConvFrame.this.progressMWL.setVisible(false);
						DiConvFrame.this.mwlTable.revalidate();
						DiConvFrame.this.mwlTable.repaint();
						DiConvFrame.this.actGetWL.setEnabled(true);
					}
				});
			} catch (final Exception e1)
			{
			}
			// A failed worklist request shows its own error text and title in the same kind of
			// modal dialog.
			if (!success)
			{
				try
				{
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run()
						{
							final JDialog d = new JDialog(DiConvFrame.this, true);
							d.setUndecorated(true);
							d.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
							d.setTitle(DiConvFrame.this.DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] { 3024615825682964489l,
							        4004801247726657628l })).toString()));
							SimpleDialog.createError(d, DiConvFrame.this.DICOM_IMPORTER_BUNDLE.getString((new ObfuscatedString(new long[] {
							        3562455843277780314l, 7127280316036039998l, 7193763080274917296l, 3362083045532991289l, -7159830863611067653l }))
							        .toString()));
							d.dispose();
						}
					});
				} catch (final Exception e1)
				{
				}
			}
		}
	}

	/**
	 * About-Dialog.
	 */
	public void about()
	{
		// MGAboutBox.getInstance supplies the dialog. It is given look-and-feel decoration, a
		// fixed size and a position centered on this frame before it is shown.
		final MGAboutBox aboutBox = MGAboutBox.getInstance();
		final JDialog aboutDialog = aboutBox.getDialog();
		aboutDialog.setUndecorated(true);
		aboutDialog.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
		aboutDialog.pack();
		aboutDialog.setResizable(false);
		aboutDialog.setLocationRelativeTo(this);
		aboutDialog.setVisible(true);
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	// Class MypropertyListener
	// /////////////////////////////////////////////////////////////////////////////////////////
	private class MyPropertyListener implements PropertyChangeListener
	{
		public MyPropertyListener()
		{
		}

		/**
		 * Stores every event's new value as the current selection, whatever the property name. The
		 * value must be a Vector or null, or the cast throws ClassCastException.
		 */
		public void propertyChange(final PropertyChangeEvent evt)
		{
			final String type = evt.getPropertyName();
			DiConvFrame.this.currentDDSel = (Vector) evt.getNewValue();
			// Action state must change on the event thread, so the enabling is done directly there
			// and through invokeAndWait from any other thread.
			if (SwingUtilities.isEventDispatchThread())
			{
				DiConvFrame.this.actAddSel.setEnabled(true);
				DiConvFrame.this.actAddSelAll.setEnabled(true);
				DiConvFrame.this.actDelSel.setEnabled(true);
			} else
			{
				try
				{
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run()
						{
							DiConvFrame.this.actAddSel.setEnabled(true);
							DiConvFrame.this.actAddSelAll.setEnabled(true);
							DiConvFrame.this.actDelSel.setEnabled(true);
						}
					});
				} catch (final Exception e)
				{
				}
			}
			// When a quick import finishes loading, everything is added and then stored. Off the
			// event thread, add-all runs and completes first and store is queued after it. On the
			// event thread, a 500 millisecond sleep separates the two and blocks the UI meanwhile.
			if ("loadingDone".equals(type) && (DiConvFrame.this.model.getImportMode() == DiConvModel.IMPORT_MODE_QUICK))
			{
				if (!SwingUtilities.isEventDispatchThread())
				{
					try
					{
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run()
							{
								DiConvFrame.this.actAddSelAll.actionPerformed(null);
							}
						});
					} catch (final Exception e)
					{
					}
					SwingUtilities.invokeLater(new Runnable() {
						public void run()
						{
							DiConvFrame.this.actStore.actionPerformed(null);
						}
					});
				} else
				{
					DiConvFrame.this.actAddSelAll.actionPerformed(null);
					try
					{
						Thread.sleep(500);
					} catch (final Exception e)
					{
					}
					DiConvFrame.this.actStore.actionPerformed(null);
				}
			} else if ((DiConvFrame.this.currentDDSel != null) && (DiConvFrame.this.currentDDSel.size() > 0)
			        && (type.equals("IMAGE") || type.equals("SR DOCUMENT") || type.equals("WAVEFORM")
			                || type.equals("KEY OBJECT DOC") || type.equals("SPECTROSCOPY")
			                || type.equals("OVERLAY") || type.equals("RAW DATA") || type.equals("PRESENTATION")))
			{
				showPreview(false, true);
			} else
			{
				showPreview(true, true);
			}
		}

		/**
		 * refreshPreview changes Swing components, so calls from other threads are queued with
		 * invokeLater and the listener does not wait for them.
		 */
		private void showPreview(final boolean empty, final boolean hasDicomFiles)
		{
			if (SwingUtilities.isEventDispatchThread())
			{
				DiConvFrame.this.refreshPreview(empty, hasDicomFiles);
			} else
			{
				SwingUtilities.invokeLater(new Runnable() {
					public void run()
					{
						DiConvFrame.this.refreshPreview(empty, hasDicomFiles);
					}
				});
			}
		}
	}
}
