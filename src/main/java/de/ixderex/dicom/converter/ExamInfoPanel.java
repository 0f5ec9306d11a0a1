/*
 * Read-only panel that shows the details of one examination. setExamination copies the exam's
 * name, users, dates, times and status into non-editable text fields. Name, options and
 * localisation are joined into a single line. Missing dates and times are shown as empty text, and
 * the exam object is kept so that getExamination and isExaminationSet can report on it later.
 */
package de.ixderex.dicom.converter;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import de.ixderex.his.MExam;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.StringFormat;

import java.awt.BorderLayout;
import java.text.DateFormat;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class ExamInfoPanel extends JPanel  {

	private static final ResourceBundle bundle = ResourceBundle.getBundle(new ObfuscatedString(new long[] {6104515360366757319L, 1230771385816654171L, -7497382612450070996L}).toString());

	private DateFormat dateFormatter = DateFormat.getDateInstance();
	private DateFormat timeFormatter = DateFormat.getTimeInstance();

	private JTextField lExamDate;
	private JTextField lExamPhys;
	private JTextField lExamTimeEnd;
	private JTextField lExamTimeStart;
	private JTextField lFindingsProvider;	
	private JTextField lName;

	private JTextField lOptions;
	private JTextField lReportDate;
	private JTextField lScheduling;
	private JTextField lStatus;
	private JTextField lTypist;
	private MExam exam;
	
	public ExamInfoPanel() {
		super();
		init();
		buildUI();
	}


	public MExam getExamination() {
		return exam;
	}
	

	/**
	 * Returns false both before any exam has been set and when the exam's ID is blank.
	 */
	public boolean isExaminationSet() {
		return exam != null && StringFormat.isNotBlank(exam.ID);
	}	

	/**
	 * The argument must not be null, because its localisation is read immediately after it is
	 * stored.
	 */
	public void setExamination(MExam examination) {
		exam = examination;
		String loc = "";
		// The localisation is wrapped in fixed text only when it is not blank; otherwise loc stays
		// empty and adds nothing to the name line.
		if(StringFormat.isNotBlank(exam.getLocalisation())) {
			loc = new ObfuscatedString(new long[] {6479135578627111332L, 145918699663211525L}).toString() + exam.getLocalisation() + new ObfuscatedString(new long[] {-4118243945712750657L, 2198314653220762630L}).toString();
		} 

		lExamDate.setText(exam.getDate() == null ? "" : dateFormatter.format(exam.getDate()));
		lExamPhys.setText(exam.getExaminingUserName());
		lExamTimeEnd.setText(exam.getTimeEnd() == null ? "" : timeFormatter.format(exam.getTimeEnd()));
		lExamTimeStart.setText(exam.getTimeStart() == null ? "" : timeFormatter.format(exam.getTimeStart()));
		lFindingsProvider.setText(exam.getResultUserName());
		// The name, options and wrapped localisation are joined with spaces into the single line
		// shown at the top of the panel.
		lName.setText(StringFormat.concatSpace(exam.getName(), exam.getOptions(), loc));
		lReportDate.setText(exam.getResultDate() == null ? "" : dateFormatter.format(exam.getResultDate()));
		lScheduling.setText(exam.getScheduleUserName());
		lStatus.setText(exam.getStatus());
		lTypist.setText(exam.getTranscriptionist());
	}	
		
	
	private void init() {
		lExamDate = createTextField();
		lExamPhys = createTextField();
		lExamTimeEnd = createTextField();
		lExamTimeStart = createTextField();
		lFindingsProvider = createTextField();
		lName = createTextField(); 
		lReportDate = createTextField();
		lScheduling = createTextField();
		lStatus = createTextField();
		lTypist = createTextField();
		// The name field starts with a single space, not empty text, and setExamination overwrites
		// it.
		lName.setText(" ");
	}

	
	
	
	private void buildUI() {
		setLayout(new BorderLayout());
		FormLayout layout = new FormLayout(new ObfuscatedString(new long[] {-542861045547646292L, -267615483837375647L, -8002162956800162993L, 2963843599284643374L, 474303217929181004L, 3611606956507826537L, 5401913516877435907L}).toString(), "");
		DefaultFormBuilder build = new DefaultFormBuilder(layout, bundle);

		build.appendI15dSeparator(new ObfuscatedString(new long[] {6073816295681212675L, -6432619670524049943L, -3896423068129690612L}).toString());
		// The name field spans seven columns under the separator, and the eight label and field
		// pairs below it fill the rest of the form.
		build.append(lName, 7);
		build.appendI15d(new ObfuscatedString(new long[] {7035627769959512949L, -2392699191386777047L, 5335689351950969981L}).toString(), lExamPhys);
		build.appendI15d(new ObfuscatedString(new long[] {1573510168267996810L, 2670282638108505362L, -3651849382051406567L}).toString(), lExamDate);
		build.appendI15d(new ObfuscatedString(new long[] {5271835051966055999L, -3842162701072765647L}).toString(), lTypist);
		build.appendI15d(new ObfuscatedString(new long[] {755596432198476016L, -733038700750148207L}).toString(), lReportDate);
		build.appendI15d(new ObfuscatedString(new long[] {1261388149479902192L, -2346897297906956456L, 328348982614873884L, 852825897864571550L}).toString(), lFindingsProvider);
		build.appendI15d(new ObfuscatedString(new long[] {-5822810510001277022L, -4140872591193028554L}).toString(), lStatus);
		build.appendI15d(new ObfuscatedString(new long[] {-2684677685867240407L, 1765095483964142196L}).toString(), lExamTimeStart);
		build.appendI15d(new ObfuscatedString(new long[] {5947964251808109592L, 7988161756354750226L}).toString(), lExamTimeEnd);

		// The builder panel and this panel are both made transparent, so the parent's background
		// shows through.
		build.getPanel().setOpaque(false);
		add(build.getPanel(), BorderLayout.CENTER);
		setOpaque(false);
	}


	/**
	 * Every field is created non-editable, so the panel only displays values and never takes user
	 * input.
	 */
	private static final JTextField createTextField() {
		JTextField tf = new JTextField();
		tf.setEditable(false);
		return tf;
	}
	
	
}
