package de.ixderex.dicom.lib;

/**
 * Makes new UIDs below a root UID: each is the root, a kind (1 study, 2 series, 3 instance,
 * 4 MPPS instance), the numeric parts of the given IDs and a {@link DicomUID} that makes it unique.
 */
public class UIDGenerator {

	private final String root;

	/**
	 * @param rootUID the root (with or without the closing dot)
	 */
	public UIDGenerator(String rootUID) {
		String r = rootUID == null ? "" : rootUID.trim();
		root = r.length() == 0 || r.endsWith(".") ? r : r + ".";
	}

	private static String num(String id) {
		String d = id == null ? "" : id.replaceAll("[^0-9]", "").replaceFirst("^0+(?=.)", "");
		return d.length() == 0 ? "0" : d;
	}

	private String make(String kind, String... ids) {
		StringBuilder b = new StringBuilder(root).append(kind);
		for (String id : ids)
			b.append('.').append(num(id));
		return b.append('.').append(new DicomUID().toShortString()).toString();
	}

	/**
	 * @return a new UID
	 */
	public String getNewUID() {
		return root + new DicomUID();
	}

	/**
	 * @return a new UID, different from all before
	 */
	public String getAnotherNewUID() {
		return getNewUID();
	}

	/**
	 * @param studyID study ID
	 * @return a new study instance UID
	 */
	public String getNewStudyInstanceUID(String studyID) {
		return make("1", studyID);
	}

	/**
	 * @param studyID study ID
	 * @param seriesID series ID
	 * @return a new series instance UID
	 */
	public String getNewSeriesInstanceUID(String studyID, String seriesID) {
		return make("2", studyID, seriesID);
	}

	/**
	 * @param studyID study ID
	 * @param seriesID series ID
	 * @param instanceID instance ID
	 * @return a new SOP instance UID
	 */
	public String getNewSOPInstanceUID(String studyID, String seriesID, String instanceID) {
		return make("3", studyID, seriesID, instanceID);
	}

	/**
	 * @param studyID study ID
	 * @param seriesID series ID
	 * @param mppsID MPPS ID
	 * @return a new MPPS SOP instance UID
	 */
	public String getNewMPPSInstanceUID(String studyID, String seriesID, String mppsID) {
		return make("4", studyID, seriesID, mppsID);
	}
}
