/*
 * Loads the WWW/Module config entry when built and returns its data text unchanged. The empty-ID
 * lookup matches labels by prefix, so labels that start with Module also qualify.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigWebModules extends MDbConfigEntry
{
  public MDbConfigWebModules(Connection c) throws Exception
  { 
    super(c);   
    this.setDomain("WWW");
    this.setLabel("Module");
    this.read("");
  }
  
  public void     clear()                           { this.backupCreate(); super.clear(); this.backupRestore(); }
  public String   getWebModules()                   { return this.getData(); }
  public void     setWebModules(String _modules)     { this.setData(_modules); }
}
