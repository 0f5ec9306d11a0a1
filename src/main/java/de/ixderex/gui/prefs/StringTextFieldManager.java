/*
 * Stores the text of a text component or label as a string preference. prepare copies the text
 * into val, and commit writes it under the preference name. setValueIn puts the stored text, or
 * def, back into the same kind of component on the event thread.
 */
package de.ixderex.gui.prefs;

import java.util.prefs.Preferences;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 *  Türlisten PrefManager.
 * 
 *  Manager für Text-Felder.<p>
 * 
 */
public class StringTextFieldManager implements PrefManager {
    protected Preferences pr;
    protected String pref;
    protected String def;
    protected String val;
    
    public StringTextFieldManager(Preferences prNode, String prefName, String def) {
        this.def=def;
        pr=prNode;
        pref=prefName;
    }
  
    public boolean prepare(Object comp) {
        // Any JTextComponent and any JLabel are accepted. For other types, prepare returns false
        // and val is left unchanged.
        if(comp instanceof JTextComponent) {
            JTextComponent fl=(JTextComponent)comp;
            val=fl.getText();
        } else if(comp instanceof JLabel) {
            JLabel fl=(JLabel)comp;
            val=fl.getText();
        } else 
            return false;
        return true;
    }

    public boolean commit(Object comp) {
        // Preferences.put throws NullPointerException for a null value, so prepare must have
        // succeeded on a component with text before commit runs.
        pr.put(pref,val);
        return true;
    }
  
    public void setValueIn(final Object comp) {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Components of other types are silently left untouched.
                    if(comp instanceof JTextComponent) {
                        JTextComponent fl=(JTextComponent)comp;
                        fl.setText(pr.get(pref,def));
                    } else if(comp instanceof JLabel) {
                        JLabel fl=(JLabel)comp;
                        fl.setText(pr.get(pref,def));
                    }
                }
            });
    }
}
