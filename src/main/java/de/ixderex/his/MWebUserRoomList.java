/*
 * Holds the room assignments of one web user, read from WWWU2TEROBJ rows filtered by user ID and
 * optionally by view level, and renders them as HTML type selectors. getDbQuery and
 * getDbQueryRestrict build the user's SQL, read(ResultSet) turns rows into MWebUserRoom items that
 * share this list's connection, and readType separately fetches distinct types with a prepared
 * statement for the three-argument toHtmlComboBox.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class MWebUserRoomList extends MList {

	public MWebUserRoomList(Connection connect) {
		super(connect);
	}

	public MWebUserRoomList(Connection connect, String userID)
			throws Exception {
		super(connect);
		this.read(userID);
	}

	public MWebUserRoomList(Connection connect, String userID,
			String restriction) throws Exception {
		super(connect);
		this.readRestrict(userID, restriction);
	}

	public String getDbQueryRestrict(String userID, String restriction) {
		// The restriction is an operator prefix plus an integer level. "=2" selects View=2 and
		// "<=3" selects View<=3. Any other prefix takes the >= query after dropping two
		// characters, so ">=1" gives View>=1. A non-numeric rest throws NumberFormatException.
		if (restriction.startsWith("=")) {
			return "SELECT WWWU2TEROBJ_ID,TEROBJ_ID,WWWU_ID,WWWU2TEROBJ_View,WWWU2TEROBJ_Type FROM WWWU2TEROBJ WHERE WWWU2TEROBJ_View="
					+ Integer.parseInt(restriction.substring(1).trim())
					+ " AND WWWU_ID="
					+ quote(userID) + " ORDER BY WWWU2TEROBJ_View";
		} else if (restriction.startsWith("<=")) {
			return "SELECT WWWU2TEROBJ_ID,WWWU2TEROBJ_View,TEROBJ_ID,WWWU_ID,WWWU2TEROBJ_Type FROM WWWU2TEROBJ WHERE WWWU2TEROBJ_View<="
					+ Integer.parseInt(restriction.substring(2, restriction.length()).trim())
					+ " AND WWWU_ID="
					+ quote(userID)
					+ " ORDER BY WWWU2TEROBJ_View";
		} else {
			return "SELECT WWWU2TEROBJ_ID,WWWU_ID,TEROBJ_ID,WWWU2TEROBJ_View,WWWU2TEROBJ_Type FROM WWWU2TEROBJ WHERE WWWU2TEROBJ_View>="
					+ Integer.parseInt(restriction.substring(2, restriction.length()).trim())
					+ " AND WWWU_ID="
					+ quote(userID)
					+ " ORDER BY WWWU2TEROBJ_View";
		}
	}

	/**
	 * Doubles embedded single quotes inside the surrounding quotes, so ab'c becomes 'ab''c'.
	 */
	private static String quote(String s) {
		return "'" + s.replace("'", "''") + "'";
	}

	public String getDbQuery(String fakeID) {
		return "SELECT " + "WWWU2TEROBJ_ID,TEROBJ_ID,WWWU_ID," +
				"WWWU2TEROBJ_View,WWWU2TEROBJ_Type " + " FROM WWWU2TEROBJ"
				+ " WHERE WWWU2TEROBJ.WWWU_ID=" + quote(fakeID)
				+ " ORDER BY WWWU2TEROBJ_View";
	}

	public Vector readType(String UID, String view) throws Exception {
		String query = "SELECT DISTINCT WWWU2TEROBJ_TYPE"
				+ " FROM WWWU2TEROBJ WHERE WWWU_ID = ?"
				+ " AND  WWWU2TEROBJ_VIEW=?"
				+ " AND WWWU2TEROBJ_TYPE <>'' AND WWWU2TEROBJ_TYPE IS NOT NULL";

		PreparedStatement stmt = con.prepareStatement(query);
		Vector typeList = new Vector();

		try {
			stmt.setString(1, UID);
			stmt.setString(2, view);
			ResultSet rs = stmt.executeQuery();
			try {
				while (rs.next()) {
					// JDBC matches column labels case-insensitively, so this reads the
					// WWWU2TEROBJ_TYPE column selected above.
					typeList.add(rs.getString("WWWU2TEROBJ_Type"));
				}
			} finally {
				// Close failures are only printed, so they don't replace an exception thrown by
				// the query itself.
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}

			}
		} finally {
			try {
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return typeList;
	}

	public int getRoomPosition(String roomID) {
		for (int i = 0; i <= this.size() - 1; i++) {
			if (((MWebUserRoom) this.itemAt(i)).getRoomID().equals(roomID)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Starting at 0 means an empty list gives 0; a view that isn't an integer throws
	 * NumberFormatException.
	 */
	public int getMaxView() {
		MWebUserRoom room = null;
		int max = 0;
		int maxNeu = 0;

		for (int i = 0; i <= this.size() - 1; i++) {
			room = (MWebUserRoom) this.itemAt(i);
			maxNeu = Integer.parseInt(room.getView());
			if (maxNeu > max) {
				max = maxNeu;
			}
		}
		return max;
	}

	/**
	 * Expects rs to be on a row already: each pass reads the current row, then advances. The list
	 * is cleared first. On an exception the rooms added so far stay and false is returned.
	 */
	public boolean read(ResultSet rs) {
		MWebUserRoom room = null;

		this.clear();
		try {
			while (true) {
				room = new MWebUserRoom(con);
				room.read(rs);
				this.addItem(room);
				if (!rs.next())
					break;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A placeholder option with value 0 and label - comes first. Each room then adds an option
	 * whose value is its ID and whose label is its type, and the option equal to selectType is
	 * marked SELECTED.
	 */
	public String toHtmlComboBox(String nameTag, String selectType) {
		StringBuffer html = new StringBuffer();
		html.append("Typ: <SELECT NAME=\"");
		html.append(nameTag);
		html.append("\" SIZE=\"1\">");
		html.append("<OPTION VALUE=\"0\"");

		if (selectType.equals("0")) {
			html.append(" SELECTED>-");
		} else {
			html.append(">-");
		}
		for (int i = 0; i < this.size(); i++) {
			html.append("<OPTION VALUE=\"");
			html.append(this.itemAt(i).ID);
			if (selectType.equals(this.itemAt(i).ID)) {
				html.append("\" SELECTED>");
			} else {
				html.append("\">");
			}
			html.append(((MWebUserRoom) this.itemAt(i)).getType());
		}
		html.append("</SELECT>\n");
		return html.toString();
	}

	/**
	 * Options come from readType for view level 0, so value and label are both the type string.
	 * When no types are found the method returns an empty string rather than an empty select.
	 */
	public String toHtmlComboBox(String UID, String nameTag, String selectType)
			throws Exception {
		Vector listType = readType(UID, "0");
		if (listType.size() > 0) {
			StringBuffer html = new StringBuffer();
			html.append("Typ: <SELECT NAME=\"");
			html.append(nameTag);
			html.append("\" SIZE=\"1\">");
			html.append("<OPTION VALUE=\"0\"");

			if (selectType.equals("0")) {
				html.append(" SELECTED>-");
			} else {
				html.append(">-");
			}
			for (int i = 0; i < listType.size(); i++) {
				html.append("<OPTION VALUE=\"");
				html.append((String) listType.get(i));
				if (selectType.equals((String) listType.get(i))) {
					html.append("\" SELECTED>");
				} else {
					html.append("\">");
				}
				html.append((String) listType.get(i));
			}
			html.append("</SELECT>\n");
			return html.toString();
		} else {
			return "";
		}

	}
}
