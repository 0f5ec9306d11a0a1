package de.ixderex.gui.advanced;

import com.jgoodies.forms.builder.ButtonStackBuilder;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.util.DefaultUnitConverter;

import de.ixderex.gui.GuiUtils;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A cross-platform font chooser. Pass in a reference to a
 * caller, an initial font, call show, and extract the result. If you pass in a null font, the
 * default (defaultDialogFont) is used. If you do not pass a title, the default title is used.<br>
 * <br>
 * Example:
 * <pre>
 *     MGFontChooser fc = new MGFontChooser(this, "Select a Font", null);
 *     fc.show();
 *     if (fc.getResult()) {
 *         System.out.println(fc.getFont());
 *     }
 * </pre>
 *
 */
public class MGFontChooser extends JDialog
{
	/**
	 * The list of fonts to choose from.
	 */
	static String [] fonts;
	
	/**
	 * The list of font sizes to choose from.
	 */
	static final Integer [] sizes;
	
	/**
	 * The chosen font. Defaults to the default dialog font.
	 */
	protected Font font;
	
	protected String fontName;
	
	/** 
	 * True if the caller pressed OK. False if the caller pressed
	 * Cancel or closed the dialog.
	 */
	protected boolean pressed = false;
	
	protected ButtonGroup radGrp;
	
	/**
	 * A button to confirm the selected font.
	 */
	protected JButton bOk;
	
	protected JButton bCancel;
	
	protected JTextField tfSize;
	
	/************************************************************************************************
	 * List to pick from to get a new font family.
	 */	
	protected JList lFont;
	
	/************************************************************************************************
	 * List to pick from to get a new font size.
	 */	
	protected JList lSize;
	
	/************************************************************************************************
	 * Preview pane.
	 */	
	protected JTextField tfPreview;

	protected ResourceBundle bundle;
	
	/**
	 * Initialize the list of available fonts and the array of font sizes.
	 */
	static
	{
		// Any runtime failure while querying the installed families leaves an empty list, so
		// loading the class still succeeds. The font list listener checks fonts.length before
		// reacting.
		try
		{
			fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().
						getAvailableFontFamilyNames();
		}
		catch (RuntimeException e)
		{
			fonts = new String[0];
		}
		// The preset sizes in ascending order. updateSizeList selects an entry only on an exact
		// match; any other typed size is accepted but leaves the list unselected.
		sizes = new Integer[] {
				new Integer(8), new Integer(9), new Integer(10), 
				new Integer(11), new Integer(12), new Integer(14),
				new Integer(16), new Integer(18), new Integer(24),
				new Integer(36), new Integer(48)
		};
	}

	/**
	 * Make a default font chooser. A bit useless as it is unparented.
	 */
	public MGFontChooser()
	{
		this(null);
	}
	
	/**
	 * Make a font chooser based on an existing frame.
	 * @param owner	the parent frame to use
	 */	
	public MGFontChooser(Frame owner)
	{
		this(owner, null);
	}
	
	/**
	 * Construct a font chooser based on an existing frame and a specific title.
	 * @param owner	the parent frame to use
	 * @param title	a title for the component
	 */	
	public MGFontChooser(Frame owner, String title)
	{
		this(owner, title, null);
	}
	
	/**
	 * Construct a font chooser with an initial font. If no initial font is specified, 
	 * the default dialog font is used.
	 * @param initialFont	the initial font
	 */
	public MGFontChooser(Frame owner, String title, Font initialFont)
	{
		super(owner, title, true);
		
		// Closing the window disposes the dialog. windowClosing also sets pressed to false, so
		// closing counts as Cancel.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		if (initialFont == null)
		{
			font = DefaultUnitConverter.getInstance().getDefaultDialogFont();
		}
		else
		{
			font = initialFont;
		}
		
		// Keys are looked up only when the UI is built. A bundle passed to setResourceBundle
		// before show replaces these texts, but not the default title set below.
		bundle = ResourceBundle.getBundle("de.ixderex.gui.advanced.MGFontChooserBundle");
		
		if (title == null)
		{
			setTitle(bundle.getString("MGFontChooser.defaultTitle"));
		}
	}
	
