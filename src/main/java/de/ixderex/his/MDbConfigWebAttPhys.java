/*
 * Holds the WWW/DefAttPhys config entry, loaded in the constructor; getAttPhys returns its data
 * text unchanged.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigWebAttPhys extends MDbConfigEntry
{
  public MDbConfigWebAttPhys(Connection c) throws Exception
  { 
    super(c);   
    this.setDomain("WWW");
    this.setLabel("DefAttPhys");
    this.read("");
  }
  
  /**
   * Only data and client are reset; domain and label survive through the backup pair.
   */
  public void     clear()                       { this.backupCreate(); super.clear(); this.backupRestore(); }
  public String   getAttPhys()                  { return this.getData(); }
  public void     setAttPhys(String phys)       { this.setData(phys); }
}
