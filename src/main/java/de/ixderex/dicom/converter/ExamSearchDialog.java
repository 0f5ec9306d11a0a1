/*
 * Shows a patient's examinations in a sortable table and lets the user pick one. The constructor
 * keeps the connection, has init build the table model, table and detail panel, loads the model
 * for the patient, and then has buildUI lay out the window. Each selection change passes the
 * chosen exam to the detail panel and enables OK only when that exam has a non-empty ID. After the
 * dialog closes, getExamination reads the exam back from the detail panel.
 */
package de.ixderex.dicom.converter;

import com.jgoodies.forms.factories.Borders;

import de.ixderex.gui.GuiManager;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.advanced.MGBaseDialog;
import de.ixderex.his.MExam;
import de.ixderex.his.MPatient;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.StringFormat;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.sql.Connection;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.PainterHighlighter;
import org.jdesktop.swingx.decorator.ShadingColorHighlighter;
import org.jdesktop.swingx.painter.GlossPainter;

public class ExamSearchDialog extends MGBaseDialog
{
    /**
     * Shared by all instances and loaded once when the class initializes, so a missing bundle
     * makes class initialization fail rather than a single dialog. The bundle name and every key
     * below are built at runtime from long arrays.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle (new ObfuscatedString(new long[] {
            2245570459688918316L, -5493475995645578012L, -5599918857480104818L }).toString());

    /**
     * Handed to the ExamModel in init; nothing in this class closes it.
     */
    private Connection con;
    private ExamModel examModel;
    /**
     * Holds the exam picked last, so it is the single place getExamination reads from.
     */
    private ExamInfoPanel pExam;
    private JXTable tblExam;


    public ExamSearchDialog(Frame owner, Connection conn, MPatient pat) throws HeadlessException
    {
        super (owner, true);

        con = conn;

        // With the native frame turned off, the FRAME decoration style lets the look and feel
        // paint the title bar and border.
        this.setUndecorated(true);
        this.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);

