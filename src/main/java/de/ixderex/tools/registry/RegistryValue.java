package de.ixderex.tools.registry;

/**
 * A value read from the Windows registry: its key, its name and its type
 * (1 = REG_SZ, 3 = REG_BINARY, 4 = REG_DWORD).
 */
public abstract class RegistryValue {

	/** the registry key */
	protected String key;

	/** the value's name */
	protected String name;

	/** the value's type */
	protected int type;

	/**
	 * @param key the registry key
	 * @param name the value's name
	 * @param type the value's type
	 */
	public RegistryValue(String key, String name, int type) {
		this.key = key;
		this.name = name;
		this.type = type;
	}

	/**
	 * @return the value as the subclass holds it (String, Integer or byte[])
	 */
	public abstract Object getValue();
}
