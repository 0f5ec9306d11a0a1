package de.ixderex.dcmtk.pdu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixderex.dcmtk.dimse.CommandSet;
import de.ixderex.dcmtk.net.PresentationDataValue;
import de.ixderex.dcmtk.policy.UnencapsulatedExplicitStorePresentationContextSelectionPolicy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * Rules of the DICOM upper layer the associations rest on: presentation
 * context negotiation, the A-ASSOCIATE encoding, P-DATA fragmentation and the
 * command set encoding.
 */
public class UpperLayerProtocolTest {
	/**
	 * The storage SOP class every test here uses as a storage abstract syntax.
	 */
	private static final String CT = "1.2.840.10008.5.1.4.1.1.2";
	private static final String JPEG = "1.2.840.10008.1.2.4.50";

	/** The store policy accepts storage SOP classes in unencapsulated syntaxes only, preferring explicit VR. */
	@Test
	public void storePolicyNegotiatesContexts() throws Exception {
		AssociatePDU rq = new AssociatePDU(false);
		rq.calledAETitle = "PSI";
		rq.callingAETitle = "MODALITY";
		rq.contexts.add(context(1, CT, "1.2.840.10008.1.2", "1.2.840.10008.1.2.1"));
		rq.contexts.add(context(3, "1.2.840.10008.5.1.4.31", "1.2.840.10008.1.2"));
		rq.contexts.add(context(5, CT, JPEG));
		rq.roles.put(CT, new int[] { 1, 0 });

		// the request survives encoding
		byte[] bytes = rq.getBytes();
		// decode gets the PDU type from the first byte and the body without the 6-byte header.
		AssociatePDU read = AssociatePDU.decode(bytes[0], body(bytes));
		assertEquals("PSI", read.calledAETitle);
		assertEquals("MODALITY", read.callingAETitle);
		assertEquals(3, read.contexts.size());
		assertEquals(CT, read.getContext(1).abstractSyntax);
		assertArrayEquals(new int[] { 1, 0 }, read.roles.get(CT));

		AssociatePDU ac = new AssociatePDU(true);
		new UnencapsulatedExplicitStorePresentationContextSelectionPolicy().applyTo(read, ac);
		ac = AssociatePDU.decode(AssociatePDU.TYPE_AC, body(ac.getBytes()));
		assertEquals(AssociatePDU.ACCEPTANCE, ac.getContext(1).result);
		// Explicit VR little endian is chosen although implicit VR is offered first in the
		// context.
		assertEquals("1.2.840.10008.1.2.1", ac.getContext(1).getTransferSyntax());
		// The abstract syntax of context 3 is not a storage SOP class, so the store policy rejects
		// it.
		assertEquals(AssociatePDU.ABSTRACT_SYNTAX_NOT_SUPPORTED, ac.getContext(3).result);
		// Context 5 offers only an encapsulated syntax, so its abstract syntax is acceptable but
		// no transfer syntax is.
		assertEquals(AssociatePDU.TRANSFER_SYNTAXES_NOT_SUPPORTED, ac.getContext(5).result);
	}

	/** A data set longer than the peer's maximum PDU length goes in several P-DATA-TF PDUs; only the last is marked last. */
	@Test
	public void pdataIsFragmentedToThePeersMaximumLength() throws Exception {
		byte[] value = new byte[250];
		for (int i = 0; i < value.length; i++)
			value[i] = (byte) i;
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		// The writer side only writes, so its input is an empty stream.
		new PDUStream(new ByteArrayInputStream(new byte[0]), wire).writePData(7, false, value, 100);

		PDUStream in = new PDUStream(new ByteArrayInputStream(wire.toByteArray()), new ByteArrayOutputStream());
		ByteArrayOutputStream joined = new ByteArrayOutputStream();
		int pdus = 0;
		boolean last = false;
		while (!last) {
			assertEquals(PDataPDU.TYPE, in.peek());
			byte[] body = in.take();
			assertTrue("PDU longer than the peer accepts", body.length <= 100);
			pdus++;
			for (PresentationDataValue pdv : new PDataPDU(body).getPDVList()) {
				assertEquals(7, pdv.getPresentationContextID());
				assertTrue(!pdv.isCommand());
				joined.write(pdv.getValue());
				// The last PDV of a PDU decides whether the data set is complete.
				last = pdv.isLastFragment();
			}
		}
		// 250 bytes cannot fit into two PDUs of at most 100 bytes each.
		assertEquals(3, pdus);
		assertArrayEquals(value, joined.toByteArray());
	}

	/** Command sets are implicit VR little endian with a group length; UIDs are padded to even length. */
	@Test
	public void commandSetEncoding() throws Exception {
		CommandSet cs = new CommandSet().put(CommandSet.AFFECTED_SOP_CLASS_UID, "1.2.840.10008.1.1")
			.put(CommandSet.COMMAND_FIELD, 0x30).put(CommandSet.MESSAGE_ID, 7)
			.put(CommandSet.DATA_SET_TYPE, CommandSet.NO_DATA_SET);
		byte[] b = cs.getBytes();
		// group length element: (0000,0000) UL, value = bytes after it
		assertEquals(b.length - 12, (b[8] & 0xff) | (b[9] & 0xff) << 8);
		// affected SOP class UID of 17 characters is padded with one NUL
		assertEquals(18, b[16] & 0xff);
		// The group length element takes 12 bytes and the UID's tag and length 8 more, so the pad
		// byte is at 37. This holds only while the affected SOP class UID is the first element
		// after the group length.
		assertEquals(0, b[12 + 8 + 17]);
		CommandSet read = new CommandSet(b);
		assertEquals("1.2.840.10008.1.1", read.getString(CommandSet.AFFECTED_SOP_CLASS_UID));
		assertEquals(0x30, read.getInt(CommandSet.COMMAND_FIELD, -1));
		assertEquals(7, read.getInt(CommandSet.MESSAGE_ID, -1));
		assertTrue(!read.hasDataSet());
	}

	private static AssociatePDU.Context context(int id, String as, String... ts) {
		AssociatePDU.Context c = new AssociatePDU.Context(id, as, 0);
		for (String t : ts)
			c.transferSyntaxes.add(t);
		return c;
	}

	/**
	 * Strips the PDU header: type, one reserved byte and a 4-byte length.
	 */
	private static byte[] body(byte[] pdu) {
		byte[] b = new byte[pdu.length - 6];
		System.arraycopy(pdu, 6, b, 0, b.length);
		return b;
	}
}
