/*
 * Maps one row of the keyimg table to a key image record holding the inherited ID plus study,
 * series and SOP instance UIDs and a file name. read copies the columns into these fields and
 * write copies them back into an updatable result set. Two key images count as equal by file name
 * alone.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MKeyImage extends MHisObject {
	protected String filename;
	protected String seriesInsUID;
	protected String sopInsUID;
	protected String studyInsUID;

	public MKeyImage() {
		clear();
	}

	public MKeyImage(Connection con) {
		super(con);
		clear();
	}

	/**
	 * No clear() call follows here, so the fields start with whatever the superclass constructor
	 * leaves in them.
	 */
	public MKeyImage(Connection con, String imageID) {
		super(con, imageID);
	}

	public MKeyImage(ResultSet rs) throws Exception {
		super(rs);
	}

	public void clear() {
		studyInsUID = "";
		seriesInsUID = "";
		sopInsUID = "";
		filename = "";
	}

	/**
	 * Each single quote is doubled, so O'Neil becomes O''Neil inside the literal, and a null UID
	 * becomes the text null.
	 */
	public String getDbQuery(String UID) {
		return "SELECT * FROM keyimg WHERE keyimg_id='" + String.valueOf(UID).replace("'", "''") + "'";
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String name) {
		filename = name;
	}

	public String getSeriesInstanceUID() {
		return seriesInsUID;
	}

	public void setSeriesInstanceUID(String uid) {
		seriesInsUID = uid;
	}

	public String getSOPInstanceUID() {
		return sopInsUID;
	}

	public void setSOPInstanceUID(String uid) {
		sopInsUID = uid;
	}

	public String getStudyInstanceUID() {
		return studyInsUID;
	}

	public void setStudyInstanceUID(String uid) {
		studyInsUID = uid;
	}

	public boolean read(ResultSet rs) {
		try {
			ID = iniVal(rs.getString("keyimg_id"));
			studyInsUID = iniVal(rs.getString("pacs_study_studyinsuid"));
			seriesInsUID = iniVal(rs.getString("pacs_series_seriesinsuid"));
			sopInsUID = iniVal(rs.getString("sopinsuid"));
			filename = iniVal(rs.getString("filename"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean write(ResultSet rs) {
		try {
			// An empty ID leaves the keyimg_id column as it is in the row.
			if (!"".equals(ID))
				rs.updateString("keyimg_id", ID);
			rs.updateString("pacs_study_studyinsuid", studyInsUID);
			rs.updateString("pacs_series_seriesinsuid", seriesInsUID);
			rs.updateString("sopinsuid", sopInsUID);
			rs.updateString("filename", filename);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof MKeyImage))
			return false;
		MKeyImage k = (MKeyImage) o;
		// Only the argument's file name is checked for emptiness, and an empty name never matches.
		return !k.getFilename().equals("") && k.getFilename().equals(filename);
	}
}
