/*
 * Part of the stand-in for JACOB's COM runtime (see Dispatch), not a JACOB type: the COM components the project
 * creates, since neither Windows COM nor the components themselves exist here.
 *  - The LicProtector EasyGo licence component (program ids "LicProtectorEasyGo.*", "LicenceProtector.*" and
 *    its clsid) ALWAYS refuses: it holds no key and no module, writes nothing, and every check fails.
 *  - WMI ("winmgmts:...") answers the few queries of de.ixderex.license.Fingerprint from this machine
 *    (/proc, /sys, the host name, the network interfaces).
 * Any other program id fails as COM does for a component that is not registered.
 */
package com.jacob.com;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the stand-in COM objects.
 */
final class ComComponents {

	private ComComponents() {
	}

	/**
	 * @param progId program id
	 * @return the component
	 */
	static ComObject create(String progId) {
		String p = progId == null ? "" : progId.toLowerCase();
		if (p.startsWith("licprotector") || p.startsWith("licenceprotector") || p.contains("16936828-814d-410f-bcd5-d1c7b048e6b9")) {
			return new RefusingLicence();
		}
		if (p.startsWith("winmgmts:")) {
			return new Wmi();
		}
		throw new ComFailException("Can't get object clsid from progid " + progId);
	}

	/**
	 * The licence component: no licence file is read or written, no module is known, every check fails.
	 */
	static final class RefusingLicence implements ComObject {
		/** lpModuleNotFound */
		private static final int MODULE_NOT_FOUND = 256;
		/** lpNoLicFileAccess */
		private static final int NO_LIC_FILE_ACCESS = 128;
		/** lpInvalidLicFile */
		private static final int INVALID_LIC_FILE = 2048;

		public Variant call(String name, Object[] args) {
			String n = name.toLowerCase();
			if (n.equals("prepare") || n.equals("prepareandcheck")) {
				String file = args.length > 0 && args[0] != null ? args[0].toString() : "";
				return new Variant(new File(file).isFile() ? INVALID_LIC_FILE : NO_LIC_FILE_ACCESS);
			}
			if (n.startsWith("get") && !n.equals("getwebactivation") && !n.equals("getcopyprotection")
					|| n.equals("expiredon")) {
				return new Variant(n.startsWith("getculast") || n.startsWith("getcunext") || n.endsWith("date") || n.equals("expiredon") ? (Object) 0.0 : "");
			}
			if (n.equals("existsconfig")) {
				return new Variant(false);
			}
			if (n.equals("getwebactivation") || n.equals("getcopyprotection") || n.equals("remainingdays")
					|| n.equals("noofdays") || n.equals("remaininglicences") || n.equals("totallicences")) {
				return new Variant(0);
			}
			if (n.equals("setlicviewerbutton") || n.equals("setlanguage") || n.equals("setregistersettings")
					|| n.equals("setregisterlanguages") || n.equals("setregisterhelp") || n.equals("setlogging")
					|| n.equals("quit")) {
				return new Variant(0);
			}
			// SetVal, Validate, ValidateEx, ValidatesYes, ApplyActivationKey, ShowLicViewer, WebRegister, ...
			return new Variant(MODULE_NOT_FOUND);
		}

		public Variant get(String name) {
			String n = name.toLowerCase();
			if (n.equals("lastreturncode") || n.equals("licenceverification")) {
				return new Variant(MODULE_NOT_FOUND);
			}
			if (n.endsWith("date") || n.equals("nextverification")) {
				return new Variant(0.0);
			}
			return new Variant(false);
		}

		public void put(String name, Object value) {
			// settings of the component (SecurityLevel, CheckSysdateChanged) change nothing here
		}
	}

	/**
	 * WMI: "SELECT * FROM <class> ..." queries, answered with one item per device of this machine.
	 */
	static final class Wmi implements ComObject {

