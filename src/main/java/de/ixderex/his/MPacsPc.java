/*
 * Maps one PACS_PC row, a network destination, onto an MHisObject. It holds a display name,
 * location, remark, AE title, node, port, image gate, archive flag and an MPPS port. read and
 * write map these to columns, and each prints the stack trace and returns false on an exception.
 * toString builds a one-line label from name, location and AET.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 *<br>TABLE=PACS_PC: network destinations
 */

public class MPacsPc extends MHisObject {

	protected String name;
	protected String location;
	protected String remark;
	protected String aet;
	protected String node;
	/**
	 * Both ports are read with getInt, so an SQL NULL column yields 0, the same value clear sets.
	 */
	protected int port;
	protected String imageGate;
	/**
	 * Stored in PACS_PC_Archive as the text "true" or "false", not as a database boolean.
	 */
	protected boolean isArchive;
	protected int mppsPort;

	public MPacsPc() {
	}

	public MPacsPc(Connection con) {
		super(con);
	}

	public MPacsPc(Connection con, String UID) {
		super(con, UID);
	}

	public MPacsPc(ResultSet rs) throws Exception {
		super(rs);
	}

	public void clear() {
		super.clear();
		this.name = "";
                this.location = "";
                this.remark = "";
                this.aet = "";
                this.node = "";
                this.port = 0;
                this.imageGate = "";
                this.isArchive = false;
                this.mppsPort = 0;
	}

	public String getDbQuery( String id ) {
		return "SELECT * FROM PACS_PC WHERE PACS_PC_ID='" + id+"'";
	}

	public String getName() { return this.name; }       
	public String getLocation() { return this.location; } 	
	public String getRemark() { return this.remark; } 	
	public String getAET() { return this.aet; } 	
	public String getNode() { return this.node; } 	
	public int getPort() { return this.port; } 	
	public String getImageGate() { return this.imageGate; } 	
	public boolean isArchive() { return this.isArchive; }	
	public int getMppsPort() { return this.mppsPort; } 	

	public void setName(String newName) { this.name = newName; }       
	public void setLocation(String newLocation) { this.location = newLocation; }       
	public void setRemark(String remark) { this.remark = remark; }       
	public void setPort(int port) { this.port = port; }       
	public void setNode(String node) { this.node = node; }       
	public void setAET(String aet) { this.aet = aet; }       
        public void setImageGate(String imageGate) { this.imageGate = imageGate; }
	public void setArchive(boolean isArchive) { this.isArchive = isArchive; }       
	public void setMppsPort(int mppsPort) { this.mppsPort = mppsPort; }       

	public String toString( ) {
	  // name must be non-null, since the StringBuffer(String) constructor throws
	  // NullPointerException on null. location and aet are dereferenced too, and clear sets all
	  // three to "".
	  StringBuffer ret = new StringBuffer(name);
	  // Empty parts are skipped. Name "CT1", location "Room 2" and aet "CT1AE" give "CT1, Room 2
	  // [CT1AE]", while an empty location gives "CT1 [CT1AE]".
	  if (! location.equals("")) {
	    ret.append(", ").append(location);
	  }
	  if (! aet.equals("")) {
	    ret.append(" [").append(aet).append("]");
	  }
	  return ret.toString();
	}

	// ini variables with read value
	public boolean read(ResultSet rs){
	  try {
		this.ID        = iniVal(rs.getString("PACS_PC_ID"));
		this.name = iniVal(rs.getString("PACS_PC_Name"));
		this.location = iniVal(rs.getString("PACS_PC_Location"));
                // The remark is kept in the column PACS_PC_Bemerkungen, and mppsPort below in
                // PACS_PC_PpsPort.
                this.remark = iniVal(rs.getString("PACS_PC_Bemerkungen"));
                this.aet = iniVal(rs.getString("PACS_PC_AET"));
                this.node = iniVal(rs.getString("PACS_PC_Node"));
                this.port = rs.getInt("PACS_PC_Port");
                this.imageGate = iniVal(rs.getString("PACS_PC_ImageGate"));
                // Boolean.valueOf is true only for "true" in any letter case; null, "", "1" or
                // "yes" all give false.
                this.isArchive = Boolean.valueOf(rs.getString("PACS_PC_Archive")).booleanValue();
                this.mppsPort = rs.getInt("PACS_PC_PpsPort");
	  } catch(Exception e) {
                e.printStackTrace();
		return false;
	  }
	  return true;
	}

	public boolean write(ResultSet rs)  {
	  try{
		if(!this.ID.equals(""))
			rs.updateString("PACS_PC_ID",this.ID);
		rs.updateString("PACS_PC_Name", this.name);
		rs.updateString("PACS_PC_Location", this.location);
                rs.updateString("PACS_PC_Bemerkungen", this.remark);
                rs.updateString("PACS_PC_AET", this.aet);
                rs.updateString("PACS_PC_Node", this.node);
                rs.updateInt("PACS_PC_Port", this.port);
                rs.updateString("PACS_PC_ImageGate", this.imageGate);
                // Boolean.toString writes exactly "true" or "false", the lowercase form that
                // MPacsPcList.readArchives matches.
                rs.updateString("PACS_PC_Archive", Boolean.toString(this.isArchive));
                rs.updateInt("PACS_PC_PpsPort", this.mppsPort);
	  } catch(Exception e){
          e.printStackTrace();
	  return false;
	  }
	  return true;
	}
}
