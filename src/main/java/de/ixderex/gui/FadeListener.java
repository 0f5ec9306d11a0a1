package de.ixderex.gui;

/**
 * Listener interface for fade-in and fade-out notifications.
 **/
public interface FadeListener {
    /** Called when fading in has finished. */
    public void fadeInFinished();
    /** Called when fading out has finished. */
    public void fadeOutFinished();
}
