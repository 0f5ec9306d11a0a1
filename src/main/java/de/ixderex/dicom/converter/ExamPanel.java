/*
 * Editable form for one code made up of value, meaning, designator and version. A separator panel
 * sits above a four-field form in a vertical percent layout with a gap of 5. The setters fill the
 * fields, and the getters or getCode read back whatever the user has typed. isCodeSet reports
 * whether any of the four fields holds non-blank text.
 */
package de.ixderex.dicom.converter;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import de.ixderex.gui.PercentLayout;
import de.ixderex.his.MCode;
import de.ixderex.his.MExamCode;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.StringFormat;

import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class ExamPanel extends JPanel {

	private static final ResourceBundle bundle = ResourceBundle.getBundle(new ObfuscatedString(new long[] {-3391183908844490419L, -4105865564138542200L, 3297860027670737682L}).toString());

	private JTextField tDesignator;
	private JTextField tMeaning;
	private JTextField tValue;
	private JTextField tVersion;
	

	public ExamPanel() {
		// The vertical percent layout stacks the separator panel above the form, with a gap of 5
		// between them.
		super(new PercentLayout(PercentLayout.VERTICAL, 5));
		init();
		buildUI();
		setOpaque(false);
	}

	
	

	private void init() {
		tDesignator = new JTextField();
		tMeaning = new JTextField();
		tValue = new JTextField();
		tVersion = new JTextField();
	}
	

	private void buildUI() {
		FormLayout layout = new FormLayout(new ObfuscatedString(new long[] {693011366412408580L, -8652109940731542683L, -2247888432546240873L, -9187605154165306199L, 793614064012842940L}).toString(), "");
		FormLayout separatorLayout = new FormLayout(new ObfuscatedString(new long[] {5193785280237485065L, -1769099509038301706L, -6684214766034223853L}).toString(), "");
		DefaultFormBuilder build = new DefaultFormBuilder(layout, bundle);
		DefaultFormBuilder separatorBuild = new DefaultFormBuilder(separatorLayout, bundle);

		build.appendI15d(new ObfuscatedString(new long[] {6401290321149931920L, -7847754572646895848L}).toString(), tValue);
		build.appendI15d(new ObfuscatedString(new long[] {9208926360213222159L, -3026987806944027916L}).toString(), tMeaning);
		build.appendI15d(new ObfuscatedString(new long[] {4992899160885573006L, 6171248366337716985L, -3034001846386442251L}).toString(), tDesignator);
		build.appendI15d(new ObfuscatedString(new long[] {8033535432285573107L, -7268314736603319214L}).toString(), tVersion);
		separatorBuild.appendI15dSeparator(new ObfuscatedString(new long[] {4441101155632689268L, 1783667400698077403L}).toString());

		build.getPanel().setOpaque(false);
		separatorBuild.getPanel().setOpaque(false);
		// The separator is added with an empty constraint, while the form below it gets its own
		// constraint string in the percent layout.
		add(separatorBuild.getPanel(), ""); //$NON-NLS-1$
		add(build.getPanel(),  new ObfuscatedString(new long[] {3163796883461517967L, 5588763481422946602L}).toString());
	}

	/**
	 * Returns true as soon as any one of the four fields holds non-blank text. For example, a
	 * version of "1" with the other three fields empty still counts as set.
	 */
	public boolean isCodeSet() {
		return StringFormat.isNotBlank(tDesignator.getText())
		|| StringFormat.isNotBlank(tMeaning.getText())
	 	|| StringFormat.isNotBlank(tValue.getText())
		|| StringFormat.isNotBlank(tVersion.getText());
	}

	
	/**
	 * Each call builds a new MExamCode from the current field texts, so later edits in the form do
	 * not change a code returned earlier.
	 */
	public MCode getCode() {
		MExamCode code = new MExamCode();
		code.setDesignator(tDesignator.getText());
		code.setMeaning(tMeaning.getText());
		code.setValue(tValue.getText());
		code.setVersion(tVersion.getText());
		return code;		
	}
	
	public String getDesignator() {
		return tDesignator.getText();
	}
	
	
	public String getMeaning() {
		return tMeaning.getText();
	}
	
	public String getValue() {
		return tValue.getText();
	}

	public String getVersion() {
		return tVersion.getText();
	}
	
	
	public void setDesignator(String designator) {
		tDesignator.setText(designator);
	}
	
	public void setMeaning(String meaning) {
		tMeaning.setText(meaning);
	}
	
	public void setValue(String value) {
		tValue.setText(value);
	}
	

	public void setVersion(String version) {
		tVersion.setText(version);
	}
	
	
	
}
