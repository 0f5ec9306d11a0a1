/*
 * Loads pacs_pc rows into AET items held by the MList and finds an entry by its resolved address.
 * The restricted constructors call readRestrict, and getDbQueryRestrict uses its first argument
 * only to choose between the archive-flag filter and the PPS-port filter.
 */
package de.ixderex.dicom.lib;

import de.ixderex.his.MList;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.ResultSet;

/**
 * List of Application Entities.
 */
public class AETList extends MList {

  public AETList(final Connection connect) {
    super(connect);
  }

  /**
   * AET list restricted by the archive flag.
   */

  public AETList(final Connection connect, final boolean listArchives) throws Exception {
    super(connect);
    // The boolean becomes "true" or "false" and is compared as quoted text with PACS_PC_Archive.
    readRestrict("", listArchives + "");
  }

  /**
   * AET list restricted to entries with at least the given PPS port.
   */
  public AETList(final Connection connect, final int ppsPort) throws Exception {
    super(connect);
    readRestrict("PPS", ppsPort + "");
  }

  @Override
  public String getDbQueryRestrict(final String UID, final String restriction) {
    // An empty first argument picks the archive filter; any other, such as "PPS" with restriction
    // "104", gives PACS_PC_PpsPort>=104.
    if (UID.equals("")) {
      return "SELECT * FROM PACS_PC WHERE PACS_PC_Archive='" + restriction + "'";
    }
    return "SELECT * FROM PACS_PC WHERE PACS_PC_PpsPort>=" + restriction;
  }

  @Override
  public String getDbQuery(final String UID) {
    if (UID == null) { return "SELECT * FROM PACS_PC"; }
    return "SELECT * FROM PACS_PC WHERE PACS_PC_ID=" + UID;
  }

  public AET getAET(final InetAddress compareAddress) {
    if (compareAddress == null) { return null; }
    for (int i = 0; i < size(); i++) {
      final AET aet = (AET) itemAt(i);
      final InetAddress adr = aet.getInet();
      // Entries whose node did not resolve have a null address and are skipped, and the first
      // match in list order wins.
      if ((adr != null) && adr.equals(compareAddress)) { return aet; }
    }
    return null;
  }

  @Override
  public boolean read(final ResultSet rs) {
    clear();
    try {
      // The do-while reads the current row before advancing, so rs must already be on the first
      // row; an AET whose read failed is still added.
      do {
        final AET myAET = new AET();
        myAET.read(rs);
        addItem(myAET);
      } while (rs.next());
      return true;
    } catch (Exception e) {
      return false;
    }
  }

}
