package de.ixderex.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Log4J panel which displays logging events in a text area.
 * 
 */
public class LogTextPanel extends JPanel {

	/**
	 * Simple logging panel for embedding in applications.
	 */
	public LogTextPanel(Priority pri) {
		// The pattern ends in %n, so each event is its own line.
		layout = new PatternLayout("%d{ISO8601} %m%n");
		appender = new DummyAppender(layout, this);

		// Events below pri never reach append(), so they are never queued.
		appender.setThreshold(pri);

		setLayout(new BorderLayout());
		textarea.setEditable(false);

		add(pane, BorderLayout.CENTER);
		pane.getViewport().add(textarea, null);

		// init the linked list and start the timer

		lines = new LinkedList();
		// A Swing Timer fires on the event dispatch thread, so the text area is changed there.
		// append() may be called from any logging thread, which is why lines is synchronized.
		timer = new Timer(updateInterval, new TimerListener());
		timer.start();
	} // LogTextPanel

	/**
	 * Simple logging panel for embedding in applications. This constructor uses
	 * the default log threshold of Priority.WARN.
	 */
	public LogTextPanel() {
		this(Priority.WARN);
	} // LogTextPanel

	/**
	 * Queues a logging event for display in the text area.
	 *
	 * @param event logging event to be formatted and appended to the text in
	 * the text area
	 */
	public void append(LoggingEvent event) {

		synchronized (lines) {
			lines.add(event);
		} // synchronized lines

		// start timer no matter what

		if (!timer.isRunning()) {
			// Restarts the timer after actionPerformed stopped it for lack of activity.
			timer.start();
		}

	} // append

	/**
	 * Access to the appender this panel is binded to. The appender may be added
	 * to a Log4j environment to append events to this panel.
	 *
	 * @return AppenderSkeleton
	 */
	public AppenderSkeleton getAppender() {
		return appender;
	} // getAppender

	/**
	 * Access to the text area.
	 *
	 * @return JTextArea
	 */
	public JTextArea getTextArea() {
		return textarea;
	} // getTextArea

	/**
	 * Access to the update interval of the logger panel. To limit the load on
	 * compact devices, this interval might be changed to catch more events at
	 * once.
	 *
	 * @return int
	 */
	public int getUpdateInterval() {
		return updateInterval;
	} // getUpdateInterval

	/**
	 * Set a new format for the text of the appender. Currently no check is
	 * performed.
	 *
	 * @param Format
	 */
	public void setFormat(String Format) {
		layout.setConversionPattern(Format);
	} // setFormat

	/**
	 * Set a new threshold for display.
	 *
	 * @param t
	 */
	public void setThreshold(Priority t) {
		appender.setThreshold(t);
	} // setThreshold

	/**
	 * Compared with getLineCount(), so this limit counts lines.
	 */
	private final int MAXLINES = 1024;

	/**
	 * A non-static class, so close() can reach the panel's timer.
	 */
	private class DummyAppender extends AppenderSkeleton {

		/**
		 * Initialize the appender and bind if to the specified panel using the
		 * specified layout.
		 */
		public DummyAppender(Layout l, LogTextPanel c) {
			layout = l;
			logframe = c;
		} // DummyAppender

		/**
		 * Pass the event on to the panel.
		 *
		 * @param event Log4j logging event.
		 */
		@Override
		protected void append(LoggingEvent event) {
			logframe.append(event);
		} // append

		/**
		 * Stops the update timer of the panel.
		 */
		@Override
		public void close() {
			// append() starts the timer again, so this stops it only until the next event.
			timer.stop();
		} // close

		/**
		 * We need a layout.
		 *
		 * @return boolean
		 */
		@Override
		public boolean requiresLayout() {
			return true;
		} // requiresLayout

		private LogTextPanel logframe;

	} // DummyAppender

	private class TimerListener implements ActionListener {

		public TimerListener() {
			super();
		} // TimerListener

		@Override
		public void actionPerformed(ActionEvent evt) {
			// Counts down ten ticks. After ten ticks with no event the timer stops; otherwise both
			// counters reset. At the default 250 ms that is about 2.5 s of quiet.
			callCount--;

			// append all messages buffered in the linked list

			while (!lines.isEmpty()) {
				activityCount++;
				// lines is synchronized, so remove the first entry and resync

				LoggingEvent le;

				synchronized (lines) {
					le = (LoggingEvent) lines.removeFirst();
				}

				// format the message and append it

				textarea.append(layout.format(le));
				if (le.getThrowableInformation() != null) {
					// Only the first line of the throwable's string form is shown, followed by a
					// line break.
					textarea.append(le.getThrowableStrRep()[0]);
					textarea.append("\n");
				}
			} // while not lines.isEmpty

			// limit the length of the text area to MAXLINES

			if (textarea.getLineCount() > MAXLINES) {
				// remove the leading lines up to the end of line 200
				try {
					int rem = textarea.getLineEndOffset(200);
					textarea.getDocument().remove(0, rem);
				} catch (BadLocationException exception) {
					exception.printStackTrace();
				}
			}

			// stop the timer if there have been no activity for the last
			// 10*updateInterval milliseconds

			if (callCount <= 0) {
				if (activityCount == 0) {
					timer.stop();
				} else {
					activityCount = 0;
					callCount = 10;
				}
			}

		} // actionPerformed

		private int activityCount = 0;
		private int callCount = 10;

	} // TimerListener

	private DummyAppender appender;
	private PatternLayout layout;
	private LinkedList lines;
	private javax.swing.JScrollPane pane = new JScrollPane();
	private JTextArea textarea = new JTextArea();
	private Timer timer;
	private int updateInterval = 250;

} // LogTextPanel
