/*
 * Shows a modal login dialog that collects a user name and password and hands them to a
 * LoginChecker. The dialog stays open until the check returns 0 or the user cancels. Every
 * constructor ends in doCommonConstructorStuff, which loads the resource bundle and then builds
 * the components. So the bundle is set before any label text is read, and setApplicationName works
 * only after construction. ask() shows the dialog, blocks while it is modal, and reports the
 * outcome through the cancelClicked flag, which the cancel button, the Escape key and closing the
 * window all set.
 */
package de.ixderex.gui.advanced;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.FormLayout;

import de.ixderex.gui.GuiManager;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.MGGradientPanel;
import de.ixderex.gui.MGShadowPanel;
import de.ixderex.gui.PercentLayout;
import de.ixderex.his.LoginChecker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Ein LoginDialog. Zum Verwenden die Klasse instanzieren, und anschliess ask() aufrufen.
 * Bei True ist der User eingeloggt, bei false hat er abgebrochen.
 */
public class MGLoginDialog extends JDialog {

    public static final String BUNDLE_NAME = "de.ixderex.gui.advanced.LoginBundle";
    protected ResourceBundle bundle;
    
    protected JButton cancelButton;
    protected JButton loginButton;
    protected JTextField loginUserName;
    protected JPasswordField loginPassword;

    protected JLabel welcomeLabel;
    protected JLabel textLabel;
    protected JLabel titleLabel;

    protected LoginChecker logChk;
    
    /**
     * Stays false unless a cancel path ran. ask() turns it into its return value, so a dialog
     * hidden by a successful ok() reports true.
     */
    protected boolean cancelClicked = false;

    public MGLoginDialog(LoginChecker lc)
    {
        // The cast selects the JDialog(Frame, boolean) constructor, since a bare null would match
        // the Frame, Dialog and Window overloads alike; true makes the dialog modal.
        super((Frame)null, true);
        doCommonConstructorStuff(null, lc, null);
    }

    public MGLoginDialog(LoginChecker lc, Locale locale)
    {
        super((Frame)null, true);
        doCommonConstructorStuff(null, lc, locale);
    }

    public MGLoginDialog(Frame owner, LoginChecker lc)
    {
        super(owner, true);
        doCommonConstructorStuff(owner, lc, null);
    }

    public MGLoginDialog(Frame owner, LoginChecker lc, Locale locale)
    {
        super(owner, true);
        doCommonConstructorStuff(owner, lc, locale);
    }

    public MGLoginDialog(Dialog owner, LoginChecker lc, Locale locale)
    {
        super(owner, true);
        doCommonConstructorStuff(owner, lc, locale);
    }


    protected void doCommonConstructorStuff(Window owner, LoginChecker lc, Locale loc)
    {
        // Checked before anything is built, because ok() calls the checker with no further null
        // test.
        if (lc == null) {
            throw new IllegalArgumentException("LoginChecker argument may not be null");
        }
        logChk = lc;
        if (loc == null) {
            bundle = ResourceBundle.getBundle(BUNDLE_NAME);
        } else {
            bundle = ResourceBundle.getBundle(BUNDLE_NAME, loc);
        }

        buildUI(owner);
    }

    public boolean ask()
    {
        // Because the dialog is modal, setVisible(true) blocks until one of the paths calls
        // setVisible(false). dispose then frees the window's native resources before the flag is
        // read.
        setVisible(true);
        dispose();
        return !cancelClicked;
    }
    
    public void setApplicationName(String name)
    {
        // Both labels start an HTML fragment so the font tags apply. The welcome text comes from
        // the bundle and the title from the argument, which also becomes the window title.
        welcomeLabel.setText("<html><b><font size=+1>" + bundle.getString("login.title_with_app"));
        titleLabel.setText("<html><b><font size=+2>" + name);
        setTitle(name);
    }