	/**
	 * A null bundle is ignored, so bundle never becomes null.
	 */
	public void setResourceBundle(ResourceBundle b)
	{
		if (b != null)
		{
			bundle = b;
		}
	}
	
	/**
	 * Returns the current font. The returned font will have a size of the selected font.
	 * @return the current font, not the initial font
	 */
	@Override
	public Font getFont()
	{
		return font;
	}
	
	public String getFontAsText()
	{
		// For example "Dialog Bold 12". The style part comes from getStyleName and is always
		// English, whatever the bundle.
		return font.getName() + " " + getStyleName(font.getStyle()) + " " + font.getSize(); 
	}
	
	/**
	 * updatePreview stores each new font through this method, so getFont returns what the preview
	 * shows.
	 */
	@Override
	public void setFont(Font fontObject)
	{
		if (font != null)
		{
			font = fontObject;
		}
	}
	
	/**
	 * Returns the result of the font chooser. Use this to see if the <Code>Ok</Code> button
	 * was pressed to set the new font, or the <Code>Cancel</Code> button was pressed, and
	 * the new font should be ignored.
	 * @return	<b>true</b> if the current font is safe to use, <b>false</b> otherwise
	 */
	public boolean getResult()
	{
		return pressed;
	}
	
	/**
	 * Builds the UI and shows the modal dialog. When this returns, the result
	 * is available through getResult and getFont.
	 */
	@Override
	public void show()
	{
		// The UI is built on every call, and initComponents runs inside it. The bundle and font
		// current at this moment are used.
		getContentPane().add(buildUI());
		pack();
		
		// The dialog is modal, so this blocks until OK, Cancel or closing hides it. pressed and
		// font are final when it returns.
		super.show();
		
		dispose();
	}
	
