/*
 * Integer constants naming copy-protection binding modes, such as volume ID, MAC address,
 * hostname, USB stick and Windows domain. Several have "_Path" variants. The values run from 0 to
 * 12 without repeats.
 */
package de.ixderex.license;

public interface LPCopyProtectEasyGo260 {
	public static final int lpCPNone = 0;
	public static final int lpCPVolumeId = 1;
	public static final int lpCPMACAddress = 2;
	public static final int lpCPHostname = 3;
	public static final int lpCPVolumeId_Path = 5;
	public static final int lpCPNetBIOSName = 4;
	public static final int lpCPMACAddress_Path = 6;
	public static final int lpCPIPAddress = 7;
	public static final int lpCPVolMacHost_Path = 8;
	public static final int lpCPVolMacHost = 9;
	public static final int lpCPHostname_Path = 10;
	public static final int lpCPUSBStick = 11;
	public static final int lpCPWindowsDomain = 12;
}
