/*
 * Shows a modal dialog in which the user enters patient search criteria, runs a search and picks
 * one patient from the results. The search button builds a query MPatient from the text fields and
 * hands it to the shared PatientModel. The search runs either through the HL7 path, with the
 * logger and preferences, or through the database connection. The JXTable shows that model, and
 * each selection change copies the chosen row into the PatientInfoPanel and enables OK only for a
 * row with a non-empty ID. After the dialog closes, callers read the choice through getPatient.
 */
package de.ixderex.dicom.converter;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.FormLayout;

import de.ixderex.gui.GuiManager;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.advanced.MGBaseDialog;
import de.ixderex.his.MPatient;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.PainterHighlighter;
import org.jdesktop.swingx.decorator.ShadingColorHighlighter;
import javax.swing.SortOrder;
import org.jdesktop.swingx.painter.GlossPainter;

public class PatientSearchDialog extends MGBaseDialog {
    private static final ResourceBundle bundle = ResourceBundle.getBundle(
            new ObfuscatedString(new long[]{-6908934384907238050L, 7346380422131985874L, -4919825333249763068L}).toString());
    /**
     * Used only when hl7 is false; the HL7 search path does not read it.
     */
    private Connection con;
    private PatientModel patModel;
    private PatientInfoPanel pPat;
    private JTextField tBirth;
    private JTextField tID;
    private JTextField tFamily;
    private JTextField tGiven;
    private JTextField tMiddle;
    private JTextField tPrefix;
    private JXTable tblPat;
    /**
     * Set once in the constructor; on every search click it decides which PatientModel.search
     * overload runs.
     */
    private boolean hl7;
    private Logger log;

    private DiConvPrefs prefs;

    /**
     * init must run before the suggestion is copied in, because it creates the text fields, and
     * buildUI must come last because it lays out those same fields. Only birth date, family name
     * and given name are prefilled; the ID, middle name and prefix fields stay empty. The birth
     * date is written in the DICOM date form from RisDate, which getPatientInternal later parses
     * back with dicomDateToDate.
     */
    public PatientSearchDialog(Frame owner, Connection conn, MPatient suggest, boolean hl7Mode, Logger log, DiConvPrefs pref) throws HeadlessException {
        super(owner, true);
        this.con = conn;
        this.hl7 = hl7Mode;
        this.log = log;
        this.prefs = pref;
        // An undecorated window combined with the FRAME decoration style lets the look and feel
        // paint the title bar and border itself.
        setUndecorated(true);
        getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
        init();
        if (suggest != null) {
            tBirth.setText(RisDate.dateToDicomDate(suggest.getBirthdate()));
            tFamily.setText(suggest.getLastname());
            tGiven.setText(suggest.getGivenname());
        }
        buildUI(owner);
    }

    /**
     * Returns null while the patient shown in pPat has a blank ID, which includes the case of a
     * search with no hits. Otherwise it returns the panel's patient, so the result follows the
     * last selected row.
     */
    public MPatient getPatient() {
        if (StringFormat.isBlank(pPat.getPatient().ID)) {
            return null;
        }
        return pPat.getPatient();
    }

