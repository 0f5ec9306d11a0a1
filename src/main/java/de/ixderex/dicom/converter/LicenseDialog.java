/*
 * Shows a modal dialog that displays the license state held by the program's LicenseProtector and
 * lets the user pick one of five license modes through grouped radio buttons. The constructor
 * first runs init, which creates the read-only fields and radio buttons, wires each button to
 * refresh and fills the fields for the stored module. It then runs buildUI, which lays everything
 * out and calls decideModule to preselect a button and enable or disable the free option. When the
 * user confirms, ask writes a fixed series of values through LicenseProtector.setVal for the
 * selected mode. It reports success only if the last write of that series returned 0.
 */
package de.ixderex.dicom.converter;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.ixderex.gui.GuiManager;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.advanced.MGBaseDialog;
import de.ixderex.license.LicenseProtector;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.StringFormat;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JRootPane;

/**
* Manual override of the licensing
*/
public class LicenseDialog extends MGBaseDialog {
/**
 * Shared by every instance and by the static getActivation. The bundle is loaded when the class is
 * initialized, so a missing bundle fails on first use of the class rather than when the dialog
 * opens.
 */
private static final ResourceBundle bundle = ResourceBundle.getBundle (new ObfuscatedString(new long [] {
        -1694983887346116385L,  965100316777496261L, 2444942836438323856L }).toString());

  /**
   * Five mutually exclusive choices joined in one ButtonGroup in init. bPro and bProT share one
   * refresh listener and bProA and bProAT share another, so both buttons of a pair display the
   * same module data.
   */
  private javax.swing.JRadioButton bFree, bPro, bProT, bProA, bProAT;
  /**
   * Read-only display of the remaining days of the module last passed to refresh.
   */
  private javax.swing.JTextField curTime;
  /**
   * Read-only display of the text that getActivation derives from the protector's web activation
   * status.
   */
  private javax.swing.JTextField curAct;
  /**
   * Read-only display of the first serial entry of the module, or a bundle fallback text when
   * there is none.
   */
  private javax.swing.JTextField serialNo;
  /**
   * Set once in the constructor. It selects the alternate title texts in buildUI and forces the
   * free option back on at the end of decideModule.
   */
  private boolean errorMode;

  /**
   * Creates a new instance of LicenseDialog
   */
  public LicenseDialog(Frame owner, boolean modeError) throws HeadlessException {
    super(owner, true);
    errorMode = modeError;
    // Removing the native frame and setting FRAME decoration on the root pane lets the Swing look
    // and feel draw the title bar and border itself.
    setUndecorated(true);
    getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
    // init must run before buildUI, because buildUI places the radio buttons and text fields that
    // init creates, and decideModule changes their selection; reversing the calls would hand null
    // components to the builders.
    init();
    buildUI(owner);
  }

