package de.ixderex.dicom.converter;

import de.ixderex.dicom.lib.AET;
import de.ixderex.license.LicenseProtector;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;

/**
 * The settings of the DICOM Importer, kept in the user preferences (node de/ixderex/dicom/converter). The settings
 * dialog and the frame map their fields to the KEY_ values; {@link #loadFromPrefs()} reads them back.
 */
public class DiConvPrefs {
	/** selected entry of the archive list (frame) */
	public static final String KEY_ARCHIVE_SELECTION = "archiveSelection";
	/** archive (storage SCP) AE titles, several separated by ";" */
	public static final String KEY_ARCHIVE_AET = "archiveAET";
	/** archive hosts, several separated by ";" */
	public static final String KEY_ARCHIVE_HOST = "archiveHost";
	/** archive ports, several separated by ";" */
	public static final String KEY_ARCHIVE_PORT = "archivePort";
	/** our AE title towards the archive */
	public static final String KEY_ARCHIVE_LOCALAET = "archiveLocalAET";
	/** check the homepage for updates on start */
	public static final String KEY_CHECK_UPDATE = "checkUpdate";
	/** storage commitment SCP AE title */
	public static final String KEY_COMMIT_AET = "commitAET";
	/** storage commitment SCP host */
	public static final String KEY_COMMIT_HOST = "commitHost";
	/** storage commitment SCP port */
	public static final String KEY_COMMIT_PORT = "commitPort";
	/** our AE title for storage commitment */
	public static final String KEY_COMMIT_LOCALAET = "commitLocalAET";
	/** our port receiving the storage commitment results */
	public static final String KEY_COMMIT_LOCALPORT = "commitLocalPort";
	/** ask for storage commitment */
	public static final String KEY_COMMIT_USE = "commitUse";
	/** the settings were never saved */
	public static final String KEY_FIRST_START = "firstStart";
	/** MPPS SCP AE title */
	public static final String KEY_MPPS_AET = "mppsAET";
	/** MPPS SCP host */
	public static final String KEY_MPPS_HOST = "mppsHost";
	/** MPPS SCP port */
	public static final String KEY_MPPS_PORT = "mppsPort";
	/** our AE title for MPPS */
	public static final String KEY_MPPS_LOCALAET = "mppsLocalAET";
	/** send MPPS */
	public static final String KEY_MPPS_USE = "mppsUse";
	/** worklist query: index into MODALITIES */
	public static final String KEY_QUERY_MODALITY = "queryModality";
	/** worklist query: scheduled station AE title */
	public static final String KEY_QUERY_SCHEDAET = "querySchedAET";
	/** worklist query: index of the scheduled date range */
	public static final String KEY_QUERY_STARTDATE = "queryStartDate";
	/** archive query (C-FIND) SCP host */
	public static final String KEY_QUERY_HOST = "queryHost";
	/** archive query (C-FIND) SCP port */
	public static final String KEY_QUERY_PORT = "queryPort";
	/** our AE title for the archive query */
	public static final String KEY_QUERY_LOCALAET = "queryLocalAET";
	/** quick import: index into DRIVES */
	public static final String KEY_QUICK_IMPORT = "quickImport";
	/** root of the UIDs generated for images */
	public static final String KEY_ROOTUID = "rootUID";
	/** RIS database server host */
	public static final String KEY_SERVER_HOST = "serverHost";
	/** RIS database server port */
	public static final String KEY_SERVER_PORT = "serverPort";
	/** worklist SCP AE title */
	public static final String KEY_WORKLIST_AET = "worklistAET";
	/** worklist SCP host */
	public static final String KEY_WORKLIST_HOST = "worklistHost";
	/** worklist SCP port */
	public static final String KEY_WORKLIST_PORT = "worklistPort";
	/** our AE title for the worklist */
	public static final String KEY_WORKLIST_LOCALAET = "worklistLocalAET";
	/** HL7 query server host */
	public static final String KEY_HL7QUERY_HOST = "hl7QueryHost";
	/** HL7 query server port */
	public static final String KEY_HL7QUERY_PORT = "hl7QueryPort";
	/** HL7 query: query name (QPD-1) */
	public static final String KEY_HL7QUERY_QUERYNAME = "hl7QueryName";
	/** HL7 query: query tag (QPD-2) */
	public static final String KEY_HL7QUERY_QUERYTAG = "hl7QueryTag";
	/** HL7 query: receiving application (MSH-5) */
	public static final String KEY_HL7QUERY_RECEIVINGAPP = "hl7QueryReceivingApp";
	/** HL7 query: receiving facility (MSH-6) */
	public static final String KEY_HL7QUERY_RECEIVINGFACILITY = "hl7QueryReceivingFacility";
	/** HL7 query: sending application (MSH-3) */
	public static final String KEY_HL7QUERY_SENDINGAPP = "hl7QuerySendingApp";
	/** HL7 query: sending facility (MSH-4) */
	public static final String KEY_HL7QUERY_SENDINGFACILITY = "hl7QuerySendingFacility";

