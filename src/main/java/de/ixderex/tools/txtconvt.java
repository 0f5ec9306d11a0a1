package de.ixderex.tools;

/** Class for converting between several known text file formats
*/

public class txtconvt {

  static {
    // Runs when the class is initialised; if the library cannot be found, UnsatisfiedLinkError is
    // thrown.
    System.loadLibrary("mTextConvert");
  }

  public native int setSource(String source);
  public native void setSourceFormat(int sourceFormat);
  public native int setDestination(String destination);
  public native void setDestinationFormat(int destinationFormat);

  public native int convert(boolean option);

//------------------- Constructors

  public txtconvt() {
  }

}
