/*
 * Starts the desktop application and keeps static state that other classes read later. main runs
 * in a fixed order: it initializes three dcmtk classes, attaches a rolling log file, wraps the
 * default proxy selector and installs the dark look and feel. It then locates the license file and
 * prepares and checks it through a LicenseProtector. If a non-free license fails its check, a
 * license dialog is shown and the process exits with code 10. Otherwise the about box is filled
 * and the main frame is built on the Swing event thread. The version string and the
 * LicenseProtector sit in static fields, so getVersion and getLicenseProtector only return useful
 * values after main has set them.
 */
package de.ixderex.dicom.converter;

import com.jgoodies.looks.LookUtils;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

import de.ixderex.gui.GuiManager;
import de.ixderex.gui.MGAboutBox;
import de.ixderex.gui.SimpleDialog;
import de.ixderex.gui.advanced.IxderexPlasticThemeDark;
import de.ixderex.license.LicenseProtector;
import de.ixderex.net.MProxySelector;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.log.ExtDailyRollingFileAppender;
import de.ixderex.tools.registry.Registry;

import java.io.File;
import java.net.ProxySelector;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Utility class for global functions
 */
public class DicomConverter {
	
	/**
	 * Hidden file in the user's home directory, used by initLogging as the base name of the daily
	 * rolling log.
	 */
	public static final String LOG_FILE = System.getProperty("user.home")+File.separator+".ixderexDiConv.log";
	private static final Logger log = Logger.getLogger("DicomConverter");
	
    /**
     * Button states, passed as the second argument of setLicViewerButton.
     */
    public static final int BUTTONSTATE_INVISIBLE           = 0;
    public static final int BUTTONSTATE_VISIBLE_NOT_ACTIVE  = 1;
    public static final int BUTTONSTATE_VISIBLE_AND_ACTIVE  = 2;
    /**
     * Button identifiers, passed as the first argument of setLicViewerButton to pick which license
     * viewer button is configured.
     */
    public static final int BUTTON_ACTIVATE           = 1;
    public static final int BUTTON_ACTIVATION_KEY     = 2;
    public static final int BUTTON_INFO               = 3;
    public static final int BUTTON_OPTIONS            = 4;
    public static final int BUTTON_HELP               = 5;
    public static final int BUTTON_TRANSFER           = 6;
    public static final int BUTTON_REFRESH            = 7;
    
	/**
	 * Empty until handleVersion runs in main; the frame title and the about box version line both
	 * read it, so both are built after that call.
	 */
	private static String version = "";

	/**
	 * Set by main from readKeyFile; null before main reaches that step.
	 */
	public static String KEY_FILE;
	
	/**
	 * Number of rolled log files kept, passed to setMaxBackupIndex.
	 */
	private static final int MAX_BACKUPS = 10;
	
	private static final ResourceBundle bundle = ResourceBundle.getBundle("ImporterBundle");
	
	/**
	 * Created in main before any license call; null until then unless setLicenseProtector is used.
	 */
	private static LicenseProtector licProt;
	
	public static String getVersion() {
		return version;
	}
	
	public static LicenseProtector getLicenseProtector() {
		return licProt;
	}
	
	public static void setLicenseProtector(LicenseProtector lProt) {
		licProt=lProt;
	}
	
	/**
	 * Class.forName with one argument runs each class's static initializers, so their static
	 * tables exist before any DICOM work; a missing class throws ClassNotFoundException and aborts
	 * main.
	 */
	public static void initStaticFieldClasses() throws ClassNotFoundException {
		Class.forName("de.ixderex.dcmtk.dict.DDict");
		Class.forName("de.ixderex.dcmtk.general.TransferSyntax");
		Class.forName("de.ixderex.dcmtk.general.SOPClass");
	}
	
	public static String readKeyFile() throws Exception {
		String keyFile;
		// Builds the path from the Windows registry value for the Common AppData shell folder plus
		// a subdirectory and file name; a missing file is only logged here, not rejected.
		keyFile = Registry.queryValue("HKLM\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders", "Common AppData").getValue() + File.separator + "ixderex" + File.separator + "DICOMImporterPro.lic";
		log.debug("license file at "+ keyFile + "; accessible: "+ new File(keyFile).exists());
		return keyFile;
	}
	