	/** drives (or mount points) for the quick import; index 0 = none */
	public static final String[] DRIVES = { "", "D:\\", "E:\\", "F:\\", "G:\\", "H:\\", "/media/cdrom", "/cdrom" };
	/** modalities of the worklist query; index 0 = any */
	public static final String[] MODALITIES = { "*", "CR", "CT", "DX", "ES", "IO", "MG", "MR", "NM", "OT", "PT", "RF", "SC", "US", "XA" };

	private static final String LIST_SEPARATOR = ";";
	private static final ResourceBundle bundle = ResourceBundle.getBundle("ImporterBundle");

	private final Preferences prefs = Preferences.userNodeForPackage(DiConvPrefs.class);
	private final ArchiveModel archiveModel = new ArchiveModel();

	/**
	 * Creates the settings and reads their current values.
	 */
	public DiConvPrefs() {
		loadFromPrefs();
	}

	/**
	 * @return the preferences node of the settings
	 */
	public Preferences getPreferences() {
		return prefs;
	}

	/**
	 * Reads the values again (after the settings dialog): rebuilds the archive list, keeping the selection.
	 */
	public void loadFromPrefs() {
		int sel = archiveModel.getSelectedIndex();
		archiveModel.removeAllElements();
		String[] aets = list(KEY_ARCHIVE_AET, "ARCHIVE");
		for (String aet : aets) {
			archiveModel.addElement(aet);
		}
		if (aets.length > 1) {
			archiveModel.addElement(bundle.getString("All_Archives"));
		}
		archiveModel.setSelectedIndex(sel >= 0 && sel < archiveModel.getSize() ? sel : 0);
	}

	private String[] list(String key, String def) {
		String v = prefs.get(key, def).trim();
		return v.isEmpty() ? new String[] { "" } : v.split("\\s*" + LIST_SEPARATOR + "\\s*");
	}

	private String nth(String key, String def, int n) {
		String[] l = list(key, def);
		return l[Math.min(Math.max(n, 0), l.length - 1)];
	}

	private int selectedArchive() {
		return archiveModel.isSelectedAllArchives() ? 0 : Math.max(archiveModel.getSelectedIndex(), 0);
	}

	/**
	 * @return true until the settings were saved once
	 */
	public boolean getFirstStart() {
		return prefs.getBoolean(KEY_FIRST_START, true);
	}

	/**
	 * @return true unless the licence module is the free one (the Pro layout with its data tabs)
	 */
	public boolean isPro() {
		LicenseProtector lp = DicomConverter.getLicenseProtector();
		return lp != null && !"DIFREE".equals(lp.getVal("", "LTG"));
	}

	/**
	 * @return index into DRIVES of the quick import drive
	 */
	public int getQuickImport() {
		return prefs.getInt(KEY_QUICK_IMPORT, 0);
	}

	/**
	 * @return the quick import drive ("" = none)
	 */
	public String getQuickImportDrive() {
		int i = getQuickImport();
		return i >= 0 && i < DRIVES.length ? DRIVES[i] : "";
	}

	/**
	 * @return index into MODALITIES of the worklist query
	 */
	public int getQueryModality() {
		return prefs.getInt(KEY_QUERY_MODALITY, 0);
	}

