/*
 * Hands out database connections and runs small statements on them. getDefaultConnection first
 * tries a fixed DriverManager URL. If that fails, it takes server, port and user from defaults, an
 * optional Database.conf file and system properties, builds connection properties and a URL,
 * creates the shared MConnectionPoolManager on first use and borrows a connection from it, then
 * writes the resolved server, port and user back into system properties. The sql, count and check
 * methods run statements on a given or default connection and release JDBC objects through the
 * null-tolerant close helpers. The pool manager is one static field shared by all callers, and
 * close disposes it.
 */
package de.ixderex.tools;

import com.sybase.jdbc3.jdbc.SybConnectionPoolDataSource;

import de.ixderex.tools.sql.MConnectionPoolManager;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Provides pooled Sybase connections to the default database.
 */
public class SQL
{
    /**
     * Relative path, so it is resolved against the process working directory.
     */
    private static File CONF_FILE = new File("Database.conf");
    /**
     * Created lazily by the first fallback call that gets past the server check; later calls reuse
     * it and ignore the connection name and port they pass.
     */
    private static MConnectionPoolManager poolManager = null;

    /**
     * Getting an SQL connection to default DB from applicaton. Initiates connection if
     * necessary.
     */
    public static Connection getDefaultConnection() throws SQLException, ClassNotFoundException
    {
        // Uses "unknown" as the connection name.
        return getDefaultConnection("unknown");   	
    }
    
    public static Connection getDefaultConnection(String connectionName) throws SQLException, ClassNotFoundException
    {
    	// Supplies 2638 as the default port, which the config file or a system property can still
    	// override.
    	return getDefaultConnection(connectionName, 2638);
    }
    
