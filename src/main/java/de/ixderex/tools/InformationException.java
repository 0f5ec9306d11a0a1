/*
 * Adds no behaviour to IxderexException. Each constructor passes its arguments unchanged to the
 * matching superclass constructor, so message formatting with the info values and cause handling
 * come from the parent.
 */
package de.ixderex.tools;

/**
 * Die <code>InformationException</code> kann zur genauern Fehlerbehebung verwendet werden, macht zur Zeit allerdings
 * nichts anderes als IxderexException.
 *
 * @see IxderexException
 */
public class InformationException extends IxderexException {

  public InformationException() {
    super();
  }

  public InformationException( String code, Object[] info, Throwable throwable ) {
    super( code, info, throwable );
  }

  public InformationException( String code, Throwable throwable ) {
    super( code, throwable );
  }

  public InformationException( String code, Object[] info ) {
    super( code, info );
  }

  public InformationException( String code, Object info0, Throwable throwable ) {
    super( code, info0, throwable );
  }

  public InformationException( String code, Object info0 ) {
    super( code, info0 );
  }

  /**
   * The message is taken from throwable.getMessage() in the superclass, so the throwable must not
   * be null.
   */
  public InformationException( Throwable throwable ) {
    super( throwable );
  }

  public InformationException( String code ) {
    super( code );
  }

}