	/**
	 * @return scheduled station AE title of the worklist query ("" = any)
	 */
	public String getQueryScheduledAET() {
		return prefs.get(KEY_QUERY_SCHEDAET, "");
	}

	/**
	 * @return scheduled date range of the worklist query: 0 none, 1 yesterday, 2 today, 3 tomorrow, 4 today-tomorrow
	 */
	public int getQueryStartDate() {
		return prefs.getInt(KEY_QUERY_STARTDATE, 2);
	}

	/**
	 * @return the archives to choose from, with "All Archives" when there are several
	 */
	public ArchiveModel getArchiveModel() {
		return archiveModel;
	}

	/**
	 * @return AE title of the selected archive ("All Archives" when all are selected)
	 */
	public String getArchiveAET() {
		return archiveModel.isSelectedAllArchives() ? (String) archiveModel.getSelectedItem() : nth(KEY_ARCHIVE_AET, "ARCHIVE", selectedArchive());
	}

	/**
	 * @return host of the selected archive
	 */
	public String getArchiveHost() {
		return nth(KEY_ARCHIVE_HOST, "localhost", selectedArchive());
	}

	/**
	 * @return port of the selected archive
	 */
	public int getArchivePort() {
		return toInt(nth(KEY_ARCHIVE_PORT, "104", selectedArchive()), 104);
	}

	/**
	 * @return our AE title towards the archives
	 */
	public String getArchiveLocalAET() {
		return prefs.get(KEY_ARCHIVE_LOCALAET, "DICOMIMPORTER");
	}

	private static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** @return storage commitment SCP AE title */
	public String getCommitAET() {
		return prefs.get(KEY_COMMIT_AET, "ARCHIVE");
	}

	/** @return storage commitment SCP host */
	public String getCommitHost() {
		return prefs.get(KEY_COMMIT_HOST, "localhost");
	}

	/** @return storage commitment SCP port */
	public int getCommitPort() {
		return prefs.getInt(KEY_COMMIT_PORT, 104);
	}

	/** @return our AE title for storage commitment */
	public String getCommitLocalAET() {
		return prefs.get(KEY_COMMIT_LOCALAET, "DICOMIMPORTER");
	}

	/** @return our port receiving storage commitment results */
	public int getCommitLocalPort() {
		return prefs.getInt(KEY_COMMIT_LOCALPORT, 104);
	}

	/** @return true when storage commitment is asked for */
	public boolean getCommitUse() {
		return prefs.getBoolean(KEY_COMMIT_USE, false);
	}

	/** @return MPPS SCP AE title */
	public String getMppsAET() {
		return prefs.get(KEY_MPPS_AET, "MPPS");
	}

	/** @return MPPS SCP host */
	public String getMppsHost() {
		return prefs.get(KEY_MPPS_HOST, "localhost");
	}

	/** @return MPPS SCP port */
	public int getMppsPort() {
		return prefs.getInt(KEY_MPPS_PORT, 104);
	}

	/** @return our AE title for MPPS */
	public String getMppsLocalAET() {
		return prefs.get(KEY_MPPS_LOCALAET, "DICOMIMPORTER");
	}

	/** @return true when MPPS is sent */
	public boolean getMppsUse() {
		return prefs.getBoolean(KEY_MPPS_USE, false);
	}

	/** @return worklist SCP AE title */
	public String getWorklistAET() {
		return prefs.get(KEY_WORKLIST_AET, "WORKLIST");
	}

	/** @return worklist SCP host */
	public String getWorklistHost() {
		return prefs.get(KEY_WORKLIST_HOST, "localhost");
	}

	/** @return worklist SCP port */
	public int getWorklistPort() {
		return prefs.getInt(KEY_WORKLIST_PORT, 104);
	}

	/** @return our AE title for the worklist */
	public String getWorklistLocalAET() {
		return prefs.get(KEY_WORKLIST_LOCALAET, "DICOMIMPORTER");
	}

	/** @return archive query (C-FIND) SCP host */
	public String getQueryHost() {
		return prefs.get(KEY_QUERY_HOST, "localhost");
	}

