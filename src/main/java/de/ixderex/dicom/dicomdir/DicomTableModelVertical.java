/*
 * Builds a read-only two-column Swing table of attribute names and string values from one
 * DicomObject, with one row per accepted data dictionary entry. initializeModelFromDicomObject
 * collects the accepted entries, sorts them, fills the data array and tells listeners that the
 * structure changed. isAcceptable applies the include and exclude sets plus fixed type-code and
 * group filters. The getters only read the arrays that method built, so calling it again shows
 * another object.
 */
package de.ixderex.dicom.dicomdir;

import de.ixderex.dcmtk.dict.DDict;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.VR;
import de.ixderex.tools.StringFormat;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.table.AbstractTableModel;

public class DicomTableModelVertical extends AbstractTableModel {

    protected int columnCount;
    protected  int rowCount;
    protected  String columnNames[];
    protected  Object data[][];
    /**
     * A null include set lets every entry pass this check, and a null exclude set removes nothing.
     */
    protected  HashSet includeList = null;
    protected  HashSet excludeList = null;

    public DicomTableModelVertical() {
        super();
        initializeModelFromDicomObject(null);
    }

    public DicomTableModelVertical(DicomObject dcm) {
        super();
        this.initializeModelFromDicomObject(dcm);
    }

    public DicomTableModelVertical(DicomObject dcm, HashSet include,
        HashSet exclude) {
        super();
        // The sets must be stored before initializing, because the filtering in
        // initializeModelFromDicomObject reads them.
        this.includeList = include;
        this.excludeList = exclude;
        this.initializeModelFromDicomObject(dcm);
    }

      public void initializeModelFromDicomObject(DicomObject dcm) {
        this.rowCount = 0;
        this.columnCount = 2;
        this.columnNames = new String[] {
            "Tag Name", "Tag Value"};

        if (dcm == null) {
            // With no object the row count stays 0, so a table never shows this placeholder array.
            this.data = new String[][] {
                {"", ""},
                {"", ""}};
        }
        else {
            // The TreeSet keeps dictionary numbers in ascending order and drops duplicates, so
            // each entry appears once and in a stable order.
            TreeSet set = new TreeSet();
            Enumeration e = dcm.enumerateVRs(false);
            while (e.hasMoreElements()) {
                VR vr = (VR)e.nextElement();
                int ddict = DDict.lookupDDict(vr.getGroup(), vr.getElement());
                if(this.isAcceptable(this.includeList, this.excludeList, ddict)) {
                    set.add(new Integer(ddict));
                }
            }

            this.rowCount = set.size();
            this.data = new Object[this.rowCount][2];
            Iterator i = set.iterator();
            int j = 0;
            while (i.hasNext() && j < this.rowCount) {
                int val = ((Integer)i.next()).intValue();
                this.data[j][0] = StringFormat.camelCaseToSpace(DDict.
                    getDescription(val));
                try {
                    // If reading the value fails, the cell keeps its default null and the row
                    // still shows the name.
                    this.data[j][1] = dcm.getS(val);
                }
                catch (DicomException ex1) {
                }
                j++;
            }
        }
        // This fires a structure change rather than a data change, so a JTable rebuilds its
        // columns and rows after every reinitialization, including the one in each constructor.
        this.fireTableStructureChanged();
    }

    protected boolean isAcceptable(HashSet includeList, HashSet excludeList, int ddict) {
        Integer dDict = new Integer(ddict);

        // DICOM uses odd group numbers for private tags, so only even-group (standard) attributes
        // are listed.
        return (excludeList == null || !excludeList.contains(dDict)) &&
            (includeList == null || includeList.contains(dDict)) &&
            DDict.getTypeCode(ddict) != 10 && DDict.getTypeCode(ddict) != 2 &&
            DDict.getTypeCode(ddict) != 22 && DDict.getGroup(ddict) % 2 == 0;
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public Object getValueAt(int row, int col) {
        return this.data[row][col];
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public String getColumnName(int col) {
        return this.columnNames[col];
    }
}
