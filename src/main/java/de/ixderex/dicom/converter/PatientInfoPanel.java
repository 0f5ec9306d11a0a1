/*
 * Read-only Swing panel that shows one MPatient. The constructor first creates the non-editable
 * text fields, then lays them out with a JGoodies form builder that takes its label texts from the
 * resource bundle. setPatient copies the patient's data into the fields, formatting the birthdate
 * and turning the sex code into a bundle text.
 */
package de.ixderex.dicom.converter;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import de.ixderex.his.MPatient;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.StringFormat;

import java.awt.BorderLayout;
import java.awt.Font;
import java.text.DateFormat;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class PatientInfoPanel extends JPanel {
	private static final ResourceBundle	bundle				= ResourceBundle
																	.getBundle(new ObfuscatedString(new long[] { -4198597451973825271L, -7216527100973285288L, 572210566380377819L }).toString());

	/**
	 * Default-locale date format, used only for the birthdate field.
	 */
	private DateFormat					dateFormatter		= DateFormat.getDateInstance();

	private MPatient					patient;

	private JTextField					tAlert;
	private JTextField					tBirthdate;
	private JTextField					tCity;
	private JTextField					tID;
	private JTextField					tName;
	private JTextField					tSex;
	private JTextField					tStreet;

	public PatientInfoPanel() {
		init();
		buildUI();
	}

	public MPatient getPatient() {
		return patient;
	}

	/**
	 * True only when a patient is set and its ID is not blank, so a patient with an empty ID
	 * counts as unset.
	 */
	public boolean isPatientSet() {
		return patient != null && StringFormat.isNotBlank(patient.ID);
	}

	/**
	 * newPat must not be null, and neither may getSex, since both are dereferenced below. A null
	 * birthdate shows as empty, and the city line joins country, zip code and city with
	 * StringFormat.concatSpace. Sex codes "W", "M" and "U" map to bundle texts, and any other code
	 * clears the field.
	 */
	public void setPatient(MPatient newPat) {
		patient = newPat;

		tAlert.setText(patient.getAlert());
		tBirthdate.setText(patient.getBirthdate() == null ? "" : dateFormatter.format(patient
				.getBirthdate()));
		tCity.setText(StringFormat.concatSpace(patient.getCountry(), patient.getZipCode(), patient
				.getCity()));
		tID.setText(patient.ID);
		// The name is rendered with the bundle's locale and trimmed, so leading or trailing spaces
		// from empty name parts disappear.
		tName.setText(patient.toString(bundle.getLocale(), bundle).trim());
		tStreet.setText(patient.getStreet());

		if (patient.getSex().equals("W"))
			tSex.setText(bundle.getString((new ObfuscatedString(new long[] { 8089045344258363493L, -2189581889335267351L })
					.toString())));
		else if (patient.getSex().equals("M"))
			tSex.setText(bundle.getString((new ObfuscatedString(new long[] { -973176597472078074L, -2317984744600307302L })
					.toString())));
		else if (patient.getSex().equals("U"))
			tSex.setText(bundle.getString((new ObfuscatedString(new long[] { -5323172504708904298L, -6309892397140734318L })
					.toString())));
		else
			tSex.setText("");
	}

	/**
	 * Must run before buildUI, which adds these fields to the form; the alert field is set bold to
	 * stand out.
	 */
	private void init() {
		tAlert = createTextField();
		tBirthdate = createTextField();
		tCity = createTextField();
		tID = createTextField();
		tName = createTextField();
		tSex = createTextField();
		tStreet = createTextField();

		tAlert.setFont(tAlert.getFont().deriveFont(Font.BOLD));
	}

	private void buildUI() {
		setLayout(new BorderLayout());

		FormLayout layout = new FormLayout((new ObfuscatedString(new long[] { 1039753355168877082L,
				-3872141712742790505L, 9040918023041437840L, 8826005710626316871L, -8599164934972945892L,
				-6795252546009363856L, 2828381837193730912L }).toString()), "");
		DefaultFormBuilder build = new DefaultFormBuilder(layout, bundle);

		build.appendI15dSeparator((new ObfuscatedString(new long[] { -5102529462780456029L, -6754273845137401026L, 5429817336319473910L })
				.toString()));
		build.appendI15d((new ObfuscatedString(new long[] { 2867532229913157947L, 3015254889838609283L }).toString()),
				tID);
		build.appendI15d((new ObfuscatedString(new long[] { -7434052669791226242L, 6967258924228120252L }).toString()),
				tStreet);
		build.appendI15d((new ObfuscatedString(new long[] { 1910809843512628254L, -8254743186731188276L }).toString()),
				tName);
		build.appendI15d((new ObfuscatedString(new long[] { 4473878254837517847L, -2954695176870949823L }).toString()),
				tCity);
		build.appendI15d((new ObfuscatedString(new long[] { 4237509485897053176L, -2941265424439834395L,
				-3831170777020798432L }).toString()), tBirthdate);
		build.appendI15d((new ObfuscatedString(new long[] { -6060770447373962757L, -1703672425929662018L })
				.toString()), tSex);
		build.appendI15d((new ObfuscatedString(new long[] { -2370707984054291504L, 7671705593957184783L })
				.toString()), tAlert, 5);

		// Both the builder panel and this panel are non-opaque, so the parent's background shows
		// through.
		build.getPanel().setOpaque(false);

		add(build.getPanel(), BorderLayout.CENTER);
		setOpaque(false);
	}

	/**
	 * Every display field is read-only; its content changes only through setPatient.
	 */
	private static final JTextField createTextField() {
		JTextField tf = new JTextField();
		tf.setEditable(false);

		return tf;
	}
}
