package de.ixderex.his;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.ixderex.testsupport.TestDatabase;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * MCash's main reads the cash entry 249 from the database and prints it.
 */
public class MCashTest
{
	@BeforeClass
	public static void database() throws Exception
	{
		TestDatabase.start();
		// The cash entry with id 249, which main reads.
		TestDatabase.execute("INSERT INTO CASH (CASH_ID, CASH_Key, CASH_RechText, CASH_Punkte)"
				+ " VALUES ('249', 'R249', 'Röntgen Thorax', 120)");
	}

	@Test
	public void mainReadsCashEntry() throws Exception
	{
		// main prints to System.err; the finally restores the original stream even when main
		// throws.
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Written and read back as UTF-8, so "Röntgen" compares as it is.
		System.setErr(new PrintStream(out, true, "UTF-8"));
		try
		{
			MCash.main(new String[0]);
		}
		finally
		{
			System.setErr(err);
		}
		String printed = out.toString("UTF-8");
		assertTrue(printed, printed.contains("MCash[ID=249,"));
		assertTrue(printed, printed.contains("cashRechtext=Röntgen Thorax"));
		// Any exception printed by main, such as a stack trace, fails the test.
		assertFalse(printed, printed.contains("Exception"));
	}

	@Test
	public void cashEntryWithoutConnectionIsReadTwice() throws Exception
	{
		// each read opens and closes the default connection; the pool keeps one per thread, so the reads
		// run in a thread of their own, where no other user holds that connection open
		MCash cash = new MCash();
		ExecutorService reader = Executors.newSingleThreadExecutor();
		try
		{
			// get() waits for both reads and passes a failure of the task on as an
			// ExecutionException.
			assertTrue(reader.submit(() -> cash.read("249") && cash.read("249")).get());
		}
		finally
		{
			reader.shutdown();
		}
		assertEquals("249", cash.ID);
	}
}
