/*
 * Boolean switch stored as the text of the config entry with domain PAT_NOTIFY and label
 * DefaultNotify, loaded during construction.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDBConfigPatNotifyActive extends MDbConfigEntry
{
  public MDBConfigPatNotifyActive(Connection c) throws Exception
  { 
    super(c);
    this.setDomain("PAT_NOTIFY");
    this.setLabel("DefaultNotify");
		this.read("");
  }
  
  /**
   * Saves and restores domain and label around the base clear, so only data and client are reset.
   */
  public void     clear()                 { this.backupCreate(); super.clear(); this.backupRestore(); }
  public boolean  getActive()             { return Boolean.valueOf(this.getData()); }
  public void     setActive(Boolean state){ this.setData(String.valueOf(state)); }
}
