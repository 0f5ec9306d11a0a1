/*
 * Checks the worklist master configuration for service 61. Creating it twice must leave exactly
 * one HL7_CONF row whose stored bytes equal the bundled MWL_Template.xml. The settings read back
 * must carry the template's shipped defaults, and the template's expressions must prepare without
 * an exception.
 */
package de.ixderex.dicom.mwl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.ixderex.his.MServiceConfiguration;
import de.ixderex.testsupport.TestDatabase;
import de.ixderex.tools.IOUtils;
import de.ixderex.tools.SQL;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * At its start DCC makes sure the worklist master configuration exists, made from the shipped
 * template; the worklist reads its settings and answer template from it.
 */
public class ModalityHandlerTest {

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.start();
	}

	@Test
	public void masterConfigIsMadeOnceFromTheTemplate() throws Exception {
		byte[] template;
		// The template is kept as raw bytes so the stored configuration can be compared byte for
		// byte, and the same bytes are parsed again at the end.
		try (InputStream in = ModalityHandler.class.getResourceAsStream("MWL_Template.xml")) {
			template = IOUtils.toByteArray(in);
		}
		Connection con = SQL.getDefaultConnection();
		try {
			ModalityHandler.handleMasterConfig(con, "61");
			// The second call exercises the create-once rule: a duplicate insert would make the
			// count below 2 instead of 1.
			ModalityHandler.handleMasterConfig(con, "61");
			try (Statement st = con.createStatement();
					ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM HL7_CONF WHERE conf_name='MWL_IXDEREX_MASTER' AND conf_service_id=61")) {
				rs.next();
				assertEquals(1, rs.getInt(1));
			}
			MServiceConfiguration sc = new MServiceConfiguration(con);
			sc.readLatestConf("MWL_" + ModalityHandler.MASTER_CONFIG, "61", 0);
			assertArrayEquals(template, sc.getConfiguration());
		} finally {
			SQL.closeConnection(con);
		}

		// Built after the connection is closed; the expected values are the template's defaults,
		// so the master starts inactive and allows the status list of two entries.
		ModalitySettings master = new ModalitySettings(ModalityHandler.MASTER_CONFIG, "61");
		assertFalse(master.getActive());
		assertFalse(master.getMasterConfig());
		assertEquals("'Wa..','U...'", master.getExamStatus());
		assertEquals(16384, master.getMaxPDUSize());

		// the answer template's expressions all compile
		DicomXml xml = new DicomXml();
		// The test fails if parsing or preparing any expression throws.
		xml.parseDocument(new java.io.ByteArrayInputStream(template));
		xml.prepareExpressions();
	}
}
