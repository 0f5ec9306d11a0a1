/*
 * A wizard page that shows one explanatory label at the top of a bordered layout, with its text
 * taken from the shared resource bundle. The page title and the static getDescription text come
 * from the same bundle, so getDescription can be called without creating a page. The constructor
 * sets the title before initComponents adds the label.
 */
package de.ixderex.dicom.converter.wizards;

import com.jgoodies.forms.factories.Borders;

import de.ixderex.tools.ObfuscatedString;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.netbeans.spi.wizard.WizardPage;

/**
 * Information page for the free version of the program.
 * 
 */
public class DIPFreePage extends WizardPage
{
    private static final ResourceBundle bundle = ResourceBundle.getBundle(new ObfuscatedString(new long[] {8990542131604069895L, 1920680241099497585L, -6106909041221243549L }).toString());

    public DIPFreePage()
    {
        super (bundle.getString(new ObfuscatedString(new long[] {3305524199802438258L, 6600217258062463109L, -4608248490313722420L, 1472284259955115601L }).toString()));
        initComponents();
    }

    public static String getDescription()
    {
        return bundle.getString(new ObfuscatedString(new long[] {6549222219267491617L, 8445924888818784891L, -2265898979646150990L, -7900203883534015678L }).toString());
    }

    private void initComponents()
    {
        setLayout (new BorderLayout(10,10));
        setBorder (Borders.DIALOG_BORDER);

        // The label text is a fixed prefix joined to the bundle text; setOpaque(false) lets the
        // page background show through.
        JLabel wizardLabel = new JLabel(new ObfuscatedString(new long[] {1606781411748367984L, -5192279340298583887L }).toString() + bundle.getString(new ObfuscatedString(new long[] {266723189286237115L, -6421544153336510481L, 8332617939548691363L, 3910456442909767436L }).toString()));
        wizardLabel.setOpaque (false);

        add(wizardLabel, BorderLayout.NORTH);

    }
}
