/*
 * Abstract base for person records that adds three name parts (last name, given name, name prefix)
 * to MHisObject and passes each constructor straight through to the matching superclass
 * constructor.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;

abstract public class MPerson extends MHisObject
{
	protected String	lastName;		//Nachname
	protected String	givenName;	//Vorname
	protected String	namePrefix;	//Namenszusatz

	//CONSTRUCTORS
	public MPerson(){
		super();
	}

	public MPerson(Connection con){
		super(con);
	}

	public MPerson(Connection conn, String UID){
		super(conn,UID);
	}


	public MPerson(ResultSet rec) throws Exception {
		super(rec);
	}

	/**
	 * Resets the inherited state first, then sets every name part to an empty string rather than
	 * null.
	 */
	public void clear(){
		super.clear();

		lastName = "";
		givenName = "";
		namePrefix = "";
	}

	public void setGivenname(String value){
		givenName = value;
	}

	public void setLastname(String value){
		lastName = value;
	}

	public void setNamePrefix(String value){
		namePrefix = value;
	}

	public String getGivenname(){
		return givenName;
	}

	public String getLastname(){
		return lastName;
	}

	public String getNamePrefix(){
		return namePrefix;
	}
}
