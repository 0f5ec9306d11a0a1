/*
 * Converts an attribute list into JSON text in which each attribute becomes an object holding its
 * group, element, VR string and a value list. addAttributesFromListToNode walks the list
 * recursively and nests the tags of sequence items inside the tag of their sequence. getJSONString
 * and getJSONBytes wrap the resulting top-level array under a caller-chosen key. Writer and
 * serializer errors are swallowed: the string variant returns whatever was written so far, the
 * byte variant returns null.
 */
package de.ixderex.dcmtk.xml;

import de.ixderex.dcmtk.attributes.Attribute;
import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.attributes.AttributeTag;
import de.ixderex.dcmtk.attributes.SequenceAttribute;
import de.ixderex.dcmtk.attributes.SequenceItem;
import de.ixderex.dcmtk.attributes.ValueRepresentation;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.io.DicomInputStream;
import de.ixderex.tools.CopyUtils;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.json.JSONSerializer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;

public class JSONFormatter {

		private JSONFormatter() {}
		
		/**
		 * With a null parent, each tag is added to jsonList; otherwise it is appended to the
		 * parent's value list. The attributes of all items in one sequence land in that single
		 * list, so item boundaries are lost: two items of three attributes each give one sequence
		 * tag with six nested tags.
		 */
		static void addAttributesFromListToNode(AttributeList list,ArrayList<JSONAttributeTag> jsonList,JSONAttributeTag parent) {
			
			for (Iterator i = list.values().iterator(); i.hasNext(); ) {
				
				Attribute attribute = (Attribute) i.next();
				AttributeTag tag = attribute.getTag();
				// The no-argument constructor starts the value list empty, which addValue relies
				// on for nested tags, and which stays empty when no string values can be read.
				JSONAttributeTag jsonTag = new JSONAttributeTag();
				
				jsonTag.setGrp(StringFormat.toHexString4(tag.getGroup()));
				jsonTag.setElm(StringFormat.toHexString4(tag.getElement()));
				jsonTag.setVr(ValueRepresentation.getAsString(attribute.getVR()));
				
				if (parent != null) {
					parent.addValue(jsonTag);
				} else {
					jsonList.add(jsonTag);
				}
				
				
				
				if (attribute instanceof SequenceAttribute) {
					
					Iterator si = ((SequenceAttribute)attribute).iterator();
					
					ArrayList<JSONAttributeTag> childList = new ArrayList<>();
					
					while (si.hasNext()) {
						
						SequenceItem item = (SequenceItem) si.next();

						addAttributesFromListToNode(item.getAttributeList(),childList,jsonTag);
						
					}
				
				} else {
				
					String[] values = null;
					
					try {
						values = attribute.getStringValues();
					} catch (DicomException e) {
						// attribute is written without values
					}
					
					if (values != null) {
						
						jsonTag.setVal(values);								
					}
					
				}
				
			}
			
			
		}
		
		public static String getJSONString(AttributeList list,String objectName) {
			
			StringWriter w = new StringWriter();
			JSONSerializer ser = new JSONSerializer(w);
			
			ArrayList<JSONAttributeTag> jsonList = new ArrayList<>();
			
			addAttributesFromListToNode(list,jsonList,null);
			
			try {
				
				w.write("{\"");
				// The name is written as is, without JSON escaping, so it must not contain quotes
				// or backslashes.
				w.write(objectName);
				w.write("\":");
				ser.write(jsonList);
				w.write("}");
				
			} catch (Exception e) {
				
			}
			
			// After an exception this is the partial text written before the failure.
			return w.toString();
			
		}
		
		public static byte[] getJSONBytes(AttributeList list,String objectName) {
			
			StringWriter w = new StringWriter();
			JSONSerializer ser = new JSONSerializer(w);
			
			ArrayList<JSONAttributeTag> jsonList = new ArrayList<>();
			
			addAttributesFromListToNode(list,jsonList,null);
			
			try {
				
				w.write("{\"");
				w.write(objectName);
				w.write("\":");
				ser.write(jsonList);
				w.write("}");
				
				return w.toString().getBytes("UTF-8");
				
			} catch (Exception e) {
				
			}
			
			// Reached when serialization or UTF-8 encoding throws.
			return null;
			
		}		
		
		public static void main(String[] args) throws Exception {
			
			AttributeList list = new AttributeList();
			
			list.read(new DicomInputStream(new FileInputStream("c:/PDI_Data/IHE_RSNA_2004/DICOM/GEHC/CT/IM1")),TagFromName.PixelData);
			
			XMLRepresentationOfDicomObjectFactory.createDocumentAndWriteIt(list,new FileOutputStream("C:/bla.xml"));
		
			JSONFormatter f = new JSONFormatter();
			
			CopyUtils.copy(getJSONString(list,"DICOMObj"),new FileOutputStream("C:/bla.json"));
			
			// Ends the JVM explicitly after both files are written.
			System.exit(0);
			
			
		}
	
}
