/*
 * Reads and writes a date-only HL7 value held in component 1 of the field, as text of four, six or
 * eight digits (year, year-month, year-month-day). isValid and getDate share the same steps: cut
 * the decoded text to at most eight characters, build a pattern from its length, then parse it;
 * setDate writes the full eight-digit form.
 */
package de.ixderex.hl7.model.segments.fields.datatypes;

import de.ixderex.hl7.model.segments.fields.Field;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The DT data type.
 * <p><pre>
 * </pre><p>
 */
public class DT
      extends  FieldDataType
      implements de.ixderex.hl7.model.datatypes.DT
{
   //====================================================================
   //   constructor
   //====================================================================

   public DT(String value)
   {
      super(value);
   }

   /**
    * Default constructor
    * Creates an empty DT structure.
    */
   public DT()
   {
   }

   /**
    * Constructor.
    * Used by the parser.
    *
    * @param   field   the field that is the base structure
    */
   public DT(Field field)
   {
      super(field);
   }

   /**
    * Constructor.
    *
    * @param   date    the date of the DT.
    */
   public DT(Date date)
   {
      setDate(date);
   }

   //====================================================================
   //   methods
   //====================================================================

   /**
    * @see de.ixderex.hl7.model.datatypes.DT#isValid()
    */
   public boolean isValid()
   {
      String tss = "";
      try {
         // Keeps only the first eight characters, so any trailing time part is dropped; a shorter
         // value makes substring throw, and the catch uses the whole text instead.
         tss = this.getComponent(1).toDecodedString().substring(0,8);
      }catch( Exception  e )
      {
         tss = this.getComponent(1).toDecodedString();
      }
      // An empty value counts as valid.
      if( tss.length() == 0 )
      {
         // if date is null, that's OK
         return true;
      }
      // The pattern grows with the length: up to 4 characters gives yyyy, 5 or 6 give yyyyMM, 7 or
      // 8 give yyyyMMdd.
      String tsf = "yyyy";
      if( tss.length() > 4 )
      {
         tsf = tsf.concat("MM");
      }
      if( tss.length() > 6 )
      {
         tsf = tsf.concat("dd");
      }

      try
      {
         SimpleDateFormat sdf = new SimpleDateFormat( tsf );
         // Strict parsing rejects out-of-range parts such as a month of 13, which the default
         // lenient parser in getDate would roll over.
         sdf.setLenient( false );
         sdf.parse( tss );
         return true;
      }
      catch ( Exception e )
      {
         return false;
      }
   }

   /**
    * @see de.ixderex.hl7.model.datatypes.DT#getDate()
    */
   public Date getDate()
   {
      String tss = "";
      try {
         tss = this.getComponent(1).toDecodedString().substring(0,8);
      }catch( Exception  e )
      {
         tss = this.getComponent(1).toDecodedString();
      }
      String tsf = "yyyy";
      if( tss.length() > 4 )
      {
         tsf = tsf.concat("MM");
      }
      if( tss.length() > 6 )
      {
         tsf = tsf.concat("dd");
      }
      try
      {
         // Lenient parse, so the result can differ from what isValid accepts.
         return new SimpleDateFormat( tsf ).parse( tss );
      }
      catch (Exception e)
      {
         if (tss.length() != 0)
         {
            // if length == 0 we cannot parse this date -> it has no value
            e.printStackTrace();
         }
      }
      // Reached for an empty or unparsable value; the stack trace is printed only for non-empty
      // text.
      return null;
   }

   /**
    * @see de.ixderex.hl7.model.datatypes.DT#setDate(java.util.Date)
    */
   public void setDate(Date date)
   {
      try
      {
         if( date != null )
         {
            String s = new SimpleDateFormat( "yyyyMMdd" ).format( date );
            setComponent(1, s);
         }
         else
         {
            // A null date clears the component to an empty string.
            setComponent(1, "");
         }
      } catch (Exception e)
      {
         e.printStackTrace();
         setComponent(1, "");
      }
   }

   public String toStringLong(String format)
   {
      try
      {
         // If getDate gives no date, formatting fails and the catch returns an empty string.
         if (this.isNull())
            return "";
         else
            return new SimpleDateFormat(format).format(getDate());
      }
      catch (Exception e)
      {
         System.err.println("field=" + toString() + " format=" + format + e.toString());
         return "";
      }
   }
}
