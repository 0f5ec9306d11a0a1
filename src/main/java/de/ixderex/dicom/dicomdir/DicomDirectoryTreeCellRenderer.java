/*
 * Draws each node of a DICOM directory tree with an icon chosen from its kind. The Swing default
 * renderer first sets the text, colours and its standard icon. Then the node's class picks one of
 * three lookups: a directory record or a files node is matched on its type string, and a tree
 * object is matched on a SOP class string read from its DICOM object. Nodes whose type or class
 * matches nothing, and values of any other class, keep the default icon.
 */
package de.ixderex.dicom.dicomdir;

import de.ixderex.dcmtk.general.SOPClass;
import de.ixderex.dicom.tool.DicomUtils;
import de.ixderex.gui.GuiManager;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A renderer of tree cells that chooses the icon by the DICOM directory record type or SOP class
 * of the node.
 * 
 */
public class DicomDirectoryTreeCellRenderer extends DefaultTreeCellRenderer {
	/**
	 * Configures the renderer based on the passed in components. The value is set from messaging the
	 * tree with <code>convertValueToText</code>. The foreground color is set based on the selection
	 * and the icon is set based on the type of the node.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// The superclass call sets the text, the selection colours and the default leaf, open or
		// closed icon, and returns this same label. The branches below therefore only replace the
		// icon, and returning this at the end yields the fully configured component.
		JLabel retValue = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
				hasFocus);
		// A null value gets the superclass rendering unchanged.
		if(value == null)
			return retValue;
		// The instanceof checks run in this order and only the first matching branch applies, so a
		// value that is several of these types is drawn by the earliest one.
		if(value instanceof DicomDirectoryRecord){	//Attribute DirectoryRecordType
			DicomDirectoryRecord dirRecord = (DicomDirectoryRecord) value;
			String type = dirRecord.getType();
			// Type strings are compared exactly and case-sensitively, and calling equals on the
			// literal lets a null type fall through to the default icon. For example, a record
			// typed "SERIES" gets series.gif, while "Series" keeps the default.
			if("CONCATENATION".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/concat.gif"));
			else if("IMAGE".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/image.gif"));
			else if("KEY OBJECT DOC".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/keyimage.gif"));
			else if("OVERLAY".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/overlay.png"));
			else if("PATIENT".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/patient.png"));
			else if("PRESENTATION".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/ps.png"));
			else if("RAW DATA".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/binary.png"));
			else if("SERIES".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/series.gif"));
			else if("SPECTROSCOPY".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/spectro.gif"));
			else if("SR DOCUMENT".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/doc.gif"));
			else if("STUDY".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/study.gif"));
			else if("WAVEFORM".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/wave.gif"));
			
		}else if(value instanceof DicomFilesNode) {	//Attribute DirectoryRecordType
			DicomFilesNode filesNode = (DicomFilesNode) value;
			String type = filesNode.getType();
			// Files nodes use a shorter list than directory records: types such as WAVEFORM,
			// OVERLAY or RAW DATA get no custom icon here and keep the default.
			if("IMAGE".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/image.gif"));
			else if("KEY OBJECT DOC".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/keyimage.gif"));
			else if("PATIENT".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/patient.png"));
			else if("PRESENTATION".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/ps.png"));
			else if("SERIES".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/series.gif"));
			else if("SR DOCUMENT".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/doc.gif"));
			else if("STUDY".equals(type))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/study.gif"));
			
		}else if(value instanceof DicomTreeObject) {	//Attribute SOPClassUID
			DicomTreeObject dto = (DicomTreeObject) value;
			// The SOP class string is read with DicomUtils.getS using the key 82. It is then
			// tested against the SOPClass predicates in order, so the first predicate that accepts
			// it picks the icon.
			String sopClass = DicomUtils.getS(dto.getDicomObject(), 82);
			if(SOPClass.isImageStorage(sopClass))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/image.gif"));
			else if(SOPClass.isKeyImage(sopClass))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/keyimage.gif"));
			else if(SOPClass.isPresentation(sopClass))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/ps.png"));
			else if(SOPClass.isStructuredReport(sopClass))
				retValue.setIcon(GuiManager.getIconResource("de/ixderex/dicom/dicomdir/resources/doc.gif"));
		}
		return this;
	}
}
