/*
 * Converts between an XML description of DICOM attributes and an AttributeList, in both
 * directions. For XML to DICOM, prepareExpressions walks the parsed document once and compiles
 * each value text into a JEXL expression. createAttributeList then walks it again, evaluates those
 * expressions against the JexlContext (usually filled by changeContext) and builds a fresh list,
 * optionally limited to the tags of a request template. In the other direction, createXml turns
 * the current AttributeList into a new document of tag, value, sequence and item elements.
 * Document, list, context and compiled expressions are shared instance state, so a document must
 * be parsed, then prepared, before it is evaluated.
 */
package de.ixderex.dicom.mwl;

import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.AttributeTag;
import de.ixderex.dcmtk.attributes.SequenceAttribute;
import de.ixderex.dcmtk.attributes.SequenceItem;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dicom.his.MDicomOrder;
import de.ixderex.dicom.his.MDicomPhysician;
import de.ixderex.dicom.his.MPatientAttributeList;
import de.ixderex.his.MAppointment;
import de.ixderex.his.MCase;
import de.ixderex.his.MDevice;
import de.ixderex.his.MExam;
import de.ixderex.his.MExamCode;
import de.ixderex.his.MExamCodeRis;
import de.ixderex.his.MHisPatient;
import de.ixderex.his.MInstitution;
import de.ixderex.his.MOrderGroup;
import de.ixderex.his.MRpc;
import de.ixderex.his.MRpcCode;
import de.ixderex.his.MSps;
import de.ixderex.his.MUserRis;
import de.ixderex.his.MVisit;
import de.ixderex.i18n.ChainTransliterator;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.Validate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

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