  /**
   * Show modal dialog, same as in super but sets some appropriate things
   * @return boolean
   */
  public boolean ask() {
	  // The base dialog decides whether the user confirmed. Only then are license values written,
	  // so closing without confirming leaves the stored values untouched by this method.
	  boolean res = super.ask();
	  if (res) {
		  // Stays -1 when no radio button is selected, so ask then returns false even after a
		  // confirmation.
		  int r=-1;
		  if (bFree.isSelected()) {
			  // Each branch issues its own fixed sequence of three-argument setVal calls, and r is
			  // overwritten by every call in the sequence.
			  r = DicomConverter.getLicenseProtector().setVal("", new ObfuscatedString(new long [] {
                  -1061816529460569981L,  104343791739391238L }).toString(), new ObfuscatedString(new long [] {
                  -6333584066400094225L,  6296662762647050833L }).toString());
		  } else if (bPro.isSelected()) {
			  // bPro writes three values: the first call passes a non-empty first argument, and
			  // the other two pass an empty one.
			  r = DicomConverter.getLicenseProtector ().setVal(new ObfuscatedString(new long [] { -5797146408638698205L,  5344763873404410277L }).toString(), new ObfuscatedString(new long [] {
                  -6799798176372424475L,  1654107290798697085L }).toString(), new ObfuscatedString(new long [] {
                  -1367368356421542886L, -6170468051143040367L }).toString());
			  r = DicomConverter.getLicenseProtector ().setVal("", new ObfuscatedString(new long [] {
                  -930226283324546862L, -4697537807513371495L }).toString(), new ObfuscatedString(new long [] {
                  -842148414048027566L, -150993500019434833L,
                  3545757156969094274L,   13051256845591522L }).toString());
			  r = DicomConverter.getLicenseProtector ().setVal("", new ObfuscatedString(new long [] {
                  8049489214172460811L, -1088706346806166867L }).toString(), new ObfuscatedString(new long [] {
                 -4504621503292907221L,  6721774153441811044L }).toString());
		  } else if (bProT.isSelected()) {
			  // bProT writes two values, both with an empty first argument; it shares its refresh
			  // listener with bPro but not its write sequence.
			  r = DicomConverter.getLicenseProtector ().setVal("",    new ObfuscatedString(new long [] {
                  -960946569745820937L,  4077914520656394266L }).toString(), new ObfuscatedString(new long [] {
                  4927318439411048128L,  7302077444663154902L,
                 -584607299046388149L,  6112115277911875782L }).toString());
			  r = DicomConverter.getLicenseProtector ().setVal("", new ObfuscatedString(new long [] {
                  7210283856748512482L, -302226437812994343L }).toString(), new ObfuscatedString(new long [] {
                  2544611144407086522L, -7403874411159900470L }).toString());
		  } else if (bProA.isSelected()) {
			  // bProA follows the pattern of bPro: one write with a non-empty first argument, then
			  // two with an empty one.
			  r= DicomConverter.getLicenseProtector ().setVal(new ObfuscatedString(new long [] { -1554662277431106725L, -4202872135787529080L }).toString(), new ObfuscatedString(new long [] {
                  5537946772140621661L,  1092074202749403333L }).toString(), new ObfuscatedString(new long [] {
                  32129614880356868L,  4793799551002102537L }).toString());
              r = DicomConverter.getLicenseProtector ().setVal("", new ObfuscatedString(new long [] {
                  1478400904331802245L,  3918701177493669528L }).toString(), new ObfuscatedString(new long [] {
                  7241857052477375174L,  8011583145330296138L,
                   245493992291113053L,   617342985508349494L }).toString());
			  r= DicomConverter.getLicenseProtector ().setVal("", new ObfuscatedString(new long [] {
                   693328451179330567L,  4146267757827238894L }).toString(), new ObfuscatedString(new long [] {
                  876857791636591176L, -5214883482585002847L }).toString());
		  } else if (bProAT.isSelected()) {
			  // bProAT follows the pattern of bProT, with two writes.
			  r = DicomConverter.getLicenseProtector ().setVal("", new ObfuscatedString(new long [] {
                  8512975057109430084L,  4630866643190933183L }).toString(), new ObfuscatedString(new long [] {
                 -6054920469341009882L, -968983511153493026L,
                  7092658160271708210L, -9048074637352884781L }).toString());
			  r = DicomConverter.getLicenseProtector ().setVal("", new ObfuscatedString(new long [] {
                  347543405397596844L,  3411874013418283358L }).toString(), new ObfuscatedString(new long [] {
                  460535297106443842L,  6100461721339277247L }).toString());
		  }
		  // res becomes true only when the last setVal call of the chosen branch returned 0; for
		  // bPro with returns of 5, 0 and 0, r ends at 0 and ask returns true.
		  res = (r==0);
	  }
	  return res;
  }

