package de.ixderex.tools;

/** Class for pause of application in ms
*/

public class pause extends Thread {

//------------------- Members

  public int time;

//------------------- Constructors

  /** Empty constructor */
  public pause() throws Exception {
  }

  /** Wait for specified time in ms */
  public pause( int time_ ) {

    time = time_;

    try {
      // Sleeps in the calling thread while the object is being built; no thread is started. An
      // interruption is printed and ignored.
      sleep( time );
    } catch (Exception e) {
      System.err.println(e);
    }

  }

//------------------- Procedures

  /** Wait for specified time in ms */
  public void sleep( ) throws Exception {
    Thread.sleep( time );
  }

  /** Wait for specified time in ms
   * @param millisec time in milliseconds
  */
  static public void pause( int millisec ) {
    try {
      // This resolves to Thread.sleep, so the caller's thread sleeps.
      sleep( millisec );
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


}
