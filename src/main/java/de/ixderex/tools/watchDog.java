package de.ixderex.tools;

import java.net.ServerSocket;
import java.sql.Connection;

/** Watchdog thread that aborts the process if it is not reset in time */

public class watchDog extends Thread {

  /** how often should this be reduced ? default is 5 loops
   *  after the <code>counter</code> is reseted to 5 all threads must come back
   *  to the watchDog instance and reset this value before the time is reached
   *  and this thread destroys the main process
   */
  public int loops   = 5;
  /** how often should this be reduced ? default is 5 loops
  */
  public int counter = 5;

  /** what's the timeout ? how long should we wait between each loop ? */
  public int delay  = 10*1000;

  /** connection to databases */
  public Connection con;
  /** server socket to close on alarm */
  public ServerSocket s;

  /** name of the dog */
  public String name;

  /** connection to logfile */
  logFile log;

  /** simple constructor */
  public watchDog() {
    setName("WatchDog");
  }

  /** start the watchdog */
  public void start( ) {
    System.out.println("WatchDog "+getName()+" activated.");
    super.start();
  }

  /** reset counter */
  public void reset() {
    // Callers must reset more often than loops * delay, which is 50 seconds with the defaults, to
    // keep the process alive.
    counter = loops;
  }

  /** leave runtime if no reset occured */
  public void run() {
    try {
      while (true) {
        sleep( delay );
        // Starting from 5, the fifth tick without a reset brings counter to 0 and raises the
        // alarm.
        counter--;
        timeString jetzt = new timeString();
        if ( counter < 1 ) { // reset not presented counter to 0 -> WATCHDOG ALARM
          System.err.println(" initiating selfdestruction (30 seconds to live)");
          // A second watchdog with one 30-second loop ends the process if closing the connection
          // or the socket hangs.
          watchDog sd = new watchDog();
          sd.counter = 1;
          sd.delay = 30000;
          sd.loops = 1;
          sd.start();
          System.err.println(" -- ");
          System.err.println(timeString.getCurrentTime()+"WatchDog "+getName()+" ALARM! Aborting programm.");
          System.err.println(" -- ");
          if (con!=null) {
            try {System.out.println("closing database connection "+con);con.close();System.out.println("done.");} catch (Exception e) {e.printStackTrace();}
          }
          if (s!=null) {
            try {System.out.println("closing serversocket "+s);s.close();System.out.println("done.");} catch (Exception e) {e.printStackTrace();}
          }
          System.out.println("EXIT!!!!");
          // The non-zero status marks an abort by the watchdog.
          System.exit(-110);
        } else { // counter still alive, lets do some status
          System.out.println(" -- ");
          System.out.println(jetzt.getTime()+"watchDog "+getName()+" alive - "+counter+" loops till alarm. ("+delay+"ms per loop)");
          System.runFinalization();
          System.out.println(" -- ");
        }
      }
    } catch (Exception e) {
      // An exception, such as an interrupt during sleep, ends the loop, and the watchdog stops
      // without exiting the process.
      System.err.println(e);
      e.printStackTrace();
    }

  }


}
