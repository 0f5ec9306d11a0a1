/*
 * Turns an HL7 order message into a DICOM AttributeList for the notify handler and reads a target
 * AE title from the ZDS segment. extractInfo pulls patient, order and study values from the PID,
 * OBR, ZDS and PV1 segments and applies fallbacks. When both modality and study UID are known, it
 * then checks the study's series in the database to choose a SeriesInstanceUID.
 * hl7PersonToDicomPerson converts the HL7 name into DICOM person-name form.
 */
package de.ixderex.dicom.hl7notify;

import de.ixderex.dcmtk.attributes.AttributeList;
import de.ixderex.dcmtk.dict.TagFromName;
import de.ixderex.dcmtk.general.Person;
import de.ixderex.dicom.lib.UIDGenerator;
import de.ixderex.his.MPacsSeries;
import de.ixderex.his.MPacsSeriesList;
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

import java.sql.Connection;
import java.util.Date;

/**
 * Helper functions for HL7Notify
 */

public class HL7NotifyHelper {
    /**
     * ZDS field 2 is read only when isFuji is set; otherwise an empty string is returned.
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
     * Attributelist Object hinterlegt
     */
    static AttributeList extractInfo(Connection con, String rootUID, Message msg, boolean isFuji) throws Exception {
        AttributeList list = new AttributeList();

        // Each segment is taken only if indexOf finds it; otherwise a new empty segment of that
        // type stands in, so the reads below still have an object to call.
        PID pid = msg.indexOf("PID") > -1 ? (PID) msg.getSegment("PID") : new PID();
        OBR obr = msg.indexOf("OBR") > -1 ? (OBR) msg.getSegment("OBR") : new OBR();
        ZDS zds = msg.indexOf("ZDS") > -1 ? (ZDS) msg.getSegment("ZDS") : new ZDS();
        PV1 pv1 = msg.indexOf("PV1") > -1 ? (PV1) msg.getSegment("PV1") : new PV1();

        String patientID = pid.getPatientIdList().getID().toDecodedString();
        XPN patientName = pid.getPatientName();
        Date patientBirthdate = pid.getDateTimeOfBirth().getDate();
        String patientSex = pid.getSex().toDecodedString();
        String studyDescription = obr.getUniversalServiceID().toDecodedString();
        Date studyDate = obr.getObservationDateTime().getDate();
        String orderingProvider = obr.getOrderingProvider().toDecodedString();
        String accessionNumber = obr.getPlacerField1().toDecodedString();
        String modality = obr.getDiagnosticServSectID().toDecodedString();
        String referringDoctor = pv1.getReferringDoctor().toDecodedString();
        String studyInstanceUID = zds.getStudyInstanceUID().getPointer().toDecodedString();

        // A non-blank ordering provider from OBR takes precedence over the PV1 referring doctor.
        if (StringFormat.isNotBlank(orderingProvider))
            referringDoctor = orderingProvider;

        // Without an observation date/time, the current time supplies StudyDate and StudyTime.
        if (studyDate == null)
            studyDate = new Date();

        // With isFuji set, the accession number comes from the placer order number rather than
        // placer field 1.
        if (isFuji) {
            accessionNumber = obr.getPlacerOrderNumber().toDecodedString();
        }

        // A blank ID in the patient ID list falls back to the ID from getPIDExt.
        if (StringFormat.isBlank(patientID)) {
            patientID = pid.getPIDExt().getID().toDecodedString();
        }

        // Every attribute here is added even when its value is blank; birth date and time both
        // derive from the single birth Date.
        list.putNewAttribute(TagFromName.PatientID).addValue(patientID);
        list.putNewAttribute(TagFromName.PatientName).addValue(hl7PersonToDicomPerson(patientName));
        list.putNewAttribute(TagFromName.PatientBirthDate).addValue(RisDate.dateToDicomDate(patientBirthdate));
        list.putNewAttribute(TagFromName.PatientBirthTime).addValue(RisDate.dateToDicomTime(patientBirthdate));
        list.putNewAttribute(TagFromName.PatientSex).addValue(patientSex);
        list.putNewAttribute(TagFromName.ReferringPhysicianName).addValue(referringDoctor);
        list.putNewAttribute(TagFromName.StudyDescription).addValue(studyDescription);
        list.putNewAttribute(TagFromName.StudyDate).addValue(RisDate.dateToDicomDate(studyDate));
        list.putNewAttribute(TagFromName.StudyTime).addValue(RisDate.dateToDicomTime(studyDate));
        list.putNewAttribute(TagFromName.Modality).addValue(modality);
        list.putNewAttribute(TagFromName.AccessionNumber).addValue(accessionNumber);
        list.putNewAttribute(TagFromName.StudyInstanceUID).addValue(studyInstanceUID);

        // add SeriesInstanceUID only for complete Data
        if (StringFormat.isNotBlank(modality) && StringFormat.isNotBlank(studyInstanceUID)) {
            MPacsSeriesList seriesList = new MPacsSeriesList(con, studyInstanceUID);

            UIDGenerator uidGen = new UIDGenerator(rootUID);

            // The first series whose modality equals the message modality supplies its stored UID
            // and ends the loop, while each non-matching series before it puts a newly generated
            // UID under the same tag. Example: series CT then MR with message modality MR gives a
            // new UID first, then the MR series UID. If no series is listed, no SeriesInstanceUID
            // is added.
            for (int i = 0;  i < seriesList.size();  i++) {
                MPacsSeries series = seriesList.getPacsSeries(i);
                if (modality.equals(series.getModality())) {
                    list.putNewAttribute(TagFromName.SeriesInstanceUID).addValue(
                            series.getSeriesInsUID());
                    break;
                } else {
                    list.putNewAttribute(TagFromName.SeriesInstanceUID).addValue(uidGen.getNewUID());
                }
            }
        }

        return list;
    }

    /**
     * Copies the five XPN name components into a Person and returns its DICOM string form.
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
