package de.ixderex.tools;

/**
 * Thrown by HEDocument when the native library fails. The message is either the library's
 * getLastError text or a fixed text from HEDocument.
 */
public class InternalDocConverterException extends Exception {

   /**
    * Constructs an <code>InternalDocConverterException</code> with a default message.
    */
	public InternalDocConverterException() {
      super( "Unknown internal MHEDocument.DLL exception occured" );
   }

   /**
    * Constructs an <code>InternalDocConverterException</code>.
    * @param msg the detail message.
    */
   public InternalDocConverterException(String msg) {
      super(msg);
   }

   /**
    * Constructs an <code>InternalDocConverterException</code>.
    * @param msg the detail message.
    * @param ex the cause of the exception in a upper layer.
    */
   public InternalDocConverterException( String msg, Throwable ex ) {
      super(msg, ex);
   }

   /**
    * Constructs an <code>InternalDocConverterException</code>.
    * @param ex the cause of this exception in a upper layer.
    */
   public InternalDocConverterException( Throwable ex ) {
      super( ex );
   }

}
