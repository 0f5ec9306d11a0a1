/*
 * Defines a single-label page for the PRO full option, which LicenseWizard shows when
 * STEP_PRO_FULL is TRUE. Its title, description and label text are read from the shared wizard
 * resource bundle.
 */
package de.ixderex.dicom.converter.wizards;

import com.jgoodies.forms.factories.Borders;

import de.ixderex.tools.ObfuscatedString;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.netbeans.spi.wizard.WizardPage;

public class DIPProFullPage extends WizardPage {
    
    /**
     * This is loaded once per class, and a missing bundle fails class initialization.
     */
    private static final ResourceBundle bundle           = ResourceBundle.getBundle(new ObfuscatedString(new long[] {8990542131604069895l,1920680241099497585l,-6106909041221243549l}).toString());
    public DIPProFullPage() {
        // The page title comes from the bundle before any components exist.
        super(bundle.getString(new ObfuscatedString(new long[] {-7508262755591856479l,-2365606016540314080l,-8671297037215326798l,-4274397543321438018l}).toString()));
        initComponents();
    }
    public static String getDescription(){
        return bundle.getString(new ObfuscatedString(new long[] {8619848053262873412l,-2734646716139926334l,5018439616008781255l,785634760049611026l}).toString());
    }
    private void initComponents() {
        setLayout(new BorderLayout(10, 10));
        setBorder(Borders.DIALOG_BORDER);
        
        // The label is placed NORTH in a BorderLayout with 10-pixel gaps, so it stays at the top
        // and the rest of the page is empty.
        JLabel wizardLabel = new JLabel(new ObfuscatedString(new long[] {-6897756365702894103l,820703049815049619l}).toString()+bundle.getString(new ObfuscatedString(new long[] {-7346702563301550443l,2996770200951268977l,7761351473540071269l,5052370051849030396l}).toString()));
        wizardLabel.setOpaque(false);
        add(wizardLabel, BorderLayout.NORTH);
      
    }
}
