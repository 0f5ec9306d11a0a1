package de.ixderex.dcmtk.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.SequenceAttribute;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.general.DicomException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The XML representation (the body of HTTPNotify's POST /notify): written and read back, and what a sender writes
 * by hand.
 */
public class XMLRepresentationOfDicomObjectFactoryTest {

	@Test
	public void documentReadsBackToTheSameDataSet() throws Exception {
		AttributeList list = new AttributeList();
		list.putNewAttribute(TagFromName.PatientName).addValue("M\u00fcller^Hans");
		list.putNewAttribute(TagFromName.PatientWeight).addValue("72.5");
		list.putNewAttribute(TagFromName.Status).addValue("65280");
		SequenceAttribute seq = new SequenceAttribute(TagFromName.ScheduledProcedureStepSequence);
		AttributeList item = new AttributeList();
		item.putNewAttribute(TagFromName.Modality).addValue("CT");
		seq.addItem(item);
		list.put(seq);
		list.putNewAttribute(TagFromName.PixelData).addValue("\u0000\u00ff");

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLRepresentationOfDicomObjectFactory.createDocumentAndWriteIt(list, out);
		String xml = out.toString("UTF-8");
		assertTrue(xml, xml.contains("<PatientName ") && xml.contains("vr=\"PN\"") && xml.contains("<Item number=\"1\">"));

		AttributeList back = new XMLRepresentationOfDicomObjectFactory().getAttributeList(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(list.toString(), back.toString());
		assertArrayEquals(new byte[] { 0, (byte) 0xFF }, back.get(TagFromName.PixelData).getByteValues());
	}

	@Test
	public void handWrittenDocumentGoesByGroupAndElement() throws Exception {
		String xml = "<DicomObject><x group=\"0010\" element=\"0020\"><value number=\"1\">PID7</value></x>"
				+ "<StudyInstanceUID group=\"0020\" element=\"000D\" vr=\"UI\"><value number=\"1\">1.2.3</value></StudyInstanceUID></DicomObject>";
		AttributeList list = new XMLRepresentationOfDicomObjectFactory().getAttributeList(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals("PID7", Attribute.getSingleStringValueOrNull(list, TagFromName.PatientID));
		assertEquals("1.2.3", Attribute.getSingleStringValueOrNull(list, TagFromName.StudyInstanceUID));

		try {
			new XMLRepresentationOfDicomObjectFactory().getAttributeList(new ByteArrayInputStream(
					"<DicomObject><Rows group=\"0028\" element=\"0010\"><value number=\"1\">many</value></Rows></DicomObject>".getBytes(StandardCharsets.UTF_8)));
			fail("a text value of US accepted");
		} catch (DicomException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("many"));
		}
	}

}