    public void ok()
    {
        // getPassword returns a char array, which is copied into a String for the checker.
        int res = logChk.checkLogin(loginUserName.getText(),
                new String(loginPassword.getPassword()));
        
        // 0: Login erfolgreich
        if (res == 0) {
            // Hiding the dialog without touching cancelClicked makes the blocked ask() return
            // true.
            setVisible(false);
            return;
        }
        textLabel.setIcon(UIManager.getIcon("OptionPane.warningIcon"));
        setTitle(bundle.getString("login.error_title"));

        // Result codes map to messages: 2 expired, 3 inactive, 4 unknown user, 5 wrong password.
        // Any other non-zero value, such as 1, shows the internal-error text.
        if (res == 2) {
            //Message fuer abgelaufenen User
            textLabel.setText(bundle.getString("login.error_userexpired"));
        } else if (res == 3) {
            //Message fuer inaktiven User
            textLabel.setText(bundle.getString("login.error_userinactive"));
        } else if (res == 4) {
            //Message fuer unkown User
            textLabel.setText(bundle.getString("login.error_userunknown"));
        } else if (res == 5) {
            //Message fuer falsches Passwort
            textLabel.setText(bundle.getString("login.error_wrongpass"));
        } else {
            //Message fuer allg. Fehler
            textLabel.setText(bundle.getString("login.error_internal"));
        }
        // Only the password is cleared, so the user name stays and the user can retype the
        // password; focus returns to that field.
        loginPassword.setText(null);
        loginPassword.requestFocusInWindow();
    }

    /**
     * Field initializers run after the JDialog super constructor but before the constructor body,
     * so both actions exist when initComponents registers them as listeners.
     */
    protected Action closeAction = new AbstractAction() {
        public void actionPerformed(java.awt.event.ActionEvent ev) {
          cancelClicked = true;
          setVisible(false);
        }
    };
    protected Action okAction = new AbstractAction() {
        public void actionPerformed(java.awt.event.ActionEvent ev) {
          ok();
        }
    };
    
