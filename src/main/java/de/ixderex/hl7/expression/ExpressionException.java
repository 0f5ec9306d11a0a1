/*
 * Checked exception built from either a message text or a wrapped cause.
 */
package de.ixderex.hl7.expression;

public class ExpressionException extends Exception
{ 
  public ExpressionException(String message)
  {
    super(message);
  }

  public ExpressionException(Throwable cause)
  {
    super(cause);
  }
}
