package de.ixderex.his;

/**
 * A tariff of the Swiss billing (TarMed, cantonal tariffs ...): its code, name and type
 * (one of the MBookExt.TYPE_ constants).
 */
public class TariffType
{
	private final String code;
	private final String name;
	private final String type;

	/**
	 * @param code tariff code, e.g. "001"
	 * @param name tariff name
	 * @param type tariff type, one of the MBookExt.TYPE_ constants
	 */
	public TariffType(String code, String name, String type)
	{
		this.code = code;
		this.name = name;
		this.type = type;
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		return code + " " + name + " (" + type + ")";
	}
}
