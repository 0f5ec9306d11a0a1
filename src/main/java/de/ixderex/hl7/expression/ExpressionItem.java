/*
 * Turns one expression term into text. A term that starts with a double quote is a literal;
 * anything else is an address into a parsed message. parse fixes text and isString once, at
 * construction. convert then either returns the literal or resolves the address through
 * getMessageValue, and wraps any failure in ExpressionException.
 */
package de.ixderex.hl7.expression;

import de.ixderex.hl7.model.Message;
import de.ixderex.hl7.model.segments.Segment;
import de.ixderex.hl7.model.segments.fields.Field;
import de.ixderex.hl7.model.segments.fields.components.Component;

public class ExpressionItem
{
  public ExpressionItem(String value)
  {
    parse(value);
  }
  public String convert(Message msg) throws ExpressionException
  {
    if(isString)
    {
      return text;
    }
    else
    {
      try 
      {
        return getMessageValue(msg,text);
      } 
      catch (Exception e) 
      {
        throw new ExpressionException(e);
      }
    }
  }

  private String text = ""; 
  private boolean concat = true; 
  private boolean isString = false;

  private void parse(String expression)
  {
    // Only the leading quote is removed, so "abc" becomes abc" with the closing quote still in the
    // text.
    isString = expression.startsWith("\"");
    if(isString)
      text=expression.substring(1,expression.length()); 
    else
      text=expression;
  }

  private String getMessageValue(Message msg, String hl7ObjectName)
  {
    String prefix = "f";
    if(hl7ObjectName.indexOf(":") != -1) // liegen Adress-Parameter im HL7Objectname ?
    {
      // The text before the colon picks the search direction: prefix f takes the first matching
      // segment, any other prefix takes the last. Without a colon, f is used.
      prefix = hl7ObjectName.substring(0,hl7ObjectName.indexOf(":")).toLowerCase();
      hl7ObjectName = hl7ObjectName.substring(hl7ObjectName.indexOf(":")+1);
    }

    String _seg="";
    String _field="";
    String _comp="";
    String result="";
    int fieldPos = hl7ObjectName.indexOf("-");
    // Address forms are PID for the whole segment, PID-5 for a field and PID-5.1 for a component.
    // The dot is searched only after the dash.
    if(fieldPos==-1) // nur Segment ?
    {
      _seg=hl7ObjectName;
    }
    else // Segment und weitere Angaben vorhanden
    {
     _seg=hl7ObjectName.substring(0,fieldPos);
      int compPos=hl7ObjectName.indexOf(".",fieldPos);
      if(compPos==-1) // nur Field
      {
        _field=hl7ObjectName.substring(fieldPos+1);
      }
      else // Field und Component
      {
        _comp= hl7ObjectName.substring(compPos+1);
        _field=hl7ObjectName.substring(fieldPos+1,compPos);
      }
    }
    
    // If no segment matches, result stays the empty string.
    int segIndex =     
          prefix.equals("f")?msg.indexOf(_seg) : msg.lastIndexOf(_seg);
    if(segIndex!=-1)
    {
      Segment s=msg.getSegment(segIndex);
      Field f=null;
      Component c=null;
      // The decoded segment is the default result; a field or component given in the address
      // replaces it below.
      result=s.toDecodedString();
      if(_field.length()!=0)
      {
        // A non-numeric field or component number makes Integer.parseInt throw, and convert wraps
        // that as ExpressionException.
        f=s.getField(Integer.parseInt(_field));
      }
      if((_comp.length() == 0 && _field.length()!=0)) // Field gefunden 
      {
       result=f.toDecodedString();
      }
      if(_comp.length()!=0) // Component gefunden 
      {
       c=f.getComponent(Integer.parseInt(_comp));
       result=c.toDecodedString();
      }
    }
    return result;
  }
}
