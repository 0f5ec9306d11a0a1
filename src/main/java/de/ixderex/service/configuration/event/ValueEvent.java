package de.ixderex.service.configuration.event;

import java.util.EventObject;

/**
 * Event when a value gets changed
 */
public class ValueEvent extends EventObject {

	private String serviceName;
	private String valueName;
	private String value;

	/**
	 * EventObject rejects a null source with IllegalArgumentException. All values travel as
	 * Strings, so listeners parse them themselves.
	 */
	public ValueEvent(Object source, String serviceName, String valueName, String value) {
		super(source);
		this.serviceName = serviceName;
		this.valueName = valueName;
		this.value = value;
	}

	/**
	 * @return the serviceName
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return the valueName
	 */
	public String getValueName() {
		return valueName;
	}
}
