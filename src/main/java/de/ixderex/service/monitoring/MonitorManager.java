/*
 * Monitoring manager for a plain service: both constructors build the base manager, then configure
 * the repository connection from JVM system properties and read the repository password. The
 * constructor without a configuration supplies a DummyConfiguration named after the service; the
 * other takes one and swaps in a "MonitorManager" logger. initializeAgent creates and starts a
 * ServiceAgent.
 */
package de.ixderex.service.monitoring;

import de.ixderex.service.configuration.Configuration;
import de.ixderex.service.configuration.DummyConfiguration;
import de.ixderex.service.monitoring.agent.ServiceAgent;

import java.util.UUID;

import org.apache.log4j.Logger;

public class MonitorManager extends BaseManager
{

	public MonitorManager(String serviceName, String serviceVersion)
	{
		super(serviceName,new DummyConfiguration(serviceName),serviceVersion);
		log.info("----------------------------------------------------------------------");
		log.info("---------------------MonitorManager Startup---------------------------");
		log.info("Reading repository properties...");
		initRepositoryConnection(
		        System.getProperty("ixderex.repository.server",null),
		        System.getProperty("ixderex.repository.multicastgroup","225.4.5.6"),
		        Integer.parseInt(System.getProperty("ixderex.repository.port","7777")),
		        "");
		password = System.getProperty("ixderex.repository.password");

		log.info("---------------------MonitorManager Startup---------------------------");
	}

	public MonitorManager(String serviceName, Configuration configuration,boolean consoleDebug,String serviceVersion)
	{
		super(serviceName,configuration,serviceVersion);
		log = Logger.getLogger("MonitorManager");
		log.info("----------------------------------------------------------------------");
		log.info("---------------------MonitorManager Startup---------------------------");
		// Also printed to standard output, showing "DEFAULT" when the server property is absent.
		System.out.println("Server: " + System.getProperty("ixderex.repository.server","DEFAULT"));
		initRepositoryConnection(
		        System.getProperty("ixderex.repository.server",null),
		        System.getProperty("ixderex.repository.multicastgroup","225.4.5.6"),
		        Integer.parseInt(System.getProperty("ixderex.repository.port","7777")),
		        "");
		password = System.getProperty("ixderex.repository.password");
		log.info("---------------------MonitorManager Startup---------------------------");

	}

	@Override

	protected void initializeAgent()
	{
		// A new random UUID is generated on each call, so each agent gets a distinct UID.
		baseAgent = new ServiceAgent(applicationName,UUID.randomUUID().toString(),this);
		baseAgent.start();
	}

}