  protected void buildUI(Frame owner) {
    // The banner icon path is a string constant resolved through GuiManager.
    getBanner().setIcon(GuiManager.getIconResource(new ObfuscatedString(new long [] {
            4581826782711474889L,  5234855454751869928L,
            4860662766774351428L,  5263800963226465317L,
            -4050970597447646260L, -4317831541260604084L,
            -7340135159228204956L,  8821380437954348963L }).toString()));

    // errorMode picks a different set of bundle keys for the window title, banner title and banner
    // subtitle; the rest of the layout is the same in both modes.
    if (errorMode) {
        setTitle(bundle.getString(new ObfuscatedString(new long [] {
                -6151900546829673080L, -177762130734491682L, -2407097317390224954L}).toString()));
        getBanner().setTitle(bundle.getString(new ObfuscatedString(new long [] {
                4388019810320315845L,  6017934485309912827L,
                -2793392712738423876L, -2801293979680994302L }).toString()));
        getBanner().setSubtitle(bundle.getString(new ObfuscatedString(new long [] {
                -5383335493252256567L,  -737927554543594801L,
                -8145172172492669951L,  2072877391317416510L,
                4597405380871754281L,  4674522391271489357L }).toString()));
    } else {
        setTitle(bundle.getString(new ObfuscatedString(new long [] {
                4910071155992429229L, -4969236046924238939L,
                -6320689866049258856L,  3412277132624247011L }).toString()));
        getBanner().setTitle(bundle.getString(new ObfuscatedString(new long [] {
                -2671144179814578545L,  1640851225790437032L,
                4648586596790798911L, -2770099355134269085L }).toString()));
        getBanner().setSubtitle(bundle.getString(new ObfuscatedString(new long [] {
                709965489384317033L, -4447754942683704294L,
                5112748945050783745L,   941726573808206308L,
                1907944391033923730L }).toString()));
    }
//Layout of the upper part
    getContentPane().setLayout(new java.awt.BorderLayout());
    // Column and row specifications of the mode grid are string constants; the buttons occupy
    // columns 1, 3 and 5 and rows 1 and 2.
    FormLayout radioLay = new FormLayout(new ObfuscatedString(new long [] {
            2904458492216464992L, -6984580522314282279L,
            2916108094599215373L }).toString(),
                                              new ObfuscatedString(new long [] { 2980281978904322483L, -6725995832994679311L }).toString());
    com.jgoodies.forms.builder.PanelBuilder bbuild = new com.jgoodies.forms.builder.PanelBuilder(radioLay);
    CellConstraints cc = new CellConstraints();
    // bFree spans both rows of the first column, while each other column stacks a pair, bProT over
    // bPro and bProAT over bProA, matching the listener pairs set up in init.
    bbuild.add(bFree, cc.xywh(1, 1, 1, 2));
    bbuild.add(bProT, cc.xy(3, 1));
    bbuild.add(bPro,  cc.xy(3, 2));
    bbuild.add(bProAT,cc.xy(5, 1));
    bbuild.add(bProA, cc.xy(5, 2));

    // A second banner panel inside the form, with an icon looked up in the UIManager defaults and
    // its own bundle texts.
    de.ixderex.gui.MGBannerPanel warning = new de.ixderex.gui.MGBannerPanel();
    warning.setIcon(javax.swing.UIManager.getIcon ( new ObfuscatedString(new long [] {
            521849360563634850L,  7680581608276750631L,
            -4195202437260348021L,  4601309005748037315L }).toString()));
    warning.setSubtitle(bundle.getString(new ObfuscatedString(new long [] {
            8937182401215526780L, -5971441564071101330L,
            -1996561159413877254L, -5545414293502875356L,
            6469244230662318684L, -2810123279523076277L,
            18400374386605996L }).toString()));
    warning.setTitle   (bundle.getString(new ObfuscatedString(new long [] {
            5765452383884283966L,  5378637479986743080L,
            2084205656346074232L }).toString()));

    javax.swing.JButton bLicenseDetails = new javax.swing.JButton(bundle.getString(new ObfuscatedString(new long [] {
            -3462531759323644811L, -6689260699976196117L,
            -5548268263175288132L, -6357024162999080575L }).toString()));
    // Opens the protector's license viewer while this modal dialog stays open.
    bLicenseDetails.addActionListener(new ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
	// Moving this dialog back lets the viewer appear above it, and toFront restores it once
	// showLicViewer returns.
	LicenseDialog.this.toBack();
	DicomConverter.getLicenseProtector().showLicViewer();
	LicenseDialog.this.toFront();
      }
    });

    // The main form places content only in columns 1, 3 and 5 and in odd rows 1 to 13. Labels go
    // in column 1, and values span columns 3 to 5, except on the module row, where the value and
    // the details button split that span.
    FormLayout layout = new FormLayout(new ObfuscatedString(new long [] {
            -715835142693308403L, -8593835462061791934L,
            6998519307131728707L,  1792275314827315003L,
            3205531882782973875L }).toString(),
                                       new ObfuscatedString(new long [] {
                                    		   5832351775147839419L,  4397511031106387255L,
                                    		   -4023553893656708672L, -5813455451907726397L,
                                    		   -4181701632651957412L, -4698985728973562994L,
                                    		   7876441235214423078L,  1717772084133293010L }).toString());
    PanelBuilder build = new PanelBuilder(layout);
    build.addLabel(bundle.getString(new ObfuscatedString(new long [] { 4591163327815447132L, -616418232934909183L }).toString()), cc.xy (1, 1));
    // The customer is read once here and shown read-only; refresh does not update it.
    build.add (createTF(DicomConverter.getLicenseProtector().getCustomer()), cc.xyw(3, 1, 3));
    build.addLabel(bundle.getString(new ObfuscatedString(new long [] {
            2599943813988902559L,  3199617397686943164L,
            -7778056053367941686L }).toString()), 			  cc.xy (1, 3));
    // decideModule runs during layout and, besides returning the shown module name, sets the
    // initial radio selection. setSelected does not fire ActionListeners, so the fields keep the
    // data that init's refresh loaded for the stored module.
    build.add (createTF(decideModule()), 						  cc.xy (3, 3));
    build.add (bLicenseDetails, 								  cc.xy (5, 3));

    // The warning panel spans the full form width on row 5.
    build.add (warning, 							   cc.xyw(1, 5, 5));

    build.addLabel(bundle.getString(new ObfuscatedString(new long [] {
            5859566826073342785L,   777525605819786532L,
            -5399515082268894424L, -8948722188871724704L }).toString()), 			   cc.xy (1, 7));
    // The nested radio panel spans columns 3 to 5 of row 7.
    build.add (bbuild.getPanel(), 								   cc.xyw(3, 7, 3));

    build.addLabel(bundle.getString(new ObfuscatedString(new long [] {
            -2333702294542308785L, -3539034440013314737L,
            -4515082985995787875L }).toString()), 				   cc.xy (1, 9));
    build.add (serialNo, 								   cc.xyw(3, 9, 3));
    build.addLabel(bundle.getString(new ObfuscatedString(new long [] {
            -5270506755933333691L, -5176953221286727730L,
            1290838909420904885L }).toString()), 					   cc.xy (1, 11));
    build.add (curTime, 								   cc.xyw(3, 11, 3));
    build.addLabel(bundle.getString(new ObfuscatedString(new long [] {
            -8529196190495425227L, -8314308535207115482L,
            272493896779651044L, 6122654118374048849L }).toString()),   cc.xy (1, 13));
    build.add (curAct,  								   cc.xyw(3, 13, 3));

    build.setDefaultDialogBorder();
    getContentPane().add(build.getPanel(), java.awt.BorderLayout.CENTER);
