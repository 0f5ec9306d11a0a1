/*
 * Shows a modal dialog in which the user enters patient and study data for a PACS assignment,
 * prefilled from a suggested patient. The patient part holds a DICOM-formatted name, a birth date
 * parsed with the locale's short date format, and an ID. The study part holds a study date picker,
 * a modality list and a description. getPacsAssign reads all fields into a new MPacsStudyAssign
 * and converts both dates to DICOM date strings. The dialog listens to focus on the birth date
 * field so that clearing its text also clears its value.
 */
package de.ixderex.dicom.converter;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import de.ixderex.dcmtk.general.Person;
import de.ixderex.gui.GuiManager;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.advanced.MGBaseDialog;
import de.ixderex.his.MPacsStudyAssign;
import de.ixderex.his.MPatient;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JRootPane;
import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXDatePicker;

public class QuerySearchDialog extends MGBaseDialog implements FocusListener
{
    private static final ResourceBundle bundle = ResourceBundle.getBundle(
            new ObfuscatedString(new long[]{1552454687765453259L, -1600484328381917093L, 6029582893157970336L}).toString());
    private JFormattedTextField birthDate;
    private JTextField tID;
    private JTextField tName;
    private JTextField tStudyDesc;
    private JXDatePicker picker;
    private JComboBox cModality;
    private Logger log;
    private DiConvPrefs prefs;

    /**
     * init creates the fields before they are prefilled, and buildUI lays them out last.
     * Person.toDICOMString joins the suggested name parts into one string for tName, and the birth
     * Date goes straight into birthDate as its value.
     */
    public QuerySearchDialog(Frame owner, MPatient suggest, Logger log, DiConvPrefs pref)
            throws HeadlessException
    {
        super(owner, true);
        this.log = log;
        this.prefs = pref;
        setUndecorated(true);
        getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
        init();
        if (suggest != null)
        {
            Person p = new Person("");
            p.familyName = suggest.getLastname();
            p.givenName = suggest.getGivenname();
            p.prefix = suggest.getNamePrefix();
            p.middleName = suggest.getMiddleName();
            tName.setText(p.toDICOMString());
            birthDate.setValue(suggest.getBirthdate());
            tID.setText(suggest.getID());
        }
        buildUI(owner);
    }

    /**
     * Reads the fields at call time and builds a new assignment on each call. The full name string
     * goes into the family name. birthDate.getValue is cast to Date because the field is built on
     * a DateFormat. The modality is the selected item's text; a JComboBox built from a non-empty
     * array starts with its first entry selected.
     */
    public MPacsStudyAssign getPacsAssign()
    {
        MPacsStudyAssign ass = new MPacsStudyAssign();
        ass.setPacsPatID(tID.getText());
        ass.setPatFamilyname(tName.getText());
        ass.setPatBirthdate(RisDate.dateToDicomDate((Date) birthDate.getValue()));
        ass.setStudyDate(RisDate.dateToDicomDate(picker.getDate()));
        ass.setStudyDesc(tStudyDesc.getText());
        ass.setAET(cModality.getSelectedItem().toString());
        return ass;
    }

