/*
 * Builds the first page of the license wizard, with a welcome message at the top and a second
 * fixed text at the bottom. The errorMode flag from LicenseWizard picks which welcome message
 * appears. Every text comes from the shared wizard resource bundle, which is loaded once per
 * class.
 */
package de.ixderex.dicom.converter.wizards;

import com.jgoodies.forms.factories.Borders;

import de.ixderex.tools.ObfuscatedString;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.netbeans.spi.wizard.WizardPage;

public class WelcomePage extends WizardPage {

    /**
     * It is static, so a missing bundle fails class initialization before the first page is built.
     */
    private static final ResourceBundle bundle           = ResourceBundle.getBundle(new ObfuscatedString(new long[] {8990542131604069895l,1920680241099497585l,-6106909041221243549l}).toString());

    public WelcomePage(boolean errorMode) {
        super(bundle.getString(new ObfuscatedString(new long[] {3799244878205095288l,4777242211022362611l,-7877600093752702181l,-1095964655429671032l}).toString()));
        initComponents(errorMode);
    }

    /**
     * It is static so the description can be read without creating a page. It throws
     * MissingResourceException if the key is absent.
     */
    public static String getDescription() {
        return bundle.getString(new ObfuscatedString(new long[] {6000090625496423488l,-1302719805926202519l,-3408432198442530473l,4200928114305858659l}).toString());
    }

    private void initComponents(boolean errorMode) { 
        setLayout(new BorderLayout(10, 10));
        setBorder(Borders.DIALOG_BORDER);

        // This label is built before the branch because its text is the same in both modes.
        JLabel wizardLabel = new JLabel(new ObfuscatedString(new long[] {7437908038544218565l,3880201244293920012l}).toString()+bundle.getString(new ObfuscatedString(new long[] {-2075014626805199464l,9131070028425804814l,8741928903362246662l,-3913803617101821151l}).toString()));

        JLabel welcomeLabel = null;

        // The error text joins four pieces, two fixed prefixes and two bundle entries. The normal
        // text joins one prefix and one bundle entry.
        if (errorMode)
            welcomeLabel = new JLabel(new ObfuscatedString(new long[] {824426599895016510l,7107940412520755932l,-2671162236713488256l}).toString()+bundle.getString(new ObfuscatedString(new long[] {3607169903623872889l,3927156691958874476l,-2853352452665196340l,8339282718786081349l}).toString())+new ObfuscatedString(new long[] {-8481980524437641073l,-7856719846001267260l}).toString()+bundle.getString(new ObfuscatedString(new long[] {2705322857252076260l,6661980562179738666l,-5703438335450141732l,-4572793325093286115l,-4178964020070778951l,4027386864934267812l}).toString()));
        else
            welcomeLabel = new JLabel(new ObfuscatedString(new long[] {6652015263728961417l,-5913574486651337534l}).toString()+bundle.getString(new ObfuscatedString(new long[] {5213824067454204703l,3752609410151725114l,-1147598021294066814l,3661382337325269941l}).toString()));

        welcomeLabel.setOpaque(false);
        wizardLabel.setOpaque(false);
        // The welcome text goes NORTH and the fixed label SOUTH, which leaves the center of the
        // page empty.
        add(welcomeLabel, BorderLayout.NORTH);  
        add(wizardLabel, BorderLayout.SOUTH);        
    }
}
