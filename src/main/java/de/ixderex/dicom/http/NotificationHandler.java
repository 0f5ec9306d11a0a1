/*
 * Jetty handler that reads a DICOM object as XML from the request body and turns it into an
 * attribute list. It passes the list, the default AE title and the heuristic flag to
 * PacsDataAnnouncer.addImageData over a fresh database connection. An empty or unparsable body,
 * and any evaluation failure other than NormalException, is answered with 400; all of these except
 * the empty body are counted as errors. Every other request gets 200 and is counted as a success.
 */
package de.ixderex.dicom.http;

import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.xml.XMLRepresentationOfDicomObjectFactory;
import de.ixderex.dicom.tool.CounterBeanMonitor;
import de.ixderex.dicom.tool.PacsDataAnnouncer;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.SQL;

import java.io.IOException;
import java.sql.Connection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.mortbay.jetty.HttpConnection;
import org.mortbay.jetty.Request;
import org.mortbay.jetty.handler.AbstractHandler;

public class NotificationHandler extends AbstractHandler {

	
	/**
	 * Static, so each new handler replaces the logger for all instances.
	 */
	private static Logger log;
	private String defaultAET;
	private boolean heuristic;
	
	private CounterBeanMonitor beanMonitor;

    public NotificationHandler(Logger logger, String aet, boolean useHeuristic, CounterBeanMonitor beanMon) {
    	log = logger;
    	defaultAET = aet;
    	heuristic = useHeuristic;
    	beanMonitor = beanMon;
	}

    @Override
	public void handle(String target, HttpServletRequest request, HttpServletResponse response, int dispatch) throws IOException, ServletException {
 
    	
    	Request baseRequest = (request instanceof Request) 
    						? (Request)request
    						: HttpConnection.getCurrentConnection().getRequest();
    						
		// The request is marked handled before any work, so Jetty treats it as answered by this
		// handler whatever the outcome.
		baseRequest.setHandled(true);
		
		AttributeList list;
		Connection con = null;
		
		log.warn("handling request from " + request.getRemoteAddr());
		
		try {
			XMLRepresentationOfDicomObjectFactory factory = new XMLRepresentationOfDicomObjectFactory();
			list = factory.getAttributeList(request.getInputStream());
			// An empty list is rejected as bad input but, unlike a parse failure, is not added to
			// the error counter.
			if (list.isEmpty()) {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST,"no xml in body");
				log.error("  no xml found in body");
				return;
			}
			else {
				log.debug(list);
			}
			
			con = null;
		} 
		catch (Exception e) {
			log.error("  error parsing xml", e);
			beanMonitor.addToErrors();
			response.sendError(HttpServletResponse.SC_BAD_REQUEST,"could not parse xml: " + e.getMessage());
			return;
		}

		
		try {
			// Each request opens its own connection, and the finally block closes it on every
			// path, including the early error return.
			con = SQL.getDefaultConnection();
			PacsDataAnnouncer.addImageData(log, con, defaultAET, list, heuristic);
		}
		catch (NormalException ne) {
			log.error("  problem evaluating xml", ne);
		}
		catch (Exception e) {
			log.error("  error evaluating xml", e);
			beanMonitor.addToErrors();
			response.sendError(HttpServletResponse.SC_BAD_REQUEST,"could not evaluate xml: " + e.getMessage());
			return;
		}
		finally {
			SQL.closeConnection(con);
		}
		
		beanMonitor.addToSuccesses();
		response.setStatus(HttpServletResponse.SC_OK);
    }
}
