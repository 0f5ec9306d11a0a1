package de.ixderex.his;

import de.ixderex.tools.SQL;

import java.sql.Connection;

import org.apache.log4j.Logger;

/**
 * Accession numbers of the RIS: the prefix of the installation followed by the examination id. The prefix is
 * the database setting (table DIV) of domain "PACS", label "AccessionNumberPrefix"; without one it is empty.
 */
public class MAccessionNumber
{
	/** Domain of the prefix setting. */
	public static final String DOMAIN = "PACS";

	/** Label of the prefix setting. */
	public static final String LABEL = "AccessionNumberPrefix";

	private static final Logger log = Logger.getLogger(MAccessionNumber.class);

	private static String prefix = "";

	/**
	 * Reads the prefix through the default connection.
	 */
	public static void init()
	{
		Connection con = null;
		try
		{
			con = SQL.getDefaultConnection();
			init(con);
		}
		catch (Exception e)
		{
			log.error("Accession number prefix cannot be read: " + e.getMessage(), e);
		}
		finally
		{
			SQL.closeConnection(con);
		}
	}

	/**
	 * Reads the prefix.
	 *
	 * @param con database connection
	 */
	public static void init(Connection con)
	{
		try
		{
			MDbConfigEntry entry = new MDbConfigEntry(con);
			entry.setDomain(DOMAIN);
			entry.setLabel(LABEL);
			entry.read("");
			prefix = entry.getData();
		}
		catch (Exception e)
		{
			log.error("Accession number prefix cannot be read: " + e.getMessage(), e);
		}
	}

	/**
	 * @return the prefix of the accession numbers
	 */
	public static String getPrefix()
	{
		return prefix;
	}

	/**
	 * @param examId examination id
	 * @return the accession number of the examination
	 */
	public static String make(String examId)
	{
		return prefix + examId;
	}

	/**
	 * Accession number for a study drawn by its own STUDY_UID row, kept apart from the examination numbers
	 * as RootUID keeps the study instance UIDs apart.
	 *
	 * @param studyUidId id of the STUDY_UID row
	 * @return the accession number
	 */
	public static String makeCollision(String studyUidId)
	{
		return prefix + RootUID.COLLISION_STUDY_INSTANCE_UID + "." + studyUidId;
	}
}
