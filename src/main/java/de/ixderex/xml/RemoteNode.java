package de.ixderex.xml;

/**
 * A node of the network.
 * Part of an IHE Yr4 audit message ({@link IHEYr4}).
 */
public class RemoteNode {

	private String ip;
	private String hname;
	private String aet;

	/**
	 * @return IP address
	 */
	public String getIP() {
		return ip;
	}

	/**
	 * Sets IP address.
	 * @param ip IP address
	 */
	public void setIP(String ip) {
		this.ip = ip;
	}

	/**
	 * @return host name
	 */
	public String getHname() {
		return hname;
	}

	/**
	 * Sets host name.
	 * @param hname host name
	 */
	public void setHname(String hname) {
		this.hname = hname;
	}

	/**
	 * @return DICOM application entity title
	 */
	public String getAET() {
		return aet;
	}

	/**
	 * Sets DICOM application entity title.
	 * @param aet DICOM application entity title
	 */
	public void setAET(String aet) {
		this.aet = aet;
	}
}
