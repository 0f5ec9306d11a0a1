package de.ixderex.gui;

import de.ixderex.daemon.Daemon;
import de.ixderex.daemon.DaemonStatusListener;
import de.ixderex.gui.his.MGIHEActorList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import org.apache.log4j.Appender;
import org.apache.log4j.Priority;

/**
 * a panel for services consisting of a JTextPane showing logging messages and a set of buttons.<br>
 * there are several constructors creating a servicePane with different layouts and colors
 */
public class MGServicePanel extends JPanel implements DaemonStatusListener {

  //-- Instance Variables: -------------------------------------------------------------

  // the four panes of the servicePane
  private JPanel topPanel, buttonPanel, miscPanel, ixderexPanel;

  private LogTextColorPanel logPanel;   // the main logTextPane

  /**
   * possible values of the combo box which contains the different logging levels (priorities)
   */
  private static final String[] OPTS = {"DEBUG","INFO","WARN","ERROR","FATAL"};

  private JButton clearButton;           // the buttons which appear on the top of the servicePane
  private JToggleButton pauseButton;     //
  private JButton startStopButton;       //
  private JButton miscButton;            //
  private JComboBox threshBox;         //

  private JButton ixderex;               // the button with the company logo

  private ImageIcon mLogo;

  private Icon icoStart = MGIconFactory.getVcrStartIcon(12);
  private Icon icoStop = MGIconFactory.getVcrStopIcon(12);

  private String miscTitle;

  private String description;            // button Names etc.
  private String shortTitle;             // 
  private String copyright;              //

  private Daemon daemon;                 // the daemon running in this panel

  private int daemonStatus = Daemon.STATUS_STOPPED; // the actual status
  private boolean stopButton = false;; // what is seen by the stopStartButton


//-- Constructors: -------------------------------------------------------------------

  /** constructor with only description, miscTitle and daemon Priority set to WARN of LogTextColorPanel<br>
   * the shortTitle is left null.<br>
   * @param description the description of the daemon under which it appears
   * @param miscTitle the title of the miscButton - can be null if there is no miscButton
   * @param daemon the daemon which will be displayed and controlled
   */
  public MGServicePanel(String description, String miscTitle, Daemon daemon) {
    // Delegates with no short title and the log threshold preselected as WARN.
    this(null,description,miscTitle,daemon,Priority.WARN);
  }

  /** constructor defining all information<br>
   * @param shortTitle the shortTitle of the daemon
   * @param description the description of the daemon under which it appears
   * @param miscTitle the title of the miscButton - can be null if there is no miscButton
   * @param daemon the daemon which will be displayed and controlled
   * @param pri the priority of the debug messages shown in the logTextPane
   */
  public MGServicePanel(String shortTitle, String description, String miscTitle, Daemon daemon, Priority pri) {

    this.daemon = daemon;
    this.description = description;
    this.miscTitle = miscTitle;
    this.shortTitle = shortTitle;

    // HTML so the about dialog renders it as formatted text; setCopyright can replace it
    // afterwards.
    copyright="<html>"
      +"<div align=center>"
      +"<h1>"+shortTitle+"</h1>"
      +"<h2>"+description+"</h2>"
      +"<hr>"
      +"<h3>Copyright &copy; 1999-2006 Example Corp</h3>"
      +"<h3>All rights reserved</h3>"
      +"This product includes software developed by:<BR>"
      +"The Apache Software Foundation (http://www.apache.org)<BR>"
      +"Tanuki Software (Copyright 1999,2004)"
      +"</div>"
      +"</html>";

    // update() must follow initGUI, because it configures buttons that initGUI creates; with
    // daemonStatus still STOPPED it shows the start icon.
    initGUI(pri);
    update();
  }

//-- Interface DaemonStatusListener: -------------------------------------------------

  public void daemonStatusChanged(int status) {
    // Can be called from a daemon thread; update() hands the Swing changes to the event thread.
    daemonStatus = status;
    update();
  }

//-- Package methodes: ---------------------------------------------------------------

  public Appender getAppender() {
    return logPanel.getAppender();
  }

  /**
   * @return the copyright text which is shown in the about dialog
   */
  public String getCopyright() {
    return copyright;
  }

  /**
   * @return the daemon running in this panel
   */
  public Daemon getDaemon() {
    return daemon;
  }

