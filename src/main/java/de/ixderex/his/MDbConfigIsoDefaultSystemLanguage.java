/*
 * Reads the System/isoDefaultSystemLanguage config entry when built and exposes its data as a
 * language code string.
 */
package de.ixderex.his;

import java.sql.Connection;

/**
 * Store ISO Code for default System Language for each ixderex Server  
 * 
 */
public class MDbConfigIsoDefaultSystemLanguage extends MDbConfigEntry
{
  public MDbConfigIsoDefaultSystemLanguage(Connection c) throws Exception
  { 
    super(c);
    this.setDomain("System");
    this.setLabel("isoDefaultSystemLanguage");
    this.read("");
  }
  
  /**
   * The base clear empties domain and label; the backup pair puts them back, so only data and
   * client are reset.
   */
  public void     clear()                                   { this.backupCreate(); super.clear(); this.backupRestore(); }
  public String   getIsoDefaultSystemLanguage()             { return this.getData(); }
  public void     setIsoDefaultSystemLanguage(String lang)  { this.setData(lang); }
  
}
