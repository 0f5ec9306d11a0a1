/*
 * Checked exception for receive framing errors and timeouts, with or without message text.
 */
package de.ixderex.hl7.io;

public class MessageStreamException extends Exception
{ 
  public MessageStreamException()
  {
  }
  public MessageStreamException(String message)
  {
    super(message);
  }
}
