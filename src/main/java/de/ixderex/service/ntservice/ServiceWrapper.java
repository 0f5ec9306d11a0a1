package de.ixderex.service.ntservice;

import java.lang.reflect.InvocationTargetException;

import org.tanukisoftware.wrapper.WrapperListener;
import org.tanukisoftware.wrapper.WrapperManager;

/**
 * Service wrapper classes for use together with the Wrapper to deploy a MessageListener as a
 * Win-NT service.
 * <p>
 * Expects the following arguments:
 * <ol>
 * <li>fully qualified name of the MessageListener classes</li>
 * <li>followed by any arguments that the MessageListener take</li>
 * </ol>
 * <p>
 * This uses the Service wrapper supplied by Tanuki Software to actually deploy the listener as a
 * service. Details of the wrapper program are <a
 * href="http://wrapper.tanukisoftware.org/doc/english/index.html">here</a>
 *
 */
public class ServiceWrapper implements WrapperListener, Runnable {
  /** Name of the class we are going to run. */
  private Class mainClass;
  /** The application object to run. */
  private Object mainObject;
  /** Arguments passed to the application. */
  private String[] appArgs;
  /** Flag which keeps track of whether or not we have timed out. */
  private boolean waitTimedOut;
  /** Exit code reported to the wrapper if the service failed to start. */
  private Integer mainExitCode;
  /** Flag which keeps track of whether or not the service has been started. */
  private boolean mainComplete;

  /**
   * Constructor which sets the name of the class to run.
   * 
   * @param mainClass the class which will provide the service to run
   */
  public ServiceWrapper(Class mainClass) {
    this.mainClass = mainClass;
  }

  /**
   * The Start method must block unless it has a cached JVM. This class has additional
   * functionality that allows the start method to wait a little while for the start method to
   * return before forcing a failure.
   */
  public Integer start(String[] args) {
    // Create a new thread that this class can block on.
    Thread mainThread = new Thread(this, "ServiceWrapper");

    // The monitor is held while the thread starts, so run() cannot set mainComplete or read
    // waitTimedOut until wait() releases the lock.
    synchronized (this) {
      // Determine which arguments should be passed to the main object.
      appArgs = args;
      // Start the main thread.
      mainThread.start();
      // Wait a little while. The main thread will notify
      // this thread when it returns.
      try {
        // Waits at most 2000 ms. run() calls notifyAll() when startService() returns or fails,
        // which ends the wait early. If the time runs out first, mainExitCode is still null, and
        // the wrapper takes a null return from start() as a successful start.
        wait(2000);
      } catch (InterruptedException e) {
      }
      // At this point, either the class has returned or it has not.
      // By setting the waitTimedOut flag, if the start() method completes
      // suddently later, we will immediately call the stop method to
      // shutdown the JVM.
      waitTimedOut = true;
      // This is null unless run() failed before the wait ended, in which case it is 1.
      return mainExitCode;
    }
  }

  public int stop(int exitCode) {
    // Only a DisplayableService receives the exit code. mainObject is null if construction failed,
    // and instanceof is then false.
    if (mainObject instanceof de.ixderex.ntservice.DisplayableService) ((de.ixderex.ntservice.DisplayableService) mainObject).shutdownHook(exitCode);
    return exitCode;
  }

  /**
   * Called when control event occurs
   * 
   * @param event the identifer for the event occured
   */
  public void controlEvent(int event) {
    // every event except 202 stops the service
    if (event != 202) {
      // Every other event stops the JVM with exit code 0.
      WrapperManager.stop(0);
    }
  }

  /**
   * Main function which does the actual work of the service. When the application returns from its
   * main method then the wrapper will be terminated. Because the main method for an application
   * maybe only used to start the application this class sets the mainComplete flag so it can
   * notify the wrapper program and return.
   */
  public void run() {
    Throwable t = null;
    try {
      // Success here only means the object was constructed and show() returned.
      startService();
      // Notify the parent thread that the main method has returned.
      synchronized (this) {
        mainComplete = true;
        notifyAll();
      }

      return;

    } catch (IllegalAccessException ex) {
      t = ex;
    } catch (InstantiationException ex) {
      t = ex;
    } catch (IllegalArgumentException ex) {
      t = ex;
    } catch (InvocationTargetException ex) {
      t = ex;
    }
    // If we get this far then something failed.
    System.out.println("ServiceWrapper: Encountered an error running main: " + t);
    // t cannot be null here, because every catch assigns it before falling through.
    t.printStackTrace();

    // Notify the parent thread that the main method has returned.
    synchronized (this) {
      // If waitTimedOut then start() has already returned, so the wrapper
      // has to be stopped directly.
      if (waitTimedOut) {
        // start() has already returned, so the only way to report the failure is to stop the
        // wrapper with code 1.
        WrapperManager.stop(1);
      } else {
        mainComplete = true;
        mainExitCode = new Integer(1);
        notifyAll();
      }
    }
  }

  /**
   * Method that instantiates the user class via its default constructor
   * 
   * @throws IllegalAccessException
   * @throws InstantiationException
   * @throws IllegalArgumentException
   * @throws InvocationTargetException
   */
  public void startService() throws IllegalAccessException, InstantiationException,
      IllegalArgumentException, InvocationTargetException {
    try {

      // This needs a public no-argument constructor. appArgs are not passed to the object.
      mainObject = mainClass.getConstructor().newInstance();
      if (mainObject instanceof de.ixderex.ntservice.DisplayableService) ((de.ixderex.ntservice.DisplayableService) mainObject).show();
    }
    // This catch block catches several checked Exceptions that we will
    // transform to a single checked exception that the calling class
    // will handle Yes I am losing the stack trace, but it is very likely
    // that if this fails at this point that the arguments have been
    // specified wrong anyway.
    catch (NoSuchMethodException ne) {
      // The NoSuchMethodException is turned into an IllegalAccessException, which drops its stack
      // trace. Exceptions thrown by the constructor itself arrive as InvocationTargetException.
      throw new IllegalAccessException("Supplied class has no default contructor: ()");
    } catch (InstantiationException i) {
      throw new IllegalAccessException();
    }
  }

  /**
   * Main function which sets up the Wrapper
   * 
   * @param args to be passed on to the class that runs as a service
   */
  public static void main(String[] args) {
    // Obtain a reference to the class to run.
    // The first argument in the args list has to be the class name

    // Make sure that we have at least one argument
    if (args.length < 1) {
      // Without a class name there is nothing to run, so the wrapper exits with code 1.
      WrapperManager.stop(1);
      return;
    }

    Class mainClass;
    try {
      // args[0] names the class. A LinkageError covers a class that is found but fails to link or
      // initialize.
      mainClass = Class.forName(args[0]);
    } catch (ClassNotFoundException e) {
      System.err.println("Unable to locate the class " + args[0] + ": " + e);
      WrapperManager.stop(1);
      return;
    } catch (LinkageError e) {
      System.out.println("Unable to locate the class " + args[0] + ": " + e);
      WrapperManager.stop(1);
      return;
    }

    // Use special arguments to the application.
    String[] appArgs = new String[args.length - 1];

    // Shift arguments
    System.arraycopy(args, 1, appArgs, 0, appArgs.length);

    // Start the application.
    ServiceWrapper app = new ServiceWrapper(mainClass);
    // appArgs is args without the class name, so [a.B, x, y] becomes [x, y]. The wrapper later
    // passes these to start().
    WrapperManager.start(app, appArgs);
  }
}
