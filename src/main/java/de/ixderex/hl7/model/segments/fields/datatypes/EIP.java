/*
 * Wraps a field whose component 1 holds the placer-assigned id and component 2 the filler-assigned
 * id. The setters pass values through encodeString with this field's delimiters, and the getters
 * return the raw components.
 */
package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.DataTypeException;
import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;

/**
 * The EIP data type.
 *
 */
public class EIP extends FieldDataType
{

   /**
    * String constructor
    * @param value
    */
   public EIP(String value)
   {
      super(value);
   }

   /**
    * Default constructor
    */
   public EIP()
   {
   }

   /**
    * Copy constructor
    * @param value
    */
   public EIP(Field value)
   {
      super(value);
   }

   //--------------------------------------------------------------------
   //   get'er
   //--------------------------------------------------------------------
   public Component getPlacerAssignedId() throws DataTypeException
   {
      // Declares DataTypeException, though the body itself throws none.
      return getComponent(1);
   }

   public Component getFillerAssignedId() throws DataTypeException
   {
      return getComponent(2);
   }

   //--------------------------------------------------------------------
   //   set'er
   //--------------------------------------------------------------------
   public void setPlacerAssignedId(String value)
   {
      // Encoding escapes any delimiter characters in the value, so the text stays one component.
      setComponent(1, encodeString(value, delimiters));
   }

   public void setFillerAssignedId(String value)
   {
      setComponent(2, encodeString(value, delimiters));
   }

}
