/*
 * Swing table model over an MPatientList with five String columns: ID, last name, given name,
 * birthdate and sex. The list starts from a database connection. Either search method replaces the
 * whole list and fires a full data change so attached tables reload; refresh reloads the current
 * list in place.
 */
package de.ixderex.dicom.converter;

import de.ixderex.his.MPatient;
import de.ixderex.his.MPatientList;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.text.DateFormat;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class PatientModel extends AbstractTableModel {
	private static final ResourceBundle bundle = ResourceBundle.getBundle(new ObfuscatedString(new long[] { 7831617286524119141L, 2130246724398103055L, -8855073943718069923L })
																			.toString());

	private MPatientList				patList;
	private DateFormat					dateFormat;

	public PatientModel(Connection con) {
		patList = new MPatientList(con);
		dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
	}

	public Class getColumnClass(int index) {
		return String.class;
	}

	/**
	 * Column titles come from the bundle; an index outside 0 to 4 gets a fixed fallback string.
	 */
	public String getColumnName(int index) {
		switch (index) {
			case 0:
				return bundle.getString((new ObfuscatedString(new long[] { 1145782659499068506L, -4305515219813792248L })
						.toString()));
			case 1:
				return bundle.getString((new ObfuscatedString(new long[] { 7942514931689533307L, -3461175973306354616L, -7289776782847336443L })
						.toString()));
			case 2:
				return bundle.getString((new ObfuscatedString(new long[] { 9183662011107878254L, -710619072466901585L, 5842851756503314713L })
						.toString()));
			case 3:
				return bundle.getString((new ObfuscatedString(new long[] { -4331353056074853327L, 6491069387539828565L, 1650984893570713433L })
						.toString()));
			case 4:
				return bundle.getString((new ObfuscatedString(new long[] { -928822801307239233L, -4319250483782066934L })
						.toString()));
		}

		return (new ObfuscatedString(new long[] { 2883523471586665047L, 2339470890252124534L }).toString());
	}

	public int getColumnCount() {
		return 5;
	}

	public MPatient getPatient(int row) {
		return patList.getPatient(row);
	}

	public int getRowCount() {
		return patList.size();
	}

	/**
	 * Each call fetches the row's patient from patList. A null birthdate gives an empty cell, and
	 * a column outside 0 to 4 returns an empty string.
	 */
	public Object getValueAt(int row, int col) {
		MPatient pat = patList.getPatient(row);

		switch (col) {
			case 0:
				return pat.ID;
			case 1:
				return pat.getLastname();
			case 2:
				return pat.getGivenname();
			case 3:
				return pat.getBirthdate() == null ? "" : dateFormat.format(pat.getBirthdate());
			case 4:
				return pat.getSex();
		}

		return "";
	}

	/**
	 * A failed refresh is only printed. Listeners are still notified, so the table shows whatever
	 * state the list was left in.
	 */
	public void refresh() {
		try {
			patList.refresh();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		fireTableDataChanged();
	}

	/**
	 * Replaces the list with whatever HL7QueryBuilder.sendMessage returns for pat, built with the
	 * given logger and preferences.
	 */
	public void search(Logger log, MPatient pat, DiConvPrefs prefs) {
		HL7QueryBuilder b = new HL7QueryBuilder(log, prefs);
		patList = b.sendMessage(pat);
		fireTableDataChanged();
	}

	/**
	 * Searches the database by ID, last name, given name and normalized birthdate string. If
	 * building the list throws, the old list stays and no change event is fired.
	 */
	public void search(Connection con, MPatient pat) {
		try {
			patList = new MPatientList(con, pat.ID, pat.getLastname(), pat.getGivenname(),
					StringFormat.getDefault(RisDate.dateToNormString(pat.getBirthdate()), ""), null);
			fireTableDataChanged();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
