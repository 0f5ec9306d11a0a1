/*
 * Adds nothing to IxderexException. Every constructor forwards the same parameters to the
 * superclass, so getMessage formats the code with the info values through MessageFormat.
 */
package de.ixderex.tools;

public class NormalException extends IxderexException{

  public NormalException( ) {
    super();
  }

  public NormalException( String code, Object[] info, Throwable throwable ){
    super( code, info, throwable );
  }

  public NormalException( String code, Throwable throwable ){
    super( code, throwable );
  }

  public NormalException( String code, Object[] info ){
    super( code, info );
  }

  public NormalException( String code, Object info0, Throwable throwable ){
    super( code, info0, throwable );
  }

  public NormalException( String code, Object info0 ){
    super( code, info0 );
  }

  public NormalException( Throwable throwable ){
    super( throwable );
  }

  public NormalException( String code ){
    super( code );
  }

}
