/*
 * Loads MOrderGroup rows from IHE_ORDERGRP into a list: all rows, one row by ID, or the rows of
 * one visit. read builds one MOrderGroup per row and gives each the list's connection.
 */
package de.ixderex.his;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Liste mit Untersuchungsanmeldungen.
 * @see {@link de.ixderex.his.MOrderGroup}
 */
public class MOrderGroupList extends MList
{
	/**
	 * Konstruktor.
	 */
	public MOrderGroupList(Connection conn)
	{
		super(conn);
	}
	
	/**
	 * Gibt die Datenbankabfrage zurueck.
	 * 
	 * @see {@link de.ixderex.his.MList#getDbQuery(java.lang.String)}
	 */
	public String getDbQuery(String ID) 
	{
		// A null ID selects every group.
		if(ID == null) return "SELECT * FROM IHE_ORDERGRP";
		
		return "SELECT * FROM IHE_ORDERGRP WHERE ID = '" + ID.replace("'", "''") + "'";
	}

	public String getDbQueryRestrict(String ID, String restriction) {
		// The restriction is ignored; this behaves like getDbQuery.
		return getDbQuery(ID);
	}
	
	/**
	 * Liest Untersuchungsanmeldungen aufgrund einer Visit_ID
	 */
	public boolean readVisitId(String visitId) throws SQLException {
		return readFromQuery("SELECT * FROM IHE_ORDERGRP WHERE IHE_ORDERGRP.VISIT_IDINT = ?",new String[]{visitId});
	}
		
	/**
	 * Liest das ResultSet.
	 * 
	 * @see {@link de.ixderex.his.MList#read(java.sql.ResultSet)}
	 */
	public boolean read(ResultSet rs) 
	{
		this.clear();
		
		try 
		{
		  // The cursor must already be on the first row. The boolean from orderGrp.read is not
		  // checked, so a row that fails to read is still added.
		  do 
			{
			  MOrderGroup orderGrp = new MOrderGroup(this.con);
			  orderGrp.read(rs);
        this.addItem(orderGrp);
			} while(rs.next());
			
			 return true;			
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
			return false;
		}
	}
}