  /**
   * @return the jButton for a miscButton or null, if this panel was created without miscButton
   */
  public JButton getMiscButton() {
    return miscButton;
  }

  /**
   * @return the short title of the daemon running in this panel
   */
  public String getShortTitle() {
    return shortTitle;
  }

  /**
   * use it only for multilanguage support
   */
  public void setCopyright(String txt) {
    copyright = txt;
  }

//-- Private methodes: ---------------------------------------------------------------

  private void clearButtonClicked() {
    try {
      // Removes the whole document from offset 0, so the range is always valid.
      logPanel.getTextPane().getDocument().remove(0,logPanel.getTextPane().getDocument().getLength());
    }catch(BadLocationException e){}
  }

  /**
   * sets the threshold of the log appender to the level chosen in the combo
   */
  private void comboClicked(ActionEvent e) {
    JComboBox cb = (JComboBox)e.getSource();
    String level = (String)cb.getSelectedItem();
    // Strings must match the entries in OPTS exactly; an unmatched selection leaves the threshold
    // unchanged.
    if("DEBUG".equals(level)) {logPanel.getAppender().setThreshold(Priority.DEBUG);}
    if("INFO".equals(level)) {logPanel.getAppender().setThreshold(Priority.INFO);}
    if("WARN".equals(level)) {logPanel.getAppender().setThreshold(Priority.WARN);}
    if("ERROR".equals(level)) {logPanel.getAppender().setThreshold(Priority.ERROR);}
    if("FATAL".equals(level)) {logPanel.getAppender().setThreshold(Priority.FATAL);}
  }

  private void initGUI(Priority pri) {

    topPanel = new JPanel();
    buttonPanel = new JPanel();
    miscPanel = new JPanel();
    ixderexPanel = new JPanel();

    logPanel = new LogTextColorPanel(pri);

    clearButton = new JButton("Clear");
    pauseButton = new JToggleButton(MGIconFactory.getVcrPauseIcon(12));
    startStopButton = new JButton(icoStop);
    threshBox = new JComboBox(OPTS);

    mLogo = GuiManager.getIcon("images/ixderex.gif");
    ixderex = new JButton(mLogo);

    // Indices follow OPTS order; only WARN and ERROR are mapped, and any other priority leaves the
    // first entry selected.
    if(Priority.WARN==pri) {threshBox.setSelectedIndex(2);}
    if(Priority.ERROR==pri) {threshBox.setSelectedIndex(3);}

    if(daemon==null) {
      pauseButton.setEnabled(false);
      startStopButton.setEnabled(false);
    }

    if(miscTitle!=null) {
      miscButton = new JButton(miscTitle);
    }

    // Layout and the initial combo selection happen before the listeners are attached, so setting
    // the index here does not trigger comboClicked.
    init();

      //add listeners:
    clearButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clearButtonClicked();
      }
    });

    pauseButton.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        pauseClicked(e);
      }
    });

    startStopButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        startStopButtonClicked(e);
      }
    });

    threshBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        comboClicked(e);
      }
    });

    ixderex.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ixderexClicked(e);
      }
    });

    if(daemon!=null) {
      // The panel's appender receives the daemon's log output, and the panel follows status
      // changes; without a daemon it shows nothing.
      daemon.getLogger().addAppender(logPanel.getAppender());
      daemon.addStatusListener(this);
    }

  } //initGUI

