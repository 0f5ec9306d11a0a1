/*
 * Reads config entry POP/WWW-Server at construction and exposes its data unchanged as the web mail
 * URL; clear keeps domain and label.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigWebMailURL extends MDbConfigEntry
{
  public MDbConfigWebMailURL(Connection c) throws Exception
  { 
    super(c);   
    this.setDomain("POP");
    this.setLabel("WWW-Server");
    this.read("");
  }
  
  public void     clear()               { this.backupCreate(); super.clear(); this.backupRestore(); }
  public String   getWebMailURL()       { return this.getData(); }
  public void     setWebMailURL(String url) { this.setData(url); }
}
