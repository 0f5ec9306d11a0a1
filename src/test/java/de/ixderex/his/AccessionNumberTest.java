/*
 * Draws accession numbers through MStudyUID against the test database, with the prefix set by a
 * DIV row.
 */
package de.ixderex.his;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import de.ixderex.testsupport.TestDatabase;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Accession numbers drawn by MAccessionNumber when MStudyUID gives an examination its study.
 */
public class AccessionNumberTest
{
	private static final String ROOT = "1.2.276.0.37.1.3.199907.";

	@BeforeClass
	public static void database() throws Exception
	{
		TestDatabase.start();
		// getPrefix returns RIS from this row, as asserted below.
		TestDatabase.execute("INSERT INTO DIV (DIV_ID, DIV_Domain, DIV_Label, DIV_Data)"
				+ " VALUES ('9301', 'PACS', 'AccessionNumberPrefix', 'RIS')");
	}

	@Test
	public void examinationGetsPrefixedAccessionNumber() throws Exception
	{
		MStudyUID study = MStudyUID.createOrRead(ROOT, 4711L, "test");
		assertEquals("RIS", MAccessionNumber.getPrefix());
		// createOrRead builds both values from the examination number: RIS + 4711 and ROOT + 4711.
		assertEquals("RIS4711", study.getAccessionNumber());
		assertEquals(ROOT + "4711", study.getStudyInstanceUID());

		// a second request finds the stored study
		MStudyUID again = MStudyUID.createOrRead(ROOT, 4711L, "test");
		assertEquals(study.getID(), again.getID());
		assertEquals("RIS4711", again.getAccessionNumber());
	}

	@Test
	public void collisionStudyIsNumberedByItsOwnRow() throws Exception
	{
		MStudyUID study = MStudyUID.create(ROOT, 4712L, "test");
		String id = study.getID();
		// create numbers the study by its own row ID with 11. in front, so an ID of 5 would give
		// RIS11.5 and ROOT + 11.5.
		assertEquals("RIS11." + id, study.getAccessionNumber());
		assertEquals(ROOT + "11." + id, study.getStudyInstanceUID());
		assertEquals(Long.valueOf(4712L), study.getExaminationId());
		// Each create adds a row, so a second study for examination 4712 gets another ID.
		assertNotEquals(study.getID(), MStudyUID.create(ROOT, 4712L, "test").getID());
	}
}
