/*
 * Builds the nodes of a DICOM files tree, one subclass per directory record type, each deriving
 * its display text, sort number and uid from a DicomObject. getNewDicomFilesNode picks the
 * subclass from the type string and stamps the raw type on the node, and getNewTopFilesNode makes
 * the root. Each node class supplies makeStringValue and makeIntegerValue, which read values
 * through retS and retI. Those helpers turn failed reads into "" or Integer.MAX_VALUE, and every
 * node class here maps that integer to -1.
 */
package de.ixderex.dicom.dicomdir;

import de.ixderex.dcmtk.general.DicomException;
import de.ixderex.dcmtk.general.DicomObject;
import de.ixderex.dicom.tool.DescriptionFactory;
import de.ixderex.dicom.tool.DicomUtils;

import java.io.File;

/**
 * A factory class for creation of files nodes.
 *
 * 
 */
public class DicomFilesNodeFactory {
    /**
     * Creates a new of DICOM Files node of a type specified as a parameter. A type should
     * be one of the DirectoryRecordType elements.
     *
     * @return new DICOM Files node
     *
     */
    public DicomFilesNode getNewDicomFilesNode(final String directoryRecordType, final DicomFilesNode parent, final File dcmFile, final DicomObject dcm)
    {
        // A null file wins over everything else and yields a bare unrecognized node with no file
        // or DicomObject. A null type with a file keeps both the file and the object. An unknown
        // type keeps the file but drops the DicomObject and shows the type string as its label.
        // Matching is exact and case-sensitive: "IMAGE" gives an ImageFilesNode, but "Image" falls
        // through to the last branch.
        DicomFilesNode node = null;
        if(dcmFile == null)
            node = new UnrecognizedFilesNode(parent);
        else if(directoryRecordType == null)
            node = new UnrecognizedFilesNode(parent, dcmFile, dcm);
        else if(directoryRecordType.equals("PATIENT"))
            node = new PatientFilesNode(parent, dcmFile, dcm);
        else if(directoryRecordType.equals("STUDY"))
            node = new StudyFilesNode(parent, dcmFile, dcm);
        else if(directoryRecordType.equals("SERIES"))
            node = new SeriesFilesNode(parent, dcmFile, dcm);
        else if(directoryRecordType.equals("IMAGE"))
            node = new ImageFilesNode(parent, dcmFile, dcm);
        else if(directoryRecordType.equals("KEY OBJECT DOC"))
            node = new KeyImageDocumentFilesNode(parent, dcmFile, dcm);
        else if(directoryRecordType.equals("PRESENTATION"))
            node = new PresentationFilesNode(parent, dcmFile, dcm);
        else if(directoryRecordType.equals("SR DOCUMENT"))
            node = new SRDocumentFilesNode(parent, dcmFile, dcm);
        else if(directoryRecordType.equals("WAVEFORM"))
            node = new WaveformFilesNode(parent, dcmFile, dcm);
        else
            node = new UnrecognizedFilesNode(parent, dcmFile, null, directoryRecordType);
        // The type is stored exactly as passed in every branch, including null and unknown
        // strings, so a node made for a null file still carries whatever type was given.
        node.type = directoryRecordType;
        return node;
    }

    /**
     * Creates a top node of the files tree. This should be called only once to create the top node.
     * @return TopFilesNode the top node of the DICOM Files nodes
     */
    public TopFilesNode getNewTopFilesNode()
    {
        // Each call builds a fresh root and the factory keeps no reference to it, so calling twice
        // gives two unrelated roots.
        return new TopFilesNode();
    }

    class TopFilesNode extends DicomFilesNode {
        TopFilesNode() {
            // The root has no parent, file or DicomObject and an empty uid. Its sort values are
            // the fixed placeholders "BAD" and -1, and it is labelled Top.
            super(null, null, null);
            uid = "";
        }

        public String toString() {
            return "Top";
        }

        protected void makeStringValue() {
            stringValue = "BAD";
        }

        protected void makeIntegerValue() {
            integerValue = -1;
        }
    }

    class UnrecognizedFilesNode extends DicomFilesNode {
        /**
         * Label returned by toString: "Unrecognized" from every constructor except the last, which
         * uses the caller's type string.
         */
        private String directoryRecordType;

        UnrecognizedFilesNode() {
            super(null, null, null);
            directoryRecordType = "Unrecognized";
        }

