package de.ixderex.dcmtk.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.SequenceAttribute;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.io.DicomInputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * JSONFormatter's main, run as it is: it reads the DICOM file at c:/PDI_Data/IHE_RSNA_2004/DICOM/GEHC/CT/IM1 and
 * writes C:/bla.xml and C:/bla.json (relative to the working folder on this system).
 */
public class JSONFormatterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainWritesXmlAndJsonOfTheFile() throws Exception {
		File dir = tmp.getRoot();
		File image = new File(dir, "c:/PDI_Data/IHE_RSNA_2004/DICOM/GEHC/CT/IM1");
		image.getParentFile().mkdirs();
		new File(dir, "C:").mkdirs();
		AttributeList list = new AttributeList();
		list.putNewAttribute(TagFromName.SOPClassUID).addValue("1.2.840.10008.5.1.4.1.1.2");
		list.putNewAttribute(TagFromName.SOPInstanceUID).addValue("1.2.3.4");
		list.putNewAttribute(TagFromName.PatientName).addValue("CT^Phantom");
		SequenceAttribute seq = new SequenceAttribute(TagFromName.ScheduledProcedureStepSequence);
		AttributeList item = new AttributeList();
		item.putNewAttribute(TagFromName.Modality).addValue("CT");
		seq.addItem(item);
		list.put(seq);
		list.putNewAttribute(TagFromName.PixelData).addValue("\u0001\u0002");
		try (FileOutputStream o = new FileOutputStream(image)) {
			list.write(o, DicomInputStream.EXPLICIT_VR_LITTLE_ENDIAN, true, true);
		}

		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), JSONFormatter.class.getName()).directory(dir).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(out, 0, p.waitFor());

		String xml = new String(Files.readAllBytes(new File(dir, "C:/bla.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<value number=\"1\">CT^Phantom</value>"));
		assertTrue(xml, !xml.contains("<PixelData"));
		String json = new String(Files.readAllBytes(new File(dir, "C:/bla.json").toPath()), StandardCharsets.UTF_8);
		assertTrue(json, json.startsWith("{\"DICOMObj\":["));
		assertTrue(json, json.contains("\"CT^Phantom\""));
		assertTrue(json, json.contains("\"0040\"") && json.contains("\"SQ\""));
	}

}
