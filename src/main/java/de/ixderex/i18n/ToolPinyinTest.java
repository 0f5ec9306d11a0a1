/*
 * Swing window that runs the pinyin transliterator on text typed into one field and shows the
 * result in another. main sets the system look and feel and opens the frame, and initComponents
 * builds a label-and-field grid at the top with the button at the bottom. Pressing the button
 * calls yah, which reads txtChin and writes txtPin. Closing the window exits the JVM.
 */
package de.ixderex.i18n;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Small test frame for the pinyin transliteration.
 */
public class ToolPinyinTest extends JFrame {

	/**
	 * The shared instance is set during field initialisation, before the constructor body runs, so
	 * it is ready before any button press.
	 */
	Transliterator pt = PinyinTransliterator.getInstance();
	
	/** Creates new form */
	public ToolPinyinTest() {
		initComponents();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		txtChin = new JTextField();
		jLabel2 = new JLabel();
		txtPin = new JTextField();
		jButton1 = new JButton();

		setTitle("Pinyin Test");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				exitForm(evt);
			}
		});

		// Three rows and two columns with a 5-pixel vertical gap. Only four components are added,
		// so the third row stays empty.
		jPanel1.setLayout(new GridLayout(3 , 2 , 0 , 5));

		jLabel1.setText("Chinese");
		jLabel1.setPreferredSize(null);
		jPanel1.add(jLabel1);

		txtChin.setColumns(20);
		txtChin.setFont(new Font("Arial Unicode MS", Font.PLAIN, 14));
		txtChin.setPreferredSize(null);
		jPanel1.add(txtChin);

		jLabel2.setText("Pinyin");
		jLabel2.setPreferredSize(null);
		jPanel1.add(jLabel2);

		txtPin.setColumns(20);
		txtPin.setFont(new Font("Arial Unicode MS", Font.PLAIN, 14));
		txtPin.setPreferredSize(null);
		jPanel1.add(txtPin);

		getContentPane().add(jPanel1 , java.awt.BorderLayout.NORTH);

		jButton1.setText("Transliterate");
		jButton1.setPreferredSize(null);
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				yah(evt);
			}
		});

		getContentPane().add(jButton1 , java.awt.BorderLayout.SOUTH);

		// Sizes the frame from its components' preferred sizes. The preferred sizes were reset to
		// null above, so each component computes its own.
		pack();
	}

	private void yah(ActionEvent evt) {
		try {
			// Any exception from transliterate leaves txtPin unchanged.
			txtPin.setText(pt.transliterate(txtChin.getText()));
		} catch(Exception e) {
			//nothing will be written
		}
	}

	/** Exit the Application */
	private void exitForm(WindowEvent evt) {
		System.exit(0);
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) throws Exception {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		new ToolPinyinTest().show();
	}

	private JButton jButton1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private JTextField txtChin;
	private JTextField txtPin;
}