	/** @return archive query (C-FIND) SCP port */
	public int getQueryPort() {
		return prefs.getInt(KEY_QUERY_PORT, 104);
	}

	/** @return our AE title for the archive query */
	public String getQueryLocalAET() {
		return prefs.get(KEY_QUERY_LOCALAET, "DICOMIMPORTER");
	}

	/** @return root of the generated UIDs */
	public String getRootUID() {
		return prefs.get(KEY_ROOTUID, "1.2.3.4.5");
	}

	/** @return RIS database server host */
	public String getServerHost() {
		return prefs.get(KEY_SERVER_HOST, "");
	}

	/** @return RIS database server port */
	public String getServerPort() {
		return prefs.get(KEY_SERVER_PORT, "");
	}

	/** @return true when the homepage is checked for updates on start */
	public boolean getCheckUpdate() {
		return prefs.getBoolean(KEY_CHECK_UPDATE, false);
	}

	/** @return HL7 query server host */
	public String getHL7QueryHost() {
		return prefs.get(KEY_HL7QUERY_HOST, "localhost");
	}

	/** @return HL7 query server port */
	public int getHL7QueryPort() {
		return prefs.getInt(KEY_HL7QUERY_PORT, 2575);
	}

	/** @return HL7 query name (QPD-1) */
	public String getHL7QueryQueryName() {
		return prefs.get(KEY_HL7QUERY_QUERYNAME, "Q22^Find Candidates^HL7");
	}

	/** @return HL7 query tag (QPD-2) */
	public String getHL7QueryQueryTag() {
		return prefs.get(KEY_HL7QUERY_QUERYTAG, "DICOMIMPORTER");
	}

	/** @return receiving application of the HL7 query (MSH-5) */
	public String getHL7QueryReceivingApp() {
		return prefs.get(KEY_HL7QUERY_RECEIVINGAPP, "PDQ");
	}

	/** @return receiving facility of the HL7 query (MSH-6) */
	public String getHL7QueryReceivingFacility() {
		return prefs.get(KEY_HL7QUERY_RECEIVINGFACILITY, "RIS");
	}

	/** @return sending application of the HL7 query (MSH-3) */
	public String getHL7QuerySendingApp() {
		return prefs.get(KEY_HL7QUERY_SENDINGAPP, "DICOMIMPORTER");
	}

	/** @return sending facility of the HL7 query (MSH-4) */
	public String getHL7QuerySendingFacility() {
		return prefs.get(KEY_HL7QUERY_SENDINGFACILITY, "DICOMIMPORTER");
	}

	/**
	 * The archives (their AE titles) to choose from as send target; with several, the last entry is "All Archives".
	 */
	public class ArchiveModel extends DefaultComboBoxModel<String> {
		private static final long serialVersionUID = 1L;

		/**
		 * @return index of the selected entry
		 */
		public int getSelectedIndex() {
			return getIndexOf(getSelectedItem());
		}

		/**
		 * @param i index of the entry to select
		 */
		public void setSelectedIndex(int i) {
			setSelectedItem(i >= 0 && i < getSize() ? getElementAt(i) : null);
		}

		/**
		 * @return true when "All Archives" is selected
		 */
		public boolean isSelectedAllArchives() {
			return getSize() > 1 && getSelectedIndex() == getSize() - 1;
		}

		/**
		 * @return the archives to send to: all when "All Archives" is selected, else the selected one
		 */
		public AET[] getTargetAETs() {
			List<AET> l = new ArrayList<AET>();
			int n = getSize() > 1 ? getSize() - 1 : getSize();
			for (int i = 0; i < n; i++) {
				if (isSelectedAllArchives() || i == Math.max(getSelectedIndex(), 0)) {
					l.add(new AET(nth(KEY_ARCHIVE_AET, "ARCHIVE", i), nth(KEY_ARCHIVE_HOST, "localhost", i),
							nth(KEY_ARCHIVE_PORT, "104", i)));
				}
			}
			return l.toArray(new AET[l.size()]);
		}
	}
}
