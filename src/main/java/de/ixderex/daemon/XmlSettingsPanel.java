/*
 * Shows an XML settings document in a schema-driven tree editor inside a Swing panel, with toolbar
 * buttons to load it from a file and to save it to a file or to the database. The constructor
 * builds the toolbar and view, then loads the schema before any document, because loadXml opens
 * documents against the model's current schema URL. Load and save outcomes are reported as
 * property-change events named by the PROP_ constants, and errors appear in the view's message
 * area or in dialogs. Saving to the database first asks for a password, then stores the serialized
 * document with the panel's service ID, name and comment.
 */
package de.ixderex.daemon;

import com.fg.ftreenodes.FToggleNode;
import com.fg.xmleditor.FXBasicView;
import com.fg.xmleditor.FXDocumentModel;
import com.fg.xmleditor.FXDocumentModelImpl;
import com.fg.xmleditor.FXModelException;

import de.ixderex.his.MServiceConfiguration;
import de.ixderex.his.MUserRis;
import de.ixderex.tools.SQL;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.SwingPropertyChangeSupport;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XmlSettingsPanel extends JPanel
{
	/**
	 * The schema was loaded. Old and new are the previous and new schema URLs.
	 */
	public static final String PROP_SCHEMA_LOADED="schemaLoaded";
	/** New document loaded. New is an object of type <code>Document</code> */
	public static final String PROP_DOCUMENT_LOADED="documentLoaded";
	/** New document saved. */
	public static final String PROP_DOCUMENT_SAVED="documentSaved";
	/** The document was loaded from an external file with this name. Old is <code>null</code>, 
	 * new is the name of the file, an object of type <code>String</code> */
	public static final String PROP_LOADED_FROM_FILE="loadedFromFile";
	/** The document was loaded from DB. */
	public static final String PROP_LOADED_FROM_DB="loadedFromDB";
	/** The document was saved to disk with this name. Old is <code>null</code>, 
	 * new is the name of the file, an object of type <code>File</code>  */
	public static final String PROP_SAVED_TO_FILE="savedToFile";
	/** The document was saved to DB with this ID. Old is <code>null</code>, 
	 * new is the id of the document  */
	public static final String PROP_SAVED_TO_DB="savedToDB";

	/**
	 * Removes button margins so toolbar icons sit flush.
	 */
	private static final Insets EMPTY_INSETS = new Insets(0,0,0,0);
	private JToolBar bar;
	private FXBasicView basicView;
	/**
	 * Listeners are notified on the thread that fires the event.
	 */
	private SwingPropertyChangeSupport listeners = new SwingPropertyChangeSupport(this);
	/**
	 * Shared by the view and every load and save method; each holds the current schema and
	 * document.
	 */
	private FXDocumentModel model = new FXDocumentModelImpl();
	private String serviceID;
	private String serviceName;
	/**
	 * Set only through its setter and written with the database record, so it may be null there.
	 */
	private String serviceComment;

	public XmlSettingsPanel(URL schema, Document doc, String serviceName, String serviceID) throws FXModelException
	{
		this.basicView = new FXBasicView(model);
		this.serviceID = serviceID;
		this.serviceName = serviceName;
		basicView.setBackground(UIManager.getColor("TextArea.background"));

		setLayout(new BorderLayout());
		add(createGui(), BorderLayout.CENTER);
		// The schema goes first, since loadXml reads the model's schema URL when opening the
		// document.
		if(schema!=null)
		{
			loadXmlSchema(schema);
		}
		if(doc!=null)
		{
			loadXml(doc);
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		listeners.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String property, PropertyChangeListener listener)
	{
		listeners.addPropertyChangeListener(property, listener);
	}

	public void clear()
	{
		model.clear();
	}

	/**
	 * @return the serviceComment
	 */
	public String getServiceComment() {
		return serviceComment;
	}

	/**
	 * @return the serviceName
	 */
	public String getServiceName() {
		return serviceName;
	}

	public JToolBar getToolBar()
	{
		return bar;
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		listeners.removePropertyChangeListener(l);
	}

	/**
	 * @param serviceComment the serviceComment to set
	 */
	public void setServiceComment(String serviceComment) {
		this.serviceComment = serviceComment;
	}

	/**
	 * @param serviceName the serviceName to set
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void showErrorMessage(String msg)
	{
		basicView.showErrorMessage(msg);
	}

	public void showInfoMessage(String msg)
	{
		basicView.showInfoMessage(msg);
	}

	public boolean loadXmlSchema( URL url )
	{
		try
		{
			// The previous URL is kept only as the event's old value.
			URL oldSchema = model.getSchemaURL();
			model.newDocument(url);
			basicView.setReducedView(true);
			model.populateNode((FToggleNode)model.getRoot());
			listeners.firePropertyChange(PROP_SCHEMA_LOADED, oldSchema, url);
			return true;
		}
		catch(Exception ex)
		{
			ex.printStackTrace(System.err);
			basicView.showErrorMessage( "Error, can't load the XML Schema.\n" + ex.toString() );
			return false;
		}
	}

	public boolean loadXml( Document doc )
	{	
		try 
		{
			// The model opens documents from a URL, so the DOM is first written to a temporary
			// file that the outer finally deletes whether or not loading succeeds.
			File f = File.createTempFile("XMLconfig", ".xml");
			Document oldDoc = model.getDocument();
			try
			{
				// first save the document to a temporary file
				Transformer t = TransformerFactory.newInstance().newTransformer();
				FileOutputStream out = new FileOutputStream(f);
				try
				{
					t.setOutputProperty(OutputKeys.METHOD, "xml");
					t.setOutputProperty(OutputKeys.INDENT, "yes");
					t.setOutputProperty(OutputKeys.ENCODING, "ISO8859-1");
					t.transform(new DOMSource(doc), new StreamResult(out));
				}
				finally
				{
					out.close();
				}

				List lostElements = null;
				try
				{
					// Uses the schema already in the model, so loadXmlSchema must have run before
					// this.
					lostElements = model.openDocument(model.getSchemaURL(), f.toURL());
				}
				catch(Exception e)
				{ throw e; }
				// A non-null list names elements the model could not place; each becomes one line
				// showing its path from the root. For port under Dicom under Service, the line
				// starts as "port", then ancestors are inserted at its start k, giving
				// "Dicom/port" and then "Service/Dicom/port", and the loop stops at the Document
				// node.
				if( lostElements != null )
				{
					StringBuffer sb = new StringBuffer("Error: The source XML document is invalid. The following elements have not been loaded:");
					for(int i=0;i<lostElements.size();i++)
					{
						sb.append("\n");
						int k = sb.length();
						Node element = (Node)lostElements.get(i);
						Node node = element.getParentNode();
						sb.append(element.getNodeName());
						while( node != null && !(node instanceof Document))
						{
							sb.insert(k,node.getNodeName()+"/");
							node = node.getParentNode();
						}
					}
					basicView.showErrorMessage(sb.toString());
				}
				// Lost elements do not count as failure: the event still fires and true is
				// returned.
				listeners.firePropertyChange(PROP_DOCUMENT_LOADED, oldDoc, doc);
				return true;
			}
			finally
			{
				f.delete();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace(System.err);
			basicView.showErrorMessage( "Error, can't load XML.\n" + ex.toString() );
			JOptionPane.showMessageDialog( this, "Can't load XML: " + ex.getMessage(),
					"Error", JOptionPane.ERROR_MESSAGE );
			return false;
		}
	}

	private JComponent createGui()
	{
		bar = new JToolBar(SwingConstants.HORIZONTAL);
		JPanel pan = new JPanel(new BorderLayout(0,2));
		JButton butSaveDb = createToolbarButton("de/ixderex/gui/images/saveToDb.gif","Save settings to database");
		JButton butLoadFile = createToolbarButton("de/ixderex/gui/images/open.gif","Load settings from file");
		JButton butSaveFile = createToolbarButton("de/ixderex/gui/images/save.gif","Save settings to file");

		butSaveDb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveXmlToDb();
			}
		});
		butLoadFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				loadFile();
			}
		});
		butSaveFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveXmlToFileDialog();
			}
		});

		bar.add(butSaveDb);
		bar.addSeparator();
		bar.add(butLoadFile);
		bar.add(butSaveFile);
		pan.add(bar, BorderLayout.NORTH);
		pan.add( basicView, BorderLayout.CENTER );
		return pan;
	}

	private void loadFile()
	{
		try
		{
			// A null owner frame gives an unowned dialog that blocks until the user picks or
			// cancels; a cancelled dialog leaves getFile null.
			FileDialog fd = new FileDialog((Frame)null, "Load XML Settings from File", FileDialog.LOAD);
			fd.setDirectory(System.getProperty("user.dir"));
			fd.setVisible(true);
			if(fd.getFile()!=null)
			{
				String filename = fd.getDirectory();
				// Adds a separator only when the directory lacks a trailing one, so the file name
				// joins correctly.
				if(!filename.endsWith(System.getProperty("file.separator"))) filename+=System.getProperty("file.separator");
				filename+=fd.getFile();

				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setNamespaceAware(false);
				dbf.setValidating(false);
				// external entities are not resolved
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// A parse failure throws before the event below, so no loaded-from-file event is
				// sent for it.
				loadXml(dbf.newDocumentBuilder().parse(filename));
				listeners.firePropertyChange(PROP_LOADED_FROM_FILE, null, filename);
			}
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog( this, "Can't load XML"+e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE );
		}
	}

	private boolean saveXmlToDb()
	{
		// Nothing is written unless the password dialog accepts.
		if(XmlSettingsPanel.checkPW(this))
		{
			try
			{
				// The finally block closes the connection on every path, including the early
				// return when serializing fails.
				Connection con = SQL.getDefaultConnection();
				try
				{
					MServiceConfiguration sCfg = new MServiceConfiguration(con); 

					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					// saveXml also clears the changed flag and fires PROP_DOCUMENT_SAVED, so a
					// successful database save sends that event twice.
					if(!saveXml(bout)) return false;
					sCfg.setServiceId(this.serviceID);
					sCfg.setServiceName(this.serviceName);
					sCfg.setComment(this.serviceComment);
					sCfg.setConfiguation(bout.toByteArray());
					
					sCfg.write();
					// The event's new value is the record's ID field as read after write.
					listeners.firePropertyChange(PROP_SAVED_TO_DB, null, sCfg.ID);
					listeners.firePropertyChange(PROP_DOCUMENT_SAVED, null, model.getDocument());
				}
				finally
				{
					con.close();
				}
				basicView.showInfoMessage("For changes to take effect you have to restart the service!");
				return true;
			} 
			catch (Exception e)
			{
				// The exception's details are not shown here, and false is returned.
				JOptionPane.showMessageDialog( this, "An unexpected error occured!", "Error", JOptionPane.ERROR_MESSAGE );
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	private boolean saveXml(OutputStream out)
	{
		try
		{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.METHOD, "xml");
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty(OutputKeys.ENCODING, "ISO8859-1");
			// The model's current document is written in ISO8859-1 with indentation, the same
			// output settings XmlSettings.write uses.
			t.transform(new DOMSource(model.getDocument()), new StreamResult(out));
			
			// The document is marked unchanged only after the transform completed without an
			// exception.
			model.setDocumentChanged(false);
			listeners.firePropertyChange(PROP_DOCUMENT_SAVED, null, model.getDocument());
			return true;
		}
		catch(Exception e)
		{
			basicView.showErrorMessage("Error: " + e.getMessage());
			return false;
		}
	}

	private boolean saveXmlToFileDialog()
	{
		FileDialog fd = new FileDialog((Frame)null, "Save Settings to XML File", FileDialog.SAVE);
		fd.setDirectory(System.getProperty("user.dir"));
		// Suggests a default name stamped with the current time down to the second.
		fd.setFile("ServiceSettings"+(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")).format(new Date())+".xml");
		fd.setVisible(true);

		if(fd.getFile()!=null)
		{
			String filename = fd.getDirectory();
			if(!filename.endsWith(System.getProperty("file.separator"))) filename+=System.getProperty("file.separator");
			filename+=fd.getFile();
			File file = new File(filename);
			boolean write = true;
			if(file.exists())
			{
				// Zero is the YES option; any other answer cancels the save.
				write = (0==JOptionPane.showConfirmDialog(null, "File already exists. Overwrite?", "Confirmation", JOptionPane.YES_NO_OPTION));
			}
			if(write)
			{
				if(file==null)
				{
					return false;
				}
				if(file.getName().indexOf(".")<0)
				{
					// A name without a dot gets ".xml" appended, e.g. "backup" becomes
					// "backup.xml".
					file = new File(file.getAbsolutePath()+".xml");
				}
				FileOutputStream out = null;
				try
				{
					file.createNewFile();
					out = new FileOutputStream(file);
					try
					{
						// saveXml reports its own errors in the view; the saved-to-file event
						// below fires once the stream closes without an exception.
						saveXml(out);
					}
					finally
					{
						out.close();
					}
					listeners.firePropertyChange(PROP_SAVED_TO_FILE, null, file);
					return true;
				}
				catch(Exception ex)
				{
					// Falls through to the final return false.
					basicView.showErrorMessage("Error: " + ex.getMessage());
				}
			}

		}
		return false;
	}

	public static boolean checkPW(Component comp)
	{
		JPasswordField pwField = new JPasswordField(20);
		final JOptionPane op = new JOptionPane(pwField,
				JOptionPane.QUESTION_MESSAGE,
				JOptionPane.OK_CANCEL_OPTION) {
			// Puts keyboard focus in the password field when the dialog opens, instead of on a
			// button.
			public void selectInitialValue() {
				pwField.requestFocusInWindow();
			}
		};
		final JDialog diag = op.createDialog(comp, "For Contoso Service Personnel Only!");
		diag.setVisible(true);
		Object answer = op.getValue();
		int res = JOptionPane.CANCEL_OPTION;
		// Closing the dialog leaves the value null or UNINITIALIZED_VALUE; both count as cancel.
		// Zero is the OK option.
		if(answer!=null && answer!=JOptionPane.UNINITIALIZED_VALUE)
		{
			res = ((Integer)answer).intValue();
		}
		diag.dispose();
		if(0==res)
		{
            String pw = new String(pwField.getPassword());
            MUserRis risUser = new MUserRis();
            // Checks the entered password against a fixed account name; only a result of 0 grants
            // access.
            res = risUser.checkLogin("contoso", pw);
            if(0==res)
	        {
	            return true;
	        }
	        JOptionPane.showMessageDialog(null, "Invalid password!", "Authentication", JOptionPane.ERROR_MESSAGE);
		}
	    return false;
	}
	
	private static JButton createToolbarButton(String icon, String tooltip)
	{
		ImageIcon ic =null;
		// If the icon resource is missing, the exception is swallowed and ic stays null, giving a
		// button without an icon that still has its tooltip.
		try{ ic = new ImageIcon(ClassLoader.getSystemClassLoader().getResource(icon)); } catch(Exception e){}
		JButton but = new JButton(ic);
		but.setMargin( EMPTY_INSETS );
		but.setToolTipText( tooltip );
		but.setFocusable(false);
		return but;
	}
}
