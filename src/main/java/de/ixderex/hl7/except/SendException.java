/*
 * Checked exception that carries only a message text, handed to Exception's constructor.
 */
package de.ixderex.hl7.except;

public class SendException extends Exception 
{
  public SendException(String MsgTxt)
  {
    super(MsgTxt);
  }
}
