package de.ixderex.his;

import de.ixderex.tools.DatabaseStorable;
import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * List container for objects of subclasses of MHisObject. <br>
 * Loads data from SQL query.<br>
 *
 * @see MHisObject
 */
public class MList<E extends MHisObject> implements DatabaseStorable {

	protected Connection con = null;
	protected Vector<E> list = new Vector<E>();
	protected int sortCol;
	protected boolean sortAsc;
	public String _UID;

	
	/**
	 * Subclasses must override this; the base has no table to query.
	 */
	public String getDbQuery(String UID) {
		throw new IllegalStateException("forgot to override getDbQuery()");
	}

	
	public String getDbQueryRestrict(String UID, String restriction) {
		throw new IllegalStateException("forgot to override getDbQueryRestrict()");
	}

	public  MList() {
		sortCol = 0;
		sortAsc = true;
	}

	public MList(Connection connect) {
		sortCol = 0;
		sortAsc = true;
		this.con = connect;
	}

	/**
	 * Reads immediately, so the list is filled, or empty, when construction ends.
	 */
	public MList(Connection connect, String UID) throws SQLException {
		sortCol = 0;
		sortAsc = true;
		this.con = connect;
		read(UID);
	} // MList

	public MList(ResultSet rs) throws SQLException {
		sortCol = 0;
		sortAsc = true;
		// Reuses the connection the result set came from.
		con = rs.getStatement().getConnection();
		read(rs);
	}

	/**
	 * adds a object to the list
	 * 
	 * @param obj
	 */
	public void addItem(E obj) {
		list.addElement(obj);
	} // addItem

	/**
	 * clears all items of the list
	 */
	public void clear() {
		list.clear();
	} // clear

	/**
	 * checks if item is in the list
	 * 
	 * @param id
	 *            id of the item
	 * @return true if in list
	 * @see #contains(Object)
	 */
	public boolean contains(String id) {
		return get(id) != null;
	} // contains

	/**
	 * deletes a item
	 * 
	 * @param obj
	 *            the item
	 * @return true if successfully deleted
	 * @see #delItem(String)
	 */
	public boolean delItem(MHisObject obj) {
		// Vector compares with the argument's equals, so for key images this matches by file name,
		// not ID.
		return list.removeElement(obj);
	}

	/**
	 * gets actual sort column
	 * 
	 * @return sort column number
	 */
	public int getSortColumn() {
		return sortCol;
	} // getSortColumn

	/**
	 * gets actual sort order
	 * 
	 * @return sort order
	 */
	public boolean getSortOrder() {
		return sortAsc;
	} // getSortOrder

	/**
	 * returns the list
	 * 
	 * @return The list
	 */
	public List<E> getSortList() {
		// Returns the backing vector, so changes made through it change this list.
		return list;
	} // getSortList

	public Vector<E> getVector() {
		return list;
	}

	public Iterator<E> iterator() {
		return list.iterator();
	}


	public void insertAt(E obj, int pos) {
		list.insertElementAt(obj, pos);
	} // insertAt

	public E itemAt(int position) {
		E obj = list.elementAt(position);
		return obj;
	}

	public Enumeration items() {
		return list.elements();
	}

	/*
	 * Replace the specified item in the list
	 * 
	 * @param index
	 *            of the replaced item
	 * @param obj
	 *            replacement object
	 * @return replaced item
	 */
	public E set(int index, E obj) {
		return list.set(index, obj);
	}

	/**
	 * Reruns the query for the UID of the last read or readRestrict. Before either, it queries
	 * with null.
	 */
	public boolean refresh() throws SQLException {
		return read(_UID);
	}

	/**
	 * sets a new sort column
	 * 
	 * @param col
	 *            The column number
	 */
	public void setSortColumn(int col) {
		sortCol = col;
	} // setSortColumn

	/**
	 * sets a new sort order
	 * 
	 * @param ord
	 *            The order number
	 */
	public void setSortOrder(boolean ord) {
		sortAsc = ord;
	} // setSortOrder

	/**
	 * gets the list size
	 * 
	 * @return The actual list size
	 */
	public int size() {
		return list.size();
	} // size

	public boolean delItem(String id) {
		MHisObject o = get(id);
		if (o != null)
			return list.removeElement(o);

		return false;
	}
	@SuppressWarnings("unchecked")
	public boolean contains(Object o) {
		if (o == null)
			return false;
		for (int i = 0; i < list.size(); i++) {
			if (list.elementAt(i).equals(o))
				return true;
		}
		return false;
	}

	/**
	 * Returns the first item whose ID matches, or null. Duplicate IDs after the first are
	 * unreachable here.
	 */
	public E get(String id) {
		if (id == null)
			return null;
		for (int i = 0; i < list.size(); i++) {
			if (id.equals(itemAt(i).ID))
				return itemAt(i);
		}
		return null;
	}

