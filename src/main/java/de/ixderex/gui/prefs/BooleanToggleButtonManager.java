/*
 * Stores a toggle button's selected state as a boolean preference. prepare copies the state into
 * val, and commit writes val under the preference name. setValueIn loads the stored value, or def
 * when none is stored, back into the button on the event thread. prepare must run before commit,
 * because commit writes whatever val holds.
 */
package de.ixderex.gui.prefs;

import java.util.prefs.Preferences;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

/**
 * Türlisten-PrefManager.
 * 
 * Manager für bool'sche wahlfelder.<p>
 * 
 */
public class BooleanToggleButtonManager implements PrefManager {
    protected Preferences pr;
    protected String pref;
    protected boolean def;
    protected boolean val;
    
    public BooleanToggleButtonManager(Preferences prNode, String prefName, boolean def) {
        this.def=def;
        pr=prNode;
        pref=prefName;
    }
    public boolean prepare(final Object comp) {
        // comp must be a JToggleButton, so check boxes and radio buttons also fit; any other type
        // throws ClassCastException.
        JToggleButton fl=(JToggleButton)comp;
        val=fl.isSelected();
        return true;
    }
    public boolean commit(Object comp) { 
        pr.putBoolean(pref,val);
        return true;
    }
    
    public void setValueIn(final Object comp) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JToggleButton fl=(JToggleButton)comp;
                fl.setSelected(pr.getBoolean(pref,def));
            }});
    }
}
