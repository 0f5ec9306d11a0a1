/*
 * Builds an attribute list that holds a patient name and a one-item sequence with a modality,
 * wraps it in AttributeListTreeModel, and walks the model with getChild and getValueAt as a tree
 * table would.
 */
package de.ixderex.dicom.gui;

import static org.junit.Assert.assertEquals;

import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.SequenceAttribute;
import de.ixderex.dcmtk.dict.TagFromName;

import org.junit.Test;

/**
 * The DICOM tree view's rows: one per attribute, the items of a sequence and their attributes below it.
 */
public class AttributeListTreeModelTest {

	@Test
	public void attributesAndSequenceItemsAsRows() throws Exception {
		AttributeList list = new AttributeList();
		list.putNewAttribute(TagFromName.PatientName).addValue("Muster^Max");
		AttributeList item = new AttributeList();
		item.putNewAttribute(TagFromName.Modality).addValue("CT");
		SequenceAttribute sps = new SequenceAttribute(TagFromName.ScheduledProcedureStepSequence);
		sps.addItem(item);
		list.put(sps);

		AttributeListTreeModel m = new AttributeListTreeModel(list);
		Object root = m.getRoot();
		// Two top-level rows, the name and the sequence; the modality appears only inside the
		// sequence item.
		assertEquals(2, m.getChildCount(root));
		Object name = m.getChild(root, 0);
		assertEquals("(0010,0010)", m.getValueAt(name, 0));
		assertEquals("Muster^Max", m.getValueAt(name, 2));
		Object seq = m.getChild(root, 1);
		assertEquals(1, m.getChildCount(seq));
		// Sequence, then its first item, then that item's first attribute: each item adds one tree
		// level between a sequence and its attributes.
		Object modality = m.getChild(m.getChild(seq, 0), 0);
		assertEquals("CT", m.getValueAt(modality, 2));
		assertEquals("Modality", m.getValueAt(modality, 1));
	}
}
