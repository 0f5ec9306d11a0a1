/*
 * Keeps a cache of worklist ModalitySettings keyed by calling AE title, filled lazily by
 * processModality. A separately loaded master configuration is returned instead whenever the
 * modality's own settings ask for it and the master is active. connectionErrorRecovery finishes
 * and drops all cached settings, reopens the database connection and reloads the master. Two
 * static helpers support this: one stores a master configuration built from a bundled template
 * when none exists, and one copies the Settings section of a configuration document into a
 * ModalitySettings object.
 */
package de.ixderex.dicom.mwl;

import de.ixderex.daemon.XmlSettings;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.his.MServiceConfiguration;
import de.ixderex.i18n.ChainTransliterator;
import de.ixderex.i18n.TransliteratorFactory;
import de.ixderex.tools.IOUtils;
import de.ixderex.tools.MByteArrayOutputStream;
import de.ixderex.tools.NormalException;
import de.ixderex.tools.SQL;
import de.ixderex.tools.StringFormat;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ModalityHandler {
	
	/**
	 * Settings name of the master configuration; the stored service configuration is named with
	 * the "MWL_" prefix added.
	 */
	public static final String MASTER_CONFIG = "IXDEREX_MASTER";
	
	protected Connection con;
	protected ModalitySettings masterConfig = null;
	
	/**
	 * AE title to ModalitySettings, created on first request and kept until recovery.
	 */
	protected Hashtable mods;
	
	protected String serviceID;
	
	public ModalityHandler(Connection conn, String id) {
		con = conn;
		mods = new Hashtable();
		serviceID = id;
		handleMasterConfig();		
	}
	
	/**
	 * A configuration is written only when the latest lookup returns an empty ID; all exceptions
	 * are printed and swallowed, so startup goes on without a master.
	 */
	public static void handleMasterConfig(Connection con, String serviceID) throws Exception {
		//create master config if not existent
		try {
			MServiceConfiguration sc = new MServiceConfiguration(con);
			sc.readLatestConf("MWL_"+MASTER_CONFIG, serviceID, 0);
			if (StringFormat.isEmpty(sc.ID)) {
				sc.setServiceName("MWL_"+MASTER_CONFIG);
				sc.setComment("ixderex Worklist Master Config");
				sc.setServiceId(serviceID);
				// Loaded through the system class loader; if the resource is missing, url is null,
				// the resulting exception goes to the catch below, and nothing is written.
				URL url = ClassLoader.getSystemClassLoader().getResource("de/ixderex/dicom/mwl/MWL_Template.xml");
				InputStream in = url.openStream();
				MByteArrayOutputStream out = new MByteArrayOutputStream();
				IOUtils.copy(in, out);
				sc.setConfiguation(out.toByteArray());
				IOUtils.closeQuietly(in);
				IOUtils.closeQuietly(out);
				if (sc.write()) {
					System.err.println("MWL Master config successfully created");
				}
			}
		} catch (Exception e) {
			System.err.println("error handling MWL master config");
			e.printStackTrace();
		}
	}
	
	/**
	 * Cached settings are finished before the cache is cleared so each one gets its finish call; a
	 * failure to reopen the connection is wrapped in NormalException, and in that case the master
	 * is not reloaded.
	 */
	public synchronized void connectionErrorRecovery() throws NormalException {
		finish();
		mods.clear();
		SQL.closeConnection(con);
		try {
			con = SQL.getDefaultConnection("DCC ModalityHandler Error Recovery");
		} catch (Exception ex) {
			throw new NormalException(ex);
		}
		handleMasterConfig();		
	}
	
	public ModalitySettings processModality(String aet) throws SQLException, ClassNotFoundException, SAXException, FileNotFoundException, IOException, DicomException, Exception {
		// The cache entry is created with the AE title and service ID on first use and reused
		// afterwards.
		ModalitySettings mset = (ModalitySettings) mods.get(aet);
		if (mset == null) {
			mset = new ModalitySettings(aet, serviceID);
			mods.put(aet, mset);
		}
		// The last-access time is updated on the modality's own entry even when the master is
		// returned in its place.
		mset.updateLastAccess();
		// The master replaces the result only if three things hold: this modality has usemaster
		// set, the master loaded, and the master is active. If any one fails, the modality's own
		// settings are used.
		if (mset.getMasterConfig() && masterConfig != null && masterConfig.getActive()) {
			mset = masterConfig;
		}
		return mset;
	}
	
	private void handleMasterConfig() {
		// load master config
		try {
			// If loading fails, the field keeps its previous value: null at construction, or the
			// old master after recovery.
			masterConfig = new ModalitySettings(MASTER_CONFIG, serviceID);
		} catch (Exception e) {
			System.err.println("error loading master config");
			e.printStackTrace();
		}
	}
	
	/**
	 * Only finishes the cached settings; the cache itself is cleared by connectionErrorRecovery.
	 */
	public void finish() {
		Enumeration en = mods.elements();
		while (en.hasMoreElements()) {
			ModalitySettings mset = (ModalitySettings) en.nextElement();
			mset.finish();
		}
	}
	
	public static void parseXmlSettings(Document doc, ModalitySettings modset) {
		// Only Settings elements directly under the root are read; each child setting is matched
		// by element name, and unknown names are ignored.
		NodeList list = doc.getDocumentElement().getChildNodes();
		for (int i=0;i<list.getLength();i++) {
			Node node = list.item(i);
			if ("Settings".equals(node.getNodeName())) {
				NodeList settings = node.getChildNodes();
				String name;
				for (int j=0; j<settings.getLength();j++) {
					Node set = settings.item(j);
					name = set.getNodeName();
					if ("modstatus".equals(name)) {
						// modstatus can only switch the modality to active; an inactive value
						// leaves the current flag unchanged.
						if (XmlSettings.getBooleanElement(set, "active")) {
							modset.setActive(true);
						}
					}
					if ("masterconfig".equals(name)) {
						boolean val = XmlSettings.getBooleanElement(set, "usemaster");
						modset.setMasterConfig(val);
					} else if ("examstate".equals(name)) {
						NodeList states = set.getChildNodes();
						// Collects the status texts as a quoted, comma-separated list; statuses A
						// and B become 'A',' then 'A','B', and the trailing comma is removed to
						// give "'A','B'".
						StringBuffer buf = new StringBuffer();
						for (int k=0; k<states.getLength();k++) {
							Node state = states.item(k);
							if ("status".equals(state.getNodeName())) {
								buf.append("'").append(state.getFirstChild().getNodeValue()).append("',");
							}
						}
						if (buf.length() > 0) {
							buf.deleteCharAt(buf.length()-1);
						}
						modset.setExamStatus(buf.toString());
					} else if ("cache".equals(name)) {
						// The cache time is applied only when use is true, so a disabled cache
						// keeps whatever the settings already held.
						if (XmlSettings.getBooleanElement(set, "use")) {
							modset.setCache(XmlSettings.getIntElement(set, "time"));
						}
					} else if ("remote_mwl".equals(name)) {
						if (XmlSettings.getBooleanElement(set, "use")) {
							// Remote AE, host, port and scheduled date are set only when
							// remote_mwl is enabled.
							modset.setRemoteAET(XmlSettings.getElement(set, "aet"), XmlSettings.getElement(set, "host"), XmlSettings.getElement(set, "port"));
							modset.setScheduledDate(XmlSettings.getElement(set, "scheduledDate"));
						}
					} else if ("matching".equals(name)) {
						modset.setPerformMatching(XmlSettings.getBooleanElement(set, "use"));
					} else if ("maxpdusize".equals(name)) {
						modset.setMaxPDUSize(XmlSettings.getIntElement(set, "size"));
					} else if ("mwltransliterator".equals(name)) {
						NodeList trans = set.getChildNodes();
						// Transliterators are chained in document order; unknown names are
						// reported and skipped, and the chain is set even when it ends up empty.
						ChainTransliterator chain = new ChainTransliterator();
						for (int k=0; k<trans.getLength();k++) {
							Node transliterator = trans.item(k);
							if ("transliterator".equals(transliterator.getNodeName())) {
								try {
									chain.addTransliterator(TransliteratorFactory.create(transliterator.getFirstChild().getNodeValue()));
								} catch (IllegalArgumentException iae) {
									System.err.println("illegal transliterator "+transliterator.getFirstChild().getNodeValue());
								}
							}
						}
						modset.setTransliterator(chain); 
					} else if ("query".equals(name)) {
						// The condition applies to every device and exam entry in this query: "OR"
						// passes true and "AND" passes false; any other condition adds no
						// extensions at all.
						String cond = XmlSettings.getElement(set, "condition");
						NodeList devs = set.getChildNodes();
						for (int k=0; k<devs.getLength();k++) {
							Node dev = devs.item(k);
							if ("device".equals(dev.getNodeName())) {
								if ("OR".equals(cond)) {
									modset.addDeviceExtension(true, XmlSettings.getElement(dev, "name"), XmlSettings.getElement(dev, "aet"), XmlSettings.getElement(dev, "examtype"), XmlSettings.getElement(dev, "modality"));
								} else if ("AND".equals(cond)) {
									modset.addDeviceExtension(false, XmlSettings.getElement(dev, "name"), XmlSettings.getElement(dev, "aet"), XmlSettings.getElement(dev, "examtype"), XmlSettings.getElement(dev, "modality"));
								}
							}
							if ("exam".equals(dev.getNodeName())) {
								if ("OR".equals(cond)) {
									modset.addExamExtension(true, XmlSettings.getElement(dev, "name"), XmlSettings.getElement(dev, "short"), XmlSettings.getElement(dev, "abbrev"), XmlSettings.getElement(dev, "owner"));
								} else if ("AND".equals(cond)) {
									modset.addExamExtension(false, XmlSettings.getElement(dev, "name"), XmlSettings.getElement(dev, "short"), XmlSettings.getElement(dev, "abbrev"), XmlSettings.getElement(dev, "owner"));
								}
							}
						}
					}
				}
			}
		}	
	}

}
