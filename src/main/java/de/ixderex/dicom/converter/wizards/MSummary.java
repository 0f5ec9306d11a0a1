/*
 * Builds a wizard Summary that shows the given text in a label at the top of a dialog-bordered
 * BorderLayout panel. The result object is passed on to Summary.create as the wizard's result.
 */
package de.ixderex.dicom.converter.wizards;

import com.jgoodies.forms.factories.Borders;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.netbeans.spi.wizard.Summary;

public class MSummary {

    public static Summary create(String text, Object result) {
        JLabel jta = new JLabel(text);
        JPanel pan = new JPanel(new BorderLayout(10, 10));
        pan.setBorder(Borders.DIALOG_BORDER);
        pan.add(jta,BorderLayout.NORTH);

        return Summary.create(pan, result);

    }
}
