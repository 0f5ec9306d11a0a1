/*
 * Boolean flag in WWW/IPCheck, read on construction. getIPCheck is true only when the stored text
 * is "true", ignoring case; the empty data left by clear reads as false.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigWebIPCheck extends MDbConfigEntry
{
  public MDbConfigWebIPCheck(Connection c) throws Exception
  { 
    super(c);   
    this.setDomain("WWW");
    this.setLabel("IPCheck");
    this.read("");
  }
  
  public void     clear()               { this.backupCreate(); super.clear(); this.backupRestore(); }
  public boolean  getIPCheck()          { return Boolean.valueOf(this.getData()); }
  public void     setIPCheck(Boolean ipCheck) { this.setData(String.valueOf(ipCheck)); }
}
