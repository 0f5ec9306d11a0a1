/*
 * Table model that shows the examinations of one patient in six text columns. load fills the
 * shared exam list for a patient and notifies the table. refresh re-reads the same list, and
 * getExamination maps a model row back to its exam object. Dates are formatted with one
 * medium-length date format.
 */
package de.ixderex.dicom.converter;

import de.ixderex.his.MExam;
import de.ixderex.his.MExamList;
import de.ixderex.his.MPatient;
import de.ixderex.tools.ObfuscatedString;

import java.sql.Connection;
import java.text.DateFormat;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("nls")
public class ExamModel extends AbstractTableModel {

	private static final ResourceBundle bundle = ResourceBundle.getBundle(new ObfuscatedString(new long[] {5196577692640049842L, 139615057158864472L, -4951639209860475594L}).toString());

	private MExamList examList;
	private DateFormat dateFormat;

	public ExamModel(Connection con) {
		examList = new MExamList(con);
		dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
	}

	/**
	 * Every column is reported as String, because getValueAt returns text for all six columns,
	 * including the formatted dates.
	 */
	public Class getColumnClass(int index) {
		switch(index) {
		default:
			return String.class;
		}
	}

	public String getColumnName(int index) {
		switch(index) {
		case 0: return 	 bundle.getString(new ObfuscatedString(new long[] {-4928212466327219318L, 559555422058024710L, -7842196844297287354L}).toString());
		case 1: return 	 bundle.getString(new ObfuscatedString(new long[] {2764166104443034114L, 4211203622085419116L, -3807370596741274017L}).toString());
		case 2: return 	 bundle.getString(new ObfuscatedString(new long[] {-5777391762465889532L, 6741576055975478584L}).toString());
		case 3: return 	 bundle.getString(new ObfuscatedString(new long[] {3367588259482203898L, -9084979330970672309L}).toString());
		case 4: return 	 bundle.getString(new ObfuscatedString(new long[] {7374927637844181207L, 4873182265838357213L}).toString());
		case 5: return 	 bundle.getString(new ObfuscatedString(new long[] {2776064822882656454L, 7194435945911080369L, 926599229707039623L}).toString());
		// Any index outside 0 to 5 falls back to a fixed text instead of a bundle lookup.
		default: return 	 new ObfuscatedString(new long[] {3946155089623845527L, -5228536721565375129L}).toString();
		}
	}

	public int getColumnCount() {
		return 6;
	}

	public MExam getExamination(int row) {
		return examList.getExam(row);
	}
	
	public int getRowCount() {
		return examList.size();
	}

	public Object getValueAt(int row, int col) {

		MExam ex = examList.getExam(row);

		switch (col) {

		case 0: 
			return ex.getName();
		case 1: 
			// A missing date is shown as empty text rather than passed to the formatter.
			return ex.getDate() == null ? "" : dateFormat.format(ex.getDate());
		case 2:
			return ex.getExaminingUserName();
		case 3:
			return ex.getResultDate() == null ? "" : dateFormat.format(ex.getResultDate());
		case 4: 
			return ex.getStatus();
		case 5: 
			return ex.getResultUserName();
		default:
			return "";

		}
	}

	
	public void refresh() {
		try {
			examList.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
		fireTableDataChanged();
	}

	/**
	 * The patient must not be null, because its ID is read directly. If reading fails, the
	 * exception is printed and no change event is sent, so the table keeps its old rows.
	 */
	public void load(MPatient pat) {
		try {
			examList.readPatientDate(pat.ID, null, null);
			fireTableDataChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
