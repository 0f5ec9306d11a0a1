/*
 * Builds a DicomObject from an HL7 order message, setting values by numeric index through
 * DicomObject.set, and reads a target AE title from the ZDS segment. Unlike HL7NotifyHelper, it
 * takes no database connection and adds no series UID. It fetches PID, OBR and ZDS directly, and
 * only PV1 is treated as optional.
 */
package de.ixderex.dicom.hl7notify;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dcmtk.general.Person;
import de.ixderex.hl7.model.DataTypeException;
import de.ixderex.hl7.model.Message;
import de.ixderex.hl7.model.SegmentSequenceException;
import de.ixderex.hl7.model.segments.OBR;
import de.ixderex.hl7.model.segments.PID;
import de.ixderex.hl7.model.segments.PV1;
import de.ixderex.hl7.model.segments.ZDS;
import de.ixderex.hl7.model.segments.fields.datatypes.XPN;
import de.ixderex.tools.RisDate;
import de.ixderex.tools.StringFormat;

import java.util.Date;

/**
 * Helper functions for HL7Notify
 */

public class HL7NotifyHelperOld {
    /**
     * Works as in HL7NotifyHelper: ZDS field 2 when isFuji is set, otherwise an empty string.
     */
    static String extractAET(Message msg, boolean isFuji) throws DataTypeException, SegmentSequenceException {
        String aet = "";
        if (isFuji) {
            ZDS zds = (ZDS) msg.getSegment("ZDS");
            aet = zds.getField(2).toDecodedString();
        }
        return aet;
    }

    /**
     * Extract info from a HL7 ORM^O01 message
     * <p/>
     * Hilfsfunktion, die aus der Fuji-Nachricht (dem PAC HL7-Format) die notwendigen Daten extrahiert und in einem
     * DICOM-Objekt hinterlegt
     */
    static DicomObject extractInfo(Message msg, boolean isFuji) throws DataTypeException, DicomException,
            SegmentSequenceException {
        DicomObject dcm = new DicomObject();

        PID pid = (PID) msg.getSegment("PID");
        OBR obr = (OBR) msg.getSegment("OBR");
        ZDS zds = (ZDS) msg.getSegment("ZDS");
        PV1 pv1 = null;

        Date dat = obr.getObservationDateTime().getDate();

        // A SegmentSequenceException from the PV1 lookup is swallowed, which leaves pv1 null so
        // the referring doctor is skipped below.
        try {
            pv1 = (PV1) msg.getSegment("PV1");
        } catch (SegmentSequenceException e) {
        }

        // With no observation date/time, the current time fills both the study date and the study
        // time values.
        if (dat == null)
            dat = new Date();

        // Patient values are set only when a PID object was returned; a blank ID from the ID list
        // falls back to getPIDExt.
        if (pid != null) {
            String patID = pid.getPatientIdList().getID().toDecodedString();
            if (StringFormat.isBlank(patID)) {
                patID = pid.getPIDExt().getID().toDecodedString();
            }

            dcm.set(235, patID);
            dcm.set(234, hl7PersonToDicomPerson(pid.getPatientName()));
            dcm.set(239, RisDate.dateToDicomDate(pid.getDateTimeOfBirth().getDate()));
            dcm.set(240, RisDate.dateToDicomTime(pid.getDateTimeOfBirth().getDate()));
            dcm.set(241, pid.getSex().toDecodedString());
        }

        // With isFuji set, only the placer order number is set, under index 102. Otherwise placer
        // field 1 goes under 102, along with the diagnostic section and, if PV1 was found, the
        // referring doctor.
        if (isFuji) {
            dcm.set(102, obr.getPlacerOrderNumber().toDecodedString());

        } else {
            dcm
                    .set(102, obr.getPlacerField1().toDecodedString());

            dcm.set(108, obr.getDiagnosticServSectID().toDecodedString());
            if (pv1 != null) {
                dcm.set(117, pv1.getReferringDoctor()
                        .toDecodedString());
            }
            
        }

        // These four values are set for every message, whatever isFuji is.
        dcm.set(141, obr.getUniversalServiceID().toDecodedString());
        dcm.set(86, RisDate.dateToDicomDate(dat));
        dcm.set(93, RisDate.dateToDicomTime(dat));
        dcm.set(915, zds.getStudyInstanceUID().getPointer().toDecodedString());

        return dcm;
    }

    /**
     * Performs the same XPN-to-DICOM person-name conversion as HL7NotifyHelper.
     */
    static String hl7PersonToDicomPerson(XPN xpn) {
        Person p = new Person("");

        p.familyName = xpn.getFamilyName().toDecodedString();
        p.givenName = xpn.getGivenName().toDecodedString();
        p.middleName = xpn.getMiddleName().toDecodedString();
        p.prefix = xpn.getPrefix().toDecodedString();
        p.suffix = xpn.getSuffix().toDecodedString();

        return p.toDICOMString();
    }

}
