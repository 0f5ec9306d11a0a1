/*
 * Hands out identifiers made of a per-process number, a millisecond time and a counter, all taken
 * under one lock so that no two instances created in the process share both time and count. Within
 * one time value the counter runs from 1 up to Short.MAX_VALUE. After that, the constructor waits
 * until the clock is at least a second past that time and starts again at 1 with the new time.
 */
package de.ixderex.dicom.lib;

/**
 * Unique DICOM identifier.
 */
public final class DicomUID {

  private static final int hostUnique = getHostUniqueNum();

  private static long lastTime;
  private static short lastCount;
  private static final Object lock = new Object();

  static {
    lastTime = System.currentTimeMillis();
    lastCount = 1;
  }

  private final int unique;
  private final long time;
  private final short count;

  /** Creates a new instance of DicomUID */
  public DicomUID() {
    unique = hostUnique;
    synchronized (lock) {
      if (lastCount == Short.MAX_VALUE) {
        boolean done = false;
        while (done == false) {
          final long now = System.currentTimeMillis();
          // Sleeping and checking again ensures that the new time is at least 1000 ms past the old
          // one, so the reset counter cannot repeat an earlier time and count pair.
          if (now < (lastTime + 1000)) {
            try {
              Thread.sleep(1000);
            } catch (InterruptedException e) {
              /* */
            }
          } else {
            lastTime = now;
            lastCount = 1;
            done = true;
          }
        }
      }
      time = lastTime;
      count = lastCount++;
    }
  }

  @Override
  public boolean equals(final Object obj) {
    if ((obj != null) && (obj instanceof DicomUID)) {
      final DicomUID uid = (DicomUID) obj;
      return ((unique == uid.unique) && (count == uid.count) && (time == uid.time));
    }
    return false;
  }

  @Override
  public int hashCode() {
    return ((int) time) + (int) count;
  }

  public short getCount() {
    return count;
  }

  public long getTime() {
    return time;
  }

  public int getUnique() {
    return unique;
  }

  @Override
  public String toString() {
    return unique + "." + time + "." + count;
  }

  public String toShortString() {
    return time + "." + count;
  }

  public String toSeriesString() {
    return Integer.toString(unique) + Long.toString(time) + Integer.toString(count);
  }

  private static int getHostUniqueNum() {
    return (new Object()).hashCode();
  }

}
