package de.ixderex.gui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * A progress panel that blocks out whatever is painted behind itself.
 * While in blocking mode, the user may elect to block out ALL input
 * events. This can be handy for harsh lock-ups while working with 
 * remote or long lasting processes.
 * 
 *
 */
public class MGTransparentProgressPanel
  extends JPanel
  implements AWTEventListener, ActionListener
{

  /**
   * A new timer is created on each start; it drives the fade-in of the dimming.
   */
  private Timer timer  = null;
  private MGCircleProgress progress = null;
  /**
   * Both start and stop read this flag, so it may only change while not running.
   */
  private boolean blockUserInput = true;
  private boolean dimmed = true;

  /**
   * The current level of the alpha channel
   */
  private int     alphaLevel    = 0;

  /**
   * Creates a progress panel. Uses the UIDefault value for progress message
   * colors and fonts.
   * 
   * @param msg the progress message to display
   */
  public MGTransparentProgressPanel(String msg)
  {
    super();
    this.progress = new MGCircleProgress ();
    this.buildUI(msg);
  }

  /**
   * Creates a progress panel with given foreground color
   * 
   * @param msg the progress message to display
   * @param color the foreground color
   */
  public MGTransparentProgressPanel(String msg, Color color)
  {
    super();
    this.progress = new MGCircleProgress ();    
    // Set before buildUI, which copies the progress foreground to the message label.
    this.progress.setForeground (color);
    this.buildUI(msg);
  }

  /**
   * Creates a progress panel with given progress UI
   * 
   * @param msg the progress message to display
   * @param progress_ui the progress UI
   */
  public MGTransparentProgressPanel(String msg, MGCircleProgress progress_ui)
  {
    super();
    this.progress = progress_ui;
    this.buildUI(msg);
  }

  /**
   * Defines whether the progress panel should block user input while
   * running. Defaults to true.
   * 
   * @param val the state of the switch
   */
  public void setBlockUserInput(boolean val)  throws IllegalStateException
  {
    // stop removes the event listener only when the flag is set, so a change while running would
    // leave the listener registered or remove one never added.
    if (this.isRunning ()) {
      throw new IllegalStateException("Cannot change the switch while running!");
    }

    this.blockUserInput = val;
  }

  /**
   * Returns the state of "block user input"
   * 
   * @return the state of "block user input"
   */
  public boolean isBlockUserInput()
  {
    return this.blockUserInput;
  }

  /**
   * Defines whether the progress panel should dim the background underneath
   * (translucent). Setting it to true also makes the panel non-opaque.
   * 
   * @param val the state of the switch
   */
  public void setDimmed(boolean val)  throws IllegalStateException
  {
    if (this.isRunning ()) {
      throw new IllegalStateException("Cannot change the switch while running!");
    }

    this.dimmed = val;
    if (val) {
      // Passing false does not make the panel opaque again; a non-opaque, undimmed panel paints no
      // background at all.
      this.setOpaque (false);
    }
  }

  /**
   * Returns the state of "dimmed"
   * 
   * @return the state of "dimmed"
   */
  public boolean isDimmed()
  {
    return this.dimmed;
  }

  /**
   * Returns the run state of this progress panel.
   * 
   * @return boolean representation of run state
   */
  public boolean isRunning()
  {
    return this.progress.isRunning();
  }

  /**
   * Implementation of the ActionListener API. Increments the alpha level and
   * calls repaint().
   * 
   * @param e
   * @see java.awt.event.ActionListener
   */
  public void actionPerformed(ActionEvent e)
  {
    // Two steps per tick reach 255 after 128 ticks, where 256 is clamped to 255 and the timer
    // stops.
    this.alphaLevel += 2;
    if (this.alphaLevel >= 255)
    {
      this.timer.stop();
      this.alphaLevel = 255;
    }

    this.repaint();
  }

  /**
   * Implementation of the AWTEventListener API. Consumes the incoming input
   * event if its source lies within this panel's parent container.
   * 
   * @param evt
   * @see java.awt.event.AWTEventListener
   */
  public void eventDispatched(AWTEvent evt)
  {
    Object src = evt.getSource();

    // start registers only key and mouse events, so the cast to InputEvent below holds for
    // component sources.
    if (!(src instanceof Component))
    {
      return;
    }

    Container papa = this.getParent();
    // The walk starts at the source's parent, so an event from the parent container itself is not
    // consumed, but one from any component inside it, this panel included, is.
    Container cursor = ((Component)src).getParent();

    while (cursor != null)
    {
      if (cursor == papa)
      {
        ((InputEvent)evt).consume();
        return;
      }
      cursor = cursor.getParent();
    }
  }

  /**
   * Starts the progress panel.
   */
  public void start()
  {
    this.progress.start ();

    // A delay of 0 fires as fast as the event queue allows, and with coalescing off every tick
    // adds its step.
    this.timer = new Timer(0,this);
    this.timer.setRepeats(true);
    this.timer.setCoalesce(false);
    this.timer.start();

    if (this.blockUserInput) {
      // Listening on the toolkit routes input of all windows through eventDispatched, which
      // consumes only events inside the parent container.
      Toolkit.getDefaultToolkit().addAWTEventListener(this,
      AWTEvent.KEY_EVENT_MASK 
      | AWTEvent.MOUSE_EVENT_MASK);
    }
  }

  /**
   * Stops the progress panel.
   */
  public void stop()
  {
    if (this.blockUserInput) {
      Toolkit.getDefaultToolkit().removeAWTEventListener(this);
    }
    this.progress.stop();
    // The next start fades in again from fully transparent.
    this.alphaLevel = 0;
  }

  /**
   * Builds the UI and the behaviour of the panel.
   */
  protected void buildUI(String msg)
  {
    this.setOpaque (false);
    this.setLayout(new BorderLayout());
    this.setBorder (BorderFactory.createEmptyBorder (0,0,25,0));
    final JLabel msgComp = new JLabel (msg, SwingConstants.CENTER);
    msgComp.setFont (msgComp.getFont ().deriveFont (Font.BOLD, 20.0f));
    msgComp.setForeground (this.progress.getForeground ());
    msgComp.setOpaque (false);
    this.add (this.progress, BorderLayout.CENTER);
    this.add (msgComp, BorderLayout.SOUTH);
    this.progress.setOpaque (false);
  }

  protected void paintComponent(Graphics gc)
  {
    // Opaque panels paint the normal background; a non-opaque panel that is not dimmed paints
    // nothing, leaving the content behind visible.
    if (this.isOpaque ()) {
      super.paintComponent(gc);
    } else if (this.dimmed) {
      final Rectangle clip = gc.getClipBounds();
      // Scaling by 0.85 keeps the fill from turning solid white: at the top level of 255 the alpha
      // is 216.
      gc.setColor(new Color(255,255,255,(int)(this.alphaLevel * 0.85)));
      gc.fillRect(clip.x, clip.y, clip.width, clip.height);
    }
  }

  /**
   * For testing purposes...
   *
   * @param argv
   */
  public static void main(String[] argv) throws Exception
  {
    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

    // A normal frame
    JFrame frm = new JFrame();
    Container cp = frm.getContentPane();
    cp.setLayout(new GridLayout(3,2));
    cp.add(new JLabel("Field 1"));
    cp.add(new JTextField(20));
    cp.add(new JLabel("Field 2"));
    cp.add(new JTextField(20));
    cp.add(new JButton("Click"));
    frm.setBounds(200,200,300,200);
    frm.setVisible(true);
    frm.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);

    // Sleep for 5 secs ...
    try { Thread.sleep(5000); } catch (Exception ignored) {}

    // Blocks the UI for 5 secs ...
    Component bak = frm.getGlassPane();
    MGTransparentProgressPanel progPane = new MGTransparentProgressPanel("Please wait while processing ...");
    // As glass pane its parent is the root pane, so input to every component of the frame is
    // blocked.
    frm.setGlassPane(progPane);
    progPane.setVisible(true);
    progPane.start();

    // Sleep for 5 secs ...
    try { Thread.sleep(5000); } catch (Exception ignored) {}

    // Unblock the UI
    progPane.stop();
    // Restoring the old glass pane takes the progress panel out of the frame.
    frm.setGlassPane(bak);
  }
}
