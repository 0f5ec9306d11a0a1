/*
 * Keeps the WWW/IHESecurity config entry as free text, loaded at construction. No boolean parsing
 * happens, so setIHESecurity stores whatever string it is given.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigWebIHESecurity extends MDbConfigEntry
{
  public MDbConfigWebIHESecurity(Connection c) throws Exception
  { 
    super(c);   
    this.setDomain("WWW");
    this.setLabel("IHESecurity");
    this.read("");
  }
  
  public void     clear()                           { this.backupCreate(); super.clear(); this.backupRestore(); }
  public String   getIHESecurity()                  { return this.getData(); }
  public void     setIHESecurity(String activ)      { this.setData(activ); }
}
