package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;

/**
 * The ED data type.<p>
 * Encapsulated Data.<p>
 * <pre>
 * Format   : &lt;Source Application (HD)&gt;&amp;&lt;Type of Data (ID)&gt;
 *            &amp;&lt;Data Subtype (ID)&gt;&amp;&lt;Encoding (ID)&gt;
 *            &amp;&lt;Data (ST)&gt;
 *    Components   : &lt;Source Application&gt;
 *                   &lt;Type of Data&gt;
 *                   &lt;Data Subtype&gt;
 *                   &lt;Encoding&gt;
 *                   &lt;Data&gt;
 *
 *    SOURCE APPLICATION - the MSH-3 data of the source system.
 *
 *    &lt;TYPE OF DATA&gt; - An enumerated value indicating whether the data is text, HTML, RTF, image
 *    (sub-types gif, jpeg, png, tiff), Express, EDI, or Application.
 *
 *    &lt;DATA SUBTYPE&gt; - In the case of image, the image format can be specified in this field.  
 *    In the case of Application data, the name of the application and the object type can be specified here
 *
 *    &lt;ENCODING&gt; - either Base64 or A (=no encoding)
 *
 *    &lt;DATA&gt; - If the data is text, HTML, or RTF, then this field contains the plain text or markup.
 *    If it is an image, it contains Base64-encoded image data. If it is Application data, 
 *    it contains data formatted using the scheme indicated in the application data id.
 *    Example : localDB1^GIF([B^^^^^iVBORw0KGgoAAAANSUhE

 * </pre><p>
 */
public class ED extends FieldDataType {

   /**
    * The raw string is parsed by the base class into source application, type, subtype, encoding
    * and data, in that order.
    */
   public ED(String value)
   {
      super(value);
   }

   /**
    * Default constructor
    * Creates an empty ED structure.
    */
   public ED()
   {
   }

   /**
    * Constructor.
    * Used by the parser.
    *
    * @param   field   the field that is the base structure
    */
   public ED(Field field)
   {
      super(field);
   }

   /**
    * Returns the ED Source Application.<p>
    *
    * @return  "Source Application" component
    */
   public Component getSourceApplication()
   {
      return getComponent(1);
   }

   /**
    * Returns the ED Type of Data.<p>
    *
    * @return  "Type of Data" component
    */
   public Component getTypeOfData()
   {
      return getComponent(2);
   }

   /**
    * Returns the ED Data Subtype.<p>
    *
    * @return  "Data Subtype" component
    */
   public Component getDataSubtype()
   {
      return getComponent(3);
   }

   /**
    * Returns the ED Encoding.<p>
    *
    * @return  "Encoding" component
    */
   public Component getEncoding()
   {
      return getComponent(4);
   }

   /**
    * Returns the ED Data.<p>
    *
    * @return  "Data" component
    */
   public Component getData()
   {
      // Component 5 holds the payload. Base64 text uses no HL7 default delimiter characters, so
      // encoded data keeps its structure.
      return getComponent(5);
   }

   /**
    * Sets the Source Application component.<p>
    *
    * @param   value   Source Application
    * @see #getSourceApplication()
    */
   public void setSourceApplication(String value)
   {
      // Unlike most setters in these types, the value is stored as given, without encodeString.
      // Delimiter characters in it stay unescaped.
      setComponent(1, value);
   }

   /**
    * Sets the Type of Data.<p>
    *
    * @param   value   Type of Data
    * @see #getTypeOfData()
    */
   public void setTypeOfData(String value)
   {
      setComponent(2, value);
   }

   /**
    * Sets the Data Subtype.<p>
    *
    * @param   value   Data Subtype
    * @see #getDataSubtype()
    */
   public void setDataSubtype(String value)
   {
      setComponent(3, value);
   }

   /**
    * Sets the Encoding component.<p>
    *
    * @param   value   Encoding
    * @see #getEncoding()
    */
   public void setEncoding(String value)
   {
      // The value is stored without validation. The class comment lists Base64 or A as the
      // expected encodings.
      setComponent(4, value);
   }

   /**
    * Sets the Data component.<p>
    *
    * @param   value   Data
    * @see #getData()
    */
   public void setData(String value)
   {
      // The value is stored unescaped, so plain text or markup containing '^', '&', '|', '~' or
      // '\' is read back as separate parts.
      setComponent(5, value);
   }
}
