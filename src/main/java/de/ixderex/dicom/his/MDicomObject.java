package de.ixderex.dicom.his;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.VR;
import de.ixderex.dcmtk.tool.DicomDumpUtils;
import de.ixderex.dicom.tool.DicomFileStorable;
import de.ixderex.tools.DatabaseStorable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

/**
 * A DicomObject kept in sync with one DCM_STR row and with the file storeRoot/ID.dcm. An empty ID
 * means the object has no row yet.
 */
public class MDicomObject
  extends DicomObject
  implements DatabaseStorable, DicomFileStorable
{

  public String ID = "";
  private Connection con;
  private File storeRoot = null;

  /**
   * Creates a new, empty MDicomObject.
   */
  public MDicomObject()
  {
  }

  public MDicomObject(Connection con)
  {
    this.con = con;
  }

  /**
   * Creates a new MDicomObject with ResultSet rs.
   * This also means that the connection will be the connection that is attached
   * to the result set.
   * @param rs ResultSet: Data.
   * @throws Exception
   */
  public MDicomObject(ResultSet rs)
    throws Exception

  {
    // The connection is taken from the result set's statement, so later read, write and delete
    // calls use the same connection.
    con = rs.getStatement().getConnection();
    read(rs);
  }

  /**
   * Creates a new MDicomObject with connection con. The object data is loaded
   * from the Database with the specified ID.
   * @param con Connection: Database connection.
   * @param UID String: ID.
   * @throws Exception
   */
  public MDicomObject(Connection con, String UID)
    throws Exception
  {
    this.con = con;
    read(UID);
  }

  /**
   * Clears all data fields so that the MDicomObject can be read from the database.
   */
  public void clear()
  {
    ID = "";
  }

  /**
   * Returns the SQL query string to retrieve the data.
   * @param UID String: ID.
   * @return String: SQL query statement.
   */
  public String getDbQuery(String UID)
  {
    // Quotes are doubled so the ID cannot end the SQL string literal
    return "SELECT * FROM DCM_STR WHERE DCM_STR_ID='" + String.valueOf(UID).replace("'", "''") + "'";
  }

    /**
     * The level is ignored. storeRoot must have been set through setStoreRoot first, or this
     * throws a NullPointerException.
     */
    public String getStorePath(int level) {
        return storeRoot.toString();
    }

  /**
   * Reloads all data from the database.
   * @return True on success, otherwise false.
   * @throws Exception
   */
  public boolean refresh()
    throws Exception
  {
    return read(ID);
  }

  /**
   * Sets the connection.
   */
  public void setCon(Connection con)
  {
    this.con = con;
  }

    public void setStoreRoot(File path) {
        this.storeRoot = path;
    }

  /**
   * Reads data from the database.
   * @param UID String: ID.
   * @return True on success, otherwise false.
   * @throws Exception
   */
  public boolean read(String UID)
    throws Exception
  {
    boolean result = false;
    Statement stmt = con.createStatement();
    try {
      // Clean before use
      this.clear();
      // The query
      ResultSet rs = stmt.executeQuery(getDbQuery(UID));
      // If no row matches, ID stays "" (clear ran) and false is returned. Element values from an
      // earlier read are kept, because clear only resets ID.
      try {
        if (rs.next()) {
          result = read(rs);
        }
      } finally {
        try {
            rs.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
      }
    } finally {
      try {
        stmt.close();
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  /**
   * Reads data from a ResultSet.
   * @param rs ResultSet: Data.
   * @return True on success, otherwise false.
   */
  public boolean read(ResultSet rs)
  {
    // Any exception, such as a missing column, is reported as false. ID may already have been
    // changed by then.
    try {
      // Load references
      int tmpID = rs.getInt("DCM_STR_ID");
      // getInt gives 0 for SQL NULL, so wasNull is checked afterwards to map that case to ""
      // instead of "0".
      ID = Integer.toString(tmpID);
      if (rs.wasNull())
        ID = "";
      // Load data
      set(235, iniVal(rs.getString("DCM_STR_PatientID")));
      set(915, iniVal(rs.getString("DCM_STR_StudyInsUID")));
      set(916, iniVal(rs.getString("DCM_STR_SeriesInsUID")));
      set(83, iniVal(rs.getString("DCM_STR_SOPUID")));
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Deletes the data of this object from the database.
   * @throws Exception
   */
  public void delete()
      throws Exception
  {
    // An object with an empty ID has no row, so nothing is deleted.
    if (!ID.equals("")) {
    // The result set must be updatable for deleteRow to work.
    Statement stmt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
      try {
        ResultSet rs = stmt.executeQuery(getDbQuery(ID));
        try {
          if (rs.next()) {
            rs.deleteRow();
          }
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
      } finally {
          try {
              stmt.close();
          } catch (SQLException ex) {
              ex.printStackTrace();
          }
      }
    }
  }

  /**
   * Writes the data of this object into the database.
   * @return True on success, otherwise false.
   * @throws Exception
   */
  public boolean write()
      throws Exception
  {
    boolean result = false;
    String tmp = "";
    Statement stmt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
    try {
      // The second statement runs on the same connection, so @@IDENTITY reports the key generated
      // by the insert just done here.
      Statement stmt2 = con.createStatement();
      try {
        ResultSet rs = stmt.executeQuery(getDbQuery(ID));
        try {
          ResultSet rs2 = null;
          // With an empty ID the query matches DCM_STR_ID='', so the insert row is used. write(rs)
          // then leaves the key for the database to assign.
          if (ID.equals("")) {
            // New record
            rs.moveToInsertRow();
            result = write(rs);
            if (result)
              rs.insertRow();
            // Write the new reference number back
            rs2 = stmt2.executeQuery("SELECT @@IDENTITY");
            try {
              if (rs2.next()) {
                tmp = rs2.getString(1);
              }
            } finally {
                try {
                    rs2.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // Reloading by the generated key sets ID and refreshes the four mapped elements. If
            // the write failed, ID stays "".
            if (result)
              read(tmp);
            // Moves the cursor back from the insert row before the result set is closed.
            rs.moveToCurrentRow();
          } else {
            // A non-empty ID with no matching row is inserted under that ID, because write(rs)
            // then writes DCM_STR_ID.
            if (rs.next()) {
              // Update existing record
              result = write(rs);
              if (result)
                rs.updateRow();
            } else {
              // New record
              rs.moveToInsertRow();
              result = write(rs);
              if (result)
                rs.insertRow();
              rs.moveToCurrentRow();
            }
          }
        } finally {
            try {
                rs.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
      } finally {
          try {
              stmt2.close();
          } catch (SQLException ex) {
              ex.printStackTrace();
          }
      }
    } finally {
        try {
            stmt.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    return result;
  }

  /**
   * Write the data of this object into a ResultSet.
   * @param rs ResultSet: Target.
   * @return True on success, otherwise false.
   */
  public boolean write(ResultSet rs)
  {
    // DCM_STR_ID is written only when ID is non-empty. Exceptions are reported as false and the
    // row is left unsaved by the caller.
    try {
    // Write reference numbers
      if (ID.length() > 0)
        rs.updateString("DCM_STR_ID", ID);
    // Write data
      rs.updateString("DCM_STR_PatientID", getS(235));
      rs.updateString("DCM_STR_StudyInsUID", getS(915));
      rs.updateString("DCM_STR_SeriesInsUID", getS(916));
      rs.updateString("DCM_STR_SOPUID", getS(83));
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /********************************************************************/
  /********************************************************************/
  /* Interface DicomFileStorable     **********************************/
  /********************************************************************/
  /********************************************************************/

  /**
   * Returns the storage levels.
   * 0 when there is no SOP instance UID, otherwise 1.
   */
  public int getStoreMaxLevel()
  {
      // A DicomException while reading the SOP UID is treated the same as a missing UID.
      try {
          if (getS(83) == null)
            return 0;
          else
            return 1;
      } catch (DicomException e) {
          return 0;
      }
  }

  /**
   * Returns true if the object is valid for storing it in the file system,
   * otherwise false.
   */
  public boolean isStorable()
  {
    // Both a SOP UID and a store directory are required before any file operation.
    if (getStoreMaxLevel() == 1 && storeRoot != null)
      return true;
    else
      return false;
  }

  /**
   * Load a DICOM object from the file system.
   */
  public boolean storeLoad()
  {
    boolean result = false;
    File fin;
    FileInputStream in;
    BufferedInputStream bin;

    // Besides isStorable, a non-empty ID is needed because it is the file name. For example, ID
    // "42" reads storeRoot/42.dcm.
    if (isStorable() && !ID.equals("")) {
      fin = new File(storeRoot, ID + ".dcm");
      if (fin.exists() && fin.isFile() && fin.canRead()) {
        try {
          in = new FileInputStream(fin);
          try {
            bin = new BufferedInputStream(in);
            try {
              read(bin, false);
              result = true;
            } finally {
                try {
                    // Closing the buffered stream also closes the file stream. The second close
                    // below is harmless, and errors from it are ignored.
                    bin.close();
                } catch (Exception ex) {
                    // ignore
                }
            }
          } finally {
            try {
                in.close();
            } catch (Exception ex) {
                // ignore
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          result = false;
        }
      } else
        result = false;
    } else
      result = false;
    return result;
  }

  /**
   * Save a DICOM object to the file system.
   */
  public boolean storeSave()
  {
    boolean result = false;
    FileOutputStream out;
    BufferedOutputStream bout;
    File fout;

    if (isStorable() && !ID.equals("")) {
      fout = new File(storeRoot, ID + ".dcm");
      try {
        out = new FileOutputStream(fout);
        try {
          bout = new BufferedOutputStream(out);
          try {
            write(bout, false);
            result = true;
          } finally {
              try {
                  // A failed close can lose buffered bytes, so the save is then reported as
                  // failed.
                  bout.close();
              } catch (Exception ex) {
                  ex.printStackTrace();
                  result = false;
              }
          }
        } finally {
          try {
            out.close();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        result = false;
        // On a write error the partly written file is removed, so no truncated .dcm file is left
        // behind.
        try {
          fout.delete();
        } catch (Exception ex) {
        }
      }
    }
    return result;
  }

  /**
   * Delete a DICOM object from the file system.
   */
  public boolean storeDelete()
  {
    File fin;
    boolean result = false;

    if (isStorable() && !ID.equals("")) {
      fin = new File(storeRoot, ID + ".dcm");
      if (fin.exists() && fin.isFile()) {
        try {
          // Returns false when the file is missing, is not a regular file, or could not be
          // deleted.
          result = fin.delete();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  /********************************************************************/
  /********************************************************************/
  /* SUPPORT FUNCTIONS for MDicomObject **********************************/
  /********************************************************************/
  /********************************************************************/

  /**
   * String description of this dicom object.
   */
  public String toString()
  {
    // A failing VR stops the dump, and the text collected so far is returned.
    java.util.Enumeration e = enumerateVRs(false);
    VR vr;
    StringBuffer buf = new StringBuffer();
    try {
      while (e.hasMoreElements()) {
        vr = (VR)e.nextElement();
        buf.append(DicomDumpUtils.dumpVR(vr, 0));
      }
    } catch(Exception err) {
        err.printStackTrace();
    }
    return buf.toString();
  }

  /**
   * Returns "" if the String is null, otherwise the trimmed String.
   */
  protected String iniVal(String ini_fv)
  {
    String _fv = ini_fv;
    if (_fv == null)
      _fv = "";
    return _fv.trim();
  }

}
