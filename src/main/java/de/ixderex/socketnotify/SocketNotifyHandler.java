package de.ixderex.socketnotify;

import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.model.IdentifierHandler;
import de.ixderex.tools.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashSet;

import org.apache.log4j.Logger;

/**
 * This class implements the Receiver Functionality from the DataMiner Communication Protocol. This
 * class does not support the SENDER capabilities of the protocol. While receiving, it creates
 * {@link AttributeList}s and notifies listeners about each new dataset received. This class runs a
 * a different instance for each socket (processed via {@link #handleConnect()}). It could be run
 * using a different thread
 * 
 */
public class SocketNotifyHandler {
  /**
   * initial state when connected, a new MessageID is expected and used for answers
   */
  public final static int AWAITING_MESSAGE_NUMBER = 0;
  /**
   * state, while we wait for the first tag, empty lines are skipped
   */
  public final static int READING_MESSAGE = 1;
  /**
   * state, while we read the tags, an empty line ends the message
   */
  public final static int WITHIN_DATA = 2;
  /**
   * state, after the message was read completely, listeners are notified and the response is sent
   */
  public final static int END_OF_MESSAGE = 3;
  /**
   * we are ready to receive a new message
   */
  public static final int NEW_MESSAGE = 4;
  /**
   * Emulate end to allow SOCKET like behavior
   */
  static final String EOF = "<EOF>";

  /**
   * The logger is static, so each new handler replaces it for all instances.
   */
  private static Logger log;

  private String charSet;
  private InputStream in;
  private OutputStream out;
  private InputStreamReader rin;
  private Socket socket;
  private int state = AWAITING_MESSAGE_NUMBER;
  private int timeout; // timeout to assume data transfer was finished
  private HashSet<IdentifierHandler> listeners;

  /**
   * @param logger the logger used by this instance
   * @param s the Socket used for communication
   */
  public SocketNotifyHandler(Logger logger, Socket s) {
    log = logger;
    socket = s;
    charSet = "ISO-8859-1";
    listeners = new HashSet<IdentifierHandler>();
    // The value is in milliseconds. It serves as the socket read timeout and, divided by 1000, as
    // the number of one-second idle polls.
    timeout = 120000; // 120 sec.
  }

  /**
   * register for new messages / attribute lists
   * 
   * @param listener the listener to be notified on new attribute lists
   */
  public void addListener(IdentifierHandler listener) {
    if (listener != null)
      listeners.add(listener);
  }

  /**
   * get the character encoding used to read the stream
   * 
   * @return the charSet used to read the stream
   */
  public String getCharSet() {
    return charSet;
  }

  /**
   * get the maximal time allowed to wait for a additional attribute value
   * 
   * @return the timeout
   */
  public int getTimeout() {
    return timeout;
  }

  /**
   * deregister
   * 
   * @param listener the listener to be removed
   */
  public void removeListener(IdentifierHandler listener) {
    listeners.remove(listener);
  }

  /**
   * sets the charSet used to read the InputStream as a InputStreamReader
   * 
   * @param charSet the charSet to use (e.g. "UTF-8", "ISO-LATIN-1" ...)
   */
  public void setCharSet(String charSet) {
    this.charSet = charSet;
  }

