/*
 * Stores the selected row of a list, table or tree as an int preference. prepare reads the first
 * selected index into val, and commit writes it. setValueIn restores the stored index, or def, on
 * the event thread, using the call that suits each component type.
 */
package de.ixderex.gui.prefs;

import java.util.prefs.Preferences;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

/**
 * Listen-PrefManager.
 * 
 * Manager für Listen-Selectionen.<p>
 * 
 */
public class ListSelectionManager implements PrefManager{
    protected Preferences pr;
    protected String pref;
    protected int def;
    protected int val;
    
    public ListSelectionManager(Preferences prNode, String prefName, int def) {
        this.def=def;
        pr=prNode;
        pref=prefName;
    }
  
    public boolean prepare(final Object comp) {
        if(comp instanceof JList) {
            JList fl=(JList)comp;
            // Yields -1 when nothing is selected, and that value is stored as is.
            val=fl.getSelectedIndex();
        } else if(comp instanceof JTable) {
            JTable fl=(JTable)comp;
            val=fl.getSelectedRow();
        } else if(comp instanceof JTree) {
            JTree fl=(JTree)comp;
            int[] rows=fl.getSelectionRows();
            // An empty tree selection leaves val at whatever it held before.
            if(rows!=null && rows.length>0)
                val=rows[0];
        } else {
            // Other component types are rejected, and val is left untouched.
            return false;
        }

        return true;
    }

    public boolean commit(Object comp) { 
        pr.putInt(pref,val);
        return true;
    }
  
    public void setValueIn(final Object comp) {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if(comp instanceof JList) {
                        JList fl=(JList)comp;
                        fl.setSelectedIndex(pr.getInt(pref,def));
                    } else if(comp instanceof JTable) {
                        JTable fl=(JTable)comp;
                        int idx=pr.getInt(pref,def);
                        // A table row is selected only when the index lies within the current row
                        // count. addRowSelectionInterval adds to any existing selection instead of
                        // replacing it.
                        if (fl.getRowCount()>idx && idx>=0)
                            fl.addRowSelectionInterval(idx, idx);
                    } else if(comp instanceof JTree) {
                        JTree fl=(JTree)comp;
                        int idx=pr.getInt(pref, def);
                        fl.setSelectionRow(idx);
                    } 
                }
            });
    }
}
