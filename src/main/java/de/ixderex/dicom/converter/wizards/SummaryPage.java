/*
 * Serves as the result producer for every license branch. Finishing builds a text-only summary
 * through MSummary and passes the wizard data on as the result. Cancelling is always allowed.
 */
package de.ixderex.dicom.converter.wizards;

import de.ixderex.tools.ObfuscatedString;

import java.util.Map;
import java.util.ResourceBundle;

import org.netbeans.spi.wizard.WizardException;
import org.netbeans.spi.wizard.WizardPage;

public class SummaryPage implements WizardPage.WizardResultProducer {

    private static final ResourceBundle bundle           = ResourceBundle.getBundle(new ObfuscatedString(new long[] {8990542131604069895l,1920680241099497585l,-6106909041221243549l}).toString());

    public SummaryPage() {
      
    }
   
    /**
     * wizardData becomes the summary's result, so the step flags set during the wizard stay
     * available to the caller.
     */
    public Object finish(Map wizardData) throws WizardException {
        return MSummary.create(new ObfuscatedString(new long[] {8705934811181402531l,3880291719998021155l}).toString()+bundle.getString(new ObfuscatedString(new long[] {4979626397222773229l,2209692797847209474l,6101605117668550415l}).toString()), wizardData);
    }

    /**
     * Returning true lets the cancel proceed without any confirmation.
     */
    public boolean cancel(Map settings) {
        // Called if the user cancels the wizard
        return true;
    }

   

}
