/*
 * Checked exception that carries only a message text, handed to Exception's constructor.
 */
package de.ixderex.hl7.except;

public class AckException extends Exception 
{
  public AckException(String MsgTxt)
  {
    super(MsgTxt);
  }
}