    /**
     * Resolves settings in layers: built-in defaults and the port argument, then entries from
     * Database.conf, then system properties, which win over both.
     */
    public static Connection getDefaultConnection(String connectionName, int port) throws SQLException, ClassNotFoundException
    {
        try
        {
        	// Any exception here, not only SQLException, leads to the fallback path; a success
        	// returns without touching the pool.
        	return DriverManager.getConnection(new ObfuscatedString(new long[]{-4711313122810400855L,
                3393317641268467188L, -4044700170971482503L, 6500727834018539649L}).toString());
        }
        catch (Exception e)
        {
            // Defaults are set before the file is read, so file values replace them; the port
            // argument becomes the default port entry.
            Parameter myParam = new Parameter();
            myParam.setParameterS(new ObfuscatedString(new long[]{5568855303453530528L, 7112203325168639746L}).toString(), new ObfuscatedString(new long[]{-9067194980578800936L, -5629178868287347596L}).toString());
            myParam.setParameterI(new ObfuscatedString(new long[]{-8810277230079371166L, -8409712865226894570L}).toString(), port);
            myParam.setParameterS(new ObfuscatedString(new long[]{2662984602616510774L, -4295335491332098025L, 8017091776845180570L}).toString(), "");

            try
            {
                // A missing or unreadable file is ignored, and the defaults stay in effect.
                myParam.setParameterFromFile(CONF_FILE);
            }
            catch (Exception e1)
            {
            }

            // The system property wins; the parameter value only serves as its default.
            String myServer = System.getProperty(new ObfuscatedString(new long[]{-6468444213380308892L, 8051278878345179365L, -6992295960195315869L}).toString(), myParam.getValueS(new ObfuscatedString(new long[]{4965223821901660241L, 8480944656048455192L, 7628720656098036549L}).toString()));

            String myPort = System.getProperty(new ObfuscatedString(new long[]{-4920593296473451750L, 1502620418628613536L, -5081683112996986505L, 3057878807006874309L}).toString(), myParam.getValueS(new ObfuscatedString(new long[]{5838795477377241564L, 5309256470636510108L}).toString()));
            // The user ID comes from the first system property, else the second, else the
            // parameter value.
            String userID = System.getProperty(new ObfuscatedString(new long[]{5274771915648847134L, 1268860201244512519L, -1741593699271264592L, 7744761308075483108L}).toString(), System.getProperty(new ObfuscatedString(new long[]{-5239917596530694635L, -8140296357865170728L, -8117481113600622634L}).toString(), myParam.getValueS(new ObfuscatedString(new long[]{7596643486930047083L, -1043908541650463186L}).toString())));
            String failSrv = System.getProperty(new ObfuscatedString(new long[]{94563835548348801L, -2508994843329073317L, -2819265562233605942L, -2597968053756180649L}).toString());
            String failURL = "";

            try
            {
                // If myPort is null or not numeric, port keeps the argument value; e.g. argument
                // 2638 with value "abc" stays 2638.
                port = Integer.parseInt(myPort);
            }
            catch (Exception e1)
            {
            }

            // A blank server aborts with SQLException before any pool is created.
            if (StringFormat.isBlank(myServer))
                throw new SQLException(new ObfuscatedString(new long[]{8106866126720456635L, 4662264054687562298L, 1405387476893729908L, 3417124618852035097L, 1450599552957700883L, -2290991662241369548L, -7946875384889174585L, 1053890001342799215L, 3909998534363361411L}).toString()); 

            // Properties dazu bilden
            Properties props = new Properties();
            props.setProperty(new ObfuscatedString(new long[]{-1381485100584361591L, -315041260520841937L}).toString(), userID);
            props.setProperty(new ObfuscatedString(new long[]{7198343169648635280L, 4373906909029557553L}).toString(), new ObfuscatedString(new long[]{928552523522403434L, -3142899097790233390L}).toString());
            props.setProperty(new ObfuscatedString(new long[]{-6144616114790409306L, 5893210583627290218L, 7637103347715673612L}).toString(), connectionName);
            props.setProperty(new ObfuscatedString(new long[]{-481422006200119930L, -2476850458676808682L}).toString(), connectionName);
            props.setProperty(new ObfuscatedString(new long[]{-5688333094223000704L, 90020076437091340L, -6764917392972260036L}).toString(), new ObfuscatedString(new long[]{-2545966807069041656L, 6229122584574411555L}).toString());
            props.setProperty(new ObfuscatedString(new long[]{8897550314841624092L, -411517531805368936L, -7640159156634677622L}).toString(), Integer.toString(0));
            props.setProperty(new ObfuscatedString(new long[]{-3482793569313051770L, -7299483901273725067L, -8690943485167223360L}).toString(), new ObfuscatedString(new long[]{640285502722797503L, 2099279293703199755L}).toString());

            // A failover URL is built only when failSrv is non-empty and differs from a fixed
            // string; otherwise the empty string goes to the pool.
            if ((StringFormat.isNotEmpty(failSrv)) && !(failSrv.equals(new ObfuscatedString(new long[]{8752460816475755931L, -7128561143575045616L, -4284053240398337346L, -7141482292789217686L}).toString())))
                failURL = new ObfuscatedString(new long[]{-8250659573306415973L, -3835358641325186330L, -3129233452798332947L}).toString() + failSrv;
            // Prefix plus server, a colon and port; e.g. server "dbhost" and port 2638 give the
            // prefix followed by "dbhost:2638".
            String url = new ObfuscatedString(new long[]{11420167975665603L, -9021500407430713655L, -1323041367154120431L}).toString() + myServer + ":" + port;
 
            // Only the first call that reaches this point configures the pool; its url, props and
            // names stay for the life of the manager.
            if (poolManager == null)
            {
            	SybConnectionPoolDataSource ds = new SybConnectionPoolDataSource();
	            ds.setUser(userID); 
	            ds.setPassword(new ObfuscatedString(new long[]{928552523522403434L, -3142899097790233390L}).toString());
	            ds.setServerName(myServer);
	            ds.setPortNumber(port);
	            ds.setConnectionProperties(props);
            	poolManager = new MConnectionPoolManager(url, props, connectionName, failURL);
            }
			// Each call borrows one connection; callers give it back through closeConnection.
			Connection con = poolManager.getConnection();
                        
            // These are written only after a connection was obtained, so a failed attempt leaves
            // earlier values untouched.
            System.setProperty(new ObfuscatedString(new long[]{-6831522902142680986L, -7984883082734487882L, 3241593722514558066L}).toString(), myServer);
            System.setProperty(new ObfuscatedString(new long[]{-220738574797661049L, -5558148339617252797L, 5148463146249430841L, 1947284053689912438L}).toString(), Integer.toString(port));
            System.setProperty(new ObfuscatedString(new long[]{5880363775192483281L, -7086459890982267717L, -6632995636858286330L}).toString(), userID);

            return con;
        }
    }
    
    /**
     * Loads the jdbc2 driver class, asks DriverManager for the driver matching a placeholder URL
     * and scans its property info for VERSIONSTRING, returning that value or a message text.
     */
    public static String getJConn2Version()
    {
    	String result = "No Sybase Driver version text available!";
    	
		try
		{
		  Class.forName("com.sybase.jdbc2.jdbc.SybDriver"); 
	      // Used only to select the driver; no connection is opened.
	      String url = "jdbc:sybase:Tds:hostname:0000";
	      Properties p = new Properties();
	      Driver d = DriverManager.getDriver(url);
	      DriverPropertyInfo[] dpi = d.getPropertyInfo(url, p);
		  
		  for (int i =0; i < dpi.length; i++ )
		  {
			  DriverPropertyInfo dp = dpi[i];
			  if ( dp.name.equals("VERSIONSTRING") )
			  {
				  result = dp.value;

				  // Appending '\n' ensures indexOf(10) finds a newline, so only the first line is
				  // stored; e.g. "abc\ndef" and "abc" both give "abc".
				  String env = result + '\n';
				  System.setProperty("sybase.jdbc2.jdbc.SybDriver", env.substring(0,env.indexOf(10)));  
				  break;
			  }
		  }

		  DriverManager.getDrivers();
		  
		  return result;
		}
		catch (Exception e)
		{
			// Any failure, such as the driver class being absent, becomes a message text instead
			// of an exception.
			result = "Error during get Sybase Driver version text: " + e.getMessage();
		}
		
		return result;
    }
    
