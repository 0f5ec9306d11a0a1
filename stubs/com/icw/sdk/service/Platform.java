/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.icw.sdk.data.Entry;
import com.icw.sdk.data.ICWLoginType;
import com.icw.sdk.exceptions.SDKException;

/**
 * The LifeSensor platform, configured by a properties file. This stand-in keeps the platform's
 * users and health records in memory, shared by all instances made from the same file, and appends
 * a line for everything it is handed to the file named by the property icw.sdk.record.file
 * (default ./log/icwsdk-record.txt).
 */
public class Platform {

	private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();

	private final File recordFile;

	final List<Map<String, String>> users = new ArrayList<Map<String, String>>();

	final Map<String, List<Entry>> records = new HashMap<String, List<Entry>>();

	int nextId = 1;

	private Platform(Properties props) {
		recordFile = new File(props.getProperty("icw.sdk.record.file", "./log/icwsdk-record.txt"));
	}

	/**
	 * @param propertiesFile the platform's configuration
	 * @return the platform
	 * @throws SDKException if the configuration cannot be read
	 */
	public static synchronized Platform newInstance(String propertiesFile) throws SDKException {
		try {
			String key = new File(propertiesFile).getCanonicalPath();
			Platform p = PLATFORMS.get(key);
			if (p == null) {
				Properties props = new Properties();
				try (InputStream in = new FileInputStream(propertiesFile)) {
					props.load(in);
				}
				p = new Platform(props);
				PLATFORMS.put(key, p);
			}
			return p;
		} catch (IOException e) {
			throw new SDKException("newInstance", "cannot read the platform configuration " + propertiesFile + ": " + e);
		}
	}

	/** @return the registration service */
	public RegistrationManager getRegistrationManager() {
		return new RegistrationManager(this);
	}

	/**
	 * @param type how to log in
	 * @param user the user
	 * @param pass the password
	 * @param unused not used by the suite
	 * @param recordId the health record's owner, as UserManager finds him
	 * @return the health record service for that owner
	 * @throws SDKException if the owner is not known
	 */
	public HealthRecordManager getHealthRecordManager(ICWLoginType type, String user, String pass, Object unused, String recordId)
			throws SDKException {
		synchronized (this) {
			List<Entry> record = records.get(recordId);
			if (record == null) {
				throw new SDKException("getHealthRecordManager", "no health record " + recordId);
			}
			return new HealthRecordManager(this, recordId, record);
		}
	}

	/**
	 * @param type how to log in
	 * @param user the user
	 * @param pass the password
	 * @return the user service
	 */
	public UserManager getUserManager(ICWLoginType type, String user, String pass) {
		return new UserManager(this);
	}

	/**
	 * Appends a line to the record file.
	 *
	 * @param line what was handed
	 * @throws SDKException if the record cannot be written
	 */
	synchronized void record(String line) throws SDKException {
		try {
			if (recordFile.getParentFile() != null) {
				recordFile.getParentFile().mkdirs();
			}
			try (Writer w = new FileWriter(recordFile, true)) {
				w.write(line + System.lineSeparator());
			}
		} catch (IOException e) {
			throw new SDKException("record", e.toString());
		}
	}
}
