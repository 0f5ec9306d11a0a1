/*
 * Stores the integer typed into a text field as an int preference. prepare parses the text into
 * val and reports whether parsing worked. commit writes val, and setValueIn writes the stored
 * number, or def, back as text on the event thread.
 */
package de.ixderex.gui.prefs;

import java.util.prefs.Preferences;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 *  Türlisten PrefManager.
 * 
 *  Manager für Text-Felder.<p>
 * 
 */
public class IntTextFieldManager implements PrefManager{
    protected Preferences pr;
    protected String pref;
    protected int def;
    protected int val;
    
    public IntTextFieldManager(Preferences prNode, String prefName, int def) {
        this.def=def;
        pr=prNode;
        pref=prefName;
    }

    public boolean prepare(Object comp) {
        JTextField fl=(JTextField)comp;
        String text=fl.getText();
        // val is reset first, so after a failed parse it holds 0. Text such as "12a" or " 12"
        // makes prepare return false.
        val=0;
        try {
            val=Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean commit(Object comp) {
        pr.putInt(pref,val);
        return true;
    }
  
    public void setValueIn(final Object comp) {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    JTextField fl=(JTextField)comp;
                    fl.setText(Integer.toString(pr.getInt(pref,def)));
                }
            });
    }
}
