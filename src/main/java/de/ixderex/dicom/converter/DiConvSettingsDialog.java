/*
 * Builds a modal settings dialog that shows DICOM connection and import preferences and writes
 * them back when the user confirms. The constructor creates a SwingPreferencesMapper over the
 * bean's preferences, and buildUI then builds the DICOM panel, whose controls are each registered
 * with that mapper under a preference key and seeded from the bean's current value. buildDatabase
 * and buildWorklist build two more form panels the same way. When ask returns true, the mapper
 * commits the control values and the bean reloads from the preferences, so the mapper must exist
 * before any panel builder runs.
 */
package de.ixderex.dicom.converter;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import de.ixderex.gui.GuiManager;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.advanced.MGBaseDialog;
import de.ixderex.gui.advanced.MGDbSelectDialog;
import de.ixderex.gui.prefs.SwingPreferencesMapper;
import de.ixderex.tools.ObfuscatedString;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

/**
 * A dialog whose controls are bound to one DiConvPrefs bean; nothing reaches the preferences until
 * ask confirms.
 */
public class DiConvSettingsDialog extends MGBaseDialog {
	/**
	 * Resource bundle used for every label, tooltip and banner text. It is declared before
	 * SCHED_DATES because static fields initialise in order, and SCHED_DATES calls
	 * bundle.getString; moving this field below it would leave bundle null and fail class
	 * initialisation.
	 */
	private static final ResourceBundle bundle =
			ResourceBundle.getBundle(new ObfuscatedString(new long[] {
			-1277189164875661396l, -5852595863022804918l, -7691369032670246546l })
					.toString());
	/**
	 * Choices for the worklist start-date combo box. The first entry is a plain decoded string,
	 * while the other four are looked up in the bundle, so only those four follow the locale.
	 */
	public static final String[] SCHED_DATES = { new ObfuscatedString(new long[] {
			7271248796747732069l, 3480231622589566179l }).toString(),
			bundle.getString(new ObfuscatedString(new long[] { -2469295490476981164l,
					4070605077546644334l, -7185029440840001826l }).toString()),
			bundle.getString(new ObfuscatedString(new long[] { 3043456764004167670l,
					7905394207534850904l }).toString()),
			bundle.getString(new ObfuscatedString(new long[] { 8630570789005906041l,
					1655148764523869636l }).toString()),
			bundle.getString(new ObfuscatedString(new long[] { 7202956296658345098l,
					-5506390814607741994l, -6144696914972237902l }).toString()) };

	/**
	 * Bean whose values seed every mapped control and which is reloaded from the preferences after
	 * a confirmed ask.
	 */
	protected DiConvPrefs prefsBean;
	/**
	 * Holds each control-to-key binding registered by the panel builders and writes them all to
	 * the preferences on commit.
	 */
	private SwingPreferencesMapper spMapper;

	/*****************************************************************************************************************
	 * Constructor
	 * 
	 * @param owner
	 * @param bean
	 *            DiConvPrefs prefs bean
	 * @throws HeadlessException
	 */
	public DiConvSettingsDialog(Frame owner, DiConvPrefs bean)
																throws HeadlessException {
		// The second argument makes the dialog modal, so ask blocks until the user closes it.
		super(owner, true);
		prefsBean = bean;
		// Must be created before buildUI, because buildDicom calls spMapper.map for every control;
		// building the UI first would throw a NullPointerException. A null bean also fails here,
		// on getPreferences.
		spMapper = new SwingPreferencesMapper(prefsBean.getPreferences());
		// Drops the native window frame and lets the look and feel draw frame decorations on the
		// root pane instead.
		setUndecorated(true);
		getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
		buildUI(owner);
	}

