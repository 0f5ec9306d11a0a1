/*
 * Counts successes and errors and mirrors each change into two NUMBER monitorable items grouped
 * under one MonitorableBean. getMonitorables returns that bean as the list's single element. The
 * success item is registered before the error item.
 */
package de.ixderex.dicom.tool;

import de.ixderex.monitoring.protocol.response.MonitorableItemProto;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;
import de.ixderex.service.monitoring.monitorable.MonitorableItemBean;

import java.util.ArrayList;
import java.util.List;

public class CounterBeanMonitor {

	private MonitorableBean beanCounter;
	private MonitorableItemBean beanCountSuccess;
	private MonitorableItemBean beanCountError;
	private int countSuccess;
	private int countError;
	private ArrayList<MonitorableBean> monitorablesList;

	public CounterBeanMonitor() {
		this("Counters", "ConnectionCounter", "Number of Successes",
				"Number of Errors");
	}

	public CounterBeanMonitor(String name, String id, String success,
			String error) {
		monitorablesList = new ArrayList<MonitorableBean>();

		beanCounter = new MonitorableBean(name, id);

		beanCountError = new MonitorableItemBean(error,
				MonitorableItemProto.MonitorableItem.ItemType.NUMBER);
		beanCountSuccess = new MonitorableItemBean(success,
				MonitorableItemProto.MonitorableItem.ItemType.NUMBER);
		
		// Both counts are still 0 here, so the items start at 0.
		beanCountError.setValue(countError);
		beanCountSuccess.setValue(countSuccess);
			
		beanCounter.addMonitorableItem(beanCountSuccess);
		beanCounter.addMonitorableItem(beanCountError);
		
		monitorablesList.add(beanCounter);
	}

	public List<MonitorableBean> getMonitorables() {
		// Returns the internal list itself, not a copy.
		return monitorablesList;
	}
	
	public void addToSuccesses(){
		addToSuccesses(1);
	}
	
	/**
	 * num may be negative; the int total wraps past Integer.MAX_VALUE, and the item always
	 * receives the new total.
	 */
	public void addToSuccesses(int num){
		this.countSuccess += num;
		beanCountSuccess.setValue(countSuccess);
	}
	
	public void addToErrors(){
		addToErrors(1);
	}
	
	public void addToErrors(int num){
		this.countError += num;
		beanCountError.setValue(countError);
	}
}
