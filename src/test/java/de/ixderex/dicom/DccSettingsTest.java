package de.ixderex.dicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The DCC configuration: which daemons are active and the options each reads, with the defaults
 * of the settings classes where an option is missing.
 */
public class DccSettingsTest {

	private static DccSettings read(String xml) throws Exception {
		return new DccSettings(new ByteArrayInputStream(xml.getBytes(StandardCharsets.ISO_8859_1)), "1");
	}

	@Test
	public void activeDaemonsAndTheirOptions() throws Exception {
		DccSettings s = read("<DCC>"
				+ "<Worklist><active>true</active><aet>DCC_MWL</aet><port>4114</port>"
				+ "<security><authentication>true</authentication><encryption>false</encryption><keystore>k.jks</keystore></security>"
				+ "<mwltransliterator><transliterator>ASCII</transliterator></mwltransliterator></Worklist>"
				+ "<PSI><active>true</active></PSI>"
				+ "<EPI><active>false</active><port>514</port></EPI>"
				+ "</DCC>");
		assertTrue(s.isActive("Worklist"));
		assertTrue(s.isActive("PSI"));
		assertFalse(s.isActive("EPI"));
		assertEquals("DCC_MWL", s.getAetSettings("Worklist").aet);
		assertEquals(4114, s.getPortSettings("Worklist").port);
		assertTrue(s.getSecuritySettings("Worklist").authentication);
		assertEquals("k.jks", s.getSecuritySettings("Worklist").keystore);

		// options a daemon's element lacks, and daemons not active, give the defaults
		assertEquals(104, s.getPortSettings("PSI").port);
		assertNull(s.getAetSettings("PSI").aet);
		assertFalse(s.getDefaultAETSettings("PSI").active);
		assertEquals(30, s.getTimeloopSettings("PSI").wait);
		assertFalse(s.getSecuritySettings("EPI").encryption);
		assertEquals(104, s.getPortSettings("EPI").port);
	}
}