    protected void initComponents()
    {
        textLabel = new JLabel("<html>"+bundle.getString("login.subtitle"));
        loginButton = new JButton();
        cancelButton = new JButton();
        loginUserName = new JTextField();
        loginPassword = new JPasswordField();
        titleLabel = new JLabel("<html><h3>"+bundle.getString("login.title"));
        welcomeLabel = new JLabel("<html><h2>&nbsp;");

        loginButton.addActionListener(okAction);
        cancelButton.addActionListener(closeAction);

        GuiUtils.setTextAndMnemonic(loginButton, bundle.getString("login.button.text"));
        GuiUtils.setTextAndMnemonic(cancelButton, bundle.getString("login.cancelbutton.text"));

        // Closing the window counts as cancelling; without this flag, ask() would report a login
        // the checker never accepted.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
              cancelClicked = true;
              setVisible(false);
            }
        });

        // Enter in either text field then presses the login button and so runs ok().
        getRootPane().setDefaultButton(loginButton);
    }

    protected void buildUI(Window owner)
    {
        initComponents();
        
        // Columns are a left-aligned label at its default width, a 3dlu gap, then the input filled
        // to at least 50dlu or its default width if larger. Rows are added by append.
        FormLayout layout = new FormLayout("l:d, 3dlu, f:max(50dlu;d)", "");
        DefaultFormBuilder builder = new DefaultFormBuilder(layout);
        builder.setDefaultDialogBorder();
        // WHEN_IN_FOCUSED_WINDOW lets Escape cancel no matter which component in the dialog has
        // focus.
        builder.getPanel().registerKeyboardAction(closeAction,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        builder.append(bundle.getString("login.user"), loginUserName);
        builder.append(bundle.getString("login.password"), loginPassword);
        // Adds a gap row, and nextRow steps past it, so the login button sits one spaced row below
        // the fields.
        builder.appendRelatedComponentsGapRow();
        builder.nextRow();
        builder.append("", loginButton);
        builder.getPanel().setOpaque(false);
        
        JPanel north = new JPanel(new BorderLayout());
        north.setBackground(UIManager.getColor("controlLtHighlight"));
        north.setBorder(Borders.DIALOG_BORDER);
        north.add(new JLabel(GuiManager.getIconResource(this,
                "de/ixderex/gui/images/ixderex.png")), BorderLayout.EAST);
        
        FormLayout southLayout = new FormLayout("50dlu, 1dlu, f:p:g, 1dlu, f:d", "");
        DefaultFormBuilder southBuilder = new DefaultFormBuilder(southLayout);
        southBuilder.getPanel().setBackground(UIManager.getColor("controlLtHighlight"));
        southBuilder.setBorder(Borders.DIALOG_BORDER);
        southBuilder.append(cancelButton, new JLabel(), new JLabel("<html><b>"+'©'+" 2020 Example Vendor"));

        MGShadowPanel welShad = new MGShadowPanel();
        welShad.add(titleLabel);
        
        JPanel west = new JPanel(new PercentLayout(PercentLayout.VERTICAL, 0));
        west.setOpaque(false);
        west.setBorder(Borders.DIALOG_BORDER);
        west.add(new JLabel(), "35%");
        west.add(welcomeLabel, "");
        west.add(welShad, "");
        west.add(new JLabel(), "15");
        west.add(textLabel, "*");

        JPanel east = new JPanel(new PercentLayout(PercentLayout.VERTICAL, 0));
        east.setBorder(Borders.DIALOG_BORDER);
        east.setOpaque(false);
        east.add(new JLabel(), "35%");
        east.add(builder.getPanel(), "");
        
        MGGradientPanel center = new MGGradientPanel();
        center.setLayout(new PercentLayout());
        center.setBorder(Borders.DIALOG_BORDER);
        center.add(west, "50%");
        center.add(createVDiv(), "");
        center.add(east, "50%");
        
        // The window is stacked vertically: a header with the logo on the right, a divider, the
        // gradient center split evenly between the text column and the form, another divider, and
        // a footer holding the cancel button.
        JPanel main = new JPanel(new PercentLayout(PercentLayout.VERTICAL, 0));
        main.setOpaque(false);
        main.add(north, "");
        main.add(createHDiv(), "");
        main.add(center, "*");
        main.add(createHDiv(), "");
        main.add(southBuilder.getPanel(), "");
        getContentPane().add(main);
        
        // The size is fixed and cannot be changed by the user; positioning relative to the owner
        // runs last, once the size is set.
        setResizable(false);
        setSize(600, 400);
        
        GuiUtils.positionDialog(true, this, owner);
        
    }
    
    private JComponent createHDiv()
    {
        // A preferred size of 1 by 1 keeps the divider one pixel thick in the stacked layout,
        // filled with a black-to-white gradient.
        JPanel hDiv = new MGGradientPanel(Color.BLACK, Color.WHITE, SwingConstants.HORIZONTAL, true);
        hDiv.setPreferredSize(new Dimension(1,1));
        return hDiv;
    }
    private JComponent createVDiv()
    {
        JPanel vDiv = new MGGradientPanel(Color.WHITE, Color.BLACK, SwingConstants.VERTICAL, true);
        vDiv.setPreferredSize(new Dimension(1,1));
        return vDiv;
    }

    public static void main(String[] args)
    {
        GuiUtils.setLookAndFeel();
        
        // Demo checker that reaches each branch of ok(). User "exp" gives 2, "act" gives 3, and
        // "int" gives 1, the internal error. Any other name except "demo" gives 4, and "demo" with
        // a wrong password gives 5. demo/demo logs in with 0.
        LoginChecker lc = new LoginChecker() {
            public int checkLogin(String clinicUserId, String password)
            {
                if ("exp".equals(clinicUserId)) {
                    return 2;
                }
                if ("act".equals(clinicUserId)) {
                    return 3;
                }
                if ("int".equals(clinicUserId)) {
                    return 1;
                }
                if (!"demo".equals(clinicUserId)) {
                    return 4;
                }
                if (!"demo".equals(password)) {
                    return 5;
                }
                return 0;
            }
        };
        
        MGLoginDialog ld = new MGLoginDialog(lc);
        ld.setApplicationName("Referrer Workstation");
        ld.ask();
        // Exits whatever ask() returned.
        System.exit(0);
    }
}