  /**
   * sets the timeout to assume data transfer was terminated from client (defaults to one hundred
   * twenty seconds)
   * 
   * @param timeout maximum time to wait for complete data delivery
   */
  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  /**
   * This method handles the input from an InputStreamReader-based on the receiver protocol from
   * DataManager. It reads messages until the socket is closed, the stream ends or the timeout is
   * reached.
   */
  public void handleConnect() {
    AttributeList input = null;
    String line = "";
    int msgID = -1;

    try {
      // open the streams
      in = socket.getInputStream();
      rin = new InputStreamReader(in, charSet);
      out = socket.getOutputStream();
      // A read blocked longer than timeout ms throws SocketTimeoutException, an
      // InterruptedIOException, which ends the connection.
      socket.setSoTimeout(timeout);
      // loop until we may assume the data transfer was completed
      while (true) {

        // 120000 ms gives 119 one-second polls. A value from 1000 to 1999 ms gives 0 and ends the
        // connection at once. Below 1000 ms gives -1, which skips both the poll and the timeout
        // check.
        int timeoutCounter = timeout / 1000 - 1;

        if (socket.isClosed() || !socket.isConnected() || socket.isInputShutdown()) {
          log.warn("Socket is no longer valid - ending thread");
          panic();
          return;
        }

        // Sleeps in one-second steps until buffered input is available or the counter runs out.
        while (!rin.ready() && timeoutCounter > 0) {
          try {
            Thread.sleep(1000);
          } catch (final InterruptedException e) {
          }
          timeoutCounter--;
        }

        // The counter reaches 0 only when the polls ran out.
        if (timeoutCounter == 0) {
          log.info("timeout reached - ending thread");
          panic();
          return;
        }


        // loop until the message was read completely

        while (!(state == NEW_MESSAGE)) {
          log.debug("state: " + getHandlerState());
          switch (state) {
            case AWAITING_MESSAGE_NUMBER:
              // read the msg id to respond to client
              input = new AttributeList();

              // At end of stream readLn returns the EOF marker, and any partial last line is lost.
              line = SocketNotifyTools.readLn(log, rin);


              if (EOF.equals(line)) {
                log.warn("EOF encountered - ending thread");
                panic();
                return;
              }
              // A non-numeric line throws NumberFormatException. The ERROR response then carries
              // the previous msgID, or -1 on the first message.
              msgID = Integer.parseInt(line);
              state = READING_MESSAGE;

              // Placeholder PatientID. A non-empty 0010,0020 line replaces it, and an empty one
              // leaves it in place.
              input.putNewAttribute(TagFromName.PatientID).addValue("null");
              log.debug("MsgID = " + msgID);
              break;

            case READING_MESSAGE:
              // read the tag
              line = SocketNotifyTools.readLn(log, rin);
              // empty lines before the first tag are skipped
              if (!line.isEmpty()) {
                state = WITHIN_DATA;
                // A malformed line throws, which sends an ERROR response and closes the
                // connection.
                SocketNotifyTools.setDicomTagFromString(log, input, line);
              }
              break;

            case WITHIN_DATA:
              // read the tag
              line = SocketNotifyTools.readLn(log, rin);
              // if empty -> message finished
              if (!line.isEmpty()) {
                // The EOF marker is not empty and is too short for a tag line, so end of stream
                // inside a message ends in an ERROR response.
                SocketNotifyTools.setDicomTagFromString(log, input, line);
              } else {
                // Only before the first tag are empty lines skipped. From here on, an empty line
                // ends the message.
                state = END_OF_MESSAGE;
              }
              break;

            case END_OF_MESSAGE:
              log.debug(input);
              for (IdentifierHandler listener : listeners) {
                // Listeners run on this thread in HashSet order, before the response. An exception
                // from one skips the rest and turns the reply into ERROR.
                listener.doSomethingWithIdentifier(input);
              }
              // create a new attribute list for the next message
              input = new AttributeList();
              // OK is sent only after every listener has returned.
              SocketNotifyTools.sendResponse(log, out, msgID, "OK", "");
              // Leaves the inner loop. The outer loop then re-checks the socket and the idle
              // timeout before the next message.
              state = NEW_MESSAGE;
              break;
            default:
              throw new Exception("invalid state " + state);
          }
        }
        // after reading the complete message go to next state
        state = AWAITING_MESSAGE_NUMBER;
      }
    } catch (InterruptedIOException e) {
      // Read timeouts from SO_TIMEOUT end up here.
      log.error(e);
      panic();
    } catch (IOException e) {
      log.error(e);
      panic();
    } catch (Exception e) {
      log.error("error processing loop", e);
      try {
        // Best effort: a failure while sending ERROR is only logged, so panic() still runs.
        SocketNotifyTools.sendResponse(log, out, msgID, "ERROR", e.toString());
      } catch (Exception e2) {
        log.debug("problem sending error response", e2);
      }
      panic();
    }
  }

  /**
   * shut down streams
   */
  public void shutdown() {
    if (socket != null) {
      try {
        // Each step ignores its own failure, so close() runs even after a failed shutdown.
        socket.shutdownInput();
      } catch (final Exception e) {
      }
      try {
        socket.shutdownOutput();
      } catch (final Exception e) {
      }
      try {
        socket.close();
      } catch (final Exception e) {
      }
    }
  }

  /**
   * @return the name of the current state
   */
  private String getHandlerState() {
    switch (state) {
      case AWAITING_MESSAGE_NUMBER:
        return "AWAITING_MESSAGE_NUMBER";
      case READING_MESSAGE:
        return "READING_MESSAGE";
      case WITHIN_DATA:
        return "WITHIN_DATA";
      case END_OF_MESSAGE:
        return "END_OF_MESSAGE";
      case NEW_MESSAGE:
        return "NEW_MESSAGE";
      default:
        return "ILLEGAL_STATE";
    }
  }

  /**
   * close everything that could be open
   */
  private void panic() {

    // Called on every exit path of handleConnect().
    this.shutdown();
    IOUtils.closeQuietly(rin);
    IOUtils.closeQuietly(in);
    IOUtils.closeQuietly(out);
  }
}