/** show the about dialog, a list of actors or the properties of the java VM */
  private void ixderexClicked(ActionEvent e) {
    // Walks up to the enclosing JFrame, which is used as the dialog owner.
    Component comp = getParent();
    while(!(comp instanceof JFrame)) comp = comp.getParent();

    if((e.getModifiers()&InputEvent.CTRL_MASK)!=0) {
      JDialog fr = new JDialog((JFrame)comp,"List Of Actors");
      fr.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      fr.getContentPane().add(new MGIHEActorList());
      fr.pack();
      fr.setSize(getSize());
      fr.setLocationRelativeTo(this);
      fr.show();
    }else if((e.getModifiers()&InputEvent.ALT_MASK)!=0) {
      JDialog fr = new JDialog((JFrame)comp,"Properties of current JVM");
      fr.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      fr.getContentPane().add(new JdkPropertiesPane());
      fr.pack();
      fr.setLocationRelativeTo(this);
      fr.show();
    }else {
      JOptionPane.showMessageDialog((JFrame)comp,copyright,"About...",JOptionPane.PLAIN_MESSAGE);
    }
  }

  private void pauseClicked(ItemEvent e) {
    // Acts only while the daemon is idle or paused; servicePause is called on every state change
    // of the toggle.
    if(daemon!=null && (daemonStatus==Daemon.STATUS_RUNNING_IDLE
     || daemonStatus==Daemon.STATUS_PAUSED)) {
      // Runs on its own thread so a slow daemon does not block the event thread.
      new Thread(new Runnable() {
        public void run() {daemon.servicePause();}
      }).start();
    }
  }

  private void startStopButtonClicked(ActionEvent e) {
    // Stops only from RUNNING_IDLE and starts only from STOPPED. These are the states in which
    // update() enables the button; both calls run off the event thread.
    if(stopButton && daemonStatus==Daemon.STATUS_RUNNING_IDLE) {
      if(daemon!=null) {
        new Thread(new Runnable() {
          public void run() {daemon.serviceStop();}
        }).start();
      }
    }else if(!stopButton && daemonStatus==Daemon.STATUS_STOPPED) {
      if(daemon!=null) {
        try {
          new Thread(new Runnable() {
            public void run() {daemon.serviceStart(0);}
          }).start();
        }catch(Exception ex) {}
      }
    }
  }

  /** set icons and enabled state of the buttons according to the daemons status */
  private void update() {

    // The state is computed in the calling thread, and stopButton is set immediately so a click
    // sees the current meaning.
    Icon icon; boolean enable;boolean pause;
    // status codes as reported by the daemon
    switch(daemonStatus) {
      case Daemon.STATUS_INIT:
      case Daemon.STATUS_RUNNING:
      case Daemon.STATUS_PAUSED:
        stopButton = true;
        icon = icoStop;
        enable = false;
        pause = true;
        break;
      case Daemon.STATUS_RUNNING_IDLE:
        stopButton = true;
        icon = icoStop;
        enable = true;
        pause = true;
        break;
      case Daemon.STATUS_STOPPING:
        stopButton = false;
        icon = icoStart;
        enable = false;
        pause = false;
        break;
      case Daemon.STATUS_STOPPED:
      default:
        stopButton = false;
        icon = icoStart;
        enable = true;
        pause = false;
    }

    // Final copies are required by the anonymous Runnable.
    final Icon i = icon;
    final boolean e = enable;
    final boolean p = pause;

    // Button changes are queued on the event thread because status changes may arrive from daemon
    // threads.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        startStopButton.setIcon(i);
        startStopButton.setEnabled(e);
        pauseButton.setEnabled(p);
      }
    });
  }

  /** lays out the buttons, the logo button and the log panel */
  private void init() {

    ixderex.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    ixderex.setToolTipText("<html>"
      +"<table><tr><td>About...</td><td>click</td></tr>"
      +"<tr><td>Java VM Settings...</td><td>ALT+click</td></tr>");

    ixderex.setBorder(null);
    ixderex.setBorderPainted(false);
    ixderex.setContentAreaFilled(false);
    // Focus is switched off only on 1.4 runtimes.
    if (System.getProperty("java.runtime.version").startsWith("1.4")) {
      ixderex.setFocusable(false);
    }

    // positions and sizes
    setLayout(new BorderLayout());
    topPanel.setLayout(new BorderLayout());
    buttonPanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
    miscPanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
    miscPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);

    // tool tips
    threshBox.setToolTipText("Logfile output level from almost none (FATAL) to verbose (DEBUG)");

    // configuring the upper part of the panel: top panel contains the buttonPanel and ixderexPanel
    add(topPanel,BorderLayout.NORTH);

    topPanel.add(buttonPanel,BorderLayout.WEST);
    buttonPanel.add(startStopButton);
    buttonPanel.add(pauseButton);
    buttonPanel.add(threshBox);
    buttonPanel.add(clearButton);

    topPanel.add(ixderexPanel,BorderLayout.CENTER);
    // Glue on both sides centers the logo in the middle area.
    ixderexPanel.add(Box.createHorizontalGlue());
    ixderexPanel.add(ixderex);
    ixderexPanel.add(Box.createHorizontalGlue());

    topPanel.add(miscPanel,BorderLayout.EAST);
    if(miscTitle!=null) {
      miscPanel.add(miscButton);
    }

    // configuring the lower part of the panel
    add(logPanel,BorderLayout.CENTER);
  }
}
