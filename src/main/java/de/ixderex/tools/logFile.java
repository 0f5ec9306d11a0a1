package de.ixderex.tools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/** Class for writing log files.
  <B>Function</B>
  Write log messages to a specified filename. Calling log(), logWarning() or logError() automatically writes the messages to the logfile.
  Every command adds "now()" timestamp to the text given
  <B>Usage</B>
  You may initiate more than one so called logFile to seperate some events into certain files
*/

public class logFile extends Object {

//------------------- Members

  /** Filename of the logfile */
  public String fileName;

  /** Maximum bytes of the logfile - till resizing begins */
  public long maxSize = 8*(1024*1024);
  /** Resize the Logfile to this amount of bytes */
  public long minSize = 4*(1024*1024);

  /** Append to existing file or overwrite over it? */
  public boolean append = true;

  /** Mirror messages on Screen? (Error stream) */
  public boolean toScreen = true;

  /** Log the timestamp too. */
  public boolean timeStamp = true;

  /** Is the file locked because it's in resize mode ? */
  public boolean locked = false;

  /** File handle */
  public File f;

  /** Output stream */
  public BufferedOutputStream out;

  /** Be verbose ?*/
  public int verbose = 0;

//------------------- private Members

	/** timeString object */
	private timeString time = new timeString();

//------------------- Constructors

  /** simple empty constructor */
  public logFile() {
  }

  /** logfile constructor, opens the given file
   * @param fileName_ The filename to open
   * @param append_   Should an existing file be appended to
  */
  public logFile(String fileName_, boolean append_ ) throws IOException {

    fileName = fileName_;
    append = append_;

    // The file is opened at once, so a bad path throws from the constructor.
    create();

  }

//------------------- private functions

  /** simple create() call to allow reloading and initiation of the new logfile object in the same program enviroment
   */
  public void create() throws IOException {

    // f is kept so that writeToBOS can compare the file length with maxSize.
    f = new File( fileName );

    // Appending only applies to an existing file; otherwise the file is created or truncated.
    if ((append)&(f.exists()) ) {
      out = new BufferedOutputStream( new FileOutputStream( fileName, true ));
    } else {
      out = new BufferedOutputStream( new FileOutputStream( fileName ) );
    }

  }

  /** static method to create a logFile
	 */
	public static logFile createLogFile(String title ) {
		logFile log;
		try {
			log = new logFile( title, true );
			return ( log );
		} catch (Exception e) {
			System.err.println("Error creating logfile: "+title);
			System.err.println(e);
			// System.exit does not return normally, so the return below only satisfies the
			// compiler.
			System.exit(-1);
		}
		return (null);
	}


  /** internal log method
   * @param txt The string to log
   * @param out The Output stream
  */
  private void writeToBOS(String txt, BufferedOutputStream out ) {

    try {
        out.write( (txt).getBytes() );
        // Flushing first makes f.length() include this message.
        out.flush();
        // The resizer runs in this thread, inside the synchronized write, and clears locked when
        // it is done.
        if ((f.length() > maxSize)) {
          // mark locked at first so no other instances start blocking the logger
          locked=true;
          // start resizeing of the file
          new logFileResizer(this);
        }
    } catch (Exception e) {
      System.err.println("Error handling LogFile:"+e);
    }

  }

//------------------- public functions

  /** public log method
   * @param txt The string to log
  */

  public synchronized void logWarning(String txt) {
    write("!",txt);
  }

  /** public log method
   * @param e The Exception which to log
  */
  public synchronized void logWarning(Exception e) {
    write("!",e.toString());
  }

  /** public log method
   * @param txt The string to log
  */
  public synchronized void log(String txt) {
    write(" ",txt);
  }

  /** public log method
   * @param txt The string to log
  */
  public synchronized void logError(String txt) {
    write("#",txt);
  }

  public synchronized void logError(Exception e) {
    write("#",e.toString());
  }


  /** log an exception together with its stack trace
  */
  public synchronized void logErrorComplete(Exception e) {
  	  write("#",e.toString());
  	  // The stack trace goes straight into out, with no prefix, timestamp, screen copy or size
  	  // check.
  	  PrintStream prt = new PrintStream(out,true);
  	  e.printStackTrace(prt);
  }



  /** log a string to the stream with a prefix and a timestamp
  */
  public synchronized void write(String prefix, String message ) {
		  String txt;
	  	if (timeStamp) {
        // The prefix is ' ' for log, '!' for warning and '#' for error. It is followed directly by
        // the timestamp, and every line ends with CRLF.
        txt = prefix+new timeString()+" "+message+"\r\n";
      } else {
        txt = prefix+" "+message+"\r\n";
      }
	    // Waits in one-second steps while locked is set, and keeps this object's monitor during
	    // the wait.
	    while (locked) {
	    	new pause( 1000 );
      }
      writeToBOS(txt,out);
      if (toScreen) { System.err.print(txt); }
  }


  /** public reset method. Deletes the logfile and starts a new one
  */
  public synchronized void reset() {

    // Closing releases the handle before the delete. Because the file is then gone, create()
    // starts an empty file even with append set.
    try {
      out.flush();
      out.close();
      f.delete();
      create();
    } catch (Exception e) {
      System.err.println("Error handling LogFile:"+e);
    }

  }


}
