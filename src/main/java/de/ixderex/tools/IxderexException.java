package de.ixderex.tools;

import java.text.MessageFormat;

/**
 * The <code>IxderexException</code> is the parent of the Ixderex defined exceptions.<br>
 * <code>getMessage()</code> returns the code of the exception formatted with the info parameters
 * used to create the exception.<br><br>
 * Exceptions can also contain a cause. Whenever a lower level function throws an exception which
 * cannot be handled on that level but should be propagated and is unknown to the upper layer an IxderexException
 * should be thrown. This IxderexException *must* contain as a cause the thrown exception object to be propagated.<br><br>
 */
public class IxderexException extends Exception {

  /**
   * Empty array used as default for info array
   */
  private static final String[] EMPTY_STRING_ARRAY = new String[0];

  /**
   * The cause of the ixderex exception (a throwable object)
   */
  protected final Throwable throwable;

  /**
   * The code of the exception
   */
  protected final String code;

  /**
   * The replaceable parameter of the message
   */
  protected String[] info;

  /**
   * Constructs a default <code>IxderexException</code>.
   */
  public IxderexException() {
    this((String) null, null, null);
  }

  /**
   * Constructs a <code>IxderexException</code> with the specified detail message.
   *
   * @param msg the detail message.
   */
  public IxderexException(String msg) {
    this(msg, null, null);
  }

  /**
   * Constructs a <code>IxderexException</code> from a regular java exception. this exception wraps the <code>Throwable</code> object.
   *
   * @param throwable the regular java exception to wrap
   */
  public IxderexException(Throwable throwable) {
    this(throwable.getMessage(), null, throwable);
  }

  /**
   * Constructs a <code>IxderexException</code> with the specified detail message.
   *
   * @param msg     the detail message.
   * @param info0 the object used as [0] parameter of the string.
   */
  public IxderexException(String msg, Object info0) {
    this(msg, new Object[] { info0 }, null);
  }

  /**
   * Constructs a <code>IxderexException</code> with the specified detail message.
   *
   * @param msg     the detail message.
   * @param info0 the object used as [0] parameter of the string.
   * @param cause the cause of this IxderexException
   */
  public IxderexException(String msg, Object info0, Throwable cause) {
    this(msg, new Object[] { info0 }, cause);
  }

  /**
   * Constructs a <code>IxderexException</code> with the specified detail message.
   *
   * @param msg  the detail message.
   * @param info the object array used as [0..x] parameters of the string.
   */
  public IxderexException(String msg, Object[] info) {
    this(msg, info, null);
  }

  /**
   * Constructs a <code>IxderexException</code> with the specified detail message.
   *
   * @param msg       the detail message.
   * @param throwable the cause of this IxderexException
   */
  public IxderexException(String msg, Throwable throwable) {
    this(msg, null, throwable);
  }

  /**
   * Constructs a <code>IxderexException</code> with the specified detail message.
   *
   * @param msg       the detail message.
   * @param info      the object array used as [0..x] parameters of the string.
   * @param throwable the cause of this IxderexException
   */
  public IxderexException(String msg, Object[] info, Throwable throwable) {
    super(msg);
    if( info == null ) {
      this.info = EMPTY_STRING_ARRAY;
    }
    else {
      this.info = new String[info.length];
      for(int i = 0; i < info.length; i++) this.info[i] = String.valueOf(info[i]);
    }
    this.code = msg;
    this.throwable = throwable; // allow null
  }

  /**
   * Returns a string representation of the exception.
   *
   * @return the message formatted with the parameters passed to the exception object on creation,
   *         or the message as it is if there are none
   */
  @Override
  public String getMessage() {
    return info.length == 0 ? super.getMessage() : getString(super.getMessage(), getInfo());
  }

  /**
   * Returns the cause of this IxderexException.
   *
   * @return the Throwable that caused this IxderexException. Can be null if there is not any.
   */
  @Override
  public final Throwable getCause() {
    return throwable;
  }

  /**
   * Returns the the code of the exception which can be mapped onto a localized string representation.
   *
   * @return the code of the IxderexException. Can be null if there is not any.
   */
  public String getCode() {
    return this.code;
  }

  /**
   * Returns the replaceable parameters of the message.
   *
   * @return the info parameters of the IxderexException, never null.
   */
  public String[] getInfo() {
    return this.info;
  }

  /**
   * Returns the message formatted with the given parameters.
   *
   * @return the formatted message, or null if msg is null
   *
   * @see MessageFormat
   */
  public static String getString(String msg, Object[] info) {
    if( msg == null) return null;
    return MessageFormat.format( msg, info );
  }
}
