/*
 * Command-line entry point that loads three classes by name, which runs their static initialisers,
 * writes two marker lines to standard error and ends the JVM with status 0.
 */
package de.ixderex.dicom.converter;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.lib.AET;
import de.ixderex.dicom.service.CStoreSCUEnBlock;
import de.ixderex.dicom.tool.DicomUtils;
import de.ixderex.tools.ObfuscatedString;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class Test
{
	private static Logger log = Logger.getLogger("de.ixderex.dcmtk");

	public static void main(String[] args) throws Exception
	{
		// Class.forName initialises each class in this order; one that cannot be found ends main
		// with ClassNotFoundException before anything is printed.
		Class.forName(new ObfuscatedString(new long[]{
				-1876233945658790497L, -3423774169333391296L, -7596997272298906333L, -9208631337519015411L, -8353084090189859711L}).toString());
		Class.forName(new ObfuscatedString(new long[]{
				-7987711186037679941L, -6687763434792052497L, -6872129715770472748L, 2231589769907101854L, 3663700983121630341L, 4654056476706243756L}).toString());
		Class.forName(new ObfuscatedString(new long[]{
				3823962233916880264L, 1186237936631920876L, 7305033436491004110L, 5279626293197990707L, -9113261985801130422L, 4286312599359603263L}).toString());
		System.err.println("test -1");
		
		System.err.println("NOT MAX");
		// System.exit stops the JVM here with status 0, so main does not return normally.
		System.exit(0);
		
		log.addAppender(new ConsoleAppender(new PatternLayout("%d{ISO8601} %m%n")));
		
		DicomObject dcm = DicomUtils.load("c:/temp/DIMP Fail/DICOM/3A4DBB65/C9D011D7/AB34AEA2/AEFBDFBE", true);
		dcm.deleteItem_ge(12565, 4097);
		dcm.setFileMetaInformation(null);
		CStoreSCUEnBlock c3 = new CStoreSCUEnBlock(new AET("IMC", "dicom-node.example", "104"), new AET("TEST"));
		CStoreSCUEnBlock.log = log;
		 c3.setSupportedSOPClasses(new int[] { 4178 } );
		c3.setSupportedTransferSyntaxes(new int[] { 8194 } );
		c3.initStore();
		Thread.sleep(250);
		c3.store(dcm);
		Thread.sleep(250);
		c3.stopStore();
	}
}
