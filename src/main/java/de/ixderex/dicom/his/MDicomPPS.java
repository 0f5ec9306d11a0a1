package de.ixderex.dicom.his;

import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.Sequences;
import de.ixderex.his.MPps;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.Stack;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;

public class MDicomPPS
    extends MPps
{

    /**
     * Erstellt ein neues, leeres MPPS Objekt.
     */
    public MDicomPPS()
    {
    }

    /**
     * Erstellt ein neues MPPS Objekt mit der Verbindung con.
     * @param con Verbindung: Datenbankverbindung.
     */
    public MDicomPPS(Connection con)
    {
        super(con);
    }

    /**
     * Erstellt ein neues MMPPSObjekt mit der Verbindung con. Die Daten
     * des Objektes werden aus der Datenbank geladen.
     * @param con Verbindung: Datenbankverbindung.
     * @param ID String: PPS UID.
     */
    public MDicomPPS(Connection con, String ID)
    {
        super(con, ID);
    }

    /**
     * Erstellt ein neues MMPPSObjekt. Die Daten des Objektes
     * werden von dem entsprechenden Resultset geladen. Das ResultSet muss
     * mit der Query zurückgegeben werden, die mit getDbQuery(ID) ermittelt
     * werden kann.
     * @param rs ResultSet: ResultSet mit den Daten für das Objekt.
     * @throws Exception
     */
    public MDicomPPS(ResultSet rs)
        throws Exception
    {
        super(rs);
    }

    /**
     * Plain attributes are read first and set only when present. Non-blank values from the
     * sequences then overwrite the same fields.
     */
    public void readFromDicomObject(DicomObject dcm)
        throws Exception
    {
        Sequences seq = new Sequences(dcm);
        String sopIns = dcm.getS(83);
        readSOPInsUID(sopIns);
        if (dcm.get(235) != null)
            setPatientID(dcm.getS(235));

        if (dcm.get(414) != null) setSourceImageDistance(dcm.getS(414));
        if (dcm.get(444) != null) setAreaDose(dcm.getS(444));

        String staDate = dcm.getS(1338);
        String staTime = dcm.getS(1339);
        // A start date is set only when both the date and the time are present. The same holds for
        // the end date below.
        if ((staDate != null) && (staTime != null))
            setStartDate(RisDate.dicomDateTimeToDate(staDate, staTime));

        String endDate = dcm.getS(1340);
        String endTime = dcm.getS(1341);
        if ((endDate != null) && (endTime != null))
            setEndDate(RisDate.dicomDateTimeToDate(endDate, endTime));
        if (dcm.get(1342) != null) setStatus(dcm.getS(1342));

        if (dcm.get(1355) != null) setFluoroscopyTime(dcm.getI(1355));
        if (dcm.get(1356) != null) setExposures(dcm.getI(1356));
        if (dcm.get(1357) != null) setEntranceDose(dcm.getI(1357));
        if (dcm.get(1359) != null) setDistanceSourceEntrance(dcm.getS(1359));
        if (dcm.get(1451) != null) setEntranceDoseMGy(dcm.getS(1451));
        if (sopIns != null) setSopInsUID(sopIns);

        // Values found in the sequences override the plain attributes above
        String filter = seq.getS(1361, 0, 638);
        // The check further down treats Integer.MAX_VALUE as no value found.
        int exposure = seq.getI(1371, 0, 164, 0, 438);
        seq.getS(1371, 0, 164, 0, 456);
        String thick = seq.getS(1371, 0, 164, 0, 458);
        String force = seq.getS(1371, 0, 164, 0, 459);
        String lateral = seq.getS(1371, 0, 164, 0, 938);
        String code = seq.getS(1371, 0, 1644, 0, 121);

        if (StringFormat.isNotBlank(filter)) {
            setSourceImageDistance(filter);
        }
        if(exposure != Integer.MAX_VALUE) {
            setEntranceDose(exposure);
        }
        if (StringFormat.isNotBlank(thick)) {
            setAreaDose(thick);
        }
        if (StringFormat.isNotBlank(force)) {
            setDistanceSourceEntrance(force);
        }
        // Set when either part is non-blank; both parts are passed to concatSpace.
        if (StringFormat.isNotBlank(lateral) || StringFormat.isNotBlank(code)) {
            setEntranceDoseMGy(StringFormat.concatSpace(lateral, code));
        }
          // Status codes of a completed step
          if (getStatus().equals("C") && dcm.getSize_ge(64, 645) > 0) {
              // Each item of the sequence contributes its element 121. The codes keep the sequence
              // order in the Stack, and getStatus must not be null at this point.
              int size = dcm.getSize_ge(64, 645);
              Stack stack = new Stack();
              for (int i=0; i<size; i++) {
                  DicomObject rpCode = (DicomObject)dcm.get_ge(64, 645, i);
                  stack.add(rpCode.getS(121));
              }
              setStatusCode(stack);
          }
    }

}