	/*****************************************************************************************************************
	 * Builds UI
	 * 
	 * @param owner
	 */
	protected void buildUI(Frame owner) {
		// set up banner
		getBanner().setIcon(
				GuiManager
						.getIconResource(new ObfuscatedString(new long[] { 110561029470186102l,
								-125648057771915830l, -4026810219955654745l,
								-6306398076376676168l, -7796047478704571981l,
								3746934232077702366l, -3477637863647329363l,
								-5453704582214012973l }).toString()));
		// Banner title and subtitle text come from the bundle; a missing key makes getString throw
		// MissingResourceException while the dialog is built.
		getBanner().setTitle(
				bundle.getString(new ObfuscatedString(new long[] { 741085910786267302l,
						9192728741687675754l, -525451416543358497l }).toString()));
		getBanner().setSubtitle(
				bundle.getString(new ObfuscatedString(new long[] { 8806925851735890919l,
						-7811361601055763847l, 2657103842736082884l,
						-3951966754775647422l, -5826443647502368903l,
						977964178236886263l, 4405836457752005408l,
						-5399829182444341578l, 1022551412577061368l,
						-872982775929312418l, 1438605157680665420l,
						7219705511456361886l, 1156958074835650329l,
						-2434974267131932142l, 5081611516003496698l }).toString()));

		// init panel and layout
		getContentPane().setLayout(new BorderLayout());
		// The centre panel holds only the DICOM settings form, so only that form's controls are
		// mapped once construction finishes.
		JPanel pMain = new JPanel(new BorderLayout());
		pMain.add(buildDicom());

		// add components
		getContentPane().add(pMain, BorderLayout.CENTER);
		// OK and Cancel labels come from the bundle; the null first argument is passed as it is to
		// the base dialog.
		setOkButton(
				null,
				bundle.getString(new ObfuscatedString(new long[] { 261931384460848117l,
						-4858471391561376734l }).toString()));
		setCancelButton(
				null,
				bundle.getString(new ObfuscatedString(new long[] { 4239526056332576529l,
						-699662077439190830l }).toString()));
		// Selects the OK/Cancel button mode of the base dialog, which is what makes ask report
		// confirm or cancel.
		setDialogMode(OK_CANCEL_DIALOG);
		setResizable(false);
		// Sizing happens after every component and button is added and resizing is disabled, so
		// the fixed size fits the whole form.
		pack();

		// position
		GuiUtils.positionDialog(true, this, owner);
	}

	/*****************************************************************************************************************
	 * Overrides ask method
	 */
	@Override
	public boolean ask() {
		// The base ask shows the modal dialog and returns whether the user confirmed.
		boolean res = super.ask();
		if (res) {
			// Commit comes first so the preferences hold the edited values before the bean rereads
			// them; swapping the two calls would load the old values. On cancel nothing is
			// committed and the bean keeps its earlier values.
			spMapper.commit();
			prefsBean.loadFromPrefs();
		}
		return res;
	}

