/*
 * Builds template DicomObjects listing the attributes requested from each query source, with every
 * tag set to null so that the response can fill it. The RIS template also nests four sequences,
 * each with its own empty tags. The manual template is the RIS template minus three tags. Every
 * getter builds a new object, so callers can change the result without affecting later calls.
 */
package de.ixderex.dicom.converter;

import de.ixderex.dcmtk.dict.DDictGenerated;
import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;

import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Used to initialize query Tags.
 */
public class PotentiallyReplacedTags {

    private static final Logger LOG = Logger.getLogger("DicomConverter");

    /**
     * The try wraps the whole loop, so a DicomException on one tag logs the error and skips every
     * remaining tag. The object is then returned partly filled.
     */
    private static void initDicomTags(DicomObject dicomObject, int... tags) {
        try {
            for (int tag : tags) {
                dicomObject.set(tag, null);
            }
        } catch (DicomException e) {
            LOG.error("Failed to initialize dicom tags (tags=" + Arrays.toString(tags) + ").", e);
        }
    }

    /**
     * A failure is only logged; the caller continues, and the parent is left without the sequence.
     */
    private static void addSequence(DicomObject dicomObject, int sequenceTag, DicomObject sequence) {
        try {
            dicomObject.set(sequenceTag, sequence);
        } catch (DicomException e) {
            LOG.error("Failed to set " + DDictGenerated.getDescription(sequenceTag) + " in DicomObject.", e);
        }
    }

    // Tag numbers are indices of the generated DICOM dictionary.
    public static DicomObject getTagsDicomMWL() {
        DicomObject dicomObject = new DicomObject();
        initDicomTags(dicomObject, 76, 234, 235, 245, 239, 241, 102, 1392, 1239, 117, 141, 142);

        return dicomObject;
    }

    public static DicomObject getTagsRis() {
        DicomObject dicomObject = new DicomObject();
        initDicomTags(dicomObject, 76, 234, 235, 239, 241, 102, 917, 1343, 141, 1344, 142, 1315, 86, 1338, 1340);

        DicomObject procedureCodeSequence = new DicomObject();
        initDicomTags(procedureCodeSequence, 124, 121, 122, 123);
        // Tag 142 was already set empty in the flat list above; here it is set again, this time
        // with the item holding four code tags.
        addSequence(dicomObject, 142, procedureCodeSequence);

        DicomObject requestedAttributesSequence = new DicomObject();
        initDicomTags(requestedAttributesSequence, 1392, 1317);
        addSequence(dicomObject, 1348, requestedAttributesSequence);

        DicomObject referencedPerformedProcedureStepSequence = new DicomObject();
        initDicomTags(referencedPerformedProcedureStepSequence, 168, 169);
        addSequence(dicomObject, 158, referencedPerformedProcedureStepSequence);

        DicomObject referencedRequestSequence = new DicomObject();
        initDicomTags(referencedRequestSequence, 915, 157, 102, 1392, 1239, 1240);
        addSequence(dicomObject, 1542, referencedRequestSequence);

        return dicomObject;
    }

    public static DicomObject getTagsHL7() {
        DicomObject dicomObject = new DicomObject();
        initDicomTags(dicomObject, 76, 234, 235, 239, 241);
        return dicomObject;
    }

    /**
     * Uses the same keys as the MWL template, built as a new object on each call.
     */
    public static DicomObject getTagsDicomQuery() {
        return getTagsDicomMWL();
    }

    /**
     * Deleting from the fresh RIS object leaves later getTagsRis results untouched. Only tags 86,
     * 1338 and 1340 are dropped, and the nested sequences are kept.
     */
    public static DicomObject getTagsManuel() {
        DicomObject dicomObject = getTagsRis();
        dicomObject.deleteItem(86);
        dicomObject.deleteItem(1338);
        dicomObject.deleteItem(1340);
        return dicomObject;
    }
}
