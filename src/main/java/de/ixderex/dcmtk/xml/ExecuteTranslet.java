/*
 * Applies one XSLT stylesheet to a source XML file and writes the result as a new stylesheet file,
 * with all three files given as fixed absolute paths. Any failure, such as a missing file or a
 * stylesheet error, is printed to standard error and the program ends normally.
 */
package de.ixderex.dcmtk.xml;

import java.io.File;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class ExecuteTranslet {

	public static void main(String[] arg) {
	
		try {
			
			Source transformSource = new StreamSource("c:\\projects\\java\\archimed\\src\\de\\ixderex\\dcmtk\\xml\\CompileDicomSRDescriptionsIntoXSLT.xsl");
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer(transformSource);
			StreamSource inputSource = new StreamSource("c:\\projects\\java\\archimed\\src\\de\\medavis\\dcmtk\\xml\\DicomSRDescriptionsSource.xml");
			StreamResult outputResult = new StreamResult(new File("c:\\projects\\java\\archimed\\src\\de\\ixderex\\dcmtk\\xml\\DicomSRDescriptionsCompiled.xsl"));
			// Writing through a File result replaces the output file if it already exists.
			transformer.transform(inputSource, outputResult);
			
		} catch (Exception e) {
			
			e.printStackTrace(System.err);
			
		}
			
		
	}
	
}
