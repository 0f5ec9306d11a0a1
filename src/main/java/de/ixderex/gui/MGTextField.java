package de.ixderex.gui;

import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * Extended text field, which has all text selected when it gains focus
 */
public class MGTextField extends JTextField {

    protected void processFocusEvent(FocusEvent e) {
        if(e.getID()==FocusEvent.FOCUS_GAINED) {
            // Selection happens before the normal processing, so focus listeners already see all
            // text selected.
            selectAll();
        }
        super.processFocusEvent(e);
    }
}