	public int getPosition(String id) {
		if (id == null)
			return -1;
		for (int i = 0; i < list.size(); i++) {
			if (id.equals(itemAt(i).ID))
				return i;
		}
		return -1;
	}

	public boolean read(String _ID) throws SQLException {
		// Stored before querying so refresh can repeat this read.
		this._UID = _ID;
		return readFromQuery(getDbQuery(_ID));
	}

	public PreparedStorage getPreparedDbQuery(String UID) {
		return new PreparedStorage(getDbQuery(UID), null);
	}

	public boolean readFromQuery(PreparedStorage ps) throws SQLException {
		return readFromQuery(ps.getSql(), ps.getData());
	}

	/**
	 * Runs the statement with 1-based bound values and hands the result to read(ResultSet).
	 */
	public boolean readFromQuery(String sql, Object[] values) throws SQLException {
		boolean result = false;
		// Clearing first means a failed or empty query leaves the list empty.
		clear();
		try {
			// Without a connection the default one is taken and kept for later reads.
			if (con == null) {
				con = SQL.getDefaultConnection();
			}
		} catch (ClassNotFoundException e) {
			// Converted so callers only have to handle SQLException.
			throw new SQLException(e.getMessage());
		}
		PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		try {
			// Strings, byte arrays and Integers are bound. Any other type throws before the query
			// runs, and a null element fails on getClass.
			if (values != null) {
				for (int i = 0; i < values.length; i++) {
					if (values[i] instanceof String) {
						stmt.setString(i + 1, values[i].toString());
					} else if (values[i] instanceof byte[]) {
						stmt.setBytes(i + 1, (byte[]) values[i]);
					} else if (values[i] instanceof Integer) {
						stmt.setInt(i + 1, (Integer) values[i]);
					} else if (values[i] instanceof Integer) {
						stmt.setInt(i + 1, (Integer) values[i]);
					} else {
						throw new SQLException("Unknown data class type " + values[i].getClass().getName() + ".");
					}
				}
			}
			ResultSet rs = stmt.executeQuery();
			try {
				// Returns false when the query yields no row. The base read(ResultSet) returns
				// true without loading anything.
				if (rs.next()) {
					result = read(rs);
				}
			} finally {
				// Close errors are only printed, so they never hide the result or an earlier
				// exception.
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
		return result;
	}

	public boolean readFromQuery(String query) throws SQLException {
		return readFromQuery(new PreparedStorage(query, null));
	}

	public boolean readRestrict(String UID, String restriction) throws SQLException {
		_UID = UID;
		String query;
		if (restriction == null) {
			query = getDbQuery(UID);
		} else {
			query = getDbQueryRestrict(UID, restriction);
		}
		return readFromQuery(query);

	}

	/**
	 * displays the list as html combo box
	 * 
	 * @param nameTag
	 *            name key
	 * @param selectedID
	 *            selected id
	 * @return combo location as html string
	 */
	public String toHtmlComboBox(String nameTag, String selectedID) {
		StringBuffer html = new StringBuffer();
		html.append("<SELECT NAME=\"");
		html.append(nameTag);
		html.append("\" SIZE=\"1\">");
		for (int i = 0; i < size(); i++) {
			html.append("<OPTION VALUE=\"");
			html.append(escapeHtml(itemAt(i).ID));
			html.append("\"");
			html.append(itemAt(i).ID.equals(selectedID) ? " SELECTED>" : ">");
			html.append(escapeHtml(itemAt(i).toString()));
		}
		html.append("</SELECT>\n");
		return html.toString();
	}

	/**
	 * Replaces the HTML special characters of a text by their entities.
	 *
	 * @param s the text
	 * @return the escaped text, or null if s is null
	 */
	protected static String escapeHtml(String s) {
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * converts the list into a csv string with ' around, like: 'id0','id1'
	 * 
	 * @return the csv string
	 */
	public String toSqlIDs() {
		StringBuffer query = new StringBuffer();
		try {
			for (int i = 0; i < list.size(); i++) {
				query.append("'").append(itemAt(i).ID).append("',");
			}
			// Drops the trailing comma. On an empty list this throws, and the catch returns "".
			query.deleteCharAt(query.length() - 1);
			return query.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * returns a string representation of the content
	 * 
	 * @return the string
	 */
	public String toString() {
		return toString(",");
	}

	/**
	 * displays the list as string with the given inside seperator
	 * 
	 * @param delim
	 *            The inside seperator
	 * @return the list as one string
	 */
	public String toString(String delim) {
		StringBuffer query = new StringBuffer();
		try {
			for (int i = 0; i < list.size(); i++) {
				query.append(itemAt(i).toString()).append(delim);
			}
			// Removes the last delimiter. An empty list yields "".
			query.delete(query.length() - delim.length(), query.length());
			return query.toString();
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public boolean read(ResultSet rs) {
		return true;
	}

	@Override
	public boolean write() throws Exception {
		return true;
	}

	@Override
	public boolean write(ResultSet rs) {
		return true;
	}

} // MList
