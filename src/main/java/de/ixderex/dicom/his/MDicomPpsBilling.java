package de.ixderex.dicom.his;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.Sequences;
import de.ixderex.his.MPpsBilling;
import de.ixderex.tools.StringFormat;

import java.sql.Connection;
import java.sql.ResultSet;

public class MDicomPpsBilling
    extends MPpsBilling
{

    /**
     * Erstellt ein neues, leeres MPPS Objekt.
     */
    public MDicomPpsBilling()
    {
    }

    /**
     * Erstellt ein neues MPPS Objekt mit der Verbindung con.
     * @param con Verbindung: Datenbankverbindung.
     */
    public MDicomPpsBilling(Connection con)
    {
        super(con);
    }

    /**
     * Erstellt ein neues MMPPSObjekt mit der Verbindung con. Die Daten
     * des Objektes werden aus der Datenbank geladen.
     * @param con Verbindung: Datenbankverbindung.
     * @param ID String: PPS UID.
     */
    public MDicomPpsBilling(Connection con, String ID)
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
    public MDicomPpsBilling(ResultSet rs)
        throws Exception
    {
        super(rs);
    }

    /**
     * Tries to read the billing code, quantity and unit from the DICOM object.
     * @return True if any value was found, otherwise false.
     */
    public boolean readFromDicomObject(DicomObject dcm)
    throws DicomException
    {
        // Only the first item (index 0) of each sequence is read. Blank values leave the existing
        // fields unchanged and do not count as found.
        Sequences sq = new Sequences(dcm);
        boolean found = false;
        // In item 0, elements 121 to 124 map to value, designator, version and meaning, as the
        // setters show.
        if (dcm.getSize(1354) > 0) {
            String value = sq.getS(1354, 0, 121);
            String desig = sq.getS(1354, 0, 122);
            String versi = sq.getS(1354, 0, 123);
            String meani = sq.getS(1354, 0, 124);
            if (StringFormat.isNotBlank(value)) {setValue(value);found=true;}
            if (StringFormat.isNotBlank(versi)) {setVersion(versi);found=true;}
            if (StringFormat.isNotBlank(desig)) {setDesignator(desig);found=true;}
            if (StringFormat.isNotBlank(meani)) {setMeaning(meani);found=true;}
        }
        if (dcm.getSize(1351) > 0) {
            String quant = sq.getS(1351, 0, 1352);
            if (StringFormat.isNotBlank(quant)) {setQuantity(quant);found=true;}

            // The unit comes from item 0 of sequence 1353, which is nested inside item 0 of
            // sequence 1351.
            if (sq.getSize(1351, 0, 1353) > 0) {
                // The cast assumes the nested item is a DicomObject.
                DicomObject mus = (DicomObject)sq.get(1351, 0, 1353);
                String value = mus.getS(121);
                String versi = mus.getS(123);
                String meani = mus.getS(124);
                if (StringFormat.isNotBlank(value)) {setUnitValue(value); found=true;}
                if (StringFormat.isNotBlank(versi)) {setUnitVersion(versi); found=true;}
                if (StringFormat.isNotBlank(meani)) {setUnitMeaning(meani); found=true;}
            }
        }
        return found;
    }

}