import org.apache.commons.jexl.Expression;
import org.apache.commons.jexl.ExpressionFactory;
import org.apache.commons.jexl.JexlContext;
import org.apache.commons.jexl.JexlHelper;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DicomXml {

	/**
	 * Platform line separator, read once when the class loads.
	 */
	public static final String EOL = System.getProperty("line.separator");
	
	/**
	 * A single builder serves both parsing input documents and creating the empty document that
	 * createXml fills.
	 */
	private DocumentBuilder db = null;
	
	/**
	 * Target of createAttributeList and getReferringPhysician, and the source read by createXml.
	 */
	private AttributeList dcm; 
	private Document document;
	/**
	 * Supplies the variables that the compiled expressions are evaluated against.
	 */
	private JexlContext context;
	/**
	 * Compiled expressions keyed by an Integer of the hashCode of the value node they came from;
	 * filled only by prepareExpressions.
	 */
	private Hashtable expressions;
	
	/**
	 * Constructor with new empty JexlContext.
	 */
	public DicomXml() throws ParserConfigurationException {
		// Starts with an empty variable map; setContext or changeContext must fill it before
		// expressions can resolve anything.
		this(JexlHelper.createContext());
	}
	
	/**
	 * Constructor with given JexlContext.
	 * @throws ParserConfigurationException 
	 */
	public DicomXml(JexlContext aContext) throws ParserConfigurationException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(false);
		dbf.setValidating(false);
		// do not resolve external entities or DTDs
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// setFeature throws ParserConfigurationException if the parser implementation does not
		// know one of these features, so construction fails instead of running with entity loading
		// enabled.
		db = dbf.newDocumentBuilder();
		dcm = null;
		document = null;
		context = aContext;
		// Starts empty, so createAttributeList throws IllegalStateException until
		// prepareExpressions has run.
		expressions = new Hashtable();
	}
	
		
	/**
	 * Evaluate current document against current JexlContext to a new AttributeList.
	 */
	public AttributeList createAttributeList() throws DicomException, SAXException, Exception {
		return createAttributeList(null);
	}
	
	/**
	 * Evaluate current document against current JexlContext to a new AttributeList.
	 * @param requestTemplate give special attribute request expressions are evaluated for, ignored if null.
	 */
	public AttributeList createAttributeList(AttributeList requestTemplate) throws DicomException, SAXException, Exception {
		// A new list is created on every call, so results of earlier calls are not changed by
		// later evaluations.
		dcm = new AttributeList();
		addDocumentToDicom(requestTemplate, true);
		return dcm;
	}
	
	/**
	 * Evaluate current AttributeList against current JexlContext to a new Document.
	 */
	public Document createXml() {
		// Replaces the current document with the generated one; expressions stay keyed to the
		// nodes of the document they were prepared from.
		addDicomToDocument();
		return document; 
	}
	
	/**
	 * Return current Context.
	 */
	public JexlContext getContext() {
		return context;
	}
	
	/**
	 * Return current AttributeList.
	 */
	public AttributeList getDicomObject() {
		return dcm;
	}
	
	/**
	 * Return current Document.
	 */
	public Document getDocument() {
		return document;
	}
	
	/**
	 * Parse document from a stream.
	 */
	public Document parseDocument(InputStream in) throws IOException, SAXException {
		// The parsed document replaces the current one, but the expression table is kept, so
		// prepareExpressions should run again after a new parse.
		document = db.parse(in);
		return document;
	}
	
	/**
	 * Parse document from a URI. 
	 */
	public Document parseDocument(String s) throws IOException, SAXException {
		document = db.parse(s);
		return document;
	}
	
	/**
	 * Evaluate document once, prepare expressions for later evaluation with createXxx().
	 */
	
	public void prepareExpressions() throws DicomException, Exception {
		// Runs in collect mode with no request, so every value element with a number above zero is
		// visited; empty value elements are written directly into the current list as empty
		// strings.
		addDocumentToDicom(null, false);
	}
	
	/**
	 * Set new JexlContext
	 */
	public void setContext(JexlContext ctx) {
		context = ctx;
	}
	
	/**
	 * Set new AttributeList
	 */
	public void setAttributeList(AttributeList dob) {
		dcm = dob;
	}
	
	/**
	 * Set new Document
	 */
	public void setDocument(Document doc) {
		document = doc;
	}
	
	/**
	 * Create a new Context with all given parameters.
	 */
	public void changeContext(MAppointment app, 
							  MCase myCase, 
			  				  MDevice dev, 
			  				  MExam exam, 
							  MExamCodeRis examCode, 
							  MHisPatient hisPat, 
							  MInstitution inst, 
							  MDicomOrder order, 
							  MOrderGroup orderGroup, 
							  MDicomPhysician phys, 
							  MDicomPhysician orderPhys, 
							  AttributeList req, 
							  MPatientAttributeList pat, 
							  MRpc rpc, 
							  MRpcCode rpcCode, 
							  MSps sps, 
							  MExamCode spsCode, 
							  MUserRis user, 
							  MVisit visit, 
							  ChainTransliterator trans,
							  String accNum,
							  String scuAET,
							  String rootUID,
							  String version) {
	  
		// A new context replaces the old one, but the compiled expressions are kept and read their
		// variables from this context on the next evaluation. Expressions refer to these objects
		// by the map keys below, for example "sps" or "refPhys".
		context = JexlHelper.createContext();
		Map m = context.getVars();
		m.put("appointment", app);
  		m.put("case", myCase);
		m.put("device", dev);
		m.put("exam", exam);
		m.put("examCode", examCode);
		m.put("hisPat", hisPat);
		m.put("institution", inst);
		m.put("order", order);
		m.put("orderGroup", orderGroup);
		m.put("refPhys", phys);
		m.put("orderPhys", orderPhys);
		m.put("request", req);		
		m.put("risPat", pat);
		m.put("rpc", rpc);
		m.put("rpcCode", rpcCode);
		m.put("sps", sps);
		m.put("spsCode", spsCode);
		m.put("user", user);
		m.put("visit", visit);
		m.put("transliterator", trans);
		// Helper objects are exposed as variables so expressions can call their methods.
		m.put("RisDate", new RisDate());
		m.put("StringFormat", new StringFormat());
		m.put("Validate", new Validate());
		m.put("accessionNumber", accNum);
		m.put("scuAET", scuAET);
		m.put("rootUID", rootUID);
		m.put("version", version);
	}
	
	/**
	 * Get the referring physicians name
	 */
	public String getReferringPhysician() throws DicomException, Exception {
		// The request template holds only ReferringPhysicianName, so only that tag, plus any value
		// marked sendAlways, is evaluated into the freshly set list.
		AttributeList requestDummy = new AttributeList();
		requestDummy.putNewAttribute(TagFromName.ReferringPhysicianName);
		setAttributeList(new AttributeList());
		addDocumentToDicom(requestDummy, true);
		return Attribute.getSingleStringValueOrNull(dcm, TagFromName.ReferringPhysicianName);
	}

	/**
	 * Write a xml document to a stream.
	 */
	public static void write(OutputStream out, Document document) throws TransformerConfigurationException, TransformerException {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// The encoding set here has to match the charset toString uses to decode the bytes.
		transformer.setOutputProperty(OutputKeys.ENCODING, "ISO8859-1");
		transformer.transform(new DOMSource(document),new StreamResult(out));
	}
		
	/**
	 * Get a string representation of a document.
	 */
  	public static String toString(Document document) {
  		ByteArrayOutputStream bos = new ByteArrayOutputStream();
  		String res = "";	
	  	// Transformer errors are ignored, so the string holds only what was written before a
	  	// failure.
	  	try {
			write(bos, document);
		} catch (TransformerConfigurationException e) {
		} catch (TransformerException e) {
		}
  		
		try {
			res = bos.toString("ISO8859-1");
		} catch (UnsupportedEncodingException e) {
		}
  		return res;
  	}
  	
  	/**
  	 * Iterate through a document and handle expressions.
  	 * @param reqDcm given request to answer, ignored if null.
  	 * @param handle if false, only store all expressions and store them in expressions.
  	 * @throws Exception 
  	 */
  	private void addDocumentToDicom(AttributeList reqDcm, boolean handle) throws DicomException, Exception {
  		// Both modes need a parsed document; evaluation mode also needs expressions from an
  		// earlier prepareExpressions call.
  		if (document == null) throw new IllegalStateException("XML2DICOM: cannot convert empty document");
  		if (handle && expressions.size() == 0) throw new IllegalStateException("XML2DICOM: no expressions to evaluate");
  		if (dcm == null) dcm = new AttributeList();
  		Element root = document.getDocumentElement();
  		NodeList tops = root.getChildNodes();
  		// Only direct children of the root named DicomObject are read, and the root element's own
  		// name is not checked.
  		for (int i = 0;i < tops.getLength();i++) {
  			Node ent = tops.item(i);
  			if ("DicomObject".equals(ent.getNodeName())) {
  				addNodesToDicom(ent.getChildNodes(), dcm, reqDcm, handle);
  			}
  		}
  	}
  	
  	/**
  	 * Iterate through a set of nodes and handle their expressions.
  	 * @param nodeList list of nodes on this level
  	 * @param list put parsed nodes to this list
  	 * @param requestedList due to this request
  	 * @param handle if false, only store all expressions and store them in expressions.
  	 * @throws Exception 
  	 */
  	private void addNodesToDicom(NodeList nodeList, AttributeList list, AttributeList requestedList, boolean handle) throws DicomException, Exception {
  		int group, element;
  		// Each child node becomes either a plain tag or a sequence, and the request list decides
  		// which ones are included.
  		for (int i = 0;i < nodeList.getLength();i++) {
  			Node node = nodeList.item(i);
  			// Text and comment nodes have no attributes, so the lookups below return 0 and build
  			// tag (0,0); that tag is never used because those nodes match neither name check.
  			NamedNodeMap attrs = node.getAttributes();
 			// Group and element are read as hexadecimal, so group="0010" element="0010" gives tag
 			// (0x0010,0x0010).
 			group = intFromAttribute(attrs, "group");
 			element = intFromAttribute(attrs, "element");
 			AttributeTag tag = new AttributeTag(group, element);
 				  			
  			if ("tag".equals(node.getNodeName())) {
  				NodeList tagChildren = node.getChildNodes();
  				
  				// An empty tag element yields one empty value in evaluation mode only, and only
  				// when the request asks for it.
  				if (tagChildren.getLength() == 0 && shouldParse(tag, requestedList)	&& handle) {
  					list.putNewAttribute(tag).addValue("");
  				}
  				
  				for (int j = 0;j < tagChildren.getLength();j++) {
  					Node value = tagChildren.item(j);
  					if ("value".equals(value.getNodeName())) {
  						NamedNodeMap valAttrs = value.getAttributes();
  						int num = intFromAttribute(valAttrs, "number");
  						boolean sendAlways = booleanFromAttribute(valAttrs, "sendAlways");
  						// The number attribute must parse to a value above zero but does not set
  						// the position; values are appended in document order. sendAlways includes
  						// the value even when the request does not list the tag.
  						if (num > 0 && (sendAlways || shouldParse(tag, requestedList))) {
  							if (handle) {
  								Object o = handleExpression(value);
  								String s = o == null ? null : o.toString();
  								// A second value element for the same tag adds another value to
  								// the existing attribute, so tags with several values build up
  								// over multiple elements.
  								if (!(list.contains(tag) || list.containsKey(tag))) {
  									list.putNewAttribute(tag).addValue(s);
  								} else {
  									list.get(tag).addValue(s);
  								}
  							} else {
  								// In collect mode the first child, normally the text node, holds
  								// the expression source; a value element with no child becomes an
  								// empty value right away instead of an expression.
  								Node set = value.getFirstChild();
  								if (set == null) {
  									list.putNewAttribute(tag).addValue("");
  								} else {
  									storeExpression(value, set.getNodeValue());
  								}
 							}
  						}
  					}
  				}
  			} else if ("sequence".equals(node.getNodeName()) && shouldParse(tag, requestedList)) {
  				NodeList seqChildren = node.getChildNodes();
  				SequenceAttribute sequenceAttribute = new SequenceAttribute(tag);
  				for (int j = 0;j < seqChildren.getLength();j++) {
  					Node item = seqChildren.item(j);
  					if ("item".equals(item.getNodeName())) {
  						int num = intFromAttribute(item.getAttributes(), "number");
  						if (num > 0 && shouldParse(tag, requestedList)) {
  							NodeList itemChildren = item.getChildNodes();
  							AttributeList sequenceAttributeList = new AttributeList();
  							AttributeList requestedSequenceAttributeList;
  							// Each item is parsed against the matching item of the requested
  							// sequence, so item number="2" takes getItem(1) of the request; if the
  							// request has no item at that position, the sub-level is not limited.
  							if (requestedList == null) {
  								// can parse subsets immediately if no request ...
  								requestedSequenceAttributeList = null;
  							} else {
  								// ... for expression evaluation, do specific sub request
  								Attribute requested = requestedList.get(tag);
  								SequenceAttribute sqa = (SequenceAttribute)requested;
  								SequenceItem it = sqa.getItem(num - 1);
  								
  								if (it != null) {
  									requestedSequenceAttributeList = it.getAttributeList();
  								} else {
  									requestedSequenceAttributeList = null;
  								}
  							}
  							addNodesToDicom(itemChildren, sequenceAttributeList, requestedSequenceAttributeList, handle);
  							sequenceAttribute.addItem(sequenceAttributeList);
  						}
  					}
  				}
  				// The sequence is put even if no item qualified, so a requested sequence with no
  				// usable items still shows up as an empty sequence.
  				list.put(tag, sequenceAttribute);
  			}
  		}
  	}
  	
  	/**
  	 * Handle the given expression against the current context and return its result.
  	 * @throws Exception 
  	 */
  	private Object handleExpression(Node node)  throws Exception {
  		// The lookup uses the node's hashCode; a node with no stored expression yields null, which
  		// the caller adds as a null value.
  		Expression e = (Expression) expressions.get(new Integer(node.hashCode()));
  		if (e == null) {
			return null;
		} else {
			return e.evaluate(context);
		}
  	}
  	
  	/**
  	 * Compile the given string to a new expression and store it in expressions.
  	 * @throws Exception 
  	 */
  	private void storeExpression(Node n, String s) throws Exception {
  		// Compilation errors surface here during preparation rather than during later evaluation.
  		Expression e = ExpressionFactory.createExpression(s);
  		expressions.put(new Integer(n.hashCode()), e);
  	}
 
  	/**
  	 * Get the hexadecimal integer value of attributeName in attributes.
  	 */
  	private static int intFromAttribute(NamedNodeMap attributes, String attributeName) {
  		// A missing attribute (NullPointerException) or non-hex text falls back to 0, which
  		// callers treat as "skip" for number and as group or element 0.
  		int result = 0;
  		try {
  			Node node = attributes.getNamedItem(attributeName);
  			result = Integer.parseInt(node.getNodeValue(), 16);
  		} catch (NullPointerException npe) {
  		} catch (NumberFormatException nfe) {
  		}
  		return result;
  	}
  	
  	/**
  	 * Get the boolean value of attributeName in attributes.
  	 */
  	private static boolean booleanFromAttribute(NamedNodeMap attributes, String attributeName) {
  		boolean result = false;
  		try {
  			Node node = attributes.getNamedItem(attributeName);
  			String val = node.getNodeValue();
  			// Missing attributes give false; any text other than "true", ignoring case, also gives
  			// false.
  			result = Boolean.valueOf(val).booleanValue();
  		} catch (NullPointerException npe) {
  		} catch (NumberFormatException nfe) {
  		}
  		return result;
  	}
  	
  	private static boolean shouldParse(AttributeTag tag, AttributeList request) {
  		// A null request means "everything"; otherwise the tag must be present under either lookup
  		// of the request list.
  		if (request == null || request.containsKey(tag) || request.contains(tag)) {
  			return true;
  		} else {
  			return false;
  		}
  	}
  	
  	/**
  	 * Writes the same layout the reader expects: tag or sequence elements with hex group, element
  	 * and the dictionary name, holding value or item children numbered from 1.
  	 */
  	private void addDicomToNode(AttributeList dcm, Document document, Node parent) {
  		Iterator it = dcm.values().iterator();
  		while (it.hasNext()) {
  			Attribute attribute = (Attribute)it.next();
  			boolean isSequence = attribute != null && attribute instanceof SequenceAttribute;
  			Node node = isSequence ? document.createElement("sequence") : document.createElement("tag");
  			parent.appendChild(node);
  			Attr attGroup = document.createAttribute("group");
			attGroup.setValue(StringFormat.toHexString4(attribute.getGroup()));
			node.getAttributes().setNamedItem(attGroup);
			Attr attElement = document.createAttribute("element");
			attElement.setValue(StringFormat.toHexString4(attribute.getElement()));
			node.getAttributes().setNamedItem(attElement);
			Attr attName = document.createAttribute("name");
			attName.setValue(AttributeList.getDictionary().getNameFromTag(attribute.getTag()));
			node.getAttributes().setNamedItem(attName);
  			if (isSequence) {
  				Iterator is = ((SequenceAttribute)attribute).iterator();
  				// Items with no attribute list are skipped without using up a number, so numbering
  				// stays continuous.
  				int count = 0;
  				while (is.hasNext()) {
  					SequenceItem item = (SequenceItem)is.next();
    				if (item != null) {
  						AttributeList list = item.getAttributeList();
  						if (list != null) {
  				  			Node itemNode = document.createElement("item");
  				  			Attr attNum = document.createAttribute("number");
  				  			attNum.setValue(Integer.toString(++count));
  				  			itemNode.getAttributes().setNamedItem(attNum);
  				  			node.appendChild(itemNode);
  				  			addDicomToNode(list, document, itemNode);
  						}
    				}
  				}
  			} else {
  				String[] values = Attribute.getStringValues(attribute);
  				if (attribute != null) {
      				for (int j=0;j<values.length;j++) {
  						Node valueNode = document.createElement("value");
  						Attr attNum = document.createAttribute("number");
  						attNum.setValue(Integer.toString(j+1));
  						valueNode.getAttributes().setNamedItem(attNum);
  						// Null string values are written as empty text so every value element has
  						// a text child.
  						valueNode.appendChild(document.createTextNode(values[j] == null ? "" : values[j]));
  						node.appendChild(valueNode);
  					}
  				}
  			}
  		}
  	}
  	
  	private void addDicomToDocument() {
  		// There must be a list to convert, either from createAttributeList or from
  		// setAttributeList.
  		if (dcm == null) throw new IllegalStateException("DICOM2XML: cannot convert empty DicomObject");
  		document = db.newDocument();
  		// The generated root is named DicomObject itself, with the tags directly beneath it.
  		Node root = document.createElement("DicomObject");
  		document.appendChild(root);
  		addDicomToNode(dcm, document, root);
  	}
  	
}
