/*
 * Stores a spinner's numeric value as an int preference. prepare converts the current value into
 * val, and commit writes val. setValueIn puts the stored value, or def, back into the spinner as
 * an Integer on the event thread.
 */
package de.ixderex.gui.prefs;

import java.util.prefs.Preferences;

import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

/**
 * Türlisten-PrefManager.
 * 
 * PrefManager der Spinner auf int wert abbildet.<p>
 * 
 */
public class IntSpinnerManager implements PrefManager {
    protected Preferences pr;
    protected String pref;
    protected int def;
    protected int val;
    
    public IntSpinnerManager(Preferences prNode, String prefName, int def) {
        this.def=def;
        pr=prNode;
        pref=prefName;
    }

    public boolean prepare(Object comp) {
        
        JSpinner fl=(JSpinner)comp;
        // intValue truncates, so a spinner value of 2.7 is stored as 2.
        val=((Number)fl.getValue()).intValue();
        return true;
    }

    public boolean commit(Object comp) {
        pr.putInt(pref,val);
        return true;
    }
  
    public void setValueIn(final Object comp) {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    JSpinner fl=(JSpinner)comp;
                    fl.setValue(new Integer(pr.getInt(pref,def)));
                }
            });
    }
}
