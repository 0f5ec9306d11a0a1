/*
 * Runs a branching license wizard and stores the chosen license through the converter's license
 * protector. The base path is a welcome page followed by a choice page. getWizardForStep then
 * appends a one-page branch with a SummaryPage result producer, chosen by the first Boolean.TRUE
 * step key in the settings. showMDialog displays the whole wizard centered over a frame or the
 * screen. It then reads the returned map with the same step keys and calls setVal with fixed
 * arguments for the option that is set.
 */
package de.ixderex.dicom.converter.wizards;

import de.ixderex.dicom.converter.DicomConverter;
import de.ixderex.tools.ObfuscatedString;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JFrame;

import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardBranchController;
import org.netbeans.spi.wizard.WizardPage;

public class LicenseWizard extends WizardBranchController {

    /**
     * These are keys in the wizard settings and result maps, and checkSetting reads each one as a
     * Boolean flag.
     */
    public static final String STEP_WELCOME         = new ObfuscatedString(new long[] {8419580213083042898l,-2146777576183212152l}).toString();
    public static final String STEP_CHOICE          = new ObfuscatedString(new long[] {7057375242201632646l,4460065763088788116l,9161801631790471519l}).toString();

    public static final String STEP_FREE            = new ObfuscatedString(new long[] {510448647950616054l,-1812271404844345116l}).toString();

    public static final String STEP_PRO_TRIAL       = new ObfuscatedString(new long[] {-5029946587203796439l,1449113512517130708l}).toString();
    public static final String STEP_PRO_FULL       = new ObfuscatedString(new long[] {8243611484472702606l,-1438744546385082887l}).toString();

    public static final String STEP_PROA_TRIAL       = new ObfuscatedString(new long[] {3541330632771991429l,6682265344917368525l,-3707033105723243344l}).toString();
    public static final String STEP_PROA_FULL       = new ObfuscatedString(new long[] {-3509884088643185721l,-6256229142906650478l}).toString();

    /**
     * errorMode only reaches WelcomePage, where it switches the welcome text.
     */
    public LicenseWizard(boolean errorMode) {
        // Control the flow via a branch controller.  Start at page ONE
        super(new WizardPage[] { new WelcomePage(errorMode), new ChoiceWizardPage(), });
    }

    /**
     * The step argument is ignored and only the settings decide the branch. Keys are tested in a
     * fixed order (FREE, PRO_TRIAL, PRO_FULL, PROA_TRIAL, PROA_FULL), so the earliest TRUE flag
     * wins.
     */
    protected Wizard getWizardForStep(String step, Map settings) {
        // Getting the requested wizard based on the mapped name in settings

        if (checkSetting(STEP_FREE, settings)) {
            // Each branch is one page class plus a new SummaryPage, whose finish produces the
            // wizard result.
            return WizardPage.createWizard(new Class[] { DIPFreePage.class }, new SummaryPage());
        }

        if (checkSetting(STEP_PRO_TRIAL, settings)) {
            return WizardPage.createWizard(new Class[] { DIPProTrialPage.class }, new SummaryPage());
        }

        if (checkSetting(STEP_PRO_FULL, settings)) {
            return WizardPage.createWizard(new Class[] { DIPProFullPage.class }, new SummaryPage());
        }

        if (checkSetting(STEP_PROA_TRIAL, settings)) {
            return WizardPage.createWizard(new Class[] { DIPProATrialPage.class }, new SummaryPage());
        }

        if (checkSetting(STEP_PROA_FULL, settings)) {
            return WizardPage.createWizard(new Class[] { DIPProAFullPage.class }, new SummaryPage());
        }
        // OK to return null to close the wizard
        return null;
    }

    /**
     * Returns false for a null map, a missing key or a null or FALSE value. A value that is not a
     * Boolean throws ClassCastException. The null check lets showMDialog pass the wizard result
     * straight in.
     */
    static boolean checkSetting(String key, Map settings) {
        // Utility method to see if the result of a wizard with the given settings
        // contained a "Boolean.TRUE" value for a particular key
        if (settings != null && settings.containsKey(key)) {
            Boolean b = (Boolean) settings.get(key);
            if (b != null && b) {
                return true;
            }
        }
        return false;
    }

