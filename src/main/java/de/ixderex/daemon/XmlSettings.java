/*
 * Loads an XML configuration document and turns it into a table that maps each active service
 * element to the list of option objects a subclass builds from that element's children. The
 * document can come from a stream, a URL, a file or a database record. Each read overload that
 * gets data ends in read(InputStream), which parses with a non-validating builder and then calls
 * addDocumentToSettings. Entries are added only when the document element's name equals
 * rootElementName. getSettings and isActive then query the table, and write serializes the last
 * parsed document.
 */
package de.ixderex.daemon;

import de.ixderex.his.MServiceConfiguration;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public abstract class XmlSettings
{
	/**
	 * Kept only so getSchema can return it; parsing never validates against it.
	 */
	protected URL schema;
	protected Document document;
	protected DocumentBuilder db;
	/**
	 * Maps a service element's tag name to the list handleXmlOptions returned for it; getSettings
	 * casts that list to ArrayList, so subclasses must return an ArrayList or null.
	 */
	protected Hashtable services;
	protected String serviceID;
	protected String rootElementName;	

	public XmlSettings() throws ParserConfigurationException
	{
		// Defaults are root element "Service", service ID "1" and no schema.
		this("Service","1",null);
	}

	public XmlSettings(String serviceID) throws ParserConfigurationException
	{
		this("Service",serviceID,null);
	}

	public XmlSettings(InputStream in, String rootElement) throws ParserConfigurationException, IOException, SAXException
	{
		// The root name has to be set before read, because addDocumentToSettings compares the
		// parsed root against it.
		this(rootElement,"1",null);
		this.read(in);
	}
	
	public XmlSettings(InputStream in, String rootElement, String serviceID) throws ParserConfigurationException, IOException, SAXException
	{
		this(rootElement,serviceID,null);
		this.read(in);
	}

	public XmlSettings(String rootElement, String serviceID, URL schema) throws ParserConfigurationException
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(false);
		dbf.setValidating(false);
		// external entities are not resolved
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		this.db = dbf.newDocumentBuilder();
		this.document=null;
		this.schema = schema;
		this.serviceID = serviceID;
		this.services = new Hashtable();
		this.rootElementName = rootElement;
	}

	/**
	 * Called once per active service element with that element's child nodes; the returned list
	 * becomes that service's settings.
	 */
	public abstract List handleXmlOptions(NodeList nodes);

	public Document getDocument()
	{
		return this.document;
	}

	public String getRootElementName()
	{
		return this.rootElementName;
	}

	public URL getSchema()
	{
		return this.schema;
	}

	public String getServiceID()
	{
		return this.serviceID;
	}

	public ArrayList getSettings(String service)
	{
		// Returns null for a service that was never read or was not active.
		return (ArrayList)this.services.get(service);
	}

	public boolean isActive(String serviceName)
	{
		return this.services.containsKey(serviceName);
	}

	public void read(InputStream in) throws IOException, SAXException
	{
		// Replaces the document but does not clear services, so entries from earlier reads stay
		// unless a later read stores the same service name again.
		this.document = this.db.parse(in);
		this.addDocumentToSettings();
	}

	public void read(URL url) throws IOException, SAXException
	{
		this.read(url.openStream());
	}
	
	/*
	 * Get settings for service
	 * return the first instance of clazz in the List returned by getSettings with serviceName; or an empty instance of clazz if not found
	 * (null if clazz cannot be instantiated)
	 */
	public Object getSettings(String service, Class clazz)
	{
		ArrayList parms = this.getSettings(service);
		for(int i=0; parms!=null && i<parms.size(); i++)
		{
			Object o = parms.get(i);
			if(clazz.isInstance(o))
			{
				return o;
			}
		}
		// Nothing matched, so a default is built: a non-static member class needs its enclosing
		// instance as the hidden first constructor argument, so this object is passed; other
		// classes need a public no-argument constructor.
		try {
			return clazz.isMemberClass() && !java.lang.reflect.Modifier.isStatic(clazz.getModifiers()) ? clazz.getDeclaredConstructor(clazz.getEnclosingClass()).newInstance(this) : clazz.getConstructor().newInstance();
		} catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
			return null;
		}
	}

	public void read(String filename) throws FileNotFoundException, IOException, SAXException
	{
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream( filename );
			this.read( fis );
		}
		finally
		{
			if(fis!=null)
			{
				fis.close();
			}
		}
	}

	public void read(Connection con) throws Exception
	{
		MServiceConfiguration cfg = new MServiceConfiguration(con);
		// Reads only when readLatestConf reports success and returns bytes; otherwise the current
		// document and settings are left as they were.
		if(cfg.readLatestConf(this.rootElementName, this.serviceID,0) && cfg.getConfiguration()!=null)
		{
			ByteArrayInputStream bis = new ByteArrayInputStream(cfg.getConfiguration());
			this.read(bis);
		}
	}

	public void write(OutputStream out) throws TransformerConfigurationException, TransformerException
	{
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.METHOD, "xml");
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.setOutputProperty(OutputKeys.ENCODING, "ISO8859-1");
		t.transform(new DOMSource(this.document), new StreamResult(out));
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		// Joins active service names with commas in the Hashtable's unspecified order; with no
		// services the result is an empty string.
		Enumeration e = this.services.keys();
		while(e.hasMoreElements())
		{
			String s = (String)e.nextElement();
			buf.append(s).append(",");
		}
		if(buf.length()>0)
		{
			// Drops the trailing comma left by the loop.
			buf.deleteCharAt(buf.length()-1);
		}
		return buf.toString();
	}

	public String toString(String service)
	{
		ArrayList list = this.getSettings(service);
		StringBuffer buf = new StringBuffer();
		if(list==null)
		{
			// Unlike getSettings, an unknown or inactive service is an error here rather than
			// null.
			throw new IllegalArgumentException("no entries for service "+service);
		}
		for(int i=0; i<list.size(); i++)
		{
			buf.append(list.get(i).toString()).append(",");
		}
		if(buf.length()>0)
		{
			buf.deleteCharAt(buf.length()-1);
		}
		return buf.toString();
	}

	protected void addDocumentToSettings()
	{
		Element root = this.document.getDocumentElement();
		// A document with any other root name is ignored and leaves services unchanged.
		if(this.rootElementName.equals(root.getNodeName()))
		{
			this.addNodesToSettings(root.getChildNodes());
		}
	}
	
	protected void addNodesToSettings(NodeList list)
	{
		for(int i=0; i<list.getLength(); i++)
		{
			Node service = list.item(i);
			// A service counts as active only if its "active" child holds text equal to "true"
			// ignoring case: <active>TRUE</active> activates it, while <active>yes</active> or a
			// missing element does not.
			if(service.getNodeType()==Node.ELEMENT_NODE && XmlSettings.getBooleanElement(service, "active"))
			{
				this.services.put(service.getNodeName(), this.handleXmlOptions(service.getChildNodes()));
			}
		}
	}

	public static String getElement(Node n, String val)
	{
		NodeList nodes = n.getChildNodes();
		for(int i=0; i<nodes.getLength(); i++)
		{
			try
			{
				n=nodes.item(i);
				if(n.getNodeName().equals(val))
				{
					// Returns the first child's value as is: for <port>80</port> this is "80". An
					// element with no child, such as <port/>, throws a NullPointerException that
					// is swallowed, so the search goes on to later siblings and may end in null.
					return nodes.item(i).getFirstChild().getNodeValue();
				}
			}
			catch(NullPointerException e)
			{}
		}
		return null;
	}

	public static boolean getBooleanElement(Node node, String val)
	{
		return (Boolean.valueOf(XmlSettings.getElement(node, val))).booleanValue();
	}

	public static int getIntElement(Node node, String val)
	{
		try
		{
			// Missing, empty or non-numeric text gives 0; because the raw text is passed
			// untrimmed, <port> 80 </port> also yields 0.
			return Integer.parseInt(XmlSettings.getElement(node, val));
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
		catch(NullPointerException e)
		{
			return 0;
		}
	}
	
}
