package de.ixderex.his;

import de.ixderex.tools.Stack;
import de.ixderex.tools.Validate;

import java.sql.Connection;

/**
 * Get and set config entries needed to store drag&drop images to the pacs database.
 * 
 * Use calls like this
 * MDbConfigWebPacsDnD myCfg = new MDbConfigWebPacsDnD(conn);
 *	myCfg.clear();
 *
 *  myCfg.setQueryScpAET("WEBDND");
 *  myCfg.setQueryScpPort("4444");
 *  myCfg.setQueryScuAET("IXDEREX");
 *  myCfg.setStoreScpAET("JIVEX");
 *  myCfg.setStoreScpPort(5555);
 * ...
 *  myCfg.write();
 * 
 *
 */
public class MDbConfigWebPacsDnD extends MDbConfigEntry {

	private String qryScpAET;
	private String qryScpHost;
	private String qryScpPort;
	private String qryScuAET;
	private String scpAET;	
	private int scpPort;
	
	/**
	 * Defaults are set before read() so the fields hold usable values even when nothing is stored
	 * under this domain and label.
	 */
	public MDbConfigWebPacsDnD(Connection _con) throws Exception  {
		super(_con);
		initDefaults();
		setDomain("WWW");
		setLabel("PacsDND");
		read("");
		// Parses the stored text into the six fields. If it does not split into exactly six items,
		// the defaults stay and data becomes "".
		data = evaluate();
	}	
	
	/**
	 * override clear to keep values usable after initialising object
	 */
	public void clear() {
		// Values are backed up before super.clear() and restored after it, so a cleared object
		// keeps its current values.
		backupCreate();
		super.clear();
		backupRestore();
	}
	
	
	public String getQueryScpAET() {
		return qryScpAET;
	}

	public String getQueryScpHost() {
		return qryScpHost;
	}
	
	public String getQueryScpPort() {
		return qryScpPort;
	}	
	
	public String getQueryScuAET() {
		return qryScuAET;
	}
	
	public String getPacsDND() {
		return(this.getData());
	}
	
	public String getStoreScpAET() {
		return scpAET;
	}
		
	public int getStoreScpPort() {
		return scpPort;
	}
	
	
	public void setQueryScpAET(String val) {
		qryScpAET = val;
	}
	
	public void setQueryScpHost(String val) {
		qryScpHost = val;
	}
	
	public void setQueryScpPort(String val) {
		qryScpPort = val;
	}
	
	public void setQueryScuAET(String val) {
		qryScuAET = val;
	}

	public void setPacsDND(String dnd) {
		this.setData(dnd);
		// The return value of evaluate() is dropped here, so data keeps the raw string even when
		// the fields fell back to defaults.
		this.evaluate();
	}
	
	
	public void setStoreScpAET(String val) {
		scpAET = val;
	}

	public void setStoreScpPort(int val) {
		scpPort = val;
	}	
	
	public void setStoreScpPort(String val) {
		scpPort = Validate.makeNum(val);
	}

	public boolean write() throws Exception {
		// The fields are serialized into data just before saving, so setter changes are stored
		// only through this method.
		setData(create());
		return super.write();
	}


	/**
	 * compile all detail data than can later been restored with evaluate()
	 * @return result
	 */
	private String create() {
		Stack stack = new Stack();

		// This order must match the item indices 0 to 5 read in evaluate().
		stack.add(qryScpAET);
		stack.add(qryScpHost);
		stack.add(qryScpPort);
		stack.add(qryScuAET);
		stack.add(scpAET);
		stack.add(String.valueOf(this.scpPort));
	
		return stack.toString();
	}
	
	/**
	 * get detail data from result of create(). Order is important 
	 * @return result
	 */
	private String evaluate() {
		Stack stack = new Stack(this.getPacsDND());
		// Any item count other than six resets every field to its default.
		if ( stack.itemCount != 6 ) {
			initDefaults();
			return("");
		} else {
			qryScpAET = stack.item(0);
			qryScpHost= stack.item(1);
			qryScpPort= stack.item(2);					
			qryScuAET = stack.item(3);					
			scpAET    = stack.item(4);					
			scpPort   = Validate.makeNum(stack.item(5));
			// A port of zero or below falls back to 104.
			if (scpPort<=0) scpPort=104;						
		}

		return(stack.toString());
	}
	
	private void initDefaults() {
		qryScpAET = "JIVEX";
		qryScpHost = "localhost";
		qryScpPort = "4498";
		qryScuAET = "IXDEREX";
		scpAET = "IXDEREX";
		scpPort = 104;
	}
}
