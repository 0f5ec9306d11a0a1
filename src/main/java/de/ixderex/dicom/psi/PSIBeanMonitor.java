/*
 * Keeps running storage statistics in two forms: plain long fields, and monitoring item beans that
 * mirror them. Every setter writes both, so the beans always show the latest value. The
 * constructor groups the item beans under a performance bean and a statistics bean and exposes
 * both through one list. updateStatistics is the per-instance entry point that derives minimum,
 * maximum, sum, count and average from each new size.
 */
package de.ixderex.dicom.psi;

import de.ixderex.monitoring.protocol.response.MonitorableItemProto;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;
import de.ixderex.service.monitoring.monitorable.MonitorableItemBean;

import java.util.ArrayList;

public class PSIBeanMonitor {

	private long averageInstanceSize = 0;
	private long maximumInstanceSize = 0;
	private long minimumInstanceSize = 0;

	private long numberOfProcessed = 0;
	private long numberOfErrors = 0;

	private long sumInstanceSize = 0;

	/**
	 * The statistics bean is added first and the performance bean second, so monitoring consumers
	 * see them in that order.
	 */
	private ArrayList<MonitorableBean> monitorablesList = new ArrayList<MonitorableBean>();
	private MonitorableBean beanPerformanceCounter = new MonitorableBean(
			"Performance Characteristics", "StoragePerformance");
	private MonitorableBean beanStatisticsCounter = new MonitorableBean(
			"Usage Statistics", "StorageStatistics");
	private MonitorableItemBean beanAverageInstanceSize = new MonitorableItemBean(
			"Average Instance Size (Bytes)",
			MonitorableItemProto.MonitorableItem.ItemType.NUMBER);
	private MonitorableItemBean beanMaximumInstanceSize = new MonitorableItemBean(
			"Maximum Instance Size (Bytes)",
			MonitorableItemProto.MonitorableItem.ItemType.NUMBER);
	private MonitorableItemBean beanMinimumInstanceSize = new MonitorableItemBean(
			"Minimum Instance Size (Bytes)",
			MonitorableItemProto.MonitorableItem.ItemType.NUMBER);
	private MonitorableItemBean beanSumInstanceSize;
	private MonitorableItemBean beanNumberOfProcessed = new MonitorableItemBean(
			"Number of Processed Instances",
			MonitorableItemProto.MonitorableItem.ItemType.NUMBER);
	private MonitorableItemBean beanNumberOfErrors = new MonitorableItemBean(
			"Number of Errors",
			MonitorableItemProto.MonitorableItem.ItemType.NUMBER);

	// constructor
	public PSIBeanMonitor() {
		// Each item bean is seeded with its field's starting value of zero before being grouped,
		// so the monitor reports zeros until the first update.
		this.beanSumInstanceSize = new MonitorableItemBean(
				"Total Instance Size",
				MonitorableItemProto.MonitorableItem.ItemType.NUMBER);
		this.beanAverageInstanceSize.setValue(this.averageInstanceSize);
		this.beanMaximumInstanceSize.setValue(this.maximumInstanceSize);
		this.beanMinimumInstanceSize.setValue(this.minimumInstanceSize);
		this.beanNumberOfProcessed.setValue(this.numberOfProcessed);
		this.beanNumberOfErrors.setValue(this.numberOfErrors);
		this.beanSumInstanceSize.setValue(this.sumInstanceSize);
		this.beanPerformanceCounter
				.addMonitorableItem(this.beanAverageInstanceSize);
		this.beanPerformanceCounter
				.addMonitorableItem(this.beanMaximumInstanceSize);
		this.beanPerformanceCounter
				.addMonitorableItem(this.beanMinimumInstanceSize);
		this.beanPerformanceCounter
				.addMonitorableItem(this.beanNumberOfProcessed);
		this.beanPerformanceCounter
				.addMonitorableItem(this.beanSumInstanceSize);

		// The processed-count item is shared by both group beans, so a single setValue shows up in
		// both. The error count appears only in the statistics group.
		this.beanStatisticsCounter
				.addMonitorableItem(this.beanNumberOfProcessed);
		this.beanStatisticsCounter
				.addMonitorableItem(this.beanNumberOfErrors);

		this.monitorablesList.add(this.beanStatisticsCounter);
		this.monitorablesList.add(this.beanPerformanceCounter);
	}

	public long getAverageInstanceSize() {
		return this.averageInstanceSize;
	}

	public void setAverageInstanceSize(long averageInstanceSize) {
		this.averageInstanceSize = averageInstanceSize;
		this.beanAverageInstanceSize.setValue(averageInstanceSize);
	}

	public long getMaximumInstanceSize() {
		return this.maximumInstanceSize;
	}

	public void setMaximumInstanceSize(long maximumInstanceSize) {
		this.maximumInstanceSize = maximumInstanceSize;
		this.beanMaximumInstanceSize.setValue(maximumInstanceSize);
	}

	public long getMinimumInstanceSize() {
		return this.minimumInstanceSize;
	}

	public void setMinimumInstanceSize(long minimumInstanceSize) {
		this.minimumInstanceSize = minimumInstanceSize;
		this.beanMinimumInstanceSize.setValue(minimumInstanceSize);
	}

	public ArrayList<MonitorableBean> getMonitorablesList() {
		return this.monitorablesList;
	}

	/**
	 * Replacing the list does not rewire the item beans: the setters keep updating the original
	 * beans whether or not they are in the new list.
	 */
	public void setMonitorablesList(ArrayList<MonitorableBean> monitorablesList) {
		this.monitorablesList = monitorablesList;
	}

	public long getNumberOfErrors() {
		return this.numberOfErrors;
	}

	public void setNumberOfErrors(long numberOfErrors) {
		this.numberOfErrors = numberOfErrors;
		this.beanNumberOfErrors.setValue(numberOfErrors);
	}

	public long getNumberOfProcessed() {
		return this.numberOfProcessed;
	}

	public void setNumberOfProcessed(long numberOfProcessed) {
		this.numberOfProcessed = numberOfProcessed;
		this.beanNumberOfProcessed.setValue(numberOfProcessed);
	}

	public long getSumInstanceSize() {
		return this.sumInstanceSize;
	}

	public void setSumInstanceSize(long sumInstanceSize) {
		this.sumInstanceSize = sumInstanceSize;
		this.beanSumInstanceSize.setValue(sumInstanceSize);
	}

	/**
	 * A minimum of zero is treated as "not yet set", so the first size always becomes the minimum.
	 * Example: sizes 100 then 301 give min 100, max 301, sum 401, count 2. The average is 200
	 * because long division truncates.
	 */
	void updateStatistics(long size) {
		if (size < this.getMinimumInstanceSize()
				|| this.getMinimumInstanceSize() == 000)
			this.setMinimumInstanceSize(size);
		if (size > this.getMaximumInstanceSize())
			this.setMaximumInstanceSize(size);
		// The sum must be updated before the count, and both before the average, since the average
		// is computed from the freshly updated values.
		this.setSumInstanceSize(this.getSumInstanceSize() + size);
		this.setNumberOfProcessed(this.getNumberOfProcessed() + 1);
		this.setAverageInstanceSize(this.getSumInstanceSize()
				/ this.getNumberOfProcessed());
	}

}