//End Layout of the upper part

    setCancelButton(null, bundle.getString(new ObfuscatedString(new long [] {
            -4937099780566579667L,  2182778769506029429L }).toString()));
    setOkButton(null, bundle.getString(new ObfuscatedString(new long [] {
            8711231799811861937L, -1698427659023362277L,
            -3787340263759610482L }).toString()));
    setDialogMode(0);

    // Pressing Enter in the dialog triggers the OK button inherited from the base dialog.
    getRootPane().setDefaultButton(okButton);
    // pack sizes the window to the finished layout before it is positioned relative to the owner.
    pack();
//Show it
    GuiUtils.positionDialog(true, this, owner);
  }

  /**
   * Creates the components that buildUI later lays out and fills the three fields for the stored
   * module.
   */
  private void init() {
	  LicenseProtector lp = DicomConverter.getLicenseProtector();
	  // Reads the stored module with the same key constant that decideModule uses, so both start
	  // from the same value.
	  String module = lp.getVal("", new ObfuscatedString(new long [] {
              7624898152081796131L,  6063044435481673701L }).toString());
	  // The fields start empty and get their text from the refresh call at the end of init.
	  this.curTime = createTF("");
	  this.curAct  = createTF("");
	  this.serialNo= createTF("");
	  bFree = new javax.swing.JRadioButton(new ObfuscatedString(new long [] {
                   7328787933677913149L,  8922606314550962629L }).toString());
	  bPro  = new javax.swing.JRadioButton(new ObfuscatedString(new long [] {
                   2244322660413060345L, -3115432580264102276L }).toString());
	  bProT = new javax.swing.JRadioButton(new ObfuscatedString(new long [] {
                  -3526667771466508886L,  8075690738385781810L }).toString());
	  bProA = new javax.swing.JRadioButton(new ObfuscatedString(new long [] {
                  -688017073707631187L,  5438280787266562085L,
                  6834751747852272938L }).toString());
	  bProAT = new javax.swing.JRadioButton(new ObfuscatedString(new long [] {
                  -3032050444002271288L, -7404296662972095010L,
                  3636871201979888944L,  3111327018743342676L }).toString());
	  // The group keeps at most one mode selected; none is selected until decideModule picks one.
	  javax.swing.ButtonGroup group = new javax.swing.ButtonGroup();
	  group.add(bFree);
	  group.add(bPro);
	  group.add(bProT);
	  group.add(bProA);
	  group.add(bProAT);
	  // A click only refreshes the displayed days, activation and serial for the module constant
	  // tied to that listener. Nothing is written until ask.
	  bFree.addActionListener(new ActionListener() {
		  public void actionPerformed(java.awt.event.ActionEvent evt) {
			  // lp is captured by the anonymous listeners, so it must stay effectively final.
			  refresh(lp, new ObfuscatedString(new long [] {
                      8213449028459300282L,  4361252930020193121L }).toString());
		  }
	  });
	  // One listener instance serves both bPro and bProT, so they show data for the same module.
	  ActionListener proListener = new ActionListener() {
		  public void actionPerformed(java.awt.event.ActionEvent evt) {
			refresh(lp, new ObfuscatedString(new long [] {
                    1509445116270769146L,  1804651729909623183L }).toString());
		  }
	  };
	  bPro.addActionListener(proListener);
	  bProT.addActionListener(proListener);
	  // One listener instance serves both bProA and bProAT, in the same way.
	  ActionListener proAListener = new ActionListener() {
		  public void actionPerformed(java.awt.event.ActionEvent evt) {
			refresh(lp, new ObfuscatedString(new long [] {
                   -5400791766411068539L, -1990771936352767443L }).toString());
		  }
	  };
	  bProA.addActionListener(proAListener);
	  bProAT.addActionListener(proAListener);
	  // Shows the data of the module actually stored, before any radio button is selected.
	  refresh(lp, module);
  }

  /**
   * Returns the shown module name and sets the initial radio state from the stored module, its
   * remaining days and a project value. Because equals is called on the constants, a null or
   * unknown module matches no branch, so the default name is returned and no button is selected.
   */
  private String decideModule() {
	  String module = DicomConverter.getLicenseProtector().getVal("", new ObfuscatedString(new long [] {
              7624898152081796131L,  6063044435481673701L }).toString());
	  // A value of -1 is handled as its own case in both module branches below.
	  int remDays   = DicomConverter.getLicenseProtector().remainingDays(module);
	  String mName = new ObfuscatedString(new long [] {
              1310620403418264464L,  3153935995669904104L }).toString();
	  boolean isDemo= (DicomConverter.getLicenseProtector().validate(module, "", false)==1);
          String project = DicomConverter.getLicenseProtector().getVal("", "PRJ");

          if (new ObfuscatedString(new long [] {  6513879891734073291L,  8680143676275544319L }).toString().equals(module)) {
              mName = new ObfuscatedString(new long [] {
                      -1595605921538808701L, -4614222747035449575L,
                      1438631697050669553L }).toString();
              bFree.setSelected(true);
          } else if (new ObfuscatedString(new long [] {  769501990937623308L, -5412088403008077039L }).toString().equals(module)) {
            // With remDays of -1 the plain variant is chosen and the free option is disabled.
            // Otherwise a matching project selects the variant ending in T, and the free option is
            // disabled only while at least one day remains: remDays 0 leaves it enabled, remDays 5
            // disables it.
            if (remDays==-1) {
                mName = new ObfuscatedString(new long [] {
                        -3310668647806473806L, -1931624540958188681L,
                        -1830806871162450504L }).toString();
                bPro.setSelected(true);
                bFree.setEnabled(false);
            } else if (new ObfuscatedString(new long [] {  -6741451266049476189L, -5667911604521170928L, -8519999078374301293L,  4472174537671577477L }).toString().equals(project)) {
                mName = new ObfuscatedString(new long [] {
                        5409627535425956440L, -4407051738873952447L, 130081209835478957L }).toString();
              bProT.setSelected(true);
              if (remDays>=1) bFree.setEnabled(false);
            } else {
                mName = new ObfuscatedString(new long [] {
                        -3310668647806473806L, -1931624540958188681L,
                        -1830806871162450504L }).toString();
                bPro.setSelected(true);
            }
          } else if (new ObfuscatedString(new long [] {  6411446590968815199L, 3732957417804806931L }).toString().equals(module)) {
            if (remDays==-1) {
                mName = new ObfuscatedString(new long [] {
                        5658280398573402465L, -8914368628540488878L,
                        4149831448368908860L }).toString();
                bProA.setSelected(true);
                bFree.setEnabled(false);
            } else if (new ObfuscatedString(new long [] {  3627469687621275148L, -2334198553304792165L, 4637026519348106228L, 2084125641393744990L }).toString().equals(project)) {
                mName = new ObfuscatedString(new long [] {
                        8538630606503283986L, 4000785819410127701L,
                        -4665712297940323527L, 3966638362547269724L }).toString();
              bProAT.setSelected(true);
              if (remDays>=1) bFree.setEnabled(false);
            } else {
                mName = new ObfuscatedString(new long [] {
                        5658280398573402465L, -8914368628540488878L,
                        4149831448368908860L }).toString();
                bProA.setSelected(true);
            }
          }
          // Runs after all branches, so in errorMode the free option is enabled whatever the
          // remaining days.
          if (errorMode) bFree.setEnabled(true);
	  return mName;
  }

  /**
   * Updates the three read-only fields for the given module, reading from the protector without
   * writing to it.
   */
  private void refresh(LicenseProtector lp, String module) {
	  int time = lp.remainingDays(module);
	  // A remaining-days value of -1 is shown as a bundle text. Any other value is printed as a
	  // number, so 30 becomes "30" and 0 becomes "0".
	  String mTime = (time==-1)
                    ? bundle.getString(new ObfuscatedString(new long [] {
                            4367429057441637381L,  6528846203915248269L,
                            -3900379620981831275L }).toString())
                    : java.lang.Integer.toString(time);
	  String sn = lp.getVal(module, new ObfuscatedString(new long [] {
                 -5212915507594006612L,  1205709871868632297L }).toString());
	  curTime.setText(mTime);
	  curAct.setText(getActivation(lp.getWebActivation(module)));
	  // The serial is split by StringFormat.getDelimitedValues on ';', and when that yields
	  // elements, the field shows a constant prefix followed by the first element.
	  if (StringFormat.isNotBlank(sn)) {
		  Vector<String> v = StringFormat.getDelimitedValues(sn, ";");
		  if (!v.isEmpty()) sn = new ObfuscatedString(new long [] {
                  554353846231793356L,  1055735760481423673L }).toString() + v.firstElement();
	  }
	  // A serial that is still blank falls back to a bundle text, so the field does not show an
	  // empty value.
	  if (StringFormat.isBlank(sn)) sn = bundle.getString(new ObfuscatedString(new long [] {
              -5586544877854151309L,  5006351407087767862L,
              7402710727926244122L }).toString());
	  serialNo.setText(sn);
  }

  /**
   * Every value field is a display only; the license is changed solely through the radio buttons
   * and ask.
   */
  private static javax.swing.JTextField createTF(String text) {
	  javax.swing.JTextField t = new javax.swing.JTextField(text);
	  t.setEditable(false);
	  return t;
  }

  /**
   * Statuses 0 and 1 share one text and 2 has its own. Every other value, including negative ones,
   * gets the default text.
   */
  private static String getActivation(int status) {
	  switch(status) {
	  	case 0:
                case 1:
                    return bundle.getString(new ObfuscatedString(new long [] {
                            -8795567526892458929L,  8353694641569109777L,
                            -77645639539226277L }).toString());
	  	case 2:
                    return bundle.getString(new ObfuscatedString(new long [] {
                            1533156746309126599L,  -420361420909922168L,
                            -5058874709507162793L }).toString());
	  	default
	  		:	return bundle.getString(new ObfuscatedString(new long [] {
                            9003159624847318758L, -4191770266632158L }).toString());
	  }
  }
}