        UnrecognizedFilesNode(final DicomFilesNode par) {
            super(par, null, null);
            directoryRecordType = "Unrecognized";
        }

        UnrecognizedFilesNode(final DicomFilesNode par, final DicomObject dcm) {
            super(par, null, dcm);
            directoryRecordType = "Unrecognized";
        }

        UnrecognizedFilesNode(final DicomFilesNode par, final File dcmFile, final DicomObject dcm) {
            super(par, dcmFile, dcm);
            directoryRecordType = "Unrecognized";
        }

        UnrecognizedFilesNode(final DicomFilesNode par, final File dcmFile, final DicomObject dcm, final String dirRecordType) {
            super(par, dcmFile, dcm);
            directoryRecordType = dirRecordType;
            // Only this constructor sets uid, to an empty string; the other constructors leave uid
            // untouched here.
            uid = "";
        }

        public String toString() {
            return directoryRecordType;
        }

        protected void makeStringValue() {
            stringValue = "BAD";
        }

        protected void makeIntegerValue()  {
            integerValue = -1;
        }
    }

    class PatientFilesNode extends  DicomFilesNode{
        PatientFilesNode(final DicomFilesNode par, final File dcmFile, final DicomObject dcm)
        {
            super(par, dcmFile, dcm);
        }

        /**
         * Orders patients by their full label, and since every patient label starts with the same
         * prefix, this effectively compares their string values. The cast throws
         * ClassCastException if obj is not a DicomFilesNode.
         */
        public int compareTo(Object obj) {
            return toString().compareTo(((DicomFilesNode) obj).toString());
        }

        public String toString() {
            return "Patient " + getStringValue();
        }

        protected void makeIntegerValue() {
            integerValue = -1;
        }

        protected void makeStringValue() {
            // retS returns "" for a missing value, so when both values are absent the result is a
            // single space and the label becomes "Patient  ".
            stringValue = retS(dcm, 234) + " " +
                          retS(dcm, 235);
        }
    }

    class StudyFilesNode extends DicomFilesNode {
        StudyFilesNode(final DicomFilesNode par, final File dcmFile, final DicomObject dcm) {
            super(par, dcmFile, dcm);
            // uid is read after the superclass constructor has run, and a missing value gives an
            // empty uid rather than null.
            uid = retS(dcm, 915);
        }

        public int compareTo(Object obj) {
            return (compareToByStringValue((DicomFilesNode) obj));
        }

        public String toString() {
            return "Study " + getStringValue();
        }

        /**
         * Three values are joined by single spaces, each "" when absent. Sorting uses this string
         * through compareToByStringValue.
         */
        protected void makeStringValue() {
            stringValue = retS(dcm, 86) + " " +
                          retS(dcm, 917) + " " +
                          retS(dcm, 141);
        }

        protected void makeIntegerValue() {
            integerValue = -1;
        }
    }

    class SeriesFilesNode extends DicomFilesNode {
        SeriesFilesNode(final DicomFilesNode par, final File dcmFile, final DicomObject dcm) {
            super(par, dcmFile, dcm);
            uid = retS(dcm, 916);
        }

        public int compareTo(Object obj) {
            return (compareToByIntegerValue((DicomFilesNode) obj));
        }

        public String toString() {
            return "Series " + getStringValue();
        }

        protected void makeStringValue()  {
            stringValue = DescriptionFactory.makeSeriesDescription(dcm);
        }

        protected void makeIntegerValue() {
            // Series sort by this number. An unreadable value comes back from retI as
            // Integer.MAX_VALUE and becomes -1, so a failed read gives -1 while a stored 3 stays
            // 3.
            integerValue = retI(dcm, 918);
            if (integerValue == Integer.MAX_VALUE)
                integerValue = -1;
        }
    }

    class ImageFilesNode extends DicomFilesNode {
        ImageFilesNode(final DicomFilesNode par, final File dcmFile, final DicomObject dcm) {
            super(par, dcmFile, dcm);
            uid = DicomUtils.getSOPInstanceUID(dcm);
        }

        public int compareTo(Object obj) {
            return compareToByIntegerValue((DicomFilesNode) obj);
        }

        public String toString() {
            return "Image " + getStringValue();
        }

