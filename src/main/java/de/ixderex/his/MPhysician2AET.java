/*
 * Represents one row of the arz2pacs_pc table, linking a physician (ARZ_ID) to a PACS_PC_ID and
 * carrying routing options: four route-by flags, a patient-level flag, a maximum study count and a
 * route status. read() turns the integer flag columns into booleans, and write() turns them back
 * into 1 or 0, so each flag round-trips as 1 or 0. Lookups go by the ARZ2PACS_PC_ID key through
 * getDbQuery or getPreparedDbQuery. Errors in read or write are logged through log4j and reported
 * as false instead of being rethrown.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class MPhysician2AET extends MHisObject
{
	protected String	aetID;
	protected String	physID;
	protected boolean	routeByCategory;
	protected boolean	routeByExam;
	protected boolean	routeByModality;
	protected boolean	routeByRegion;
	protected int		routeMaxNumberOfStudies;
	protected boolean	routePatientLevel;
	protected String	routeStatus;

	//CONSTRUCTORS
	public MPhysician2AET()
	{
		super();
	}

	public MPhysician2AET(Connection con)
	{
		super(con);
	}

	public MPhysician2AET(Connection conn, String id)
	{
		super(conn,id);
	}

	public MPhysician2AET(ResultSet rec) throws Exception
	{
		super(rec);
	}
	public String getDbQuery(String id)
	{
		// Plain SQL string with the id between single quotes; getPreparedDbQuery binds the same id
		// as the one parameter instead.
		return "SELECT * FROM arz2pacs_pc WHERE ARZ2PACS_PC_ID='"+id+"'";
	}

	public PreparedStorage getPreparedDbQuery(String id)
	{
		return new PreparedStorage("SELECT * FROM arz2pacs_pc WHERE ARZ2PACS_PC_ID=?",new String[]{id});
	}

	public void clear()
	{
		super.clear();

		aetID 						= "";								//PACS_PC_ID
		physID 						= "";								//ARZ_ID
		routeByCategory				= false;							//ARZ2PACS_RouteKAT              { 0=NOT set , 1=set }
		routeByExam					= false;							//ARZ2PACS_RouteUNT              { 0=NOT set , 1=set }
		routeByModality				= false;							//ARZ2PACS_RouteMOD              { 0=NOT set , 1=set }
		routeByRegion				= false;							//ARZ2PACS_RouteREG              { 0=NOT set , 1=set }
		// A new link starts with a cap of 3 studies; read() replaces it with the stored value.
		routeMaxNumberOfStudies		= 3;								//ARZ2PACS_RouteMax
		routePatientLevel			= false;							//ARZ2PACS_RoutePAT              { 0=NOT set , 1=set }
		// A new link starts with route status "-" rather than an empty string.
		routeStatus					= "-";								//ARZ2PACS_RouteStatus
	}

	public String getAetID(){ return aetID; }
	public boolean isRouteByCategory(){ return routeByCategory; }
	public boolean isRouteByExam(){ return routeByExam; }
	public boolean isRouteByModality(){ return routeByModality; }
	public boolean isRouteByRegion(){ return routeByRegion; }
	public int getMaxNumberOfStudies(){ return routeMaxNumberOfStudies; }
	public boolean isPatientLevel(){ return routePatientLevel; }
	public String getPhysicianID(){ return physID; }
	public String getRouteStatus(){ return routeStatus; }

	public void setAetID(String val){ aetID=val; }
	public void setRouteByCategory(boolean val){ routeByCategory=val; }
	public void setRouteByExam(boolean val){ routeByExam=val; }
	public void setRouteByModality(boolean val){ routeByModality=val; }
	public void setRouteByRegion(boolean val){ routeByRegion=val; }
	public void setMaxNumberOfStudies(int val){ routeMaxNumberOfStudies=val; }
	public void setPatientLevel(boolean val){ routePatientLevel=val; }
	public void setPhysicianID(String val){ physID=val; }
	public void setRouteStatus(String val){ routeStatus=val; }


	//main
	public boolean read(ResultSet rs)
	{
		try{
			ID 					= iniVal(rs.getString("ARZ2PACS_PC_ID"));
			// A flag is true only when the column holds exactly 1; 0, 2 or SQL NULL (which getInt
			// returns as 0) all give false.
			routeByCategory 	= rs.getInt("ARZ2PACS_RouteKAT")==1;
			routeByExam 		= rs.getInt("ARZ2PACS_RouteUNT")==1;
			routeByModality 	= rs.getInt("ARZ2PACS_RouteMOD")==1;
			routeByRegion 		= rs.getInt("ARZ2PACS_RouteREG")==1;
			// Taken as stored with no range check; a NULL column yields 0.
			routeMaxNumberOfStudies 		= rs.getInt("ARZ2PACS_RouteMax");
			routePatientLevel 	= rs.getInt("ARZ2PACS_RoutePAT")==1;
			routeStatus 		= iniVal(rs.getString("ARZ2PACS_RouteStatus"));

			physID 				= iniVal(rs.getString("ARZ_ID"));
			aetID 		    	= iniVal(rs.getString("PACS_PC_ID"));


			return true;
		}catch (Exception e){
		    // The error is logged under the de.ixderex.his logger and read() returns false; fields
		    // assigned before the failing column keep their new values.
		    Logger.getLogger("de.ixderex.his").error(e);
			return false;
		}
	}

	/**  WRITES A RISOBJECT TO A RESULTSET. RETURNS SUCCESS */
	public boolean write(ResultSet rs)
	{
		try {
			// The key is written only when set, so an empty ID leaves the ARZ2PACS_PC_ID column of
			// the current row as the result set has it.
			if (ID.length() > 0) rs.updateString("ARZ2PACS_PC_ID", ID);
			rs.updateString("PACS_PC_ID", aetID);
			rs.updateString("ARZ_ID", physID);

			// Each flag is written as 1 or 0, matching the ==1 test in read().
			rs.updateInt("ARZ2PACS_RouteKAT", routeByCategory?1:0);
			rs.updateInt("ARZ2PACS_RouteUNT", routeByExam?1:0);
			rs.updateInt("ARZ2PACS_RouteMOD", routeByModality?1:0);
			rs.updateInt("ARZ2PACS_RouteREG", routeByRegion?1:0);
			rs.updateInt("ARZ2PACS_RouteMax", routeMaxNumberOfStudies);
			rs.updateInt("ARZ2PACS_RoutePAT", routePatientLevel?1:0);
			rs.updateString("ARZ2PACS_RouteStatus", routeStatus);

			return true;
		} catch(Exception e) {
			Logger.getLogger("de.ixderex.his").error(e);
			return false;
		}
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("MPhysician2AET[");
		buf.append("ID=").append(ID).append(",");
		buf.append("routeByCategory=").append(routeByCategory).append(",");
		buf.append("routeMaxNumberOfStudies=").append(routeMaxNumberOfStudies).append(",");
		buf.append("routeByModality=").append(routeByModality).append(",");
		buf.append("routePatientLevel=").append(routePatientLevel).append(",");
		buf.append("routeByRegion=").append(routeByRegion).append(",");
		// Only routeStatus gets a null guard here, printed as <null>.
		buf.append("routeStatus=").append(routeStatus==null?"<null>":routeStatus).append(",");
		buf.append("routeByExam=").append(routeByExam).append(",");
		buf.append("physID=").append(physID).append(",");
		buf.append("aetID=").append(aetID).append(",");
		// Every field is followed by a comma, so this swaps the last comma for the closing
		// bracket; the output ends like ",aetID=X]".
		buf.replace(buf.length()-1,buf.length(),"]");
		return buf.toString();
	}

}
