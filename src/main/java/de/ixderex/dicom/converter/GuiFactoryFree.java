/*
 * Static builders for the main converter window: the source panel around a DICOMDIR browser, the
 * complete menu bar, the selection list title and the help launcher. The caller passes in the
 * bundle, model, controller, frame and the Action objects; these methods only create components
 * and wire them together. Menu items made from the passed actions share their enabled state with
 * every other control using the same action. Listeners created in buildMenu capture its final
 * parameters and run later, on the event thread, when an item is chosen.
 */
package de.ixderex.dicom.converter;

import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.looks.Options;

import de.ixderex.dicom.converter.actions.CheckUpdateAction;
import de.ixderex.dicom.dicomdir.DicomDirectoryBrowser;
import de.ixderex.gui.BrowserLauncher;
import de.ixderex.gui.GuiManager;
import de.ixderex.gui.GuiUtils;
import de.ixderex.gui.PercentLayout;
import de.ixderex.gui.SimpleDialog;
import de.ixderex.gui.border.TitledBorder;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.StringFormat;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public class GuiFactoryFree
{

    /**
     * Private so the class is used only through its static methods.
     */
    private GuiFactoryFree ()
    {
    }

    /**
     * Puts the browser and a titled border into the given panDDir, which is changed in place, and
     * returns a new panel with panDDir in the center and a row of four action buttons and an
     * archive combo box below.
     */
    public static final Component buildSourceDicomDirTreePanel (ResourceBundle bundle, DiConvModel model, JPanel panDDir, DicomDirectoryBrowser ddirBrowser,
            Action actAddSel, Action actAddSelAll, Action actDelSel, Action actStore)
    {
        JPanel pAll = new JPanel(new BorderLayout(0, 3));
        JPanel pVert = new JPanel(new PercentLayout());
        JComboBox cArc = new JComboBox();
        AbstractButton b1;

        // The combo box uses the preferences' archive model directly, so choosing an entry here
        // changes the selection that every other user of that model sees.
        cArc.setModel(model.getPreferences().getArchiveModel());
        // A fixed prototype sets the combo width instead of having it measured from every archive
        // entry.
        cArc.setPrototypeDisplayValue(new ObfuscatedString(new long[] { -2027171707274696741L, -9002317362831949282L,
                -4973050937703512029L }).toString());
        b1 = GuiUtils.createToolBarButton(actAddSel);
        // Rollover is switched on explicitly for the first button only; the other buttons keep
        // whatever createToolBarButton sets.
        b1.setRolloverEnabled(true);
        pVert.add(b1, "");
        // Buttons get an empty constraint; the empty labels between the controls act as spacers,
        // sized by the constraint strings given to PercentLayout.
        pVert.add(new JLabel(), new ObfuscatedString(new long[] { 3447871301590660452L, -5872847494932637172L }).toString());
        pVert.add(GuiUtils.createToolBarButton(actAddSelAll), "");
        pVert.add(new JLabel(), new ObfuscatedString(new long[] { -6994108918990008611L, 8818949526232349253L }).toString());
        pVert.add(GuiUtils.createToolBarButton(actDelSel), "");
        pVert.add(new JLabel(), new ObfuscatedString(new long[] { 4315526464122599403L, -6550244925696386568L }).toString());
        pVert.add(GuiUtils.createToolBarButton(actStore), "");
        pVert.add(new JLabel(), new ObfuscatedString(new long[] { -2327428445113288086L, 4808273435017677171L }).toString());
        pVert.add(cArc, "");
        panDDir.add(ddirBrowser, BorderLayout.CENTER);
        // The fully qualified TitledBorder is the same class as the imported one.
        panDDir.setBorder(new de.ixderex.gui.border.TitledBorder(bundle.getString(new ObfuscatedString(new long[] { 471535397469266834L,
                -5575733355501857909L, -2520332713470892020L, 6779669236470246070L }).toString())));
        pAll.add(panDDir, BorderLayout.CENTER);
        pAll.add(pVert, BorderLayout.SOUTH);

        return pAll;
    }

    /**
     * Builds five menus in the fixed order file, edit, options, tools and help. Items for the
     * passed actions are wrapped in new JMenuItems, while the rest get their text from the bundle,
     * an icon from GuiManager and a listener set up below.
     */
    public static final JMenuBar buildMenu (final ResourceBundle bundle, final DiConvController controller, final DiConvModel model,
            final DiConvFrame frame, Action actLoadQ, Action actLoadDD, Action actLoadDF, Action actLoadImg, Action actAddSel, Action actAddSelAll,
            Action actDelSel, Action actStore)
    {
        final JMenuBar bar = new JMenuBar();
        final JMenu file = new JMenu(bundle.getString(new ObfuscatedString(new long[] { 220400216977720711L, 4523005862283692610L }).toString()));
        final JMenu edit = new JMenu(bundle.getString(new ObfuscatedString(new long[] { 4702068305947815722L, -5692865847517709137L }).toString()));
        final JMenu opt = new JMenu(bundle.getString(new ObfuscatedString(new long[] { -5411067612778791093L, -859692889790869426L }).toString()));
        final JMenu tools = new JMenu(bundle.getString(new ObfuscatedString(new long[] { 1877446711658088756L, -9015197285572991284L }).toString()));
        final JMenu help = new JMenu(bundle.getString(new ObfuscatedString(new long[] { -6474207137660532442L, -1191315570963859298L }).toString()));
        final JMenuItem ec1 = new JMenuItem(
                bundle.getString(new ObfuscatedString(new long[] { 5562683354965491229L, -759395995235503926L, 2405412696084455885L,
                        4310266495303564186L }).toString()),
                GuiManager.getIconResource(new ObfuscatedString(new long[] { 3850775807827833229L, -1328344171291897556L, 1711435713210552189L,
                        -5652648711828748261L, 5908230715706686081L, 6739695461903151792L, -6366965053293278696L }).toString()));
        final JMenuItem ec2 = new JMenuItem(
                bundle.getString(new ObfuscatedString(new long[] { 3643552329327973232L, 2826776002360347214L, -1440844806734452870L,
                        -4038911268612418230L }).toString()),
                GuiManager.getIconResource(new ObfuscatedString(new long[] { 3576794805227049833L, -705299641817302529L, 500303220179701583L,
                        4383696191305685725L, -5275591722989049895L, -4666548744120428239L, -2991428075474855434L, -7492828796568314074L }).toString()));
        final JMenuItem lic = new JMenuItem(
                bundle.getString(new ObfuscatedString(new long[] { 2732089409597862611L, 1473244650029845900L, 3425978649511342046L,
                        4576934873772469299L }).toString()),
                GuiManager.getIconResource(new ObfuscatedString(new long[] { -5641546245346246260L, -1139811255036280737L, 2310541065514743700L,
                        -4506785824922736506L, -2104607300085019422L, -4657610570776710034L, 4571910598771779682L, -1919883645084021772L }).toString()));
        final JMenuItem quit = new JMenuItem(bundle.getString(new ObfuscatedString(new long[] { -3875907779078414478L, -152752933009363688L }).toString()),
                GuiManager.getIconResource(new ObfuscatedString(new long[] { 4885693722299247806L, -6874527968932515520L, 5517542366263735831L,
                        1362108146831856408L, 87231820872451693L, 2711933490778654907L, -2609494545977240220L }).toString()));
        final JMenuItem prefs = new JMenuItem(bundle.getString(new ObfuscatedString(new long[] { -3523797065373121649L, -7525308691265196446L, -6331589572953516994L }).toString()),
                GuiManager.getIconResource(new ObfuscatedString(new long[] { 5439407478634317471L, -5236228776678619363L, 990155718009476562L,
                        1424734389922138599L, 5366611960653558523L, 4941444108269534113L, -4396277979484033743L }).toString()));
        final JMenuItem about = new JMenuItem(bundle.getString(new ObfuscatedString(new long[] { -6426151222173116451L, 1316619620317664349L }).toString()),
                GuiManager.getIconResource(new ObfuscatedString(new long[] { -3912591507562244433L, -6950562428083752997L, 2137769593512816791L,
                        -8146502393046715711L, -4748849443376516996L, -4933328387407555000L, 646020680202953488L }).toString()));
        final JMenuItem ohelp = new JMenuItem(
                bundle.getString(new ObfuscatedString(new long[] { 3484058255538906649L, -5187482292652799952L, 5855489269408113553L }).toString()),
                GuiManager.getIconResource(new ObfuscatedString(new long[] { -4794886302180841843L, 4903011359168255622L, 2039836932541186771L,
                        -6825138807718007271L, -1988794288303121988L, -2032194597219616274L, -7170298876336981397L }).toString()));
        final JMenuItem home = new JMenuItem(bundle.getString(new ObfuscatedString(new long[] { -2122688130048816797L, -8729521266492558219L }).toString()),
                GuiManager.getIconResource(new ObfuscatedString(new long[] { -8295505462379871502L, 5377336680468765154L, -5867099662983419430L,
                        4568268949844230609L, -3049547413317521198L, 408675097658117205L, -5160084454692881021L, 6689636220192316312L }).toString()));
        final JMenuItem order = new JMenuItem(bundle.getString(new ObfuscatedString(new long[] { -520552854935613463L, 7560348505009230546L,
                3890094568065191559L }).toString()),
                GuiManager.getIconResource(new ObfuscatedString(new long[] { -2309198651030609671L, 7091044114595787808L, 3171327079242729493L,
                        -4161344117619938616L, -3042649654701185871L, 5545667500785470999L, -4931836883471803470L, -8673854448387613895L }).toString()));
        final JMenuItem phome = new JMenuItem(bundle.getString(new ObfuscatedString(new long[] { -1873821226619085563L, 2437054981206397888L,
                -3252075423455517976L }).toString()),
                GuiManager.getIconResource(new ObfuscatedString(new long[] { -966475902999822545L, -6082808487021365767L, 8916274460216374771L,
                        -1643624190045220014L, 6606348321237131353L, -7825524623121137099L, -2729909029558747546L, 7894107493840284481L }).toString()));
        @SuppressWarnings ("unused")
        JMenuItem aSettings = new JMenuItem(
                bundle.getString(new ObfuscatedString(new long[] { 7958548293494716512L, 8403169076111474951L, 7153226044424683308L,
                        2309470962382049691L }).toString()),
                GuiManager.getIconResource(new ObfuscatedString(new long[] { -8682228276414292450L, 2010639664142047631L, -4669446980252775547L,
                        7171849350650483721L, 6923772269902621811L, -1630087636011356911L, 878935961803773437L, 3047751265288909008L }).toString()));
        @SuppressWarnings ("unused")
        JMenuItem aLogLevel = new JMenuItem(
                bundle.getString(new ObfuscatedString(new long[] { -6544525345090411316L, -6836750311437316126L, -7828347652650301306L }).toString()),
                GuiManager.getIconResource(new ObfuscatedString(new long[] { 5550202081594393315L, -2841731951613559417L, -9141256922605494916L,
                        646080533866987740L, -8609117178113168798L, -8933273795407295732L, -3266436490974261156L }).toString()));
        @SuppressWarnings ("unused")
        JMenuItem aLogView = new JMenuItem(
                bundle.getString(new ObfuscatedString(new long[] { 5904799709022455605L, -7257838872660696989L, -1606974587155852348L }).toString()),
                GuiManager.getIconResource(new ObfuscatedString(new long[] { -3114326017961578548L, 5443164457913095792L, -5668342555116803079L,
                        4770525652698468487L, -3972397659163363703L, -872043817224360174L, -3810259772883936595L, 7284387094286692585L }).toString()));

        // Read once while the menu is built; the comparison further down decides whether three
        // frame tools appear, and later changes have no effect on an existing menu bar.
        String module = DicomConverter.getLicenseProtector().getVal("", "LTG");

        // The two echo items open a temporary undecorated JDialog as parent for an info box
        // showing the controller's echo result, and dispose it as soon as createInfo returns; this
        // item uses echoMWL.
        ec1.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent evt)
            {
                JDialog d = new JDialog(frame, true);

                d.setUndecorated(true);
                d.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
                d.setTitle(bundle.getString(new ObfuscatedString(new long[] { 1803152996309928973L, 5111500863267805900L, 7631018293285651956L }).toString()));
                SimpleDialog.createInfo(d, controller.echoMWL());
                d.dispose();
            }
        });
        // Same pattern as the item above, but it shows the result of echoArchive.
        ec2.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent evt)
            {
                JDialog d = new JDialog(frame, true);

                d.setUndecorated(true);
                d.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
                d.setTitle(bundle.getString(new ObfuscatedString(new long[] { -4300339945936592485L, -755393206497623565L, -7547755373613874974L }).toString()));
                SimpleDialog.createInfo(d, controller.echoArchive());
                d.dispose();
            }
        });
        // A fresh LicenseDialog is made on every click; when ask returns true the application goes
        // through controller.quit.
        lic.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent evt)
            {
                LicenseDialog dlg = new LicenseDialog(frame, false);

                if (dlg.ask())
                {
                    controller.quit(frame);
                }
            }
        });
        // Settings and About are handled entirely by the frame.
        prefs.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent evt)
            {
                frame.showSettings();
            }
        });
        quit.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent evt)
            {
                controller.quit(frame);
            }
        });
        about.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent evt)
            {
                frame.about();
            }
        });
        // Any exception from launchDoc, such as a failed exec, is caught here and nothing is shown
        // to the user.
        ohelp.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent evt)
            {
                try
                {
                    launchDoc(bundle);
                } catch (Exception e)
                {
                }
            }
        });
        // Opens the URL stored in the bundle; an IOException from the browser launch is caught
        // without a message.
        home.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent evt)
            {
                try
                {
                    BrowserLauncher.openURL(bundle.getString(new ObfuscatedString(new long[] { 5860915449857882281L, -3349926187784669543L,
                            3520465545471631492L }).toString()));
                } catch (IOException e)
                {
                }
            }
        });
        phome.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent evt)
            {
                // Handled by CheckUpdateAction with the same bundle.
                CheckUpdateAction.launchProductHome(bundle);
            }
        });
        // Opens another URL from the bundle, with the same silent IOException handling as the home
        // item.
        order.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent evt)
            {
                try
                {
                    BrowserLauncher.openURL(bundle.getString(new ObfuscatedString(new long[] { 8526270202113667352L, -3088033190475222428L,
                            -2159611991231800690L }).toString()));
                } catch (IOException e)
                {
                }
            }
        });
        // Alt+F4 quits and F1 opens help; these are the only accelerators set in this method.
        quit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
        ohelp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        file.add(new JMenuItem(actLoadQ));
        file.add(new JMenuItem(actLoadDD));
        file.add(new JMenuItem(actLoadDF));
        file.add(new JMenuItem(actLoadImg));
        file.addSeparator();
        file.add(quit);
        edit.add(new JMenuItem(actAddSel));
        edit.add(new JMenuItem(actAddSelAll));
        edit.add(new JMenuItem(actDelSel));
        edit.addSeparator();
        edit.add(new JMenuItem(actStore));
        opt.add(prefs);
        // The constant is on the left of equals, so a null module gives false rather than an
        // exception; only a match adds the three frame tools and a separator at the top of the
        // tools menu.
        if (new ObfuscatedString(new long[] { 9170297409717227638L, -4059507866291099570L }).toString().equals(module))
        {
            tools.add(new JMenuItem(frame.actShowFrame));
            tools.add(new JMenuItem(frame.actShowScan));
            tools.add(new JMenuItem(frame.actShowProfl));
            tools.addSeparator();
        }
        // The worklist echo item is listed only for pro preferences, while the archive echo and
        // license items always appear.
        if (model.getPreferences().isPro())
            tools.add(ec1);
        tools.add(ec2);
        tools.addSeparator();
        tools.add(lic);
        help.add(ohelp);
        help.addSeparator();
        help.add(about);
        help.addSeparator();
        help.add(order);
        help.add(phome);
        help.add(new JMenuItem(frame.actChkUpd));
        help.add(home);
        bar.add(file);
        bar.add(edit);
        bar.add(opt);
        bar.add(tools);
        bar.add(help);
        // Asks the JGoodies look for its single-line header style on the menu bar.
        bar.putClientProperty(Options.HEADER_STYLE_KEY, HeaderStyle.SINGLE);

        return bar;
    }

    /**
     * Returns the bundle title alone when selModel is null or empty. With entries, the count is
     * placed between two fixed strings and appended after a space, so three entries give the
     * title, a space, the prefix, 3 and the suffix.
     */
    public static final String getSelectionTitle (ResourceBundle bundle, DefaultListModel selModel)
    {
        String title = bundle.getString(new ObfuscatedString(new long[] { -471337202648128728L, 1442410793734357115L, -8152801850434088309L }).toString());
        int count = 0;

        if (selModel != null)
            count = selModel.getSize();
        if (count > 0)
        {
            title = StringFormat.concatSpace(
                    title,
                    StringFormat.concat(new ObfuscatedString(new long[] { 3124536797309967266L, 1503813496689467112L }).toString(), Integer.toString(count),
                            new ObfuscatedString(new long[] { -1076828086887805486L, 1542941856277654143L }).toString()));
        }
        return title;
    }

    /**
     * Picks the help file under doc/ and the bundle locale's language, falling back to the English
     * file without checking that it exists. It then runs a command made of a fixed prefix, the
     * absolute path and a fixed suffix. The relative paths resolve against the working directory,
     * and an exec failure is passed to the caller.
     */
    protected static void launchDoc (ResourceBundle bundle) throws Exception
    {
        File docI18N = new File("doc/" + bundle.getLocale().getLanguage() + "/ixderex DICOM Importer Pro Onlinehelp.chm");
        File docEN = new File("doc/en/ixderex DICOM Importer Pro Onlinehelp.chm");
        Runtime run;

        run = Runtime.getRuntime();
        if (docI18N.exists())
            run.exec(new ObfuscatedString(new long[] { 2010647549332152984L, 2051247113859938843L, -9074302118205281944L, -5111586691248090267L,
                    -1359491381142147345L }).toString() + docI18N.getAbsolutePath() + new ObfuscatedString(new long[] { 1448144845477626374L, -2761370316789030692L }).toString());
        else
            run.exec(new ObfuscatedString(new long[] { -4087610552989251240L, -3942791031719855577L, 1373254483123397566L, 167884353565464316L,
                    -2378829974589486616L }).toString() + docEN.getAbsolutePath()
                    + new ObfuscatedString(new long[] { 441913753773144513L, -5083214900955154930L }).toString());
    }

}
