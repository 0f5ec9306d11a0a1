package de.ixderex.gui;

import de.ixderex.daemon.Daemon;
import de.ixderex.daemon.ExceptionHandler;
import de.ixderex.daemon.XmlSettings;
import de.ixderex.daemon.XmlSettingsPanel;
import de.ixderex.tools.pause;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Priority;

/**
 * MGTabbedServiceFrame is a JFrame which contains a tab with a panel for each daemon.<br><br>
 * Closing or iconifying the frame only hides it.<br><br>
 * Logging is done in a logging panel with different levels of severity<br><br>
 */
public class MGTabbedServiceFrame extends JFrame implements WindowListener {

  //-- Instance Variables: -------------------------------------------------------------

  /**
   * list of managed daemons
   */
  protected Hashtable<String, MGServicePanel> daemonList;

  /**
   * tabbedPane containing the servicePanels with daemons, log and config tabs are added by show()
   */
  protected JTabbedPane tabPane;

  /**
   * keeps track of the first invocation to show()
   */
  protected boolean shownOnce;

  protected XmlSettings xmlSettings = null;

  protected JButton[] toolButtons = null;

//-- Constructors: -------------------------------------------------------------------

  public MGTabbedServiceFrame(String frameName) {
    super(frameName); // title of the Frame
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(this);
    GuiUtils.limitWindowSize(this, 1024, 738);
    daemonList = new Hashtable<String, MGServicePanel>();
    tabPane = new JTabbedPane();
    shownOnce = false;
  }

//-- Public Methodes: ----------------------------------------------------------------

  /**
   * add a new MGServicePanel to the MGServiceFrame.<br>
   * after calling this frame can be shown<br>
   * use addActionListener(...), addMouseListener(...) to get notified from misc-button of a servicePanels<br>
   * @param daemon the daemon running in the new servicePanel
   * @param shortTitle the short title which is shown as tab title
   * @param description the description text which is shown in the about dialog
   * @param miscButton the title of the miscButton - can be null
   */
    public void add(Daemon daemon, String shortTitle, String description, String miscButton) {
      MGServicePanel sp = new MGServicePanel(shortTitle,description,miscButton,daemon,Priority.WARN);
      // Keyed by shortTitle, so a duplicate title replaces the earlier panel. Tabs are built only
      // on the first show, so panels added later never appear.
      daemonList.put(shortTitle,sp);
    }

  /**
   * add the ActionListener to the misc-button
   */
  public void addActionListener(String title, ActionListener listener) {
    MGServicePanel sp = daemonList.get(title);
    if(sp!=null) {
      // The action command carries the title, so one listener can tell panels apart. The panel
      // must have been added with a misc button title.
      sp.getMiscButton().setActionCommand(title);
      sp.getMiscButton().addActionListener(listener);
    }
  }

  /** add MouseListener to the misc-button */
  public void addMouseListener(String title, MouseListener mlisten) {
    MGServicePanel sp = daemonList.get(title);
    if(sp!=null) {
      sp.getMiscButton().addMouseListener(mlisten);
    }

  }

  /** return the Hashtable of daemons - with name as key and DaemonPanel as value */
  public Hashtable<String, MGServicePanel> getDaemons() {
    return daemonList;
  }

  public void setXmlSettings(XmlSettings settings, JButton[] buttons) {

    xmlSettings = settings;
    toolButtons = buttons;

    Enumeration<MGServicePanel> e = daemonList.elements();
    while(e.hasMoreElements()) {
      MGServicePanel sp = e.nextElement();
      // Every panel needs a daemon here. For the Config tab to appear, this must be called before
      // the first show.
      sp.getDaemon().setXmlSettings(settings);
    }
  }

  /**
   * on the first call adds the tabs for the daemons, the logs and the config and displays the Frame.<br>
   * later calls bring the Frame to front again
   */
  public void show() {
    if(shownOnce) {
      super.show();
      // Restores a minimized frame before bringing it forward.
      setExtendedState(Frame.NORMAL);
      toFront();
    } else {
      shownOnce = true;
      String file = null;

      getContentPane().add(tabPane, BorderLayout.CENTER);

      // tabs for services
      Enumeration<String> e = daemonList.keys();
      while(e.hasMoreElements()) {
        String key = e.nextElement();
        MGServicePanel sp = daemonList.get(key);
        // Each tab is inserted at index 0, so tab order is the reverse of the Hashtable
        // enumeration.
        tabPane.add(sp,key,0);
        try {
          Enumeration en = sp.getDaemon().getLogger().getAllAppenders();
          while(en.hasMoreElements()) {
            Appender app = (Appender)en.nextElement();
            if(app instanceof FileAppender) {
              FileAppender rf = (FileAppender)app;
              // The last FileAppender found across all daemons decides the directory shown in the
              // Logs tab.
              file = new File(rf.getFile()).getParent();
            }
          }
        } catch(Exception e1){}
      }

      if(file!=null) {
        tabPane.add("Logs",new FileViewerPanel(new File(file)));
      }

      try {
        if(xmlSettings!=null) {
          XmlSettingsPanel xPan = new XmlSettingsPanel(xmlSettings.getSchema(),xmlSettings.getDocument(),
            xmlSettings.getRootElementName(), xmlSettings.getServiceID());
          tabPane.add("Config", xPan);
          if(toolButtons!=null) {
            xPan.getToolBar().addSeparator();
            for(int i=0;i<toolButtons.length;i++) {
              xPan.getToolBar().add(toolButtons[i]);
            }
          }
        }
      }catch(Exception ex) {ex.printStackTrace(System.err);}
      super.show();
    }
  }

  /**
   * start all daemons in the list. The method may take some time to start all daemons and therefore not
   * return some time - you should call it in a separate thread dependent on your needs.<br>
   *
   * @param exceptionHandler the callback handler for all exceptions in all services
   * @param startDelay the time (in sec) to pause between different services, might be zero
   */
  public void startDaemons(ExceptionHandler exceptionHandler, int startDelay) {

    Enumeration<MGServicePanel> en;

    en = daemonList.elements();
    while(en.hasMoreElements()) {
      MGServicePanel sp = en.nextElement();
      Daemon d = sp.getDaemon();
      if(exceptionHandler!=null) {
        d.registerExceptionHandler(exceptionHandler);
      }
      // The delay is in seconds and is applied before every daemon, including the first.
      if(startDelay>0) {
        pause.pause(startDelay*1000);
      }
      d.start();
    }
  }

//-- Implementing WindowListener: ----------------------------------------------------

  public void windowDeactivated(WindowEvent e) {
  }
  public void windowDeiconified(WindowEvent e) {
    show();
  }
  public void windowIconified(WindowEvent e) {
    // Minimizing hides the frame; restoring goes through show(), which sets NORMAL again.
    hide();
  }
  public void windowOpened(WindowEvent e) {
  }
  public void windowActivated(WindowEvent e) {
  }
  public void windowClosed(WindowEvent e) {
  }
  /**
   * hides the frame instead of closing it
   */
  public void windowClosing(WindowEvent e) {
    // Together with DO_NOTHING_ON_CLOSE, closing only hides the frame and leaves the daemons
    // running.
    hide();
  }
}
