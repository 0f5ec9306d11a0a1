/*
 * A TableModel that can also be told to close.
 */
package de.ixderex.gui.model;

import javax.swing.table.TableModel;

public interface CloseableTableModel extends TableModel {

    public void close();

}
