package de.ixderex.gui;

/**
 * Interface for objects who want to observe the progress of an operation.
 * 
 *
 */
public interface ProgressListener {

  /**
   * Receives the maximum value against which updateProgress reports the current value.
   */
  public void updateTotal(int maxValue);

  public void updateProgress(int currentValue);

  public void completed();

}
