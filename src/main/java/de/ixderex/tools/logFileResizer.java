package de.ixderex.tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** Class for logfile resizing.
  <B>Function</B>
  Drops the oldest (maxSize - minSize) bytes of the logfile, so the oldest
  entries will be lost
*/

public class logFileResizer extends Thread {

//------------------- Members

  /** The logfile to resize */
  logFile log;

  long size;

  BufferedInputStream in;
  BufferedOutputStream out;
  public long pos = 0;

  File oldFile;
  File newFile;

//------------------- Constructors

  /** logfile resizer
   * @param log_ The logfile to resize
  */
  public logFileResizer(logFile log_) {

    setName("logFileResizer");
    log = log_;

    // no resizing larger?
    if (log.maxSize>=log.minSize) {
      // start() is overridden and calls run() directly, so no thread is started and the resize
      // finishes before the constructor returns.
      start();
    }

    // set low priority for thread
    int prozent = 10; // scale 1 - 9 for priority
    // Integer division gives 1 + 90 / 100 = 1. The priority is set only after the resize has
    // already run.
    int p = 1+(9*prozent) / 100;
    setPriority(p);

  }

//------------------- Procedures

  public void start() {
    try {
        // close the file handle first
        log.out.close();

        oldFile = new File(log.fileName+".old");
        // A previous .old file is removed first so that the rename can take its name.
        oldFile.delete();
        oldFile =  new File(log.f.toString());
        if (oldFile.renameTo( new File(oldFile.toString()+".old") )) {
          // open as input
          oldFile = new File(log.fileName+".old");
          newFile = new File( log.fileName );

          in =  new BufferedInputStream  ( new FileInputStream  ( oldFile ) );
          // The new file starts empty; the old content is read back from the .old file.
          out = new BufferedOutputStream ( new FileOutputStream ( newFile ) );

          size = in.available();

          // resizing runs in the calling thread
          run();
        } else {
          System.err.println("Error renaming Lockfile "+log.fileName);
          // The log is reopened without append, so its content is discarded, and then it is
          // unlocked.
          log.out= new BufferedOutputStream( new FileOutputStream( log.fileName ) );
          log.locked = false;
        }

    } catch (Exception e) {
      System.err.println("Error resizing LogFile:"+e);
      reopenLog();
    }
  }

  /** Copies the newest part of the old file into the new one */
  public void run() {
    try {
      // pos counts from 1, so the first maxSize - minSize bytes are dropped. With the defaults
      // that is 4194304 bytes, and the cut may fall inside a line. Clearing locked stops the copy
      // early.
      while (  log.locked & ( pos<size ) ) {
        pos++;
        int b = in.read();
        if (pos>(log.maxSize-log.minSize)) { out.write( b ); }
      }

      out.flush();
      out.close();
      in.close();
      oldFile.delete();

      log.f = newFile;
      log.out= new BufferedOutputStream( new FileOutputStream( newFile, true ) );
      // Unlocking last keeps write() waiting until log.f and log.out point to the new file.
      log.locked = false;

    } catch (Exception e) {
      System.err.println("Error resizing LogFile:"+e);
      reopenLog();
    }

  }

  /** Reopens the logfile for appending and releases the lock */
  private void reopenLog() {
    try {
      log.out= new BufferedOutputStream( new FileOutputStream( log.fileName, true ) );
    } catch (Exception e) {
      System.err.println("Error reopening LogFile:"+e);
    }
    // locked is cleared even when reopening fails, so waiting writers are released.
    log.locked = false;
  }


}
