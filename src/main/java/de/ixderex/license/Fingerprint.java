/*
 * Builds a hardware fingerprint for licensing by querying Windows WMI through JACOB COM dispatch.
 * Each getter runs one WQL query on the shared wmiService connection and joins selected properties
 * of the returned rows into a string. getFingerPrint concatenates the getters chosen by a lock set
 * and reduces the result to a position-weighted character sum. The COM connection is opened when
 * the object is constructed, and callers must release it afterwards, as main does with safeRelease
 * and ComThread.Release.
 */
package de.ixderex.license;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.EnumVariant;
import com.jacob.com.Variant;

import de.ixderex.tools.StringFormat;

import java.util.EnumSet;

public class Fingerprint {

	/**
	 * Used when getFingerPrint gets a null or empty set. VIDEO_ID is left out, so the video
	 * controller does not affect the default fingerprint.
	 */
	private static final EnumSet<Types.Locks> DEFAULT_LOCKS =
		EnumSet.of(Types.Locks.CPU_ID,
			Types.Locks.BIOS,
			Types.Locks.HDD,
			Types.Locks.BASEBOARD_ID,
			Types.Locks.MAC);

	/**
	 * Each Fingerprint instance binds its own WMI connection at construction, and every query
	 * method below shares it.
	 */
	ActiveXComponent wmiService = new ActiveXComponent
			("winmgmts:{impersonationLevel=impersonate}");

	/**
	 * Prints each component ID and the combined fingerprint to stderr, then runs two ad hoc
	 * queries against the same connection before releasing it.
	 */
	public static void main(String[] args) throws Exception {

		Fingerprint finger = new Fingerprint();

		// Tests
		System.err.println("BaseID  " + finger.getBaseID());
		System.err.println("BiosID  " + finger.getBiosID());
		System.err.println("CpuID   " + finger.getCpuID());
		System.err.println("DiskID  " + finger.getDiskID());
		System.err.println("MacID   " + finger.getMacID());
		System.err.println("VideoID " + finger.getVideoID());

		System.err.println("Finger  " + finger.getFingerPrint());

		System.err.println("DellTag " + finger.getDellTag());

		// Volume-Serial-Number bei C:\
		Dispatch query = Dispatch.call(finger.wmiService, "Execquery",
				new Object[]{"SELECT * FROM WIN32_LogicalDisk WHERE DeviceID=\"C:\""}).toDispatch();
		EnumVariant results = new EnumVariant(query);
		while (results.hasMoreElements()) {
			Variant result = results.nextElement();

			System.err.println("WIN32_LogicalDisk.VolumeSerialNumber " +
					Dispatch.get(result.toDispatch(), "VolumeSerialNumber").toString());
		}

		// User Accounts, native (non-domain)
		query = Dispatch.call(finger.wmiService, "Execquery",
				new Object[]{"SELECT * FROM WIN32_UserAccount WHERE Disabled=false AND Name=\"Administrator\" AND LocalAccount=true"}).toDispatch();
		results = new EnumVariant(query);
		while (results.hasMoreElements()) {
			Variant result = results.nextElement();

			System.err.println("WIN32_UserAccount.SID                " +
					Dispatch.get(result.toDispatch(), "SID").toString());
		}

		// The COM object must be released before ComThread.Release, because the thread's COM state
		// is torn down by that call.
		finger.wmiService.safeRelease();
		ComThread.Release();


	}

	public String getFingerPrint() {
		return getFingerPrint(DEFAULT_LOCKS);
	}

	/**
	 * EnumSet iterates in enum declaration order, so the concatenation order, and therefore the
	 * fingerprint, does not depend on the order in which locks were added.
	 */
	public String getFingerPrint(EnumSet<Types.Locks> set) {
		StringBuilder b = new StringBuilder();

		if (set == null || set.isEmpty()) {
			set = DEFAULT_LOCKS;
		}

		for (Types.Locks lock : set) {
			switch (lock) {
				case CPU_ID:
					b.append(getCpuID());
					break;
				case BIOS:
					b.append(getBiosID());
					break;
				case HDD:
					b.append(getDiskID());
					break;
				case BASEBOARD_ID:
					b.append(getBaseID());
					break;
				case VIDEO_ID:
					b.append(getVideoID());
					break;
				case MAC:
					b.append(getMacID());
					break;
			}
		}

		// Only the weighted character sum is returned, never the raw hardware strings.
		return pack(b.toString(), 8);
	}

	public String getBaseID() {
		Dispatch query = Dispatch.call(wmiService, "Execquery",
				new Object[]{"SELECT * FROM Win32_BaseBoard"}).toDispatch();
		EnumVariant results = new EnumVariant(query);
		StringBuilder buf = new StringBuilder();
		while (results.hasMoreElements()) {
			Variant result = results.nextElement();
			// An empty property adds nothing rather than a placeholder, so neighbouring values run
			// together without separators.
			buf.append(getIdentifier(result, "Model"));
			buf.append(getIdentifier(result, "Manufacturer"));
			buf.append(getIdentifier(result, "Name"));
			buf.append(getIdentifier(result, "SerialNumber"));
		}

		return buf.toString();
	}

