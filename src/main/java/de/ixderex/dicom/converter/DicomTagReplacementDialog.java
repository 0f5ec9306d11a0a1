/*
 * Dialog that shows a DICOM object as an expanded tree table with tag and name columns only, under
 * a banner note. tagsToDicomObject turns a collection of tag numbers into such an object with null
 * values. buildUI writes an HTML note that lists which of five patient or accession attributes the
 * object contains, then lays out the tree and sizes the dialog.
 */
package de.ixderex.dicom.converter;

import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.gui.DicomTreeModel;
import de.ixderex.dicom.gui.MGDicomTreeDialog;
import de.ixderex.gui.GuiManager;
import de.ixderex.gui.JTreeTable;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DicomTagReplacementDialog extends MGDicomTreeDialog {
	private final static ResourceBundle bundle = ResourceBundle.getBundle("ImporterBundle");

	public DicomTagReplacementDialog(Frame owner, DicomObject dicomObject) {
		super(owner, dicomObject);
	}
	
	/**
	 * Converts a list of dicom tags as integer values to a DicomObject and sets
	 * a null value for each tag.
	 * @param dicomTags
	 * @return
	 * @throws DicomException if any of the dicom values is not supported by dcmtk library
	 */
	public static DicomObject tagsToDicomObject(Collection<Integer> dicomTags) throws DicomException {
		DicomObject dicomObject = new DicomObject();
		
		// Each Integer is unboxed, so a null element throws NullPointerException; an empty
		// collection yields an empty object.
		for (int tag: dicomTags) {
			dicomObject.set(tag, null);
		}
		
		return dicomObject;
	}

	protected void buildUI(Frame owner, DicomObject dob) {
		
		setTitle(bundle.getString("import_dicom_tag_replacement.title"));
		
		StringBuilder noteBuilder = new StringBuilder();
		noteBuilder.append("<html>");
		noteBuilder.append(bundle.getString("import_dicom_tag_replacement.note_general"));
		
		// The extra paragraph is added only when at least one of the five tags has a non-null VR
		// in the object.
		if (dob.getVR(TagFromName.AccessionNumber.getGroup(), TagFromName.AccessionNumber.getElement()) != null ||
			dob.getVR(TagFromName.PatientName.getGroup(), TagFromName.PatientName.getElement()) != null ||
			dob.getVR(TagFromName.PatientID.getGroup(), TagFromName.PatientID.getElement()) != null ||
			dob.getVR(TagFromName.PatientBirthDate.getGroup(), TagFromName.PatientBirthDate.getElement()) != null ||
			dob.getVR(TagFromName.PatientSex.getGroup(), TagFromName.PatientSex.getElement()) != null 
		) {
			
			noteBuilder.append("<br />");
			noteBuilder.append("<p><b>");
			noteBuilder.append(bundle.getString("import_dicom_tag_replacement.note_always_overwritten"));
			noteBuilder.append(" ");
			
			// Puts a comma before every listed name except the first one found; with only
			// PatientID and PatientSex present the text reads "Patient's ID, Patient's Sex".
			boolean appendWithComma = false;
			
			if (dob.getVR(TagFromName.AccessionNumber.getGroup(), TagFromName.AccessionNumber.getElement()) != null) {
				noteBuilder.append("Accession Number");
				appendWithComma = true;
			}
			if (dob.getVR(TagFromName.PatientName.getGroup(), TagFromName.PatientName.getElement()) != null) {
				if (appendWithComma) {
					noteBuilder.append(", ");
				}
				noteBuilder.append("Patient's Name");
				appendWithComma = true;
			}
			if (dob.getVR(TagFromName.PatientID.getGroup(), TagFromName.PatientID.getElement()) != null) {
				if (appendWithComma) {
					noteBuilder.append(", ");
				}
				noteBuilder.append("Patient's ID");
				appendWithComma = true;
			}
			if (dob.getVR(TagFromName.PatientBirthDate.getGroup(), TagFromName.PatientBirthDate.getElement()) != null) {
				if (appendWithComma) {
					noteBuilder.append(", ");
				}
				noteBuilder.append("Patient's Birth Date");
				appendWithComma = true;
			}
			if (dob.getVR(TagFromName.PatientSex.getGroup(), TagFromName.PatientSex.getElement()) != null) {
				if (appendWithComma) {
					noteBuilder.append(", ");
				}
				noteBuilder.append("Patient's Sex");
			}
			
			noteBuilder.append("</p><b>");
		}
		
		noteBuilder.append("</html>");
		
		JLabel comp = new JLabel(noteBuilder.toString());
		getBanner().add(comp);
		setCloseButtonText(bundle.getString("Close"));
		
		// The valueless model reports one column fewer than DicomTreeModel, so the last column is
		// not shown.
		DicomTreeModel dicomTreeModel = new DicomTreeModelValueless(dob);
		
		JPanel contentPanel = new JPanel(new BorderLayout());
		
		JTreeTable tree = new JTreeTable(dicomTreeModel);
		JScrollPane scrollPane = new JScrollPane(tree);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		
		tree.setLeafIcon(GuiManager.getIconResource("de/ixderex/dicom/gui/resources/property.gif"));
		// The tree is expanded before pack, so the computed size accounts for all rows.
		tree.expandAll(true);
		
		contentPanel.add(scrollPane, BorderLayout.CENTER);
		
		getContentPane().add(contentPanel);
		setDialogMode(CLOSE_DIALOG);
		pack();
        // Width is fixed at 500 pixels; height is the tree's height after pack, but at least 400.
        setSize(500, Math.max(tree.getHeight(), 400));
        setLocationRelativeTo(owner);
	}
}
