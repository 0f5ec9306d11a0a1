/*
 * Defines a single-label page for the PRO trial option, which LicenseWizard appends when
 * STEP_PRO_TRIAL is TRUE. Its texts come from the wizard resource bundle that the other pages
 * share.
 */
package de.ixderex.dicom.converter.wizards;

import com.jgoodies.forms.factories.Borders;

import de.ixderex.tools.ObfuscatedString;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.netbeans.spi.wizard.WizardPage;

public class DIPProTrialPage extends WizardPage {
    
    /**
     * This is resolved when the class initializes. A missing bundle surfaces then as
     * MissingResourceException.
     */
    private static final ResourceBundle bundle           = ResourceBundle.getBundle(new ObfuscatedString(new long[] {8990542131604069895l,1920680241099497585l,-6106909041221243549l}).toString());
    
    
    public DIPProTrialPage() {
        super(bundle.getString(new ObfuscatedString(new long[] {-8708641862103015653l,-471160697406347993l,-1908168487739890517l,-6460565509203823769l}).toString()));
        
        initComponents();
    }
    /**
     * It is static, so callers can read the description without building a page.
     */
    public static String getDescription(){
        return bundle.getString(new ObfuscatedString(new long[] {-1491994488978205120l,-8280292692602003620l,-8762731697496567722l,-4375276956211431468l}).toString());
    }
    private void initComponents() {
        setLayout(new BorderLayout(10, 10));
        setBorder(Borders.DIALOG_BORDER);
        
        // The label text is one fixed prefix followed by a bundle entry. The label is non-opaque
        // so the dialog border area and the page background match.
        JLabel wizardLabel = new JLabel(new ObfuscatedString(new long[] {7144987816356850057l,-448644049253644434l}).toString()+bundle.getString(new ObfuscatedString(new long[] {-1171343535115956377l,-5148939038734491350l,8176368927137156828l,-474821291416728162l}).toString()));
        wizardLabel.setOpaque(false);
        add(wizardLabel, BorderLayout.NORTH);
      
    }
}
