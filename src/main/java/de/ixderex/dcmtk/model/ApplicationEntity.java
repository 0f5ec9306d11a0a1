package de.ixderex.dcmtk.model;

/**
 * A DICOM application entity: its AE title and, for remote entities, the
 * presentation address it is reached under.
 */
public class ApplicationEntity {
	private final String dicomAETitle;
	private final PresentationAddress presentationAddress;

	/**
	 * A local application entity.
	 * @param dicomAETitle AE title
	 */
	public ApplicationEntity(String dicomAETitle) {
		this.dicomAETitle = dicomAETitle;
		this.presentationAddress = null;
	}

	/**
	 * A remote application entity.
	 * @param dicomAETitle AE title
	 * @param hostname host name or address
	 * @param port TCP port as text
	 */
	public ApplicationEntity(String dicomAETitle, String hostname, String port) {
		this.dicomAETitle = dicomAETitle;
		this.presentationAddress = new PresentationAddress(hostname, Integer.parseInt(port.trim()));
	}

	/** @return the AE title */
	public String getDicomAETitle() {
		return dicomAETitle;
	}

	/** @return the presentation address, null for local entities */
	public PresentationAddress getPresentationAddress() {
		return presentationAddress;
	}

	@Override
	public String toString() {
		return dicomAETitle + (presentationAddress == null ? "" : "@" + presentationAddress);
	}
}
