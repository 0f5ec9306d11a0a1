/*
 * Reads the system/mmrechner config entry, whose data holds several values. The getters parse it
 * with Stack and pick items by position: host, path, type, user and password at items 0 to 4.
 */
package de.ixderex.his;

import de.ixderex.tools.Stack;

import java.sql.Connection;

public class MDbConfigMultimediaServer extends MDbConfigEntry
{
	public MDbConfigMultimediaServer(Connection c) throws Exception
	{ 
		super(c);		
		this.setDomain("system");
		this.setLabel("mmrechner");
		this.read("");
	}
	
	public void 			clear()                           { this.backupCreate(); super.clear();this.backupRestore(); }
	public String 		getMultimediaServer()             { return this.getData(); }
	public void 			setMultimediaServer(String srv)   { this.setData(srv); }		
	/**
	 * Each getter parses the current data afresh, so a setMultimediaServer call takes effect at
	 * once. If building the Stack or fetching the item throws, the getter returns the empty string
	 * instead.
	 */
	public String       getHost()                         { String host = ""; try { Stack stack = new Stack( this.getData() ); host = stack.item(0); } catch (Exception e) { } return host; }
	public String       getPath()                         { String path = ""; try { Stack stack = new Stack( this.getData() ); path = stack.item(1); } catch (Exception e) { } return path; }
	public String       getType()                         { String type = ""; try { Stack stack = new Stack( this.getData() ); type = stack.item(2); } catch (Exception e) { } return type; }
	public String       getUser()                         { String user = ""; try { Stack stack = new Stack( this.getData() ); user = stack.item(3); } catch (Exception e) { } return user; }
	public String       getPassword()                     { String pass = ""; try { Stack stack = new Stack( this.getData() ); pass = stack.item(4); } catch (Exception e) { } return pass; }
}
