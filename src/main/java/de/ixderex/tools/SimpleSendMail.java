/*
 * Sends a plain-text mail through the JDK's mailto URL handler. It sets mail.host, opens a
 * connection for the recipient, and writes From, To and Subject headers, a blank line and the body
 * in ISO-8859-1. It returns true once writing completes and false after printing any exception.
 */
package de.ixderex.tools;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

public class SimpleSendMail
{
    public static boolean send(String mailServer, String fromAddress, String toAddress, String subject, String message)
	{
		try
		{
			// set the mail host in system properties
			System.getProperties().put("mail.host", mailServer);

			// The mailto handler picks up the mail.host just set; the property stays set for the
			// whole JVM after the call.
			URL u = new URL("mailto:" + toAddress);
			URLConnection c = u.openConnection();

			c.setDoInput(false);
			c.setDoOutput(true);
			c.connect();

			PrintWriter out = new PrintWriter(new OutputStreamWriter(c.getOutputStream(), "8859_1"));
			out.print("From: \"" + fromAddress + "\" <" + fromAddress + ">\n");
			out.flush();
			out.print("To: " + toAddress + "\n");
			out.flush();
			out.print("Subject: " + subject + "\n");
			out.flush();
			out.print("\n");
			out.flush();

			out.print(message);
			out.flush();
			// A lone "." line after the body ends the message text.
			out.print("\n.\n");
			out.close();

			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return false;
	}
}
