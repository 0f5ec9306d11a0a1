/*
 * Stand-in for the ICW LifeSensor SDK (com.icw.sdk), which cannot be had here: only the members that
 * de.ixderex.dicom.lifesensor.PacsSyncLifeSensor calls. It talks to no platform; it records what it is
 * handed (see service.Platform).
 */
package com.icw.sdk.service;

import java.util.ArrayList;
import java.util.List;

import com.icw.sdk.data.CalendarEntry;
import com.icw.sdk.data.Clause;
import com.icw.sdk.data.Entry;
import com.icw.sdk.data.ICWEntryType;
import com.icw.sdk.data.Record;
import com.icw.sdk.exceptions.SDKException;

/** Reads and writes the entries of one patient's health record. */
public class HealthRecordManager {

	private final Platform platform;

	private final String recordId;

	private final List<Entry> record;

	HealthRecordManager(Platform platform, String recordId, List<Entry> record) {
		this.platform = platform;
		this.recordId = recordId;
		this.record = record;
	}

	/**
	 * Saves a new entry.
	 *
	 * @param entry the entry
	 * @return the entry, with the ID the platform gave it
	 * @throws SDKException if the record cannot be written
	 */
	public Entry saveAs(Entry entry) throws SDKException {
		synchronized (platform) {
			Record.assignID(entry, recordId + "-" + platform.nextId++);
			record.add(entry);
			platform.record("saveAs " + recordId + " -> " + entry.getEntryID() + ": " + entry);
			return entry;
		}
	}

	/**
	 * Saves a changed calendar entry in place of the one with its ID.
	 *
	 * @param entry the entry
	 * @return the entry
	 * @throws SDKException if the entry is not in the record
	 */
	public Entry save(CalendarEntry entry) throws SDKException {
		synchronized (platform) {
			int i = indexOf(entry.getEntryID());
			record.set(i, entry);
			platform.record("save " + recordId + " " + entry.getEntryID() + ": " + entry);
			return entry;
		}
	}

	/**
	 * @param type the kind of entries
	 * @param clause not looked at: the suite asks for all
	 * @return the entries of that kind
	 */
	public List find(ICWEntryType type, Clause clause) {
		List<Entry> found = new ArrayList<Entry>();
		synchronized (platform) {
			for (Entry e : record) {
				if (type == ICWEntryType.CALENDARENTRY && e instanceof CalendarEntry) {
					found.add(e);
				}
			}
		}
		return found;
	}

	/**
	 * @param entryID the entry's ID
	 * @param type the kind of entry
	 * @throws SDKException if the entry is not in the record
	 */
	public void delete(String entryID, ICWEntryType type) throws SDKException {
		synchronized (platform) {
			record.remove(indexOf(entryID));
			platform.record("delete " + recordId + " " + entryID);
		}
	}

	private int indexOf(String entryID) throws SDKException {
		for (int i = 0; i < record.size(); i++) {
			if (record.get(i).getEntryID().equals(entryID)) {
				return i;
			}
		}
		throw new SDKException("find", "no entry " + entryID + " in record " + recordId);
	}
}
