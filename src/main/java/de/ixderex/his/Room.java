package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Class to hold Rooms (devices) from HIS database.
 */
public class Room extends MHisObject {

	private String name;

	/**
	 * Creates a room without a connection to the database.
	 */
	public Room() {
		this.ID = "";
		this.name = "";
	}
	public Room(Connection con) {
		super(con);
		this.clear();
	}
	public Room(Connection con, String roomID) {
		super(con, roomID);
	}
	/**
	 * Constructor for internal use, no database connection needed.
	 * 
	 * @param roomID
	 * @param roomName
	 */
	public Room(String roomID, String roomName) {
		ID = roomID;
		name = roomName;
	}

	public void clear() {
		this.ID = "";
		this.name = "";
	}
	/**
	 * roomID is inserted without quotes, so it must be numeric text.
	 */
	public String getDbQuery(String roomID) {
		return "SELECT * FROM TEROBJ WHERE TEROBJ_ID=" + roomID;
	}
	/**
	 * Any exception yields false without logging, and fields set before it keep their values.
	 */
	public boolean read(ResultSet rs) {
		try {
			ID = rs.getString("TEROBJ_ID");
			ID = iniVal(ID);
			name = rs.getString("TEROBJ_ObjName");
			name = iniVal(name);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	/**
	 * TEROBJ_ID is written only when ID is non-empty.
	 */
	public boolean write(ResultSet rs) {
		try {
			if (!ID.equals("")) {
				rs.updateString("TEROBJ_ID", ID);
			}
			rs.updateString("TEROBJ_ObjName", name);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

    /**
     * String conversion shows the room name, not its ID.
     */
    public String toString() {
		return this.name;
	}
}
