/*
 * Two tests over the XMLBeans binding of the gpxps schema. The first reads the static type field
 * of each listed interface and checks that it resolves back to that interface. The second fills a
 * document through its add and set methods and validates it. It then saves the document with the
 * gpxps namespace implicit, parses it back with that namespace substituted, and compares values. A
 * bare root element must fail validation.
 */
package de.ixderex.gpxps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.ixderex.gpxps.GPxPSDocument.GPxPS;
import de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021.X00081115;

import java.util.Collections;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlOptions;
import org.junit.Test;

/**
 * The XMLBeans schema type system that the checked-in gpxps classes resolve: every type handle they name
 * resolves to the type of their own interface, and a document made through them is written, read back and
 * validated against the schema.
 */
public class GPxPSDocumentTest
{
	@Test
	public void handlesResolveToTheCheckedInInterfaces() throws Exception
	{
		Class<?>[] interfaces = { GPxPSDocument.class, GPxPS.class, GPxPS.X0040A370.class, GPxPS.X0040A370.X00081110.class,
				GPxPS.X0040A370.X00321064.class, GPxPS.Visit.class, GPxPS.X00404034.class, GPxPS.X00404018.class, GPxPS.X00404025.class,
				GPxPS.X00404027.class, GPxPS.X00404026.class, GPxPS.X00081111.class, GPxPS.X00404004.class, GPxPS.X00404021.class,
				X00081115.class };
		for (Class<?> c : interfaces)
		{
			// The static field is read by name, so an interface without it throws and fails the
			// test.
			SchemaType type = (SchemaType) c.getField("type").get(null);
			// The class name is the message, so a failure names the interface whose handle
			// resolves to another type.
			assertEquals(c.getName(), c, type.getJavaClass());
		}
	}

	@Test
	public void documentIsWrittenReadAndValidated() throws Exception
	{
		GPxPSDocument doc = GPxPSDocument.Factory.newInstance();
		GPxPS g = doc.addNewGPxPS();
		GPxPS.X00404021 input = g.addNewX00404021();
		X00081115 series = input.addNewX00081115();
		series.setX0020000E("1.2.3.4.1");
		series.setNumberOfReferencedObjects(7);
		series.setRetrieveAET("SYNGO1");
		input.setX0020000D("1.2.3.4");
		g.setX00404020("SCHEDULED");
		g.setX00404003("MEDIUM");
		g.addNewX00081111().setX00081150("1.2.840.10008.3.1.2.3.3");
		g.getX00081111Array(0).setX00081155("1.2.3.4.9");
		g.setX00080018("1.2.3.4.8");
		g.setX00404005("20261210101500");
		g.addNewX00404026().setX00080102("DCM");
		g.setX00100020("P1");
		g.setX00100010("Name^Given");
		g.setPersonID("1");
		// Each of these eight elements is added empty through its addNew method, which is looked
		// up by name; a missing method throws.
		for (String name : new String[] { "NewImageFlag", "SendDateTime", "SDMProduct", "SDMMajorVersion", "SDMMinorVersion", "SDMPlatform",
				"SDMBuildVersion", "SDMBuildTime" })
			GPxPS.class.getMethod("addNew" + name).invoke(g);
		assertTrue(doc.validate());

		// as syngo sends it: without namespace, read as SyngoNotifyConnection reads it
		String xml = doc.xmlText(new XmlOptions().setSaveImplicitNamespaces(Collections.singletonMap("", "http://ixderex.de/gpxps")));
		// Because the empty prefix is mapped implicitly to the gpxps namespace, the elements are
		// saved unqualified and no namespace declaration is written, which this check confirms.
		assertFalse(xml, xml.contains("ixderex.de"));
		// Substituting the gpxps namespace for the empty one binds the unqualified elements to the
		// schema types again.
		GPxPSDocument back = GPxPSDocument.Factory.parse(xml,
				new XmlOptions().setLoadSubstituteNamespaces(Collections.singletonMap("", "http://ixderex.de/gpxps")));
		assertEquals("1.2.3.4", back.getGPxPS().getX00404021().getX0020000D());
		assertEquals(7, back.getGPxPS().getX00404021().getX00081115Array(0).getNumberOfReferencedObjects());
		assertEquals("SYNGO1", back.getGPxPS().getX00404021().getX00081115Array(0).getRetrieveAET());
		assertTrue(back.validate());

		// The root alone is well formed but lacks its required children, so validation returns
		// false.
		assertFalse("a required element missing", GPxPSDocument.Factory.parse("<GPxPS xmlns=\"http://ixderex.de/gpxps\"/>").validate());
	}
}