    protected void buildUI(Frame owner) {
        getBanner().setIcon(GuiManager.getIconResource(
                new ObfuscatedString(new long[]{
                        4221613262017041180L, -6947121851601122338L,
                        4224076328466471370L, -8419724065811183271L,
                        7554867271463284803L, 6270531625546054145L,
                        1412926366272245466L, -8350085972410437639L}).toString()));
        getBanner().setTitle(bundle.getString(
                new ObfuscatedString(new long[]{
                        -7347426827524784993L, 3614472119114411761L,
                        -4159077086585169448L, -2630099920215359927L}).toString()));
        getBanner().setSubtitle(bundle.getString(
                new ObfuscatedString(new long[]{
                        467235557114668761L, -327811251849683930L, 5543427248044112259L,
                        -152409813082826220L, -6650128767787174252L, -1287907915272616312L,
                        3154834530432986039L, -1059363365235641845L, 274533034158184762L,
                        2643363461000336881L}).toString()));
        setTitle(bundle.getString(
                new ObfuscatedString(new long[]{
                        -8882518593167829965L, 5880354826124150835L, -1765225781611058079L,
                        2767472598609669845L}).toString()));
        getContentPane().setLayout(new BorderLayout());

        JPanel pMain = new JPanel(new BorderLayout(5 ,15));
        JButton bSearch = new JButton(bundle.getString(
                new ObfuscatedString(new long[]{
                        -7147278817212565934L, -1391611049965660886L
                }).toString()));
        FormLayout layout1 = new FormLayout(
                new ObfuscatedString(new long[]{
                        7116093169964799752L, -1530121949076648063L,
                        -4859456151463382559L, -7564264865152598086L, -892090890510671193L
                }).toString(), "");
        DefaultFormBuilder build1 = new DefaultFormBuilder(layout1, bundle);
        pMain.setBorder(Borders.DIALOG_BORDER);
        // Each click replaces the model rows with a fresh result. With hits, selecting view row 0
        // fires the selection listener, which fills pPat and sets OK through patListClicked. With
        // no hits the panel gets an empty MPatient and OK is disabled. Focus then moves to OK in
        // both cases.
        bSearch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (hl7) {
                    patModel.search(log, getPatientInternal(), prefs);
                } else {
                    patModel.search(con, getPatientInternal());
                }

                if (patModel.getRowCount() > 0) {
                    // Row 0 is a view index, so with the table sorted ascending on column 1 this
                    // picks the first sorted row, not necessarily the first model row.
                    tblPat.changeSelection(0, 0, false, false);
                    // packAll refits the column widths to the new rows.
                    tblPat.packAll();
                } else {
                    pPat.setPatient(new MPatient());
                    okButton.setEnabled(false);
                }

                okButton.requestFocusInWindow();
            }
        });

        // Enter in any field triggers the search rather than OK.
        getRootPane().setDefaultButton(bSearch);
        build1.appendI15d(new ObfuscatedString(new long[]{-4996614471464437301L, 7222915610769752053L, 6287687860771583406L}).toString(), tFamily);
        build1.appendI15d(new ObfuscatedString(new long[]{-5036142447617007362L, 6706875591195188602L, -4622062648058713510L}).toString(), tGiven);
        build1.appendI15d(new ObfuscatedString(new long[]{906255627885608490L, 9204783999964312454L}).toString(), tID);
        build1.appendI15d(new ObfuscatedString(new long[]{-7154561046447587292L, 4234326824403307934L, 946917796813998283L}).toString(), tBirth);
        build1.appendI15d(new ObfuscatedString(new long[]{1312832496544905871L, 7262815843490105286L, -6325156761119982898L}).toString(), tMiddle);
        build1.appendI15d(new ObfuscatedString(new long[]{5432540780886044142L, -5503965352141774257L, -340870369068709898L}).toString(), tPrefix);
        // A gap row plus two line breaks places the search button below the fields, where it spans
        // three columns of the form.
        build1.appendRelatedComponentsGapRow();
        build1.nextLine();
        build1.nextLine();
        build1.append(ButtonBarFactory.buildCenteredBar(bSearch), 3);
        pMain.add(build1.getPanel(), BorderLayout.WEST);

        JScrollPane scroll = new JScrollPane(tblPat);
        pMain.add(scroll, BorderLayout.CENTER);

        pMain.add(pPat, BorderLayout.SOUTH);

        getContentPane().add(pMain, BorderLayout.CENTER);

        setOkButton(null, bundle.getString(
                new ObfuscatedString(new long[]{
                        -8465573165501097543L, 941599033040860691L, -2116488258660896826L}).toString()));
        setCancelButton(null, bundle.getString(
                new ObfuscatedString(new long[]{
                        -4124432027045071010L, 6197442298537076716L}).toString()));
        setDialogMode(OK_CANCEL_DIALOG);
        //Kein Patient ausgewählt
        okButton.setEnabled(false);
        // pack sizes the dialog to its preferred layout first, then packAll fits the table
        // columns, whose starting widths come partly from the prototype values set in init.
        pack();
        tblPat.packAll();
        GuiUtils.positionDialog(true, this, owner);
    }

    /**
     * Creates every field, the model, the info panel and the table; the constructor's prefill and
     * buildUI both rely on these being non-null.
     */
    private void init() {
        tBirth = new JTextField();
        tID = new JTextField();
        tFamily = new JTextField();
        tGiven = new JTextField();
        tMiddle = new JTextField();
        tPrefix = new JTextField();
        // The model starts without rows; rows appear only after a search.
        patModel = new PatientModel(null);
        pPat = new PatientInfoPanel();

        tblPat = new JXTable(patModel);
        // Single selection means patListClicked deals with at most one row.
        tblPat.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Fires for every selection change, including the programmatic one made after a search.
        tblPat.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                patListClicked(e);
            }
        });
        tblPat.setColumnControlVisible(true);
        tblPat.setSortOrder(1, SortOrder.ASCENDING);
        tblPat.setPreferredScrollableViewportSize(new Dimension(400, 200));
        tblPat.setVisibleRowCount(6);
        // Each lookup uses a header text from the bundle as the column identifier, so these bundle
        // strings must match the model's column identifiers. JXTable returns null for an unknown
        // identifier, and setPrototypeValue would then fail. The prototype values give the
        // starting column widths.
        tblPat.getColumnExt(bundle.getString(
                new ObfuscatedString(new long[]{7519101466950095601L, 6247413898143181363L}).toString()))
                .setPrototypeValue(new ObfuscatedString(new long[]{2731526398850324377L, 5400811680484432816L, -7699192883411489408L}).toString());
        tblPat.getColumnExt(bundle.getString(
                new ObfuscatedString(new long[]{-6986402587129614900L, 4027615574472709800L, -8280242510018448757L}).toString()))
                .setPrototypeValue(new ObfuscatedString(new long[]{8445881691666282751L, -4159032090317307072L, 3558019330894237008L, -2808643853184344897L}).toString());
        tblPat.getColumnExt(bundle.getString(
                new ObfuscatedString(new long[]{-4160589228387831956L, -9033667838306308853L, 5220742175743548592L}).toString()))
                .setPrototypeValue(new ObfuscatedString(new long[]{-7151914249677973536L, -1320965842555599502L, 4299915171631943969L}).toString());
        tblPat.getColumnExt(bundle.getString(
                new ObfuscatedString(new long[]{1890938607921919349L, 8578954454865396907L, -284356542688327651L}).toString()))
                .setPrototypeValue(new ObfuscatedString(new long[]{2855594329868959728L, 2678025590556863294L}).toString());
        tblPat.getColumnExt(bundle.getString(
                new ObfuscatedString(new long[]{-3549762520329143984L, 2878403709062709277L}).toString()))
                .setPrototypeValue(new ObfuscatedString(new long[]{1213953787516984905L, 7182533866191674369L}).toString());

        // Odd rows are shaded and the row under the mouse gets a gloss paint.
        tblPat.setHighlighters(new ShadingColorHighlighter(HighlightPredicate.ODD),
                new PainterHighlighter(HighlightPredicate.ROLLOVER_ROW, new GlossPainter()));
    }

    /**
     * Builds the query patient from the current field texts and turns the birth date text back
     * into a Date with RisDate.dicomDateToDate. Blank fields are passed on as they are.
     */
    protected MPatient getPatientInternal() {
        MPatient pat = new MPatient();
        pat.setID(tID.getText());
        pat.setBirthdate(RisDate.dicomDateToDate(tBirth.getText()));
        pat.setLastname(tFamily.getText());
        pat.setGivenname(tGiven.getText());
        pat.setMiddleName(tMiddle.getText());
        pat.setNamePrefix(tPrefix.getText());
        return pat;
    }

    /**
     * A selected row of -1, as when the selection is cleared, leaves the panel and OK unchanged.
     * Otherwise the view row is converted to a model row because sorting reorders the view; for
     * example, if sorting shows model row 2 first, view row 0 maps to model row 2. A row that is
     * null or has an empty ID resets the panel and disables OK.
     */
    protected void patListClicked(ListSelectionEvent evt) {
        int sel = tblPat.getSelectedRow();
        if (sel > -1) {
            MPatient pat = patModel.getPatient(tblPat.convertRowIndexToModel(sel));
            if (pat != null && StringFormat.isNotEmpty(pat.ID)) {
                pPat.setPatient(pat);
                okButton.setEnabled(true);
            } else {
                pPat.setPatient(new MPatient());
                okButton.setEnabled(false);
            }
        }
    }
}
