/*
 * Keeps two hashtables: DicomSCU connections and arbitrary objects, both under caller-chosen keys,
 * with MHisObject overloads using the object's ID as key. processConnectionLimit blocks callers
 * while the connection table is full, and abortConnections aborts each stored SCU that is still
 * connected.
 */
package de.ixderex.dicom.lib;

import de.ixderex.dicom.service.DicomSCU;
import de.ixderex.his.MHisObject;
import de.ixderex.tools.pause;

import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Handles Connections and Objects (mostly associated with Connections).
 */
public class ConnectionManager {

  protected Logger log;
  protected int maxConnections;
  protected Hashtable objStore;
  /**
   * A count of polling rounds in processConnectionLimit, each followed by pause.pause(2000), not a
   * duration.
   */
  protected int maxTimeout;
  protected Hashtable conStore;

  public ConnectionManager() {
    // Defaults: no logger, at most 10 connections, 60 polling rounds.
    this(null, 10, 60);
  }

  public ConnectionManager(final Logger logger) {
    this(logger, 10, 60);
  }

  public ConnectionManager(final Logger logger, final int maximumConnections, final int timeout) {
    log = logger;
    maxConnections = maximumConnections;
    maxTimeout = timeout;
    conStore = new Hashtable();
    objStore = new Hashtable();
  }

  public void clear() {
    conStore.clear();
    objStore.clear();
  }

  public boolean containsConnection(final Object key) {
    return conStore.containsKey(key);
  }

  public boolean containsObject(final Object key) {
    return objStore.containsKey(key);
  }

  public boolean containsObject(final MHisObject hobj) {
    // Objects with equal IDs share one slot, so putObject replaces the earlier one, and a null ID
    // makes Hashtable throw NullPointerException.
    return objStore.containsKey(hobj.ID);
  }

  public DicomSCU getConnection(final Object key) {
    return (DicomSCU) conStore.get(key);
  }

  public int getConnectionCount() {
    return conStore.size();
  }

  public Enumeration getConnectionElements() {
    return conStore.elements();
  }

  public Object getObject(final Object key) {
    return objStore.get(key);
  }

  public int getObjectCount() {
    return objStore.size();
  }

  public Enumeration getObjectElements() {
    return objStore.elements();
  }

  public DicomSCU putConnection(final Object key, final DicomSCU val) {
    return (DicomSCU) conStore.put(key, val);
  }

  public Object putObject(final Object key, final Object val) {
    return objStore.put(key, val);
  }

  public MHisObject putObject(final MHisObject hobj) {
    return (MHisObject) objStore.put(hobj.ID, hobj);
  }

  public DicomSCU removeConnection(final Object key) {
    return (DicomSCU) conStore.remove(key);
  }

  public Object removeObject(final Object key) {
    return objStore.remove(key);
  }

  public MHisObject removeObject(final MHisObject hobj) {
    return (MHisObject) objStore.remove(hobj.ID);
  }

  public void abortConnections() {
    // Aborted connections stay in the table; callers must remove them separately.
    final Enumeration en = conStore.elements();
    while (en.hasMoreElements()) {
      final DicomSCU op = (DicomSCU) en.nextElement();
      try {
        // An exception from one SCU is ignored so the remaining ones are still aborted.
        if (op.isConnected()) {
          op.abort();
          if (log != null) {
            log.warn(op.getName() + " aborted");
          }
        }
      } catch (Exception e) {
        /* */
      }
    }
  }

  public boolean processConnectionLimit() {
    boolean timeout = false;
    int timeout2 = maxTimeout;
    // The size only drops if another thread removes connections during a pause. With maxTimeout 3
    // and a full table, the counter goes 2 and pauses, then 1 and pauses, then 0 and breaks,
    // returning true. A free slot ends the loop with false.
    while (conStore.size() >= maxConnections) {
      if (log != null) {
        log.info(">>>max. number of connections reached...pausing");
      }
      if (--timeout2 <= 0) {
        timeout = true;
        break;
      }
      pause.pause(2000);
    }
    return timeout;
  }

}
