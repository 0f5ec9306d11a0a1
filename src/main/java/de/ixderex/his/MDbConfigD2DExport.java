/*
 * On/off flag held in the D2D domain's D2DExport entry and read at construction; getActive is true
 * only when the stored text is "true", case ignored.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigD2DExport extends MDbConfigEntry
{
  public MDbConfigD2DExport(Connection c) throws Exception
  { 
    super(c);
    this.setDomain("D2D");
    this.setLabel("D2DExport");
    this.read("");
  }
  
  public void clear() { this.backupCreate(); super.clear(); this.backupRestore(); }
  
  public boolean    getActive()             { return Boolean.valueOf(this.getData()); }
  public void       setActive(Boolean state){ this.setData(String.valueOf(state)); }
}
