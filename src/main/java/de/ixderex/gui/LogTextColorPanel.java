package de.ixderex.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Log4J panel which displays logging events colored by their level.
 * 
 */
public class LogTextColorPanel extends JPanel {

	/**
	 * Compared against sd.getLength(), so this limits characters in the document, not lines.
	 */
	private static final int MAXLINES = 100000;

	/**
	 * Simple logging panel for embedding in applications.
	 */
	public LogTextColorPanel(Priority pri) {
		super(new BorderLayout());
		
		// A null here means the look and feel defines no such key. The fallback is stored in the
		// static field, so it also holds for all later instances.
		if( COLOR_DEBUG == null ) {
			COLOR_DEBUG = Color.LIGHT_GRAY;
		}
		if( COLOR_INFO == null ) {
			COLOR_INFO = Color.GRAY;
		}
		if( COLOR_ERROR == null ) {
			COLOR_ERROR = Color.RED;
		}
		if( COLOR_FATAL == null ) {
			COLOR_FATAL = Color.RED;
		}

		// The pattern ends in %n, so each event is its own line. The level shows only through its
		// colour.
		layout = new PatternLayout("%d{ISO8601} %m%n");
		appender = new DummyAppender(layout, this);

		// Events below pri never reach append(), so they are never queued.
		appender.setThreshold(pri);

		textpane = new JTextPane();
		textpane.setEditable(false);

		JScrollPane pane = new JScrollPane(textpane);
		pane.setBorder(BorderFactory.createEmptyBorder());
		add(pane, BorderLayout.CENTER);

		// All level styles derive from this logical style with a monospaced font. Their names are
		// the level strings, so actionPerformed finds them through le.level.toString().
		Style def = textpane.getLogicalStyle();
		StyleConstants.setFontFamily(
			def, GuiUtils.getMonospacedFontName());
		
		Style s = textpane.getStyledDocument().addStyle(Priority.DEBUG.toString(), def);
		StyleConstants.setForeground(s, COLOR_DEBUG);
		s = textpane.getStyledDocument().addStyle(Priority.INFO.toString(), def);
		StyleConstants.setForeground(s, COLOR_INFO);
		// WARN gets no colour of its own and shows in the colour of def.
		s = textpane.getStyledDocument().addStyle(Priority.WARN.toString(), def);
		s = textpane.getStyledDocument().addStyle(Priority.ERROR.toString(), def);
		StyleConstants.setForeground(s, COLOR_ERROR);
		s = textpane.getStyledDocument().addStyle(Priority.FATAL.toString(), def);
		StyleConstants.setForeground(s, COLOR_FATAL);
		StyleConstants.setBold(s, true);
		

		// init the linked list and start the timer

		lines = new LinkedList();
		// A Swing Timer fires on the event dispatch thread, so the document is changed there.
		// append() may be called from any logging thread, which is why lines is synchronized.
		timer = new Timer(updateInterval, new TimerListener());
		timer.start();
	} // LogTextColorPanel

	/**
	 * Simple logging panel for embedding in applications. This constructor uses
	 * the default log threshold of Priority.WARN.
	 */
	public LogTextColorPanel() {
		this(Priority.WARN);
	} // LogTextColorPanel

	/**
	 * Read from UIManager once, when the class is initialized, before any constructor runs.
	 */
	private static Color COLOR_DEBUG = UIManager.getColor("LogTextColorPanel.debug");
	private static Color COLOR_INFO = UIManager.getColor("LogTextColorPanel.info");
	private static Color COLOR_ERROR = UIManager.getColor("LogTextColorPanel.error");
	private static Color COLOR_FATAL = UIManager.getColor("LogTextColorPanel.fatal");

	/**
	 * Queues a logging event for display in the text pane.
	 *
	 * @param event logging event to be formatted and appended to the text in
	 * the text pane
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
	 * Access to the text pane.
	 *
	 * @return JTextPane
	 */
	public JTextPane getTextPane() {
		return textpane;
	} // getTextPane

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
	 * @param thresh
	 */
	public void setThreshold(Priority thresh) {
		appender.setThreshold(thresh);
	} // setThreshold

	/**
	 * To limit the load on compact devices, this interval might be changed to
	 * catch more events at once.
	 *
	 * @param ms
	 */
	public void setUpdateInterval(int ms) {
		updateInterval = ms;
		// The new delay applies to the following firings of a running timer.
		timer.setDelay(ms); // may be changed while being running.
	} // setUpdateInterval

	/**
	 * A static class, so it holds its panel explicitly in logframe.
	 */
	private static class DummyAppender extends AppenderSkeleton {

		/**
		 * Initialize the appender and bind if to the specified panel using the
		 * specified layout.
		 */
		public DummyAppender(Layout l, LogTextColorPanel c) {
			// Sets the layout field of AppenderSkeleton, which requiresLayout() declares as
			// needed.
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
		 * No resources to free (needed for implementation of the abstract
		 * parent class).
		 */
		@Override
		public void close() {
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

		private LogTextColorPanel logframe;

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

			StyledDocument sd = textpane.getStyledDocument();

			while (!lines.isEmpty()) {
				activityCount++;
				// lines is synchronized, so remove the first entry and resync

				LoggingEvent le;
				synchronized (lines) {
					le = (LoggingEvent) lines.removeFirst();
				}

				// format the message and append it

				try {
					String msg = layout.format(le);
					if (le.getThrowableInformation() != null) {
						// Only the first line of the throwable's string form is shown.
						msg = msg + le.getThrowableStrRep()[0] + "\n";
					}

					sd.insertString(sd.getLength(), msg,
						sd.getStyle(le.level.toString()));
				} catch (BadLocationException exception) {
					exception.printStackTrace();
				}
			} // while not lines.isEmpty

			// limit the length of the document to MAXLINES characters

			if(sd.getLength() > MAXLINES) {
				// remove the first 5000 characters
				try {
					// At most 5000 characters are cut per tick, and the cut may fall mid-line. For
					// example, 100200 characters leave 95200. A tick that adds more than that can
					// stay above the limit until later ticks.
					sd.remove(0, 5000);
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
	private JTextPane textpane;
	private Timer timer;
	private int updateInterval = 250;

} // LogTextColorPanel
