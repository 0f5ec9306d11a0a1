/*
 * Holds six migration counters, performed and failed for checks, moves and queries, and mirrors
 * each into an item bean grouped under one statistics bean. Each setter writes the field and its
 * item bean together, so the field and the reported value stay equal; getters read only the field.
 * Callers pass absolute totals, as there are no increment methods. getMonitorablesList hands out
 * the one-element list that carries the group.
 */
package de.ixderex.dicom.migrate;

import de.ixderex.monitoring.protocol.response.MonitorableItemProto;
import de.ixderex.service.monitoring.monitorable.MonitorableBean;
import de.ixderex.service.monitoring.monitorable.MonitorableItemBean;

import java.util.ArrayList;

/**
 * Fields and beans are updated without synchronization, so concurrent setters need outside
 * coordination.
 */
public class MigrationBeanMonitor {

	/**
	 * All counters start at zero and the item beans are seeded with these values.
	 */
	private long					numberOfChecksPerformed		= 0;
	private long					numberOfChecksError			= 0;
	private long					numberOfMovesPerformed		= 0;
	private long					numberOfMovesError			= 0;
	private long					numberOfQueriesPerformed	= 0;
	private long					numberOfQueriesError		= 0;
	/**
	 * Ends up holding exactly one element, beanStatisticsCounter.
	 */
	private ArrayList<MonitorableBean>	monitorablesList;
	private MonitorableBean				beanStatisticsCounter;
	
	private MonitorableItemBean			beanNumberOfChecks;
	private MonitorableItemBean			beanNumberOfChecksError;
	private MonitorableItemBean			beanNumberOfMoves;
	private MonitorableItemBean			beanNumberOfMovesError;
	private MonitorableItemBean			beanNumberOfQueries;
	private MonitorableItemBean			beanNumberOfQueriesError;

	
	public MigrationBeanMonitor() {
		// Init objects
		this.monitorablesList		= new ArrayList<MonitorableBean>();
		this.beanStatisticsCounter	= new MonitorableBean("Usage Statistics", "MigrationStatistics");
		
		// Each item is declared with the NUMBER item type.
		this.beanNumberOfChecks			= new MonitorableItemBean("Number of Checks Performed", MonitorableItemProto.MonitorableItem.ItemType.NUMBER);
		this.beanNumberOfChecksError	= new MonitorableItemBean("Number of Checks with Errors", MonitorableItemProto.MonitorableItem.ItemType.NUMBER);
		this.beanNumberOfMoves			= new MonitorableItemBean("Number of Moves Performed", MonitorableItemProto.MonitorableItem.ItemType.NUMBER);
		this.beanNumberOfMovesError		= new MonitorableItemBean("Number of Moves with Errors", MonitorableItemProto.MonitorableItem.ItemType.NUMBER);
		this.beanNumberOfQueries		= new MonitorableItemBean("Number of Queries Performed", MonitorableItemProto.MonitorableItem.ItemType.NUMBER);
		this.beanNumberOfQueriesError	= new MonitorableItemBean("Number of Queries with Errors", MonitorableItemProto.MonitorableItem.ItemType.NUMBER);
		
		// Set values
		this.beanNumberOfChecks.setValue(this.numberOfChecksPerformed);
		// All values are still zero here, so the group reports zeros until a setter runs.
		this.beanNumberOfChecksError.setValue(this.numberOfChecksError);
		this.beanNumberOfMoves.setValue(this.numberOfMovesPerformed);
		this.beanNumberOfMovesError.setValue(this.numberOfMovesError);
		this.beanNumberOfQueries.setValue(this.numberOfQueriesPerformed);
		this.beanNumberOfQueriesError.setValue(this.numberOfQueriesError);
		
		// Add the items to the statistics bean and add it to the list
		this.beanStatisticsCounter.addMonitorableItem(this.beanNumberOfChecks);
		// The group holds the same item objects kept in the fields, so later setValue calls
		// through the fields show up in it.
		this.beanStatisticsCounter.addMonitorableItem(this.beanNumberOfChecksError);
		this.beanStatisticsCounter.addMonitorableItem(this.beanNumberOfMoves);
		this.beanStatisticsCounter.addMonitorableItem(this.beanNumberOfMovesError);
		this.beanStatisticsCounter.addMonitorableItem(this.beanNumberOfQueries);
		this.beanStatisticsCounter.addMonitorableItem(this.beanNumberOfQueriesError);
		
		// Only the group bean is added; the items are reachable through it.
		this.monitorablesList.add(this.beanStatisticsCounter);
	}

	public ArrayList<MonitorableBean> getMonitorablesList() {
		// Returns the live list, not a copy, so changes by the caller affect what later callers
		// see.
		return monitorablesList;
	}

	public long getNumberOfChecksError() {
		return numberOfChecksError;
	}

	public void setNumberOfChecksError(long numberOfErrors) {
		// Field and bean are set together; setting only one would make the getter and the reported
		// value differ.
		this.numberOfChecksError	= numberOfErrors;
		this.beanNumberOfChecksError.setValue(numberOfErrors);
	}

	public long getNumberOfChecksPerformed() {
		return numberOfChecksPerformed;
	}

	public void setNumberOfChecksPerformed(long numberOfProcessed) {
		this.numberOfChecksPerformed	= numberOfProcessed;
		// Same pairing for the performed checks counter.
		this.beanNumberOfChecks.setValue(numberOfProcessed);
	}

	public long getNumberOfMovesError() {
		return numberOfMovesError;
	}

	public void setNumberOfMovesError(long num) {
		this.numberOfMovesError			= num;
		// Same pairing for the failed moves counter.
		this.beanNumberOfMovesError.setValue(num);
	}

	public long getNumberOfMovesPerformed() {
		return numberOfMovesPerformed;
	}

	public void setNumberOfMovesPerformed(long num) {
		this.numberOfMovesPerformed		= num;
		// Same pairing for the performed moves counter.
		this.beanNumberOfMoves.setValue(num);
	}

	public long getNumberOfQueriesError() {
		return numberOfQueriesError;
	}

	public void setNumberOfQueriesError(long num) {
		this.numberOfQueriesError		= num;
		// Same pairing for the failed queries counter.
		this.beanNumberOfQueriesError.setValue(num);
	}

	public long getNumberOfQueriesPerformed() {
		return numberOfQueriesPerformed;
	}

	public void setNumberOfQueriesPerformed(long num) {
		this.numberOfQueriesPerformed	= num;
		// Same pairing for the performed queries counter.
		this.beanNumberOfQueries.setValue(num);
	}
	
}
