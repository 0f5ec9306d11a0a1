/*
 * Represents one configured actor row of the ihe_act table and renders it as a row of HTML list
 * columns. An actor has a type code, an application, a facility, a name, a network endpoint and
 * four "t"/"f" flags. Loading goes through MHisObject: the ID and connection constructors or the
 * read overloads supply a query, and read(ResultSet) copies the columns into the fields.
 * write(ResultSet) copies the fields back into an updatable row. Flags are kept as the strings "t"
 * and "f", and the setters and getters translate between that text and Java booleans. Static
 * helpers turn a type code into a readable label and locate the order filler actor through a
 * database function.
 */
package de.ixderex.his;

import de.ixderex.his.html.HtmlColumn;
import de.ixderex.his.html.HtmlRenderable;
import de.ixderex.net.MSSLSocket;
import de.ixderex.tools.SQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class MIHEActor extends MHisObject implements HtmlRenderable
{
	
	/**
	 * Short actor-type codes stored in act_type; getTypeAsLong maps them to labels and
	 * MIHEActorList filters actors by them.
	 */
	public final static String AT_OP  = "OP";
	public final static String AT_OF  = "OF";
	public final static String AT_LOF = "LOF";
	public final static String AT_ORT = "ORT";
	public final static String AT_IM  = "IM";
	public final static String AT_ADT = "ADT";
	public final static String AT_CP  = "CP";
	public final static String AT_TOP = "TOP";
	public final static String AT_TOF = "TOF";
	public final static String AT_ERR = "ERR";
	public final static String AT_ZDP = "ZDP";
	public final static String AT_ZIM = "ZIM";
	public final static String AT_ZPS = "ZPS";
    public final static String AT_ZLS = "ZLS";
	public final static String AT_ZER = "ZER";
	public final static String AT_PDC = "PDC";
	public final static String AT_IRR = "IRR";
	public final static String AT_ZSL = "ZSL";
 
	private String type;
	private String App;
	private String Fac;
	private String ActName;
	/**
	 * Act holds act_status and Active holds act_Active; like auth and crypt, both keep the text
	 * "t" or "f" rather than a boolean.
	 */
	private String Act;
	private String host;
	private String Active;
	private int port;
	private String auth;
	private String crypt;
	/**
	 * The socket is not read from or written to any column; it only passes through setSocket and
	 * getSocket, and clear drops it.
	 */
	private MSSLSocket socket;
	private String keyStore;

	public MIHEActor()
	{
	}
	
	public MIHEActor(final String actorId) throws SQLException, ClassNotFoundException
	{
		// Uses the shared default connection from SQL, so this constructor can fail with SQL or
		// driver-loading exceptions before any row is read.
		super(SQL.getDefaultConnection(), actorId);
	}
	
	public MIHEActor(Connection con)
	{
		super(con);
	}
	
	public MIHEActor(Connection con, String actorID)
	{
		super(con, actorID);
	}
	
	public MIHEActor(ResultSet rs) throws Exception
	{
		super(rs);
	}
	
	public void clear()
	{
		super.clear();
		type 	= "";
		App		= "";
		Fac 	= "";
		ActName = "";
		Act		= "";
		host	= "";
		port	= 0;
	    Active  = "";
	    auth    = "";
	    crypt   = "";
		socket = null;
		keyStore = "";
	}    
	
	public String toString()
	{
		return getName();
	}
	
	public String getDbQuery(String UID)
	{
		return "SELECT * FROM IHE_Act WHERE IHE_ACT_ID = '" + UID + "'";
	}
	
	public boolean read(String application, String facility, boolean enabledOnly)
		throws Exception
	{
		// Parameters bind in placeholder order. With enabledOnly, the extra "t" keeps only rows
		// whose act_active is "t"; both variants order rows by ihe_act_id.
		return enabledOnly ? readFromQuery("select * from ihe_act where act_app = ? and act_fac = ? and act_active = ? order by ihe_act_id", new String[] { application, facility, "t" })
			: readFromQuery("select * from ihe_act where act_app = ? and act_fac = ? order by ihe_act_id", new String[] { application, facility });		
	}

    public boolean read(String application, String facility, String actorType, boolean enabledOnly)
        throws Exception
    {
        // Same as the three-argument read, but also binds actorType against act_type, giving four
        // or three parameters.
        return enabledOnly ? readFromQuery("select * from ihe_act where act_app = ? and act_fac = ? and act_type = ? and act_active = ? order by ihe_act_id", new String[] { application, facility, actorType, "t" })
            : readFromQuery("select * from ihe_act where act_app = ? and act_fac = ? and act_type = ? order by ihe_act_id", new String[] { application, facility, actorType });      
    }

	public String getAppliction()
	{
		return App;
	}
	
	public String getApplication()
	{
		return App;
	}
	
	public String getFacility()
	{
		return Fac;
	}
	
	public String getHostname()
	{
		return host;
	}
	
	public String getName()
	{
		return ActName;
	}
	
	public int getPort()
	{
		return port;
	}
	
	public MSSLSocket getSocket()
	{
		return socket;
	}
	
	public boolean getStatus()
	{
		// True only when act_status is "t" or "T"; an empty value after clear, or "f", yields
		// false.
		return Act.equalsIgnoreCase("t");
	}

    public boolean getActive()
    {
        return Active.equalsIgnoreCase("t");
    }
	
    public String getType()
	{
		return type;
	}
    
    public boolean getAuth() 
    {
        return auth.equalsIgnoreCase("t");
    }
    public boolean getCrypt() 
    {
        return crypt.equalsIgnoreCase("t");
    }
    
	public String getKeyStore() 
	{
		return keyStore;
	}
	
	public void setApplication(String val)
	{
		App = val;
	}
	
	public void setFacility(String val)
	{
		Fac = val;
	}	

	public void setHostname(String val)
	{
		host = val;
	}
	
	public void setName(String val)
	{
		ActName = val;
	}
	
	public void setPort(int val)
	{
		port = val;
	}	

	public void setSocket(MSSLSocket s)
	{
		socket = s;
	}	
	
	public void setStatus(boolean val)
	{
		// Stored as lowercase text, so getStatus and MIHEActorList's status queries, which compare
		// with 't', see it.
		Act = val ? "t" : "f";
	}	

	public void setActive(boolean val)
    {
        Active = val ? "t" : "f";
    }   
	
    public void setType(String val)
    {
        type = val;
    }

    public void setAuth(boolean value) 
    {
        auth = value ? "t" : "f";
    }
    public void setCrypt(boolean value) 
    {
        crypt = value ? "t" : "f";
    }

	public void setKeyStore(String value) 
	{
		keyStore = value;
	}

	public boolean read(ResultSet rs) 
	{
		try
		{
			ID = iniVal(rs.getString("ihe_act_id"));
            type = iniVal(rs.getString("act_type"));
			App = iniVal(rs.getString("act_app"));
			Fac = iniVal(rs.getString("act_fac"));
			ActName = iniVal(rs.getString("act_act"));
			Act = iniVal(rs.getString("act_status"));
			Active = iniVal(rs.getString("act_Active"));
			host = iniVal(rs.getString("Act_Hostname"));
			// getInt returns 0 when Act_Port is SQL NULL, so a missing port reads as 0 rather than
			// failing.
			port = rs.getInt("Act_Port");
			auth =  iniVal(rs.getString("Act_Auth"));
			crypt = iniVal(rs.getString("Act_Crypt"));
			keyStore = iniVal(rs.getString("Act_KeyStore"));
		}
		catch(Exception e)
		{
			// On any failing column, logs and prints the error and returns false. Fields assigned
			// before that column keep their new values.
			Logger.getLogger("de.ixderex.his").error( e, e );
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean write(ResultSet rs) 
	{
		try
		{        
			// The id column is updated only when this actor already has an ID; an empty ID leaves
			// the column as it is in the row.
			if (ID.length() != 0)
				rs.updateString("ihe_act_id", ID);
			rs.updateString("act_type", type);
			rs.updateString("act_app", App);
			rs.updateString("act_fac", Fac);
			rs.updateString("act_act", ActName);
			rs.updateString("act_status", Act);
			rs.updateString("act_Active", Active);
			rs.updateString("Act_Hostname", host);
			rs.updateInt("Act_Port", port);
			rs.updateString("act_auth",  auth);
			rs.updateString("act_crypt", crypt);
			rs.updateString("Act_KeyStore", keyStore);			
		}
		catch(Exception e)
		{
			Logger.getLogger("de.ixderex.his").error( e, e );
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
    public String getTypeAsLong()
    {
        return getTypeAsLong( type );
    }
    
    /**
     * Compares with equals, so codes are case-sensitive. Any code without a branch here, including
     * AT_ZSL, yields "Unknown actor type", and a null actType throws NullPointerException.
     */
    public static String getTypeAsLong( String actType )
    {
        if ( actType.equals(AT_OP) )
            return "Order Placer";
        else if (actType.equals(AT_OF))
            return "Order Filler";
        else if (actType.equals(AT_LOF))
            return "Laboratory Order Filler";
        else if (actType.equals(AT_ORT))
            return "Order Result Tracker";
        else if (actType.equals(AT_IM))
            return "Image Manager";
        else if (actType.equals(AT_ADT))
            return "ADT";
        else if (actType.equals(AT_CP))
            return "Charge Processor";
        else if (actType.equals(AT_TOP))
            return "Tele Order Placer";
        else if (actType.equals(AT_TOF))
            return "Tele Order Filler";
        else if (actType.equals(AT_ERR))
            return "Enterprise Report Repository";
        else if (actType.equals(AT_ZDP))
            return "Diagnosis/Procedures Processor";
        else if (actType.equals(AT_ZIM))
            return "Pat. Sync Image Manager";
        else if ( actType.equals( AT_ZPS ) )
            return "Patient Synchronizer";
        else if ( actType.equals( AT_ZLS ) )
            return "LifeSensor Patient Synchronizer";
        else if (actType.equals(AT_ZER))
            return "Pat. Sync Enterprise Report Repository";
        else if  ( actType.equals( AT_PDC ) )
            return "Patient Demographics Consumer";
        else if ( actType.equals(AT_IRR) )
            return "Interactive Result Repository";            
        else
            return "Unknown actor type";
    }
    
    public HtmlColumn[] getColumnData( Locale locale, ResourceBundle mBundle )
    {        
        // Row style: an inactive actor is grey whatever its status, and an active one is red when
        // its status flag is set, plain otherwise. For example, Active "t" with Act "f" gives
        // listentry.
        String hi = getActive() ? (getStatus() ? "listentryred" : "listentry") : "listentrygrey";
        // Ten columns in the same order as getColumnHeaders. The last four are disabled checkboxes
        // for active, status, auth and crypt, matching the headers act, sta, aut and cry.
        HtmlColumn[] cols = new HtmlColumn[]
        {
            new HtmlColumn( getType(), hi, "NOWRAP"),
            new HtmlColumn( getApplication(), hi, ""),
            new HtmlColumn( getFacility(), hi, ""),
            new HtmlColumn( getName(), hi, ""),
            new HtmlColumn( getHostname(), hi, "NOWRAP"),
            new HtmlColumn( Integer.toString(getPort() ), hi, "NOWRAP"),
            new HtmlColumn( "<INPUT TYPE=\"CHECKBOX\" DISABLED" + ( getActive() ? " CHECKED>":">"), hi, "NOWRAP"),
            new HtmlColumn( "<INPUT TYPE=\"CHECKBOX\" DISABLED" + ( getStatus() ? " CHECKED>":">"), hi, "NOWRAP"),
            new HtmlColumn( "<INPUT TYPE=\"CHECKBOX\" DISABLED" + ( getAuth() ? " CHECKED>":">"), hi, "NOWRAP"),
            new HtmlColumn( "<INPUT TYPE=\"CHECKBOX\" DISABLED" + ( getCrypt() ? " CHECKED>":">"), hi, "NOWRAP")
        };
        return cols;
    }

    public HtmlColumn[] getColumnHeaders( Locale locale, ResourceBundle mBundle )
    {
        // Header labels are fixed text; the locale and bundle arguments are not used here.
        HtmlColumn[] cols = new HtmlColumn[]
        {
                new HtmlColumn( "type",        "listbut", ""),
                new HtmlColumn( "application", "listbut", ""),
                new HtmlColumn( "facility",    "listbut", ""),
                new HtmlColumn( "name",        "listbut", ""),
                new HtmlColumn( "host",        "listbut", ""),
                new HtmlColumn( "port",        "listbut", ""),
                new HtmlColumn( "act",         "listbut", ""),
                new HtmlColumn( "sta",         "listbut", ""),
                new HtmlColumn( "aut",         "listbut", ""),
                new HtmlColumn( "cry",         "listbut", ""),
        };
        return cols;
    }
    

    public static final MIHEActor getDefaultOrderFiller() throws Exception 
    {
        // -1 marks that no row came back. Any value the function returns replaces it, including 0
        // when the function yields SQL NULL, since getInt maps NULL to 0.
        int currentOFActorId = -1;
        Statement stmt = SQL.getDefaultConnection().createStatement( ResultSet.TYPE_FORWARD_ONLY,
                                                                     ResultSet.CONCUR_READ_ONLY );
        try 
        {
            // Asks the database function for the actor id configured for type OF. Nested finally
            // blocks close the result set and then the statement, even when reading fails.
            ResultSet rs = stmt.executeQuery("SELECT DBA.MP_Get_Actor_Id('OF')");
            try
            {
                if (rs.next()) 
                    currentOFActorId = rs.getInt(1);
            }
            finally
            {
                rs.close();
            }
        }
        finally
        {
            stmt.close();
        }
        // The found id is loaded through the default-connection constructor, which reads the full
        // actor row in a separate lookup.
        if (currentOFActorId != -1)
            return new MIHEActor(Integer.toString(currentOFActorId));
        else
            throw new Exception("'No ixderex order filler configured. Please check your actor settings.");
    }
}
