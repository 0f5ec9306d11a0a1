/*
 * Read-only panel that shows six fields of one MExamCodeRis exam code under a separator, with
 * localized labels taken from a resource bundle. The constructor creates the text fields in init
 * before buildUI adds them to a FormLayout, so the order of those two calls matters.
 * setExamCodeRis stores the code and copies its values into the fields, and getExamCodeRis returns
 * the stored code.
 */
package de.ixderex.dicom.converter;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import de.ixderex.his.MExamCodeRis;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.StringFormat;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class ExamCodeInfoPanel extends JPanel {

    private    final static   ResourceBundle bundle = ResourceBundle.getBundle((new ObfuscatedString(new long[] {5904762256147758256L,2125170514483675691L,-7239793008092340377L})).toString());

	/**
	 * Null until setExamCodeRis is called; isExamCodeRisSet dereferences it, so it needs a prior
	 * setExamCodeRis call.
	 */
	private	MExamCodeRis	exCode;
	private JTextField tAbbrev;
	private JTextField tMethod;
	private JTextField tName;
	private JTextField tRegion;
	private JTextField tShort;
	private    JTextField    tType;

	// ---------------------- constructor ----------------------------
	public ExamCodeInfoPanel() {
		super ();

		init();
		buildUI();
	}
	
	public MExamCodeRis getExamCodeRis() {
		return exCode;
	}
	
	/**
	 * True when the stored code's ID is not blank.
	 */
	public boolean isExamCodeRisSet() {
		return StringFormat.isNotBlank(exCode.ID);
	}
	
	/**
	 * newCode must not be null; the abbreviation field shows getValue, the name field
	 * getMeaningLong and the short field getMeaning.
	 */
	public void setExamCodeRis(MExamCodeRis newCode) {
		exCode = newCode;
		tAbbrev.setText(exCode.getValue());
		tMethod.setText(exCode.getMethod());
		tName.setText(exCode.getMeaningLong());
		tRegion.setText(exCode.getRegion());
		tShort.setText(exCode.getMeaning());
		tType.setText(exCode.getType());
	}

	// ---------------------- private ----------------------------
	private void init() {
	    tAbbrev = createTextField();
	    tMethod = createTextField();
	    tName  	= createTextField();
		tRegion	= createTextField();
		tShort	= createTextField();
		tType  	= createTextField();
	}
	
	private void buildUI() {
		setLayout(new BorderLayout());

		FormLayout layout = new FormLayout((new ObfuscatedString(new long[] {-4158018820525270572L,3578406487797466348L,-8612562406067221719L,585368593397557733L,-1583300865876273761L,-8451164801985235626L,8469900039375672248L})).toString(), "");
      	// The builder resolves each label key against the bundle, so keys missing from it fail
      	// when the panel is built.
      	DefaultFormBuilder build = new DefaultFormBuilder(layout, bundle);
		build.appendI15dSeparator((new ObfuscatedString(new long[] {-4002553695504734900L,6060170915708255674L,-2160836968791932834L,-8410463300289507786L})).toString());
		build.appendI15d((new ObfuscatedString(new long[] {1419311939109113931L,8452408883603431975L})).toString(), tAbbrev);
		build.appendI15d((new ObfuscatedString(new long[] {6397522074781582727L,8013624857195882192L})).toString(), tName);
		build.appendI15d((new ObfuscatedString(new long[] {-8954053759902556082L,-5052376753951605553L})).toString(), tMethod);
		build.appendI15d((new ObfuscatedString(new long[] {-4135344761371419042L,-7247588548492333134L})).toString(), tRegion);
		build.appendI15d((new ObfuscatedString(new long[] {6010972464211555826L,3747320826194852172L})).toString(), tShort);
		build.appendI15d((new ObfuscatedString(new long[] {-5130074283230520160L,-1981393310044126992L})).toString(), tType);

		// Both the form panel and this panel are non-opaque, so the parent's background shows
		// through.
		build.getPanel().setOpaque(false);

		add(build.getPanel(), BorderLayout.CENTER);
		setOpaque(false);
	}

	/**
	 * Creates a read-only text field.
	 * @return
	 */
	private static final JTextField createTextField() {
	    // Not editable, though Swing still lets the user select and copy the text.
	    JTextField tf = new JTextField();
	    tf.setEditable(false);
	    
	    return tf;
	}
}
