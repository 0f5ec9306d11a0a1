/*
 * A wizard page that shows one explanatory label at the top of a bordered layout, built the same
 * way as the other wizard pages from the shared resource bundle. The bundle also supplies the page
 * title and the static getDescription text, which can be read without creating a page. The
 * constructor sets the title before initComponents adds the label.
 */
package de.ixderex.dicom.converter.wizards;

import com.jgoodies.forms.factories.Borders;

import de.ixderex.tools.ObfuscatedString;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.netbeans.spi.wizard.WizardPage;

public class DIPProAFullPage extends WizardPage
{
    private static final ResourceBundle bundle = ResourceBundle.getBundle(new ObfuscatedString(new long[] {8990542131604069895L, 1920680241099497585L, -6106909041221243549L }).toString());

    public DIPProAFullPage()
    {
        super (bundle.getString(new ObfuscatedString(new long[] {6091479813546141535L, 7879127289687607028L, -3872917807939627177L, 8108775216359357281L }).toString()));
        initComponents();
    }

    public static String getDescription()
    {
        return bundle.getString(new ObfuscatedString(new long[] {5803219137159907178L, 8654250380593915367L, -7465235081058794609L, -4202921790276678704L }).toString());
    }

    private void initComponents()
    {
        setLayout (new BorderLayout(10,10));
        setBorder (Borders.DIALOG_BORDER);

        // A fixed prefix is joined to the bundle text; the transparent label takes the page's
        // background.
        JLabel wizardLabel = new JLabel(new ObfuscatedString(new long[] {7897144682643990304L, 5243011321930304166L }).toString() + bundle.getString(new ObfuscatedString(new long[] {-8893331822380636482L, -2278098989606036725L, 1891435644788688950L, -7281827728884037974L }).toString()));
        wizardLabel.setOpaque (false);

        add(wizardLabel, BorderLayout.NORTH);
    }
}
