package de.ixderex.service.configuration;

import de.ixderex.service.configuration.types.BoolOpt;

/**
 * Configuration section of one daemon: its options and whether the daemon is active
 * (the option {@code active}). The monitoring agent starts a daemon only when its section is active.
 */
public class DaemonConfigurationSection extends ConfigurationSection {

	/** Name of the option that switches the daemon on. */
	public static final String ACTIVE = "active";

	private BoolOpt active = new BoolOpt(ACTIVE);

	/**
	 * Creates the section with a generic name; sections are created this way by class
	 * ({@code Class.newInstance()}), subclasses name themselves.
	 */
	public DaemonConfigurationSection() {
		this("Daemon");
	}

	/**
	 * Creates the section of the named daemon, active.
	 * @param name name of the daemon, the XML element of its section
	 */
	public DaemonConfigurationSection(String name) {
		super(name);
		active.setValue(true);
		addOption(active);
	}

	/**
	 * @return true if the daemon is to be started
	 */
	public boolean isActive() {
		return active.getValue();
	}
}