        protected void makeIntegerValue() {
            // Tries key 985 first and falls back to key 920 only when that read yields the
            // sentinel; if both do, the value is -1. A stored value that really equals
            // Integer.MAX_VALUE is treated the same as a failure.
            integerValue = retI(dcm, 985);
            if (integerValue == Integer.MAX_VALUE)
                integerValue = retI(dcm, 920);
            if (integerValue == Integer.MAX_VALUE)
                integerValue = -1;
        }

        protected void makeStringValue()  {
            stringValue = DescriptionFactory.makeImageDescription(dcm);
        }
    }

    class KeyImageDocumentFilesNode extends DicomFilesNode {
        KeyImageDocumentFilesNode(final DicomFilesNode par, final File dcmFile, final DicomObject dcm) {
            super(par, dcmFile, dcm);
            uid = DicomUtils.getSOPInstanceUID(dcm);
        }

        public int compareTo(Object obj) {
            return compareToByIntegerValue((DicomFilesNode) obj);
        }

        public String toString() {
            return "Key Object Document " + getStringValue();
        }

        protected void makeIntegerValue() {
            integerValue = retI(dcm, 920);
            if (integerValue == Integer.MAX_VALUE)
                integerValue = -1;
        }

        protected void makeStringValue() {
            // The display text reuses key 920 read as a string, so a missing value leaves the
            // label as just the prefix.
            stringValue = retS(dcm, 920);
        }
    }

    class WaveformFilesNode extends DicomFilesNode {
        WaveformFilesNode(final DicomFilesNode par, final File dcmFile, final DicomObject dcm) {
            super(par, dcmFile, dcm);
            // Unlike the other non-patient nodes, uid here comes from retS with key 71 rather than
            // DicomUtils.getSOPInstanceUID, and is "" when absent.
            uid = retS(dcm, 71);
        }

        public int compareTo(Object obj) {
            return compareToByIntegerValue((DicomFilesNode) obj);
        }

        public String toString() {
            return "Waveform " + getStringValue();
        }

        protected void makeIntegerValue() {
            integerValue = DicomFilesNodeFactory.retI(dcm, 920);
            if (integerValue == Integer.MAX_VALUE)
                integerValue = -1;
        }

        protected void makeStringValue() {
            stringValue = retS(dcm, 920);
        }
    }

    class PresentationFilesNode extends DicomFilesNode {
        PresentationFilesNode(final DicomFilesNode par, final File dcmFile, final DicomObject dcm) {
            super(par, dcmFile, dcm);
            uid = DicomUtils.getSOPInstanceUID(dcm);
        }

        public int compareTo(Object obj) {
            return compareToByIntegerValue((DicomFilesNode) obj);
        }

        public String toString()  {
            return "Presentation " + getStringValue();
        }

        protected void makeIntegerValue() {
            integerValue = DicomFilesNodeFactory.retI(dcm, 920);
            if (integerValue == Integer.MAX_VALUE)
                integerValue = -1;
        }

        protected void makeStringValue() {
            // Two values are joined by one space, each "" when missing.
            stringValue = retS(dcm, 920) + " " + retS(dcm, 1745);
        }
    }

    class SRDocumentFilesNode extends DicomFilesNode {
        SRDocumentFilesNode(final DicomFilesNode par, final File dcmFile, final DicomObject dcm) {
            super(par, dcmFile, dcm);
            uid = DicomUtils.getSOPInstanceUID(dcm);
        }

        public int compareTo(Object obj) {
            return compareToByIntegerValue((DicomFilesNode) obj);
        }

        public String toString() {
            return "SR Document " + getStringValue();
        }

        protected void makeIntegerValue() {
            integerValue = DicomFilesNodeFactory.retI(dcm, 920);
            if (integerValue == Integer.MAX_VALUE)
                integerValue = -1;
        }

        protected void makeStringValue() {
            stringValue = DicomFilesNodeFactory.retS(dcm, 920);
        }
    }

    // Integer.MAX_VALUE marks a missing or unreadable value
    private static final int retI(final DicomObject dob, final int ddict) {
        try {
            // Only DicomException is caught, so any other runtime exception from getI propagates
            // to the node method that made the call.
            return dob.getI(ddict);
        } catch (DicomException de) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Returns the value as a string, or "" when it is null or the read throws DicomException.
     * Callers can therefore concatenate results without null checks and never get the text "null".
     */
    private static final String retS(DicomObject dob, int ddict) {
        try {
            return dob.getS(ddict) == null ? "" : dob.getS(ddict);
        } catch (DicomException de) {
            return "";
        }
    }
}