	/*****************************************************************************************************************
	 * Builds server UI panel
	 * 
	 * @return
	 */
	protected Component buildDatabase() {
		// controls
		final JTextField tServerHost = new JTextField();
		// The host and port fields are final because the anonymous listener below writes into
		// them.
		final JTextField tServerPort = new JTextField();
		JButton bGetServer = new JButton(GuiManager.getIconResource(
				new ObfuscatedString(new long[] { 6451187531234106476l, 7712213836357742561l,
						-2144364925024874197l, -1894949659469437508l,
						4470326980515121896l, 4526209624189766627l,
						2172886758301860366l }).toString()));

		// layout
		FormLayout layout = new FormLayout(new ObfuscatedString(new long[] {
				-2852231250540024735l, -4707749923004838124l,
				-4673033120642285869l, -2230777217013897503l }).toString(), "");
		// This builder is given the bundle, so the appendI15d calls below pass resource keys and
		// the builder resolves the visible text.
		DefaultFormBuilder build = new DefaultFormBuilder(layout, bundle);

		// 'Get server' button
		bGetServer.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				5529233122235220810l, -7422189413226873730l,
				-4203635875791224886l, 6854758938289722410l }).toString()));
		// Pressing the button opens a database selection dialog on a new background thread, so the
		// click handler returns at once.
		bGetServer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Thread t = new Thread(new Runnable() {
					public void run() {
						MGDbSelectDialog dsd = new MGDbSelectDialog();
						dsd.setUndecorated(true);
						dsd.getRootPane().setWindowDecorationStyle(
								JRootPane.NONE);
						dsd.getRootPane().setBorder(
								UIManager.getBorder(new ObfuscatedString(new long[] {
										-276232239370301118l,
										6694803500157136198l,
										2812139393327822615l,
										2701748186253389090l }).toString()));
						// Only a confirmed selection fills the fields; on cancel the host and port
						// stay as they were.
						if (dsd.ask()) {
							// The chosen host and port are read from two system properties after
							// the selection dialog closes; if a property is unset, getProperty
							// returns null and the field is set from that.
							tServerHost.setText(System
									.getProperty(new ObfuscatedString(new long[] {
											-4699186893741335392l,
											-3728399067907149697l,
											-6982597361602711848l }).toString()));
							tServerPort.setText(System
									.getProperty(new ObfuscatedString(new long[] {
											2989886710595549784l,
											4487745960827597956l,
											8226554056680485051l }).toString()));
						}
					}
				});
				// Starting the thread is the last step of the handler, so the dialog runs
				// independently of the event that opened it.
				t.start();
			}
		});

		// add components
		build.appendI15dSeparator(new ObfuscatedString(new long[] { -9035173127353215894l,
				7555697632613393148l, 7103851783184190785l }).toString());
		// The host row holds the text field and the button side by side.
		build.appendI15d(new ObfuscatedString(new long[] { 232022640406746216l,
				4478525446651255423l, 6462758156173263190l }).toString(),
				tServerHost, bGetServer);
		build.appendI15d(new ObfuscatedString(new long[] { -2797704413845252193l,
				-5447059951832993923l, 5684784955868746688l }).toString(),
				tServerPort);
		// A paragraph gap row leaves space under the last row before the border is set.
		build.appendParagraphGapRow();

		// set default border
		build.setDefaultDialogBorder();

		// set up mapper
		spMapper.map(DiConvPrefs.KEY_SERVER_HOST, prefsBean.getServerHost(),
				tServerHost);
		// Both fields are bound to their preference keys, seeded from the bean's current host and
		// port.
		spMapper.map(DiConvPrefs.KEY_SERVER_PORT, prefsBean.getServerPort(),
				tServerPort);

		// return panel
		build.getPanel().setOpaque(false);
		// The form panel is made transparent so the dialog background shows behind it.
		return build.getPanel();
	}

	/*****************************************************************************************************************
	 * Builds DICOM settings panel
	 * 
	 * @return
	 */
	private Component buildDicom() {
		// Controls for the DICOM form; each one is bound to a preference key further down.
		JCheckBox cCheckUpdate = new JCheckBox();
		JCheckBox cUseCommit = new JCheckBox();
		JCheckBox cUseMPPS = new JCheckBox();
		JTextField tCommitAET = new JTextField();
		JTextField tCommitHost = new JTextField();
		// Every port spinner starts at 104 and accepts whole values from 1 to 65535 in steps of 1;
		// the mapper then sets the stored value.
		final JSpinner sCommitPort = new JSpinner(new SpinnerNumberModel(104, 1,
				65535, 1));
		JTextField tCommitLocalAET = new JTextField();
		JSpinner sCommitLocalPort = new JSpinner(new SpinnerNumberModel(104, 1,
				65535, 1));
		JTextField tMppsAET = new JTextField();
		JTextField tMppsHost = new JTextField();
		JSpinner sMppsPort = new JSpinner(new SpinnerNumberModel(104, 1, 65535,
				1));
		JTextField tMppsLocal = new JTextField();
		// ROOT UID
		JTextField tRootUID = new JTextField();
		// Storage
		JTextField tStoreAET = new JTextField();
		JTextField tStoreHost = new JTextField();
		JSpinner sStorePort = new JSpinner(new SpinnerNumberModel(104, 1, 65535,
				1));
		JTextField tStoreLocal = new JTextField();

		FormLayout layout = new FormLayout(new ObfuscatedString(new long[] {
				-4684709437999496348l, 6165068137936442913l,
				5844947028838646787l, -1395210115055230052l,
				-4019759293260342670l }).toString(), "");
		// Unlike the other two builders, no bundle is passed here, so each label below is resolved
		// with bundle.getString before it is appended.
		DefaultFormBuilder build = new DefaultFormBuilder(layout);

		// set spinner editors
		sCommitPort.setEditor(new JSpinner.NumberEditor(sCommitPort,
				new ObfuscatedString(new long[] { 2640883512424498861l,
						6818182418148440715l }).toString()));
		// Each port spinner gets a number editor with its own format pattern, which controls how
		// the value is shown and parsed.
		sCommitLocalPort.setEditor(new JSpinner.NumberEditor(sCommitLocalPort,
				new ObfuscatedString(new long[] { 8915365047838104359l,
						-6911488949536063878l }).toString()));
		sMppsPort.setEditor(new JSpinner.NumberEditor(sMppsPort,
				new ObfuscatedString(new long[] { -1758686912787687684l,
						-5706889375554438741l }).toString()));
		sStorePort.setEditor(new JSpinner.NumberEditor(sStorePort,
				new ObfuscatedString(new long[] { 8896595366872298012l,
						-1890134803061735761l }).toString()));

		// set tooltips
		tCommitAET.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				-5788902609168984556l, -862483717148681031l,
				1638115150602690556l, -349945306018288784l,
				-4085924928433559681l, -901087449608542558l,
				-1268546012717385447l }).toString()));
		tCommitHost.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				4172336414540989347l, -1670271570971528486l,
				5773780288085720576l, -1220017782619399397l,
				-5690118314479045856l, 4143007437283330l }).toString()));
		sCommitPort.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				-4104955659962075017l, 3312727390535102310l,
				6580914173857807037l, 5907465542453425858l,
				7930117093858554131l, -9132567652943907110l }).toString()));
		tCommitLocalAET.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				-3818944300693951086l, -8612831232960143183l,
				-1302606555673504512l, -1288519312838036175l,
				6660281207557411148l, 83230424325821065l }).toString()));
		sCommitLocalPort.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				-842754904809403051l, 1783624522075134284l,
				-9098185676092350814l }).toString()));
		tMppsAET.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				5346725961268476303l, -8028541836734597059l, -234743258669274057l,
				-1340942081796610344l, 1112955582351764216l,
				837358661162324567l }).toString()));
		tMppsHost.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				5021252442814157761l, -2998385852804028998l,
				-8996037756013585692l, -8975707664115508265l,
				2421182931356992633l }).toString()));
		sMppsPort.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				-2348825942002394484l, -4802079257928214733l,
				5775937236804954410l, 1313561056771153731l,
				-4322732560442571879l }).toString()));
		tMppsLocal.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				7875158029124472769l, 5614157876114519568l,
				-1882084494656118674l, 1393251911407297332l,
				-3937639305587037388l, -3630685729157927741l }).toString()));
		tStoreAET.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				-7350829025257097461l, -7997044117883468186l,
				-8828802759054595670l, 6718319293445882875l,
				3244906800254938563l, 8339868210969131272l,
				-1391283282698303044l }).toString()));
		tStoreHost.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				-2495765378779040420l, 966093486367666648l,
				-5881376430837566774l, 2517900297389274595l,
				-6308264178628127131l, 7294365850412910913l }).toString()));
		sStorePort.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				2567577051571970829l, -3690628244476656078l,
				-4133395234949739076l, 2978491174051131623l,
				9097502795348881845l, -7122327564714775382l }).toString()));
		tStoreLocal.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				6980637678030364667l, -9111446458426129319l, 1770137438064444518l,
				8395742533392121323l, 4794433168238310051l, 973215282540098643l })
				.toString()));
		tRootUID.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				-2802001447035561180l, 8985006095663799550l,
				-4301352102890740208l, 2500584028290231592l, 1592569326241347099l,
				-6224342197244287712l, -5286201718194424097l,
				1028736633068092189l, 7487785725393599160l,
				-7169804459035583894l, 6624051399106355669l, -939562319941119350l,
				5439378012722359596l }).toString()));
		// The two section checkboxes are made transparent so they blend into the separator rows
		// they sit in.
		cUseCommit.setOpaque(false);
		cUseMPPS.setOpaque(false);

		// Quick-import choices come from DiConvPrefs.DRIVES; the selection is mapped under
		// KEY_QUICK_IMPORT.
		JComboBox cDrives = new JComboBox(DiConvPrefs.DRIVES);

		// add Quick Import
		build.appendSeparator(bundle.getString(new ObfuscatedString(new long[] {
				1187226424319331579l, 3991267999141092118l,
				5330544150049472731l }).toString()));
		// The trailing 3 makes the field span three layout columns, so it runs wider than the port
		// spinners, which take the default single column.
		build.append(bundle.getString(new ObfuscatedString(new long[] { 3966770235814089753l,
				-9232843153034449l, -7865716729456668855l, 6145109407965354306l })
				.toString()), cDrives, 3);

		// add Archive panel
		build.appendSeparator(bundle.getString(new ObfuscatedString(new long[] {
				-4351833936285946996l, 4866737439933928928l,
				-5171394986804581092l }).toString()));
		// AET
		build.append(bundle.getString(new ObfuscatedString(new long[] { 5544300050834754933l,
				3826925691120408784l, 2278749090998478058l,
				-8642100361066921605l }).toString()), tStoreAET, 3);
		// Host
		build.append(bundle.getString(new ObfuscatedString(new long[] { -3314666369344192965l,
				-828016278425001757l, -206260415356758278l,
				-7398355276193936618l }).toString()), tStoreHost, 3);
		// Port
		build.append(bundle.getString(new ObfuscatedString(new long[] { -3686343622374128122l,
				5881509798173710679l }).toString()), sStorePort);
		// Ends the row after the port spinner so the local AE title starts on a fresh line instead
		// of filling the remaining columns.
		build.nextLine();
		// local AET
		build.append(bundle.getString(new ObfuscatedString(new long[] { 7869542405515698589l,
				5863114639975017005l, 1072173036016860428l,
				1066753498927428487l }).toString()), tStoreLocal, 3);

		// add update check
		build.appendSeparator(bundle.getString(new ObfuscatedString(new long[] {
				8774299681684490833l, -7057007035243292925l,
				-6119255099614602464l, 635475299731369991l }).toString()));
		build.append(bundle.getString(new ObfuscatedString(new long[] { -5359395485432533611l,
				-4615552854070369952l, 92243980838684601l, 1560794309671611474l,
				-8156740294217123848l, 4686354285352800375l }).toString()),
				cCheckUpdate, 3);

		// MPPS separator with checkbox
		JComponent cm = build.getComponentFactory().createSeparator(
				bundle.getString(new ObfuscatedString(new long[] { -487741185526292543l,
						-5100193607959153855l, 1285401111213860537l }).toString()),
				JLabel.LEFT);
		// The MPPS heading is a row with the enable checkbox on the left and a titled separator
		// filling the rest, with a 3-pixel horizontal gap between them.
		JPanel pm = new JPanel(new BorderLayout(3, 0));
		pm.add(cUseMPPS, BorderLayout.WEST);
		pm.add(cm, BorderLayout.CENTER);
		pm.setOpaque(false);

		// Commitment separator with checkbox
		JComponent c = build.getComponentFactory().createSeparator(
				bundle.getString(new ObfuscatedString(new long[] { 5679131438364110731l,
						-1855570555623677662l, -2281290588408923769l,
						874910699387512907l }).toString()), JLabel.LEFT);
		JPanel p = new JPanel(new BorderLayout(3, 0));
		p.add(cUseCommit, BorderLayout.WEST);
		p.add(c, BorderLayout.CENTER);
		p.setOpaque(false);
		// Each checkbox heading row spans five columns so it stretches across the form like an
		// ordinary separator.
		build.append(pm, 5);
		// The MPPS and commitment groups reuse the same label keys, so their rows show identical
		// captions and differ only by the heading above them.
		build.append(bundle.getString("SCP_(Server)_AE_Title"), tMppsAET, 3);
		build.append(bundle.getString("Hostname_/_IP-Address"), tMppsHost, 3);
		build.append(bundle.getString("Port"), sMppsPort);
		build.nextLine();
		build.append(bundle.getString("SCU_(Our)_AE_Title"), tMppsLocal, 3);
		build.append(p, 5);
		build.append(bundle.getString("SCP_(Server)_AE_Title"), tCommitAET, 3);
		build.append(bundle.getString("Hostname_/_IP-Address"), tCommitHost, 3);
		build.append(bundle.getString("Port"), sCommitPort);
		build.nextLine();
		build.append(bundle.getString("SCU_(Our)_AE_Title"), tCommitLocalAET, 3);
		// Only the commitment group has a local port row; the MPPS group ends with its local AE
		// title.
		build.append(bundle.getString("Local_Port"), sCommitLocalPort);
		build.nextLine();
		build.append(bundle.getString("Root_UID"), tRootUID, 3);

		// A paragraph gap and the default dialog border finish the form, as in the other builders.
		build.appendParagraphGapRow();
		build.setDefaultDialogBorder();

		// set up mapper
		spMapper.map(DiConvPrefs.KEY_ARCHIVE_AET, prefsBean.getArchiveAET(),
				tStoreAET);
		// Each mapping pairs a preference key with the bean's current value as the control's
		// initial content and the control that edits it; nothing is written until ask commits.
		spMapper.map(DiConvPrefs.KEY_ARCHIVE_HOST, prefsBean.getArchiveHost(),
				tStoreHost);
		spMapper.map(DiConvPrefs.KEY_ARCHIVE_LOCALAET,
				prefsBean.getArchiveLocalAET(), tStoreLocal);
		spMapper.map(DiConvPrefs.KEY_ARCHIVE_PORT, prefsBean.getArchivePort(),
				sStorePort);
		spMapper.map(DiConvPrefs.KEY_CHECK_UPDATE, prefsBean.getCheckUpdate(),
				cCheckUpdate);
		spMapper.map(DiConvPrefs.KEY_COMMIT_AET, prefsBean.getCommitAET(),
				tCommitAET);
		spMapper.map(DiConvPrefs.KEY_COMMIT_HOST, prefsBean.getCommitHost(),
				tCommitHost);
		spMapper.map(DiConvPrefs.KEY_COMMIT_LOCALAET,
				prefsBean.getCommitLocalAET(), tCommitLocalAET);
		spMapper.map(DiConvPrefs.KEY_COMMIT_LOCALPORT,
				prefsBean.getCommitLocalPort(), sCommitLocalPort);
		spMapper.map(DiConvPrefs.KEY_COMMIT_PORT, prefsBean.getCommitPort(),
				sCommitPort);
		spMapper.map(DiConvPrefs.KEY_COMMIT_USE, prefsBean.getCommitUse(),
				cUseCommit);
		spMapper.map(DiConvPrefs.KEY_MPPS_AET, prefsBean.getMppsAET(), tMppsAET);
		spMapper.map(DiConvPrefs.KEY_MPPS_HOST, prefsBean.getMppsHost(),
				tMppsHost);
		spMapper.map(DiConvPrefs.KEY_MPPS_LOCALAET,
				prefsBean.getMppsLocalAET(), tMppsLocal);
		spMapper.map(DiConvPrefs.KEY_MPPS_PORT, prefsBean.getMppsPort(),
				sMppsPort);
		spMapper.map(DiConvPrefs.KEY_MPPS_USE, prefsBean.getMppsUse(), cUseMPPS);
		spMapper.map(DiConvPrefs.KEY_ROOTUID, prefsBean.getRootUID(), tRootUID);
		// The combo box binding stores the selected drive entry under the quick-import key.
		spMapper.map(DiConvPrefs.KEY_QUICK_IMPORT, prefsBean.getQuickImport(),
				cDrives);

		// return panel
		build.getPanel().setOpaque(false);
		// Returned transparent so it sits on the dialog's background inside the main panel.
		return build.getPanel();
	}

	/*****************************************************************************************************************
	 * Builds DICOM worklist panel
	 * 
	 * @return
	 */
	protected Component buildWorklist() {
		// Builds the worklist form with its own controls and mappings; its mappings join the same
		// spMapper, so they commit together with the other panels.
		JTextField tMwlAET = new JTextField();
		JTextField tMwlHost = new JTextField();
		JSpinner sMwlPort = new JSpinner(new SpinnerNumberModel(104, 1, 65535,
				1));
		JTextField tMwlLocal = new JTextField();
		// Modality choices come from DiConvPrefs.MODALITIES and start-date choices from
		// SCHED_DATES.
		JComboBox cQueryModality = new JComboBox(DiConvPrefs.MODALITIES);
		JTextField tSchedAET = new JTextField();
		JComboBox cSchedDate = new JComboBox(SCHED_DATES);

		FormLayout layout = new FormLayout(new ObfuscatedString(new long[] {
				-4969211823597261203l, 3164470953041419297l,
				2695651036219642465l, -7150786893418998988l,
				6865636584262137997l }).toString(), "");
		// Given the bundle, so every label below is passed as a resource key to appendI15d.
		DefaultFormBuilder build = new DefaultFormBuilder(layout, bundle);

		// set spinner editors
		sMwlPort.setEditor(new JSpinner.NumberEditor(sMwlPort,
				new ObfuscatedString(new long[] { 622859659644464145l,
						681377421136432529l }).toString()));

		// set tooltips
		tMwlAET.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				-8476309287025243770l, 7883962033169676768l, 446298383445519479l,
				1263419402662302129l, 6957203663977970296l, 6077394346752716774l,
				5493442946505749051l }).toString()));
		tMwlHost.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				3606719123210021066l, -7981172108589617279l, 401835484048689964l,
				2824786231581271980l, 8180357502177971608l,
				-7260969286773030339l }).toString()));
		sMwlPort.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				5541909454283410510l, 5130925095207420655l, 1502973340611043575l,
				4151091934801247052l, 4267875300288760239l,
				4319023687001531248l }).toString()));
		tMwlLocal.setToolTipText(bundle.getString(new ObfuscatedString(new long[] {
				-134372886107600990l, 6212918126667727057l,
				-1340257054438884971l, -5411515863025172633l,
				5679963471596160060l, 7433603622079872874l }).toString()));

		// add worklist source panel
		build.appendI15dSeparator(new ObfuscatedString(new long[] { -2744303201671861699l,
				-6944661587811623856l, -2456881095251059865l,
				-6906508527548095717l }).toString());
		// AET
		build.appendI15d(new ObfuscatedString(new long[] { 8330709999709486248l,
				-8071777779937618548l, -6988887715684577690l,
				3109094917791528028l }).toString(), tMwlAET, 3);
		// Host
		build.appendI15d(new ObfuscatedString(new long[] { -1037682193311100629l,
				5677645317569438564l, 4787338915110966619l,
				-2465495083685731151l }).toString(), tMwlHost, 3);
		// Port
		build.appendI15d(new ObfuscatedString(new long[] { 7423101412519688725l,
				-1717081875812670085l }).toString(), sMwlPort);
		// Closes the port row so the local AE title gets its own line, as in the DICOM form.
		build.nextLine();
		// local AET
		build.appendI15d(new ObfuscatedString(new long[] { 7505857241646384395l,
				-7359202989813141779l, 5402775072622263727l,
				-6356917518807468212l }).toString(), tMwlLocal, 3);

		// add query panel
		build.appendI15dSeparator(new ObfuscatedString(new long[] { -7951477557560244273l,
				5412286592686342058l, 4483059204925068546l }).toString());
		// modality
		build.appendI15d(new ObfuscatedString(new long[] { -2955952781829461500l,
				7258738868100462830l }).toString(), cQueryModality);
		build.nextLine();
		// scheduled AET
		build.appendI15d(new ObfuscatedString(new long[] { 6849952750792727631l,
				3858030634033187871l, -90746071160718088l }).toString(), tSchedAET,
				3);
		// The scheduled-AE field spans three columns and the start-date combo follows on the same
		// row before the line ends.
		build.appendI15d(new ObfuscatedString(new long[] { -6594005503712848076l,
				-2810187176151091499l, 9109861811757555753l }).toString(),
				cSchedDate);
		build.nextLine();
		build.appendParagraphGapRow();

		// set default border
		build.setDefaultDialogBorder();

		// set up mapper
		spMapper.map(DiConvPrefs.KEY_WORKLIST_AET, prefsBean.getWorklistAET(),
				tMwlAET);
		spMapper.map(DiConvPrefs.KEY_WORKLIST_HOST, prefsBean.getWorklistHost(),
				tMwlHost);
		spMapper.map(DiConvPrefs.KEY_WORKLIST_LOCALAET,
				prefsBean.getWorklistLocalAET(), tMwlLocal);
		spMapper.map(DiConvPrefs.KEY_WORKLIST_PORT, prefsBean.getWorklistPort(),
				sMwlPort);
		spMapper.map(DiConvPrefs.KEY_QUERY_MODALITY,
				prefsBean.getQueryModality(), cQueryModality);
		spMapper.map(DiConvPrefs.KEY_QUERY_SCHEDAET,
				prefsBean.getQueryScheduledAET(), tSchedAET);
		// The start-date combo is bound to KEY_QUERY_STARTDATE, seeded from the bean's current
		// start date.
		spMapper.map(DiConvPrefs.KEY_QUERY_STARTDATE,
				prefsBean.getQueryStartDate(), cSchedDate);

		// return panel
		build.getPanel().setOpaque(false);
		// Returned transparent like the other form panels.
		return build.getPanel();
	}

}