	public String getBiosID() {
		Dispatch query = Dispatch.call(wmiService, "Execquery",
				new Object[]{"SELECT * FROM Win32_BIOS"}).toDispatch();
		EnumVariant results = new EnumVariant(query);
		StringBuilder buf = new StringBuilder();
		while (results.hasMoreElements()) {
			Variant result = results.nextElement();
			buf.append(getIdentifier(result, "Manufacturer"));
			buf.append(getIdentifier(result, "SMBIOSBIOSVersion"));
			buf.append(getIdentifier(result, "SerialNumber"));
			buf.append(getIdentifier(result, "ReleaseDate"));
			buf.append(getIdentifier(result, "IdentificationCode"));
		}

		return buf.toString();
	}

	public String getDellTag() {
		Dispatch query = Dispatch.call(wmiService, "Execquery",
				new Object[]{"SELECT * FROM Win32_SystemEnclosure"}).toDispatch();
		EnumVariant results = new EnumVariant(query);
		StringBuilder buf = new StringBuilder();
		while (results.hasMoreElements()) {
			Variant result = results.nextElement();
			buf.append(getIdentifier(result, "SerialNumber"));
		}

		return buf.toString();
	}

	public String getCpuID() {
		Dispatch query = Dispatch.call(wmiService, "Execquery",
				new Object[]{"SELECT * FROM WIN32_Processor"}).toDispatch();
		EnumVariant results = new EnumVariant(query);

		String retResult = "";
		// Stops at the first processor that yields a non-empty ID. Each processor falls back from
		// ProcessorId to Name and then to Manufacturer, and the result is an empty string if every
		// processor is blank or none is returned.
		while (results.hasMoreElements() && retResult.length() == 0) {
			Variant result = results.nextElement();
			retResult = getIdentifier(result, "ProcessorId");
			if (retResult.isEmpty()) {
				retResult = getIdentifier(result, "Name");
				if (retResult.isEmpty()) {
					retResult = getIdentifier(result, "Manufacturer");
				}
			}
		}
		return retResult;
	}

	public String getDiskID() {
		Dispatch query = Dispatch.call(wmiService, "Execquery",
				new Object[]{"SELECT * FROM Win32_DiskDrive WHERE InterfaceType=\"IDE\" OR InterfaceType=\"SCSI\""}).toDispatch();
		EnumVariant results = new EnumVariant(query);
		StringBuilder buf = new StringBuilder();

		// Only the first IDE or SCSI drive the query enumerates is used. With no such drive, the
		// result is empty.
		if (results.hasMoreElements()) {
			Variant result = results.nextElement();

			buf.append(getIdentifier(result, "Manufacturer"));
			buf.append(getIdentifier(result, "Signature"));
			buf.append(getIdentifier(result, "TotalHeads"));
			buf.append(getIdentifier(result, "Model"));
			// The serial part is taken from the PNP device path rather than from a dedicated
			// property. See getSerial.
			buf.append(getSerial(getIdentifier(result, "PNPDeviceID")));
		}

		return buf.toString();
	}

	public String getMacID() {
		Dispatch query = Dispatch.call(wmiService, "Execquery",
				new Object[]{"SELECT * FROM WIN32_NetworkAdapterConfiguration WHERE IPEnabled=true"}).toDispatch();
		EnumVariant results = new EnumVariant(query);
		StringBuilder buf = new StringBuilder();
		// Only the first IP-enabled adapter is read, so the result depends on the order WMI
		// returns adapters.
		if (results.hasMoreElements()) {
			Variant result = results.nextElement();
			buf.append(getIdentifier(result, "MacAddress"));
		}

		return buf.toString();
	}

	public String getVideoID() {
		Dispatch query = Dispatch.call(wmiService, "Execquery",
				new Object[]{"SELECT * FROM Win32_VideoController"}).toDispatch();
		EnumVariant results = new EnumVariant(query);
		StringBuilder buf = new StringBuilder();
		while (results.hasMoreElements()) {
			Variant result = results.nextElement();
			buf.append(getIdentifier(result, "DriverVersion"));
			buf.append(getIdentifier(result, "Name"));
		}

		return buf.toString();
	}

	private static String getIdentifier(Variant result, String property) {
		Variant res = Dispatch.get(result.toDispatch(), property);

		// Null properties become an empty string, so the caller's concatenation never sees a null
		// value.
		return res.isNull() ? "" : res.toString();
	}

	/**
	 * Splits a device path on backslashes and uses only paths with exactly three parts.
	 */
	private static String getSerial(String s) {
		String[] split = s.split("\\\\");

		if (split.length == 3) {
			// A third part containing '&' is returned with every '&' removed, for example
			// "A\B\4&1c&0" gives "41c0".
			if (split[2].indexOf('&') != -1) {
				String res = split[split.length - 1];
				return res.replace("&", "");
			} else {
				// Otherwise the text before the first '_' is returned trimmed, for example
				// "A\B\XY_1" gives "XY". The result is an empty string if the path has no '_' or
				// the part count differs.
				int i = split[2].indexOf('_');

				if (i > -1) {
					return split[2].substring(0, i).trim();
				}
			}
		}

		return "";
	}

	private static String pack(String s, int returnLength) {
		char[] c = s.toCharArray();
		long j = 0, sum = 0;

		for(int i = 0; i < c.length; i++) {
			// Each character is weighted by its 1-based position, so "AB" gives 65*1 + 66*2 = 197.
			// Swapping characters therefore changes the sum.
			sum += c[i] * ++j;
		}

		// When returnLength is positive, the decimal sum is passed to StringFormat.fillRight with
		// that length and '0'. Otherwise the raw decimal sum is returned.
		if (returnLength > 0) {
			return StringFormat.fillRight(String.valueOf(sum), returnLength, '0');
		}

		return String.valueOf(sum);
	}
}
