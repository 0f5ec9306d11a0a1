/*
 * Lists rooms from TEROBJ rows of object type RAU as Room items, either all of them or the one
 * with a given ID.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

public class RoomList extends MList {

	public RoomList(Connection connect) {
		super(connect);
	}
	public RoomList(Connection connect, String _ID) throws Exception {
		super(connect);
		this.read(_ID);
	}
	public String getDbQueryRestrict(String UID, String restrict) {
		return this.getDbQuery(UID);
	}

	/**
	 * A null ID selects all rooms except those named -, ordered by name. Otherwise the ID is
	 * appended as given, without quotes.
	 */
	public String getDbQuery(String roomID) {
		if (roomID == null)
			// all rooms
			return "SELECT TEROBJ.TEROBJ_ID,TEROBJ_OBJName "
				+ "FROM TEROBJ WHERE TEROBJ_OBJTYP='RAU' AND TEROBJ_OBJNAME <>'-' "
				+ "order by TEROBJ_ObjName";
		return "SELECT TEROBJ.TEROBJ_ID,TEROBJ_OBJName "
			+ "FROM TEROBJ WHERE TEROBJ_OBJTYP='RAU' AND TEROBJ.TEROBJ_ID="
			+ roomID
			+ " order by TEROBJ_ObjName";
	}

	/**
	 * Reads the current row before advancing, so rs must already be on a row; failures return
	 * false without a trace.
	 */
	public boolean read(ResultSet rs) {

		this.clear();
		try {
			for (;;) {

				Room myRoom = new Room();
				myRoom.read(rs);
				this.addItem(myRoom);
				if (rs.next() == false)
					break;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
