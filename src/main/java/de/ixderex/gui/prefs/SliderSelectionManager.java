/*
 * Stores a slider's position as an int preference. prepare reads the value into val, and commit
 * writes it. setValueIn moves the slider to the stored value, or def, on the event thread.
 */
package de.ixderex.gui.prefs;

import java.util.prefs.Preferences;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;

/**
 * Slider-PrefManager.
 * 
 * Manager für Slider-Selectionen.<p>
 * 
 */
public class SliderSelectionManager implements PrefManager {
    protected Preferences pr;
    protected String pref;
    protected int def;
    protected int val;

    
    public SliderSelectionManager(Preferences prNode, String prefName, int def) {
        this.def=def;
        pr=prNode;
        pref=prefName;
    }
    public boolean prepare(final Object comp) {
        
        JSlider fl=(JSlider)comp;
        val=fl.getValue();
        
        return true;
    }
    public boolean commit(Object comp) { 
        pr.putInt(pref,val);
        return true;
    }
  
    public void setValueIn(final Object comp) {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    JSlider fl=(JSlider)comp;
                    try {
                        // The slider's model clamps values outside its range; for example, 150 on
                        // a 0..100 slider becomes 100.
                        fl.setValue(pr.getInt(pref,def));
                    } catch (Exception e) {
                    }
                }});
    }
}