	/**
	 * Static routine to help ease the use of this class. Just call this with all the info it needs, 
	 * and it will return the new Font, or null if the user hit Cancel.
	 *
	 * This prototype matches the one for JColorChooser for consistency. 'Parent' is used to find
	 * a top level frame, which is then passed to the constructor.
	 */
	public static Font showDialog(Component parent, String title, Font font)
	{
		Window	window	= null;
		
		if (parent != null)
		{
			window = SwingUtilities.windowForComponent(parent);
		}
		
		MGFontChooser fc;
		
		// windowForComponent may return a Dialog or null, but the constructors only take a Frame.
		// In that case the chooser is unparented.
		if (window instanceof Frame)
		{
			fc = new MGFontChooser((Frame)window, title, font);
		}
		else
		{
			fc = new MGFontChooser(null, title, font);
		}
		
		// With a null parent the dialog is centred on the screen.
		fc.setLocationRelativeTo(parent);
		fc.show();
		
		if (fc.getResult())
		{
			return fc.getFont();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Creates and initializes all the required components of the dialog.
	 */
	protected void initComponents()
	{
		// The lists select their initial values before their listeners are added. This keeps
		// updatePreview from running before tfSize, radGrp and tfPreview exist.
		initFontList();
		initSizeList();
		initSizeText();
		initCancelButton();
		initOkButton();
		
		// Must exist before buildStylePanel adds the radio buttons to it.
		radGrp = new ButtonGroup();
		tfPreview = new JTextField(bundle.getString("MGFontChooser.previewText"));
		tfPreview.setCaretPosition(0);
		tfPreview.setEditable(false);
		tfPreview.setFont(font);
		tfPreview.setOpaque(false);
		tfPreview.setBorder(Borders.EMPTY_BORDER);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent we)
			{
				pressed = false;
			}
		});
	}
	
	protected void initCancelButton()
	{
		bCancel = new JButton();
		GuiUtils.setTextAndMnemonic(bCancel, bundle.getString("MGFontChooser.buttonCancel"));
		bCancel.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				pressed = false;
				// Ends the modal show(), which then disposes the dialog.
				hide();
			}
		});
	}
	
	/************************************************************************************************
	 * Initialisiert die Liste aller Schrifttypen.
	 */
	protected void initFontList()
	{
		lFont = new JList<>(fonts);
		// Only selects something if the font name equals a family name. Otherwise nothing is
		// selected, and updatePreview keeps font.getName().
		lFont.setSelectedValue(font.getName(), true);
		lFont.addListSelectionListener(new ListSelectionListener() 
		{
			@Override
			public void valueChanged(ListSelectionEvent e) 
			{
				if (!lFont.isSelectionEmpty() && fonts.length > 0)
				{
					updatePreview();
				}
			}
		});		
	}
	
	protected void initOkButton()
	{
		bOk = new JButton();
		GuiUtils.setTextAndMnemonic(bOk, bundle.getString("MGFontChooser.buttonOk"));
		bOk.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				pressed = true;
				hide();
			}
		});
	}
	
	/************************************************************************************************
	 * Initialisiert die Liste aller Schriftgrade.
	 */
	protected void initSizeList()
	{
		lSize = new JList<>(sizes);		
		updateSizeList(font.getSize());
		lSize.addListSelectionListener(new ListSelectionListener() 
		{
			@Override
			public void valueChanged(ListSelectionEvent e) 
			{
				if (!lSize.isSelectionEmpty())
				{
					// Valid for sizes because lSize was built from that array.
					int i = lSize.getSelectedIndex();
					
					tfSize.setText(sizes[i].toString());
					updatePreview();
				}
			}
		});
	}
	
	/************************************************************************************************
	 * Initialisiert das Eingabefeld für den eigenen Schriftgrad.
	 */
	protected void initSizeText()
	{
		tfSize = new JTextField(Integer.toString(font.getSize()));
		tfSize.setBorder(Borders.createEmptyBorder("2dlu, 2dlu, 2dlu, 2dlu"));		
		tfSize.addKeyListener(new KeyAdapter() 
		{
			@Override
			public void keyPressed(KeyEvent e) 
			{
				// Typed sizes take effect on Enter or when the field loses focus. Until then the
				// preview keeps the old size.
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
				{					
					updatePreview();
				}
			}
		});
		
		tfSize.addFocusListener(new FocusAdapter() 
		{
			@Override
			public void focusLost(FocusEvent evt)
			{
				updatePreview();
			}
		});	
	}
	
	/**
	 * Creates, arranges, and assembles all the required components to put up 
	 * the dialog. Most of the complexity is hidden inside other subassemblies.
	 *
	 * @return the content panel of the dialog
	 */
	protected Component buildUI()
	{
		// The main panel and the buttons share the top row, and the preview sits below the main
		// panel. The top row gets weight 0.8 of the extra height.
		FormLayout				  layout  = new FormLayout("f:d:g, 5dlu, f:d:n", "f:d:g(0.8), 3dlu, f:d:g");
		PanelBuilder			  builder;
		CellConstraints cc;
		
		builder	= new PanelBuilder(layout);
		cc			= new CellConstraints();

		builder.setDefaultDialogBorder();
		
		// Must be built first: buildMainPanel calls initComponents, which creates the buttons and
		// the preview used by the next two builders.
		builder.add(buildMainPanel(),		cc.xy(1, 1));
		builder.add(buildButtonPanel(),	cc.xy(3, 1));
		builder.add(buildPreviewPanel(),cc.xy(1, 3));
		
		lFont.ensureIndexIsVisible(lFont.getSelectedIndex());
		
		return builder.getPanel();
	}	
	
	/************************************************************************************************
	 * Creates, arranges and assembles the main part of font chooser.
	 *  
	 * @return linke Seite des Dialogs
	 */
	protected Component buildMainPanel()
	{
		initComponents();
		
		FormLayout 				layout;
		DefaultFormBuilder	builder;
		
		// Columns for font list, size list and style/size panel. The two right columns are at
		// least 50dlu wide.
		layout	= new FormLayout("f:p:g, 3dlu, f:max(50dlu;p):n, 3dlu, f:max(50dlu;p):n", "f:d:g(0.5)");
		builder	= new DefaultFormBuilder(layout);
		
		builder.append(buildFontPanel());
		builder.append(buildSizePanel());
		builder.append(buildMiddlePanel());
		
		return builder.getPanel();
	}
	
	/************************************************************************************************
	 * Erzeugt das Panel mit der Schrifttypauswahl.
	 * 
	 * @return linker Teil des Hauptpanels
	 */
	protected Component buildFontPanel()
	{
		SimpleInternalFrame	sif;
		JScrollPane					sp;
		
		sif = new SimpleInternalFrame(bundle.getString("MGFontChooser.font"));
		sp	= new JScrollPane(lFont);
		sp.setBorder(Borders.EMPTY_BORDER);
		
		sif.setContent(sp);
		
		return sif;
	}
	
	/************************************************************************************************
	 * Erzeugt das Panel mit Stil und eigenem Schriftgrad.
	 * 
	 * @return rechter Teil des Hauptpanels
	 */
	protected Component buildMiddlePanel()
	{
		FormLayout					layout;
		DefaultFormBuilder	builder;
		SimpleInternalFrame sif;
		
		layout	= new FormLayout("f:d:g", "");
		builder	= new DefaultFormBuilder(layout);
		
		builder.append(buildStylePanel());
		builder.nextLine();
		
		sif = new SimpleInternalFrame(bundle.getString("MGFontChooser.manualSize"));	
		sif.setContent(tfSize);		
		builder.append(sif);
		
		return builder.getPanel();
	}
	
	/************************************************************************************************
	 * Erzeugt das Panel für die Auswahl vom Schriftstil.
	 * 
	 * @return oberer Teil des Middle-Panels
	 */
	protected Component buildStylePanel()
	{
		SimpleInternalFrame sif;
		JRadioButton 				pln, bld, bit, ita;
		
		sif = new SimpleInternalFrame(bundle.getString("MGFontChooser.style"));		
		
		pln = new JRadioButton(bundle.getString("MGFontChooser.stylePlain"));
		// The action command holds the Font style constant as text, and updatePreview parses it
		// back. For example, bold italic is 1 | 2 = "3".
		pln.setActionCommand(Integer.toString(Font.PLAIN));		
		
		bld = new JRadioButton(bundle.getString("MGFontChooser.styleBold"));		
		bld.setFont(pln.getFont().deriveFont(Font.BOLD));
		bld.setActionCommand(Integer.toString(Font.BOLD));	
		
		ita = new JRadioButton(bundle.getString("MGFontChooser.styleItalic"));	
		ita.setFont(pln.getFont().deriveFont(Font.ITALIC));	
		ita.setActionCommand(Integer.toString(Font.ITALIC));	

		bit = new JRadioButton(bundle.getString("MGFontChooser.styleBoldItalic"));	
		bit.setFont(pln.getFont().deriveFont(Font.BOLD | Font.ITALIC));		
		bit.setActionCommand(Integer.toString(Font.BOLD | Font.ITALIC));		
		
		pln.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				updatePreview();
			}
		});
		
		bld.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				updatePreview();
			}
		});			

		ita.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				updatePreview();
			}
		});		

		bit.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				updatePreview();
			}
		});			

		radGrp.add(pln);
		radGrp.add(bld);
		radGrp.add(ita);
		radGrp.add(bit);
		
		// Exactly one button is preselected, so radGrp.getSelection() is not null when
		// updatePreview runs.
		int i = font.getStyle();
				
		if ((i & Font.BOLD) > 0)
		{
			if ((i & Font.ITALIC) > 0)
			{
				bit.setSelected(true);
			}
			else
			{
				bld.setSelected(true);
			}
		}
		else if ((i & Font.ITALIC) > 0)
		{
			ita.setSelected(true);
		}
		else
		{
			pln.setSelected(true);
		}	
		
		// Zero rows with one column stacks the buttons vertically, one per row.
		JPanel pan = new JPanel(new GridLayout(0, 1));
		
		pan.setBorder(Borders.DLU2_BORDER);
		pan.add(pln);
		pan.add(bld);
		pan.add(ita);
		pan.add(bit);
		
		sif.setContent(pan);	
		
		return sif;
	}
	
	/************************************************************************************************
	 * Erzeugt das Panel für die Auswahl vom Schriftgrad.
	 * 
	 * @return mittlerer Teil des Hauptpanels
	 */
	protected Component buildSizePanel()
	{
		SimpleInternalFrame	sif;
		JScrollPane					sp;
		FormLayout					layout;
		PanelBuilder				builder;
		
		sif = new SimpleInternalFrame(bundle.getString("MGFontChooser.size"));
		sp	= new JScrollPane(lSize);
		sp.setBorder(Borders.EMPTY_BORDER);
		
		layout	= new FormLayout("f:d:g", "f:d:g");
		builder	= new PanelBuilder(layout);
		
		builder.add(sp);
		
		sif.setContent(builder.getPanel());
		
		return sif;
	}
	
	/**
	 * Creates the stack with the OK and Cancel buttons.
	 * 
	 * @return the button panel
	 */
	protected Component buildButtonPanel()
	{
		ButtonStackBuilder	build;

		build	= new ButtonStackBuilder();
		build.addGridded(bOk);
		build.addUnrelatedGap();
		build.addGridded(bCancel);
		
		return build.getPanel();
	}
	
	protected Component buildPreviewPanel()
	{
		SimpleInternalFrame sif;
		FormLayout					layout;
		PanelBuilder 				builder;
		
		sif = new SimpleInternalFrame(bundle.getString("MGFontChooser.preview"));
		layout	= new FormLayout("f:p:g", "f:max(50dlu;d):g(0.2)");
		builder	= new PanelBuilder(layout);
		
		builder.setBorder(Borders.DLU2_BORDER);
		builder.add(tfPreview);
		
		sif.setContent(builder.getPanel());
		
		return sif;
	}
	
	/**
	 * Return the name of the passed in style.
	 *
	 * @param i style, i.e. Font.BOLD
	 * @return	name of that style
	 */
	protected String getStyleName(int i)
	{
		// Tests bits, so 3 (BOLD | ITALIC) gives "Bold Italic" and 0 gives "Plain".
		if ((i & Font.BOLD) > 0)
		{
			if ((i & Font.ITALIC) > 0)
			{
				return "Bold Italic";
			}
			else
			{
				return "Bold";
			}
		}
		else if ((i & Font.ITALIC) > 0)
		{
			return "Italic";
		}

		return "Plain";
	}
	
	protected void updatePreview()
	{
		int size		= 12;
		int sel;
		
		try
		{
			// Non-numeric text, including an empty field, leaves font and preview unchanged.
			size = Integer.parseInt(tfSize.getText());
			updateSizeList(size);
			sel = 0;
		}
		catch (NumberFormatException e)
		{
			return;
		}
		
		try
		{
			// Falls back the same way if an action command is not a number.
			sel = Integer.parseInt(radGrp.getSelection().getActionCommand());
		}
		catch (NumberFormatException nfe)
		{
			return;
		}
		
		// With no family selected the current name is kept. Otherwise the index maps straight into
		// fonts, the array the list was built from.
		setFont(new Font(lFont.isSelectionEmpty() ? font.getName() : fonts[lFont.getSelectedIndex()], sel, size));
		lFont.ensureIndexIsVisible(lFont.getSelectedIndex());
		tfPreview.setFont(font); 
	}
	
	/**
	 * Makes sure that the size passed in is shown as is in the size list.
	 *
	 * @param size	the size
	 */
	protected void updateSizeList(int size)
	{
		// Integer equality goes through equals. For example, 14 selects its entry and scrolls to
		// it, while 13 clears the selection.
		if (Arrays.asList(sizes).contains(new Integer(size)))
		{
			lSize.setSelectedValue(new Integer(size), true);
		}
		else
		{
			lSize.clearSelection();
		}
	}
	
	/**
	 * Start method to try the font selector quickly.
	 *
	 * @param arg	unused
	 */
	public static void main(String [] arg) throws Exception
	{
		GuiUtils.setLookAndFeel();
		
		MGFontChooser fc;
		
		fc = new MGFontChooser(null, null, null);
		fc.show();
		
// Ends the JVM once the modal dialog has returned.
System.exit(0);
	}
}
