/*
 * Stores a combo box's selected index as an int preference. prepare reads the index into val, and
 * commit writes it. setValueIn restores the stored index, or def, on the event thread.
 */
package de.ixderex.gui.prefs;

import java.util.prefs.Preferences;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * Listen-PrefManager.
 * 
 * Manager für Listen-Selectionen.<p>
 * 
 */
public class ComboBoxSelectionManager implements PrefManager{
    protected Preferences pr;
    protected String pref;
    protected int def;
    protected int val;
    
    public ComboBoxSelectionManager(Preferences prNode, String prefName, int def) {
        this.def=def;
        pr=prNode;
        pref=prefName;
    }
    public boolean prepare(final Object comp) {
        
        JComboBox fl=(JComboBox)comp;
        // Yields -1 when nothing is selected, and that value is stored as is.
        val=fl.getSelectedIndex();
        
        return true;
    }

    public boolean commit(Object comp) { 
        pr.putInt(pref,val);
        return true;
    }
  
    public void setValueIn(final Object comp) {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    JComboBox fl=(JComboBox)comp;
                    try {
                        int idx=pr.getInt(pref,def);
                        // Indexes at or past the item count are skipped, so an index stored for a
                        // longer list leaves the selection unchanged. An index of -1 clears the
                        // selection, and exceptions from lower values are swallowed by the catch
                        // below.
                        if(idx<fl.getItemCount()) {
                            fl.setSelectedIndex(idx);
                            fl.repaint();
                        }
                    } catch (Exception e) {
                    }
                }});
    }
}
