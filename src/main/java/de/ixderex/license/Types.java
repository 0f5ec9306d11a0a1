package de.ixderex.license;

/**
 * Type definitions for the license protector
 */
public class Types {
	/**
	 * This enumeration declares the kinds of trial periods
	 */
	public enum Trials {
		/**
		 * Don't enable a trial period at all
		 */
		NONE,
		/**
		 * Trial period measured in days
		 */
		DAYS,
		/**
		 * Trial period measured in runs
		 */
		RUNS
	}
	
	/**
	 * This enumeration declares possible places to hide trial information
	 */
	public enum TrialHide {
		/**
		 * Hides the trial information within other files
		 */
		STEGANOGRAPHY,
		/**
		 * Stores the trial information in hidden folders
		 */
		HIDDEN_FOLDER,
		/**
		 * Stores the trial information in the registry per user
		 */
		REGISTRY_PER_USER,
		/**
		 * Stores the trial information per user in an isolated storage
		 */
		ISOLATED_STORAGE
	}
	
	/**
	 * This enumeration declares the possible encryption key types for validating
	 * a license string
	 */
	public enum Keys {
		/**
		 * Public Key. The RSA algorithm uses a public / private key pair.
		 */
		RSA,
		/**
		 * Short key based on MD5
		 */
		SHORT_MD5
	}
	
	/**
	 * This enumeration declares the possible values a license can be locked to
	 */
	public enum Locks {
		/**
		 * No lock
		 */
		NONE,
		/**
		 * MAC address
		 */
		MAC,
		/**
		 * The local computers name
		 */
		COMPUTER_NAME,
		/**
		 * Hard disk
		 */
		HDD,
		/**
		 * Firmware information from the HDD
		 */
		HDD_FIRMWARE,
		/**
		 * Windows installation
		 */
		WINDOWS,
		/**
		 * BIOS
		 */
		BIOS,
		/**
		 * Motherboard
		 */
		MOTHERBOARD,
		/**
		 * Local IP address
		 */
		IP,
		/**
		 * Public internet IP address
		 */
		EXTERNAL_IP,
		/**
		 * Fingerprint of the running operating system
		 */
		FINGERPRINT,
		/**
		 * Memory
		 */
		MEMORY,
		/**
		 * The cpu id
		 */
		CPU_ID,
		/**
		 * Baseboard identifier
		 */
		BASEBOARD_ID,
		/**
		 * Video ID
		 */
		VIDEO_ID
	}
	
	/**
	 * Storage of the license, could be stored in registry or as file
	 */
	public enum LicenseStorage {
		/**
		 * Registry entry
		 */
		REGISTRY,
		/**
		 * File storage for licence
		 */
		FILE
	}
	
	/**
	 * Storage of the product information, could be read from INI or XML file
	 */
	public enum ProductStorage {
		/**
		 * INI file
		 */
		INI_FILE,
		/**
		 * XML file
		 */
		XML_FILE
	}
	
	/**
	 * Value to control the check for systemfiles on the local computer
	 */
	public enum SystemFiles {
		/**
		 * Do not check systemfiles
		 */
		DONT_CHECK,
		/**
		 * Check systemfiles
		 */
		CHECK
	}
	
	/**
	 * Value to control the use of timeservers
	 */
	public enum TimeServer {
		/**
		 * TimeServers are not used
		 */
		DONT_CHECK,
		/**
		 * TimeServers are used
		 */
		CHECK
	}
}
