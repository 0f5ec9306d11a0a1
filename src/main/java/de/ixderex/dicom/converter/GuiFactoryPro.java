/*
 * Builds the Swing panels for the converter's main window: the manual-entry, RIS and HL7 data
 * panels and the DICOM query and worklist panels. Each public method stacks a toolbar row, laid
 * out by PercentLayout, above a content area in a transparent BorderLayout panel. Content panels,
 * labels and progress components come in as arguments, while buttons and actions are taken from
 * the frame's fields. In DICOM store mode a warning-styled tag-info button joins the toolbar, and
 * a listener on the application event dispatcher keeps its visibility in line with later
 * store-mode changes.
 */
package de.ixderex.dicom.converter;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.looks.BorderStyle;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.gui.event.ApplicationEventDispatcher;
import de.ixderex.dcmtk.gui.event.Event;
import de.ixderex.dcmtk.gui.event.Listener;
import de.ixderex.dicom.converter.actions.SelDicomTagInfoAction;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.PercentLayout;
import de.ixderex.tools.ObfuscatedString;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.UIManager;

public class GuiFactoryPro {	
	/**
	 * Every member is static, so the private constructor keeps the class from being instantiated.
	 */
	private GuiFactoryPro() {}
	
	/**
	 * buildet das AnanmnositionDaten Panel mit der Toolbar
	 * das Anamnesepnael wird nicht erzeugt soder uebergeben.
	 * 
	 * @param mainFrame
	 * @return toolbar mit pan
	 */
	public static final Component buildManualPanel(DiConvFrame mainFrame, DiConvModel model, PatientPanel panPat,
			ExamPanel panExam, Action actAnon) {
		// Outer panel: the toolbar row goes to NORTH and the side-by-side content panels go to
		// CENTER.
		JPanel pan = new JPanel(new BorderLayout());
		// Places the patient and exam panels next to each other in one horizontal row.
		JPanel panLow = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 10));
		
		JPanel tBar = new JPanel(new PercentLayout());
		
		// Toolbar zum dranheagnAnamneseDaten Panel
		new JTextField();
		// The empty label only carries a layout constraint, so it fills a slot in the row without
		// showing anything.
		tBar.add(new JLabel(), new ObfuscatedString(new long[]{7516425465058394897L, -2265168703462196042L}).toString());
		tBar.add(GuiUtils.createToolBarButton(actAnon), "");
		
		// The tag-info button is created only if the mode is DICOM when this runs. Its listener
		// can later hide and re-show it, but in any other starting mode no button exists, so a
		// later switch to DICOM shows none.
		if (model.getStoreMode() == DiConvModel.STORE_MODE_DICOM) {
			tBar.add(Box.createHorizontalStrut(25));
			// Each panel passes its own tag set (manual, RIS, HL7, query or worklist), and the
			// info action is built with that set.
			tBar.add(buildDicomTagInfoButton(mainFrame, model, PotentiallyReplacedTags.getTagsManuel()));
		}
		
		panLow.add(panPat, "");
		panLow.add(panExam, "");
		
		pan.add(tBar, BorderLayout.NORTH);
		pan.add(panLow, BorderLayout.CENTER);
						
	    // All three panels are made non-opaque so the parent's background shows through.
	    tBar.setOpaque(false);

		pan.setOpaque(false);
		panLow.setOpaque(false);
		// The dialog border pads the content, and the 5-pixel empty top border on the outer panel
		// keeps the toolbar off the edge above.
		panLow.setBorder(Borders.DIALOG_BORDER);
		pan.setBorder(
			BorderFactory.createEmptyBorder(5, 0, 0, 0));
		return pan;
	}
	
	/**
	 * buildet das RisDaten Panel mit der Toolbar
	 * das Panel wird nicht erzeugt sonder uebergeben
	 *
	 * @param mainFrame
	 * @param labLogin 			das Login Label
	 * @param actLogin 			der Aktion fuer den Login Button
	 * @param actPatSearch		der Aktion fuer den Patienten-Search Button
	 * @param actPatClear		der Aktion fuer den Patienten-Clear Button
	 * 
	 * @return toolbar mit pan
	 */
	public static Component buildRisPanel(DiConvFrame mainFrame, DiConvModel model, JLabel labLogin,
			PatientInfoPanel panPatRis,	ExamPanel panExam,	ExamInfoPanel panExamRis,
			Action actLogin, Action actPatSearch, Action actPatClear, Action actExSearch, Action actExClear) {
				
		JPanel pan = new JPanel(new BorderLayout());
		JPanel panLow = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 10));
		
		JPanel pBar = new JPanel(new PercentLayout());
		
		// Toolbar zum dranhaengen RisDaten Panel
		pBar.add(new JLabel(), new ObfuscatedString(new long[]{3061460388305649623L, -4737826580889883942L}).toString());
		pBar.add(GuiUtils.createToolBarButton(actLogin), "");
		pBar.add(new JLabel(), new ObfuscatedString(new long[]{785990002499192639L, -3762156777687006587L}).toString());
		pBar.add(GuiUtils.createToolBarButton(actPatSearch), "");
		pBar.add(GuiUtils.createToolBarButton(actPatClear), "");
		pBar.add(new JLabel(), new ObfuscatedString(new long[]{769530978708792217L, -4329317917871282133L}).toString());
		pBar.add(GuiUtils.createToolBarButton(actExSearch), "");
		pBar.add(GuiUtils.createToolBarButton(actExClear), "");
		// The add-exam action comes from the frame, not from the parameters, so every RIS panel
		// shares the one action instance.
		pBar.add(GuiUtils.createToolBarButton(mainFrame.actAddExam), "");
		
		if (model.getStoreMode() == DiConvModel.STORE_MODE_DICOM) {
			pBar.add(Box.createHorizontalStrut(25));
			pBar.add(buildDicomTagInfoButton(mainFrame, model, PotentiallyReplacedTags.getTagsRis()));
		}
		
		// Horizontal glue takes up the spare width, so the login label and the empty label after
		// it sit at the right end of the row.
		pBar.add(Box.createHorizontalGlue(), new ObfuscatedString(new long[]{1299042758958844656L, -888948045603147024L}).toString());
		pBar.add(labLogin, "");
		pBar.add(new JLabel(), new ObfuscatedString(new long[]{-6222260220211088359L, -7734623678501483069L}).toString());
		
		// Patient info and exam info are shown side by side.
		panLow.add(panPatRis, "");
		panLow.add(panExamRis, "");
		
		pan.add(pBar, BorderLayout.NORTH);
		pan.add(panLow, BorderLayout.CENTER);
		pan.setOpaque(false);
		pBar.setOpaque(false);
		panLow.setOpaque(false);
		panLow.setBorder(Borders.DIALOG_BORDER);
		pan.setBorder(
			BorderFactory.createEmptyBorder(5, 0, 0, 0));
		return pan;
	}
	
	/**
	 * buildet das HL7Daten Panel mit der Toolbar
	 * das Panel wird nicht erzeugt sonder uebergeben
	 *
	 * @param mainFrame
	 * @param actPatSearch	der Aktion fuer den Search 
	 * @param actPatClear	der Aktion fuer den Clear 
	 * 
	 * @return toolbar mit pan
	 */
	public static Component buildHL7Panel(DiConvFrame mainFrame, DiConvModel model, PatientInfoPanel panPatRis, 
			Action actPatSearch, Action actPatClear) {

		JPanel pan = new JPanel(new BorderLayout());
		JPanel panLow = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 10));
		
		JPanel pBar = new JPanel(new PercentLayout());
		
		// Toolbar zum dranhaengen HL7Daten Panel
		pBar.add(new JLabel(), new ObfuscatedString(new long[]{8147067857897663949L, -8349459914902596638L}).toString());
		// The HL7 toolbar has only search and clear buttons, and below it a single patient-info
		// panel.
		pBar.add(GuiUtils.createToolBarButton(actPatSearch), "");
		pBar.add(GuiUtils.createToolBarButton(actPatClear), "");
		
		if (model.getStoreMode() == DiConvModel.STORE_MODE_DICOM) {
			pBar.add(Box.createHorizontalStrut(25));
			pBar.add(buildDicomTagInfoButton(mainFrame, model, PotentiallyReplacedTags.getTagsHL7()));
		}
		
		panLow.add(panPatRis, "");
			
		pan.add(pBar, BorderLayout.NORTH);
		pan.add(panLow, BorderLayout.CENTER);
		pan.setOpaque(false);
		pBar.setOpaque(false);
		panLow.setOpaque(false);
		panLow.setBorder(Borders.DIALOG_BORDER);
		pan.setBorder(
			BorderFactory.createEmptyBorder(5, 0, 0, 0));
		return pan;
	}

    /**
     * baut das Modale Query/Retrive Panel
     *
     * @param progressQry 	Fortschrittsanzeige
     * @param tblQuery		Table mit Querry resultaten
	 * @return JComponent	Queryfeld
     */
    public static final JComponent buildQueryPanel(DiConvFrame mainFrame, DiConvModel model, JComponent progressQry, Component tblQuery){
		// The 3-pixel vertical gap separates the toolbar row from the scrolled result table.
		JPanel pan = new JPanel(new BorderLayout(0, 3));
		JToolBar tBar = new JToolBar();

		JPanel pBar = new JPanel(new PercentLayout());
		// A rollover, non-floatable toolbar with the Plastic empty border style blends the mode
		// buttons into the surrounding row.
		tBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		tBar.setFloatable(false);
		tBar.putClientProperty("Plastic.borderStyle", BorderStyle.EMPTY);

        // The three mode buttons are shared fields of the frame. Building the panel again rebinds
        // their actions and adds them to another ButtonGroup.
        mainFrame.queryModelNoneButton.setAction(mainFrame.actSelQCopy);
		mainFrame.queryModelPatientButton.setAction(mainFrame.actSelQPat);
		mainFrame.queryModelStudyButton.setAction(mainFrame.actSelQStdy);
        
		// The ButtonGroup lets at most one of the three mode buttons be selected at a time.
		ButtonGroup group = new ButtonGroup();
		group.add(mainFrame.queryModelNoneButton);
		group.add(mainFrame.queryModelPatientButton);
		group.add(mainFrame.queryModelStudyButton);

		pBar.add(new JLabel(), new ObfuscatedString(new long[]{-3231139713172338302L, -7832152773776791482L}).toString());
		
		pBar.add(GuiUtils.createToolBarButton(mainFrame.actQuery), "");
		pBar.add(GuiUtils.createToolBarButton(mainFrame.actDcmDet), "");
		pBar.add(new JLabel(), new ObfuscatedString(new long[]{6057538349289419361L, -6004480102670376899L}).toString());
		// The toolbar is added while still empty. Its buttons are added further down, and Swing
		// lays them out when the panel is shown.
		pBar.add(tBar, "");
		
		if (model.getStoreMode() == DiConvModel.STORE_MODE_DICOM) {
			pBar.add(Box.createHorizontalStrut(25));
			pBar.add(buildDicomTagInfoButton(mainFrame, model, PotentiallyReplacedTags.getTagsDicomQuery()));
		}
		
		// Glue pushes the progress component to the right end of the row.
		pBar.add(Box.createHorizontalGlue(), new ObfuscatedString(new long[]{-4953705225469723836L, 7155801761128561772L}).toString());
		pBar.add(progressQry, "");
				
		// A Swing component has only one parent, so adding these shared buttons moves them out of
		// any toolbar they were in before.
		tBar.add(mainFrame.queryModelNoneButton);
		tBar.add(mainFrame.queryModelPatientButton);
		tBar.add(mainFrame.queryModelStudyButton);
		
		pan.add(pBar, BorderLayout.NORTH);
		// The result component is wrapped in a scroll pane so that long result lists can scroll.
		JScrollPane scroll = new JScrollPane(tblQuery);
		pan.add(scroll, BorderLayout.CENTER);
		pBar.setOpaque(false);
		progressQry.setOpaque(false);
		pan.setOpaque(false);
		tBar.setOpaque(false);
		
		pan.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
	
        return pan;
    }

	/**
	 * baut das MWL Panel
	 *
	 * @param	progressMWL	Fortschrittsanzeige
	 * @param	tblCFind	Worklisttable
	 * @return 	Worklistfeld
	 */
	public final static JComponent buildWorklistPanel(DiConvFrame mainFrame, DiConvModel model, JComponent progressMWL, Component tblCFind) {
		// Same structure as the query panel, but with the worklist buttons and the get-worklist
		// action. The first two spacer constraints are shared with the query panel.
		JPanel pan = new JPanel(new BorderLayout(0,3));
		JToolBar tBar = new JToolBar();

		JPanel pBar = new JPanel(new PercentLayout());
		tBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		tBar.setFloatable(false);
		tBar.putClientProperty("Plastic.borderStyle", BorderStyle.EMPTY);

		mainFrame.mwlModelNoneButton.setAction(mainFrame.actSelCopy);
		mainFrame.mwlModelPatientButton.setAction(mainFrame.actSelPat);
		mainFrame.mwlModelStudyButton.setAction(mainFrame.actSelStdy);

		ButtonGroup group = new ButtonGroup();
		group.add(mainFrame.mwlModelNoneButton);
		group.add(mainFrame.mwlModelPatientButton);
		group.add(mainFrame.mwlModelStudyButton);

		pBar.add(new JLabel(), new ObfuscatedString(new long[]{-3231139713172338302L, -7832152773776791482L}).toString());

		pBar.add(GuiUtils.createToolBarButton(mainFrame.actGetWL), "");
		pBar.add(GuiUtils.createToolBarButton(mainFrame.actDcmDet), "");
		pBar.add(new JLabel(), new ObfuscatedString(new long[]{6057538349289419361L, -6004480102670376899L}).toString());
		pBar.add(tBar, "");
		
		if (model.getStoreMode() == DiConvModel.STORE_MODE_DICOM) {
			pBar.add(Box.createHorizontalStrut(25));
			pBar.add(buildDicomTagInfoButton(mainFrame, model, PotentiallyReplacedTags.getTagsDicomMWL()));
		}

		pBar.add(Box.createHorizontalGlue(), new ObfuscatedString(new long[]{-6071693795521462090L, -5848004197079705769L}).toString());
		pBar.add(progressMWL, "");

		tBar.add(mainFrame.mwlModelNoneButton);
		tBar.add(mainFrame.mwlModelPatientButton);
		tBar.add(mainFrame.mwlModelStudyButton);

		pan.add(pBar, BorderLayout.NORTH);
		JScrollPane scroll = new JScrollPane(tblCFind);
		pan.add(scroll, BorderLayout.CENTER);
		pBar.setOpaque(false);
		progressMWL.setOpaque(false);
		pan.setOpaque(false);
		tBar.setOpaque(false);
		pan.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

		return pan;
	}
	
	/**
	 * The button is final so the anonymous listener can capture it and toggle its visibility when
	 * the store mode changes.
	 */
	private static Component buildDicomTagInfoButton(DiConvFrame mainFrame, DiConvModel model, DicomObject tags) {
		final JButton button = new JButton(new SelDicomTagInfoAction(DiConvFrame.DICOM_IMPORTER_BUNDLE, mainFrame, tags));
		// The look-and-feel warning icon, yellow text and hand cursor mark the button as a
		// clickable warning.
		button.setIcon(UIManager.getIcon("OptionPane.warningIcon"));
		button.setAlignmentX(0.5f);
		button.setForeground(Color.YELLOW);
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Initial visibility follows the current store mode, and the listener below updates it
		// afterwards.
		button.setVisible(model.getStoreMode() == DiConvModel.STORE_MODE_DICOM);
		
		// show the button only while store mode 0 is active
		ApplicationEventDispatcher.getApplicationEventDispatcher().addListener(new Listener(StoreModeChangedEvent.class.getCanonicalName(), null) {
			@Override
			public void changed(Event e) {
				// The event is cast without a check. This relies on the listener being registered
				// only under StoreModeChangedEvent's canonical name.
				button.setVisible(((StoreModeChangedEvent)e).getNewStoreMode() == DiConvModel.STORE_MODE_DICOM);
			}
		});
		
		return button;
	}
}
