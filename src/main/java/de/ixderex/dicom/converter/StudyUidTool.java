/*
 * Resolves the study UID record for an examination. If a PACS exam already exists for the
 * examination ID, the result is built from that exam's study instance UID and its study's
 * accession number. Otherwise one is created or read under the root UID, and a fresh one is
 * created when that UID already belongs to a different examination.
 */
package de.ixderex.dicom.converter;

import de.ixderex.his.MPacsExam;
import de.ixderex.his.MPacsStudy;
import de.ixderex.his.MStudyUID;
import de.ixderex.his.RootUID;

import org.apache.log4j.Logger;

public class StudyUidTool {
    private static final Logger LOG = Logger.getLogger(StudyUidTool.class);

    public static MStudyUID getStudyUID(final Long examinationId, final String creator)
            throws Exception, ClassNotFoundException {
        MPacsExam pacsExam = new MPacsExam();
        String examIDString = Long.toString(examinationId);
        pacsExam.readFromExamID(examIDString);
        MStudyUID studyUID = new MStudyUID();

        // A null ident means no PACS exam was read for this examination ID.
        if (pacsExam.getIdent() == null) {
            String rootUID = null;
            try {
                rootUID = RootUID.getRootUID();
            } catch (Exception e) {
                LOG.error("unable to read ROOT-UID!", e);
            }

            studyUID = MStudyUID.createOrRead(rootUID, examinationId, creator);

            pacsExam.readFromStudyInsUID(studyUID.getStudyInstanceUID());
            // E.g. examination 42 receives a UID whose PACS exam belongs to examination 17, so a
            // new UID is created instead.
            if(pacsExam.getIdent() != null && !pacsExam.getExamID().equals(examIDString)){
                studyUID = MStudyUID.create(rootUID, examinationId, creator);
            }
        } else { 
            MPacsStudy pacsStudy = new MPacsStudy();
            pacsStudy.readFromStudyInsUID(pacsExam.getStudyInsUID());                
            studyUID.setStudyInstanceUID(pacsExam.getStudyInsUID());
            studyUID.setAccessionNumber(pacsStudy.getAccNumber());
            studyUID.setExaminationId(examinationId);
        }
        return studyUID;
    }
}
