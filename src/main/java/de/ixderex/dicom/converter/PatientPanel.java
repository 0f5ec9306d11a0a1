/*
 * Editable Swing form for entering a patient. It holds ID, birthdate, a sex combo box, family,
 * given and middle name, and name prefix, arranged in three JGoodies form panels stacked with
 * PercentLayout. getPatient builds a new MPatient from the fields, passing text through
 * Validate.makeConformant and mapping the combo index to a sex code. setPatient fills the fields
 * from a patient. generateDoe fills in placeholder values based on the current date and time.
 */
package de.ixderex.dicom.converter;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import de.ixderex.gui.PercentLayout;
import de.ixderex.his.MPatient;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.Validate;

import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PatientPanel extends JPanel {
	private static final ResourceBundle	bundle	= ResourceBundle
														.getBundle(new ObfuscatedString(new long[] { 5106078915513704664L, -4075793503728898381L, -2363031906116963862L }).toString());
	/**
	 * Combo labels in index order. The selected index, not the text, carries the meaning:
	 * getPatient maps 1 to "M", 2 to "W" and anything else to "U".
	 */
	public static final String[]		SEXES	= {
			bundle.getString((new ObfuscatedString(new long[] { -1219711666554509753L, 8282368146406889875L })
					.toString())),
			bundle.getString((new ObfuscatedString(new long[] { 4676482678667456780L, -7855488249166380871L })
					.toString())),
			bundle.getString((new ObfuscatedString(new long[] { -2335533229240820625L, -3583489782110084567L })
					.toString())) };

	private JTextField					tBirth;
	private JTextField					tID;
	private JTextField					tFamily;
	private JTextField					tGiven;
	private JTextField					tMiddle;
	private JTextField					tPrefix;

	private JComboBox					cSex;

	public PatientPanel() {
		super(new PercentLayout(PercentLayout.VERTICAL, 5));

		init();
		buildUI();

		setOpaque(false);
	}

	/**
	 * ID becomes the current DICOM date followed by the current DICOM time, and the birthdate
	 * becomes today. The given name depends on the selected sex index (0, 2 or any other). Middle
	 * name, prefix and the combo selection are left as they are.
	 */
	public void generateDoe() {
		tID.setText(RisDate.getCurrentDicomDate() + RisDate.getCurrentDicomTime());
		tBirth.setText(RisDate.getCurrentDicomDate());
		tFamily.setText(bundle.getString((new ObfuscatedString(new long[] { 3831734296447835349L, -1589346910459112103L })
				.toString())));

		switch (cSex.getSelectedIndex()) {
			case 0:
				tGiven.setText(bundle.getString((new ObfuscatedString(new long[] { 8892568631609216211L, -194616618810400682L, 4216894707327639571L })
						.toString())));
				break;

			case 2:
				tGiven.setText(bundle.getString((new ObfuscatedString(new long[] { -723235436818511418L, 6758937564085763193L })
						.toString())));
				break;

			default:
				tGiven.setText(bundle.getString((new ObfuscatedString(new long[] { -622302283718355747L, 1115205262176672874L })
						.toString())));
				break;
		}
	}

	/**
	 * Returns a new MPatient on each call and parses the birthdate from the DICOM date text in
	 * tBirth. Example: index 2 gives "W", while index 0 or no selection (-1) gives "U".
	 */
	public MPatient getPatient() {
		MPatient pat = new MPatient();

		pat.setID(Validate.makeConformant(tID.getText()));
		pat.setBirthdate(RisDate.dicomDateToDate(tBirth.getText()));
		pat.setLastname(Validate.makeConformant(tFamily.getText()));
		pat.setGivenname(Validate.makeConformant(tGiven.getText()));
		pat.setMiddleName(Validate.makeConformant(tMiddle.getText()));
		pat.setNamePrefix(Validate.makeConformant(tPrefix.getText()));

		switch (cSex.getSelectedIndex()) {
			case 1:
				pat.setSex("M");
				break;

			case 2:
				pat.setSex("W");
				break;

			default:
				pat.setSex("U");
		}

		return pat;
	}

	/**
	 * True if any text field is non-blank. The sex combo is ignored, so a form with only a sex
	 * chosen counts as empty.
	 */
	public boolean isPatientSet() {
		return StringFormat.isNotBlank(tID.getText())
				|| StringFormat.isNotBlank(tBirth.getText())
				|| StringFormat.isNotBlank(tFamily.getText())
				|| StringFormat.isNotBlank(tGiven.getText())
				|| StringFormat.isNotBlank(tMiddle.getText())
				|| StringFormat.isNotBlank(tPrefix.getText());
	}

	/**
	 * A null patient leaves the form unchanged, and getSex must not return null. "W" selects index
	 * 2, "M" index 1 and any other code index 0, which getPatient reads back as "U".
	 */
	public void setPatient(MPatient pat) {
		if (pat == null)
			return;

		tID.setText(pat.ID);
		tBirth.setText(RisDate.dateToDicomDate(pat.getBirthdate()));
		tFamily.setText(pat.getLastname());
		tGiven.setText(pat.getGivenname());
		tMiddle.setText(pat.getMiddleName());
		tPrefix.setText(pat.getNamePrefix());

		if (pat.getSex().equals("W"))
			cSex.setSelectedIndex(2);
		else if (pat.getSex().equals("M"))
			cSex.setSelectedIndex(1);
		else
			cSex.setSelectedIndex(0);
	}

	/**
	 * Must run before buildUI, which places these components.
	 */
	private void init() {
		cSex = new JComboBox(SEXES);
		tBirth = new JTextField();
		tID = new JTextField();
		tFamily = new JTextField();
		tGiven = new JTextField();
		tMiddle = new JTextField();
		tPrefix = new JTextField();
	}

	/**
	 * build1 holds ID, birthdate and sex, build2 holds the four name fields, and build3 holds only
	 * a separator.
	 */
	private void buildUI() {
		FormLayout layout1 = new FormLayout((new ObfuscatedString(new long[] { -7879163201050164056L,
				-6384040672420806861L, -4942891641398215391L, 2663500381913240152L, -2279396692186163897L }).toString()),
				"");
		FormLayout layout2 = new FormLayout((new ObfuscatedString(new long[] { 2283744682255962135L,
				2764978901297470110L, -872916697223649464L, 3077382613385687673L, -5272364851994267744L }).toString()),
				"");
		FormLayout layout3 = new FormLayout((new ObfuscatedString(new long[] { 8515393266493694724L,
				926418621793373794L, -7240332807491336085L }).toString()), "");
		DefaultFormBuilder build1 = new DefaultFormBuilder(layout1, bundle);
		DefaultFormBuilder build2 = new DefaultFormBuilder(layout2, bundle);
		DefaultFormBuilder build3 = new DefaultFormBuilder(layout3, bundle);

		build1.appendI15d((new ObfuscatedString(new long[] { -3357572234129246284L, -7224210918000212308L })
				.toString()), tID);
		build1.appendI15d((new ObfuscatedString(new long[] { 6141833966665887583L, -1710769600540068704L,
				8770867534196617674L }).toString()), tBirth);
		build1.appendI15d((new ObfuscatedString(new long[] { -4098609023956412797L, 2295323489925527535L })
				.toString()), cSex);

		build2.appendI15d((new ObfuscatedString(new long[] { -1527212379581727113L, 3173610137625138684L,
				-1900400916558584862L }).toString()), tFamily);
		build2.appendI15d((new ObfuscatedString(new long[] { 1736509224854878081L, 8540136060476602610L,
				4916000137179758076L }).toString()), tGiven);
		build2.appendI15d((new ObfuscatedString(new long[] { 7797951964759701450L, 1641008412437367671L,
				-1526337573485856321L }).toString()), tMiddle);
		build2.appendI15d((new ObfuscatedString(new long[] { -2009540238407763655L, -6713724186563879681L,
				-7859696002730402758L }).toString()), tPrefix);

		build3.appendI15dSeparator((new ObfuscatedString(new long[] { -3353667847351266509L, 630808292099408745L })
				.toString()));

		// build1 and build2 share one sub panel, which is added after the separator panel in this
		// panel's vertical layout.
		JPanel sub = new JPanel(new PercentLayout());
		sub.add(build1.getPanel(), "");
		sub.add(build2.getPanel(), "");

		// Every nested panel is non-opaque so that this panel's parent background shows through.
		build1.getPanel().setOpaque(false);
		build2.getPanel().setOpaque(false);
		build3.getPanel().setOpaque(false);
		sub.setOpaque(false);

		add(build3.getPanel(), "");
		add(sub, (new ObfuscatedString(new long[] { -7421951683896201277L, -8264601637612932676L }).toString()));
	}
}
