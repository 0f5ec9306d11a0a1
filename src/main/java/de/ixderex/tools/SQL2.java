/*
 * Opens a direct connection to a Sybase server. It builds connection properties and a URL from
 * host and port, loads a jdbc3 driver or, failing that, a jdbc2 one to register a remote password
 * entry carrying the connection name, and connects through DriverManager with a fallback to a
 * failover URL. It then runs temporary-option statements so timestamp and date formats and
 * connection authentication are set before the connection is returned. A static initializer wraps
 * the JVM's default proxy selector and loads the driver class. No state is kept between calls;
 * each call opens a new connection the caller must close.
 */
package de.ixderex.tools;

import com.sybase.jdbcx.SybDriver;

import de.ixderex.net.MProxySelector;

import java.net.ProxySelector;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Sybase access with direct (unpooled) connections.
 */
public class SQL2
{
	// Static code block that runs when the class is loaded
    static
    {
        try
        {
        	// Wraps the current default selector so MProxySelector can delegate to it; this
        	// changes proxy selection for the whole JVM.
        	ProxySelector.setDefault(new MProxySelector(ProxySelector.getDefault()));
        	
			Class.forName("com.sybase.jdbcx.SybDriver");
		} catch (ClassNotFoundException e)
        {
            // A missing driver is only printed, so the class still loads and later calls still
            // attempt to connect.
            e.printStackTrace();
        }
    }
	
	public static Connection getConnection(String host, int port) throws SQLException
	{
		
		// Uses user "0", no failover server and a fixed connection name.
		return getConnection(host, port, "0", null, "Example Software Java DB Connection");	
	}
	
	public static Connection getConnection(String host, int port, String connectionName) throws SQLException
	{
		
		return getConnection(host, port, "0", null, connectionName);	
	}
	
	/*
	 * Get the connection for the named host and port. Falls back to the failover
	 * server if the primary connection fails and a failover is configured.
	 */
    public static Connection getConnection(String host, int port, String userID, String failServer, String connectionName) throws SQLException
    {
    	// Stays null if neither driver class can be instantiated, in which case the remote
    	// password step is skipped.
    	SybDriver sybDriver = null;
    	String failURL = "";

    	// Properties dazu bilden
    	Properties props = new Properties();
    	// The same property set as SQL.getDefaultConnection, so connections from both classes are
    	// configured alike.
    	props.setProperty(new ObfuscatedString(new long[]{-1381485100584361591L, -315041260520841937L}).toString(), userID);
    	props.setProperty(new ObfuscatedString(new long[]{7198343169648635280L, 4373906909029557553L}).toString(), new ObfuscatedString(new long[]{928552523522403434L, -3142899097790233390L}).toString());
    	props.setProperty(new ObfuscatedString(new long[]{-6144616114790409306L, 5893210583627290218L, 7637103347715673612L}).toString(), connectionName);
    	props.setProperty(new ObfuscatedString(new long[]{-481422006200119930L, -2476850458676808682L}).toString(), connectionName);
    	props.setProperty(new ObfuscatedString(new long[]{-5688333094223000704L, 90020076437091340L, -6764917392972260036L}).toString(), new ObfuscatedString(new long[]{-2545966807069041656L, 6229122584574411555L}).toString());
    	props.setProperty(new ObfuscatedString(new long[]{8897550314841624092L, -411517531805368936L, -7640159156634677622L}).toString(), Integer.toString(0));
    	props.setProperty(new ObfuscatedString(new long[]{-3482793569313051770L, -7299483901273725067L, -8690943485167223360L}).toString(), new ObfuscatedString(new long[]{640285502722797503L, 2099279293703199755L}).toString());

    	// Failover is enabled only when failServer is non-empty and differs from a fixed string.
    	if ((StringFormat.isNotEmpty(failServer)) && !(failServer.equals(new ObfuscatedString(new long[]{8752460816475755931L, -7128561143575045616L, -4284053240398337346L, -7141482292789217686L}).toString())))
    		failURL = new ObfuscatedString(new long[]{-8250659573306415973L, -3835358641325186330L, -3129233452798332947L}).toString() + failServer;
            
    	String url = new ObfuscatedString(new long[]{11420167975665603L, -9021500407430713655L, -1323041367154120431L}).toString() + host + ":" + port;
            
    	
    	// jdbc3 is tried first; any failure falls back to jdbc2.
    	try{sybDriver = (SybDriver)Class.forName("com.sybase.jdbc3.jdbc.SybDriver").newInstance();}
        catch (Exception e)
        {
        	try{sybDriver = (SybDriver)Class.forName("com.sybase.jdbc2.jdbc.SybDriver").newInstance();}
        	catch(Exception ex)
        	{
            	ex.printStackTrace();
        	}
        }
        
    	if(sybDriver != null)
    		sybDriver.setRemotePassword(null, "CON=" + connectionName, props);

        Connection realCon = null;
        
        try
        {
  	        // Only an SQLException from the primary URL triggers failover; without a failover URL
  	        // the original exception is rethrown.
  	        realCon = DriverManager.getConnection(url, props);
        }
        catch (SQLException e)
        {
            if (StringFormat.isNotEmpty(failURL))
            {
                System.err.println("primary connection unavailable - switching to failover");
                // An error from the failover attempt propagates to the caller.
                realCon = DriverManager.getConnection(failURL, props);
            }
            else
            	throw e;
        }

    	// Each statement goes through SQL.sql, which commits; they run in order on the new
    	// connection, and any failure throws SQLException out of this method.
    	SQL.sql(realCon, "SET TEMPORARY OPTION TIMESTAMP_FORMAT='YYYY.MM.DD HH:NN:SS.SSS';");
    	SQL.sql(realCon, "SET TEMPORARY OPTION DATE_ORDER='YMD';");
    	SQL.sql(realCon, "SET TEMPORARY OPTION DATE_FORMAT='YYYY.MM.DD';");
    	// The signature text is placed inside the quoted option value, right before the closing
    	// quote.
    	SQL.sql(realCon, "SET TEMPORARY OPTION CONNECTION_AUTHENTICATION='Company=Example Software GmbH;Application=Example Software RIS;Signature=" + new ObfuscatedString(new long[]{5482050509945844287L, 5963992666429931406L, -7479414244118397274L, 2447573752561484572L, 268708396461130827L, 2509787932735420992L, -3563859654415224789L, -1702697118966744878L, -9200494714965152284L, 3527886070759117669L, -8756925552108006222L, -1745882985930806736L}).toString() + "'");
        return realCon;
    }
}
