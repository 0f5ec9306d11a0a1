/*
 * Loads the IHE_TRANS rows of one internal visit id as a list of MVisitTransaction items.
 * getDbQuery, getDbQueryRestrict and readTransType pick the rows and sort them newest first, while
 * readVisitId picks them unsorted. read walks the result set from its current row to the end and
 * makes one item per row, each on the list's connection.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class MVisitTransactionList extends MList
	{

		public MVisitTransactionList(Connection conn)
		{
			super(conn);
		}
		
		public MVisitTransactionList(Connection conn, String visitID) throws Exception
		{
			super(conn, visitID);
		}

		public String getDbQuery(String visitID)
		{
			return "SELECT * FROM IHE_TRANS WHERE Visit_IDint = '" + escapeLiteral(visitID)
					+ "' ORDER BY TRANS_Date DESC";
		}

		private static String escapeLiteral(String value)
		{
			return value == null ? null : value.replace("'", "''");
		}
		
		@Override
		public String getDbQueryRestrict(String visitID, String transDate)
		{
			// Both values are quoted with quotes doubled, and the date is compared as text. A null
			// date falls back to every row of the visit.
			if (transDate != null)
				return "SELECT * FROM IHE_TRANS WHERE Visit_IDint='" + escapeLiteral(visitID) + "' AND TRANS_Date <= '" + escapeLiteral(transDate) + "' ORDER BY TRANS_Date DESC";
			else
				return this.getDbQuery(visitID);
		}
		
		
		public boolean readTransType(String visitID, String transType, Date transDate) throws Exception {
			
			boolean result = false;
			String query = null;
			if (transDate != null)
				query="SELECT * FROM IHE_TRANS WHERE Visit_IDint=? AND TRANS_Type=? AND TRANS_Date<=? ORDER BY TRANS_Date DESC";
			else
				query="SELECT * FROM IHE_TRANS WHERE Visit_IDint=? AND TRANS_Type =? ORDER BY TRANS_Date DESC";
				// This runs in both cases, because the else covers only the assignment. After
				// rs.next, read keeps reading to the end, so the list receives every matching row,
				// not just the first.
				clear();
			PreparedStatement stmt = con.prepareStatement(query);
			try
			{
				stmt.setString(1, visitID);
				stmt.setString(2, transType);
				if (transDate != null)
					stmt.setString(3, RisDate.dateToLongISOString(transDate));
				ResultSet rs = stmt.executeQuery();
				try
				{
					if (rs.next())
					{
						result = read(rs);
					}
				}
				finally
				{
					try {
						rs.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
			finally
			{
				try {
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			return result;	
		}
		
		public boolean readVisitId(String visitId) throws SQLException {
			// There is no ORDER BY here, so the item order is whatever the database returns.
			return readFromQuery(
					"SELECT * FROM IHE_TRANS WHERE IHE_TRANS.VISIT_IDINT = ?",
					new String[] { visitId });
		}

		public boolean read(ResultSet rs)
		{
			this.clear();

			try
			{
				// A do-while is used because the caller has already moved the cursor to the first
				// row. The result of vis.read is ignored, so a row that fails to read still adds
				// an item.
				do
				{
					MVisitTransaction vis = new MVisitTransaction(this.con);
					vis.read(rs);
					this.addItem(vis);
				}
				while (rs.next());

			}
			catch (Exception e)
			{
				// Items added before the failure stay in the list.
				return false;
			}
			return true;
		}
}
