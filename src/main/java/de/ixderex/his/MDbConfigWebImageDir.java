/*
 * Loads the WWW/ImageDir config entry and offers its data either as a path string or as a File.
 */
package de.ixderex.his;

import java.io.File;
import java.sql.Connection;

public class MDbConfigWebImageDir extends MDbConfigEntry
{
  public MDbConfigWebImageDir(Connection c) throws Exception
  { 
    super(c);   
    this.setDomain("WWW");
    this.setLabel("ImageDir");
    this.read("");
  }
  
  public void     clear()               { this.backupCreate(); super.clear(); this.backupRestore(); }
  public String   getImageDir()         { return this.getData(); }
  /**
   * Builds a new File from the current data on each call. A relative path resolves against the JVM
   * working directory, and empty data gives the empty abstract path.
   */
  public File     getImageDirFile()     { return new File(this.getData()); }
  public void     setImageDir(String dir) { this.setData(dir); }
}
