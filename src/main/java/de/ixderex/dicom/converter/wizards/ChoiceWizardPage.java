/*
 * A wizard page offering five license choices as one radio group, with the button matching the
 * installed license preselected. initComponents creates the buttons before it calls decideModule,
 * because decideModule selects a button as a side effect. decideModule also returns the display
 * name that goes into the intro label, together with the serial from getSerial. Each button is
 * named after a LicenseWizard step constant. allowNext lets the wizard proceed only when
 * LicenseWizard.checkSetting reports one of those five steps in the settings map.
 */
package de.ixderex.dicom.converter.wizards;

import com.jgoodies.forms.factories.Borders;

import de.ixderex.dicom.converter.DicomConverter;
import de.ixderex.gui.PercentLayout;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.StringFormat;

import java.awt.BorderLayout;
import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;
import org.netbeans.spi.wizard.WizardPanelNavResult;

/**
 * Shows the user the available license options for the program
 * 
 */
public class ChoiceWizardPage extends WizardPage
{
    /**
     * At most one of the five grouped buttons can be selected at a time.
     */
    ButtonGroup bGroup;
    JRadioButton bFree, bProT, bPro, bProAT, bProA, bNothing;

    /**
     * Shared by all instances; titles, labels and the serial fallback text all come from this
     * bundle.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle (new ObfuscatedString(new long[] {8990542131604069895L, 1920680241099497585L, -6106909041221243549L }).toString());

    public ChoiceWizardPage()
    {
        // Passes the choice step ID and a localized title to WizardPage before any component
        // exists.
        super (LicenseWizard.STEP_CHOICE, bundle.getString(new ObfuscatedString(new long[] {-2425983897760692797L, -3327460120110290589L, -3319450906538211746L, 175233113378755706L }).toString()));
        initComponents();
    }

    private void initComponents()
    {
        // Leaves 10-pixel gaps between the intro label in the north and the radio panel in the
        // center.
        setLayout (new BorderLayout(10,10));
        setBorder (Borders.DIALOG_BORDER);

        bGroup = new ButtonGroup();

        JPanel radioPanel = new JPanel( new PercentLayout(1, 5) );
        bFree = new JRadioButton(new ObfuscatedString(new long[] {548049464032835032L, 6588682637845489414L }).toString() + bundle.getString (new ObfuscatedString(new long[] {-3924739649571029340L, -4142911630704090918L, -2754400183778093315L, 1005112672336461315L }).toString()));
        bProT = new JRadioButton(new ObfuscatedString(new long[] {-4990875558218524363L, -3978752307869878577L }).toString() + bundle.getString (new ObfuscatedString(new long[] {-6710555788568033247L, 3605950580154951295L, -3575387924799575185L, -6432388408281418293L }).toString()));
        bPro = new JRadioButton(new ObfuscatedString(new long[] {5778183106490130532L, 2848827269498172861L }).toString() + bundle.getString (new ObfuscatedString(new long[] {7526101736244408579L, -3570647822272389567L, 7849608631512261099L, -3146517585462585936L }).toString()));
        bProAT = new JRadioButton(new ObfuscatedString(new long[] {1196976013502871034L, 2553639307423201830L }).toString() + bundle.getString (new ObfuscatedString(new long[] {-2853710273434114909L, -9170912205097343541L, 2236202805556614537L, 7513891535186255984L }).toString()));
        bProA = new JRadioButton(new ObfuscatedString(new long[] {-8219715081046341913L, 2851581807220300583L }).toString() + bundle.getString (new ObfuscatedString(new long[] {-5740384976007732005L, 8484268901589647928L, -1274353507014501704L, -3682663081482216872L }).toString()));

        // Must come after the buttons are created, since decideModule calls setSelected on these
        // fields and they would still be null before.
        String module = decideModule();
        String serial = getSerial();
        // The bundle pattern receives the module name as argument {0} and the serial as {1}.
        JLabel intro = new JLabel (new ObfuscatedString(new long[] {6441249351172226635L, 4420124590376814966L }).toString() + MessageFormat.format(bundle.getString (new ObfuscatedString(new long[] {-1463938479913158194L, -8273121143605969914L, 5229337758432798626L, 5700281297438149134L }).toString()), module, serial));

        // These names tie each button to a LicenseWizard step; allowNext tests the same five step
        // constants.
        bFree.setName (LicenseWizard.STEP_FREE);
        bProT.setName (LicenseWizard.STEP_PRO_TRIAL);
        bPro.setName (LicenseWizard.STEP_PRO_FULL);
        bProAT.setName (LicenseWizard.STEP_PROA_TRIAL);
        bProA.setName (LicenseWizard.STEP_PROA_FULL);

        // Choices get the "*" constraint and separators "", and the two separators split bFree,
        // the bProT/bPro pair and the bProAT/bProA pair.
        radioPanel.add(bFree, "*");
        radioPanel.add(new JSeparator(), "");
        radioPanel.add(bProT, "*");
        radioPanel.add(bPro, "*");
        radioPanel.add(new JSeparator(), "");
        radioPanel.add(bProAT, "*");
        radioPanel.add(bProA, "*");

        bGroup.add (bFree);
        bGroup.add (bProT);
        bGroup.add (bPro);
        bGroup.add (bProAT);
        bGroup.add (bProA);

        add(intro, BorderLayout.NORTH);
        add(radioPanel, BorderLayout.CENTER);
    }

    public WizardPanelNavResult allowNext (String stepName, Map settings, Wizard wizard)
    {
        WizardPanelNavResult result = super.allowNext (stepName, settings, wizard);

        // The superclass verdict is kept unless it is PROCEED and none of the five step settings
        // is present; in that case the user stays on this page.
        if(result == WizardPanelNavResult.PROCEED && !(
            LicenseWizard.checkSetting (LicenseWizard.STEP_FREE, settings) ||
            LicenseWizard.checkSetting (LicenseWizard.STEP_PRO_TRIAL, settings) ||
            LicenseWizard.checkSetting (LicenseWizard.STEP_PRO_FULL, settings) ||
            LicenseWizard.checkSetting (LicenseWizard.STEP_PROA_TRIAL, settings) ||
            LicenseWizard.checkSetting (LicenseWizard.STEP_PROA_FULL, settings)))
        {

            result = WizardPanelNavResult.REMAIN_ON_PAGE;
        }

        return result;
    }

    private String decideModule()
    {
        // The module key read here drives the selection below, along with the remaining days and
        // the project value.
        String module = DicomConverter.getLicenseProtector().getVal("", new ObfuscatedString(new long[] {7624898152081796131L, 6063044435481673701L }).toString());
        int remDays = DicomConverter.getLicenseProtector().remainingDays(module);
        String mName = new ObfuscatedString(new long[] {1310620403418264464L, 3153935995669904104L }).toString();
        boolean isDemo = DicomConverter.getLicenseProtector().validate(module, "", false) == 1;
        String project = DicomConverter.getLicenseProtector().getVal("", "PRJ");

        // Three module values are recognised; for any other value no button is preselected, and
        // mName keeps the default set above.
        if(new ObfuscatedString(new long[] {6513879891734073291L, 8680143676275544319L }).toString().equals(module))
        {
            mName = new ObfuscatedString(new long[] {-1595605921538808701L, -4614222747035449575L, 1438631697050669553L }).toString();
            bFree.setSelected(true);
        }
        else if(new ObfuscatedString(new long[] {769501990937623308L, -5412088403008077039L }).toString().equals(module))
        {
            // remDays of -1 selects the full choice; any other value selects the trial only when
            // the project matches, and otherwise falls back to the full choice as well.
            if(remDays == -1)
            {
                mName = new ObfuscatedString(new long[] {-3310668647806473806L, -1931624540958188681L, -1830806871162450504L }).toString();
                bPro.setSelected(true);
            }
            else
            {
                if(new ObfuscatedString(new long[] {-6741451266049476189L, -5667911604521170928L, -8519999078374301293L, 4472174537671577477L }).toString().equals(project))
                {
                    mName = new ObfuscatedString(new long[] {5409627535425956440L, -4407051738873952447L, 130081209835478957L }).toString();
                    bProT.setSelected(true);
                }
                else
                {
                    mName = new ObfuscatedString(new long[] {-3310668647806473806L, -1931624540958188681L, -1830806871162450504L }).toString();
                    bPro.setSelected(true);
                }
            }
        }
        else if(new ObfuscatedString(new long[] {6411446590968815199L, 3732957417804806931L }).toString().equals(module))
        {
            // Same rule as the previous module: -1 means full, and otherwise trial only when the
            // project matches.
            if(remDays == -1)
            {
                mName = new ObfuscatedString(new long[] {5658280398573402465L, -8914368628540488878L, 4149831448368908860L }).toString();
                bProA.setSelected(true);
            }
            else
            {
                if(new ObfuscatedString(new long[] {3627469687621275148L, -2334198553304792165L, 4637026519348106228L, 2084125641393744990L }).toString().equals(project))
                {
                    mName = new ObfuscatedString(new long[] {8538630606503283986L, 4000785819410127701L, -4665712297940323527L, 3966638362547269724L }).toString();
                    bProAT.setSelected(true);
                }
                else
                {
                    mName =  new ObfuscatedString(new long[] {5658280398573402465L, -8914368628540488878L, 4149831448368908860L }).toString();
                    bProA.setSelected(true);
                }
            }
        }

        return mName;
    }

    private String getSerial()
    {
        // Reads the module exactly as decideModule does, then reads the serial entry stored under
        // that module.
        String module = DicomConverter.getLicenseProtector().getVal("", new ObfuscatedString(new long[] {7624898152081796131L, 6063044435481673701L }).toString());
        String sn = DicomConverter.getLicenseProtector().getVal(module, new ObfuscatedString(new long[] {-5212915507594006612L, 1205709871868632297L }).toString());

        if (StringFormat.isNotBlank(sn))
        {
            // The stored value may hold several ';'-separated entries, and only the first is
            // shown; for example "A;B" becomes "A".
            Vector<String> v = (StringFormat.getDelimitedValues(sn,";"));

            if(!v.isEmpty())
            {
                sn = v.firstElement();
            }

        }

        // Checked again after splitting, so a blank result from either step falls back to the
        // localized default text from the bundle.
        if (StringFormat.isBlank(sn))
        {
            sn = bundle.getString (new ObfuscatedString(new long[] {-5586544877854151309L, 5006351407087767862L, 7402710727926244122L }).toString());
        }

        return sn;
    }
}
