/*
 * Modal search dialog for picking an exam code and an exam date. Pressing the search button, or
 * Enter through the default button, passes the four filter fields to the shared table model, which
 * reloads the table. Selecting a row copies that row's code into the info panel below and enables
 * OK only when the code has an ID. After the dialog closes, the caller reads the chosen code with
 * getExamCodeRis and the date from the calendar combo box with getExamDate.
 */
package de.ixderex.dicom.converter;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.FormLayout;

import de.ixderex.gui.GuiManager;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.advanced.MGBaseDialog;
import de.ixderex.gui.calendar.MGCalendarComboBox;
import de.ixderex.gui.swing.MGTableBrowser;
import de.ixderex.his.MExam;
import de.ixderex.his.MExamCodeRis;
import de.ixderex.his.MPatient;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.StringFormat;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ExamCodeSearchDialog extends MGBaseDialog {

	private static final ResourceBundle bundle = ResourceBundle.getBundle(new ObfuscatedString(new long[] {-5207000494978762392L, -8914726468476723636L, 459169297979598624L}).toString());

	private MGCalendarComboBox cal;
	private Connection con;
	private ExamCodeModel exModel;
	private MPatient pat;
	private ExamCodeInfoPanel pExam; 
	private JTextField tMeaning;
	private JTextField tRegion;
	private JTextField tType;
	private JTextField tValue;
	private MGTableBrowser tblEx;


	/**
	 * The connection and patient are stored before init and buildUI run, because init passes the
	 * connection to the table model and buildUI reads the patient's ID. init must also run first,
	 * since buildUI lays out the components that init creates.
	 */
	public ExamCodeSearchDialog(Frame owner, Connection conn, MPatient newPat) throws HeadlessException {
		super(owner, true);
		con = conn;
		pat = newPat;
		setUndecorated(true);
		getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
		init();
		buildUI(owner, pat);
	}


	public Date getExamDate() {
		return cal.getDate();
	}
	
	/**
	 * Returns null whenever the info panel holds a code with a blank ID, so callers must check for
	 * null before using the result.
	 */
	public MExamCodeRis getExamCodeRis() {
		if(StringFormat.isBlank(pExam.getExamCodeRis().ID)) return null;
		return pExam.getExamCodeRis();
	}

	public MExam getExamination() {
		return null;
	}


	protected void buildUI(Frame owner, MPatient pat) {
		// The patient must not be null, because its ID is read here. A blank ID gives a title
		// without the patient; otherwise the patient's text comes first, followed by ": " and the
		// bundle text.
		if(StringFormat.isBlank(pat.ID)) {
			setTitle(bundle.getString(new ObfuscatedString(new long[] {-8047888329416742186L, 4784095734173486511L, 6287336058993692132L}).toString()));
		} else {
			setTitle(pat.toString() + ": " + bundle.getString(new ObfuscatedString(new long[] {2067031702164332361L, 6033986749745246430L, 7322596873383370996L}).toString()));
		}
		getBanner().setIcon(GuiManager.getIconResource(new ObfuscatedString(new long[] {1380592701223921300L, 6508201014799033218L, -6588987719421722238L, -8022423004438027499L, 8823405748637975925L, 3034445819239197272L, 5553183280043323534L, 6458675366501140244L}).toString()));
		getBanner().setTitle(bundle.getString(new ObfuscatedString(new long[] {3705703421972114055L, -9219261173906807477L, -8163140351497430503L}).toString()));
		getBanner().setSubtitle(bundle.getString(new ObfuscatedString(new long[] {-6219115141119531693L, 5833886917941078448L, -3272507221434127852L, -1748734764888483214L, -129112050852312537L, -836994439772745813L, 1715931807030950675L, -8177606061951469413L}).toString()));
		getContentPane().setLayout(new BorderLayout());
		JPanel pMain = new JPanel(new BorderLayout(10, 15));
		JButton bSearch = new JButton(bundle.getString(new ObfuscatedString(new long[] {7154503228281720214L, 745953458176681595L}).toString()));
		FormLayout layout = new FormLayout(new ObfuscatedString(new long[] {-7195601513448862769L, -9174480457243683799L, -4760158892642233267L, -5500252071788746158L, 8867462444513241610L}).toString(), "");
		DefaultFormBuilder build = new DefaultFormBuilder(layout, bundle);
		pMain.setBorder(Borders.DIALOG_BORDER);
		bSearch.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The search reads the four text fields at click time and passes them in the order
				// meaning, region, type, value, which is not the order they appear in the form.
				exModel.load(tMeaning.getText(), tRegion.getText(), tType.getText(), tValue.getText());
			}
		});
		// Making search the default button means Enter in any filter field runs the query instead
		// of triggering OK.
		getRootPane().setDefaultButton(bSearch);

		// Each appendI15d call looks up its label in the bundle given to the builder and adds one
		// label and field pair to the form.
		build.appendI15d(new ObfuscatedString(new long[] {-4772994235671666204L, -2243729541636953922L}).toString(), tValue);
		build.appendI15d(new ObfuscatedString(new long[] {7432317984137831659L, -9049508771961303227L}).toString(), tMeaning);
		build.appendI15d(new ObfuscatedString(new long[] {7111012111737060100L, 7072926321611278252L}).toString(), tRegion);
		build.appendI15d(new ObfuscatedString(new long[] {6820306570684385585L, 6686407724103982424L}).toString(), tType);
		build.appendRelatedComponentsGapRow();
		// The two nextLine calls step the builder's cursor past the row just ended and the gap
		// row, so the button bar starts on its own row.
		build.nextLine();
		build.nextLine();
		build.append(ButtonBarFactory.buildCenteredBar(bSearch), 3);
		build.appendUnrelatedComponentsGapRow();
		build.nextLine();
		build.nextLine();
		// The calendar combo box spans three columns, the same width as the button bar above it.
		build.append(cal, 3);


		// The filter form goes on the left, the result table fills the centre, and the details of
		// the selected code sit underneath.
		pMain.add(build.getPanel(), BorderLayout.WEST);
		pMain.add(tblEx, BorderLayout.CENTER);
		pMain.add(pExam, BorderLayout.SOUTH);

		getContentPane().add(pMain, BorderLayout.CENTER);

		setOkButton(null, bundle.getString(new ObfuscatedString(new long[] {-206055154738012668L, 7104536648121812883L, 2419791530092578679L}).toString()));
		setCancelButton(null, bundle.getString(new ObfuscatedString(new long[] {8917374513040888159L, -6268895213728301435L}).toString()));
		// The dialog mode is set after both buttons have been configured.
		setDialogMode(OK_CANCEL_DIALOG);
		// OK stays disabled until a valid exam code is selected
		okButton.setEnabled(false);
		// pack sizes the dialog from its finished content before it is positioned against the
		// owner.
		pack();
		GuiUtils.positionDialog(true, this, owner);

	}


	private void init() {
		cal = new MGCalendarComboBox();
		tMeaning = new JTextField();
		tRegion = new JTextField();
		tType = new JTextField();
		tValue = new JTextField();
		
		// The table model and browser share one model instance, so a load started from the search
		// button is what the table shows.
		exModel = new ExamCodeModel(con);
		pExam = new ExamCodeInfoPanel();
		tblEx = new MGTableBrowser(exModel);
		// With single selection, exListClicked only ever has to handle one selected row.
		tblEx.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tblEx.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				exListClicked(e);
			}
		});

		tblEx.setHasColumnControl(true);
		tblEx.setDefaultBackground();
		tblEx.getTable().setSorter(0);
		tblEx.setPreferredVisibleRowCount(6);
		tblEx.setColumnPrototypeValue(bundle.getString(new ObfuscatedString(new long[] {-6148255779341502170L, -6020510242157977002L}).toString()), new ObfuscatedString(new long[] {3423911407609316804L, -2180503469042161900L}).toString());
		tblEx.setColumnPrototypeValue(bundle.getString(new ObfuscatedString(new long[] {3434564420244081868L, -6099216541882400983L}).toString()), new ObfuscatedString(new long[] {7879139752227563878L, 8915819066549243438L, -6159070482129854464L, 4478964953136789289L}).toString());
		tblEx.setColumnPrototypeValue(bundle.getString(new ObfuscatedString(new long[] {3856664748459993025L, -4848385416972917555L}).toString()), new ObfuscatedString(new long[] {740409120826004662L, -6619613170592152616L, -4745754002483784741L, 6556920929991016144L}).toString());
		tblEx.setColumnPrototypeValue(bundle.getString(new ObfuscatedString(new long[] {-7145573340061139470L, -575725811067331039L}).toString()), new ObfuscatedString(new long[] {280294598094224204L, -5538962523943637596L, 77817520175549179L}).toString());
		tblEx.setFont(UIManager.getFont(new ObfuscatedString(new long[] {-8792968199011937251L, 1518543930127585325L, 921762432386601228L}).toString()));
		cal.setEditable(true);
	}
	

	protected void exListClicked(ListSelectionEvent evt) {
		int sel = tblEx.getTable().getSelectedRow();
		if(sel > -1) {
			// The table is sorted on column 0, so the view row must be converted to a model row.
			// For example, view row 0 after sorting may be model row 3.
			MExamCodeRis ex = exModel.getExamCodeRis(tblEx.getTable().convertRowIndexToModel(sel));
			if(ex!=null && StringFormat.isNotEmpty(ex.ID)) {
				pExam.setExamCodeRis(ex);
				okButton.setEnabled(true);
			} else {
				// When a row has no usable code, the panel gets an empty code object.
				// getExamCodeRis then returns null as long as that object's ID is blank.
				pExam.setExamCodeRis(new MExamCodeRis());
				okButton.setEnabled(false);
			}
		}
	}




}
