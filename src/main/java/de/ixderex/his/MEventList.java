/*
 * Loads batches of ihe_q rows into a list of MEvent items, each bound to the list's connection.
 * Each reader chooses rows by source actor, visit id, scheduled time or the HL7 build conditions,
 * and read then turns the current row and every following one into events.
 */
package de.ixderex.his;

import de.ixderex.tools.RisDate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * List of entries of the ihe_q
 */
public class MEventList extends MList
{
	public MEventList(Connection conn)
	{
		super(conn);
	}

	public MEventList(Connection conn, String eventID) throws Exception
	{
		super(conn, eventID);
	}

	@Override
	public String getDbQuery(String actorID)
	{
		// Returns up to 100 unfiled rows of one source actor, ordered by id; getPreparedDbQuery
		// offers the same query with a parameter instead.
		return "SELECT TOP 100 * FROM IHE_Q WHERE Q_ActorIDSource='" + quoteLiteral(actorID) + "' AND Q_File='f' ORDER BY IHE_Q_ID";
	}

	private static String quoteLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public String getDbQueryRestrict(String actorID, String restrict)
	{
		return getDbQuery(actorID);
	}

	@Override
	public PreparedStorage getPreparedDbQuery(String actorID)
	{
		// prepStore is one shared instance, so each call replaces the actor id set by the previous
		// one.
		prepStore.setPreparedData(new String[]
		{ actorID });
		return prepStore;
	}

	public boolean readVisitId(String visitId) throws SQLException
	{
		return readFromQuery("SELECT * FROM IHE_Q WHERE IHE_Q.VISITID = ?", new String[]
		{ visitId });
	}

	/**
	 * select HL7 messages a builder should work on
	 * 
	 * only read 20 events at a time
	 * @param date upper bound for the scheduled time
	 * @throws SQLException
	 */
	public boolean readHl7Build(String date) throws SQLException
	{
		String query = null;

		// A row qualifies when its source actor is null or matches neither actor returned by
		// MP_Get_Actor_Id, it has no file, its schedule is empty or earlier than date, and it has
		// no error; any row whose Q_Idx also appears on a GenErr row is skipped.
		query = "SELECT TOP 20 * FROM IHE_Q WHERE "
					+ "(Q_ActorIdSource not in (select dba.MP_Get_Actor_Id('ZPS')) AND Q_ActorIdSource not in (select dba.MP_Get_Actor_Id('ZLS')) OR Q_ActorIdSource IS NULL) AND "
					+ "(Q_File = 'f') AND "
					+ "(Q_Scheduled IS NULL OR Q_Scheduled = '' OR Q_Scheduled < ?) AND "
					+ "(Q_Error = '' OR Q_Error IS NULL) AND "
					+ "Q_Idx NOT IN (SELECT Q_Idx FROM IHE_Q WHERE Q_Error = 'GenErr') "
					+ "ORDER BY IHE_Q_ID";

		return readFromQuery(query, new String[] {
					date
		});
	}

	public boolean readScheduled(String srcActorId, Date scheduleTime) throws Exception
	{
		// Returns up to 1000 rows of the actor scheduled at or before scheduleTime; prepStore2 is
		// shared, so each call overwrites its parameters.
		prepStore2.setPreparedData(new String[]
		{ srcActorId, RisDate.dateToInsertString(scheduleTime) });
		return readFromQuery(prepStore2);
	}

	@Override
	public boolean read(ResultSet rs)
	{
		// The do-while starts on the current row, so the cursor must already be on the first row;
		// an exception returns false without logging and keeps the items added so far.
		clear();
		try
		{
			do
			{
				MEvent ev = new MEvent(con);
				ev.read(rs);
				addItem(ev);
			} while (rs.next());
		} catch (Exception ex)
		{
			return false;
		}
		return true;
	}

	// ------------ internal data -------------------------------------
	private PreparedStorage prepStore = new PreparedStorage("SELECT TOP 100 * FROM IHE_Q WHERE Q_ActorIDSource=? AND Q_File='f' ORDER BY IHE_Q_ID", new String[] {});
	private PreparedStorage prepStore2 = new PreparedStorage("SELECT TOP 1000 * FROM IHE_Q WHERE Q_ActorIDSource=? AND Q_Scheduled<=? ORDER BY IHE_Q_ID", new String[] {});
}
