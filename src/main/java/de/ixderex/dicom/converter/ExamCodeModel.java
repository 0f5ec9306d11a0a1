/*
 * Table model over an MExamCodeRisList that reads exam codes through the given JDBC connection. It
 * always reports four String columns. getValueAt looks up the row's MExamCodeRis and returns one
 * field per column. refresh reloads all codes and load reloads with filter values; both notify
 * listeners through fireTableDataChanged.
 */
package de.ixderex.dicom.converter;

import de.ixderex.his.MExamCodeRis;
import de.ixderex.his.MExamCodeRisList;
import de.ixderex.tools.ObfuscatedString;

import java.sql.Connection;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

public class ExamCodeModel 
	extends AbstractTableModel	{
	
    private    final static   ResourceBundle bundle = ResourceBundle.getBundle((new ObfuscatedString(new long[] {8264706779853905080L,529221111776466231L,5498578806867450904L})).toString());

	private MExamCodeRisList	examList;
	
	public ExamCodeModel(Connection con) {
		super();
		
		examList = new MExamCodeRisList(con);
	}
	
	/**
	 * Every column is reported as String, so tables use the default text renderer.
	 */
	public Class getColumnClass (int index) {
		return String.class;
	}
	
	public int getColumnCount() {
		return 4;
	}
	
	public MExamCodeRis getExamCodeRis(int row) {
		return examList.getExamCodeRis(row);
	}

	
	/**
	 * The row count follows the list's current size, which changes only after refresh or load.
	 */
	public int getRowCount() {
		return examList.size();
	}
	
	/**
	 * Indexes 0 to 3 get localized names from the bundle; any other index gets a fixed fallback
	 * string.
	 */
	public String getColumnName(int index) {
		switch (index) {
			case 0:
				return bundle.getString((new ObfuscatedString(new long[] {6423764363939337018L,-6093651628159367506L})).toString());
			case 1:
				return bundle.getString((new ObfuscatedString(new long[] {-2598797963410816292L,7666511865992324471L})).toString());
			case 2:
				return bundle.getString((new ObfuscatedString(new long[] {-2332616415627803786L,6772151162733192333L})).toString());
			case 3:
				return bundle.getString((new ObfuscatedString(new long[] {-4661690272473119298L,6276614272528666211L})).toString());
		}
		
		return (new ObfuscatedString(new long[] {6605011067942933422L,7225198204384506961L})).toString();
		
	}
	
	/**
	 * Columns map to value, type, meaning and region; any other column gives an empty string, and
	 * the row is passed to the list unchecked.
	 */
	public Object getValueAt(int row, int col) {
		MExamCodeRis ex = getExamCodeRis(row);
		
		switch (col) {
			case 0:
				return ex.getValue();
			case 1:
				return ex.getType();
			case 2:
				return ex.getMeaning();
			case 3:
				return ex.getRegion();
		}
		
		return "";
	}
	/*
	 * read all available ExamCodeRis from database
	 */
	public void refresh() {
		// A failed reload only prints the stack trace; listeners are still notified, so the table
		// redraws from whatever the list holds.
		try {
			examList.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
		fireTableDataChanged();
	}
	
	/*
	 * read ExamCodeRis data from db corresponding to query criterias. Will be shown in table.
	 * 
	 */
	public void load(String meaning, String region, String type, String value) {
		// Listeners are notified only when the filtered read succeeds; after a failure the table
		// keeps showing its previous rows.
		try {
			examList.readFromParams(meaning, region, type, value);
			fireTableDataChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
