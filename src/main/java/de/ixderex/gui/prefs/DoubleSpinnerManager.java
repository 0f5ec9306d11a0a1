/*
 * Stores a spinner's numeric value as a double preference. prepare converts the current value into
 * val, and commit writes val. setValueIn puts the stored value, or def, back into the spinner as a
 * Double on the event thread.
 */
package de.ixderex.gui.prefs;

import java.util.prefs.Preferences;

import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

/**
 * Türlisten-PrefManager.
 * 
 * PrefManager der Spinner auf double wert abbildet.<p>
 * 
 */
public class DoubleSpinnerManager implements PrefManager {
    protected Preferences pr;
    protected String pref;
    protected double def;
    protected double val;
    
    public DoubleSpinnerManager(Preferences prNode, String prefName, double def) {
        this.def=def;
        pr=prNode;
        pref=prefName;
    }

    public boolean prepare(Object comp) {
        
        JSpinner fl=(JSpinner)comp;
        // The spinner's value must be a Number. A model holding integers still works here because
        // doubleValue widens it, for example 3 becomes 3.0.
        val=((Number)fl.getValue()).doubleValue();
        return true;
    }

    public boolean commit(Object comp) {
        pr.putDouble(pref,val);
        return true;
    }
  
    public void setValueIn(final Object comp) {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    JSpinner fl=(JSpinner)comp;
                    fl.setValue(new Double(pr.getDouble(pref,def)));
                }
            });
    }
}