		public Variant call(String name, Object[] args) {
			if (!name.equalsIgnoreCase("ExecQuery")) {
				throw new ComFailException("WMI: unknown method " + name);
			}
			String q = args[0].toString();
			String cls = q.replaceFirst("(?i).*\\bFROM\\s+(\\w+).*", "$1").toLowerCase();
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if (cls.equals("win32_baseboard")) {
				rows.add(row("Model", dmi("board_version"), "Manufacturer", dmi("board_vendor"),
						"Name", dmi("board_name") != null ? dmi("board_name") : hostName(), "SerialNumber", dmi("board_serial")));
			} else if (cls.equals("win32_bios")) {
				rows.add(row("Manufacturer", dmi("bios_vendor"), "SMBIOSBIOSVersion", dmi("bios_version"),
						"SerialNumber", dmi("product_serial"), "ReleaseDate", dmi("bios_date"), "IdentificationCode", null));
			} else if (cls.equals("win32_systemenclosure")) {
				rows.add(row("SerialNumber", dmi("chassis_serial")));
			} else if (cls.equals("win32_processor")) {
				String cpuId = cpuinfo("CPU implementer") == null ? null : cpuinfo("CPU implementer") + cpuinfo("CPU part") + cpuinfo("CPU revision");
				rows.add(row("ProcessorId", cpuId, "Name", cpuinfo("model name"), "Manufacturer", cpuinfo("vendor_id")));
			} else if (cls.equals("win32_diskdrive")) {
				rows.addAll(disks());
			} else if (cls.equals("win32_networkadapterconfiguration")) {
				rows.addAll(macs());
			} else if (cls.equals("win32_videocontroller")) {
				rows.add(row("DriverVersion", read("/proc/sys/kernel/osrelease"), "Name", null));
			} else if (cls.equals("win32_logicaldisk")) {
				String id = read("/etc/machine-id");
				rows.add(row("VolumeSerialNumber", id == null ? null : id.substring(0, Math.min(8, id.length())).toUpperCase()));
			}
			// other classes (Win32_UserAccount, ...): no items
			List<Variant> items = new ArrayList<Variant>();
			for (Map<String, Object> r : rows) {
				Dispatch d = new Dispatch();
				d.m_pDispatch = Dispatch.register(new Item(r));
				items.add(new Variant(d));
			}
			Dispatch set = new Dispatch();
			set.m_pDispatch = Dispatch.register(new Item(Collections.<String, Object>singletonMap("_NewEnum", items)));
			return new Variant(set);
		}

		public Variant get(String name) {
			throw new ComFailException("WMI: unknown property " + name);
		}

		public void put(String name, Object value) {
			throw new ComFailException("WMI: unknown property " + name);
		}

		private static Map<String, Object> row(Object... kv) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (int i = 0; i < kv.length; i += 2) {
				m.put((String) kv[i], kv[i + 1]);
			}
			return m;
		}

		private static String read(String path) {
			try {
				String s = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
				return s.isEmpty() ? null : s;
			} catch (Exception e) {
				return null;
			}
		}

		private static String hostName() {
			try {
				return InetAddress.getLocalHost().getHostName();
			} catch (Exception e) {
				return read("/etc/hostname");
			}
		}

		private static String dmi(String name) {
			return read("/sys/class/dmi/id/" + name);
		}

		private static String cpuinfo(String key) {
			String all = read("/proc/cpuinfo");
			if (all != null) {
				for (String line : all.split("\n")) {
					int c = line.indexOf(':');
					if (c > 0 && line.substring(0, c).trim().equals(key)) {
						return line.substring(c + 1).trim();
					}
				}
			}
			return null;
		}

		private static List<Map<String, Object>> disks() {
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			File[] blocks = new File("/sys/block").listFiles();
			if (blocks != null) {
				java.util.Arrays.sort(blocks);
				for (File b : blocks) {
					if (new File(b, "device").exists()) {
						l.add(row("Manufacturer", read(b + "/device/vendor"), "Signature", null, "TotalHeads", null,
								"Model", read(b + "/device/model"), "PNPDeviceID", null));
					}
				}
			}
			return l;
		}

		private static List<Map<String, Object>> macs() {
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			try {
				for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
					byte[] mac = ni.getHardwareAddress();
					if (ni.isUp() && !ni.isLoopback() && mac != null && mac.length == 6) {
						StringBuilder sb = new StringBuilder();
						for (byte x : mac) {
							sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", x));
						}
						l.add(row("MacAddress", sb.toString()));
					}
				}
				if (l.isEmpty()) {
					l.add(row("MacAddress", InetAddress.getLocalHost().getHostName()));
				}
			} catch (Exception e) {
				// no interfaces: no items
			}
			return l;
		}
	}

	/**
	 * An object with fixed properties (a WMI item or collection).
	 */
	static final class Item implements ComObject {
		private final Map<String, Object> props;

		Item(Map<String, Object> props) {
			this.props = new HashMap<String, Object>(props);
		}

		public Variant call(String name, Object[] args) {
			throw new ComFailException("unknown method " + name);
		}

		public Variant get(String name) {
			return new Variant(props.get(name));
		}

		public void put(String name, Object value) {
			props.put(name, value);
		}
	}
}
