/*
 * Runs a DICOM attribute list through an XSLT stylesheet loaded from the classpath and returns the
 * transformation output as text. The constructor compiles the stylesheet once into a single
 * Transformer, and the nested resolver serves any stylesheet it includes or imports from the same
 * package resource folder. validate turns the list into a DOM document, transforms it into an
 * in-memory buffer and decodes the buffer. main reads the file named by the first argument and
 * prints the result.
 */
package de.ixderex.dcmtk.xml;

import de.ixderex.dcmtk.attributes.AttributeList;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

public class DicomInstanceValidator {

	// resolves stylesheet references from the package resources
	private class OurURIResolver implements URIResolver {
		
		/**
		 * The href is appended to the fixed resource folder and base is ignored, so every
		 * reference resolves against that folder wherever the referencing stylesheet lives.
		 */
		public Source resolve(String href, String base) throws TransformerException {
			
			InputStream in = DicomInstanceValidator.class.getResourceAsStream("/de/ixderex/dcmtk/xml/" + href);
			
			return new StreamSource(in);
			
		}
		
	}
	
	/**
	 * Compiled once in the constructor and reused by each validate call, so one instance should
	 * not run validate from several threads at once, as JAXP transformers are not meant for
	 * concurrent use.
	 */
	private Transformer transformer = null;
	
	public DicomInstanceValidator() throws TransformerConfigurationException {
		
		InputStream transformStream = DicomInstanceValidator.class.getResourceAsStream("/de/ixderex/dcmtk/xml/DicomIODDescriptionsCompiled.xsl");
		Source transformSource = new StreamSource(transformStream);
		
		TransformerFactory tf = TransformerFactory.newInstance();
		// The resolver is set before newTransformer because includes and imports are resolved
		// while the stylesheet is compiled.
		tf.setURIResolver(new OurURIResolver());
		transformer = tf.newTransformer(transformSource);
		
	}
	
	public String validate(AttributeList list) throws ParserConfigurationException, TransformerException, UnsupportedEncodingException {
	
		Document inputDocument = new XMLRepresentationOfDicomObjectFactory().getDocument(list);
		
		Source inputSource = new DOMSource(inputDocument);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		StreamResult outputResult = new StreamResult(o);
		
		transformer.transform(inputSource, outputResult);
		
		// Decodes the buffered bytes as UTF-8, which matches the transformer's default output
		// encoding unless the stylesheet declares another.
		return o.toString("UTF-8");
		
	}
	
	public static void main(String[] arg) {
		
		try {
			
			AttributeList list = new AttributeList();
			// A missing argument throws an index exception, which is caught below and printed like
			// any other failure.
			list.read(arg[0], null, true, true);
			
			DicomInstanceValidator validator = new DicomInstanceValidator();
			System.out.print(validator.validate(list));
			
		} catch (Exception e) {
			
			e.printStackTrace(System.err);
			
		}
		
	}
	
}
