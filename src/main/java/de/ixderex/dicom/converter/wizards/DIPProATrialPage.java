/*
 * Defines a one-label license wizard page that LicenseWizard builds when STEP_PROA_TRIAL is TRUE
 * in the wizard settings. The page title, the static description and the label text all come from
 * a resource bundle that is loaded once when the class initializes.
 */
package de.ixderex.dicom.converter.wizards;

import com.jgoodies.forms.factories.Borders;

import de.ixderex.tools.ObfuscatedString;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.netbeans.spi.wizard.WizardPage;

public class DIPProATrialPage extends WizardPage {
    
    /**
     * This runs in the static initializer, so a missing bundle makes class loading fail with
     * MissingResourceException before any page exists. The base name is the same one the other
     * wizard pages use.
     */
    private static final ResourceBundle bundle           = ResourceBundle.getBundle(new ObfuscatedString(new long[] {8990542131604069895l,1920680241099497585l,-6106909041221243549l}).toString());
    public DIPProATrialPage() {
        // The title has to be looked up inside the super call. getString throws
        // MissingResourceException if the key is absent.
        super(bundle.getString(new ObfuscatedString(new long[] {-1868689040184402256l,8785279059590319479l,-403875613170482802l,4837465590483621424l,-9161554603081335292l}).toString()));        
        initComponents();
    }
    public static String getDescription(){
        return bundle.getString(new ObfuscatedString(new long[] {3474548228140514018l,5529478357892326559l,-7453636389787913217l,-6818924287411595445l,3206086914334502170l}).toString());
    }
    private void initComponents() {
        setLayout(new BorderLayout(10, 10));
        setBorder(Borders.DIALOG_BORDER);
        
        // The label text is a fixed prefix joined to one bundle entry. The label is kept
        // non-opaque so the page background shows through.
        JLabel wizardLabel = new JLabel(new ObfuscatedString(new long[] {-264487208304732319l,-2966895049170007990l}).toString()+bundle.getString(new ObfuscatedString(new long[] {-2669449007475140311l,5142647114336219319l,-7350646031735360233l,-2842590993723720771l,-5271338639685993930l}).toString()));
        wizardLabel.setOpaque(false);
        add(wizardLabel, BorderLayout.NORTH);
      
    }
}
