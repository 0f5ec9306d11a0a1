package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;

/**
 * The EI data type.
 * Composite "entity identifier" for uniquely identifying entities.
 * <p><pre>
 * Format    : &lt;Entity Identifier (ST)&gt;&amp;&lt;Namespace ID (IS)&gt;&amp;&lt;Universal ID (ST)&gt;
 *             &amp;&lt;Universal Id Type (ID)&gt;
 *
 * Components    : &lt;Entity Ident&gt; &lt;Namespace ID&gt; &lt;Universal ID&gt; &lt;Universal ID type&gt;
 * <p>
 * Sub-Components    : none
 * Rev. 2.1:
 * EI.1 Entity identifier   (ST) 00337
 * Refer to the section on common order segment  to find the interpretation
 * of this field in the general context.
 * EI.2 Namespace ID        (IS) 00363
 * Refer to the section on common order segment to find the interpretation
 * of this field in the general context. Refer to user defined table for
 * valid identifiers
 * EI.3 Universal ID    (ST) 00304
 * Refer to the section on common order segment to find the interpretation
 * of this field in the general context.
 * EI.4 Universal ID type    (ID) 00905
 * Refer to the section on common order segment to find the interpretation
 * of this field in the general context. Refer to table 0301 for valid
 * identifiers
 * </pre>
 * <p>
 */
public class EI extends FieldDataType
{
   /**
    * A string constructor.
    *
    * @param value
    */
   public EI(String value)
   {
      // The raw string is parsed by the base class into up to four components.
      super(value);
   }

   /**
    * Default constructor
    * Creates an empty EI structure.
    */
   public EI()
   {
   }

   /**
    * Constructor.
    * Used by the parser.
    *
    * @param   field   the field that is the base structure
    */
   public EI(Field field)
   {
      super(field);
   }

   /**
    * Constructor.
    * The Entity identifier must be initialized with this one.
    *
    * @param   ident   the identifier of the EI
    * @param   nameSpaceID  the name space id of the EI
    */
   public EI(String ident, String nameSpaceID)
   {
      // Only components 1 and 2 are set. The universal ID and its type stay unset.
      setEntityIdent(ident);
      setNamespaceID(nameSpaceID);
   }

   /**
    * Constructor.
    * The Entity identifier must be initialized with this one.
    * Optionals: universalID, utID
    *
    * @param   ident       the identifier of the EI
    * @param   nameSpaceID the name space id of the EI
    * @param   uniID       <<<optional>>> The universal ID
    * @param   uniIDType   <<<optional>>> The type of HL7 table.
    */
   public EI(String ident, String nameSpaceID, String uniID, String uniIDType)
   {
      // The optional values still go through the setters, so passing them writes components 3 and
      // 4 even when they are empty strings.
      setEntityIdent(ident);
      setNamespaceID(nameSpaceID);
      setUniversalID(uniID);
      setUniversalIDType(uniIDType);
   }

   //--------------------------------------------------------------------
   //   get'er
   //--------------------------------------------------------------------

   /**
    * Returns the Entity Identifier component.
    *  @return "Entity Identifier" component
    */
   public Component getEntityIdent()
   {
      return getComponent(1);
   }

   /**
    * Returns the Name Space ID component.
    *  @return "Name Space ID" component
    */
   public Component getNamespaceID()
   {
      return getComponent(2);
   }

   /**
    * Returns the Universal ID component.
    *  @return "Universal ID" component
    */
   public Component getUniversalID()
   {
      return getComponent(3);
   }

   /**
    * Returns the Universal ID Type component.
    *  @return "Universal ID Type" component
    */
   public Component getUniversalIDType()
   {
      return getComponent(4);
   }

   //--------------------------------------------------------------------
   //   set'er
   //--------------------------------------------------------------------

   /**
    * Sets the given Entity identifier component.
    *
    * @param   value   the Entity identifier
    */
   public void setEntityIdent(String value)
   {
      // Each setter escapes delimiter characters in the value, so an identifier containing '^'
      // stays within component 1.
      setComponent(1, encodeString(value, delimiters));
   }

   /**
    * Sets the given Name Space ID component.
    * Notice: the Name Space ID should correspond to the HL7 Table
    *
    * @param   value   the Name Space ID
    */
   public void setNamespaceID(String value)
   {
      // No check against any HL7 table is made. The value is stored as given after escaping.
      setComponent(2, encodeString(value, delimiters));
   }

   /**
    * Sets the given Universal ID component.
    *
    * @param   value   the Universal ID
    */
   public void setUniversalID(String value)
   {
      setComponent(3, encodeString(value, delimiters));
   }

   /**
    * Sets the given Universal ID Type component.
    * Notice: The universal id type should correspond to the HL7 Table
    *
    * @param   value   the Universal ID Type
    */
   public void setUniversalIDType(String value)
   {
      // No check against table 0301 is made. The value is only escaped.
      setComponent(4, encodeString(value, delimiters));
   }
}