    /**
     * Main
     */
	public static void main(String[] args) throws Exception {
        initStaticFieldClasses();
        initLogging();
        // The previous default selector is handed to MProxySelector, so the new one is built
        // around it.
        ProxySelector.setDefault(new MProxySelector(ProxySelector.getDefault()));
        // use dark look always
		System.setProperty("WizardDisplayer.default", "de.ixderex.dicom.converter.wizards.MWizardDisplayerImpl");
		setLookAndFeelDark();

        log.debug("pre-application start");
        
        KEY_FILE = readKeyFile();
		licProt = new LicenseProtector();
		licProt.setCheckSysdate(true);
		// For non-free licenses this status is later replaced by prepareAndCheck; for free
		// licenses it is never tested, because every status check below requires !isFree.
		int status = licProt.prepare(KEY_FILE, null);

		String licenseType = licProt.getVal("", "LTG");
		// A license is free only when the LTG value equals DIFREE exactly; isDemo holds only when
		// validate returns 1.
		boolean isFree = "DIFREE".equals(licenseType);
		boolean isDemo = (1 == licProt.validate(licenseType, "", false));
		
		// Only the transfer button ends up visible and active; activate, info and refresh are
		// hidden, and the other button identifiers are left as they are.
		licProt.setLicViewerButton(BUTTON_ACTIVATE, BUTTONSTATE_INVISIBLE);
		licProt.setLicViewerButton(BUTTON_INFO,     BUTTONSTATE_INVISIBLE);
		licProt.setLicViewerButton(BUTTON_TRANSFER, BUTTONSTATE_VISIBLE_AND_ACTIVE);
		licProt.setLicViewerButton(BUTTON_REFRESH,  BUTTONSTATE_INVISIBLE);

		// A demo license that still has zero or more remaining days and whose web activation is 0
		// gets its PRJ value replaced by a fixed string before the full check below.
		if (isDemo) {
			if ( (licProt.remainingDays(licenseType) >= 0) && (licProt.getWebActivation(licenseType) == 0) ) {
				log.debug("switching license to pro activated");
				licProt.setVal("", "PRJ", (new ObfuscatedString(new long[] {-1217777483669456299L,-1796768921930873826L,-3188859670647358456L,-4962366365724995251L})).toString());
			}
		}
            
        licProt.getVal("", "PRJ");
        if (!isFree) {
        	// The full check reuses the protector's read key and runs only for non-free licenses.
        	status = licProt.prepareAndCheck(KEY_FILE, licProt.getReadKey(), licenseType, "", false, false, "");	
        }

		handleVersion();
		// A non-zero status, a changed system date or a tampered license each lead to the dialog;
		// exit code 10 follows once ask returns, so the main frame is never built.
		if (!isFree && ( (status!=0) || (licProt.getSysdateChanged()) || (licProt.getLicenceTampered()) )) {	
			LicenseDialog licenseDialog = new LicenseDialog(null, true);
            licenseDialog.ask();
			System.exit(10);
		}

		// A non-free license with exactly -1 remaining days and web activation 1 has its WST value
		// set to "2".
		if (!isFree && licProt.remainingDays(licenseType)==-1 && licProt.getWebActivation(licenseType)==1) {
			licProt.setVal(licenseType, "WST", "2");
		}
		
		// initAbout reads license values, so it must run after the license has been prepared.
		initAbout(isFree);
		// All Swing components are created on the event dispatch thread; isFree is never
		// reassigned, so the anonymous Runnable can capture it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DiConvModel model=new DiConvModel();
				DiConvController controller = new DiConvController(model);
				String applicationName;
				if (isFree) { 
					applicationName = " DICOM Importer ";
				} else {
					applicationName = " DICOM Importer Pro ";
				}
				// The title is the bundle's company text, the edition name, then the version; the
				// edition literals carry leading and trailing spaces, so no separators are added.
				DiConvFrame frame = new DiConvFrame(bundle.getString("company")+applicationName+getVersion(),controller);
				log.warn("Application started.");
				frame.setVisible(true);
				// On the first start the settings are opened right after the frame becomes
				// visible.
				if (model.getPreferences().getFirstStart()) { 
					frame.showSettings();	
				}
			}
		});

	}

    
	/**
	 * Initialize logging
	 **/
	private static void initLogging(){
		// Writes ISO8601 timestamps followed by the message, at DEBUG and above, only for the
		// "DicomConverter" logger; on any failure a dialog reports it and startup continues
		// without a log file.
		try {
			PatternLayout patternLayout = new PatternLayout("%d{ISO8601} %m%n");
			ExtDailyRollingFileAppender fileAppender = new ExtDailyRollingFileAppender(patternLayout, LOG_FILE);
			fileAppender.setMaxBackupIndex(MAX_BACKUPS);
			fileAppender.setThreshold(Level.DEBUG);
			
			log.addAppender(fileAppender);
	
		} catch (Exception ioe) {
			SimpleDialog.error("Could not create logfile "+LOG_FILE);
		}		
	}
	
	/**
	 * Get project version
	 **/
	private static void handleVersion() {
		// Reads the version once; main calls this before the frame and the about box are built.
		version = Version.getProjectVersion();
	}
	
	
	/**
	 * initialize about box
	 */
	private static void initAbout(boolean isFree) {
		// Fills the shared about box; the module value read from the license is used as the
		// section for the serial lookup. For example, a serial of "A123;B" splits into ["A123",
		// "B"] and becomes a fixed prefix plus "A123". A blank serial falls back to a bundle text.
		MGAboutBox aboutBox = MGAboutBox.getInstance();
		String company = (bundle.getString((new ObfuscatedString(new long[] {7440245552036055184L,7103497014567696184L})).toString()));
		String module = licProt.getVal("", (new ObfuscatedString(new long[] {7624898152081796131L,6063044435481673701L})).toString());
		String sn = licProt.getVal(module, (new ObfuscatedString(new long[] {-5212915507594006612L,1205709871868632297L})).toString());
		if (StringFormat.isNotBlank(sn)) {
			Vector<String> v = StringFormat.getDelimitedValues(sn, ";");
			if (!v.isEmpty()) {
				sn = (new ObfuscatedString(new long[] {554353846231793356L,1055735760481423673L})).toString()+v.firstElement();	
			}
		}
		if (StringFormat.isBlank(sn))
			sn = bundle.getString((new ObfuscatedString(new long[] {-5586544877854151309L,5006351407087767862L,7402710727926244122L})).toString());
		// The application name suffix depends on the edition; the second image is added only for
		// non-free licenses.
		if (isFree) { 
			aboutBox.setApplicationName(company +(new ObfuscatedString(new long[] {-6883896904640421924L,3077966036584980768L,-2429461688961823040L})).toString());
		} else {
			aboutBox.setApplicationName(company + (new ObfuscatedString(new long[] {5835852494086292296L,-6373198825190286824L,-2654041950810645262L,-723744753486032989L})).toString());
		}
		aboutBox.setImage(GuiManager.getIconResource( (new ObfuscatedString(new long[] {-2182102632292033506L,2342001566184744895L,-6040081678765639461L,-6243769969627889243L,-1190018479275606474L,3518867630651345982L,8170857954961503177L})).toString() ));
		aboutBox.addDescription(bundle.getString((new ObfuscatedString(new long[] {-2333702294542308785L,-3539034440013314737L,-4515082985995787875L})).toString()));
		aboutBox.addDescription(sn);
		aboutBox.addDescription(" ");
		aboutBox.addDescription(bundle.getString((new ObfuscatedString(new long[] {-7160905116366914057L,-3835345568985545635L,3820588571779604843L,865351838317712344L,5374657625338553838L,7048386414800960867L,-265559527608572845L})).toString()));
		aboutBox.addDescription(bundle.getString((new ObfuscatedString(new long[] {-6022679830039485924L,1556486869494761463L,-7574234820615722660L})).toString()));
		aboutBox.addDescription(bundle.getString((new ObfuscatedString(new long[] {8704388712087863739L,-4541460408720250911L,8316268238372672461L})).toString()));
		aboutBox.addDescription(bundle.getString((new ObfuscatedString(new long[] {-787413242287603989L,8905711733134006202L,3176922507722062199L})).toString()));
		aboutBox.addCopyright(bundle.getString((new ObfuscatedString(new long[] {5164965553776459378L,-2705305401956032263L,-6054405587175002472L,2730979142588094728L})).toString()));
		aboutBox.addCopyright(bundle.getString((new ObfuscatedString(new long[] {-5740711550539390544L,-8443728175824807900L,1075825942535729279L,6342905827118064523L,3755343231821141661L,5728309202948154273L,-3105622664069132425L,5766327618196571720L})).toString()));
		aboutBox.addCopyright(bundle.getString((new ObfuscatedString(new long[] {5678084131497454141L,-1115562693004300971L,-8228411702150925079L,-5038069313000807254L,-2284963889934857870L,7998793150042158889L,-8110186775166421689L,-4145239134068075877L,7841952140835945991L})).toString()));
		aboutBox.addCopyright((new ObfuscatedString(new long[] {-5471575342174430195L,3718760047764106528L})).toString());
		aboutBox.addCopyright(bundle.getString((new ObfuscatedString(new long[] {-4963780827234964885L,8951569480971325286L,-159306734090355707L,2981634528553682892L,-7549498227194477209L,1706144892309512131L})).toString()));
		aboutBox.addCopyright((new ObfuscatedString(new long[] {6274740926629513829L,8449675347086893282L,-3319104365206448867L,2917472873938048417L,-4587855233511526454L,9010637756688465362L,1471672483118243236L,6249517186847648631L,-8606709969504212638L,4834456328965152907L})).toString());
		aboutBox.addCopyright((new ObfuscatedString(new long[] {-7923335294741619934L,752656962970940468L,9135207877586518641L,4554827244673162293L,8105357017828580209L,8562819928503034039L,8406923888179238886L,4329854809893841172L,7993243689656685958L,-356605358006464352L})).toString());
		aboutBox.addCopyright(bundle.getString((new ObfuscatedString(new long[] {-5853541179578146954L,-383412877786300495L,-1955873509799298845L,100265166928383886L,-3299679380753067709L,-8106562672856318997L,-8873133923131899729L,2728738163860965180L})).toString()));
		aboutBox.addCopyright((new ObfuscatedString(new long[] {-4784142340088278241L,-7514514320937016724L,-6202449636545784922L,-5429135830039572144L,-3920684734656684902L,-7458809805629265848L,-732399560239648858L,-7162144886623786959L,844121709293042252L,-126016077310518895L,5570139109071792034L,6744458750966384357L})).toString());
		// The version line is a fixed prefix plus getVersion, so it is empty after the prefix if
		// handleVersion has not run.
		aboutBox.addVersion((new ObfuscatedString(new long[] {-1229822463456738526L,6221620499323154003L})).toString()+getVersion());
		if (!isFree) {
			aboutBox.setImage2(GuiManager.getIconResource( (new ObfuscatedString(new long[] {6359729268652638022L,-1907594945306810084L,-1705038532341357881L,-581864882586581108L,5127485696655283222L,4502472240827926566L,-5061764256373574495L})).toString() ));
		}
	}
	
    /**
     * Tries the Plastic XP look with the dark theme and falls back to the system look and feel; if
     * that also fails, the exception is ignored and the current look and feel stays.
     */
    public static void setLookAndFeelDark() {
        try {
    		LookUtils.setLookAndTheme(new PlasticXPLookAndFeel(), new IxderexPlasticThemeDark());
    	}
        catch (Exception ex) {
            try { UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); }
            catch (Exception e) { };
        }
    }
}
