package de.ixderex.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The messages of the daemons' exceptions: a wrapped cause's text is kept as it is, a code with
 * parameters is formatted.
 */
public class IxderexExceptionTest {

	@Test
	public void wrappedTextIsKeptAndParametersAreFilledIn() {
		assertEquals("can't open {file}", new NormalException(new Exception("can't open {file}")).getMessage());
		assertEquals("UID \"1.2x\" is bad", new NormalException("UID \"{0}\" is bad", "1.2x").getMessage());
	}
}
