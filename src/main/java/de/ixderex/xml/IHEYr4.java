package de.ixderex.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.Date;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;

/**
 * An IHE Yr4 audit message (root element {@code IHEYr4}): the event ({@link IHEYr4Choice}),
 * the host it happened on and its time. Written as XML by Castor, with the mapping
 * {@code IHEYr4-mapping.xml} beside this class.
 */
public class IHEYr4 {

	private static XMLContext context;

	private IHEYr4Choice iHEYr4Choice;
	private String host;
	private Date timeStamp;

	/**
	 * @return the event of the message
	 */
	public IHEYr4Choice getIHEYr4Choice() {
		return iHEYr4Choice;
	}

	/**
	 * Sets the event of the message.
	 * @param iHEYr4Choice the event
	 */
	public void setIHEYr4Choice(IHEYr4Choice iHEYr4Choice) {
		this.iHEYr4Choice = iHEYr4Choice;
	}

	/**
	 * @return the host the event happened on
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Sets the host the event happened on.
	 * @param host host name
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * @return the time of the event
	 */
	public Date getTimeStamp() {
		return timeStamp;
	}

	/**
	 * Sets the time of the event.
	 * @param timeStamp time of the event
	 */
	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * Writes the message as XML.
	 * @param out where the XML goes
	 * @throws MarshalException if it cannot be written
	 * @throws ValidationException if the message is not valid
	 */
	public void marshal(Writer out) throws MarshalException, ValidationException {
		try {
			Marshaller marshaller = getContext().createMarshaller();
			TransformerHandler handler = ((SAXTransformerFactory) TransformerFactory.newInstance()).newTransformerHandler();
			handler.setResult(new StreamResult(out));
			marshaller.setContentHandler(handler);
			marshaller.setSuppressXSIType(true);
			marshaller.marshal(this);
		} catch (TransformerConfigurationException | IOException | MappingException e) {
			throw new MarshalException(e);
		}
	}

	private static synchronized XMLContext getContext() throws IOException, MappingException {
		if (context == null) {
			Mapping mapping = new Mapping();
			mapping.loadMapping(IHEYr4.class.getResource("IHEYr4-mapping.xml"));
			XMLContext ctx = new XMLContext();
			ctx.addMapping(mapping);
			context = ctx;
		}
		return context;
	}
}
