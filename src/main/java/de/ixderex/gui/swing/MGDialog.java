/*
 * Shows a message dialog whose buttons are built from a text at call time and returns the text of
 * the button that was pressed. The constructor lays out a centred label above a button panel, and
 * show fills the label, centres the dialog on its owner or on the screen, rebuilds the buttons and
 * sizes the window before making it visible. The showConfirmation, showError, showInformation and
 * showWarning methods set a default title and an icon, then hand over to show. A button handler
 * writes ModalResult and hides the dialog, which lets a modal show return that value.
 */
package de.ixderex.gui.swing;

import de.ixderex.tools.TStack;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class MGDialog
    extends JDialog
{

  /* Button und Label Konstruktionen */
  JPanel groupPanel = new JPanel(new BorderLayout());
  JPanel buttonPanel = new JPanel(true);
  JLabel groupLabel = new JLabel();

  public MGDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    // This assignment holds because field initializers run before the rest of the constructor
    // body.
    hasOwner = owner != null;
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public MGDialog() {
    this(null, "", true);
  }

  public MGDialog(Frame owner) {
    this(owner, "", true);
  }

  void jbInit() throws Exception {

    // show replaces this close operation on every call.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    groupLabel.setDisplayedMnemonic('0');
    groupLabel.setHorizontalAlignment(SwingConstants.CENTER);

    getContentPane().add(groupPanel);
    groupPanel.add(buttonPanel, BorderLayout.SOUTH);
    groupPanel.add(groupLabel, BorderLayout.CENTER);

  }

  //--------------------------------------------------------------------------------

  private String ModalResult = "";
  /**
   * Decides whether show centres the dialog on its owner or on the screen.
   */
  private boolean hasOwner = false;

  public String show(String _Text, String ButtonText) {

    groupLabel.setText(_Text);

    if (hasOwner) {
      // Shifting right by one halves the difference: for an 800 wide owner at x 100 and a 300 wide
      // dialog, x is (500 >> 1) + 100 = 350.
      setLocation( ( (getOwner().getWidth() - getWidth()) >> 1) +
                  getOwner().getX(),
                  ( (getOwner().getHeight() - getHeight()) >> 1) +
                  getOwner().getY());
    }
    else {
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = getSize();
      // Clamping keeps the location from going negative: a 2000 wide dialog on a 1920 wide screen
      // is placed at x 0.
      if (frameSize.height > screenSize.height) {
        frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width) {
        frameSize.width = screenSize.width;
      }
      setLocation( (screenSize.width - frameSize.width) / 2,
                  (screenSize.height - frameSize.height) / 2);
    }

    // With buttons, the window's close control does nothing, so one of the buttons must be pressed
    // to close it. Without buttons, closing only hides the dialog.
    setDefaultCloseOperation(ButtonText.length() != 0 ? WindowConstants.DO_NOTHING_ON_CLOSE : WindowConstants.HIDE_ON_CLOSE);
    if (ButtonText.length() !=0 ) {
      buttonPanel.removeAll();
      TStack stack = new TStack(ButtonText);
      // The TStack items are read from index 1 up to getItemCount inclusive, one button per item.
      for (int i=1;i<=stack.getItemCount();i++) {
       JButton button = ((JButton)buttonPanel.add(new JButton(stack.getItem(i))));
       button.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
         // Only this handler writes ModalResult, so it keeps its value across calls until another
         // button is pressed.
         ModalResult = ( (JButton) e.getSource()).getText();
           setVisible(false);
         }
       });
      }

      // For a 200x40 label and a 250x30 button panel, w is first 230 and is then raised to 250,
      // and h is 40 + 30 + 35 = 105.
      int w = groupLabel.getPreferredSize().width  + 30;
      int h = groupLabel.getPreferredSize().height + buttonPanel.getPreferredSize().height + 35;

      w = buttonPanel.getPreferredSize().width > w ? buttonPanel.getPreferredSize().width : w;

      setSize(w,h);
    }

    // This is the inherited no-argument Dialog.show. For a modal dialog it waits until a button
    // handler hides the window.
    show();
    return ModalResult;
  }

  //--------------------------------------------------------------------------------

  public String showConfirmation(String _Text, String ButtonText) {
    if (getTitle().length() == 0) setTitle("Confirmation");
    try {
      // Any failure while loading the icon is swallowed, so the label keeps whatever icon it had
      // before. The same applies to the other show methods below.
      groupLabel.setIcon(new ImageIcon(getClass().getResource("images/confirmation.gif")));
    } catch (Exception e) {
    }
    return show(_Text, ButtonText);
  }

  //--------------------------------------------------------------------------------

  public String showError(String _Text, String ButtonText) {
    if (getTitle().length() == 0) setTitle("Error");
    try {
      groupLabel.setIcon(new ImageIcon(getClass().getResource("images/error.gif")));
    } catch (Exception e) {
    }
    return show(_Text, ButtonText);
  }

  //--------------------------------------------------------------------------------

  public String showInformation(String _Text, String ButtonText) {
    if (getTitle().length() == 0) setTitle("Information");
    try {
      groupLabel.setIcon(new ImageIcon(getClass().getResource("images/information.gif")));
    } catch (Exception e) {
    }
    return show(_Text, ButtonText);
  }

  //--------------------------------------------------------------------------------

  public String showWarning(String _Text, String ButtonText) {
    if (getTitle().length() == 0) setTitle("Warning");
    try {
      groupLabel.setIcon(new ImageIcon(getClass().getResource("images/warning.gif")));
    } catch (Exception e) {
    }
    return show(_Text, ButtonText);
  }

}
