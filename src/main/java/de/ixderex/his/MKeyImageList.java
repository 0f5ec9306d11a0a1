/*
 * Loads every key image of one study, ordered by id, series UID and SOP UID, turning each result
 * row into a key image in the list.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class MKeyImageList extends MList {
	public MKeyImageList(Connection con) {
		super(con);
	}

	public MKeyImageList(Connection con, String studyInsUID) throws Exception {
		super(con, studyInsUID);
	}

	public String getDbQuery(String studyInsUID) {
		return "SELECT * FROM KEYIMG WHERE pacs_study_studyinsuid = '" + String.valueOf(studyInsUID).replace("'", "''")
				+ "' ORDER BY KEYIMG_ID, pacs_series_seriesinsuid, sopinsuid";
	}

	/**
	 * The restriction is ignored, so this builds the same query as getDbQuery.
	 */
	public String getDbQueryRestrict(String studyInsUID, String restriction) {
		return getDbQuery(studyInsUID);
	}

	public boolean read(ResultSet rs) {
		clear();
		try {
			// readFromQuery has already moved the cursor onto the first row, so each pass reads
			// the current row before advancing.
			while (true) {
				MKeyImage acc = new MKeyImage(con);
				acc.read(rs);
				addItem(acc);
				if (!rs.next())
					break;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public MKeyImage getKeyImage(int index) {
		return (MKeyImage) itemAt(index);
	}
}
