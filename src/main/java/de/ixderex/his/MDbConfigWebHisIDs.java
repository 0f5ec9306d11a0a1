/*
 * Boolean setting in WWW/HisIDs, loaded when built. setShowHisIDs stores "true" or "false", and
 * getShowHisIDsk returns true only for stored text equal to "true", in any case.
 */
package de.ixderex.his;

import java.sql.Connection;

public class MDbConfigWebHisIDs extends MDbConfigEntry
{
  public MDbConfigWebHisIDs(Connection c) throws Exception
  { 
    super(c);   
    this.setDomain("WWW");
    this.setLabel("HisIDs");
    this.read("");
  }
  
  public void     clear()               { this.backupCreate(); super.clear(); this.backupRestore(); }
  public boolean  getShowHisIDsk()      { return Boolean.valueOf(this.getData()); }
  public void     setShowHisIDs(Boolean hisIDs) { this.setData(String.valueOf(hisIDs)); }
}
