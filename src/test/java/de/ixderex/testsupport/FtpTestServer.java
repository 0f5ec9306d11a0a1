package de.ixderex.testsupport;

import java.io.File;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * An FTP server on this machine for tests (Apache FtpServer): one user with write access to a folder.
 */
public final class FtpTestServer
{
	private FtpTestServer()
	{
	}

	/**
	 * Starts the server on 127.0.0.1.
	 *
	 * @param port the port
	 * @param user the user
	 * @param password the password
	 * @param home the user's home folder
	 * @return the running server; the caller stops it
	 * @throws Exception if the port cannot be had
	 */
	public static FtpServer start(int port, String user, String password, File home) throws Exception
	{
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		// The server listens only on the loopback address and cannot be reached from other
		// machines.
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		factory.addListener("default", listener.createListener());

		PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
		// The user file lies beside the home folder, not in it, so the FTP user's listing does not
		// show it. Example: home /tmp/ftp gives /tmp/ftp-users.properties.
		File userFile = new File(home.getParentFile(), home.getName() + "-users.properties");
		// createNewFile keeps an existing file; it only creates one that is missing.
		userFile.createNewFile();
		users.setFile(userFile);
		UserManager um = users.createUserManager();
		BaseUser u = new BaseUser();
		u.setName(user);
		u.setPassword(password);
		u.setHomeDirectory(home.getAbsolutePath());
		u.setAuthorities(Collections.<Authority> singletonList(new WritePermission()));
		um.save(u);
		factory.setUserManager(um);

		FtpServer server = factory.createServer();
		// This throws if the port is already taken.
		server.start();
		return server;
	}
}
