/*
 * Monitoring manager for a web application: besides configuring the repository connection from a
 * Properties object, it records the host name, server info, context path and HTTP port of the
 * servlet container so they can be passed to a WebAppAgent. The port is found by querying
 * connector MBeans on the first registered MBeanServer, with the query chosen by whether the
 * server info names JBoss Web or Apache Tomcat. addMonitorableBeans wraps a list of beans in a
 * WebAppDaemon and registers it with the manager.
 */
package de.ixderex.service.monitoring;

import de.ixderex.service.configuration.Configuration;
import de.ixderex.service.daemon.WebAppDaemon;
import de.ixderex.service.monitoring.agent.WebAppAgent;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.servlet.ServletContext;

public class WebAppManager extends BaseManager{

    /**
     * Filled in by the constructor; any value it cannot determine stays at its default (null or 0)
     * and is passed on to the agent that way.
     */
    private String webAppHostname;
    private int webAppPort;
    private String webAppServer;
    private String webAppContext;

    /**
     * Creates an WebApp Manager.
     *
     * @param applicationName short identifier of the application that instantiates this manager
     * @param configuration configuration tree
     * @param version the version of the service
     * @param servletContext the servlet context in which this object is put
     * @param repositoryProperties properties describing the repository connection
     */
    public WebAppManager(String applicationName, Configuration configuration, String version,ServletContext servletContext, Properties repositoryProperties) {
        super(applicationName, configuration,version);
        log.info("----------------------------------------------------------------------");
        log.info("---------------------WebAppManager Startup---------------------------");
        log.info("Reading repository properties...");
        initRepositoryConnection(
                repositoryProperties.getProperty("ixderex.repository.server",null),
                repositoryProperties.getProperty("ixderex.repository.multicastgroup","225.4.5.6"),
                Integer.parseInt(repositoryProperties.getProperty("ixderex.repository.port","7777")),
                repositoryProperties.getProperty("ixderex.repository.data",""));
        password = repositoryProperties.getProperty("ixderex.repository.password");
        webAppContext = servletContext.getContextPath();
        log.info("Reading WebServer properties....");
        try {
            // On UnknownHostException the error is logged and webAppHostname stays null while
            // construction carries on.
            webAppHostname = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException ex) {
            log.error(ex,ex);
        }
        webAppServer = servletContext.getServerInfo();

        //Get HTTP Port from MBeanServer
        MBeanServer mBeanServer = MBeanServerFactory.findMBeanServer(null).iterator().next();
        if (webAppServer.contains("JBoss Web")) {
            String searchString = "jboss.web:type=Connector,*";
            try {
                ObjectName objectName = new ObjectName(searchString);
                Set<ObjectInstance> set = mBeanServer.queryMBeans(objectName, null);
                for (ObjectInstance objInst : set) {
                    // Every connector whose protocol text contains "HTTP" overwrites webAppPort,
                    // so with several matches the last one iterated wins, and with none the port
                    // stays 0.
                    if (mBeanServer.getAttribute(objInst.getObjectName(), "protocol").toString().contains("HTTP")) {
                        webAppPort = Integer.parseInt(mBeanServer.getAttribute(objInst.getObjectName(), "port").toString());
                    }
                }
            } catch (Exception ex) {
                // A failing query or attribute read is only logged; the port keeps whatever value
                // was set before the failure.
                log.error(ex, ex);
            }

        } else if (webAppServer.contains("Apache Tomcat")) {
            String searchString = "Catalina:type=Connector,*";
            try {
                ObjectName objectName = new ObjectName(searchString);
                Set<ObjectInstance> set = mBeanServer.queryMBeans(objectName, null);
                for (ObjectInstance objInst : set) {
                    // Tomcat connectors are matched on the scheme attribute being exactly "http"
                    // rather than on protocol; again the last match wins.
                    if (mBeanServer.getAttribute(objInst.getObjectName(), "scheme").equals("http")) {
                        webAppPort = Integer.parseInt(mBeanServer.getAttribute(objInst.getObjectName(), "port").toString());
                    }
                }
            } catch (Exception ex) {
                log.error(ex, ex);
            }
        } else {
            // For any other container no lookup is done and webAppPort stays 0.
            log.error("Unknown Server!");
        }
        log.info("WebApp["+applicationName+",V "+version+","+webAppHostname+","+webAppPort+","+webAppServer+","+webAppContext+"]");
        log.info("Configuration["+configuration.getRootOption().toString("")+"]");
        log.info("-----------------WebAppManager Startup finished------------------------");
    }

    /**
     * Each call creates and adds a separate WebAppDaemon named after the application; an empty
     * list still produces a daemon.
     */
    public void addMonitorableBeans(List<MonitorableBean> monitorableBeans)
    {
        log.info("Creating WebAppDaemon for Monitorables Beans....");
        log.debug("MonitorableBean Count: " + monitorableBeans.size());
        WebAppDaemon webAppDaemon = new WebAppDaemon(applicationName,monitorableBeans);
        this.addDaemon(webAppDaemon);
        log.info("WebAppDaemon succesfully added.");
    }

    @Override
    protected void initializeAgent()
    {
        // Passes the host, port, server and context gathered in the constructor to the agent,
        // together with a new random UUID.
        baseAgent = new WebAppAgent(applicationName,UUID.randomUUID().toString(),this,webAppHostname,webAppPort,webAppServer,webAppContext);
        baseAgent.start();
    }

}