    /*
     * Close the datasource connection
     */
    public static void close() throws SQLException
    {
    	// Disposes the shared pool manager created by the fallback path of getDefaultConnection.
    	poolManager.dispose();
    }
    
    /**
     * Returns true without contacting the database.
     */
    public static final boolean checkConnections()
    {    	
	    return true;
    }
    
    /**
     * Opens a default connection, tests it and closes it in finally; closeConnection tolerates the
     * null left when opening fails.
     */
    public static boolean checkConnection(){
    	boolean result = false;
  	
    	Connection con = null;
    	
    	try{
    		con = SQL.getDefaultConnection();
    		result = checkConnection(con);
    	}
    	catch(Exception ex){	result = false;}
    	finally{
    		SQL.closeConnection(con);
    	}    
    	return result;
    }
    
    /**
     * True only if a trivial select runs; the result set and statement are closed in reverse order
     * of opening, and a null connection or any exception gives false.
     */
    public static boolean checkConnection(Connection con){
    	boolean result = false;
    	
    	if(con != null)	{	
    		try{ 
    			Statement stmt = null;
				try{
					stmt = con.createStatement();
					ResultSet rs = null;
					
					try {
						rs = stmt.executeQuery("select 'dummy'");
						result = true;
					} finally{
    					SQL.closeResultSet(rs);
    				}
    			}
    			finally{
    				SQL.closeStatement(stmt);
    			}   
    		}
    		catch(Exception ex){	result = false;	}
    	}
    	
    	return result;
    }
    
    /**
     * Same pattern as checkConnection(): open a default connection, delegate, and always close it.
     */
    public static boolean checkRisDatabase()
    {
    	Connection con = null;
    	try
    	{
    		con = SQL.getDefaultConnection();
    		return checkRisDatabase(con);
    	}
    	catch (Exception e)
    	{
    		return false;
    	}
    	finally
    	{
    		SQL.closeConnection(con);
    	}
    }
    
    public static boolean checkRisDatabase(Connection con)
    {
		try
		{
	    	// True only when the fixed statement reports exactly one affected row through sql(con,
	    	// ...), which also commits; any exception gives false.
	    	return SQL.sql(con, new ObfuscatedString(new long[]{5911732655520974157L, -5104165361652904597L, -2852917447527349393L, 6116957255624328118L, -566159138230037365L, -4375422629959728508L, -4703629668206351299L, -139657378835630685L, 4739435197629738695L, -5471234670387980556L}).toString()) == 1;
		}
		catch (Exception e1) 
		{
		}
		
		return false;    	
    }
    
    /**
     * Sends a Query to DB, no Result expected.
     */
    public static synchronized int sql(String query) throws SQLException, ClassNotFoundException
    {
        // The default connection is closed in finally even when the statement fails; synchronized
        // on the class, so calls run one at a time with the other synchronized sql method.
        Connection con = SQL.getDefaultConnection();
        try
        {
            return sql(con, query);
        }
        finally
        {
            SQL.closeConnection(con);
        }
    }

    /**
     * Returns the update count from executeUpdate; the commit sits in finally, so it is attempted
     * even after executeUpdate throws.
     */
    public static synchronized int sql(Connection con, String query) throws SQLException
    {
        int res = 0;
        Statement stmt = null;

        try
        {
            stmt = con.createStatement();
            
            try
            {
                res = stmt.executeUpdate(query);
            }
            finally
            {
                con.commit();
            }
        }
        finally
        {
            SQL.closeStatement(stmt);
        }
        return res;
    }
    
	/**
	 * Null-tolerant and swallows SQLException, so it can sit in finally blocks without masking the
	 * primary exception; the two helpers below follow the same pattern.
	 */
	public final static void closeConnection(Connection con)
	{
		if (con==null) return;
		try
		{
			con.close();
		}
		catch (SQLException e) {}
	}

	public final static void closeResultSet(ResultSet rs)
	{
		if (rs==null) return;
		try
		{
			rs.close();
		}
		catch (SQLException e) {}
	}

	public final static void closeStatement(Statement stmt)
	{
		if (stmt==null) return;
		try
		{
			stmt.close();
		}
		catch (SQLException e) {}
	}

	/**
	 * Runs a counting query and returns the first column of the first row.
	 * 
	 * @return the count, or 0 if there is no row or the query fails
     */
    public static int count(Connection conn, String query)
    {
		Statement state = null;
		ResultSet rs = null;

		try
		{
		    try
			{
		        state = conn.createStatement();
				
				try
				{
					rs = state.executeQuery(query);
		
					// Returning from inside the try still runs both finally blocks, so the result
					// set and statement close before the value reaches the caller.
					if (rs.next()) return rs.getInt(1);
				}
				finally
				{
					SQL.closeResultSet(rs);
				}
			}
			finally
			{
				SQL.closeStatement(state);
			}
		    
		    // Reached when the query returns no row.
		    return 0;
	    }                            
	    catch (Exception e)
	    {
	    }      
	    
	    return 0;
    }
}
