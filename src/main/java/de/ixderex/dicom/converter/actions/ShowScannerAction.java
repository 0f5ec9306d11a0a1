package de.ixderex.dicom.converter.actions;

import de.ixderex.dicom.converter.DiConvFrame;
import de.ixderex.dicom.converter.DiConvModel;
import de.ixderex.dicom.converter.scanner.MGTwainDialog;
import de.ixderex.gui.GuiManager;
import de.ixderex.gui.WaitCursorToolkit;
import de.ixderex.tools.ObfuscatedString;
import de.ixderex.tools.Stack;
import de.ixderex.tools.StringFormat;
import de.ixderex.tools.registry.Registry;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Shows scanner dialog.
 */
public class ShowScannerAction extends AbstractAction
	{
	/* The home diretory for the Twain profile.  */
	public static String HOME;
	/* The location of the twain profile. */
	public static String PROFILE;
	/* The Prefix of the twain profile. */
	public static String PREFIX;
	private DiConvFrame frame;
	private DiConvModel model;

	/**
	 * Creates a new view scanner action and initializes the directories.
	 * @param bundle the bundle for internationalization
	 * @param frame the {@link DiConvFrame}
	 * @param model the {@link DiConvModel}
	 */
	public ShowScannerAction(ResourceBundle bundle, DiConvFrame frame, DiConvModel model)
		{
		super(bundle.getString(new ObfuscatedString(new long[]
			{ -5311725761894031011L, -1447488303753347540L, -5916090689021492754L }).toString()));

		putValue(SMALL_ICON, GuiManager.getIconResource(new ObfuscatedString(new long[]
			{ 9025290743740862552L, 3201051353368795455L, -5023397948551498828L, 8272066598473111724L,
																							3229297448946705440L, -3561610638933543777L, 2545193765251307773L }).toString()));
		putValue(SHORT_DESCRIPTION, bundle.getString(new ObfuscatedString(new long[]
			{ -1046533073093804582L, -1674883415862559084L, -428270990575107457L }).toString()));

		this.frame = frame;
		this.model = model;

		// Any exception here is ignored, so HOME, PROFILE and PREFIX keep their earlier values,
		// which are null if no instance has yet filled them. These fields are static: every new
		// instance overwrites them, and ShowScannerProfileAction reads PROFILE from here.
		try
			{
			// HOME joins three parts in this order: the registry value, then a system property,
			// then a fixed suffix.
			HOME = Registry.queryValue(
					new ObfuscatedString(new long[]
						{ 9034693130938316436L, -599061925378974108L, 5032632220482387251L, 9138234552673255602L,
															4567715705205421297L, 1759007757930955105L, -1423846876567883228L, 2193083525336916405L,
															-7661065089096835714L, 7339968755822338544L }).toString(),
					new ObfuscatedString(new long[]
						{ -4422186520928193458L, 7283554853641552272L, 5340542673887824261L }).toString()).getValue()
							+ System.getProperty(new ObfuscatedString(new long[]
								{ -54153414169530989L, 6971471606908284844L, 8824872457517133217L }).toString())
							+ new ObfuscatedString(new long[]
								{ 7775942176657438754L, 8319035497328314108L }).toString();

			// The profile file sits directly inside HOME.
			PROFILE = HOME
					+ File.separator
					+ new ObfuscatedString(new long[]
						{ -4010351156160527975L, 7610245483143214156L }).toString();
			PREFIX = new ObfuscatedString(new long[]
				{ 2042697529433156558L, -2834151637780504527L }).toString();
			}
		catch (Exception e)
			{
			// Fehler ignorieren
			}
		}

	/**
	 * Scans an image.
	 */
	 public void actionPerformed(ActionEvent e)
		{
		// The scan is queued on the event dispatch thread and blocks it until the scan returns.
		// The wait cursor marks that time.
		Runnable run = new Runnable()
			{
			/**
			 * Scans images and loads them, showing a wait cursor meanwhile.
			 */
			public void run()
				{
				// Wenn kein Profil vorhanden, direkt Profileditor anzeigen
				File profile = new File(PROFILE);
				// With no profile file present, the profile action is triggered first. Scanning
				// still goes on afterwards.
				if (!profile.exists())
					{
					frame.actShowProfl.actionPerformed(null);
					}

				WaitCursorToolkit.startWaitCursor(frame.getRootPane());
				 // HOME gets a trailing separator as the target directory, and PREFIX is passed
				 // along with it.
				 String result = MGTwainDialog.scan(PROFILE, HOME + File.separator, PREFIX);

				 try
					 {
					 if (StringFormat.isNotBlank(result))
						 {
						 // Hier steht der Scanner-Treibername in der ersten Zeile
						 // und die Bilder in den folgenden
						 if (result.startsWith("ds:"))
							 {
							 // With a leading "ds:" line, the first line is the driver name and is
							 // dropped, so only file paths remain. With no newline, the whole
							 // result stays as it is.
							 int nlPos = result.indexOf("\n");
							 if (nlPos != -1)
								 result = result.substring(nlPos + 1);
							 }

						 Stack stack = new Stack(result);
						 final ArrayList files = new ArrayList();
						 for (int i = 0; i < stack.itemCount; i++)
							 {
							 String filename = stack.item(i);
							 File file = new File(filename);
							 // Paths that do not exist are skipped without notice, so an empty
							 // list can be passed on to load.
							 if (file.exists())
								 files.add(file);
							 }

						 // Loading is queued as a separate task, so it runs after this one has
						 // stopped the wait cursor.
						 SwingUtilities.invokeLater(new Runnable()
							 {
							 public void run()
								 {
								 frame.actLoadImg.load(files);
								 }
							 });
						 }
					 }
				 catch (Exception ex)
					 {
					 ex.printStackTrace();
					 }

				 WaitCursorToolkit.stopWaitCursor(frame.getRootPane());
				}
			};

		SwingUtilities.invokeLater(run);
		}
	}