    public static boolean showMDialog(JFrame frame, boolean errorMode) {
        // This is the empty initial data for the wizard, and Hashtable rejects null keys and
        // values.
        Map<Object, Object> m = new Hashtable<Object, Object>();
        Rectangle b = frame == null ? null : frame.getBounds();
        // With a null frame, b stays null and an 800x600 dialog is centered on the screen. The
        // result is cast to Map, so anything other than a Map or null throws ClassCastException.
        Map map = (Map) MWizardDisplayerImpl.showWizard(new LicenseWizard(errorMode).createWizard(), LicenseWizard.getCenterDimension(b, new Dimension(800, 600)), null, m);

        boolean res = false;
        // The order here differs from getWizardForStep, with PRO_FULL before PRO_TRIAL and
        // PROA_FULL before PROA_TRIAL. Only the first TRUE key is applied. A null map or one with
        // no TRUE key stores nothing and returns false.
        if (checkSetting(STEP_FREE, map)) {
        	DicomConverter.getLicenseProtector().setVal(
        			"",
        			new ObfuscatedString(new long[] {-1061816529460569981l,104343791739391238l}).toString(),
        			new ObfuscatedString(new long[] {-6333584066400094225l,6296662762647050833l}).toString());            
            res = true;
            
        } else if (checkSetting(STEP_PRO_FULL, map)) {
        	// Each full option makes three setVal calls, and only the first passes a non-empty
        	// first argument.
        	DicomConverter.getLicenseProtector().setVal(
        			new ObfuscatedString(new long[] {-5797146408638698205l,5344763873404410277l}).toString(),
        			new ObfuscatedString(new long[] {-6799798176372424475l,1654107290798697085l}).toString(),
        			new ObfuscatedString(new long[] {-1367368356421542886l,-6170468051143040367l}).toString());
        	
        	DicomConverter.getLicenseProtector().setVal(
            		"",
            		new ObfuscatedString(new long[] {-930226283324546862l,-4697537807513371495l}).toString(),
            		new ObfuscatedString(new long[] {-842148414048027566l,-150993500019434833l,3545757156969094274l,13051256845591522l}).toString());
        	DicomConverter.getLicenseProtector().setVal(
            		"",
            		new ObfuscatedString(new long[] {8049489214172460811l,-1088706346806166867l}).toString(),
            		new ObfuscatedString(new long[] {-4504621503292907221l,6721774153441811044l}).toString());
            res = true;
        } else if (checkSetting(STEP_PRO_TRIAL, map)) {
        	// Each trial option makes two setVal calls, both with an empty first argument.
        	DicomConverter.getLicenseProtector().setVal(
            		"",
            		new ObfuscatedString(new long[] {-960946569745820937l,4077914520656394266l}).toString(),
            		new ObfuscatedString(new long[] {4927318439411048128l,7302077444663154902l,-584607299046388149l,6112115277911875782l}).toString());
        	
        	DicomConverter.getLicenseProtector().setVal(
                    "",
                    new ObfuscatedString(new long[] {7210283856748512482l,-302226437812994343l}).toString(),
                    new ObfuscatedString(new long[] {2544611144407086522l,-7403874411159900470l}).toString());
        	
            res = true;
        } else if (checkSetting(STEP_PROA_FULL, map)) {
        	DicomConverter.getLicenseProtector().setVal(
            		new ObfuscatedString(new long[] {-1554662277431106725l,-4202872135787529080l}).toString(),
            		new ObfuscatedString(new long[] {5537946772140621661l,1092074202749403333l}).toString(),
            		new ObfuscatedString(new long[] {32129614880356868l,4793799551002102537l}).toString());
        	
        	DicomConverter.getLicenseProtector().setVal(
        			"",
        			new ObfuscatedString(new long[] {1478400904331802245l,3918701177493669528l}).toString(),
        			new ObfuscatedString(new long[] {7241857052477375174l,8011583145330296138l,245493992291113053l,617342985508349494l}).toString());
        
        	DicomConverter.getLicenseProtector().setVal(
            		"",
            		new ObfuscatedString(new long[] {693328451179330567l,4146267757827238894l}).toString(),
            		new ObfuscatedString(new long[] {876857791636591176l,-5214883482585002847l}).toString());
            
            res = true;
            
        } else if (checkSetting(STEP_PROA_TRIAL, map)) {
        	DicomConverter.getLicenseProtector().setVal(
        			"", 
        			new ObfuscatedString(new long[] {8512975057109430084l,4630866643190933183l}).toString(),
        			new ObfuscatedString(new long[] {-6054920469341009882l,-968983511153493026l,7092658160271708210l,-9048074637352884781l}).toString());
        	
        	DicomConverter.getLicenseProtector().setVal(
        			"", 
        			new ObfuscatedString(new long[] {347543405397596844l,3411874013418283358l}).toString(),
        			new ObfuscatedString(new long[] {460535297106443842l,6100461721339277247l}).toString());
        
        	
            res = true;
        } 

        // This is true only when one of the five options was applied.
        return res;
    }   


    /**
     * Returns a client-sized rectangle centered in r, or in the full screen when r is null, then
     * clamped onto the screen.
     */
    public static final Rectangle getCenterDimension(Rectangle r, Dimension client) {
        // center the client inside the parent, or inside the screen if there is no parent

        if (r == null) {
            r = new Rectangle( Toolkit.getDefaultToolkit().getScreenSize());
        }

        // For example, a 1920x1080 screen, an 800x600 client and a null r give xo = 560 and yo =
        // 240, so the result is at (560, 240).
        int xo = (r.width - client.width) / 2;
        int yo = (r.height - client.height) / 2;

        Rectangle result = new Rectangle(r.x + xo, r.y + yo, client.width, client.height);
        // A parent narrower than the client gives a negative origin, which is pulled to 0. For
        // example, a 400-wide parent at x = 0 gives -200, which becomes 0.
        result.x = (result.x < 0) ? 0 : result.x;
        result.y = (result.y < 0) ? 0 : result.y;

        // check against screen bounds
        try {
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            int w = d.width;
            int h = d.height;
            // An origin at or beyond the screen edge is moved back. A parent at x = 2000 on a
            // 1920-wide screen yields 1920 - 800 = 1120. If getScreenSize throws here, the earlier
            // position is kept.
            result.x = (result.x < w) ? result.x : w - result.width;
            result.y = (result.y < h) ? result.y : h - result.height;

        } catch (Exception ignore) {}
        return result;
    }



}
