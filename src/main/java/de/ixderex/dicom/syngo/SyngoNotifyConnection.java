/*
 * Reads XML messages from one client socket in a loop, parses each as a GPxPSDocument, and records
 * its patient, request, study and series data through RisGateway.addImageData over the shared
 * database connection. In handleConnect, extractStudyInfo builds a base DicomObject and extractAET
 * picks a retrieve aet from the referenced series. linkSeriesInfo then sends one copy of the base
 * object per series. A NormalException whose text contains "empty SeriesInsUID" falls back to
 * RisLink.linkStudy. The loop has no exit condition and ends only when an exception escapes, which
 * is logged.
 */
package de.ixderex.dicom.syngo;

import de.ixderex.daemon.Daemon;
import de.ixderex.daemon.ExceptionHandler;
import de.ixderex.daemon.SocketHandler;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.lib.DicomObjectManipulator;
import de.ixderex.dicom.tool.RisGateway;
import de.ixderex.dicom.tool.RisLink;
import de.ixderex.gpxps.GPxPSDocument;
import de.ixderex.gpxps.GPxPSDocument.GPxPS;
import de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021;
import de.ixderex.gpxps.GPxPSDocument.GPxPS.X00404021.X00081115;
import de.ixderex.gpxps.GPxPSDocument.GPxPS.X0040A370;
import de.ixderex.hl7.io.MessageStream;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.StringFormat;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.Socket;
import java.sql.Connection;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlOptions;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class SyngoNotifyConnection extends SocketHandler
{
	private Connection con;
	private String aet;
	private XmlOptions xopts;


	public SyngoNotifyConnection(Connection connection, String name,
										  String defAET, ExceptionHandler exHandler, Daemon daemon)
	{
		super(name, exHandler, daemon);

		con = connection;
		aet = defAET;
		xopts = new XmlOptions();
		// Maps the empty namespace to the gpxps namespace, so documents sent without a namespace
		// still parse into the generated GPxPSDocument types.
		HashMap map = new HashMap();
		map.put("", "http://ixderex.de/gpxps"); 
		xopts.setLoadSubstituteNamespaces(map);
		// never resolve external entities of messages received over the network
		xopts.setEntityResolver(new EntityResolver()
		{
			public InputSource resolveEntity(String publicId, String systemId)
			{
				// Returning an empty source replaces each external entity with empty text instead
				// of failing the parse.
				return new InputSource(new StringReader(""));
			}
		});
	}

	/**
	 * Stores the logger and socket that handleConnect and close rely on, so it must run before
	 * either.
	 */
	@Override
	public void init(Logger logger, Socket socket)
	{
		this.log = logger;
		this.s = socket;
	}
	
	@Override
	public void close()
	{
		// Errors from closing are swallowed, so close itself never throws.
		try
		{
			s.close();
		}
		catch (Exception e) {}
	}

	@Override
	public void handleConnect() throws Exception
	{
		GPxPSDocument gpxpsDoc;
		String xmlMsg = null;
		MessageStream msgSocket = new MessageStream(null, log);
		DicomObject dcm;
		InputStream in = null;
		OutputStream out = null;
		String taet;
		RisLink link = new RisLink(log, con, true);

		try
		{
			log.warn("");
			log.warn(">>> connection from: " + s.getInetAddress());
			this.setName("SyNo" + s.getInetAddress());
			// A timeout of 0 lets each read block indefinitely while waiting for the next message.
			s.setSoTimeout(0);

			for ( ; ;)
			{
				in = s.getInputStream();
				out = s.getOutputStream();

				xmlMsg = msgSocket.getText(in);

				// A malformed message makes parse throw, which leaves the loop and ends handling
				// of this connection.
				gpxpsDoc = GPxPSDocument.Factory.parse(xmlMsg, xopts); 
				log.debug(xmlMsg);

				if (gpxpsDoc != null)
				{
					dcm = extractStudyInfo(gpxpsDoc);
					// taet is "" when no referenced series carries a non-blank retrieve aet.
					taet = extractAET(gpxpsDoc);

					log.warn("  study information extracted");
					log.debug(dcm);

					try
					{
						linkSeriesInfo(gpxpsDoc, dcm, taet);
					}
					catch (NormalException e)
					{
						// The match is on the exception's string form, so any NormalException
						// containing this phrase links only the study, using the values
						// extractStudyInfo stored at indices 915 and 102.
						if (e.toString().indexOf("empty SeriesInsUID") >= 0)
						{
							link.linkStudy(dcm.getS(915),
								dcm.getS(102));
						}
						else
						{
							// Any other NormalException counts as a handled outcome: its message
							// is logged and the loop continues.
							log.warn("  message processed successfully");
							if (e.getMessage() != null)
							{
								log.info("  " + e.getMessage());
							}
						}
					}
				}

				log.info("  message handled successfully");
			}
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
		}
	}

	/**
	 * Keeps the last non-blank retrieve aet among all referenced series, so series values "A", "",
	 * "B" yield "B"; returns "" if the array is empty or none qualifies.
	 */
	private static String extractAET(GPxPSDocument gpxpsDoc)
	{
		String retrieveAET;
		
		retrieveAET = "";

		gpxpsDoc.getGPxPS();

		X00404021 inputInfoSq = gpxpsDoc.getGPxPS().getX00404021();

		X00081115[] refSerSq = inputInfoSq.getX00081115Array();

		for (int i=0; i<refSerSq.length; i++){
			X00081115 refSer = refSerSq[i];
				
			if(StringFormat.isNotBlank(refSer.getRetrieveAET())){
				retrieveAET = refSer.getRetrieveAET();
			}
		}

		return retrieveAET;
	}
	
	/**
	 * Patient fields come from the top-level GPxPS, request fields from its X0040A370 element and
	 * study fields from X00404021.
	 */
	private static DicomObject extractStudyInfo(GPxPSDocument gpxpsDoc) throws DicomException
	{
		DicomObject dcm = new DicomObject();

		GPxPS gpxps = gpxpsDoc.getGPxPS();

		X00404021 inputInfoSq = gpxps.getX00404021();
		X0040A370 refReq = gpxps.getX0040A370();

		// patient
		dcm.set(235, gpxps.getX00100020());
		dcm.set(234, gpxps.getX00100010());
		dcm.set(239, gpxps.getX00100030());
		dcm.set(241, gpxps.getX00100040());

		// referenced request
		dcm.set(102, refReq.getX00080050());
		dcm.set(117, refReq.getX00080090());

		// study
		dcm.set(915, inputInfoSq.getX0020000D());
		dcm.set(917, inputInfoSq.getX00200010());
		dcm.set(141, inputInfoSq.getX00081030());
		dcm.set(86, inputInfoSq.getX00080020());
		dcm.set(93, inputInfoSq.getX00080030());

		return dcm;
	}

	/**
	 * Each series record is a copy of dcm plus that series' UID, modality and number at indices
	 * 916, 108 and 918. With no referenced series, dcm itself is sent once.
	 */
	private void linkSeriesInfo(GPxPSDocument gpxpsDoc, DicomObject dcm, String taet) throws DicomException, NormalException
	{
		DicomObject dob;

		String serInsUID;
		String modality;
		int seriesNum;

		gpxpsDoc.getGPxPS();

		X00404021 inputInfoSq = gpxpsDoc.getGPxPS().getX00404021();

		X00081115[] refSerSq = inputInfoSq.getX00081115Array();

		for (int i=0; i<refSerSq.length; i++)
		{
			X00081115 refSer = refSerSq[i];

			serInsUID = refSer.getX0020000E();
			modality = refSer.getX00080060();
			seriesNum = refSer.getX00200011();

			dob = DicomObjectManipulator.copy(dcm);

			dob.set(916, serInsUID);
			dob.set(108, modality);
			dob.set(918, new Integer(seriesNum));

			log.debug("  series information " + i + ": serInsUID=" + serInsUID
				+ " modality=" + modality + " seriesNumber=" + seriesNum);

			// The retrieve aet from the message is used only when this connection runs with the
			// default aet and taet is non-blank. For example, aet SYNGONOTIFY with taet "CT1"
			// sends under CT1, while a configured aet "RIS" always sends under RIS.
			if (SyngoNotify.DEFAULT_AET.equals(aet) && !StringFormat.isBlank(taet))
			{
				RisGateway.addImageData(log, con, taet, dob, true);
			}
			else
			{
				RisGateway.addImageData(log, con, aet, dob, true);
			}
		}

		if (refSerSq.length == 0)
		{
			if (SyngoNotify.DEFAULT_AET.equals(aet) && !StringFormat.isBlank(taet))
			{
				RisGateway.addImageData(log, con, taet, dcm, true);
			}
			else
			{
				RisGateway.addImageData(log, con, aet, dcm, true);
			}		
		}
	}
}
