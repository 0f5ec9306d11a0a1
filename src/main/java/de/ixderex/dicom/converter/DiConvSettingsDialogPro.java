package de.ixderex.dicom.converter;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.prefs.SwingPreferencesMapper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * The settings dialog of the Pro version: the DICOM page of {@link DiConvSettingsDialog} and the pages of the data
 * sources, the RIS database, the modality worklist, the archive query (C-FIND) and the HL7 patient query.
 */
public class DiConvSettingsDialogPro extends DiConvSettingsDialog {
	private static final long serialVersionUID = 1L;
	private static final ResourceBundle bundle = ResourceBundle.getBundle("ImporterBundle");

	private DiConvPrefs prefs;
	private SwingPreferencesMapper proMapper;

	/**
	 * Creates the dialog.
	 * @param owner the frame
	 * @param prefs the settings
	 * @throws HeadlessException without a display
	 */
	public DiConvSettingsDialogPro(Frame owner, DiConvPrefs prefs) throws HeadlessException {
		super(owner, prefs);
	}

	/**
	 * Builds the DICOM page of the base dialog and puts it into tabs with the Pro pages.
	 * (Called from the base constructor: the fields of this class are set here.)
	 * @param owner the frame
	 */
	@Override
	protected void buildUI(Frame owner) {
		super.buildUI(owner);
		prefs = prefsBean;
		proMapper = new SwingPreferencesMapper(prefs.getPreferences());
		Container pMain = (Container) ((BorderLayout) getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
		Component dicom = pMain.getComponent(0);
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("DICOM", dicom);
		tabs.addTab(bundle.getString("RIS_Database"), buildDatabase());
		tabs.addTab(bundle.getString("Modality_Worklist"), buildWorklist());
		tabs.addTab(bundle.getString("DICOMQuery"), buildQuery());
		tabs.addTab(bundle.getString("HL7_Query"), buildHL7Query());
		pMain.removeAll();
		pMain.add(tabs);
		pack();
		GuiUtils.positionDialog(true, this, owner);
	}

	/**
	 * Saves the Pro pages too when OK was pressed.
	 * @return true when OK was pressed
	 */
	@Override
	public boolean ask() {
		boolean res = super.ask();
		if (res) {
			proMapper.commit();
			prefs.loadFromPrefs();
		}
		return res;
	}

	private static JSpinner port() {
		JSpinner s = new JSpinner(new SpinnerNumberModel(104, 1, 65535, 1));
		s.setEditor(new JSpinner.NumberEditor(s, "#####"));
		return s;
	}

	private Component buildQuery() {
		JTextField tHost = new JTextField();
		JSpinner sPort = port();
		JTextField tLocal = new JTextField();
		DefaultFormBuilder build = new DefaultFormBuilder(new FormLayout("p, 4dlu, 60dlu, 4dlu, f:m:g", ""), bundle);
		build.appendI15dSeparator("DICOM_Archive_Query");
		build.appendI15d("Hostname_/_IP-Address", tHost, 3);
		build.appendI15d("Port", sPort);
		build.nextLine();
		build.appendI15d("SCU_(Our)_AE_Title", tLocal, 3);
		build.setDefaultDialogBorder();
		proMapper.map(DiConvPrefs.KEY_QUERY_HOST, prefs.getQueryHost(), tHost);
		proMapper.map(DiConvPrefs.KEY_QUERY_PORT, prefs.getQueryPort(), sPort);
		proMapper.map(DiConvPrefs.KEY_QUERY_LOCALAET, prefs.getQueryLocalAET(), tLocal);
		return wrap(build);
	}

	private Component buildHL7Query() {
		JTextField tHost = new JTextField();
		JSpinner sPort = port();
		JTextField tName = new JTextField();
		JTextField tTag = new JTextField();
		JTextField tRecApp = new JTextField();
		JTextField tRecFac = new JTextField();
		JTextField tSendApp = new JTextField();
		JTextField tSendFac = new JTextField();
		DefaultFormBuilder build = new DefaultFormBuilder(new FormLayout("p, 4dlu, 60dlu, 4dlu, f:m:g", ""), bundle);
		build.appendI15dSeparator("HL7_Query_Server");
		build.appendI15d("Hostname_/_IP-Address", tHost, 3);
		build.appendI15d("Port", sPort);
		build.nextLine();
		build.appendI15d("Query_Name", tName, 3);
		build.appendI15d("Query_Tag", tTag, 3);
		build.appendI15d("Sending_Application", tSendApp, 3);
		build.appendI15d("Sending_Facility", tSendFac, 3);
		build.appendI15d("Receiving_Application", tRecApp, 3);
		build.appendI15d("Receiving_Facility", tRecFac, 3);
		build.setDefaultDialogBorder();
		proMapper.map(DiConvPrefs.KEY_HL7QUERY_HOST, prefs.getHL7QueryHost(), tHost);
		proMapper.map(DiConvPrefs.KEY_HL7QUERY_PORT, prefs.getHL7QueryPort(), sPort);
		proMapper.map(DiConvPrefs.KEY_HL7QUERY_QUERYNAME, prefs.getHL7QueryQueryName(), tName);
		proMapper.map(DiConvPrefs.KEY_HL7QUERY_QUERYTAG, prefs.getHL7QueryQueryTag(), tTag);
		proMapper.map(DiConvPrefs.KEY_HL7QUERY_SENDINGAPP, prefs.getHL7QuerySendingApp(), tSendApp);
		proMapper.map(DiConvPrefs.KEY_HL7QUERY_SENDINGFACILITY, prefs.getHL7QuerySendingFacility(), tSendFac);
		proMapper.map(DiConvPrefs.KEY_HL7QUERY_RECEIVINGAPP, prefs.getHL7QueryReceivingApp(), tRecApp);
		proMapper.map(DiConvPrefs.KEY_HL7QUERY_RECEIVINGFACILITY, prefs.getHL7QueryReceivingFacility(), tRecFac);
		return wrap(build);
	}

	private static Component wrap(DefaultFormBuilder build) {
		JPanel p = build.getPanel();
		p.setOpaque(false);
		return p;
	}
}