    protected void buildUI(Frame owner)
    {
        getBanner().setIcon(GuiManager.getIconResource(
                new ObfuscatedString(new long[]{
                        4221613262017041180L, -6947121851601122338L,
                        4224076328466471370L, -8419724065811183271L,
                        7554867271463284803L, 6270531625546054145L,
                        1412926366272245466L, -8350085972410437639L}).toString()));
        getBanner().setTitle(bundle.getString(
                new ObfuscatedString(new long[]{
                        -5484960875227142556L, -6110963699095489149L, -6416677378288707284L,
                        8347274497279210729L}).toString()));
        getBanner().setSubtitle(bundle.getString(
                new ObfuscatedString(new long[]{
                        -1700507127712387867L, -4980050378869747714L, 7474791207442845722L,
                        -3043320677335239105L, 4238674142559165474L, -2070538309770578184L,
                        -1529746512934455903L}).toString()));
        setTitle(bundle.getString(
                new ObfuscatedString(new long[]{
                        -4086926064035588529L, -4688680763058639316L, 1124157990617065664L,
                        5265252333506478637L}).toString()));
        getContentPane().setLayout(new BorderLayout());

        FormLayout layout1 = new FormLayout(
                new ObfuscatedString(new long[]{
                        1150167223639892922L, -1081311077142848619L, -1440817243999705438L,
                        -6478516504542445893L, -6326329060974513870L}).toString(), "");
        DefaultFormBuilder build1 = new DefaultFormBuilder(layout1, bundle);
        // The default dialog border pads the form on all sides.
        build1.setDefaultDialogBorder();

        build1.appendI15d(new ObfuscatedString(new long[]{-7331367564759786405L, -2684400191902209132L}).toString(), tName);
        build1.appendI15d(new ObfuscatedString(new long[]{-947000355656691998L, 1829536622086175994L, 5369737523038678654L}).toString(), birthDate);
        build1.appendI15d(new ObfuscatedString(new long[]{6841043260925131665L, 919620105450062296L}).toString(), tID);
        // An unrelated gap and two line breaks separate the patient fields above from the study
        // fields below.
        build1.appendUnrelatedComponentsGapRow();
        build1.nextLine();
        build1.nextLine();
        build1.appendI15d(new ObfuscatedString(new long[]{-1086654165627423992L, -8323002038438580704L, -9211633033880130397L}).toString(), picker);
        build1.appendI15d(new ObfuscatedString(new long[]{-6427954106520217244L, -5901283156392308030L}).toString(), cModality);
        build1.appendI15d(new ObfuscatedString(new long[]{-8476362225945629682L, 8620906482732074203L, -9074125411782205217L}).toString(), tStudyDesc);
        build1.appendRelatedComponentsGapRow();

        getContentPane().add(build1.getPanel(), BorderLayout.CENTER);

        setOkButton(null, bundle.getString(
                new ObfuscatedString(new long[]{
                        6036936568762814079L, -816818108834146480L, 8577337923601042676L}).toString()));
        setCancelButton(null, bundle.getString(
                new ObfuscatedString(new long[]{
                        -4124432027045071010L, 6197442298537076716L}).toString()));
        setDialogMode(OK_CANCEL_DIALOG);
        // Enter confirms the dialog.
        getRootPane().setDefaultButton(okButton);
        pack();
        GuiUtils.positionDialog(true, this, owner);
    }

    private void init()
    {
        tID = new JTextField();
        tName = new JTextField();
        tStudyDesc = new JTextField();
        cModality = new JComboBox(DiConvPrefs.MODALITIES);
        picker = new JXDatePicker();
        // Removes the link panel from the picker's popup.
        picker.setLinkPanel(null);
        SimpleDateFormat format;
        // Uses the short date format of the default locale. For example, in a German locale the
        // pattern is dd.MM.yy, so typing 03.07.85 parses to 3 July 1985.
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);

        // The cast only gives access to toPattern for the tooltip; parsing uses df either way. If
        // df is not a SimpleDateFormat, the tooltip shows the pattern of a default
        // SimpleDateFormat instead.
        if (df instanceof SimpleDateFormat)
        {
            format = (SimpleDateFormat) df;
        }
        else
        {
            format = new SimpleDateFormat();
        }

        birthDate = new JFormattedTextField(df);
        birthDate.setToolTipText(format.toPattern());
        birthDate.addFocusListener(this);
    }

    /**
     * Nothing needs to happen when the field gains focus.
     */
    public void focusGained(FocusEvent e)
    {
    }

    /**
     * The date format cannot parse a blank text, so the field would not reach a null value on its
     * own. Setting null here lets getPacsAssign see no birth date instead of an earlier one.
     */
    public void focusLost(FocusEvent e)
    {
        if (StringFormat.isBlank(birthDate.getText()))
        {
            birthDate.setValue(null);
        }
    }
}