        // init must run first: load uses examModel and buildUI places tblExam and pExam, so a
        // different order would throw NullPointerException.
        init();
        examModel.load(pat);
        buildUI(owner, pat);
    }

    /**
     * Returns null when the panel's exam has a blank ID, for example after a row without an ID
     * reset the panel to a new empty MExam. Otherwise it returns the exam last passed in by
     * examListClicked.
     */
    public MExam getExamination ()
    {
        if (StringFormat.isBlank(pExam.getExamination().ID))
        {
            return null;
        }
        return pExam.getExamination();
    }

    protected void buildUI (Frame owner, MPatient pat)
    {
        // A patient without an ID gets a bundle text alone as title; otherwise the patient's
        // string form is joined to a bundle text by a fixed separator.
        if (StringFormat.isBlank(pat.ID))
        {
            this.setTitle(bundle.getString(new ObfuscatedString(new long[] { -4881402260939627899L, 4506029328816029755L,
                    -2429234079788160621L }).toString()));
        } else
        {
            this.setTitle(pat + new ObfuscatedString(new long[] { 5082223902177950132L, -1399837997107796017L }).toString() + bundle.getString(new ObfuscatedString(new long[] {
                    2845678474560861405L, -8858491892860184331L, 8164421552670991312L }).toString()));
        }
        getBanner().setIcon(GuiManager.getIconResource(new ObfuscatedString(new long[] { -5532349297848264983L, -6558718057270016222L,
                1780055236432690573L, 2529436611409282263L, 8274935985521389855L, -3873519181874062551L, 8043228191448025599L,
                -2460828912419110697L }).toString()));
        getBanner().setTitle(bundle.getString(new ObfuscatedString(new long[] { -1242369347912874745L, -3130863971676143834L,
                -4541278077680607147L }).toString()));
        getBanner().setSubtitle(bundle.getString(new ObfuscatedString(new long[] { -7153962577816002031L, -1452180635192324619L,
                8152182698359770615L, -560085629959938946L, -4288557019073763931L, 8721443159003656899L }).toString()));
        getContentPane().setLayout(new BorderLayout());

        JPanel pMain = new JPanel(new BorderLayout(10, 15));
        JScrollPane scroll = new JScrollPane(tblExam);

        pMain.setBorder(Borders.DIALOG_BORDER);
        pMain.add(scroll, BorderLayout.CENTER);
        pMain.add(pExam, BorderLayout.SOUTH);

        getContentPane().add(pMain, BorderLayout.CENTER);
        setOkButton(null, bundle.getString(new ObfuscatedString(new long[] { -357230305625537230L, -7443046757664181120L,
                6834220397045791370L }).toString()));
        setCancelButton(null, bundle.getString(new ObfuscatedString(new long[] { 495583041778378491L, 389995528717792015L }).toString()));
        setDialogMode(OK_CANCEL_DIALOG);
        // OK stays disabled until examListClicked sees an exam with a non-empty ID.
        okButton.setEnabled(false);
        this.pack();
        // Column widths are fitted after pack, using the prototype values set in init, and only
        // then is the dialog placed relative to its owner.
        tblExam.packAll();
        GuiUtils.positionDialog(true, this, owner);
    }

    private void init ()
    {
        examModel = new ExamModel(con);
        pExam = new ExamInfoPanel();

        tblExam = new JXTable(examModel);
        // Single selection guarantees getSelectedRow names the only row the user chose.
        tblExam.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblExam.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged (ListSelectionEvent e)
            {
                examListClicked(e);
            }
        });
        tblExam.setColumnControlVisible(true);
        // Gives pack a 600 by 200 pixel table area to size the dialog around.
        tblExam.setPreferredScrollableViewportSize(new Dimension (600, 200));
        // Each lookup finds a column by the header text read from the bundle, so a bundle text
        // must match a column identifier of the model; the prototype string then serves as the
        // width sample for that column when packAll runs.
        tblExam.getColumnExt(bundle.getString(new ObfuscatedString(new long[] { -738690828317793551L, 6171555002493853040L,
                5638403592285685319L }).toString())).setPrototypeValue(new ObfuscatedString(new long[] { -2201967024927345052L,
                8225486218720699047L, -1029018409449154615L, -2410435238953486882L, -7585760383212727915L, -8703496630911147019L }).toString());
        tblExam.getColumnExt(bundle.getString(new ObfuscatedString(new long[] { -7082576688896903499L, -8911995708479390818L,
                -1976994422533200403L }).toString())).setPrototypeValue(new ObfuscatedString(new long[] { -4873479871549912923L,
                5139635077077252069L }).toString());
        tblExam.getColumnExt(bundle.getString(new ObfuscatedString(new long[] { -5024451441937791700L, 6373269977924132843L }).toString())).setPrototypeValue(new ObfuscatedString(new long[] {
                -8775478813458091718L, -4955265239869941790L, -116539713926309450L }).toString());
        tblExam.getColumnExt(bundle.getString(new ObfuscatedString(new long[] { -1592110655123618668L, 2474785196260373944L }).toString())).setPrototypeValue(new ObfuscatedString(new long[] {
                6810663289702854861L, -8755236872029949988L }).toString());
        tblExam.getColumnExt(bundle.getString(new ObfuscatedString(new long[] { -7643506857500619073L, -597176690512175248L }).toString())).setPrototypeValue(new ObfuscatedString(new long[] {
                -446629554215101230L, -2905668227902507739L }).toString());
        tblExam.getColumnExt(bundle.getString(new ObfuscatedString(new long[] { -5070457721319314669L, -8957535575907051461L,
                -8459073622862975967L }).toString())).setPrototypeValue(new ObfuscatedString(new long[] { -7647020919413235816L, 6392438483710474113L,
                -3643582723864016779L }).toString());
        // Shades odd rows and draws a gloss on the row under the mouse.
        tblExam.setHighlighters(new ShadingColorHighlighter(HighlightPredicate.ODD), new PainterHighlighter(HighlightPredicate.ROLLOVER_ROW, new GlossPainter()));
    }

    protected void examListClicked (ListSelectionEvent evt)
    {
        // A cleared selection yields -1, which leaves the panel and OK button as they were.
        int sel = tblExam.getSelectedRow();
        if (sel > -1)
        {
            // The view can be sorted, so the view row is mapped to the model row first; after a
            // sort, view row 0 might be model row 3.
            MExam ex = examModel.getExamination(tblExam.convertRowIndexToModel(sel));
            // A null exam or one with an empty ID resets the panel to a fresh MExam and disables
            // OK, which makes getExamination return null.
            if (ex != null && StringFormat.isNotEmpty(ex.ID))
            {
                pExam.setExamination(ex);
                okButton.setEnabled(true);
            } else
            {
                pExam.setExamination(new MExam ());
                okButton.setEnabled(false);
            }
        }
    }

}
