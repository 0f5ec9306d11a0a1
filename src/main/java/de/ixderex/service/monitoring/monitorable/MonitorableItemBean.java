package de.ixderex.service.monitoring.monitorable;

import de.ixderex.monitoring.protocol.response.MonitorableItemProto;

/**
 * One value that a daemon reports to the monitoring repository (a counter, a size ...),
 * part of a {@link MonitorableBean}.
 */
public class MonitorableItemBean {

	private String name;
	private MonitorableItemProto.MonitorableItem.ItemType type;
	private long value;

	/**
	 * Creates the item with the value 0.
	 * @param name name of the item, as the repository shows it
	 * @param type kind of the value
	 */
	public MonitorableItemBean(String name, MonitorableItemProto.MonitorableItem.ItemType type) {
		this.name = name;
		this.type = type;
	}

	/**
	 * @return name of the item
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the current value.
	 * @param value the value
	 */
	public void setValue(long value) {
		this.value = value;
	}

	/**
	 * @return the item as protocol message, with its current value
	 */
	public MonitorableItemProto.MonitorableItem createMessage() {
		return MonitorableItemProto.MonitorableItem.newBuilder()
				.setName(name)
				.setType(type)
				.setValue(String.valueOf(value))
				.build();
	}
}
